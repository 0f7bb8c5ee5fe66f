/*
 * Uploads a file plus form parameters to a URL on a background thread and delivers the server's
 * reply on the main thread. doInBackground ignores its arguments and calls upload(), which sends
 * the constructor-supplied URL, params, file path and field name through Upload.post.
 * onPostExecute passes the raw reply to an IUpload callback if one was given. For a
 * BusinessResponse listener, it parses the reply into a model chosen by the URL and reports that
 * model's status.
 */
package com.miberia.canpoint.wenba.manager;

import android.os.AsyncTask;

import com.miberia.canpoint.wenba.entity.BaseModel;
import com.miberia.canpoint.wenba.entity.QuestionModel;
import com.miberia.canpoint.wenba.net.Upload;
import com.miberia.canpoint.wenba.util.D;
import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FileUploadTask extends AsyncTask<String, Void, String> {
    private Upload upload = new Upload();
    private Map<String, String> params;
    private String postUrl;
    private String filePath;
    private String pickey;
    private BusinessResponse listener;
    private IUpload ul;

    public FileUploadTask() {

    }

    public interface IUpload {
        public void finish(String response);
    }

    /**
     * Sets only listener, leaving ul null, so onPostExecute uses just the parsed BusinessResponse
     * path.
     */
    public FileUploadTask(Map<String, String> params, String posturl, String path, String pickey, BusinessResponse listener) {
        this.postUrl = posturl;
        this.params = params;
        this.filePath = path;
        this.pickey = pickey;
        this.listener = listener;
    }

    /**
     * Sets only ul, leaving listener null, so the caller receives the raw reply string.
     */
    public FileUploadTask(Map<String, String> params, String posturl, String path, String pickeyName, IUpload ul) {
        this.postUrl = posturl;
        this.params = params;
        this.filePath = path;
        this.pickey = pickeyName;
        this.ul = ul;
    }

    @Override
    protected String doInBackground(String... arg0) {
        String resp = upload();
        return resp;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        D.v("result==>" + result);

        if (ul != null) {
            ul.finish(result);
        }


        if (listener != null) {
            try {

                // A URL ending with the post-answer URL yields only a status, while any other URL
                // also forwards the question data.
                if (postUrl.endsWith(UrlManager.getPostAnswerUrl())) {
                    BaseModel data = BaseModel.fromJson(result);
                    listener.OnMessageResponse(postUrl, null, data.status, null, null);

                } else {
                    Gson gson = new Gson();
                    // Gson returns null for a null result, so the next line's data.status throws
                    // and the catch reports an error status.
                    QuestionModel.QuestionRequestData data = gson.fromJson(result, QuestionModel.QuestionRequestData.class);
                    listener.OnMessageResponse(postUrl, null, data.status, data.data, null);

                }

            } catch (Exception e) {
                e.printStackTrace();
                // Wrapped separately so that an exception thrown by the listener while reporting
                // the error is also caught.
                try {
                    listener.OnMessageResponse(postUrl, null, com.miberia.canpoint.wenba.entity.Status.errorStatus(), null, null);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

        }

    }

    private QuestionModel getQuestionModel(String s) {
        QuestionModel model = new QuestionModel();
        try {
            JSONObject rootJ = new JSONObject(s);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    public String upload() {
        String response = null;
        // A null params only skips the log; the post still runs.
        if (params != null) {
            D.v("FileUploadTask==>url:" + postUrl + "   params:" + params.toString() + "  filePath:" + filePath + "  pickey:" + pickey);
        }
        try {
            // Any exception is swallowed, leaving response null for onPostExecute.
            response = upload.post(postUrl, params, filePath, pickey);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }


}
