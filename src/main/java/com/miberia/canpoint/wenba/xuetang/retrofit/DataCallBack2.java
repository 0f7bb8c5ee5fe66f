/*
 * Retrofit callback with empty response and failure handlers, so any call given it drops every
 * result.
 */
package com.miberia.canpoint.wenba.xuetang.retrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DataCallBack2<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
    }
}
