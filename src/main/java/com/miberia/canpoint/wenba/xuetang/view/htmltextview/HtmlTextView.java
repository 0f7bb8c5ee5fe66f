/*
 * TextView that appends HTML converted by HtmlUtils, with optional remote images, table tags
 * handled, and links made tappable.
 */
package com.miberia.canpoint.wenba.xuetang.view.htmltextview;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.miberia.canpoint.wenba.xuetang.config.HtmlUtils;

/**
 * 显示 html 的 TextView
 */
public class HtmlTextView extends AppCompatTextView {

    /**
     * Only this constructor exists, the one layout inflation calls.
     */
    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 在已有文字后追加 html
     *
     * @param useLocalDrawables true 不加载网络图片
     */
    public void appHtmlFromString(String html, boolean useLocalDrawables) {
        append(HtmlUtils.fromHtml(html, useLocalDrawables ? null : new CustomImageGetter(getContext(), this), new HtmlTagHandler()));
        // Without LinkMovementMethod, link spans in the appended text would not react to taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
