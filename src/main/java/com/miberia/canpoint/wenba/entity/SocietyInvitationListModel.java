/*
 * Feed response holding a status, the list of posts, a membership flag and a string map of extra
 * options.
 */
package com.miberia.canpoint.wenba.entity;

import java.util.List;
import java.util.Map;

/**
 * 好友圈全部帖子列表对象
 */
public class SocietyInvitationListModel {

	/**
	 * {@link SocietyStatus}
	 */
	public SocietyStatus status;
	/**
	 * {@link SocietyInvitationListData}
	 */
	public List<SocietyInvitationListData> data;
	public int society_added;
	public Map<String, String> custom_option;

	@Override
	public String toString() {
		// Leaves out custom_option when logging.
		return "SocietyInvitationListModel [society_added=" + society_added
				+ ", status=" + status + ", data=" + data + "]";
	}
	

}
