/*
 * Base presenter that sends network requests and hands the results back through callback
 * interfaces. Retrofit calls go through a MyRetrofit for the default host or for a given URL, with
 * an ApiService built from it so subclasses can create calls. The OkHttp helpers cover a JSON POST
 * with or without a token, a GET with a query map and a multipart upload with progress. Each
 * request carries a caller-chosen identify that comes back on success, so one callback can serve
 * many requests, and a static flag gates all request and response logging.
 */
package com.valbedor.youxiu.base;

import com.valbedor.youxiu.Constants;
import android.util.Log;

import com.okhttp.MyOkHttp;
import com.okhttp.response.JsonResponseHandler;
import com.okhttp.util.LogUtils;
import com.retrofit.MyRetrofit;
import com.retrofit.model.ResponseData;
import com.retrofit.response.IResponseHandler;
import com.valbedor.youxiu.YApplication;
import com.valbedor.youxiu.api.ApiService;
import com.valbedor.youxiu.http.HttpRequestCallBack;
import com.valbedor.youxiu.http.HttpUploadCallBack;
import com.valbedor.youxiu.http.RetrofitRequestCallBack;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Presenter基类
 *
 */

public abstract class BasePresenter {

	/**
	 * Static, so the logging switch applies to every presenter at once.
	 */
	private static boolean isShowLog = true;
	private MyRetrofit myRetrofit;
	public ApiService apiService;

	public BasePresenter() {
		// Both fields come from the same host: myRetrofit runs and cancels calls, while apiService
		// only builds them.
		myRetrofit = MyRetrofit.get(Constants.Urls.url_host);
		apiService = MyRetrofit.get(Constants.Urls.url_host)
				.getRetrofit()
				.create(ApiService.class);
	}

	/**
	 * Used for endpoints on a host other than the default one.
	 */
	public BasePresenter(String url) {
		myRetrofit = MyRetrofit.get(url);
		apiService = MyRetrofit.get(url)
				.getRetrofit()
				.create(ApiService.class);
	}

	/**
	 * 执行请求事件
	 * @param call Call
	 * @param retrofitRequestCallBack 请求回调
	 * @param identify 标识
	 */
	public void httpRequest(Call<ResponseData> call, final RetrofitRequestCallBack retrofitRequestCallBack, final int identify) {
		// identify is passed back on success and on failure, so a callback shared by several
		// requests can tell which one answered.
		myRetrofit.request(call, new IResponseHandler() {
			@Override
			public void onSuccess(Response<ResponseData> response) {
				retrofitRequestCallBack.onRequestSuccess(identify, response);
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {
				// Only the message reaches the callback here; the status code is dropped, unlike
				// in the OkHttp helpers below.
				retrofitRequestCallBack.onRequestFailure(identify, error_msg);
			}
		});
	}

	/**
	 * 取消retrofit请求
	 */
	public void cancelRetrofitRequest(){
		// Acts on this presenter's MyRetrofit, not on the OkHttp requests.
		myRetrofit.cancelRequest();
	}

	/**
	 * okhttp单条请求
	 * @param url 连接
	 * @param json 参数
	 * @param identify 标识
	 * @param httpRequestCallBack 回调
	 */
	public void httpSingleRequest(String url, String json, final int identify, final HttpRequestCallBack httpRequestCallBack) {
		// Logs the URL and the JSON body joined with no separator.
		if (isShowLog) Log.e("request", url + json);
		MyOkHttp.get().post(url, json, new JsonResponseHandler() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				if (isShowLog) LogUtils.e("responseSuccess", response.toString());
				httpRequestCallBack.onHttpReqConnSuccess(identify, response);
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {
				if (isShowLog) Log.e("responseFailure", "statusCode=" + statusCode + "," + "error_msg=" + error_msg);
				// On failure the status code is passed instead of identify, so a shared callback
				// cannot tell from the arguments alone which request failed.
				httpRequestCallBack.onHttpReqConnFailure(statusCode, error_msg);
			}
		});
	}

	/**
	 * okhttp单条请求(携带token)
	 * @param url 连接
	 * @param token token
	 * @param json 参数
	 * @param identify 标识
	 * @param httpRequestCallBack 回调
	 */
	public void httpSingleRequestWithToken(String url, String token, String json, final int identify, final HttpRequestCallBack httpRequestCallBack) {
		if (isShowLog) Log.e("request", url + json);
		// Same flow as httpSingleRequest, except that the token is handed to postWithToken along
		// with the body.
		MyOkHttp.get().postWithToken(url, token, json, new JsonResponseHandler() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				if (isShowLog) LogUtils.e("responseSuccess", response.toString());
				httpRequestCallBack.onHttpReqConnSuccess(identify, response);
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {
				if (isShowLog) Log.e("responseFailure", "statusCode=" + statusCode + "," + "error_msg=" + error_msg);
				httpRequestCallBack.onHttpReqConnFailure(statusCode, error_msg);
			}
		});
	}

	/**
	 * okhttp单条Get请求
	 * @param url 连接
	 * @param map map参数
	 * @param identify 标识
	 * @param httpRequestCallBack 回调
	 */
	public void httpGetSingleRequest(String url, Map<String, String> map, final int identify, final HttpRequestCallBack httpRequestCallBack) {
		// The map is logged through its toString, right after the URL.
		if (isShowLog) Log.e("request", url + map);
		MyOkHttp.get().get(url, map, new JsonResponseHandler() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				if (isShowLog) LogUtils.e("response", response.toString());
				httpRequestCallBack.onHttpReqConnSuccess(identify, response);
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {
				if (isShowLog) Log.e("responseFailure", "statusCode=" + statusCode + "," + "error_msg=" + error_msg);
				httpRequestCallBack.onHttpReqConnFailure(statusCode, error_msg);
			}
		});
	}

	/**
	 * OkHttp文件上传
	 * @param url 连接
	 * @param params 参数
	 * @param files 文件
	 * @param identify 标识
	 * @param httpUploadCallBack 回调
	 */
	public void httpUploadFile(String url, Map<String, String> params, Map<String, File> files, final int identify, final HttpUploadCallBack httpUploadCallBack) {
		if (isShowLog) Log.e("request", url);
		MyOkHttp.get().upload(url, params, files, new JsonResponseHandler() {
			@Override
			public void onSuccess(int statusCode, JSONObject response) {
				if (isShowLog) LogUtils.e("response", response.toString());
				httpUploadCallBack.onHttpUploadSuccess(identify, response);
			}

			@Override
			public void onProgress(long currentBytes, long totalBytes) {
				super.onProgress(currentBytes, totalBytes);
				// Progress is forwarded without identify, so concurrent uploads on one callback
				// share a single progress stream.
				httpUploadCallBack.onHttpUploadProgress(currentBytes, totalBytes);
			}

			@Override
			public void onFailure(int statusCode, String error_msg) {
				if (isShowLog) Log.e("responseFailure", "statusCode=" + statusCode + "," + "error_msg=" + error_msg);
				httpUploadCallBack.onHttpUploadFailure(statusCode, error_msg);
			}

		});
	}

	/**
	 * 取消okhttp请求
	 */
	public void cancelHttpRequest() {
		// The cancel argument is the application instance rather than this presenter, so which
		// requests stop depends on how MyOkHttp tags them.
		MyOkHttp.get().cancel(YApplication.getInstance());
	}

}
