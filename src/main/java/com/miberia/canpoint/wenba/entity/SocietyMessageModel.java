/*
 * Notice list response; each MessageData holds text, a Unix time, an id and a read state, plus
 * fields for a circle, post or reply payload.
 */
package com.miberia.canpoint.wenba.entity;

import java.util.List;

/**
 * 邀请、帖子被评论、评论被回复Model
 */
public class SocietyMessageModel {

	/**
	 * {@link SocietyStatus}
	 */
	public SocietyStatus status;

	/**
	 * {@link MessageData}
	 */
	public List<MessageData> data;

	public class MessageData {
		public String message;
		public int time; // 时间 unix_timestamp
		public String notice_id;// 通知Id
		/**
		 * This is a string, so callers compare it against "0" or "1" rather than against ints.
		 */
		public String notice_status;// 通知状态 0-未读,1-已读
		public SocietyListModelData society_data;// 当是圈子
		public SocietyInvitationListData invitation_data;// 当是帖子
		public SocietyInvatationInfoDataModel at_data; // 当是回复
		
		@Override
		public String toString() {
			return "MessageData [message=" + message + ", time=" + time
					+ ", notice_id=" + notice_id + ", notice_status="
					+ notice_status + ", society_data=" + society_data
					+ ", invitation_data=" + invitation_data + ", at_data="
					+ at_data + "]";
		}
	}

	@Override
	public String toString() {
		// data prints through List.toString, which calls the toString of each MessageData.
		return "SocietyMessageModel [status=" + status + ", data=" + data + "]";
	}
	
}
