/*
 * Serializable id and name pair, with OrganizationData wrapping a list of them in a BaseModel.
 */
package com.miberia.canpoint.wenba.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 省/市/区/学校
 */
public class Organization implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public static class OrganizationData extends BaseModel {
		public ArrayList<Organization> data;
	}
}
