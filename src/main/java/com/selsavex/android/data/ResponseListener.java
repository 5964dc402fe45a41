/*
 * Adapts Volley callbacks to OnApiListener and tags each with the tag fixed at construction. A
 * null listener makes both callbacks do nothing.
 */
package com.selsavex.android.data;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 把 Volley 的成功/失败回调转给 {@link OnApiListener}，tag 为构造时给出的 url。
 * 同一个对象可同时作为 Listener 与 ErrorListener 传给请求。
 */
public class ResponseListener<T> implements Response.Listener<T>, Response.ErrorListener {

    private final String tag;
    private final OnApiListener<T> listener;

    public ResponseListener(String tag, OnApiListener<T> listener) {
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void onResponse(T response) {
        if (listener != null) {
            listener.onApiSuccess(tag, response);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (listener != null) {
            // The status is -1 when the error is null or carries no network response.
            int statusCode = error != null && error.networkResponse != null
                    ? error.networkResponse.statusCode : -1;
            listener.onApiFailure(tag, statusCode, error);
        }
    }
}
