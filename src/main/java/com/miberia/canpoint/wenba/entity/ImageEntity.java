package com.miberia.canpoint.wenba.entity;

import java.io.Serializable;

/**
 * ImageEntity, one entry of "content_url"
 */
public class ImageEntity implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Each entry carries both sizes of one image.
	 */
	public String thumb; // 缩略图路径
	public String attachment; // 原图路径

}
