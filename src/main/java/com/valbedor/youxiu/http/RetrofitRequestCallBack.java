/*
 * Callback pair for Retrofit calls: success hands over the typed Response, and failure hands over
 * a reason string.
 */
package com.valbedor.youxiu.http;

import com.retrofit.model.ResponseData;

import retrofit2.Response;

/**
 * Retrofit请求的回调接口
 */
public interface RetrofitRequestCallBack {
     void onRequestSuccess(int type, Response<ResponseData> responseValue);

     //失败
     void onRequestFailure(int type, String failReason);
}
