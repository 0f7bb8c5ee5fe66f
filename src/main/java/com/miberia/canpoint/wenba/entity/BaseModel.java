/*
 * Common response envelope with status and paging, which converts itself to and from JSON with
 * Gson.
 */
package com.miberia.canpoint.wenba.entity;

import com.google.gson.Gson;

public class BaseModel {

	public Status status;
	public Page page;
	
	// == Json ==
	public String toJson() {
		return new Gson().toJson(this);
	}
	
	public static BaseModel fromJson(String json) {
		return new Gson().fromJson(json, BaseModel.class);
	}	
}
