/*
 * Sends the app's user, social, course, order and profile requests to the server and turns each
 * reply into a toast and a typed callback. Most public methods put the current user's guid from
 * XtApp into a form map or multipart body, enqueue it through DataLoad's Retrofit interface, and
 * parse the raw JSON reply with org.json in a DataCallback. Some actions first ask for
 * confirmation with a CustomDialog and only run a private helper when the right-hand button is
 * pressed. Where a View is passed in, it is disabled before the request and re-enabled at the top
 * of the response handler. Callers share one instance obtained from newInstance.
 */
package com.miberia.canpoint.wenba.xuetang.retrofit;

import android.content.Context;
import android.view.View;

import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.base.BaseClass;
import com.miberia.canpoint.wenba.xuetang.bean.IndentBean;
import com.miberia.canpoint.wenba.xuetang.bean.home.HomeSubectListBean;
import com.miberia.canpoint.wenba.xuetang.bean.user.User;
import com.miberia.canpoint.wenba.xuetang.config.PhoneUtils;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.config.share.ShareHelper;
import com.miberia.canpoint.wenba.xuetang.config.share.ShareMode;
import com.miberia.canpoint.wenba.xuetang.data.DataUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessBooleanCall;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessCall;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessCodeCall;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessDataCall;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessIntCall;
import com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io.SuccessObjectCall;
import com.miberia.canpoint.wenba.xuetang.view.dialog.CustomDialog;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogCallBack;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogCallMode;
import com.miberia.canpoint.wenba.xuetang.view.dialog.DialogMode;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据请求工具类
 */

public class UriUtils extends BaseClass {

    /**
     * Shared instance handed out by newInstance; it is created on the first call and then reused
     * for the life of the process.
     */
    private static UriUtils uriUtils;
    private Map<String, Boolean> map_Load = new HashMap<>();

    //创建实例
    public static UriUtils newInstance() {
        // The instance is built lazily on first use. Later calls skip the block and return the
        // same object, so all callers share one UriUtils.
        if (uriUtils == null) {
            synchronized (UriUtils.class) {
                uriUtils = new UriUtils();
            }
        }
        return uriUtils;
    }

    /**
     * 通过token，获取用户信息
     *
     * @param key 用户token
     */
    public void user_message(String key, final SuccessCall successCall) {
        // A null or empty token sends no request, and the callback is not invoked at all, so
        // callers must not wait on it in that case.
        if (key != null && !key.equals("")) {
            DataLoad.newInstance().getRetrofitCall().user_message(key).enqueue(new DataCallback<User>() {
                @Override
                public void onSuccess(boolean is_not_null, User user) throws Exception {
                    boolean result = false;
                    // The request counts as a success only when the body arrived, status.succeed
                    // equals 1 and data is present. Only then is the user stored on XtApp, so a
                    // failed lookup leaves the previously stored user in place.
                    if (is_not_null && user.getStatus() != null && user.getStatus().getSucceed() == 1 && user.getData() != null) {
                        XtApp.getXtApp().setUserBean(user.getData());
                        // The grade is copied into the USER store through ShareHelper only when
                        // is_String accepts it, so an empty grade never overwrites a saved one.
                        if (is_String(user.getData().getU_nianji())) {
                            ShareHelper.newInstance().build(XtApp.getXtApp(), ShareMode.USER)
                                    .put(ShareMode.USER_GRADE, user.getData().getU_nianji())
                                    .builder();
                        }
                        result = true;
                    }
                    // successCall may be null, for callers that only want the side effect of
                    // refreshing the stored user.
                    if (successCall != null) successCall.callback(result);
                }
            });
        }
    }

    /**
     * 判断是否为VIP
     */
    public void user_member(final SuccessIntCall successIntCall) {
        // Without a guid accepted by is_String the membership check is skipped and successIntCall
        // is never called.
        if (is_String(XtApp.getXtApp().getGuid())) {
            Map<String, String> map = new HashMap<>();
            map.put("guid", XtApp.getXtApp().getGuid());
            DataLoad.newInstance().getRetrofitCall()
                    .get("member/index/index?action=member.ismember", map)
                    .enqueue(new DataCallback<ResponseBody>() {
                        @Override
                        public void onSuccess(boolean successful, ResponseBody body) throws Exception {
                            // status starts at 0 and is replaced only when the body arrived and
                            // the top-level status string is "y"; then it becomes data.status from
                            // the reply.
                            int status = 0;
                            if (successful) {
                                JSONObject jsonObject = new JSONObject(body.string());
                                String str = jsonObject.getString("status");
                                if (str.equals("y")) {
                                    status = jsonObject.getJSONObject("data").getInt("status");
                                }
                            }
                            // The first argument is always true here. A failed request reports
                            // status 0, the same value as a reply whose data.status is 0.
                            successIntCall.callback(true, status);
                        }
                    });
        }
    }

