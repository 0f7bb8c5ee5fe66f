/*
 * Fetches question lists, question details, tags and collected answers from the server through
 * Volley GsonRequest objects, and posts new questions through a FileUploadTask. Each fetch method
 * builds a URL and queues a request with RequestManager. Its callbacks hand the parsed status and
 * data to the inherited OnMessageResponse, usually keyed by a URL. The url and page fields are
 * shared by all requests on one instance. Refresh flags reset page, handQuestionResponse alone
 * advances it, and question pages accumulate in questionArray.
 */
package com.miberia.canpoint.wenba.manager;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.entity.CollectionModel.CollectionDataModel;
import com.miberia.canpoint.wenba.entity.EmptyModel;
import com.miberia.canpoint.wenba.entity.QuestionModel;
import com.miberia.canpoint.wenba.entity.QuestionModel.QuestionRequestData;
import com.miberia.canpoint.wenba.entity.QuestionModel.SendQuestionResultModel;
import com.miberia.canpoint.wenba.entity.Status;
import com.miberia.canpoint.wenba.entity.SubjectModel;
import com.miberia.canpoint.wenba.entity.TagModel.TagDataModel;
import com.miberia.canpoint.wenba.entity.UserModel;
import com.miberia.canpoint.wenba.net.GsonRequest;
import com.miberia.canpoint.wenba.net.RequestManager;
import com.miberia.canpoint.wenba.util.Common;
import com.miberia.canpoint.wenba.util.D;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 问题数据模块Manager,进行问题列表和发送问题。 设计模式：引擎模式。通过url判断到底该进行哪种任务的执行
 */
public class QuestionDataManager extends BaseManager {

	/**
	 * Accumulates question pages across loads. It is cleared only when a response arrives while
	 * page is 1, and it is passed to listeners on both success and error.
	 */
	public ArrayList<QuestionModel> questionArray = new ArrayList<QuestionModel>();
	/**
	 * The URL set by the most recent request method; callbacks read it when the response arrives,
	 * so it matches their own request only if no other request started in between.
	 */
	private String url;

	/**
	 * Next page to request, starting at 1. Refresh flags reset it, and handQuestionResponse
	 * increments it after each question-list response, even one that failed to process; network
	 * errors leave it unchanged.
	 */
	private int page = 1;

	// 问题详情
	public void fetchQuestionById(Context context, int questionId) {
		String url = UrlManager.getQuestionById(questionId);

		// Stored so handQuestionResponse reports the detail under this URL. The detail goes
		// through the list handler, so with page 1 it replaces questionArray and otherwise is
		// appended to it.
		this.url = url;
		Request request = new GsonRequest<QuestionRequestData>(url, QuestionRequestData.class, new Listener<QuestionRequestData>() {
			@Override
			public void onResponse(QuestionRequestData requestData) {
				handQuestionResponse(requestData);
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				handQuestionErrorResponse(error);
			}
		});
		;

		RequestManager.addRequest(request, context);
	}

	/**
	 * 获取问题列表,如果refresh为true则重新开始加载.(page=1)
	 * 
	 * @param context
	 * @param subjectModel
	 * @param solveType
	 * @param userModel
	 * @param refresh
	 * @param tag
	 *            -1:获取所有的问题 0 未打标签, 1 已打标签
	 */
	public void fetchQuestionGroup(Context context, SubjectModel subjectModel, int solveType, UserModel userModel, boolean refresh, int tag) {
		if (refresh) {
			page = 1;
		}
		url = UrlManager.getQuestionListUrl(subjectModel, userModel, solveType, page);
		// -1 means no filter; otherwise the value sent is offset by one, e.g. tag 0 (untagged)
		// sends istag=1 and tag 1 sends istag=2.
		if (tag != -1) {
			url += "&istag=" + (tag + 1);
		}
		Request request = new GsonRequest<QuestionRequestData>(url, QuestionRequestData.class, new Listener<QuestionRequestData>() {
			@Override
			public void onResponse(QuestionRequestData requestData) {
				handQuestionResponse(requestData);
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				handQuestionErrorResponse(error);
			}
		});
		;

		RequestManager.addRequest(request, context);
	}

	// 安我提问
	public void aft_fetchQuestionGroup(Context context, boolean refresh) {
		if (refresh) {
			page = 1;
		}
		// The URL stays local, so the url field keeps the value from an earlier request, and
		// handQuestionResponse reports under that value.
		String url = String.format("%s?guid=%s&page=%d", UrlManager.AFT_LIST, MChatApplication.getGuid(), page);
		Request request = new GsonRequest<QuestionRequestData>(url, QuestionRequestData.class, new Listener<QuestionRequestData>() {
			@Override
			public void onResponse(QuestionRequestData requestData) {
				handQuestionResponse(requestData);
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				handQuestionErrorResponse(error);
			}
		});
		;

		RequestManager.addRequest(request, context);
	}

