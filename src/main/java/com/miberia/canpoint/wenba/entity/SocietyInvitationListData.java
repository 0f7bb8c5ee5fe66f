/*
 * One post in a circle feed: its ids, counts, flags, images, author and text, plus optional vote
 * and share blocks. toString lists every field for logs.
 */
package com.miberia.canpoint.wenba.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 好友圈全部帖子对象
 */
public class SocietyInvitationListData implements Serializable{

	private static final long serialVersionUID = 1L;

	public String invitation_id; // 帖子ID
	public String society_id; // 该帖子所属圈子ID
	public int society_added; // become member of society , add is 1.
	public int praise_sum; // 帖子点赞数
	public int reply_sum; // 帖子回复数
	public int stick; // 是否贴顶，非0为贴顶
	public int cream; // 是否加精，非0为加精
	public List<String> atta; // 帖子图片数组
	public String guid; // 本帖子人ID
	public String user_name; // 本帖子人名字
	public String title; // 帖子标题
	public String avatar_file; // 帖子头像
	public int add_time; // 本帖子的时间
	public String invitation_content; // 本帖子人的帖子内容
	public SocietyVoteModel vote;
	public Share share; // share content

	/**
	 * This inner class is non-static and Serializable, so serializing a share also writes the post
	 * that holds it.
	 */
	public class Share implements Serializable {
		public String sharetid;
		public String share_content;
		public String share_username;
		public String share_url;
	}

	@Override
	public String toString() {
		// vote and share appear as a class name plus hash code, because neither SocietyVoteModel
		// nor Share overrides toString.
		return "SocietyInvitationListData [invitation_id=" + invitation_id
				+ ", society_id=" + society_id + ", society_added="
				+ society_added + ", praise_sum=" + praise_sum
				+ ", reply_sum=" + reply_sum + ", stick=" + stick + ", cream="
				+ cream + ", atta=" + atta + ", guid=" + guid + ", user_name="
				+ user_name + ", title=" + title + ", avatar_file="
				+ avatar_file + ", add_time=" + add_time
				+ ", invitation_content=" + invitation_content + ", vote="
				+ vote + ", share=" + share + "]";
	}



}