    //轮播图点击data统计
    public void banner_click(String id) {
        // Sends the banner id as a click count; the handler below ignores the reply, so callers
        // get no result and no toast.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        DataLoad.newInstance().getRetrofitCall()
                .post("zone/index/click", map)
                .enqueue(new DataCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(boolean success, ResponseBody body) throws Exception {
                    }
                });
    }

    /**
     * 关注/取消关注好友
     *
     * @param is_follw    是否关注
     * @param friend_guid 好友id
     */
    public void follow_friend(final Context context, final View view, final boolean is_follw, final String friend_guid, final SuccessBooleanCall successBooleanCall) {
        // When is_follw is true the user is already following, so a confirm dialog runs first;
        // otherwise friend_add is sent at once. This overload never sends the meet flag.
        if (is_follw) {
            new CustomDialog(context, DialogMode.Theme_Two,
                    "是否取消关注该好友", "取消", "确定", new DialogCallBack() {
                @Override
                public void call(DialogCallMode mode) {
                    // Only the right-hand button (the confirm label) proceeds. The unfollow uses
                    // the application context from XtApp instead of the dialog's context, so its
                    // toast does not depend on the dialog's host.
                    if (mode == DialogCallMode.right)
                        follow_friend_1(XtApp.getXtApp(), view, is_follw, false, friend_guid, successBooleanCall);
                }
            }).show();
        } else {
            // Follow path with meet forced to false, so the request never carries meet=1.
            follow_friend_1(context, view, is_follw, false, friend_guid, successBooleanCall);
        }
    }

    /**
     * 关注/取消关注好友
     *
     * @param is_follw    是否关注
     * @param friend_guid 好友id
     * @param meet        有没有互相交际过
     */
    public void follow_friend(final Context context, final View view, final boolean is_follw, final boolean meet, final String friend_guid, final SuccessBooleanCall successBooleanCall) {
        // The dialog appears only for an unfollow of someone with no mutual contact. Example:
        // is_follw=true and meet=true skips the dialog and sends friend_del directly;
        // is_follw=false and meet=true sends friend_add with meet=1.
        if (is_follw && !meet) {
            new CustomDialog(context, DialogMode.Theme_Two,
                    "是否取消关注该好友", "取消", "确定", new DialogCallBack() {
                @Override
                public void call(DialogCallMode mode) {
                    if (mode == DialogCallMode.right)
                        follow_friend_1(context, view, is_follw, false, friend_guid, successBooleanCall);
                }
            }).show();
        } else {
            // meet only matters when is_follw is false, because follow_friend_1 reads it only on
            // the add path.
            follow_friend_1(context, view, is_follw, meet, friend_guid, successBooleanCall);
        }
    }

    //关注/取消关注好友,实现
    private void follow_friend_1(final Context context, final View view, final boolean is_follw, boolean meet, final String friend, final SuccessBooleanCall successBooleanCall) {
        // One endpoint serves both directions, and the action key picks friend_del or friend_add.
        // The helper reads meet only when adding.
        Map<String, String> map = new HashMap<>();
        if (is_follw) {
            map.put("action", "friend_del");
        } else {
            map.put("action", "friend_add");
            if (meet) map.put("meet", "1");
        }
        map.put("guid", XtApp.getXtApp().getGuid());
        map.put("friend", friend);
        // The view stays disabled until the reply handler re-enables it, which blocks a second tap
        // from sending a duplicate follow or unfollow.
        view.setEnabled(false);
        DataLoad.newInstance().getRetrofitCall().get("zone/route/index", map).enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean is_not_null, ResponseBody body) throws Exception {
                view.setEnabled(true);
                boolean result = false;
                if (is_not_null) {
                    JSONObject jsonObject = new JSONObject(body.string());
                    String str = jsonObject.getString("status");
                    // Status "y" is success and "n" carries error.errorMsg for the toast. Any
                    // other status shows nothing and leaves result false.
                    if (str.equals("y")) {
                        result = true;
                        String info = jsonObject.getJSONObject("data").getString("info");
                        // An unfollow shows the server's data.info text, while a follow always
                        // shows the fixed followed message.
                        ToastUtils.makeText(context, is_follw ? info : "已关注Ta");
                    } else if (str.equals("n")) {
                        String info = jsonObject.getJSONObject("error").getString("errorMsg");
                        ToastUtils.makeText(context, info);
                    }
                }
                // The second argument is the intended new follow state (!is_follw) whatever the
                // outcome. Callers must check result before using it.
                successBooleanCall.callback(result, !is_follw);
            }
        });
    }

    /**
     * 加入或退出学社
     *
     * @param zoneId        学社id
     * @param is_not_joined 是否已经加入了学社
     */
    public void is_society(Context context, final View view, final String zoneId, boolean is_not_joined, final SuccessBooleanCall successBooleanCall) {
        // When is_not_joined is true the user confirms leaving through the dialog, then
        // remove_society runs; otherwise add_society joins with no dialog.
        if (is_not_joined) {
            new CustomDialog(context, DialogMode.Theme_Two,
                    "确定退出这个学社吗？", "取消", "确定", new DialogCallBack() {
                @Override
                public void call(DialogCallMode mode) {
                    if (mode == DialogCallMode.right)
                        remove_society(context, view, zoneId, successBooleanCall);
                }
            }).show();
        } else {
            add_society(context, view, zoneId, successBooleanCall);
        }
    }

    //加入学社
    private void add_society(final Context context, final View view, String zoneId, final SuccessBooleanCall successBooleanCall) {
        // The join request sends the guid, the zone id as zid and device "2" to the join_zone
        // action.
        Map<String, String> map = new HashMap<>();
        map.put("guid", XtApp.getXtApp().getGuid());
        map.put("zid", zoneId);
        map.put("device", "2");
        view.setEnabled(false);
        DataLoad.newInstance().getRetrofitCall()
                .post("zone/route/index?action=join_zone", map).enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean is_not_null, ResponseBody body) throws Exception {
                view.setEnabled(true);
                boolean result = false, is_joined = false;
                if (is_not_null) {
                    JSONObject jsonObject = new JSONObject(body.string());
                    // Success is read from status.succeed: 1 means joined, and 0 shows
                    // error.errorMsg when is_String accepts it. Any other value shows no toast and
                    // reports false.
                    int suc = jsonObject.getJSONObject("status").getInt("succeed");
                    if (suc == 1) {
                        is_joined = true;
                        result = true;
                        ToastUtils.makeText(context, "已加入学社");
                    } else if (suc == 0) {
                        String err = jsonObject.getJSONObject("error").getString("errorMsg");
                        if (is_String(err)) {
                            ToastUtils.makeText(context, err);
                        }
                    }
                }
                // Both arguments carry the same value, because is_joined and result are set
                // together only when succeed is 1.
                successBooleanCall.callback(is_joined, result);
            }
        });
    }

    //退出学社
    private void remove_society(final Context context, final View view, String study_id, final SuccessBooleanCall successBooleanCall) {
        // Leaving posts the zone id under the key study_id, not zid as the join request does.
        Map<String, String> map = new HashMap<>();
        map.put("guid", XtApp.getXtApp().getGuid());
        map.put("study_id", study_id);
        map.put("device", "2");
        view.setEnabled(false);
        DataLoad.newInstance().getRetrofitCall()
                .post("zone/index/memberQuitZone", map).enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean is_not_null, ResponseBody body) throws Exception {
                view.setEnabled(true);
                boolean result = false;
                if (is_not_null) {
                    JSONObject jsonObject = new JSONObject(body.string());
                    int suc = jsonObject.getJSONObject("status").getInt("succeed");
                    if (suc == 1) {
                        result = true;
                        ToastUtils.makeText(context, "已取消加入");
                    } else if (suc == 0) {
                        String err = jsonObject.getJSONObject("error").getString("errorMsg");
                        if (is_String(err)) {
                            ToastUtils.makeText(context, err);
                        }
                    }
                }
                // The second argument is always false: after a successful leave the user is no
                // longer a member.
                successBooleanCall.callback(result, false);
            }
        });
    }

    /**
     * 关注/取消关注话题
     *
     * @param is_follw    是否关注
     * @param care_id     话题id
     * @param care_zoneid 学社id
     */
    public void follow_topic(final Context context, final View view, final boolean is_follw, final String care_id, final String care_zoneid, final SuccessBooleanCall successBooleanCall) {
        // The dialog only asks for confirmation when is_follw is true. follow_topic_1 sends no
        // direction, and the reply's data.sta tells whether the topic ended up followed or
        // unfollowed.
        if (is_follw) {
            new CustomDialog(context, DialogMode.Theme_Two,
                    "是否取消关注话题?", "取消", "确定", new DialogCallBack() {
                @Override
                public void call(DialogCallMode mode) {
                    if (mode == DialogCallMode.right)
                        follow_topic_1(view, care_id, care_zoneid, successBooleanCall);
                }
            }).show();
        } else {
            follow_topic_1(view, care_id, care_zoneid, successBooleanCall);
        }
    }

    //关注/取消关注话题
    private void follow_topic_1(final View context, String care_id, String care_zoneid, final SuccessBooleanCall successBooleanCall) {
        // Here the parameter named context is the View to disable while the request runs; it is
        // re-enabled first thing in the handler.
        context.setEnabled(false);
        Map<String, String> map = new HashMap<>();
        map.put("care_guid", XtApp.getXtApp().getGuid());
        map.put("care_id", care_id);
        map.put("care_zoneid", care_zoneid);
        DataLoad.newInstance().getRetrofitCall()
                .post("zone/route?action=topic.followtopic", map)
                .enqueue(new DataCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(boolean is_not_null, ResponseBody body) throws Exception {
                        context.setEnabled(true);
                        boolean isFollw = false, result = false;
                        if (is_not_null) {
                            JSONObject jsonObject = new JSONObject(body.string());
                            String str = jsonObject.getString("status");
                            if (str.equals("y")) {
                                result = true;
                                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                if (jsonObject1 != null) {
                                    int sta = jsonObject1.getInt("sta");
                                    // sta 1 means followed (isFollw true) and sta 2 means
                                    // unfollowed (isFollw stays false); any other sta turns result
                                    // back to false. Example: status "y" with sta=2 reports (true,
                                    // false).
                                    if (sta == 1) {
                                        ToastUtils.makeText(XtApp.getXtApp(), "关注成功");
                                        isFollw = true;
                                    } else if (sta == 2) {
                                        ToastUtils.makeText(XtApp.getXtApp(), "取消关注成功");
                                    } else {
                                        result = false;
                                    }
                                } else {
                                    result = false;
                                }
                            }
                            // The callback sits inside the is_not_null branch, so it runs only
                            // when DataCallback reports a body.
                            successBooleanCall.callback(result, isFollw);
                        }
                    }
                });
    }

    /**
     * 参与投票
     *
     * @param vote_id     投票表id
     * @param vote_option 投票选项
     */
    public void society_vote(String vote_id, String vote_option, final SuccessCall successCall) {
        // The vote request sends vote_id, vote_option, device "2" and the guid; a success is only
        // reported through successCall, with no toast.
        Map<String, String> map = new HashMap<>();
        map.put("vote_id", vote_id);
        map.put("vote_option", vote_option);
        map.put("device", "2");
        map.put("guid", XtApp.getXtApp().getGuid());
        DataLoad.newInstance().getRetrofitCall().post("zone/route/talk?action=join_vote", map).enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean is_not_null, ResponseBody body) throws Exception {
                boolean result = false;
                if (is_not_null) {
                    JSONObject jsonObject = new JSONObject(body.string());
                    // jsonObject is reassigned to the status object, so the later message lookup
                    // reads status.message, not a top-level field.
                    jsonObject = jsonObject.getJSONObject("status");
                    int a = jsonObject.getInt("succeed");
                    if (a == 1) {
                        result = true;
                    } else if (a == 0) {
                        String message = jsonObject.getString("message");
                        // An empty or rejected message falls back to the fixed failure text.
                        ToastUtils.makeText(XtApp.getXtApp(), is_String(message) ? message : "失败");
                    }
                }
                successCall.callback(result);
            }
        });
    }

    /**
     * 点赞 或者 取消点赞 ( 传键值 true 点赞)
     * tid；可为空如果是帖子点赞就为空回复是显示回复id(rid)
     * invitation_id：发帖子时候的返回id
     * zid：如果是帖子点赞就为：0 ,评论点赞传zid
     */
    public void praise_post(final View view, String tid, String invitation_id, String zid, final SuccessBooleanCall booleanCall) {
        // tid is added only when is_String accepts it, so a like on a post itself omits the key,
        // and a like on a reply sends the reply id.
        Map<String, String> map = new HashMap<>();
        if (is_String(tid)) map.put("tid", tid);
        map.put("invitation_id", invitation_id);
        map.put("zid", zid);
        map.put("guid", XtApp.getXtApp().getGuid());
        view.setEnabled(false);
        DataLoad.newInstance().getRetrofitCall()
                .post("zone/route/talk?action=praise_talk", map)
                .enqueue(new DataCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(boolean is_not_null, ResponseBody body) throws Exception {
                        view.setEnabled(true);
                        // finish means the server accepted the toggle, and result tells which way
                        // it went. result is true only when data exactly equals the like-success
                        // text. Example: succeed 1 with the unlike text gives (true, false);
                        // succeed 0 gives (false, false) plus the status message toast.
                        boolean result = false, finish = false;
                        if (is_not_null) {
                            JSONObject jsonObject = new JSONObject(body.string());
                            JSONObject jsonObject1 = jsonObject.getJSONObject("status");
                            int a = jsonObject1.getInt("succeed");
                            if (a == 1) {
                                finish = true;
                                String data = jsonObject.getString("data");
                                result = data.equals("点赞成功");
                                ToastUtils.makeText(XtApp.getXtApp(), data);
                            } else if (a == 0) {
                                String message = jsonObject1.getString("message");
                                ToastUtils.makeText(XtApp.getXtApp(), is_String(message) ? message : "失败");
                            }
                        }
                        // Called whether or not a body arrived; with no body both flags are false.
                        booleanCall.callback(finish, result);
                    }
                });
    }

    //其他地方调用点赞接口
    public void praise_post(String tid, String invitation_id, String zid, final SuccessCall booleanCall) {
        // Same request as the View overload above, but it disables no view and calls back only
        // when succeed is 1; on failure only a toast is shown.
        Map<String, String> map = new HashMap<>();
        if (is_String(tid)) map.put("tid", tid);
        map.put("invitation_id", invitation_id);
        map.put("zid", zid);
        map.put("guid", XtApp.getXtApp().getGuid());
        DataLoad.newInstance().getRetrofitCall()
                .post("zone/route/talk?action=praise_talk", map)
                .enqueue(new DataCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(boolean is_not_null, ResponseBody body) throws Exception {
                        if (is_not_null) {
                            JSONObject jsonObject = new JSONObject(body.string());
                            JSONObject jsonObject1 = jsonObject.getJSONObject("status");
                            int a = jsonObject1.getInt("succeed");
                            if (a == 1) {
                                String data = jsonObject.getString("data");
                                booleanCall.callback(data.equals("点赞成功"));
                                ToastUtils.makeText(XtApp.getXtApp(), data);
                            } else if (a == 0) {
                                String message = jsonObject1.getString("message");
                                ToastUtils.makeText(XtApp.getXtApp(), is_String(message) ? message : "失败");
                            }
                        }
                    }
                });
    }

    /**
     * 回帖  rguid 回复人guid floor回复的层数 floorid回复的id
     */
    public void society_reply(final View view, boolean is_post, String invitation_id, String reply_content, String rguid, String floor, String floorid, List<String> paths, final SuccessCall successCall) {
        // The multipart form always carries the post id, guid, reply text and rguid. Each form
        // part is added with addFormDataPart, which rejects null values, so callers must pass
        // non-null strings for these fields.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("invitation_id", invitation_id)
                .addFormDataPart("guid", XtApp.getXtApp().getGuid())
                .addFormDataPart("reply_content", reply_content)
                .addFormDataPart("rguid", rguid);
        // is_post selects the form layout: true attaches images, false addresses a specific floor
        // with floor and floorid and attaches no images.
        if (is_post) {//发帖
            if (paths != null && paths.size() > 0) {
                for (int i = 0; i < paths.size(); i++) {
                    if (is_String(paths.get(i))) {
                        File file = new File(paths.get(i));
                        // Part names use the list index, so skipped entries leave gaps. Example:
                        // if is_String rejects the middle of three paths, parts img0 and img2 are
                        // sent.
                        builder.addFormDataPart("img" + i, file.getName(),
                                RequestBody.create(MediaType.parse("image/*"), file));
                    }
                }
            }
        } else {//回帖
            builder.addFormDataPart("floor", floor);
            builder.addFormDataPart("floorid", floorid);
        }
        MultipartBody requestBody = builder.build();
        // The send view is disabled only after the body is fully built, so a failure while
        // building it leaves the view enabled.
        view.setEnabled(false);
        DataLoad.newInstance().getRetrofitCall()
                .post("zone/route/reply?action=post_reply", requestBody)
                .enqueue(new DataCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(boolean is_not_null, ResponseBody body) throws Exception {
                        view.setEnabled(true);
                        boolean result = false;
                        if (is_not_null) {
                            JSONObject jsonObject = new JSONObject(body.string());
                            JSONObject jsonObject1 = jsonObject.getJSONObject("status");
                            int a = jsonObject1.getInt("succeed");
                            if (a == 1) result = true;
                            else if (a == 0) {
                                String message = jsonObject1.getString("message");
                                ToastUtils.makeText(XtApp.getXtApp(), is_String(message) ? message : "发送失败");
                            }
                        }
                        successCall.callback(result);
                    }
                });
    }


    /**
     * 发表帖子
     *
     * @param content  帖子内容
     * @param s_id     学社id
     * @param c_id     话题id
     * @param name     投票id
     * @param address  地址
     * @param listPath 所有图片地址
     */
    public void send_post(String content, String s_id, final String c_id, final String name, String address, List<String> listPath, Map<String, String> is_speak, final SuccessCall successCall) {
        // content, guid and study_id are always sent; tid, voteid and address are added only when
        // is_String accepts them.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("content", content)
                .addFormDataPart("guid", XtApp.getXtApp().getGuid())
                .addFormDataPart("study_id", s_id);
        if (is_String(c_id)) {
            builder.addFormDataPart("tid", c_id);
        }
        if (is_String(name)) {
            builder.addFormDataPart("voteid", name);//投票id
        }
        if (is_String(address)) {
            builder.addFormDataPart("address", address);//所在的位置
        }
        // The topic map is turned into one JSON object string. Example: {"a":"x"} becomes the
        // topic part {"a":"x"}. A key whose put throws is printed and skipped, so the rest of the
        // map still goes out.
        if (is_speak != null && is_speak.size() > 0) {//话题
            JSONObject jsonObject = new JSONObject();
            for (String s : is_speak.keySet()) {
                try {
                    jsonObject.put(s, is_speak.get(s));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            builder.addFormDataPart("topic", jsonObject.toString());
        }
        // Images use the same index naming as society_reply, img0, img1 and so on, with gaps where
        // is_String rejects a path.
        if (listPath != null && listPath.size() > 0) {//上传的图片
            for (int i = 0; i < listPath.size(); i++) {
                if (is_String(listPath.get(i))) {
                    File file = new File(listPath.get(i));
                    builder.addFormDataPart("img" + i, file.getName(),
                            RequestBody.create(MediaType.parse("image/*"), file));
                }
            }
        }
        MultipartBody requestBody = builder.build();
        DataLoad.newInstance().getRetrofitCall()
                .post("zone/route/talk?action=post_talk", requestBody)
                .enqueue(new DataCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(boolean is_not_null, ResponseBody body) throws Exception {
                        // result keeps 0 unless a body arrived, and the callback reports success
                        // only for status.succeed == 1.
                        int result = 0;
                        if (is_not_null) {
                            ToastUtils.makeText(XtApp.getXtApp(), "发帖成功");
                            JSONObject jsonObject = new JSONObject(body.string());
                            jsonObject = jsonObject.getJSONObject("status");
                            result = jsonObject.getInt("succeed");
                        }
                        successCall.callback(result == 1);
                    }
                });
    }


    //点赞话题
    public void praise_topic(final View view, String id, final SuccessIntCall successIntCall) {
        // The topic like is a GET with pl_id and pl_guid; the view is disabled until the reply
        // arrives.
        Map<String, String> map = new HashMap<>();
        map.put("pl_id", id);
        map.put("pl_guid", XtApp.getXtApp().getGuid());
        view.setEnabled(false);
        DataLoad.newInstance().getRetrofitCall().get("zone/route?action=topic.praisetopic", map)
                .enqueue(new DataCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(boolean is_not_null, ResponseBody body) throws Exception {
                        view.setEnabled(true);
                        boolean result = false;
                        // all_topic_nums keeps 0 unless status is "y" and error.errorCode is "0";
                        // then it takes data.topic_praisenums, the new like total returned by the
                        // server.
                        int all_topic_nums = 0;
                        if (is_not_null) {
                            JSONObject jsonObject = new JSONObject(body.string());
                            //判断接口状态
                            if (jsonObject.getString("status").equals("y")) {
                                //状态码
                                JSONObject jsonObject1 = jsonObject.getJSONObject("error");
                                // errorCode is compared as the string "0"; other codes show
                                // error.errorMsg or a fallback failure text.
                                if (jsonObject1.getString("errorCode").equals("0")) {
                                    JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                                    all_topic_nums = jsonObject2.getInt("topic_praisenums");
                                    result = true;
                                } else {
                                    String error = jsonObject1.getString("errorMsg");
                                    ToastUtils.makeText(XtApp.getXtApp(), is_String(error) ? error : "失败");
                                }
                            }
                        }

                        successIntCall.callback(result, all_topic_nums);
                    }
                });
    }

    //修改头像
    public void upload_head(String path, final SuccessCall successCall) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("guid", XtApp.getXtApp().getGuid());
        File file = new File(path);
        // RequestBody.create with a File streams the file when the request is written, so the path
        // must still point to a readable file when the call runs.
        builder.addFormDataPart("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        MultipartBody requestBody = builder.build();
        DataLoad.newInstance().getRetrofitCall().post("/my/index/upd_avatar", requestBody).enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean is_not_null, ResponseBody body) throws Exception {
                boolean result = false;
                if (is_not_null) {
                    JSONObject jsonObject = new JSONObject(body.string());
                    jsonObject = jsonObject.getJSONObject("status");
                    int a = jsonObject.getInt("succeed");
                    // succeed 1 shows the upload-success toast; succeed 0 shows status.message or
                    // a fallback. Any other value, or no body, reports false with no toast.
                    if (a == 1) {//上传成功
                        result = true;
                        ToastUtils.makeText(XtApp.getXtApp(), "上传成功");
                    } else if (a == 0) {//上传失败
                        String message = jsonObject.getString("message");
                        result = false;
                        ToastUtils.makeText(XtApp.getXtApp(), is_String(message) ? message : "上传失败");
                    }
                }
                successCall.callback(result);
            }
        });
    }

    //新人打招呼
    public void send_newpeople_sayhellow(Context context, String text, String zonid, String name, String imagePath, final SendNewPeople_SayHellow sendNewPeople_sayHellow) {
        // The greeting form sends the text, guid, zone name and zone id under talking_* keys.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("talking_content", text)
                .addFormDataPart("talking_guid", XtApp.getXtApp().getGuid())
                .addFormDataPart("talking_zonename", name)
                .addFormDataPart("talking_zoneid", zonid);
        if (imagePath.startsWith("https://") || imagePath.startsWith("http://")) {
            builder.addFormDataPart("talking_img", imagePath);
        } else {
            File file = new File(imagePath);
            builder.addFormDataPart("talking_img", file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file));
        }

        MultipartBody requestBody = builder.build();
        DataLoad.newInstance().getRetrofitCall()
                .post("zone/route/index?action=new_people_talk", requestBody).enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean is_not_null, ResponseBody body) throws Exception {
                if (is_not_null) {
                    JSONObject jsonObject1 = new JSONObject(body.string());
                    String str = jsonObject1.getString("status");
                    // Only the top-level status string matters: "y" reports true, and anything
                    // else, or no body, reports false.
                    if (str.equals("y")) {
                        sendNewPeople_sayHellow.call(true);
                    } else {
                        sendNewPeople_sayHellow.call(false);
                    }
                } else {
                    sendNewPeople_sayHellow.call(false);
                }

            }
        });
    }

    //修改背景
    public void personal_back(final Context context, String path, final Personal_Back back) {
        // The background upload uses the same form layout as upload_head, guid plus a "file" image
        // part, but posts to the user_background action.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("guid", XtApp.getXtApp().getGuid());
        File file = new File(path);
        builder.addFormDataPart("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        MultipartBody requestBody = builder.build();
        DataLoad.newInstance().getRetrofitCall().post("zone/route/index?action=user_background", requestBody).enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean is_not_null, ResponseBody body) throws Exception {
                if (is_not_null) {
                    JSONObject jsonObject = new JSONObject(body.string());
                    jsonObject = jsonObject.getJSONObject("status");
                    int a = jsonObject.getInt("succeed");
                    // The early return makes sure back.callback runs once: true on succeed 1, and
                    // false for every other path below.
                    if (a == 1) {//上传成功
                        back.callback(true);
                        return;
                    } else if (a == 0) {//上传失败
                        String message = jsonObject.getString("message");
                        ToastUtils.makeText(context, message);
                    }
                }
                back.callback(false);
            }
        });
    }

    /**
     * 收藏或取消收藏
     *
     * @param isFollow true 收藏，false 取消收藏
     * @param params   收藏所需参数
     */
    public void society_collect(final Context context, boolean isFollow, final Map<String, String> params, final Society_Collect collect) {
        // Saving a favourite goes straight to collect_add. Removing one asks for confirmation
        // first and runs collect_del only on the right-hand button.
        if (isFollow) {
            society_collect_true(context, params, collect);
        } else {
            new CustomDialog(context, DialogMode.Theme_Two,
                    "是否取消对该帖子的收藏", "取消", "确定", new DialogCallBack() {
                @Override
                public void call(DialogCallMode mode) {
                    if (mode == DialogCallMode.right)
                        society_collect_clear(context, params, collect);
                }
            }).show();
        }
    }

    //收藏帖子
    private void society_collect_true(final Context context, Map<String, String> params, final Society_Collect collect) {
        // params is passed through unchanged as the query map, so the caller supplies every key
        // the collect_add action needs.
        DataLoad.newInstance().getRetrofitCall().get("zone/route/index?action=collect_add", params).enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean is_not_null, ResponseBody body) throws Exception {
                if (is_not_null) {
                    JSONObject jsonObject = new JSONObject(body.string());
                    String str = jsonObject.getString("status");
                    if (str.equals("y")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        String info = jsonObject1.getString("info");
                        String id = jsonObject1.getString("collectid");
                        ToastUtils.makeText(context, info);
                        // On success the callback receives (true, true, collectid); the returned
                        // id is the only way the caller learns the new favourite's id.
                        collect.callback(true, true, id);
                        return;
                    } else if (str.equals("n")) {
                        String error = jsonObject.getJSONObject("error").getString("errorMsg");
                        ToastUtils.makeText(context, error);
                    }
                    // Status "n", or any other status, reports (false, false, null). When no body
                    // arrives no callback is made.
                    collect.callback(false, false, null);
                }
            }
        });
    }

    //取消收藏
    private void society_collect_clear(final Context context, Map<String, String> params, final Society_Collect collect) {
        // Removal sends the same caller-built params to collect_del.
        DataLoad.newInstance().getRetrofitCall().get("zone/route/index?action=collect_del", params).enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean is_not_null, ResponseBody body) throws Exception {
                if (is_not_null) {
                    JSONObject jsonObject = new JSONObject(body.string());
                    String str = jsonObject.getString("status");
                    if (str.equals("y")) {
                        String info = jsonObject.getJSONObject("data").getString("info");
                        ToastUtils.makeText(context, info);
                        // On success the callback reports (true, false, null): the request worked
                        // and the post is no longer saved.
                        collect.callback(true, false, null);
                        return;
                    } else if (str.equals("n")) {
                        String error = jsonObject.getJSONObject("error").getString("errorMsg");
                        ToastUtils.makeText(context, error);
                    }
                    collect.callback(false, false, null);
                }
            }
        });
    }

    /**
     * isRequest tells whether the server accepted the call, isFollw the resulting saved state, and
     * id the collect id, which is non-null only after an add.
     */
    public interface Society_Collect {
        void callback(boolean isRequest, boolean isFollw, String id);
    }

    //删除自己帖子
    public void remove_post(final Context context, String tid, final Remove_Post remove_post) {
        // Deleting a post sends guid, tid and type "1", and the URL itself carries device=2.
        Map<String, String> map = new HashMap<>();
        map.put("guid", XtApp.getXtApp().getGuid());
        map.put("tid", tid);
        map.put("type", "1");
        DataLoad.newInstance().getRetrofitCall()
                .post("zone/route/talk?action=delete_talk&device=2", map).enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean is_not_null, ResponseBody body) throws Exception {
                boolean result = false;
                if (is_not_null) {
                    JSONObject jsonObject = new JSONObject(body.string());
                    jsonObject = jsonObject.getJSONObject("status");
                    int a = jsonObject.getInt("succeed");
                    if (a == 1) {//删除成功
                        result = true;
                    } else if (a == 0) {//删除失败
                        String message = jsonObject.getString("message");
                        ToastUtils.makeText(context, message);
                    }
                }
                // Reports true only for succeed 1. succeed 0 shows the raw status.message with no
                // fallback text.
                remove_post.callback(result);
            }
        });
    }

    /**
     * Result of remove_post: true only when the server reported succeed 1.
     */
    public interface Remove_Post {
        void callback(boolean isRequest);
    }


    //绑定在别的设备登录
    public void bindLogin(Context context, String guid, final BindLogin bindLogin) {
        // sameid is "android:" followed by the value of PhoneUtils.code(4). It is stored on XtApp
        // before the request is sent, so the app already holds the id it registered even if the
        // reply is slow or missing.
        Map<String, String> map = new HashMap<>();
        map.put("guid", guid);
        String same = "android:" + PhoneUtils.code(4);
        map.put("sameid", same);
        XtApp.getXtApp().setSameid(same);
        DataLoad.newInstance().getRetrofitCall()
                .post("live?action=live.setlogin", map)
                .enqueue(new DataCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(boolean is_not_null, ResponseBody body) throws Exception {
                        // The raw body text is passed on without parsing; the caller decides what
                        // the reply means.
                        bindLogin.callback(is_not_null, body.string());
                    }
                });
    }

    /**
     * callback may throw; anything it throws leaves onSuccess, which is declared to throw
     * Exception.
     */
    public interface BindLogin {
        void callback(boolean is_not_null, String s) throws Exception;
    }

    /**
     * 发送验证码
     *
     * @param eventType 发送验证码类型
     */
    public void send_code(final Context context, final View view, final int eventType, String phone, final SuccessCodeCall callCall) {
        // The send view is disabled before the eventType switch runs.
        view.setEnabled(false);
        // The code is produced on the device and sent to the server with the phone number. The
        // same value is then passed back in the callback so the caller can compare it with what
        // the user types.
        String code = PhoneUtils.code(4);
        String url;
        // eventType picks the endpoint: 0 and 5 use the registration sender, 1 to 3 share the
        // forgot-password sender, and 4 uses the change-phone sender. Example: eventType 2 posts
        // to index/register/fgpass. Any other value returns here with no request and no callback.
        switch (eventType) {
            case 0:
                url = "index/register/newregSendMess";
                break;
            case 1:
            case 2:
            case 3:
                url = "index/register/fgpass";
                break;
            case 4:
                url = "index/register/upphonesendmsg";
                break;
            case 5:
                url = "index/register/newregSendMess";
                break;
            default:
                return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        DataLoad.newInstance().getRetrofitCall().post(url, map).enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean is_not_null, ResponseBody body) throws Exception {
                view.setEnabled(true);
                int a = 0;
                if (is_not_null) {
                    JSONObject jsonObject = new JSONObject(body.string());
                    JSONObject jsonObject2 = jsonObject.getJSONObject("status");
                    int succeed = jsonObject2.getInt("succeed");
                    if (succeed == 1) {
                        // On succeed 1 the result is data.statue from the reply; on failure a
                        // stays 0 and succeed 0 shows status.message or a fallback.
                        a = jsonObject.getJSONObject("data").getInt("statue");
                    } else if (succeed == 0) {
                        String message = jsonObject2.getString("message");
                        ToastUtils.makeText(context, is_String(message) ? message : "发送失败");
                    }
                }
                callCall.callback(a, code);
            }
        });
    }


    /**
     * 取消/点赞回复
     *
     * @param rid 回复id
     */
    public void reply_praise(final View view, String rid, final SuccessBooleanCall successBooleanCall) {
        // One endpoint toggles the like on a reply; the server's data text tells which way it
        // went.
        Map<String, String> map = new HashMap<>();
        map.put("rid", rid);
        map.put("guid", XtApp.getXtApp().getGuid());
        view.setEnabled(false);
        DataLoad.newInstance().getRetrofitCall().post("zone/route/reply?action=praise_reply", map).enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean is_not_null, ResponseBody body) throws Exception {
                view.setEnabled(true);
                // reqest is true when succeed is 1, and result is true only when data equals the
                // like-success text, as in praise_post. Example: succeed 1 with the unlike text
                // gives (true, false).
                boolean reqest = false, result = false;
                if (is_not_null) {
                    JSONObject jsonObject = new JSONObject(body.string());
                    JSONObject status = jsonObject.getJSONObject("status");
                    int a = status.getInt("succeed");
                    if (a == 1) {
                        reqest = true;
                        String data = jsonObject.getString("data");
                        ToastUtils.makeText(XtApp.getXtApp(), data);
                        result = data.equals("点赞成功");
                    } else if (a == 0) {
                        String msg = status.getString("message");
                        ToastUtils.makeText(XtApp.getXtApp(), is_String(msg) ? msg : "请求失败");
                    }
                }
                successBooleanCall.callback(reqest, result);
            }
        });
    }


    /**
     * 地区修改
     *
     * @param province 省
     * @param city     市或者市辖区
     * @param area     区
     */
    public void alter_address(final Context context, final View view, final String province, String city, String area, final SuccessCall successCall) {
        // Province, city and district go out under the keys sheng, shi and qu with the guid.
        view.setEnabled(false);
        Map<String, String> map = new HashMap<>();
        map.put("guid", XtApp.getXtApp().getGuid());
        map.put("sheng", province);
        map.put("shi", city);
        map.put("qu", area);
        DataLoad.newInstance().getRetrofitCall().post("index/Register/uparea", map).enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean is_not_null, ResponseBody body) throws Exception {
                boolean result = false;
                view.setEnabled(true);
                if (is_not_null) {
                    JSONObject jsonObject = new JSONObject(body.string());
                    //判断接口状态
                    if (jsonObject.getString("status").equals("y")) {
                        //状态码
                        JSONObject jsonObject1 = jsonObject.getJSONObject("error");
                        if (jsonObject1.getString("errorCode").equals("0")) {
                            JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                            // dou is the bonus the server grants for this edit. Example: dou=5
                            // shows the save message with "+5" appended, while dou=0 shows the
                            // plain save message.
                            int dou = jsonObject2.getInt("dou");
                            ToastUtils.makeText(context, dou == 0 ? "保存成功" : "保存成功，全品豆+" + dou);
                            result = true;
                        } else {
                            String error = jsonObject1.getString("errorMsg");
                            // An empty or null errorMsg falls back to the fixed failure text.
                            ToastUtils.makeText(context, error == null || error.equals("") ? "保存失败" : error);
                        }
                    }
                }
                successCall.callback(result);
            }
        });
    }

    /**
     * 修改年级
     *
     * @param position 修改索引
     */
    public void alter_grade(final Context context, final View view, final int position, final SuccessCall successCall) {
        // Returns at once, with no request or callback, when isUser from BaseClass rejects the
        // current state.
        if (!isUser()) return;
        if (view != null) view.setEnabled(false);
        Map<String, String> map = new HashMap<>();
        map.put("guid", XtApp.getXtApp().getGuid());
        // position indexes DataUtils.radio_id_new here and radio_name_new after success, so it
        // must be valid for both arrays or an ArrayIndexOutOfBoundsException is thrown. Example:
        // position 0 sends radio_id_new[0] turned into a string.
        map.put("grade", DataUtils.radio_id_new[position] + "");
        DataLoad.newInstance().getRetrofitCall().post("index/Register/upgrade", map).enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean is_not_null, ResponseBody body) throws Exception {
                if (view != null) view.setEnabled(true);
                boolean result = false;
                JSONObject jsonObject = new JSONObject(body.string());
                //判断接口状态
                if (jsonObject.getString("status").equals("y")) {
                    //状态码
                    JSONObject jsonObject1 = jsonObject.getJSONObject("error");
                    // On errorCode "0" the new grade name is written to the USER store first, so
                    // the saved grade matches the server before the callback runs.
                    if (jsonObject1.getString("errorCode").equals("0")) {
                        //用于同步到userBean
                        ShareHelper.newInstance().build(XtApp.getXtApp(), ShareMode.USER)
                                .put(ShareMode.USER_GRADE, DataUtils.radio_name_new[position])
                                .builder();

                        JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                        int dou = jsonObject2.getInt("dou");
                        // With a null successCall the bonus toast is skipped, so background grade
                        // syncs save silently; error toasts still appear.
                        if (successCall != null)
                            ToastUtils.makeText(context, dou == 0 ? "保存成功" : "保存成功，全品豆+" + dou);
                        result = true;

                    } else {
                        String error = jsonObject1.getString("errorMsg");
                        ToastUtils.makeText(context, error == null || error.equals("") ? "保存失败" : error);
                        result = false;
                    }
                }
                if (successCall != null) successCall.callback(result);
            }
        });
    }

    /**
     * 请求昵称修改
     */
    public void alter_name(final Context context, final View view, String name, boolean isBind, final SuccessCall successCall) {
        // The nickname request sends guid, nick and isdou "0"; isBind is not used by this method.
        view.setEnabled(false);
        Map<String, String> map = new HashMap<>();
        map.put("guid", XtApp.getXtApp().getGuid());
        map.put("nick", name);
        map.put("isdou", "0");
        DataLoad.newInstance().getRetrofitCall().post("index/Register/upnick", map).enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean is_not_null, ResponseBody body) throws Exception {
                view.setEnabled(true);
                boolean result = false;
                if (is_not_null) {
                    JSONObject jsonObject = new JSONObject(body.string());
                    //判断接口状态
                    if (jsonObject.getString("status").equals("y")) {
                        //状态码
                        JSONObject jsonObject1 = jsonObject.getJSONObject("error");
                        if (jsonObject1.getString("errorCode").equals("0")) {

                            JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                            // Even with errorCode "0", the change only counts when data.success is
                            // 1. Otherwise data.info, or a fallback, is shown and result stays
                            // false.
                            int a = jsonObject2.getInt("success");//不等于1修改失败
                            if (a == 1) {
                                int dou = jsonObject2.getInt("dou");
                                ToastUtils.makeText(context, dou == 0 ? "保存成功" : "保存成功，全品豆+" + dou);
                                result = true;
                            } else {
                                String error1 = jsonObject2.getString("info");
                                ToastUtils.makeText(context, is_String(error1) ? error1 : "保存失败");
                            }

                        } else {
                            String error = jsonObject1.getString("errorMsg");
                            ToastUtils.makeText(context, error == null || error.equals("") ? "保存失败" : error);
                        }
                    }
                }
                successCall.callback(result);
            }
        });
    }

    /**
     * 检测APP是否更新
     */
    public void is_updata(Context context, final SuccessDataCall successDataCall) {
        // The version check sends a fixed vcode in the query and passes the raw reply text to the
        // caller to interpret.
        DataLoad.newInstance().getRetrofitCall()
                .get("my/index/checkversion/?vcode=50206").enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean is_not_null, ResponseBody body) throws Exception {
                // A null body is passed on as null text instead of being read.
                successDataCall.callback(is_not_null, body == null ? null : body.string());
            }
        });
    }

    /**
     * 对课程的收藏/取消收藏
     *
     * @param isCollect 是否已收藏
     */
    public void course_collet(final Context context, final View view, boolean isCollect, String courseId, final SuccessCall successCall) {
        // The map is shared by both helpers: guid, course id and flag "2". The view is disabled
        // here and re-enabled by whichever helper handles the reply.
        view.setEnabled(false);
        Map<String, String> map = new HashMap<>();
        map.put("guid", XtApp.getXtApp().getGuid());
        map.put("id", courseId);
        map.put("flag", "2");
        // isCollect true means the course is already saved, so the delete GET runs; false runs the
        // collect POST.
        if (isCollect) clear_course_collect(context, view, map, successCall);
        else add_course_collect(context, view, map, successCall);
    }

    //对课程的收藏
    private void add_course_collect(final Context context, final View view, Map<String, String> map, final SuccessCall successCall) {
        // result starts true and is cleared for any succeed other than 1. Only succeed 0 adds the
        // server message toast.
        DataLoad.newInstance().getRetrofitCall().post("course/index/collect", map).enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean is_not_null, ResponseBody body) throws Exception {
                view.setEnabled(true);
                boolean result = true;
                JSONObject jsonObject = new JSONObject(body.string());
                JSONObject jsonObject1 = jsonObject.getJSONObject("status");
                int a = jsonObject1.getInt("succeed");
                if (a == 1) {
                    ToastUtils.makeText(context, "收藏成功");
                } else {
                    if (a == 0) {
                        String message = jsonObject1.getString("message");
                        ToastUtils.makeText(context, is_String(message) ? message : "收藏失败");
                    }
                    result = false;
                }
                successCall.callback(result);
            }
        });
    }

    //取消课程的收藏
    private void clear_course_collect(final Context context, final View view, Map<String, String> map, final SuccessCall successCall) {
        // Removal is a GET to delcollect. No body, or any succeed other than 1, reports false.
        DataLoad.newInstance().getRetrofitCall().get("course/index/delcollect", map).enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean is_not_null, ResponseBody body) throws Exception {
                view.setEnabled(true);
                boolean result = true;
                if (is_not_null) {
                    JSONObject jsonObject = new JSONObject(body.string());
                    JSONObject jsonObject1 = jsonObject.getJSONObject("status");
                    int a = jsonObject1.getInt("succeed");
                    if (a == 1) {
                        ToastUtils.makeText(context, "取消收藏成功");
                    } else {
                        if (a == 0) {
                            String message = jsonObject1.getString("message");
                            ToastUtils.makeText(context, is_String(message) ? message : "取消收藏成功");
                        }
                        result = false;
                    }
                } else {
                    result = false;
                }
                successCall.callback(result);
            }
        });
    }

    /**
     * 对直播课程的收藏/取消收藏
     *
     * @param cId  课程id
     * @param call 回调参数
     */
    public void sopcast_courseCollect(final Context context, View view, String cId, final SuccessBooleanCall call) {
        // One GET toggles the live-course favourite; the reply's data.info tells which state it
        // ended in.
        Map<String, String> map = new HashMap<>();
        map.put("cid", cId);
        map.put("guid", XtApp.getXtApp().getGuid());
        view.setEnabled(false);
        DataLoad.newInstance().getRetrofitCall().get("live?action=live.canclecollection", map).enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean is_not_null, ResponseBody body) throws Exception {
                view.setEnabled(true);
                boolean result = false, collect = false;
                if (is_not_null) {
                    JSONObject jsonObject = new JSONObject(body.string());
                    String str = jsonObject.getString("status");
                    if (str.equals("y")) {
                        //是否取消
                        result = true;
                        // data.info equal to "del success" means the favourite was removed
                        // (collect false). Any other info text is taken as saved (collect true).
                        JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                        String info = jsonObject1.getString("info");
                        //collect 为true 收藏为false 取消
                        if (info.equals("del success")) {
                            collect = false;
                            ToastUtils.makeText(context, "取消收藏成功");
                        } else {
                            collect = true;
                            ToastUtils.makeText(context, "收藏成功");
                        }
                    } else if (str.equals("n")) {
                        String err = jsonObject.getJSONObject("error").getString("errorMsg");
                        ToastUtils.makeText(context, is_String(err) ? err : "请求失败");
                    }
                }
                // result is true only for status "y"; on "n" the error message is shown and
                // collect stays false.
                call.callback(result, collect);
            }
        });
    }

    /**
     * 创建订单
     */
    public void create_indent(Context context, View view, String id, String courseType, String promotionCode, SuccessObjectCall call) {
        // Uses the null-tolerant setEnabled helper, so callers may pass a null view.
        setEnabled(view, false);
        DataLoad.newInstance().getRetrofitCall().indent_create(XtApp.getXtApp().getGuid(), id, courseType, promotionCode).enqueue(new DataCallback<IndentBean>() {
            @Override
            public void onSuccess(boolean is_not_null, IndentBean body) throws Exception {
                setEnabled(view, true);
                IndentBean.DataBean bean = null;
                if (is_not_null && body != null) {
                    if (body.getStatus().equals("y") && body.getData() != null) {
                        bean = body.getData();
                    }
                }
                // The callback gets true with the order data only when status is "y" and data is
                // present; otherwise (false, null).
                call.callback(bean == null ? false : true, bean);
                // The failure toast runs after the callback; when courseType equals "9" it shows
                // the already-bought text instead of the generic failure.
                if (bean == null)
                    ToastUtils.makeText(context, courseType.equals("9") ? "已购买" : "创建订单失败");
            }
        });
    }

    /**
     * 创建订单
     */
    public void create_indent(Context context, View view, String id, String courseType, SuccessObjectCall call) {
        // Same as the overload above with a null promotion code.
        setEnabled(view, false);
        DataLoad.newInstance()
                .getRetrofitCall()
                .indent_create(XtApp.getXtApp().getGuid(), id, courseType, null)
                .enqueue(new DataCallback<IndentBean>() {
                    @Override
                    public void onSuccess(boolean is_not_null, IndentBean body) throws Exception {
                        setEnabled(view, true);
                        IndentBean.DataBean bean = null;
                        if (is_not_null && body != null) {
                            if (body.getStatus().equals("y") && body.getData() != null) {
                                bean = body.getData();
                            }
                        }
                        call.callback(bean == null ? false : true, bean);
                        if (bean == null)
                            ToastUtils.makeText(context, courseType.equals("9") ? "已购买" : "创建订单失败");
                    }
                });
    }

    /**
     * 创建订单
     */
    public void create_indent1(Context context, View view, String id, String number, SuccessObjectCall call) {
        setEnabled(view, false);
        // Passes the guid, id and number plus the fixed values 9 and 3 to indent_create1; success
        // and failure are judged as in create_indent.
        DataLoad.newInstance().getRetrofitCall().indent_create1(XtApp.getXtApp().getGuid(), id, number, 9, 3).enqueue(new DataCallback<IndentBean>() {
            @Override
            public void onSuccess(boolean is_not_null, IndentBean body) throws Exception {
                setEnabled(view, true);
                IndentBean.DataBean bean = null;
                if (is_not_null && body != null) {
                    if (body.getStatus().equals("y") && body.getData() != null) {
                        bean = body.getData();
                    }
                }
                call.callback(bean == null ? false : true, bean);
                if (bean == null) {
                    ToastUtils.makeText(context, "创建订单失败");
                }
            }
        });
    }


    /**
     * 取消订单
     *
     * @param c_id 课程id
     * @param oid  订单id
     * @param type 课程类型
     */
    public void clear_indent(Context context, View view, String c_id, String oid, String type, final SuccessCall call) {
        // Cancelling an order sends course id, order id, guid and type as query parameters.
        Map<String, String> map = new HashMap<>();
        map.put("cid", c_id);
        map.put("oid", oid);
        map.put("guid", XtApp.getXtApp().getGuid());
        map.put("type", type);
        view.setEnabled(false);
        DataLoad.newInstance().getRetrofitCall()
                .get("pay/index/index?action=pay.cancelorder", map)
                .enqueue(new DataCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(boolean is_not_null, ResponseBody body) throws Exception {
                        view.setEnabled(true);
                        boolean result = false;
                        if (is_not_null) {
                            JSONObject jsonObject = new JSONObject(body.string());
                            String str = jsonObject.getString("status");
                            if (str.equals("y")) {
                                String info = jsonObject.getJSONObject("data").getString("info");
                                // Success needs both status "y" and data.info equal to "success";
                                // anything else, including no body, reports false.
                                if (info.equals("success")) {
                                    result = true;
                                }
                            }
                        }
                        call.callback(result);
                        // The result toast is shown after the callback for both outcomes.
                        ToastUtils.makeText(context, result ? "取消订单成功" : "取消订单失败");
                    }
                });
    }

    /**
     * 全品豆
     *
     * @param order_id 订单id
     */
    public void quanpin_Bean(final Context context, String order_id, final SuccessDataCall successCall) {
        // The points lookup for an order returns the raw body text to the caller without parsing.
        Map<String, String> map = new HashMap<>();
        map.put("guid", XtApp.getXtApp().getGuid());
        map.put("orderid", order_id);
        DataLoad.newInstance().getRetrofitCall()
                .get("pay/index/index?action=pay.getpoint", map)
                .enqueue(new DataCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(boolean is_not_null, ResponseBody body) throws Exception {
                        successCall.callback(is_not_null, body.string());
                    }
                });
    }

    /**
     * 学校的修改
     */
    public void alter_school(Context context, final View view, Map<String, String> map, final SuccessCall successCall) {
        // The caller builds the whole form map, including any guid; this method adds nothing to
        // it.
        view.setEnabled(false);
        DataLoad.newInstance().getRetrofitCall().post("index/Register/upschool", map).enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean is_not_null, ResponseBody body) throws Exception {
                view.setEnabled(true);
                boolean result = false;
                if (is_not_null) {
                    JSONObject jsonObject = new JSONObject(body.string());
                    if (jsonObject.getString("status").equals("y")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("error");
                        // errorCode "0" is success; data.dou adds the bonus amount to the toast,
                        // as in alter_address.
                        if (jsonObject1.getString("errorCode").equals("0")) {
                            JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                            int a = jsonObject2.getInt("dou");
                            ToastUtils.makeText(context, a == 0 ? "修改成功" : "修改成功，全品豆 +" + a);
                            result = true;
                        } else {
                            String error = jsonObject1.getString("errorMsg");
                            ToastUtils.makeText(context, is_String(error) ? error : "修改失败");
                        }
                    }
                }
                successCall.callback(result);
            }
        });
    }

    //获取首页学科信息
    public void getSubject(Context context, String guid, String grade, String terms, final SuccessObjectCall call) {
        // A grade that is_String rejects is replaced with "2" before the request is sent.
        DataLoad.newInstance()
                .getRetrofitCall()
                .home_subjectList(guid, !is_String(grade) ? "2" : grade, terms)
                .enqueue(new DataCallback<HomeSubectListBean>() {
                    @Override
                    public void onSuccess(boolean is_not_null, HomeSubectListBean body) throws Exception {
                        // Reports true with data.info only when that list is non-empty; an empty
                        // list, a missing data or no body reports (false, null).
                        if (is_not_null && body.getData() != null) {
                            if (body.getData().getInfo() != null
                                    && body.getData().getInfo().size() > 0) {
                                call.callback(true, body.getData().getInfo());
                                return;
                            }
                        }
                        call.callback(false, null);
                    }
                });
    }

    //VIP课程领取
    public void vip_buy_course(final View view, String cid, final SuccessCall successCall) {
        // Claims a course for a member by posting guid and cid; the view stays disabled until the
        // reply arrives.
        Map<String, String> map = new HashMap<>();
        map.put("guid", XtApp.getXtApp().getGuid());
        map.put("cid", cid);
        view.setEnabled(false);
        DataLoad.newInstance()
                .getRetrofitCall()
                .post("member?action=member.getcourse", map)
                .enqueue(new DataCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(boolean is_not_null, ResponseBody body) throws Exception {
                        view.setEnabled(true);
                        boolean result = false;
                        if (is_not_null) {
                            JSONObject jsonObject = new JSONObject(body.string());
                            // Success needs status "y" and error.errorCode "0"; other codes show
                            // error.errorMsg when is_String accepts it.
                            if (jsonObject.getString("status").equals("y")) {
                                JSONObject jsonObject1 = jsonObject.getJSONObject("error");
                                if (jsonObject1.getString("errorCode").equals("0")) {
                                    result = true;
                                    ToastUtils.makeText(XtApp.getXtApp(), "领取成功");
                                } else {
                                    String error = jsonObject1.getString("errorMsg");
                                    ToastUtils.makeText(XtApp.getXtApp(), is_String(error) ? error : "领取成功");
                                }
                            }
                        }
                        successCall.callback(result);
                    }
                });
    }

    //全品豆卡充值
    public void card_num_bean(Context context, final View view, String card_num, final SuccessCall successCall) {
        // Recharges with a card number: guid and cardnum are posted, and the view is disabled
        // until the reply.
        Map<String, String> map = new HashMap<>();
        map.put("guid", XtApp.getXtApp().getGuid());
        map.put("cardnum", card_num);
        view.setEnabled(false);
        DataLoad.newInstance().getRetrofitCall()
                .post("my/card/cardRpoint", map).enqueue(new DataCallback<ResponseBody>() {
            @Override
            public void onSuccess(boolean is_not_null, ResponseBody body) throws Exception {
                view.setEnabled(true);
                boolean result = false;
                JSONObject jsonObject = new JSONObject(body.string());
                jsonObject = jsonObject.getJSONObject("status");
                // jsonObject now holds the status object, so succeed and message are both read
                // from it.
                int a = jsonObject.getInt("succeed");
                if (a == 1) {
                    result = true;
                    ToastUtils.makeText(context, "充值成功");
                } else if (a == 0) {
                    String msg = jsonObject.getString("message");
                    ToastUtils.makeText(context, is_String(msg) ? msg : "充值成功");
                }
                successCall.callback(result);
            }
        });
    }

    /**
     * 设置课时的时长
     *
     * @param kid   课时id
     * @param pkid  课时包id
     * @param gId   组别id
     * @param time  学习时长
     * @param stime 视频总时长
     */
    public void set_time_cousre(String kid, String pkid, String gId, String time, String stime) {
        // Watch time is reported only when a guid is present; otherwise nothing is sent.
        if (is_String(XtApp.getXtApp().getGuid())) {
            Map<String, String> map = new HashMap<>();
            map.put("guid", XtApp.getXtApp().getGuid());
            String url;
            // A group id accepted by is_String routes to the group endpoint with keys user_length,
            // video_length, gid, pid and kid. Otherwise the course endpoint gets the same values
            // as mtime, sumtime, keid and pkid.
            if (is_String(gId)) {
                map.put("user_length", time);
                map.put("video_length", stime);
                map.put("gid", gId);
                map.put("pid", pkid);
                map.put("kid", kid);
                url = "GroupPackage/index/route?action=group.setVideoTime";
            } else {
                map.put("mtime", time);
                map.put("sumtime", stime);
                map.put("keid", kid);
                map.put("pkid", pkid);
                url = "course/index/newsetketime";
            }
            // The reply is ignored, and nothing reports back to the caller.
            DataLoad.newInstance().getRetrofitCall().post(url, map).enqueue(new DataCallback<ResponseBody>() {
                @Override
                public void onSuccess(boolean is_not_null, ResponseBody body) throws Exception {
                }
            });
        }
    }

    /**
     * Null-tolerant enable toggle used by the order methods, whose view argument may be null.
     */
    private void setEnabled(View view, boolean is_enable) {
        if (view != null) view.setEnabled(is_enable);
    }

    /**
     * Result of send_newpeople_sayhellow: request is true only when the reply's status is "y".
     */
    public interface SendNewPeople_SayHellow {
        /**
         * 新人打招呼
         */

        void call(boolean request);

    }

    //上传头像监听
    public interface UploadHead {
        /**
         * is_success carries the outcome of an avatar upload.
         */
        void call(boolean is_success);
    }

    /**
     * 修改个人背景
     */
    public interface Personal_Back {
        /**
         * Result of personal_back: true only when the server reported succeed 1.
         */
        void callback(boolean is_success);
    }

}
