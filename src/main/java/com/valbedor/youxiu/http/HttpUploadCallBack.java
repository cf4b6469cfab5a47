package com.valbedor.youxiu.http;

import org.json.JSONObject;

/**
 * Http上传回调接口
 */
public interface HttpUploadCallBack {

    //上传成功
    void onHttpUploadSuccess(int statusCode, JSONObject response);

    //上传失败
    void onHttpUploadFailure(int statusCode, String failReason);

    //上传进度
    void onHttpUploadProgress(long sendNum, long countNum);
}