	/**
	 * 获取问题列表,如果refresh为true则重新开始加载.(page=1)
	 * 
	 * @param context
	 * @param subjectModel
	 * @param solveType
	 * @param userModel
	 * @param refresh
	 */
	public void fetchQuestion(Context context, SubjectModel subjectModel, int solveType, UserModel userModel, boolean refresh) {
		// -1 requests all questions without an istag parameter.
		fetchQuestionGroup(context, subjectModel, solveType, userModel, refresh, -1);

	}

	/**
	 * 搜索题目
	 * 
	 * @param context
	 * @param keyword
	 * @param refresh
	 */
	public void searchQuestion(Context context, String keyword, boolean refresh) {
		if (refresh) {
			page = 1;
		}
		url = UrlManager.getQuestionSearchUrl(page, keyword);
		// No request is sent when UrlManager yields no URL, but page has already been reset and
		// url overwritten.
		if (url == null || url.isEmpty()) {
			return;
		}
		Request request = new GsonRequest<QuestionRequestData>(url, QuestionRequestData.class, new Listener<QuestionRequestData>() {
			@Override
			public void onResponse(QuestionRequestData requestData) {
				handQuestionResponse(requestData);
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				handQuestionErrorResponse(error);
			}
		});
		;

		RequestManager.addRequest(request, context);
	}

	public void fetchMyAnswerQuestionGroup(Context context, UserModel userModel, boolean refresh, int isTag) {
		if (refresh) {
			page = 1;
		}
		url = UrlManager.getMyAnswerUrlGroup(userModel, page, isTag);

		Request request = new GsonRequest<QuestionRequestData>(url, QuestionRequestData.class, new Listener<QuestionRequestData>() {
			@Override
			public void onResponse(QuestionRequestData requestData) {
				handQuestionResponse(requestData);
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				handQuestionErrorResponse(error);
			}
		});
		;

		RequestManager.addRequest(request, context);
	}

	public void fetchMyAnswerQuestion(Context context, UserModel userModel, boolean refresh) {
		// -1 is passed to UrlManager as the isTag value for the unfiltered list.
		fetchMyAnswerQuestionGroup(context, userModel, refresh, -1);

	}

	/**
	 * 处理问题列表的返回
	 * 
	 * @param requestData
	 */
	public void handQuestionResponse(QuestionRequestData requestData) {
		try {
			// A first-page response replaces the list and later pages append, e.g. after a refresh
			// page 1 clears it, page becomes 2 and the next load appends.
			if (page == 1) {
				questionArray.clear();
			}
			questionArray.addAll(requestData.data);

			// A null data list makes addAll throw, which lands in the catch and shows the
			// network-error toast.
			OnMessageResponse(url, null, requestData.status, questionArray, requestData);
		} catch (Exception e) {
			e.printStackTrace();
			Common.showToast(MChatApplication.mContext, R.string.error_net);
		}
		// Outside the try, so the page advances even when the response could not be processed.
		page += 1;
	}

