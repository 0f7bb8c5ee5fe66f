/*
 * Holds a progress dialog reference and exposes it through a getter.
 */
package com.miberia.canpoint.wenba.util;

import android.app.ProgressDialog;

public class UpdateApk {

	private ProgressDialog progressDialog;

	public ProgressDialog getProgressDialog() {
		return progressDialog;
	}
}
