package com.selsavex.android.data;

/**
 * 接口回调：成功时给出结果，失败时给出 HTTP 状态码（无响应时为 -1）和异常。
 * 第一个参数是请求的标识（一般是请求的 url）。
 */
public interface OnApiListener<T> {

    /**
     * result is whatever the Parser returned, including null.
     */
    void onApiSuccess(String tag, T result);

    void onApiFailure(String tag, int statusCode, Exception e);
}
