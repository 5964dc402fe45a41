/*
 * Base for operators built from a URI: it keeps the URI and activity and parses the "params" query
 * parameter as JSON once in the constructor. Subclasses read params and implement execute.
 */
package com.selsavex.android.hybrid.core.impl;

import android.net.Uri;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.android.hybrid.core.Operator;
import com.selsavex.android.hybrid.core.common.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抽象的操作,所用协议的父类
 */

public abstract class AbstractOperator implements Operator {

    protected final Uri uri;
    protected final HybridActivity activity;
    protected final JSONObject params;

    public AbstractOperator(Uri uri, HybridActivity activity) {
        this.uri = uri;
        this.activity = activity;

        JSONObject tempParams = null;

        try {
            String queryParms = uri.getQueryParameter("params");
            // A missing query parameter becomes "", which JSONObject rejects, so params stays null
            // whenever the value is absent or not valid JSON.
            tempParams = new JSONObject(queryParms == null ? "" : queryParms);
        } catch (NullPointerException e) {
            Log.w("params is null");
        } catch (JSONException e) {
            Log.w("param json is illegal");
        }

        params = tempParams;

    }

}
