/*
 * Stand-in for the project's Retrofit helper library: one Retrofit per base URL (scalars, then
 * Gson converters) and a request method that runs a call and answers on the main thread.
 */
package com.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.retrofit.model.ResponseData;
import com.retrofit.response.IResponseHandler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class MyRetrofit {

    private static final Map<String, MyRetrofit> instances = new HashMap<>();

    private final Retrofit retrofit;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Call<ResponseData>> calls = new LinkedList<>();

    private MyRetrofit(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                // answers come on the main thread, on Android and on a plain JVM alike
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        mainHandler.post(command);
                    }
                })
                .build();
    }

    /**
     * The instance for this base URL, made on first use.
     */
    public static synchronized MyRetrofit get(String baseUrl) {
        MyRetrofit myRetrofit = instances.get(baseUrl);
        if (myRetrofit == null) {
            myRetrofit = new MyRetrofit(baseUrl);
            instances.put(baseUrl, myRetrofit);
        }
        return myRetrofit;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Runs the call in the background. A cancelled call gets no answer.
     */
    public void request(Call<ResponseData> call, final IResponseHandler handler) {
        synchronized (calls) {
            calls.add(call);
        }
        call.enqueue(new Callback<ResponseData>() {
            @Override
            public void onResponse(Call<ResponseData> call, Response<ResponseData> response) {
                remove(call);
                if (call.isCanceled()) {
                    return;
                }
                if (response.isSuccessful()) {
                    handler.onSuccess(response);
                } else {
                    handler.onFailure(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseData> call, Throwable t) {
                remove(call);
                if (call.isCanceled()) {
                    return;
                }
                handler.onFailure(-1, t.getMessage());
            }
        });
    }

    /**
     * Cancels every call of this instance that has not finished yet.
     */
    public void cancelRequest() {
        synchronized (calls) {
            Iterator<Call<ResponseData>> iterator = calls.iterator();
            while (iterator.hasNext()) {
                iterator.next().cancel();
                iterator.remove();
            }
        }
    }

    private void remove(Call<ResponseData> call) {
        synchronized (calls) {
            calls.remove(call);
        }
    }
}
