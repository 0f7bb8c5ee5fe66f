/*
 * Describes one circle: its ids, name, avatar and intro, member and post totals, join and
 * blacklist flags, and a float activity score.
 */
package com.miberia.canpoint.wenba.entity;

import java.io.Serializable;

public class SocietyListModelData implements Serializable {
	/**
	 * The lowercase l suffix gives the same long value as 1L.
	 */
	private static final long serialVersionUID = 1l;

	public String society_id; // 圈子ID
	public String society_guid; // 创建人guid
	public int member_sum; // 圈子成员总数
	public int invitation_sum; // 总帖子数
	public String society_avatar; // 圈子头像
	public String society_name; // 圈子名称
	public String society_info; // 圈子介绍
	public int added; // 是否加入了该圈子
	public int blacklist;
	public int jion_type;
	public float active; // 圈子活跃度

	@Override
	public String toString() {
		// Prints all eleven fields; active uses Float's default text, so 2.5f shows as 2.5.
		return "SocietyListModelData [society_id=" + society_id
				+ ", society_guid=" + society_guid + ", member_sum="
				+ member_sum + ", invitation_sum=" + invitation_sum
				+ ", society_avatar=" + society_avatar + ", society_name="
				+ society_name + ", society_info=" + society_info + ", added="
				+ added + ", blacklist=" + blacklist + ", jion_type="
				+ jion_type + ", active=" + active + "]";
	}
}
