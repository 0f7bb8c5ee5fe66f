/*
 * Keeps the grade and category lists, loaded either from JSON cached in the application's
 * SharedPreferences or from the server. The static init methods parse the cached JSON into the two
 * static lists. fetchCategory requests fresh data, reports the status and caches the response
 * under "category" for a later initQuestionGrade. handVideoCategoryResponse caches under
 * "videocategory", the key that initVideoCategory reads. fetchGrade reports the fetched list
 * directly without caching, and request errors are only logged.
 */
package com.miberia.canpoint.wenba.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.entity.GradeModel;
import com.miberia.canpoint.wenba.net.GsonRequest;
import com.miberia.canpoint.wenba.net.RequestManager;
import com.miberia.canpoint.wenba.util.Common;

import java.util.ArrayList;

public class CategoryDataManager extends BaseManager {

    /**
     * initQuestionGrade replaces this list object instead of filling it, so any reference taken
     * earlier keeps the old list.
     */
    public static ArrayList<GradeModel> questionGradeArray = new ArrayList<GradeModel>();

    public static ArrayList<GradeModel> videoGradeArray = new ArrayList<GradeModel>();

    private String url;

    /**
     * Reads the JSON cached under "category", which is an empty string when nothing has been saved
     * yet, and replaces the question grade list with the parsed data.
     */
    public static void initQuestionGrade(Context context) {
        String json = getCategoryJson();

        GradeModel.GradeResultData resultData = GradeModel.GradeResultData.fromJsonToData(json);
        questionGradeArray = resultData.data;

    }

    /**
     * Same as initQuestionGrade, but reads the "videocategory" key and fills videoGradeArray.
     */
    public static void initVideoCategory(Context context) {
        String json = getVideoCategoryJson();

        GradeModel.GradeResultData data = GradeModel.GradeResultData.fromJsonToData(json);
        videoGradeArray = data.data;

    }

    /**
     * 拉取分类信息
     */
    public void fetchCategory(Context context) {
        // Uses a fixed URL constant; no page or id is involved.
        url = UrlManager.QUEST_CLASS_SUBJECT;
        Request req = new GsonRequest<GradeModel.GradeResultData>(url, GradeModel.GradeResultData.class,
                new Response.Listener<GradeModel.GradeResultData>() {
                    @Override
                    public void onResponse(GradeModel.GradeResultData response) {
                        handResponse(response);
                    }
                }, this);
        RequestManager.addRequest(req, context);
    }

    /**
     * Reports response.data as the list and the whole response as the model, with no tag and no
     * caching.
     */
    public void fetchGrade(Context context) {
        url = UrlManager.getGradeUrl();
        Request req = new GsonRequest<GradeModel.GradeResultData>(url, GradeModel.GradeResultData.class,
                new Response.Listener<GradeModel.GradeResultData>() {
                    @Override
                    public void onResponse(GradeModel.GradeResultData response) {
                        try {
                            OnMessageResponse(null, null,response.status,response.data,response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, this);
        RequestManager.addRequest(req, context);
    }

    /**
     * Status is reported before caching, and both steps share one try, so if the listener throws,
     * the new JSON is not saved.
     */
    public void handResponse(GradeModel.GradeResultData response) {
        Common.log("fetch category result status", response.status.toString());
        try {
            OnMessageResponse(null, null, response.status, null, null);

            if (response != null) {
                String json = response.toJson();
                saveCategoryJson(json, "category");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same order as handResponse, but the JSON goes to the "videocategory" key.
     */
    public void handVideoCategoryResponse(GradeModel.GradeResultData response) {
        Common.log("fetch category result status", response.status.toString());
        try {
            OnMessageResponse(null, null, response.status, null, null);

            if (response != null) {
                String json = response.toJson();
                saveCategoryJson(json, "videocategory");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs, so listeners receive no OnMessageResponse for a failed fetch.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        Common.log("fetch category error", error.toString());
    }

    /**
     * The flag is the preference key; commit writes it synchronously before returning.
     */
    public static void saveCategoryJson(String json,String flag) {
        SharedPreferences.Editor editor = MChatApplication.preferences.edit();
        editor.putString(flag, json);
        editor.commit();
    }

    /**
     * Returns an empty string when no category JSON has been cached.
     */
    public static String getCategoryJson() {
        return MChatApplication.preferences.getString("category", "");
    }

    public static String getVideoCategoryJson() {
        return MChatApplication.preferences.getString("videocategory", "");
    }

}
