/*
 * Volley request with a JSON body whose reply bytes go to the caller's Parser. The
 * ResponseListener is passed as both success and error listener, so results and failures reach one
 * OnApiListener. Headers come from JsonRequest.defaultHeaders.
 */
package com.selsavex.android.data;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

/**
 * 以 JSON 字符串为请求体的请求，响应体交给调用方给出的 {@link Parser} 解析；
 * 结果与错误都交给同一个 {@link ResponseListener}。
 */
public class ParseableJsonRequest<T> extends com.android.volley.toolbox.JsonRequest<T> {

    private final Parser<T> mParser;

    public ParseableJsonRequest(int method, String url, String requestBody, Parser<T> parser,
                                ResponseListener<T> listener) {
        super(method, url, requestBody, listener, listener);
        mParser = parser;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return JsonRequest.defaultHeaders();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // A RuntimeException from the parser, including fastjson's JSONException, becomes a
            // ParseError on the error path.
            return Response.success(mParser.parse(response.data), HttpHeaderParser.parseCacheHeaders(response));
        } catch (RuntimeException e) {
            return Response.error(new ParseError(e));
        }
    }
}
