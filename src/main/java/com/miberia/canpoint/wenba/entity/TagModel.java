/*
 * A tag title; TagDataModel wraps a list of tags with BaseModel status and paging.
 */
package com.miberia.canpoint.wenba.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class TagModel implements Serializable {

	private static final long serialVersionUID = 1L;
	public String title;

	public static class TagDataModel extends BaseModel {
		public ArrayList<TagModel> data;
	}
}
