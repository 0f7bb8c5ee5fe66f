/*
 * Handles push broadcasts selected by the integer "action" extra: 10001 carries a JSON payload,
 * and 10002 carries a client id that is posted to the server for the logged-in user. For a payload
 * whose flag is "1" it sets notifyFlag, lights the home red icon and rings or shows a notification
 * when the message qualifies. It then refreshes the matching fragment held in MessageActivity.slf.
 * Notification ids come from the static counter id and are also stored in
 * MChatApplication.notificationArray, which clearNotification uses to cancel them and reset the
 * counter.
 */
package com.miberia.canpoint.wenba.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.app.NotificationCompat;

import com.miberia.canpoint.wenba.R;
import com.miberia.canpoint.wenba.app.MChatApplication;
import com.miberia.canpoint.wenba.app.VolleyGetJson;
import com.miberia.canpoint.wenba.manager.UrlManager;
import com.miberia.canpoint.wenba.ui.HomeActivity;
import com.miberia.canpoint.wenba.ui.MessageActivity;
import com.miberia.canpoint.wenba.ui.fragment.MessageListFragment;
import com.miberia.canpoint.wenba.ui.fragment.SocietyMessageFragment;
import com.miberia.canpoint.wenba.util.AppTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {
    /**
     * Next notification id. Starts at 0 and is reset to 0 by clearNotification, so live ids stay
     * consecutive from 0.
     */
    private static int id = 0;
    public static boolean notifyFlag = false;
    private Handler h;

    public static void clearNotification(Context cxt) {
        if (MChatApplication.notificationArray.size() > 0) {
            NotificationManager notificationManager = (NotificationManager) cxt.getSystemService(Context.NOTIFICATION_SERVICE);
            for (int i = 0; i < MChatApplication.notificationArray.size(); i++) {
                // Cancels ids 0 to size-1. These match the ids shown because each notify uses the
                // current counter and the counter restarts at 0 after every clear. For example,
                // three notifications get ids 0, 1 and 2.
                notificationManager.cancel(i);
            }
            MChatApplication.notificationArray.clear();
            id = 0;
        }
    }

    private void showNotification(Context cxt, String title, String content) {
        NotificationManager notificationManager = (NotificationManager) cxt.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(cxt, MessageActivity.class);
        PendingIntent contentItent = PendingIntent.getActivity(cxt, 0, notificationIntent, 0);
        Notification builder = new NotificationCompat.Builder(cxt)
                .setSmallIcon(R.drawable.icon)
                .setContentText(content)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setTicker(content)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setContentIntent(contentItent)
                .build();
        builder.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        MChatApplication.notificationArray.add(id);
        // Uses the id just recorded, then increments it, keeping the list and the counter in step.
        notificationManager.notify(id++, builder);
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        context.getSharedPreferences("guid", Context.MODE_PRIVATE);
        switch (bundle.getInt("action")) {
            case 10001: // 收到透传消息
                // When the delayed message fires, the handler reloads the society-message fragment
                // in slot 1.
                h = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        ((SocietyMessageFragment) MessageActivity.slf[1]).loadData(true);
                    }
                };

                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    String data = new String(payload);
                    try {
                        JSONObject json = new JSONObject(data);
                        // Only flag "1" messages take any action; others are parsed and ignored.
                        if (json.getString("flag").equals("1")) {
                            String content = json.getJSONObject("data").getString("content");
                            PushReceiver.notifyFlag = true;
                            // Without a "tag" field in data, tag becomes -1, which routes the
                            // message to the society-message refresh below.
                            int tag = json.getJSONObject("data").optInt("tag", -1);
                            // Alerts only when the content contains either of the two phrases, or
                            // when tag is 1.
                            if (content.matches("(.*@了你.*)|(.*邀请你加入学社.*)") || tag == 1) {
                                // Rings in place while the app is in the foreground; from the
                                // background it posts a system notification that opens
                                // MessageActivity.
                                if (!AppTools.isBackground(MChatApplication.getInstance())) {
                                    AppTools.ring(context);
                                } else {
                                    showNotification(context, "全品问吧", content);
                                }
                            }
                            // The red icon is set for every flag "1" message, whether or not an
                            // alert was raised.
                            HomeActivity.redIcon(true);
                            //消息中心
                            if (MessageActivity.slf[0] != null && tag == 1) {
                                //私信
                                ((MessageListFragment) MessageActivity.slf[0]).loadData(true);
                            }

                            // Untagged messages refresh slot 1 one second later through the
                            // handler, and only if that fragment exists.
                            if (MessageActivity.slf[1] != null && tag == -1) {
                                //学社消息
                                h.sendEmptyMessageDelayed(1, 1000);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 10002: // 收到clientid
                // Tourist sessions skip the client id upload.
                if (!AppTools.isTouristReturn()) {
                    String cid = bundle.getString("clientid");
                    Map<String, String> request = new HashMap<String, String>();
                    request.put("clientid", cid);
                    request.put("guid", MChatApplication.userModel.getGuid());
                    // The server response is not used; the callback body is empty.
                    MChatApplication.getInstance().getJsonInfo(UrlManager.CLIENTID,
                            "POST", request, new VolleyGetJson() {
                                @Override
                                public void getJson(String json) {
                                    //上传cid接口
                                }
                            }, null);
                }
                break;
            default:
                break;
        }
    }

}
