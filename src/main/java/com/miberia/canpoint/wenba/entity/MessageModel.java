/*
 * One notification record with its text, time, flags and sender details; MessageDataModel carries
 * a list of them with BaseModel status and paging.
 */
package com.miberia.canpoint.wenba.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageModel implements Serializable {

	private static final long serialVersionUID = 1L;
	public String message;
	public long add_time;
	public String p_url;
	public int action_type;
	public int model_type;// 消息类型
	public int notification_id;
	public int read_flag;
	public String p_username;
	public Notification notification_data;

	/**
	 * This is a non-static inner class, so building one by hand needs an enclosing MessageModel.
	 */
	public class Notification {
		public String content;
		public int question_id;
		public int from_uid;
	}

	public static class MessageDataModel extends BaseModel {
		public ArrayList<MessageModel> data;
	}
}
