/*
 * Volley request that chooses GET or POST from whether form params were given and merges
 * JsonRequest's default headers with the caller's headers. It parses the body with fastjson into
 * the given class. deliverResponse passes the parsed object to the listener, while charset or JSON
 * failures go to the error listener as a ParseError.
 */
package com.evvalio.jiagallery.network;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * 参数已拼在 url 上的请求（有表单参数时为 POST，否则 GET），响应体 JSON 解析成 clazz。
 */
public class GsonRequest<T> extends Request<T> {

    private final Class<T> mClazz;
    private final Response.Listener<T> mListener;
    private final Map<String, String> mHeaders;
    private final Map<String, String> mParams;

    public GsonRequest(String url, Class<T> clazz, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        this(url, clazz, listener, errorListener, null, null);
    }

    public GsonRequest(String url, Class<T> clazz, Response.Listener<T> listener,
                       Response.ErrorListener errorListener, Map<String, String> headers,
                       Map<String, String> params) {
        // A null params map means GET. Any map, even an empty one, makes the request a POST, and
        // Volley encodes that map as the form body.
        super(params == null ? Method.GET : Method.POST, url, errorListener);
        mClazz = clazz;
        mListener = listener;
        mHeaders = headers;
        mParams = params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Copies the defaults first so caller headers with the same name override them, leaving
        // the shared default map untouched.
        Map<String, String> headers = new HashMap<>(JsonRequest.defaultHeaders());
        if (mHeaders != null) {
            headers.putAll(mHeaders);
        }
        return headers;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mParams;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data,
                    Charset.forName(HttpHeaderParser.parseCharset(response.headers, "utf-8")));
            return Response.success(JSON.parseObject(json, mClazz),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (RuntimeException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
