package com.miberia.canpoint.wenba.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 好友圈帖子投票
 */
public class SocietyVoteModel implements Serializable {

	private static final long serialVersionUID = 1l;

	public String vote_id;
	public int vote_type; // int 投票类别，非0单选，0为多选
	public int vote_display; // 是否展示投票，非0为展示
	public List<Option> vote_option;// vote option data
	public int voted;// 1:已投过票 0没投过票
	public int vote_participant;// 投票人数
	/**
	 * vote_datedue is a long and vote_create an int, so compare them as long.
	 */
	public long vote_datedue;// 截止时间
	public int vote_create;// 创建时间
	public int vote_count;// 总票数
	public String vote_title;// 投票标题
	public String vote_explain;// 投票说明

	public String vote_image;// 投票封面

	/**
	 * Non-static inner class, so each option holds a reference to its vote.
	 */
	public class Option implements Serializable {
		public String option_name;// String 投票描述
		public int option_sum;// int 投票总数
		public int option_choose;// 是否选择，1为已选，0为未选

	}

}
