/*
 * Volley request that sends a JSON string body and turns the reply into mClazz through parse,
 * logging the url and text. defaultHeaders builds the header map from JiaChannel and Ext and is
 * shared with ParseableJsonRequest. A RuntimeException during decoding or parsing becomes a
 * ParseError for the error listener.
 */
package com.selsavex.android.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * 以 JSON 字符串为请求体的请求，响应体用 fastjson 解析成 clazz；clazz 为 String.class 时直接给出响应文本。
 * 空响应体给出 null。请求头带上渠道、签名、版本号与设备号。
 */
public class JsonRequest<T> extends com.android.volley.toolbox.JsonRequest<T> {

    private static final String TAG = "JsonRequest";

    private final Class<T> mClazz;

    public JsonRequest(int method, String url, Class<T> clazz, String requestBody,
                       Response.ErrorListener errorListener, Response.Listener<T> listener) {
        // Volley's JsonRequest takes the success listener before the error one, the reverse of
        // this constructor's parameter order.
        super(method, url, requestBody, listener, errorListener);
        mClazz = clazz;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return defaultHeaders();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes with the charset from the Content-Type header, falling back to
            // PROTOCOL_CHARSET. The cache headers are taken from the same response.
            String text = new String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET)));
            LogUtils.d(TAG, getUrl() + " -> " + text);
            return Response.success(parse(text, mClazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (RuntimeException e) {
            return Response.error(new ParseError(e));
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T parse(String text, Class<T> clazz) {
        // A null clazz is treated like String.class, and the raw text is returned even when it is
        // empty. Only typed results turn an empty body into null.
        if (clazz == null || clazz == String.class) {
            return (T) text;
        }
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        return JSON.parseObject(text, clazz);
    }

    /**
     * 每个请求都带的头：channel、channelcode、sign、app-version、device-id（有值时）。
     */
    public static Map<String, String> defaultHeaders() {
        // A fresh map is built on each call, so a caller may change it. The channel headers are
        // always set; the others only when an Ext is present and the value is non-empty.
        Map<String, String> headers = new HashMap<>();
        headers.put("channel", JiaChannel.getChannelName());
        headers.put("channelcode", JiaChannel.getChannelCode());
        Ext ext = Ext.getInstance();
        if (ext != null) {
            putIfNotEmpty(headers, "sign", ext.getSignToken());
            putIfNotEmpty(headers, "app-version", ext.getVersionName());
            putIfNotEmpty(headers, "device-id", ext.getDeviceId());
        }
        return headers;
    }

    private static void putIfNotEmpty(Map<String, String> headers, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            headers.put(key, value);
        }
    }
}
