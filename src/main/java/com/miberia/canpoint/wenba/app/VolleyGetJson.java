/*
 * Callback that receives a JSON response as a raw string.
 */
package com.miberia.canpoint.wenba.app;

public interface VolleyGetJson {

	public void getJson(String json);
}
