package com.evvalio.jiagallery.network;

import com.android.volley.Response;

/**
 * 应用层使用的 JSON 请求，与 {@link com.selsavex.android.data.JsonRequest} 相同：
 * JSON 字符串请求体，响应体用 fastjson 解析成 clazz（String.class 时给出原文）。
 */
public class JsonRequest<T> extends com.selsavex.android.data.JsonRequest<T> {

    /**
     * The error listener comes before the success listener here, the reverse of GsonRequest.
     */
    public JsonRequest(int method, String url, Class<T> clazz, String requestBody,
                       Response.ErrorListener errorListener, Response.Listener<T> listener) {
        super(method, url, clazz, requestBody, errorListener, listener);
    }
}
