/*
 * Posts one optional image plus string form fields as a multipart request off the UI thread and
 * reports upload progress to a PhotoFragment.IUpLoading. doInBackground builds the body, wraps it
 * in ProgressOutHttpEntity so bytes written become percentages, and returns the response text.
 * onProgressUpdate and onPostExecute forward progress and the outcome to the callback on the UI
 * thread. The failed flag links the background result to onPostExecute.
 */
package com.miberia.canpoint.wenba.ui.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.miberia.canpoint.wenba.util.BitmapUtil;
import com.miberia.canpoint.wenba.util.SPLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 异步上传图片文件及表单参数，并回调上传进度
 */
class UploadUtilsAsync extends AsyncTask<String, Integer, String> {
	private String postUrl;
	private Map<String, String> params;
	private String filePath, pickey;
	private PhotoFragment.IUpLoading loading;
	/**
	 * Byte length of the multipart body, read by the progress listener to turn transferred bytes
	 * into a percentage.
	 */
	private long totalSize;
	/**
	 * Set only when the server answers with a status other than 200. An IOException leaves it
	 * false, so finish then receives null.
	 */
	private boolean failed;

	public UploadUtilsAsync(Map<String, String> params, String postUrl,
			String filePath, String pickey, PhotoFragment.IUpLoading loading) {
		this.postUrl = postUrl;
		this.params = params;
		this.filePath = filePath;
		this.pickey = pickey;
		this.loading = loading;
	}

	@Override
	protected String doInBackground(String... par) {
		HttpClient httpclient = new DefaultHttpClient();
		try {
			HttpPost httppost = new HttpPost(postUrl);
			FileBody binaryContent = null;
			MultipartEntity multiEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);
			String temfilePath = null;
			File file = null;
			if (!TextUtils.isEmpty(filePath)) {
				// getimage yields the path that is actually uploaded. It is deleted after the
				// request only when it differs from filePath, so the caller's own file is kept.
				temfilePath = BitmapUtil.getimage(filePath);
				file = new File(temfilePath);
				binaryContent = new FileBody(file, "png:image/jpg");
				multiEntity.addPart(pickey, binaryContent);
			}
			for (Map.Entry<String, String> par1 : params.entrySet()) {
				SPLog.log("key", par1.getKey());
				SPLog.log("value", par1.getValue());
				StringBody textBody = new StringBody(par1.getValue(),
						Charset.forName("UTF-8"));
				multiEntity.addPart(par1.getKey(), textBody);
			}
			// The total is read from the unwrapped entity before wrapping, so the percentages
			// cover the whole body. For example, 512 bytes sent of 2048 gives (512*100)/2048 = 25.
			totalSize = multiEntity.getContentLength();
			ProgressOutHttpEntity httpEntity = new ProgressOutHttpEntity(
					multiEntity, new ProgressOutHttpEntity.ProgressListener() {
						@Override
						public void transferred(long num) {
							int size = (int) ((num * 100) / totalSize);
							publishProgress(size);
						}
					});
			httppost.setEntity(httpEntity);
			HttpResponse response = httpclient.execute(httppost);
			if (response.getStatusLine().getStatusCode() != 200) {
				failed = true;
			}
			HttpEntity resEntity = response.getEntity();
			if (!TextUtils.isEmpty(temfilePath) && !TextUtils.isEmpty(filePath)
					&& !temfilePath.equals(filePath)) {
				if (file != null)
					file.delete();
			}
			if (resEntity != null) {
				try {
					return EntityUtils.toString(resEntity);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on both success and error paths to release the client's connections.
			httpclient.getConnectionManager().shutdown();
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		if (loading != null) {
			loading.loading(values[0]);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (loading != null) {
			// A non-200 response goes to error even when a body was read. Otherwise finish gets
			// the body text or null.
			if (failed)
				loading.error();
			else
				loading.finish(result);
		}
	}
}
