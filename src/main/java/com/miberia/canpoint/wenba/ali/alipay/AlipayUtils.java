/*
 * Runs an Alipay payment on a new thread and posts the result map back through the caller's
 * Handler. The caller must pass messages with what set to SDK_PAY_FLAG to endAlipay, which turns
 * the map into a success flag for an AlipayIO callback.
 */
package com.miberia.canpoint.wenba.ali.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.miberia.canpoint.wenba.xuetang.config.ToastUtils;

import java.util.Map;

/**
 * 支付宝支付
 */
public class AlipayUtils {
    private static final int SDK_PAY_FLAG = 2;//与页面倒计时的 1 区分
    private static AlipayUtils alipayUtils;

    /**
     * Lazily created on the first call and reused afterwards.
     */
    public static AlipayUtils newInstance() {
        if (alipayUtils == null) {
            alipayUtils = new AlipayUtils();
        }
        return alipayUtils;
    }

    /**
     * 调起支付，支付结果发给 handler，由 endAlipay 处理
     *
     * @param orderInfo 服务器签好的订单信息
     */
    public void openAlipay(final Activity activity, final String orderInfo, final Handler handler) {
        new Thread() {
            @Override
            public void run() {
                // payV2 blocks until the payment finishes, which is why it runs off the calling
                // thread.
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                handler.sendMessage(handler.obtainMessage(SDK_PAY_FLAG, result));
            }
        }.start();
    }

    /**
     * 支付结果，resultStatus 为 9000 时成功
     */
    public void endAlipay(Activity activity, Message msg, AlipayIO alipayIO) {
        Map<String, String> result = (Map<String, String>) msg.obj;
        // A missing or different resultStatus counts as failure: the toast is shown and the
        // callback still receives false.
        boolean success = "9000".equals(result.get("resultStatus"));
        if (!success) {
            ToastUtils.makeText(activity, "支付失败");
        }
        alipayIO.callback(success);
    }
}
