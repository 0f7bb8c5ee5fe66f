/*
 * Progress listener taking a progress count, a total and a done flag.
 */
package com.miberia.canpoint.wenba.xuetang.retrofit.plan;

/**
 * @Purpose: 下载进度回调
 */

public interface PlanCallBack {

    void onProgress(long progress, long total, boolean done);
}
