/*
 * Holds a unit's image URL, title and count, all as strings, so the count is kept as text rather
 * than as a number. The class is Serializable, and VideoUnitData wraps a list of units in a
 * BaseModel envelope.
 */
package com.miberia.canpoint.wenba.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class VideoUnit implements Serializable {

	private static final long serialVersionUID = 1L;
	private String unit_img_url;
	private String unit_title;
	private String unit_count;
	
	public String getUnit_img_url() {
		return unit_img_url;
	}
	public void setUnit_img_url(String unit_img_url) {
		this.unit_img_url = unit_img_url;
	}
	public String getUnit_title() {
		return unit_title;
	}
	public void setUnit_title(String unit_title) {
		this.unit_title = unit_title;
	}
	public String getUnit_count() {
		return unit_count;
	}
	public void setUnit_count(String unit_count) {
		this.unit_count = unit_count;
	}
	
	public static class VideoUnitData extends BaseModel {
		
		public ArrayList<VideoUnit> data;
	}
	
}
