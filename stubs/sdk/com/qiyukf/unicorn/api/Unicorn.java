// Stand-in for the QiYu (七鱼) customer-service SDK: no service desk is reachable here, so the chat screen
// is never opened.
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {

    public static boolean init(Context context, String appKey) {
        return true;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
    }
}
