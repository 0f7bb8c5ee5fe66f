package com.miberia.canpoint.wenba.entity;

/**
 * 好友圈标识对象
 */
public class SocietyStatus {

	public int succeed; // 标志位（对应业务成功）是为1，否为0
	public String message; // 标志信息（对应业务成功详细描述）
	/**
	 * Unlike Status, it has no error_code but does carry a total count.
	 */
	public int total; // 总消息数
	
}
