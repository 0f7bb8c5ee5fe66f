/*
 * Describes one reply in a circle post, with its sender, text, images and praise count;
 * reply_person is set when the reply answers another reply. The outer toString prints every field
 * except title.
 */
package com.miberia.canpoint.wenba.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 好友圈回复对象
 */
public class SocietyInvatationInfoDataModel implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public String guid; // 回复人ID
	public String avatar_file; // 回复人的头像 图片
	public String user_name; // 回复人的名字
	public int add_time; // 回复时间
	public String reply_id;// 回复ID号
	public String reply_content; // 回复的内容
	public List<String> atta; // 回复的图片（包括多图片）数组
	public int praise_sum; // 回复的点赞数 number
	public String title;

	/* 如果该评论是二级的 */
	public ReplyPerson reply_person;

	/**
	 * This inner class is non-static and Serializable, so serializing it also writes the enclosing
	 * reply it refers to.
	 */
	public class ReplyPerson implements Serializable {

		public int reply_flag;// 标识，非0则表示该回复其实是二级回复
		public String reply_name;// 二级回复人的名字
		public String reply_guid;// 二级回复人的标识

		@Override
		public String toString() {
			return "ReplyPerson [reply_flag=" + reply_flag + ", reply_name="
					+ reply_name + ", reply_guid=" + reply_guid + "]";
		}

	}

	@Override
	public String toString() {
		return "SocietyInvatationInfoDataModel [guid=" + guid
				+ ", avatar_file=" + avatar_file + ", user_name=" + user_name
				+ ", add_time=" + add_time + ", reply_id=" + reply_id
				+ ", reply_content=" + reply_content + ", atta=" + atta
				+ ", praise_sum=" + praise_sum + ", reply_person="
				+ reply_person + "]";
	}

}
