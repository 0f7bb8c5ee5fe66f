/*
 * Plain bean holding four strings, exposed only through getter and setter pairs that keep the
 * field names' underscores.
 */
package com.miberia.canpoint.wenba.entity;

public class ConfigModel {

	/**
	 * The setters do no checking: each stores whatever it is given, null included, and the getter
	 * returns it unchanged.
	 */
	private String demo_url;
	private String demo_rqcode_url;
	private String apk_url;
	private String apk_rqcode_url;

	public String getDemo_url() {
		return demo_url;
	}

	public void setDemo_url(String demo_url) {
		this.demo_url = demo_url;
	}

	public String getDemo_rqcode_url() {
		return demo_rqcode_url;
	}

	public void setDemo_rqcode_url(String demo_rqcode_url) {
		this.demo_rqcode_url = demo_rqcode_url;
	}

	public String getApk_url() {
		return apk_url;
	}

	public void setApk_url(String apk_url) {
		this.apk_url = apk_url;
	}

	public String getApk_rqcode_url() {
		return apk_rqcode_url;
	}

	public void setApk_rqcode_url(String apk_rqcode_url) {
		this.apk_rqcode_url = apk_rqcode_url;
	}
}
