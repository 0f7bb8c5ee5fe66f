/*
 * Sends the app's account requests and hands each parsed reply to OnMessageResponse from
 * BaseManager. These cover registration, login, password change, profile fetch, avatar upload,
 * card top-up, SMS and phone checks, and organization, follow and message lists. Each method
 * builds a Volley GsonRequest, often a POST whose form fields come from an anonymous getParams
 * override, then queues it with RequestManager.addRequest and returns nothing. Replies typed as
 * EmptyModel that have no listener of their own go to this object's onResponse, and every Volley
 * failure goes to its onErrorResponse. The url field is the only state kept between calls.
 */
package com.miberia.canpoint.wenba.manager;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.entity.EmptyModel;
import com.miberia.canpoint.wenba.entity.MessageModel;
import com.miberia.canpoint.wenba.entity.MessageModel.MessageDataModel;
import com.miberia.canpoint.wenba.entity.Organization.OrganizationData;
import com.miberia.canpoint.wenba.entity.Status;
import com.miberia.canpoint.wenba.entity.UserModel;
import com.miberia.canpoint.wenba.entity.UserModel.UserArrayData;
import com.miberia.canpoint.wenba.entity.UserModel.UserData;
import com.miberia.canpoint.wenba.net.GsonRequest;
import com.miberia.canpoint.wenba.net.RequestManager;
import com.miberia.canpoint.wenba.util.AppTools;
import com.miberia.canpoint.wenba.util.Common;
import com.miberia.canpoint.wenba.util.D;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements the EmptyModel listener so that the manager itself can be passed as both the success
 * and the error listener of plain-status requests.
 */
