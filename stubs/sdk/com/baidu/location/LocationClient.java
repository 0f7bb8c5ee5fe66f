// Stand-in for Baidu's location client: no device here, so each start() reports once, on the main looper,
// the position in the system property baidu.location ("lat,lng"), or Baidu's "no fix" value 4.9E-324 without it.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * The option is ignored, so each start() gives one report whatever scan interval is set.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        String[] at = System.getProperty("baidu.location", "4.9E-324,4.9E-324").split(",");
        final BDLocation location = new BDLocation(Double.parseDouble(at[0].trim()), Double.parseDouble(at[1].trim()));
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
