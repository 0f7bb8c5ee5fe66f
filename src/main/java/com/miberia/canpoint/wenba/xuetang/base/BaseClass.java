/*
 * Gives subclasses null-and-empty checks for maps and strings, fallbacks for missing text ("" or
 * "0"), and a login gate keyed on whether the app holds a guid.
 */
package com.miberia.canpoint.wenba.xuetang.base;

import android.app.Activity;
import android.content.Intent;

import com.miberia.canpoint.wenba.xuetang.activity.LoginActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;

import java.util.Map;

public class BaseClass {
	
	protected Boolean isMap(Map map){
		if(map != null && map.size()>0){
			return true;
		}else{
			return false;
		}
	}
	
	protected String  inputString(String string){
		if (is_String(string)) {
			return string;
		} else {
			return "";
		}
	}	protected String  inputNum(String string){
		if (is_String(string)) {
			return string;
		} else {
			return "0";
		}
	}
	
	
	protected boolean is_String(String string){
		if (string != null && !string.equals("")) {
			return true;
		} else {
			return false;
		}
	}
	
	protected boolean isUser(){
		return is_String(XtApp.getXtApp().getGuid());
	}
	
	/**
	 * 登录窗口
	 */
	protected void isLogin(Activity activity){
		// A null or empty guid counts as logged out, and LoginActivity then reports back to the
		// caller under request code 1.
		if(!isUser()){
			activity.startActivityForResult(new Intent(activity, LoginActivity.class), 1);
		}
	}
	
}
