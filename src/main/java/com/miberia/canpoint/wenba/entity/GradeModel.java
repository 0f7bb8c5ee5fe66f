/*
 * Tree node with a title, ids and SubjectModel children; GradeResultData parses a list of these
 * nodes from JSON with Gson.
 */
package com.miberia.canpoint.wenba.entity;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class GradeModel implements Serializable {

	private static final long serialVersionUID = 1L;
	public String title;
	public String id;
	public String parent_id;
	public String nj;
	public String nj_id;
	public ArrayList<SubjectModel> child;

	public static class GradeResultData extends BaseModel {
		public ArrayList<GradeModel> data;

		/**
		 * Returns the same parsed GradeResultData typed as BaseModel, which hides the static
		 * BaseModel.fromJson.
		 */
		public static BaseModel fromJson(String json) {
			return fromJsonToData(json);
		}

		public static GradeResultData fromJsonToData(String json) {
			return new Gson().fromJson(json, GradeResultData.class);
		}
	}
}
