/*
 * Stand-in for the JSON reply handler of the project's OkHttp helper library. Every method is
 * called on the main thread.
 */
package com.okhttp.response;

import org.json.JSONObject;

public abstract class JsonResponseHandler {

    /**
     * A 2xx reply whose body is a JSON object.
     */
    public abstract void onSuccess(int statusCode, JSONObject response);

    /**
     * A non-2xx reply, a body that is no JSON object, or -1 when the request could not be made.
     */
    public abstract void onFailure(int statusCode, String error_msg);

    /**
     * Upload progress: bytes sent so far of the whole request body.
     */
    public void onProgress(long currentBytes, long totalBytes) {
    }
}
