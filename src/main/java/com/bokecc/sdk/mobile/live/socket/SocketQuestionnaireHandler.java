/*
 * Wires questionnaire events from a socket.io Socket to a DWLiveListener and makes the matching
 * HTTP calls. Publish and statistics events carry only an id, so their handlers fetch the full
 * record with the viewer's session key before calling back. Stop and external-publish events are
 * passed straight from the payload. Submission and fetching start a new thread on each call. The
 * register methods do nothing unless both listener and socket are non-null, and instances hold no
 * state beyond the constants.
 */
package com.bokecc.sdk.mobile.live.socket;

import android.util.Log;

import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireInfo;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireStatisInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.util.HttpUtil;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketQuestionnaireHandler {

	private static final String TAG = "SocketQuestionnaire";
	private static final int REQUEST_TIME_OUT = 10 * 1000;

	/**
	 * The listener is called only after the detail request returns a non-null response whose
	 * "success" flag is true. A null response, a false flag or malformed JSON ends with at most a
	 * log line or a stack trace.
	 */
	public void registQuestionnaireListener(final DWLiveListener listener, Socket socket, final boolean useSsl, final Viewer viewer) {
		if (listener == null || socket == null)
			return;

		socket.on("questionnaire_publish", new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				try {
					final JSONObject data = new JSONObject(args[0].toString());

					// 算出结果后，才回调
					String baseUrl = HttpUtil.getUrl("https://api.live-sdk.example/api/questionnaire/info", useSsl);
					String url = baseUrl + "?questionnaireId=" + data.getString("questionnaireId");
					// The session cookie is read from viewer.getKey() when each event arrives, so
					// viewer must still be non-null then, not just at registration.
					String result = HttpUtil.retrieve(url, 5 * 1000, "sessionid=" + viewer.getKey());

					if (result == null) return;

					JSONObject retObj = new JSONObject(result);

					if (retObj.getBoolean("success")) {
						// "datas" is read as a string and parsed a second time, so the server
						// sends it as JSON text nested inside the outer object.
						JSONObject datasObj = new JSONObject(retObj.getString("datas"));
						JSONObject questionnaireObject = datasObj.getJSONObject("questionnaire");
						QuestionnaireInfo questionnaireInfo = new QuestionnaireInfo(questionnaireObject);
						listener.onQuestionnairePublish(questionnaireInfo);
					} else {
						// The failure branch also needs an "errorCode" field; if it is absent,
						// getInt throws and the catch prints the trace instead of this log.
						Log.e(TAG, "获取问卷的详细信息失败，错误码 " + retObj.getInt("errorCode"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void registQuestionnaireStopListener(final DWLiveListener listener, Socket socket) {
		if (listener == null || socket == null)
			return;

		socket.on("questionnaire_publish_stop", new Emitter.Listener() {

			@Override
			public void call(Object... params) {
				try {
					final JSONObject data = new JSONObject(params[0].toString());
					// The id goes to the listener without any HTTP lookup, unlike the publish
					// event.
					listener.onQuestionnaireStop(data.getString("questionnaireId"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void registExeternalQuestionnaireListener(final DWLiveListener listener, Socket socket, final boolean useSsl, final Viewer viewer) {
		if (listener == null || socket == null)
			return;

		socket.on("external_questionnaire_publish", new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				try {
					JSONObject data = new JSONObject(args[0].toString());

					String title = data.getString("title");
					String externalUrl = data.getString("externalUrl");

					// Both keys are required; if either is missing, getString throws and the
					// listener is not called.
					listener.onExeternalQuestionnairePublish(title, externalUrl);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Submits answers on a fresh thread and reports through the callback on that thread, not the
	 * caller's. Each outcome calls onSubmitResult once. A null response or an unparsable reply
	 * gives false with a fixed message; otherwise the server's success and msg fields are passed
	 * through.
	 */
	public void submitQuestionnaire(final QuestionnaireListener listener, final Viewer viewer, final
									RoomInfo roomInfo, final boolean useSsl,
			final String userId, final String questionnaireId, final String answers) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("userid", userId);
				params.put("roomid",  roomInfo.getId());
				params.put("questionnaireid", questionnaireId);
				params.put("viewerid", viewer.getId());
				params.put("viewername", viewer.getName());
				params.put("answers", answers);

				String baseUrl = HttpUtil.getUrl("https://api.live-sdk.example/api/questionnaire/submit", useSsl);
				// All six fields go into the query string built by createQueryString rather than
				// into a request body.
				String url = baseUrl + "?" + HttpUtil.createQueryString(params);
				String result = HttpUtil.retrieve(url, 10 * 1000, "sessionid=" + viewer.getKey());

				if (result == null) {
					listener.onSubmitResult(false, "提交问卷失败！");
					return;
				}

				try {
					JSONObject json = new JSONObject(result);

					boolean success = json.getBoolean("success");
					String msg = json.getString("msg");
					listener.onSubmitResult(success, msg);
				} catch (JSONException e) {
					Log.e(TAG, "parse data failed");
					listener.onSubmitResult(false, "提交问卷失败！");
				}
			}
		}).start();
	}

	/**
	 * Follows the same flow as the publish handler, but the statistics object is built from the
	 * whole "datas" object rather than from a nested field.
	 */
	public void registQuestionnaireStatisListener(final DWLiveListener listener, Socket socket, final boolean useSsl, final Viewer viewer) {
		if (listener == null || socket == null)
			return;

		socket.on("questionnaire_publish_statis", new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				try {
					final JSONObject data = new JSONObject(args[0].toString());

					// 算出结果后，才回调
					String baseUrl = HttpUtil.getUrl("https://api.live-sdk.example/api/questionnaire/statis/info", useSsl);
					// This endpoint takes the id under the lowercase key questionnaireid, while
					// the info endpoint uses questionnaireId.
					String url = baseUrl + "?questionnaireid=" + data.getString("questionnaireId");
					String result = HttpUtil.retrieve(url, 5 * 1000, "sessionid=" + viewer.getKey());

					if (result == null) return;

					JSONObject retObj = new JSONObject(result);

					if (retObj.getBoolean("success")) {
						JSONObject datasObj = new JSONObject(retObj.getString("datas"));
						QuestionnaireStatisInfo questionnaireStatisInfo = new QuestionnaireStatisInfo(datasObj);
						listener.onQuestionnaireStatis(questionnaireStatisInfo);
					} else {
						Log.e(TAG, "获取问卷的统计信息失败，错误码 " + retObj.getInt("errorCode"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 获取房间的问卷信息
	 */
	public void fetchQuestionnaire(final DWLiveListener listener, final boolean useSsl, final Viewer viewer) {
		if (listener == null) {
			Log.e(TAG, "dwLiveListener is null, can't fetch questionnaire");
			return;
		}

		// The request carries no questionnaire id, only the session cookie. A successful result
		// goes to onQuestionnairePublish, the same callback a pushed publish event uses.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 算出结果后，才回调
					String baseUrl = HttpUtil.getUrl("https://api.live-sdk.example/api/questionnaire/info", useSsl);
					String result = HttpUtil.retrieve(baseUrl, 5 * 1000, "sessionid=" + viewer.getKey());

					if (result == null) {
						Log.e(TAG, "fetch questionnaire result is null");
						return;
					}

					JSONObject retObj = new JSONObject(result);

					if (retObj.getBoolean("success")) {
						JSONObject datasObj = new JSONObject(retObj.getString("datas"));
						JSONObject questionnaireObject = datasObj.getJSONObject("questionnaire");
						QuestionnaireInfo questionnaireInfo = new QuestionnaireInfo(questionnaireObject);
						listener.onQuestionnairePublish(questionnaireInfo);
					} else {
						Log.e(TAG, "获取问卷的详细信息失败，错误码 " + retObj.getInt("errorCode"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * Callback for submitQuestionnaire; it runs on the worker thread, so UI work must be posted
	 * elsewhere by the implementer.
	 */
	public interface QuestionnaireListener {
		public void onSubmitResult(boolean success, String msg);
	}

}
