package com.miberia.canpoint.wenba.entity;

import java.util.List;

/**
 * 好友圈帖子详情回复对象
 */
public class SocietyInvatationInfoModel {

	/**
	 * {@link SocietyStatus}
	 */
	public SocietyStatus status;
	/**
	 * {@link SocietyInvatationInfoDataModel}
	 */
	public List<SocietyInvatationInfoDataModel> data;

}
