/*
 * Handles QR scanning: openScan starts the library's capture screen, endScan reads its result, and
 * initEnd routes the decoded text by its content. Text starting with "CZ" is treated as a study
 * card and looked up on the server. Outside scan mode, web addresses go to initUri, which sends
 * course and login codes to the server, opens membership pages directly and hands any other
 * address to the system. Each network path shows a loading layout on the passed BaseActivity and
 * hides it when the callback arrives.
 */
package com.miberia.canpoint.wenba.xuetang.zxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.miberia.canpoint.wenba.xuetang.activity.LoginActivity;
import com.miberia.canpoint.wenba.xuetang.activity.MemberActivity;
import com.miberia.canpoint.wenba.xuetang.activity.ScanCardActivity;
import com.miberia.canpoint.wenba.xuetang.activity.ScanLoginActivity;
import com.miberia.canpoint.wenba.xuetang.activity.base.BaseActivity;
import com.miberia.canpoint.wenba.xuetang.activity.course.ComboDetailActivity;
import com.miberia.canpoint.wenba.xuetang.activity.course.FreeDetailActivity;
import com.miberia.canpoint.wenba.xuetang.activity.home.sopcast.SopcastDetailActivity;
import com.miberia.canpoint.wenba.xuetang.app.XtApp;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataCallback;
import com.miberia.canpoint.wenba.xuetang.retrofit.DataLoad;
import com.uuzuche.lib_zxing.DisplayUtil;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ZxingUtils {

    /**
     * Shared instance returned by newInstance, created on the first call.
     */
    private static ZxingUtils zxingUtils;

    public static ZxingUtils newInstance() {
        if (zxingUtils == null) {
            synchronized (ZxingUtils.class) {
                zxingUtils = new ZxingUtils();
            }
        }
        return zxingUtils;
    }

    //zxing
    public void init(Context context) {
        // Copies this device's display metrics into the scanning library's static DisplayUtil
        // fields. Pixel sizes are scaled by 6/5 with integer division, so a 1080 x 1920 screen
        // stores 1296 x 2304, while the dip sizes use the unscaled pixels.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        DisplayUtil.density = dm.density;
        DisplayUtil.densityDPI = dm.densityDpi;
        DisplayUtil.screenWidthPx = dm.widthPixels * 6 / 5;
        DisplayUtil.screenhightPx = dm.heightPixels * 6 / 5;
        DisplayUtil.screenWidthDip = DisplayUtil.px2dip(context, dm.widthPixels);
        DisplayUtil.screenHightDip = DisplayUtil.px2dip(context, dm.heightPixels);
    }

    //requestCode
    public static final int SCAN = 10000;

    //打开二维码扫描
    public void openScan(Activity activity) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        activity.startActivityForResult(intent, SCAN);
    }

    //二维码的结束
    public void endScan(BaseActivity activity, int requestCode, Intent data, boolean is_scan) {
        // Does nothing when the request code differs, no data came back or the data has no extras.
        // Result type 1 carries the decoded text, type 2 means decoding failed, and any other type
        // is ignored.
        if (requestCode == SCAN && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.getInt("result_type") == 1) {
                initEnd(activity, bundle.getString("result_string"), is_scan);
            } else if (bundle.getInt("result_type") == 2) {
                ToastUtils.makeText(activity, "解析二维码失败");
            }
        }
    }

    private void initEnd(BaseActivity context, String qr_content, boolean is_scan) {
        // A study card code is "CZ", then the card number, then an 8-character password. Example:
        // "CZ123ABCDEFGH" (13 characters) gives card number "123" and password "ABCDEFGH". Codes
        // of ten characters or fewer are rejected because they would leave no card number.
        if (qr_content.startsWith("CZ")) {
            if (qr_content.length() <= 10) {
                ToastUtils.makeText(context, "学习卡不存在");
                return;
            }

            final String passwrod = qr_content.substring(qr_content.length() - 8, qr_content.length());
            String cardNum = qr_content.substring(2, qr_content.length() - 8);

            Map<String, String> param = new HashMap<>();
            param.put("cardNum", cardNum);
            param.put("cardPwd", passwrod);
            context.showLoadLayout("解析二维码...");
            // The card lookup uses a full address, while the course and login requests below pass
            // relative action paths.
            DataLoad.newInstance().getRetrofitCall().get("http://agent.studyportal.example/SysApi/api?action=cardInfo", param)
                    .enqueue(new DataCallback<ResponseBody>() {
                        @Override
                        public void onSuccess(boolean is_success, ResponseBody data) throws Exception {
                            // The loading layout is hidden before the success check, so it closes
                            // on both outcomes.
                            context.hindLoadLayout();
                            if (is_success) {
                                JSONObject object = new JSONObject(data.string());
                                int card_state = object.getJSONObject("error").getInt("errorCode");
                                // Error codes 1 and 2 both open the card screen, with card_tag
                                // true only for code 1. Any other code shows nothing after the
                                // loading layout closes.
                                if (card_state == 1 || card_state == 2) {
                                    String money = object.getJSONObject("data").getString("money");
                                    // Drops the fractional part, so "50.00" becomes "50".
                                    if (money.contains(".")) {
                                        money = money.substring(0, money.indexOf("."));
                                    }
                                    Intent scan_intent = new Intent(context, ScanCardActivity.class);
                                    scan_intent.putExtra("card_cost", money);
                                    scan_intent.putExtra("card_psw", passwrod);
                                    scan_intent.putExtra("card_tag", card_state == 1);
                                    context.startActivityForResult(scan_intent, 21);
                                }
                            } else {
                                ToastUtils.makeText(context, "不是正确的学习卡二维码");
                            }
                        }
                    });
        } else if (is_scan) {
            ToastUtils.makeText(context, "无码识别这个二维码");
        } else if (qr_content.startsWith("http://") || qr_content.startsWith("https://")) {
            //活动页面  课程页面  登录页面   购买套餐页面
            initUri(context, qr_content);
        } else {
            ToastUtils.makeText(context, "无码识别这个二维码");
        }
    }

    private void initUri(BaseActivity context, String qr_content) {
        // Course, free-course and package detail addresses, over http or https, are sent to the
        // server, which resolves them into a type and an id.
        if (qr_content.startsWith("https://m.studyportal.example/live/course-")
                || qr_content.startsWith("https://m.studyportal.example/free/d-")
                || qr_content.startsWith("https://m.studyportal.example/pack/pack/detail?packid=")
                || qr_content.startsWith("http://m.studyportal.example/live/course-")
                || qr_content.startsWith("http://m.studyportal.example/free/d-")
                || qr_content.startsWith("http://m.studyportal.example/pack/pack/detail?packid=")) {
            Map<String, String> param = new HashMap<>();
            param.put("url", qr_content);
            context.showLoadLayout("识别课程信息...");
            DataLoad.newInstance().getRetrofitCall().post("lead?action=lead.newqrcode", param)
                    .enqueue(new DataCallback<ResponseBody>() {
                        @Override
                        public void onSuccess(boolean is_success, ResponseBody data) throws Exception {
                            context.hindLoadLayout();
                            if (is_success) {
                                JSONObject object = new JSONObject(data.string());
                                if (object.getString("status").equals("y")) {
                                    JSONObject follw_data = object.getJSONObject("data");
                                    if (follw_data != null) {
                                        // Type 3 opens ComboDetailActivity, type 2
                                        // FreeDetailActivity and type 1 SopcastDetailActivity,
                                        // each with the id as course_id; other types do nothing.
                                        int type = follw_data.getInt("type");
                                        String id = follw_data.getString("id");
                                        switch (type) {
                                            case 3:
                                                context.intentString(ComboDetailActivity.class, "course_id", id);
                                                break;
                                            case 2:
                                                context.intentString(FreeDetailActivity.class, "course_id", id);
                                                break;
                                            case 1:
                                                context.intentString(SopcastDetailActivity.class, "course_id", id);
                                                break;
                                        }
                                    }
                                }
                            }
                        }
                    });
        } else if ((qr_content.startsWith("https://m.studyportal.example/app?code=CPPC-LOGIN-FROM-APP:")
                || qr_content.startsWith("http://m.studyportal.example/app?code=CPPC-LOGIN-FROM-APP:"))
                && qr_content.lastIndexOf(":") < (qr_content.length() - 1)) {
            // A login code needs text after its last colon, and that text becomes the token, so
            // "...APP:abc" yields "abc". A token that itself contains a colon keeps only the part
            // after the final colon.
            final String login_content = qr_content.substring(qr_content.lastIndexOf(":") + 1, qr_content.length());
            Map<String, String> param = new HashMap<>();
            param.put("token", login_content);
            context.showLoadLayout("识别登录信息...");
            DataLoad.newInstance().getRetrofitCall().post("free?action=free.upqrcode", param)
                    .enqueue(new DataCallback<ResponseBody>() {
                        @Override
                        public void onSuccess(boolean is_success, ResponseBody data) throws Exception {
                            context.hindLoadLayout();
                            if (is_success) {
                                JSONObject object = new JSONObject(data.string());
                                if (object.getString("status").equals("y") &&
                                        object.getJSONObject("data").getInt("info") == 1) {
                                    //登录
                                    if (XtApp.getXtApp().getGuid().equals("")) {
                                        // An empty guid is treated as no signed-in user. In that
                                        // case the login screen opens with login_tag 2 and the
                                        // token, under request code 1; otherwise ScanLoginActivity
                                        // receives the token directly.
                                        Intent intent = new Intent(context, LoginActivity.class);
                                        intent.putExtra("login_tag", 2);
                                        intent.putExtra("login_scan_content", login_content);
                                        context.startActivityForResult(intent, 1);
                                    } else {
                                        Intent intent = new Intent(context, ScanLoginActivity.class);
                                        intent.putExtra("login_scan_content", login_content);
                                        context.startActivity(intent);
                                    }
                                } else {
                                    // A rejected reply and a failed request both show the same
                                    // invalid-code toast.
                                    ToastUtils.makeText(context, "当前二维码无效");
                                }
                            } else {
                                ToastUtils.makeText(context, "当前二维码无效");
                            }
                        }
                    });
        } else if (qr_content.startsWith("http://m.studyportal.example/pay/vip/newvipbuy?aid=")
                || qr_content.startsWith("https://m.studyportal.example/pay/vip/newvipbuy?aid=")) {
            // The id is everything after the last '=', so "...?aid=42" yields "42"; an empty id
            // opens nothing.
            String id = qr_content.substring(qr_content.lastIndexOf("=") + 1, qr_content.length());
            if (id.length() > 0) {
                Intent intent = new Intent(context, MemberActivity.class);
                intent.putExtra("member_id", id);
                context.startActivity(intent);
            }
        } else if (qr_content.startsWith("https://m.studyportal.example/pay/vip/vipbuy?agent=")
                || qr_content.startsWith("http://m.studyportal.example/pay/vip/vipbuy?agent=")) {
            String id = qr_content.substring(qr_content.lastIndexOf("=") + 1, qr_content.length());
            if (id.length() > 0) {
                Intent intent = new Intent(context, MemberActivity.class);
                intent.putExtra("member_id", id);
                // member_tag 1 is sent only for this agent address form; the aid form sends
                // member_id alone.
                intent.putExtra("member_tag", 1);
                context.startActivity(intent);
            }
        } else {
            // Any other address is handed to whichever app handles a VIEW intent for the parsed
            // URI.
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(qr_content);
            intent.setData(uri);
            context.startActivity(intent);
        }
    }
}
