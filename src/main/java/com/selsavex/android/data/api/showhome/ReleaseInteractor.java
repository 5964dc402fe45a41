/*
 * Implements IReleaseInteractor. It fetches the campaign list with a GET request and posts a
 * release body with a POST, and both requests run on the shared Volley queue. The two methods
 * share one listener, which must be set before either is called. They treat a null parsed result
 * differently: the campaign list reports it as a failure, while release gives no callback at all.
 */
package com.selsavex.android.data.api.showhome;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.showhome.CampaignListResult;
import com.selsavex.android.data.entity.showhome.SHReleaseResult;

public class ReleaseInteractor implements IReleaseInteractor {
    private OnApiListener listener;

    @Override
    public void setListener(OnApiListener listener) {
        this.listener = listener;
    }

    @Override
    public void getShowHomeCampaignList() {
        String url = String.format("%s/shc/all", "http://api.example/v1.2.4");
        // A GET request needs no body, so an empty string is passed.
        JsonRequest<CampaignListResult> request = new JsonRequest<>(Request.Method.GET, url, CampaignListResult.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onApiFailed();
            }
        }, new Response.Listener<CampaignListResult>() {
            @Override
            public void onResponse(CampaignListResult campaignListResult) {
                // A null campaign list becomes onApiFailed, so the listener gets exactly one
                // callback for this outcome.
                if (campaignListResult != null) {
                    listener.onApiSuccess(campaignListResult);
                } else {
                    listener.onApiFailed();
                }
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void release(String body) {
        // The body is posted unchanged, so the caller decides what data the release carries.
        String url = String.format("%s/sh/save-or-update", "http://api.example/v1.2.4");
        JsonRequest<SHReleaseResult> request = new JsonRequest<>(Request.Method.POST, url, SHReleaseResult.class, body, new Response.ErrorListener() {
            // This error listener reports a failed release through onApiFailed.
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onApiFailed();
            }
        }, new Response.Listener<SHReleaseResult>() {
            @Override
            public void onResponse(SHReleaseResult shReleaseResult) {
                // With no else branch, a null release result reaches neither onApiSuccess nor
                // onApiFailed.
                if (shReleaseResult != null) {
                    listener.onApiSuccess(shReleaseResult);
                }
            }
        });
        // The request is only queued here, and the callbacks above run when it completes.
        NetworkManager.getRequestQueue().add(request);
    }
}
