/*
 * Turns raw reply bytes into a result; the parser chooses the charset for decoding.
 */
package com.selsavex.android.data;

import com.alibaba.fastjson.JSONException;

/**
 * 把接口返回的原始字节解析成结果对象，用于 {@link ParseableJsonRequest}。
 */
public interface Parser<T> {

    T parse(byte[] data) throws JSONException;
}
