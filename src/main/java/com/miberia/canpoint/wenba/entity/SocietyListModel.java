/*
 * Circle list response with a status, the circles, and a paging flag held as a string.
 */
package com.miberia.canpoint.wenba.entity;

import java.io.Serializable;
import java.util.List;

public class SocietyListModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * {@link SocietyStatus}
	 */
	public SocietyStatus status;
	/**
	 * {@link SocietyListModelData}
	 */
	public List<SocietyListModelData> data;
	public String show_page; // 是否才能显示分页，非0为可以显示页

}
