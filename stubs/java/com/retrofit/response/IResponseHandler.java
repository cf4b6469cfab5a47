/*
 * Stand-in for the callback interface of the project's Retrofit helper library. Both methods are
 * called on the main thread.
 */
package com.retrofit.response;

import com.retrofit.model.ResponseData;

import retrofit2.Response;

public interface IResponseHandler {

    /**
     * A 2xx reply.
     */
    void onSuccess(Response<ResponseData> response);

    /**
     * A non-2xx reply (its HTTP code and message), or -1 when the request could not be made.
     */
    void onFailure(int statusCode, String error_msg);
}
