/*
 * Callback reporting success plus string content; implementations may throw.
 */
package com.miberia.canpoint.wenba.xuetang.retrofit.io.uri_io;

/**
 * @Purpose : 任务中可能会请求服务器，比如请求逻辑需要服务端配合，就需要一个回调，此接口是其中一种
 */

public interface SuccessDataCall {
    void callback(boolean isSuccess, String content) throws Exception;

}
