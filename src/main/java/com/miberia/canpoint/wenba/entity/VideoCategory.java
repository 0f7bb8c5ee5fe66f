/*
 * Holds a category id, a title and a list of CeModel entries, and getTitle shortens the title to
 * its first two characters. VideoCategoryData wraps a list of categories in a BaseModel envelope.
 */
package com.miberia.canpoint.wenba.entity;

import java.util.ArrayList;

public class VideoCategory {

	private int id;
	private String title;
	public ArrayList<CeModel> has_ce;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		// A null title or one shorter than two characters is returned unchanged, so "A" stays "A"
		// while "ABCD" becomes "AB".
		if (title == null || title.length() < 2) {
			return title;
		}
		return title.substring(0,2);
	}
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		return "VideoCategory [id=" + id + ", title=" + title + ", has_ce="
				+ has_ce + "]";
	}
	public static class VideoCategoryData extends BaseModel{
		public ArrayList<VideoCategory> data;
		
	}
	public class CeModel {
		public String ce;

		@Override
		public String toString() {
			return "CeModel [ce=" + ce + "]";
		}
		
	}

}
