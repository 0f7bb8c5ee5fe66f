/*
 * One subject with a title, an id, a parent id and title, and an int solve, and it also carries
 * BaseModel status and paging.
 */
package com.miberia.canpoint.wenba.entity;

import java.io.Serializable;

public class SubjectModel extends BaseModel implements Serializable {

	private static final long serialVersionUID = 1L;
	public String title;
	public String id;
	public String parent_id;
	public String parent_title;
	public int solve;

	@Override
	public String toString() {
		// Leaves out the inherited status and page.
		return "SubjectModel [id=" + id + ", parent_id=" + parent_id
				+ ", title=" + title + ", parent_title=" + parent_title
				+ ", solve=" + solve + "]";
	}

}
