/*
 * Fetches video lists, units, categories and details, and sends purchases, votes and play-count
 * hits, passing each parsed reply to OnMessageResponse from BaseManager. List fetches share the
 * page counter and videoArray. A refresh sets page to 1, and handVideoListResponse clears the
 * array on page 1, appends the new items and then advances page, so later calls without refresh
 * add the next page. Every request rewrites the url field, and callbacks read it when they run, so
 * a reply is reported under the latest request's URL. Most fetch failures go to
 * handVideoErrorResponse, which reports an error status and shows a toast.
 */
package com.miberia.canpoint.wenba.manager;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.entity.BaseModel;
import com.miberia.canpoint.wenba.entity.EmptyModel;
import com.miberia.canpoint.wenba.entity.Status;
import com.miberia.canpoint.wenba.entity.SubjectModel;
import com.miberia.canpoint.wenba.entity.SyncCategory;
import com.miberia.canpoint.wenba.entity.SyncCategory.SyncCategoryResultData;
import com.miberia.canpoint.wenba.entity.UserModel;
import com.miberia.canpoint.wenba.entity.VideoCategory.VideoCategoryData;
import com.miberia.canpoint.wenba.entity.VideoModel;
import com.miberia.canpoint.wenba.entity.VideoModel.VideoDetailResultData;
import com.miberia.canpoint.wenba.entity.VideoModel.VideoRequestData;
import com.miberia.canpoint.wenba.entity.VideoUnit.VideoUnitData;
import com.miberia.canpoint.wenba.net.GsonRequest;
import com.miberia.canpoint.wenba.net.RequestManager;
import com.miberia.canpoint.wenba.util.Common;
import com.miberia.canpoint.wenba.util.D;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VideoDataManager extends BaseManager{
	/**
	 * Shared by all requests and read in callbacks at reply time, not captured at request time.
	 */
	private String url;
	/**
	 * Accumulated list of loaded videos. It is cleared only when a reply arrives while page is 1.
	 */
	public ArrayList<VideoModel> videoArray = new ArrayList<VideoModel>();
	/**
	 * Holds the last non-empty sync-category reply. Empty replies leave it as it was.
	 */
	public ArrayList<SyncCategory> syncCategoryArray = new ArrayList<SyncCategory>();
	/**
	 * The next page to request, starting at 1. Only fetchMyVideoList and searchVideoList put it in
	 * the URL, but every list fetch uses it to decide whether to clear videoArray.
	 */
	private int page = 1;
	
	public void fetchRelativeVideoList(Context context, String vid, final UserModel userModel,final boolean refresh ) {
		// Resetting page here makes the reply replace videoArray instead of adding to it, even
		// though this URL carries no page number.
		if(refresh) page = 1;
		url = UrlManager.getVideoRelativeUrl(vid);
		Request request = new GsonRequest<VideoRequestData>(url,
				VideoRequestData.class,
				new Response.Listener<VideoRequestData>() {

					@Override
					public void onResponse(VideoRequestData requestData) {
						handVideoListResponse(requestData);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						handVideoErrorResponse(error);

					}
		});
		RequestManager.addRequest(request, context);
	}
	
	public void fetchRelativeVideoPackList(Context context, final UserModel userModel,final boolean refresh ) {
		if(refresh) page = 1;
		// The guid is appended straight onto the query string, with no page number.
		url = UrlManager.PACK_VIDEO + "?guid=" + userModel.getGuid();
		Request request = new GsonRequest<VideoRequestData>(url,
				VideoRequestData.class,
				new Response.Listener<VideoRequestData>() {

					@Override
					public void onResponse(VideoRequestData requestData) {
						handVideoListResponse(requestData);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						handVideoErrorResponse(error);

					}
		});
		RequestManager.addRequest(request, context);
	}

	
	public void fetchPackVideoList(Context context, String vid, final UserModel userModel,final boolean refresh ) {
		if(refresh) page = 1;
		url = UrlManager.getVideoPackUrl(vid);
		Request request = new GsonRequest<VideoRequestData>(url,
				VideoRequestData.class,
				new Response.Listener<VideoRequestData>() {

					@Override
					public void onResponse(VideoRequestData requestData) {
						handVideoListResponse(requestData);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						handVideoErrorResponse(error);

					}
		});
		RequestManager.addRequest(request, context);
	}

	/**
	 * Fetches the video list for a subject, category type, unit and ce filter. Replies go through
	 * the shared list handler.
	 */
	public void fetchVideoList(Context context, final SubjectModel subjectModel,final int cateType, final String unit, final String ce, final boolean refresh) {
		if(refresh) page = 1;
		try {
			// getVideoClass can throw UnsupportedEncodingException. In that case the catch below
			// prints it, no request is queued and no callback fires.
			url = UrlManager.getVideoClass(subjectModel, cateType, unit, ce);
			D.v(getClass(), url);
			Request request = new GsonRequest<VideoRequestData>(url,
					VideoRequestData.class,
					new Response.Listener<VideoRequestData>() {

						@Override
						public void onResponse(VideoRequestData requestData) {
							handVideoListResponse(requestData);
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							handVideoErrorResponse(error);

						}
			});
			RequestManager.addRequest(request, context);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fetches units for a subject, using its id and parent_id. Success and failure are both
	 * reported directly under the url field.
	 */
	public void fetchVideoUnit(Context context, SubjectModel subjectModel,
			int type, String cc_id) {
		url = UrlManager.getVideoUnitUrl(subjectModel.id, subjectModel.parent_id, type, cc_id);
		Request request = new GsonRequest<VideoUnitData>(url,
				VideoUnitData.class,
				new Response.Listener<VideoUnitData>() {

					@Override
					public void onResponse(VideoUnitData requestData) {
						try {
							OnMessageResponse(url, null, requestData.status,
									requestData.data, requestData);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						try {
							OnMessageResponse(url, null, Status.errorStatus(),
									null, null);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
		});
		RequestManager.addRequest(request, context);
	}

	/**
	 * Fetches detail categories for parent_id and scl_id. On failure, the error handler reports
	 * with videoArray as data, though this is not a list request.
	 */
	public void fetchVideoDetailCategory(Context context, String parent_id, String scl_id) {
		url = UrlManager.getVideoDetailCategory(parent_id, scl_id);
		Request request = new GsonRequest<VideoCategoryData>(url,
				VideoCategoryData.class,
				new Response.Listener<VideoCategoryData>() {

					@Override
					public void onResponse(VideoCategoryData requestData) {
						try {
							OnMessageResponse(url, null, requestData.status,
									requestData.data, requestData);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						handVideoErrorResponse(error);
					}
		});
		RequestManager.addRequest(request, context);
	}
	
	/**
	 * Trace: with refresh true, page becomes 1 and the URL asks for page 1. The reply clears
	 * videoArray, appends, for example, 10 videos, and page becomes 2. The next call with refresh
	 * false asks for page 2, and that reply is appended after those 10.
	 */
	public void fetchMyVideoList(Context context,final UserModel userModel,int flag,final boolean refresh ) {
		if(refresh) page = 1;
		url = UrlManager.getMyVideo(page, flag, userModel);
		D.p("fetchMyVideoList==>" + url);
		Request request = new GsonRequest<VideoRequestData>(url,
				VideoRequestData.class,
				new Response.Listener<VideoRequestData>() {

					@Override
					public void onResponse(VideoRequestData requestData) {
						handVideoListResponse(requestData);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						handVideoErrorResponse(error);

					}
		});
		RequestManager.addRequest(request, context);
	}
	
	/**
	 * Searches by key with the same paging as fetchMyVideoList, so page and the accumulated list
	 * carry over between searches unless refresh is true.
	 */
	public void searchVideoList(Context context, String key,final boolean refresh ) {
		if(refresh) page = 1;
		url = UrlManager.getVideoSearchUrl(page, key);
		Request request = new GsonRequest<VideoRequestData>(url,
				VideoRequestData.class,
				new Response.Listener<VideoRequestData>() {

					@Override
					public void onResponse(VideoRequestData requestData) {
						handVideoListResponse(requestData);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						handVideoErrorResponse(error);

					}
		});
		RequestManager.addRequest(request, context);
	}
	
	public void handVideoListResponse(VideoRequestData requestData) {
		try {
			// Clearing happens before the null check, so a failed first page leaves videoArray
			// empty.
			if (page == 1) {
				videoArray.clear();
			}
			
			if(requestData != null && requestData.data != null) {
				videoArray.addAll(requestData.data);
			}
			
			// A null requestData passes the guard above but throws here. The catch then reports an
			// error status together with whatever videoArray holds.
			OnMessageResponse(url, null, requestData.status,
					videoArray, requestData);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				OnMessageResponse(url, null,
						Status.errorStatus(), videoArray, null);
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		}
		// page advances after both success and failure here, but not when the request fails at the
		// network level and goes to handVideoErrorResponse.
		page++;
	}

	/**
	 * Fetches the sync categories for a subject, user and position, and hands the reply to
	 * handSyncCategoryResponse.
	 */
	public void fetchVideoSyncCategory(Context context, SubjectModel subjectModel, UserModel userModel, int position) {
		url = UrlManager.getVideoSyncCategoryUrl(subjectModel, userModel, position);
		
		Request request = new GsonRequest<SyncCategoryResultData>(url,
				SyncCategoryResultData.class,
				new Response.Listener<SyncCategoryResultData>() {

					@Override
					public void onResponse(SyncCategoryResultData requestData) {
						handSyncCategoryResponse(requestData);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						handVideoErrorResponse(error);
					}
		});
		RequestManager.addRequest(request, context);
	}
	
	public void handSyncCategoryResponse(SyncCategoryResultData requestData) {
		try {
			
			// The list is replaced only when the reply has items, so observers get the previous
			// categories back after an empty reply.
			if(requestData != null && !Common.isEmptyList(requestData.data)) {
				syncCategoryArray.clear();
				syncCategoryArray.addAll(requestData.data);
			}
			
			OnMessageResponse(url, null, requestData.status,
					syncCategoryArray, requestData);
		} catch (Exception e) {
			// Unlike the other handlers, the exception is not printed. The toast shows first, then
			// an error status goes out with the current list.
			Common.showToast(MChatApplication.mContext, R.string.error_net);
			try {
				OnMessageResponse(url, null,
						Status.errorStatus(), syncCategoryArray, null);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}
	
	/**
	 * Posts a purchase of video vid for the user's guid with a loading dialog shown. Failures go
	 * to this manager's own error listener.
	 */
	public void buyVideo(Context context, final String vid, final UserModel user) {
		url = UrlManager.getVideoBuyUrl();
		showDialog(context, context.getResources().getString(R.string.loading2));
		GsonRequest<EmptyModel> request = new GsonRequest<EmptyModel>(Request.Method.POST,
				url, EmptyModel.class,
				new Response.Listener<EmptyModel>() {

					@Override
					public void onResponse(EmptyModel resultModel) {
						handVideoBuyResponse(resultModel);

					}
				}, this) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("guid", user.getGuid());
				map.put("ke_id", vid);
				return map;
			}
		};
		RequestManager.addRequest(request, context);
	}
	
	public void handVideoBuyResponse(EmptyModel requestData) {
		// Closes the dialog opened by buyVideo before reporting. A null reply throws on status,
		// and the exception is caught and printed.
		dismissDialog();
		try {
			OnMessageResponse(url, null, requestData.status,
					null, requestData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows a dialog, then fetches the detail of ke_id for the user. Both outcomes close the
	 * dialog.
	 */
	public void fetchVideoDetail(Context context, String ke_id, final UserModel userModel) {
		showDialog(context, context.getString(R.string.loading2));
		url = UrlManager.getVideoDetailUrl(ke_id,  userModel);
		Request request = new GsonRequest<VideoDetailResultData>(url,
				VideoDetailResultData.class,
				new Response.Listener<VideoDetailResultData>() {

					@Override
					public void onResponse(VideoDetailResultData requestData) {
						handVideoDetailResponse(requestData);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						dismissDialog();
						handVideoErrorResponse(error);

					}
		});
		RequestManager.addRequest(request, context);
	}
	
	public void handVideoDetailResponse(VideoDetailResultData videoResult) {
		dismissDialog();
		try {
			// The data argument is null and the detail payload goes in the last argument, unlike
			// the list handlers.
			OnMessageResponse(url, null, videoResult.status,
							null, videoResult.data);
		} catch (Exception e) {
			e.printStackTrace();
			Common.showToast(MChatApplication.mContext, R.string.error_net);
			// The error argument is passed as null because handVideoErrorResponse never reads it.
			handVideoErrorResponse(null);
		}
	}

	
	/**
	 * The error is ignored. It reports an error status with videoArray as the data, then shows the
	 * network-error toast.
	 */
	public void handVideoErrorResponse(VolleyError error) {
		try {
			OnMessageResponse(url, null,
					Status.errorStatus(), videoArray, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Common.showToast(MChatApplication.mContext, R.string.error_net);
	}
	
	/**
	 * 投票
	 * @param context
	 * @param vid  视频id
	 * @param voteType 投票类型 
	 * @param user 
	 */
	
	public void sendVote(Object context, final String vid, final int voteType, final UserModel user) {
		// Form fields are the guid, the video id as ke_id and the vote type as its decimal string.
		// Failures go to this manager's error listener.
		url = UrlManager.getVoteVideoUrl();
		GsonRequest<BaseModel> request = new GsonRequest<BaseModel>(Request.Method.POST,
				url, BaseModel.class,
				new Response.Listener<BaseModel>() {

					@Override
					public void onResponse(BaseModel resultModel) {
						handSendVoteResponse(resultModel);

					}
				}, this) {

			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				map.put("guid", user.getGuid());
				map.put("ke_id", vid);
				map.put("type", voteType + "");
				return map;
			}
		};
		RequestManager.addRequest(request, context);
	}
	
	/**
	 * Registers a play of vid. Both listeners are empty, so the result and any failure are
	 * dropped, yet url is still overwritten for any pending callbacks.
	 */
	public void addCount(Object context, String vid) {
		url = UrlManager.getAddPlayCountUrl(vid);
		Request request = new GsonRequest<VideoDetailResultData>(url, VideoDetailResultData.class, new Response.Listener<VideoDetailResultData>() {

			@Override
			public void onResponse(VideoDetailResultData requestData) {
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				
			}
		});
		RequestManager.addRequest(request, context);
	}
	
	public void handSendVoteResponse(BaseModel resultModel) {
		try {
			// Only the status is passed on. A null reply throws here, and the exception is caught
			// and printed.
			OnMessageResponse(url, null, resultModel.status,
					null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
