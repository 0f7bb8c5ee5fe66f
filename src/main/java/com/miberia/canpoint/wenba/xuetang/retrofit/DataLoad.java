/*
 * Builds Retrofit proxies of AddressUri through one lazily created shared instance. The default
 * proxy is built on the first getRetrofitCall() and cached. Its OkHttp client first applies the
 * server-override interceptor from newBuilder and then logs full bodies. getRetrofitCall_load and
 * getRetrofitCall(url) build a new client and proxy on every call and do not cache them. The first
 * adds the progress interceptor after the override; the second only logs and targets the given
 * base URL.
 */
package com.miberia.canpoint.wenba.xuetang.retrofit;

import com.miberia.canpoint.wenba.xuetang.config.LogUtils;
import com.miberia.canpoint.wenba.xuetang.retrofit.plan.PlanInterceptor;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @Purpose : 网络请求操作，retrofit 相关类
 */

public class DataLoad{

    private static DataLoad dataLoad;

    private Retrofit retrofit;
    private AddressUri retrofitCall;

    public static DataLoad newInstance(){
        if (dataLoad == null){
            synchronized (DataLoad.class){
                dataLoad = new DataLoad();
            }
        }
        return dataLoad;
    }

    private void initRetrofit(){
        // The override interceptor is added before the logger, and OkHttp runs application
        // interceptors in insertion order, so the logged URL is the rewritten one.
        OkHttpClient.Builder builder = newBuilder();

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) { LogUtils.network(message); }
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        builder.addInterceptor(interceptor);

        OkHttpClient client = builder.build();
        retrofit = new Retrofit.Builder().baseUrl("https://api.studyapp.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        // Cached so later getRetrofitCall() calls reuse the same client and proxy.
        retrofitCall = retrofit.create(AddressUri.class);
    }

    /**
     * 设置了 xuetang.server 时，所有请求发往该服务器
     */
    private static OkHttpClient.Builder newBuilder(){
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            // The property is read on every request, so it can change at runtime. HttpUrl.parse
            // returns null for the empty default or an unparsable value, which leaves the URL
            // untouched.
            HttpUrl server = HttpUrl.parse(System.getProperty("xuetang.server", ""));
            HttpUrl url = chain.request().url();
            if (server != null)
                url = url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        });
    }

    /**
     * 获取默认的 retrofit 连接
     */
    public AddressUri getRetrofitCall(){
        if (retrofitCall == null)
            initRetrofit();
        return retrofitCall;
    }

    /**
     * 获取带下载进度拦截器的 retrofit 连接
     */
    public AddressUri getRetrofitCall_load(){
        OkHttpClient.Builder builder = newBuilder();
        builder.addInterceptor(new PlanInterceptor());

        OkHttpClient client = builder.build();

        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.studyapp.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        return retrofit.create(AddressUri.class);
    }

    /**
     * 带参数 retrofit 连接
     */
    public AddressUri getRetrofitCall(String url){
        // This builder skips newBuilder, so the xuetang.server override does not apply here.
        // Retrofit rejects a base URL that does not end with a slash.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtils.network(message);
			}
		});
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        builder.addInterceptor(interceptor);

        OkHttpClient client = builder.build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        return retrofit.create(AddressUri.class);
    }

}
