/*
 * Builds a query string by appending "key=value" pairs joined with '&' directly after the given
 * url text, in the map's iteration order. Values are URL-encoded as UTF-8; keys are appended as
 * they are.
 */
package com.evvalio.jiagallery.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 把参数拼到地址后面：key=value 以 & 连接，值做 URL 编码。
 */
public class EncodeParamUtil {

    public static String encodeParam(String url, Map<String, String> params) {
        // A null url is treated as empty, so the result is just the pairs. For example, {q: "a b",
        // n: "1"} gives "q=a+b&n=1".
        StringBuilder builder = new StringBuilder(url == null ? "" : url);
        if (params == null || params.isEmpty()) {
            return builder.toString();
        }
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The '&' goes before every pair except the first, so there is no leading or trailing
            // separator.
            if (!first) {
                builder.append('&');
            }
            first = false;
            builder.append(entry.getKey()).append('=').append(encode(entry.getValue()));
        }
        return builder.toString();
    }

    private static String encode(String value) {
        // A null value becomes an empty value, giving "key=".
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 is reported as unsupported, the raw value is used unencoded.
            return value;
        }
    }
}
