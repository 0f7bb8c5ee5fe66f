/*
 * Builds and queues the network requests behind a question's answers: paging the answer list,
 * adopting an answer, posting an answer and voting. Answers can be posted as a form, with optional
 * image references, or as a multipart file upload. Each success path passes its parsed status and
 * data to OnMessageResponse, which this manager inherits, tagged with a request URL or null. One
 * lazily created instance holds answerArray and the page counter, so list fetches build on each
 * other: a refresh resets page to 1, and the first response then clears the list before appending.
 * The shared url field is overwritten by each list or adopt request, so callbacks and the error
 * handler report the URL that was set last.
 */
package com.miberia.canpoint.wenba.manager;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.entity.AnswerModel;
import com.miberia.canpoint.wenba.entity.EmptyModel;
import com.miberia.canpoint.wenba.entity.ImageEntity;
import com.miberia.canpoint.wenba.entity.Status;
import com.miberia.canpoint.wenba.entity.UserModel;
import com.miberia.canpoint.wenba.entity.VoteModel;
import com.miberia.canpoint.wenba.net.GsonRequest;
import com.miberia.canpoint.wenba.net.RequestManager;
import com.miberia.canpoint.wenba.util.AppTools;
import com.miberia.canpoint.wenba.util.Common;
import com.miberia.canpoint.wenba.util.D;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AnswerDataManager extends BaseManager {

    /**
     * Created on the first getInstance call and kept afterwards, so the paging state below lives
     * as long as the process.
     */
    private static AnswerDataManager manager;

    /**
     * Creates the instance only when none exists and returns that same instance on every call.
     */
    public static AnswerDataManager getInstance() {
        if (manager == null)
            manager = new AnswerDataManager();

        return manager;
    }

    /**
     * Answers gathered across pages; the list is emptied only when a response arrives while page
     * is still 1.
     */
    public ArrayList<AnswerModel> answerArray = new ArrayList<AnswerModel>();

    private String url;

    /**
     * The page number to request next; it starts at 1, goes up after every list response and
     * returns to 1 on refresh.
     */
    private int page = 1;

    /**
     * Example: a refresh requests page 1, its response clears and refills answerArray, and page
     * becomes 2; the next call without refresh requests page 2 and appends to the list.
     */
    public void fetchAnswer(Context context, int qid, boolean isRefresh) {
        if (isRefresh) page = 1;


        url = UrlManager.getAnswerUrl(qid, page);
        Request req = new GsonRequest<AnswerModel.AnswerRequestData>(url,
                AnswerModel.AnswerRequestData.class,
                new Response.Listener<AnswerModel.AnswerRequestData>() {
                    @Override
                    public void onResponse(AnswerModel.AnswerRequestData response) {
                        handAnswerListResponse(response);

                    }
                }, this);
        RequestManager.addRequest(req, context);
    }

    /**
     * Clears before adding only for the first page, then reports the whole accumulated list with
     * the raw response as the model; a failure while adding, for example with missing data, shows
     * the network error toast instead.
     */
    private void handAnswerListResponse(AnswerModel.AnswerRequestData response) {
        try {

            if (page == 1) {
                answerArray.clear();
            }

            answerArray.addAll(response.data);
            OnMessageResponse(url, null, response.status, answerArray, response);

        } catch (Exception e) {
            e.printStackTrace();

            Common.showToast(MChatApplication.mContext, R.string.error_net);
        }

        // Sits outside the try, so the page advances even when handling failed.
        page++;
    }


    /**
     * Sends uId, qid and aid through the URL built by getCainaUrl and reports the result under
     * that URL with no list.
     */
    public void adoptAnswer(Context context, String uId, int qid, int aid) {
        url = UrlManager.getCainaUrl(uId, qid, aid);
        Request req = new GsonRequest<EmptyModel>(url, EmptyModel.class, new Response.Listener<EmptyModel>() {
            @Override
            public void onResponse(EmptyModel response) {

                try {
                    OnMessageResponse(url, null, response.status, null, response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                page++;
            }
        }, this);
        RequestManager.addRequest(req, context);

    }

    /**
     * Multipart variant: sends guid, question and content as form fields, with the file under the
     * "attach" field; FileUploadTask reports back to this manager with the post-answer URL as the
     * tag.
     */
    public void sendAnswer(Context context, AnswerModel answer, String filePath, UserModel uInfo) {
        Map<String, String> postMap = new HashMap<String, String>();
        postMap.put("guid", uInfo.getGuid());
        postMap.put("question", answer.getQuestionId() + "");

        postMap.put("content", answer.getAnswer_content());

        FileUploadTask task = new FileUploadTask(postMap, UrlManager.getPostAnswerUrl(), filePath, "attach", this);
        task.execute();

    }

    /**
     * Form-post variant; Volley calls getParams when it builds the request body, so the answer and
     * user values are read at send time rather than here.
     */
    public void sendAnswer(Context context, AnswerModel answer, UserModel uInfo) {
        Request req = new GsonRequest<AnswerModel.SendAnswerResultModel>(Request.Method.POST, UrlManager.getPostAnswerUrl(),
                AnswerModel.SendAnswerResultModel.class, new Response.Listener<AnswerModel.SendAnswerResultModel>() {
            @Override
            public void onResponse(AnswerModel.SendAnswerResultModel response) {
                handSendAnswerResponse(response);
            }
        }, this) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("guid", uInfo.getGuid());
                map.put("question", answer.getQuestionId() + "");

                map.put("content", answer.getAnswer_content());
                // Only the first entry of content_url is sent, cast to ImageEntity, as the attach
                // and thum fields; with no images, these fields are left out.
                if (answer.getContent_url() != null && answer.getContent_url().size() > 0) {
                    map.put("attach", ((ImageEntity) answer.getContent_url().get(0)).attachment);
                    map.put("thum", ((ImageEntity) answer.getContent_url().get(0)).thumb);
                }

                return map;
            }
        };
        RequestManager.addRequest(req, context);
    }

    /**
     * Tourists are turned back before any request is built, so no callback of any kind follows.
     */
    public void sendVote(Object context, String answer_id, int vote, UserModel uInfo) {
        if (AppTools.isTouristReturn()) {
            return;
        }
        Request req = new GsonRequest<VoteModel.VoteRequestData>(Request.Method.POST, UrlManager.getVoteAnswerUrl(),
                VoteModel.VoteRequestData.class, new Response.Listener<VoteModel.VoteRequestData>() {
            @Override
            public void onResponse(VoteModel.VoteRequestData response) {
                try {
                    // Uses the vote URL as the tag and passes response.data as the model.
                    OnMessageResponse(UrlManager.getVoteAnswerUrl(), null, response.status, null, response.data);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, this) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("guid", uInfo.getGuid());
                map.put("answer_id", answer_id);

                // Sends the int vote as its decimal string, e.g. 1 becomes "1".
                map.put("value", vote + "");
                D.v("map==>" + map);
                return map;
            }
        };
        RequestManager.addRequest(req, context);
    }

    /**
     * Reports the vote status and data with no tag.
     */
    public void handSendVoteResponse(VoteModel.VoteRequestData response) {
        Common.log("sendquestion result status", response.status.toString());
        try {
            OnMessageResponse(null, null, response.status, null, response.data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the status, then reports only the status, with no tag, list or model.
     */
    public void handSendAnswerResponse(AnswerModel.SendAnswerResultModel response) {
        Common.log("sendquestion result status", response.status.toString());
        try {
            OnMessageResponse(null, null, response.status, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every request here passes this manager as its error listener, so any failure lands here: it
     * reports an error status with the last set url and the current answerArray, then shows the
     * network error toast.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            OnMessageResponse(url, null, Status.errorStatus(), answerArray, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Common.showToast(MChatApplication.mContext, R.string.error_net);
    }

}