	/**
	 * 获取问题列表异常返回
	 * 
	 * @param error
	 */
	public void handQuestionErrorResponse(VolleyError error) {
		try {
			// Passes questionArray unchanged so listeners keep already loaded items; the toast
			// below is shown even if the listener throws.
			OnMessageResponse(url, null, Status.errorStatus(), questionArray, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Common.showToast(MChatApplication.mContext, R.string.error_net);
	}

	/**
	 * 其他请求异常返回
	 * 
	 * @param error
	 */
	public void handErrorResponse(VolleyError error) {
		try {
			// Reports failure for requests other than question lists, with no data, keyed by the
			// current url field.
			OnMessageResponse(url, null, Status.errorStatus(), null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送问题
	 * 
	 * @param context
	 * @param model
	 * @param filePath
	 * @param user
	 */
	public void sendQuestoin(Context context, QuestionModel model, String filePath, UserModel user) {
		Map<String, String> parms = new HashMap<String, String>();
		// Read before the null check below; a HashMap accepts a null value here.
		parms.put("guid", MChatApplication.userModel.getGuid()); // 用户id
		parms.put("content", model.getQuestion_content());
		parms.put("qpdou", model.getQpdou() + "");
		parms.put("ask_user_id", model.askUid + "");
		parms.put("subjgory", model.getSubjectModel().id + "");

		// A null guid only shows a toast and logs an analytics event; the upload below still runs.
		if (MChatApplication.userModel.getGuid() == null) {
			Toast.makeText(context, "出问题了 请退出程序重试", Toast.LENGTH_SHORT).show();
			MobclickAgent.onEvent(context, "sendquestion_guid");
		}

		// The file at filePath goes out as the field attach, and this manager is handed to the
		// task as its callback.
		FileUploadTask sendQuestionTask = new FileUploadTask(parms, UrlManager.getPostQuestionUrl(), filePath, "attach", this);
		// 执行发送任务
		sendQuestionTask.execute();
	}

	/** 处理提问返回 */
	public void handSendQuestionResponse(SendQuestionResultModel result) {
		Common.log("sendquestion result status", result.status.toString());
		try {
			// No URL is passed, so listeners tell this result apart by its null key.
			OnMessageResponse(null, null, result.status, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Common.log("sendQuestionManager error", error.getMessage());
		try {
			// Also the error listener for deleteCollectionAnswer, so its failures arrive with a
			// null url rather than the delete URL.
			OnMessageResponse(null, null, Status.errorStatus(), null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求获取所有标签
	 * 
	 * @param context
	 * @param user
	 */
	public void fetchTags(Context context, UserModel user) {
		url = UrlManager.getTagUrl(user);
		Request request = new GsonRequest<TagDataModel>(url, TagDataModel.class, new Listener<TagDataModel>() {
			@Override
			public void onResponse(TagDataModel requestData) {

				try {
					// Reads the url field at response time, so a request started in the meantime
					// changes the key this result is reported under.
					OnMessageResponse(url, null, requestData.status, null, requestData);
				} catch (Exception e) {
					e.printStackTrace();
					Common.showToast(MChatApplication.mContext, R.string.error_net);
				}

			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				handErrorResponse(error);
			}
		});
		;

		RequestManager.addRequest(request, context);
	}

	/**
	 * 请求 添加标签
	 * 
	 * @param context
	 * @param user
	 * @param answerId
	 * @param tag
	 */
	public void addTag(Context context, UserModel user, int answerId, String tag) {
		url = UrlManager.addTagUrl(user.getGuid(), answerId, tag);
		Request request = new GsonRequest<EmptyModel>(url, EmptyModel.class, new Listener<EmptyModel>() {
			@Override
			public void onResponse(EmptyModel requestData) {

				try {
					OnMessageResponse(url, null, requestData.status, null, requestData);
				} catch (Exception e) {
					e.printStackTrace();
					Common.showToast(MChatApplication.mContext, R.string.error_net);
				}

			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				handErrorResponse(error);
			}
		});
		;

		RequestManager.addRequest(request, context);
	}

	/**
	 * 请求收藏的答案
	 * 
	 * @param context
	 * @param userModel
	 * @param tag
	 * @param refresh
	 */
	public void fetchCollectionByTag(Context context, UserModel userModel, String tag, boolean refresh) {
		if (refresh) {
			page = 1;
		}
		// page is shared with the question lists and never advanced here, so without refresh this
		// sends whichever page the last question response left.
		url = UrlManager.getCollectionUrl(userModel, tag, page);
		Request request = new GsonRequest<CollectionDataModel>(url, CollectionDataModel.class, new Listener<CollectionDataModel>() {
			@Override
			public void onResponse(CollectionDataModel requestData) {

				try {
					// The response's own data list is passed straight through; nothing is
					// accumulated in questionArray.
					OnMessageResponse(url, null, requestData.status, requestData.data, requestData);
				} catch (Exception e) {
					e.printStackTrace();
					Common.showToast(MChatApplication.mContext, R.string.error_net);
				}

			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				handErrorResponse(error);
			}
		});
		;

		RequestManager.addRequest(request, context);
	}

	public void deleteCollectionAnswer(Context context, final String guid, final int answerId) {
		// A final local rather than the field, so the success callback always reports under the
		// delete URL.
		final String url = UrlManager.deleteCollectionAnswerUrl();
		Class c = EmptyModel.class;
		GsonRequest<EmptyModel> request = new GsonRequest<EmptyModel>(Method.POST, url, c, new Listener<EmptyModel>() {
			@Override
			public void onResponse(EmptyModel requestData) {

				try {
					OnMessageResponse(url, null, requestData.status, null, requestData);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}, this) {
			// Supplies the POST form body from guid and answerId, which are captured as final
			// parameters.
			protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
				Map<String, String> params = new HashMap<String, String>();
				params.put("guid", guid);
				params.put("answer_id", answerId + "");
				D.v("deleteCollectionAnswer==>" + params);
				return params;
			};
		};

		RequestManager.addRequest(request, context);
	}
}
