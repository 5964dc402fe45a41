/*
 * Sends one-off GET calls whose parameters are already in the url. The reply is only logged, and
 * nothing reaches the caller.
 */
package com.selsavex.android.data;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 零散的接口调用。
 */
public final class ApiConstant {

    private static final String TAG = "ApiConstant";

    private ApiConstant() {
    }

    /**
     * 以 GET 方式提交 url（参数已拼在 url 上），结果只记日志。
     */
    public static void commit(final String url) {
        // String.class makes JsonRequest hand back the raw reply text, and the body is empty
        // because the url carries everything. This constructor takes the error listener before the
        // success one.
        JsonRequest<String> request = new JsonRequest<>(Request.Method.GET, url, String.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtils.e(TAG, "commit failed: " + url);
                    }
                },
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtils.d(TAG, "commit: " + response);
                    }
                });
        // Uses the shared queue, which is created on demand if NetworkManager.init has not run.
        NetworkManager.getRequestQueue().add(request);
    }
}
