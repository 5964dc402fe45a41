/*
 * Handles HTTP/HTTPS URIs by loading the full URI string into the hybrid activity, with no params
 * parsing.
 */
package com.selsavex.android.hybrid.core.impl;

import android.net.Uri;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.android.hybrid.core.Operator;

/**
 * HTTP/HTTPS协议的执行器
 */
public class HTTPOperator implements Operator {
    protected Uri uri;
    protected HybridActivity activity;


    public HTTPOperator(Uri uri, HybridActivity activity) {
        this.uri = uri;
        this.activity = activity;
    }

    @Override
    public void execute() {
        // The whole URI, query included, is passed on unchanged.
        activity.loadUrl(uri.toString());

    }




}
