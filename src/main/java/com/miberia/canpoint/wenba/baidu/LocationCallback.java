/*
 * Receives each Baidu location fix forwarded by LocationClientManger's listener.
 */
package com.miberia.canpoint.wenba.baidu;

import com.baidu.location.BDLocation;

public interface LocationCallback {
    void callbcak(BDLocation location);
}
