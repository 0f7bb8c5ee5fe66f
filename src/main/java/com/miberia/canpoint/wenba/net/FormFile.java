/*
 * Holder for one upload part: form field name, file name, raw bytes and content type, exposed
 * read-only.
 */
package com.miberia.canpoint.wenba.net;

/**
 * 上传的文件
 */
public class FormFile {

	private String formName;
	private String fileName;
	private byte[] data;
	private String contentType;

	public String getFormName() {
		return formName;
	}

	public String getFileName() {
		return fileName;
	}

	public byte[] getData() {
		return data;
	}

	public String getContentType() {
		return contentType;
	}
}
