/*
 * Wraps each response body passing through this OkHttp interceptor so that reading it reports
 * progress. The wrapper counts bytes as its source is read and calls onProgress. onProgress posts
 * a DownLoadBean with the bytes read so far and the total to the default EventBus.
 */
package com.miberia.canpoint.wenba.xuetang.retrofit.plan;

import com.miberia.canpoint.wenba.xuetang.bean.DownLoadBean;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * @Purpose: 下载进度拦截器，读取响应时用 EventBus 发送 DownLoadBean
 */
public class PlanInterceptor implements Interceptor, PlanCallBack {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // The request is unchanged. Progress events fire only as the caller consumes the body.
        return response.newBuilder().body(new PlanResponseBody(response.body(), this)).build();
    }

    @Override
    public void onProgress(long progress, long total, boolean done) {
        // Posted on whichever thread reads the body, once per read call.
        EventBus.getDefault().post(new DownLoadBean(progress, total));
    }

    private static class PlanResponseBody extends ResponseBody {
        private final ResponseBody body;
        private final PlanCallBack planCallBack;
        private BufferedSource source;

        PlanResponseBody(ResponseBody body, PlanCallBack planCallBack) {
            this.body = body;
            this.planCallBack = planCallBack;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            // Can be -1 when the length is unknown, and that value is what onProgress receives as
            // total.
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The wrapped source is built once and cached, so progress keeps accumulating across
            // calls to source().
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    private long progress;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        // End of stream returns -1, which counts as 0 bytes. A 1000-byte body read
                        // as 400 then 600 reports 400, then 1000, then 1000 with done true.
                        progress += read == -1 ? 0 : read;
                        planCallBack.onProgress(progress, contentLength(), read == -1);
                        return read;
                    }
                });
            }
            return source;
        }
    }
}