public class UserManager extends BaseManager implements
		Response.Listener<EmptyModel> {
	/**
	 * Assigned only by sendSms and verifyPhone and read in onResponse, so other replies that reach
	 * onResponse are reported under whichever of those URLs ran last, or null if neither has run.
	 */
	private String url;

	/**
	 * Uploads the image at path as the multipart field "file" to the same endpoint that regist and
	 * changePass use. The request is told apart by flag "1", and this manager is the callback.
	 */
	public void modiefyHeaderImage(Context context, UserModel model, String path) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("guid", model.getGuid());
		params.put("flag", "1");

		FileUploadTask task = new FileUploadTask(params,
				UrlManager.getRegistUrl(), path, "file", this);
		task.execute();
	}

	/**
	 * Registers an account as a POST to the register URL with flag "3". The parsed UserData reply
	 * is passed on, or its absence is handled, inside the listener.
	 */
	public void regist(Context context, final String phoneNum,
			final String username, final String password, final String placeId,
			final String gradeId, final String invate) {
		GsonRequest<UserData> request = new GsonRequest<UserData>(
				Request.Method.POST, UrlManager.getRegistUrl(), UserData.class,
				new Response.Listener<UserData>() {

					@Override
					public void onResponse(UserData requestData) {
						try {
							// The reply is reported under the login URL, not the register URL, so
							// observers keyed on the login URL receive registration results as
							// well. A null reply throws on requestData.status, and the exception
							// is caught and printed.
							OnMessageResponse(UrlManager.getLoginUrl(), null,
									requestData.status, null, requestData);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, this) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", username);
				map.put("pass", password);
				// type "1" and flag "3" are fixed for every registration. diqu, nianji and
				// invitecode are passed through unchanged, nulls included.
				map.put("type", "1");
				map.put("flag", "3");
				map.put("diqu", placeId);
				map.put("nianji", gradeId);
				map.put("phone_num", phoneNum);
				map.put("invitecode", invate);
				// Only the key set is logged, so the password and phone number stay out of the
				// log.
				D.p("regist==>" + map.keySet());
				return map;
			}
		};

		RequestManager.addRequest(request, context);
	}

	/**
	 * Changes the password through the register URL with flag "4", sending the old and new
	 * passwords with the guid.
	 */
	public void changePass(Context context, final String guid,
			final String oldpass, final String newpass) {
		GsonRequest<EmptyModel> request = new GsonRequest<EmptyModel>(
				Request.Method.POST, UrlManager.getRegistUrl(), EmptyModel.class,
				new Response.Listener<EmptyModel>() {

					@Override
					public void onResponse(EmptyModel requestData) {
						try {
							// Like regist, the reply is reported under the login URL.
							OnMessageResponse(UrlManager.getLoginUrl(), null,
									requestData.status, null, requestData);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, this) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();

				map.put("pass", oldpass);
				map.put("flag", "4");
				map.put("guid", guid);
				map.put("newpass", newpass);
				Common.log("map = " + map.keySet());

				return map;
			}
		};

		RequestManager.addRequest(request, context);
	}

	/**
	 * Logs in by posting uid and pass to the login URL. The UserData reply is passed on under that
	 * same URL.
	 */
	public void login(Context context, final String username,
			final String passwd) {
		GsonRequest<UserData> request = new GsonRequest<UserData>(
				Request.Method.POST, UrlManager.getLoginUrl(), UserData.class,
				new Response.Listener<UserData>() {

					@Override
					public void onResponse(UserData requestData) {
						try {
							OnMessageResponse(UrlManager.getLoginUrl(), null,
									requestData.status, null, requestData);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, this) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", username);
				map.put("pass", passwd);
				D.p("map-->" + map.keySet());
				return map;
			}
		};

		RequestManager.addRequest(request, context);
	}

	/**
	 * The user argument is not read. The guid always comes from MChatApplication.userModel when
	 * getParams runs.
	 */
	public void getUserInfo(Context context, UserModel user) {
		// When AppTools.isTouristReturn() reports true, no request is queued and no callback fires
		// at all.
		if (AppTools.isTouristReturn())
			return;
		GsonRequest<UserData> request = new GsonRequest<UserData>(
				Request.Method.POST, UrlManager.getUserInfoUrl(), UserData.class,
				new Response.Listener<UserData>() {

					@Override
					public void onResponse(UserData requestData) {
						dismissDialog();
						// A missing reply or a throwing observer lands in the catch, which shows
						// the network-error toast instead of passing on a result.
						try {
							OnMessageResponse(UrlManager.getUserInfoUrl(), null,
									requestData.status, null, requestData);
						} catch (Exception e) {
							e.printStackTrace();
							Common.showToast(MChatApplication.mContext,
									R.string.error_net);
						}
					}
				}, this) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				// getParams runs when Volley builds the body, so it reads the global user at send
				// time. If userModel is null at that moment, the call throws.
				map.put("guid", MChatApplication.userModel.getGuid());
				D.v("info map==>" + map.toString());
				return map;
			}
		};

		RequestManager.addRequest(request, context);
	}

	/**
	 * Tops up an account with a card number. The reply and any failure both go to this manager's
	 * onResponse and onErrorResponse.
	 */
	public void charge(Context context, final String cardNum,
			final String account) {
		GsonRequest<EmptyModel> request = new GsonRequest<EmptyModel>(
				Request.Method.POST, UrlManager.getChargeUrl(), EmptyModel.class,
				this, this) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("uid", account);
				map.put("c_ucard", cardNum);

				return map;
			}
		};
		RequestManager.addRequest(request, context);
	}

	/**
	 * Shows a loading dialog before queuing. handOrganizationResponse or onErrorResponse closes
	 * it.
	 */
	public void fetchOrganization(Context context, String parentId, int type) {
		showDialog(context, context.getResources().getString(R.string.loading));
		Request request = new GsonRequest<OrganizationData>(
				UrlManager.getOrganizationUrl(parentId, type), OrganizationData.class,
				new Response.Listener<OrganizationData>() {

					@Override
					public void onResponse(OrganizationData requestData) {
						handOrganizationResponse(requestData);
					}
				}, this);

		RequestManager.addRequest(request, context);
	}

	/**
	 * Same flow as fetchOrganization, but parentId is an int and the URL comes from
	 * getOrganizationSchoolUrl.
	 */
	public void fetchOrganizationSchool(Context context, int parentId, int type) {
		showDialog(context, context.getResources().getString(R.string.loading));
		Request request = new GsonRequest<OrganizationData>(
				UrlManager.getOrganizationSchoolUrl(parentId, type), OrganizationData.class,
				new Response.Listener<OrganizationData>() {

					@Override
					public void onResponse(OrganizationData requestData) {
						handOrganizationResponse(requestData);
					}
				}, this);

		RequestManager.addRequest(request, context);
	}

	/**
	 * Shared by both organization fetches. It closes the dialog first, so the dialog goes away
	 * even when parsing the reply throws.
	 */
	public void handOrganizationResponse(OrganizationData requestData) {
		dismissDialog();
		try {
			// A null URL is passed, so observers cannot tell an organization reply from a school
			// one by URL.
			OnMessageResponse(null, null, requestData.status,
					requestData.data, requestData);
		} catch (Exception e) {
			e.printStackTrace();
			Common.showToast(MChatApplication.mContext, R.string.error_net);
		}
	}

	public void fetchFollows(Context context, String guid) {
		// The local final url is what the listener captures, so this reply is reported under its
		// own URL and not the shared field.
		final String url = (UrlManager.getFollowsUrl(guid, "follows"));
		Request request = new GsonRequest<UserArrayData>(url,
				UserArrayData.class, new Response.Listener<UserArrayData>() {

					@Override
					public void onResponse(UserArrayData requestData) {
						try {
							OnMessageResponse(url, null, requestData.status,
									requestData.data, requestData);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, this);

		RequestManager.addRequest(request, context);
	}

	/**
	 * Fetches the user's messages. As in fetchFollows, the captured local URL is used when
	 * reporting.
	 */
	public void fetchMessages(Context context, UserModel user) {
		final String url = UrlManager.getMessageUrl(user);
		Request request = new GsonRequest<MessageDataModel>(url,
				MessageModel.MessageDataModel.class,
				new Response.Listener<MessageDataModel>() {

					@Override
					public void onResponse(MessageDataModel requestData) {
						try {

							OnMessageResponse(url, null, requestData.status,
									requestData.data, requestData);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, this);

		RequestManager.addRequest(request, context);
	}

	public void sendSms(Context context, final String phoneNum, final String message) {
		// Stores the URL in the field so that onResponse reports the SMS reply under it.
		url = UrlManager.getSendSmsUrl();
		GsonRequest<EmptyModel> request = new GsonRequest<EmptyModel>(
				Request.Method.POST, url, EmptyModel.class, this, this) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("phoneNum", phoneNum);
				map.put("message", message);
				// Logs the whole map, phone number and message text included, unlike the key-set
				// logging in login and regist.
				D.p("map==>" + map);
				return map;
			}
		};
		RequestManager.addRequest(request, context);
	}

	public void verifyPhone(Context context, final String phoneNum) {
		// Also overwrites the shared url field, so if sendSms and verifyPhone are both in flight,
		// both replies report under the URL set last.
		url = UrlManager.getVerifyPhoneUrl();
		GsonRequest<EmptyModel> request = new GsonRequest<EmptyModel>(
				Request.Method.POST, url, EmptyModel.class, this, this) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("phoneNum", phoneNum);
				Common.log("phoneNum= " + phoneNum);
				return map;
			}
		};
		RequestManager.addRequest(request, context);
	}

	@Override
	public void onResponse(EmptyModel resultModel) {
		try {
			// A null model is turned into an error status with a null URL, so it does not throw on
			// resultModel.status.
			if(resultModel == null) {
				OnMessageResponse(null, null, Status.errorStatus(), null, null);
				return;
			}
			
			// Only the status is passed on. The model itself goes as null.
			OnMessageResponse(url, null, resultModel.status, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Common.log("sendQuestionManager error", error.getMessage());
		dismissDialog();
		try {
			OnMessageResponse(null, null, Status.errorStatus(), null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
