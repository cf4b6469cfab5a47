/*
 * Stand-in for the project's OkHttp helper library: JSON posts, GET with query parameters and
 * multipart uploads over one shared OkHttpClient, answering on the main thread.
 */
package com.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.okhttp.response.JsonResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class MyOkHttp {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");
    private static MyOkHttp instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized MyOkHttp get() {
        if (instance == null) {
            instance = new MyOkHttp();
        }
        return instance;
    }

    /**
     * POSTs the JSON text as the request body.
     */
    public void post(String url, String json, JsonResponseHandler handler) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
        enqueue(request, handler);
    }

    /**
     * As post, with the token in a "token" header.
     */
    public void postWithToken(String url, String token, String json, JsonResponseHandler handler) {
        Request request = new Request.Builder().url(url).header("token", token)
                .post(RequestBody.create(JSON, json)).build();
        enqueue(request, handler);
    }

    /**
     * GET with the map as query parameters.
     */
    public void get(String url, Map<String, String> params, JsonResponseHandler handler) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            fail(handler, -1, "bad url: " + url);
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        enqueue(new Request.Builder().url(builder.build()).get().build(), handler);
    }

    /**
     * Multipart POST of the text fields and the files (form name = map key); onProgress reports
     * the bytes written.
     */
    public void upload(String url, Map<String, String> params, Map<String, File> files, final JsonResponseHandler handler) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                File file = entry.getValue();
                builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(STREAM, file));
            }
        }
        Request request = new Request.Builder().url(url)
                .post(new ProgressRequestBody(builder.build(), handler)).build();
        enqueue(request, handler);
    }

    /**
     * Cancels the queued and running calls. Calls carry no tag of their own, so any non-null tag
     * cancels them all.
     */
    public void cancel(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : client.dispatcher().queuedCalls()) {
            call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            call.cancel();
        }
    }

    private void enqueue(Request request, final JsonResponseHandler handler) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    fail(handler, -1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                String body;
                try {
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    fail(handler, code, e.getMessage());
                    return;
                } finally {
                    response.close();
                }
                if (!response.isSuccessful()) {
                    fail(handler, code, response.message());
                    return;
                }
                final JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(body);
                } catch (JSONException e) {
                    fail(handler, code, "fail read response body");
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onSuccess(code, jsonObject);
                    }
                });
            }
        });
    }

    private void fail(final JsonResponseHandler handler, final int code, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onFailure(code, msg);
            }
        });
    }

    /**
     * Wraps a request body and reports on the main thread how much of it has been written.
     */
    private class ProgressRequestBody extends RequestBody {

        private final RequestBody body;
        private final JsonResponseHandler handler;

        ProgressRequestBody(RequestBody body, JsonResponseHandler handler) {
            this.body = body;
            this.handler = handler;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink progressSink = Okio.buffer(new ForwardingSink(sink) {
                private long written = 0L;
                private long lastPercent = -1L;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    long percent = total > 0 ? written * 100 / total : -1L;
                    if (percent == lastPercent) {
                        return;
                    }
                    lastPercent = percent;
                    final long current = written;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onProgress(current, total);
                        }
                    });
                }
            });
            body.writeTo(progressSink);
            progressSink.flush();
        }
    }
}
