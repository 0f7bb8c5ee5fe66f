/*
 * Carries agree and against counts; VoteRequestData wraps one in data.
 */
package com.miberia.canpoint.wenba.entity;

public class VoteModel extends BaseModel {
	public int agree_count;
	public int against_count;

	public static class VoteRequestData extends BaseModel {
		public VoteModel data;
	}

}
