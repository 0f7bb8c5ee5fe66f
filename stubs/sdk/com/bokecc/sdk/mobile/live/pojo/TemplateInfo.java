// Stand-in for the CC (bokecc) live SDK's room template: which of the chat, document and Q&A views it has.
package com.bokecc.sdk.mobile.live.pojo;

public class TemplateInfo {
    private final String chatView;
    private final String pdfView;
    private final String qaView;

    public TemplateInfo(String chatView, String pdfView, String qaView) {
        this.chatView = chatView;
        this.pdfView = pdfView;
        this.qaView = qaView;
    }

    public String getChatView() {
        return chatView;
    }

    public String getPdfView() {
        return pdfView;
    }

    public String getQaView() {
        return qaView;
    }
}
