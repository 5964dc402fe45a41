/*
 * Wraps three campaign calls: a POST for the grab campaign list, a GET to the designer condition
 * check path, and a POST to the grab bid path. Each builds a JsonRequest against the fixed base
 * address and parses the reply into its own result type. Every result goes to the single
 * OnApiListener through the same onApiSuccess method, so the listener has to tell results apart by
 * their type. A failure in any of them calls onApiFailed with no detail.
 */
package com.selsavex.android.data.api.mine.campaign;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.campaign.BaseDesignerCheckResult;
import com.selsavex.android.data.entity.campaign.GrabCampaignResult;
import com.selsavex.android.data.entity.campaign.SnatchBidCheckResult;

public class SnatchOrderInteractor implements ISnatchOrderInteractor {

    /**
     * Shared by all three requests; because they report through the same methods, overlapping
     * calls deliver results in whatever order the responses arrive.
     */
    private OnApiListener mListener;

    @Override
    public void setApiListener(OnApiListener onApiListener) {
        mListener = onApiListener;
    }

    @Override
    public void getGrabCampaignRequest(String body) {
        // body is sent as the POST body to the fixed list endpoint.
        JsonRequest<GrabCampaignResult> request = new JsonRequest<GrabCampaignResult>(Request.Method.POST,
                String.format("%s/grab/campaign/list", "http://api.example/v1.2.4"), GrabCampaignResult.class, body, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onApiFailed();
            }
        }, new Response.Listener<GrabCampaignResult>() {

            @Override
            public void onResponse(GrabCampaignResult result) {
                if (result != null) {
                    mListener.onApiSuccess(result);
                }
            }
        }
        );
        // Queued only, so the method returns before the list is fetched.
        NetworkManager.getRequestQueue().add(request);

    }

    @Override
    public void checkDesignerRequest(String designerId) {
        // designerId goes into the query string unchanged, so a null id is formatted as the text
        // null.
        JsonRequest<SnatchBidCheckResult> request = new JsonRequest<SnatchBidCheckResult>(Request.Method.GET,
                String.format("%s/hybrid/designer/condition/check?designerId=%s", "http://api.example/v1.2.4", designerId), SnatchBidCheckResult.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onApiFailed();
            }
        }, new Response.Listener<SnatchBidCheckResult>() {

            @Override
            public void onResponse(SnatchBidCheckResult result) {
                // A null parse result is dropped without a callback, as in the other two calls.
                if (result != null) {
                    mListener.onApiSuccess(result);
                }
            }
        }
        );
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void grabBidRequest(String body) {
        // The bid reply is parsed as BaseDesignerCheckResult and the condition check's as
        // SnatchBidCheckResult, so a listener telling results apart by type must use these
        // classes.
        JsonRequest<BaseDesignerCheckResult> request = new JsonRequest<BaseDesignerCheckResult>(Request.Method.POST,
                String.format("%s/designer/grab/bid", "http://api.example/v1.2.4"), BaseDesignerCheckResult.class, body, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onApiFailed();
            }
        }, new Response.Listener<BaseDesignerCheckResult>() {

            @Override
            public void onResponse(BaseDesignerCheckResult result) {
                if (result != null) {
                    mListener.onApiSuccess(result);
                }
            }
        }
        );
        NetworkManager.getRequestQueue().add(request);
    }
}
