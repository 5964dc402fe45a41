/*
 * Issues magazine requests on the shared Volley queue and forwards every outcome to one stored
 * untyped listener. Both requests report to the same field, so a listener used for both must tell
 * results apart by type, MagazineResult or MagazineListResult. setApiListener must be called
 * before any response arrives.
 */
package com.selsavex.android.data.api.magazine;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.magazine.MagazineListResult;
import com.selsavex.android.data.entity.magazine.MagazineResult;

/**
 * Loads a single magazine by id or a list of magazines
 */
public class MagazineInteractor{

    /**
     * The callbacks read this field at delivery time, so a later setApiListener also redirects
     * results still pending.
     */
    private OnApiListener mListener;

    public MagazineInteractor() {
    }

    public void setApiListener(final OnApiListener listener) {
        this.mListener = listener;
    }

    public void getMagazineInfo(String magazineId) {
        // The id is placed into the path as-is: id "42" gives a path ending in magazine/42, and a
        // null id becomes the text null.
        String url = String.format("%s/hybrid/magazine/%s", "http://api.example/v1.2.4", magazineId);
        JsonRequest<MagazineResult> jsonRequest = new JsonRequest<MagazineResult>(Request.Method.GET, url,
                MagazineResult.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onApiFailed();
                    }
                },
                new Response.Listener<MagazineResult>() {
                    @Override
                    public void onResponse(MagazineResult result) {
                        // The result is forwarded without a null check, unlike the label request,
                        // so onApiSuccess gets whatever parsing produced.
                        mListener.onApiSuccess(result);
                    }
                }
        );

        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    public void getMagazineList(String params) {
        String url = String.format("%s/hybrid/magazine/list", "http://api.example/v1.2.4");
        // params must already be the serialized request body and is sent unchanged, unlike the
        // login requests, which serialize objects with fastjson.
        JsonRequest<MagazineListResult> jsonRequest = new JsonRequest<>(Request.Method.POST,
                url, MagazineListResult.class,
                params,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onApiFailed();
                    }
                },
                new Response.Listener<MagazineListResult>() {
                    @Override
                    public void onResponse(MagazineListResult result) {
                        mListener.onApiSuccess(result);
                    }
                }
        );
        NetworkManager.getRequestQueue().add(jsonRequest);
    }
}
