/*
 * Untyped callback pair; success hands over the parsed result as Object.
 */
package com.selsavex.android.data.api.listener;

public interface OnApiListener {
    void onApiSuccess(Object result);
    void onApiFailed();
}
