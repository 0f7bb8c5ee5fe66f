/*
 * Base Retrofit callback that funnels every outcome into the abstract onSuccess(flag, body). A 2xx
 * response goes through success with true, while non-2xx responses and transport errors reach
 * fail, which reports false. If the true call throws, the exception is logged and onSuccess runs
 * again with false, so a subclass can see both calls for one response.
 */
package com.miberia.canpoint.wenba.xuetang.retrofit;

import android.content.Context;

import com.miberia.canpoint.wenba.xuetang.config.LogUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class DataCallback<T> implements Callback<T> {

    private Context context;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Non-2xx responses are routed into onFailure, so the subclass gets onSuccess(false, null)
        // rather than the error body.
        if (response.isSuccessful())success(true, response.body() );
        else onFailure(call, new Throwable(response.message()));
    }

    public void success(boolean isSuccess , T body){
        if (isSuccess){
            try {
                onSuccess(isSuccess,body);
            } catch (Exception e) {
                LogUtils.exception("解析数据异常："+e.getMessage());
                fail(body);
            }
        }else fail(body);
    }

    public void fail(T body){
        try {
            // Exceptions thrown by this false call are discarded, so a throwing handler cannot
            // re-enter fail.
            onSuccess(false,body);
        } catch (Exception e) { }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        fail(null);
        if( t instanceof SocketTimeoutException || t instanceof ConnectException )
            LogUtils.exception("服务器请求超时：");
        else LogUtils.exception("解析数据异常："+t.getMessage());
    }

    public abstract void onSuccess(boolean isSuccess , T info)  throws Exception;
}
