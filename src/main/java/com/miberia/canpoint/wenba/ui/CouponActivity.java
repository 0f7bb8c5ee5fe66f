/*
 * Requests JSON through the application singleton with a callback that ignores the result, and
 * sets no layout.
 */
package com.miberia.canpoint.wenba.ui;

import android.os.Bundle;

import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.app.VolleyGetJson;

public class CouponActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MChatApplication.getInstance().getJsonInfoSmple("", new VolleyGetJson() {
			
			@Override
			public void getJson(String result) {
			
				
			}
		});
	}
}
