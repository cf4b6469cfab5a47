/*
 * Stand-in for the response model of the project's Retrofit helper library: the envelope every
 * backend reply comes in, {"result": "0000" on success, "msg": ..., "data": ...}.
 */
package com.retrofit.model;

public class ResponseData {

    private String result;
    private String msg;
    private Object data;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The payload as Gson read it (maps, lists, strings, doubles); callers turn it back into JSON.
     */
    public Object getData() {
        return data;
    }
}
