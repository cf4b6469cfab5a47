package com.valbedor.youxiu.http;

import org.json.JSONObject;

/**
 * Http请求的回调接口
 */
public interface HttpRequestCallBack {

    //成功
    void onHttpReqConnSuccess(int statusCode, JSONObject responseValue);

    //失败
    void onHttpReqConnFailure(int statusCode, String failReason);
}
