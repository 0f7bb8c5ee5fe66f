/*
 * Category entry with id, title and total all kept as strings, plus SyncCategoryResultData
 * wrapping a list of them in a BaseModel; it is not Serializable.
 */
package com.miberia.canpoint.wenba.entity;

import java.util.ArrayList;

/**
 * 同步/专题/考试 视频分类
 */
public class SyncCategory {

	private String id;
	private String title;
	private String total;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getTotal() {
		return total;
	}

	public static class SyncCategoryResultData extends BaseModel {
		public ArrayList<SyncCategory> data;
	}
}
