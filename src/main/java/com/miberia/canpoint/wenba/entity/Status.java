/*
 * Holds a request's result flag, message and error code; errorStatus builds a failed Status with
 * no message.
 */
package com.miberia.canpoint.wenba.entity;

import com.google.gson.Gson;

public class Status {

	public int succeed;
	public String message;// "id错误"/"用户不存在"
	public int error_code;

	public static Status errorStatus() {
		Status status = new Status();
		// error_code stays 0 and message stays null.
		status.succeed = 0;
		return status;
	}
	
	// == Json ==
	public static Status fromJson(String json) {
		return new Gson().fromJson(json, Status.class);
	}
	
	// for debug log
	@Override
	public String toString() {
		return "succeed = " + succeed + ", message = " + message;
	}
}
