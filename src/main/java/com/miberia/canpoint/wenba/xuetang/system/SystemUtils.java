/*
 * Reports whether a network is connected, whether that network is Wi-Fi, and whether external
 * storage is mounted, through one lazily created instance.
 */
package com.miberia.canpoint.wenba.xuetang.system;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

/**
 * @Purpose : 网络与存储状态
 */
public class SystemUtils {

    private static SystemUtils systemUtils;

    public static SystemUtils newInstance() {
        if (systemUtils == null) {
            systemUtils = new SystemUtils();
        }
        return systemUtils;
    }

    private NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns null when no network is active, which both checks treat as disconnected.
        return manager.getActiveNetworkInfo();
    }

    public boolean isNetwork(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public boolean isWifiConnected(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        // Mobile data or Ethernet return false even when connected.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public boolean isSdCard() {
        // Only a read-write mount counts; a read-only card returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
