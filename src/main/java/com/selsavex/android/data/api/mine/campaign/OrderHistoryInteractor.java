/*
 * Posts a caller-supplied body to the campaign history list path through the shared Volley queue,
 * then passes the parsed CampaignHistoryListResult, or a failure, to the listener set beforehand.
 */
package com.selsavex.android.data.api.mine.campaign;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.campaign.CampaignHistoryListResult;

public class OrderHistoryInteractor implements IOrderHistoryInteractor {

    /**
     * Read only when a response or error arrives, so setApiListener must be called before
     * getHistoryListRequest; the callbacks do not check it for null.
     */
    private OnApiListener mListener;

    @Override
    public void setApiListener(OnApiListener onApiListener) {
        mListener = onApiListener;
    }

    @Override
    public void getHistoryListRequest(String body) {
        // body is passed as the request body; the target address is built from
        // the fixed base and path.
        JsonRequest<CampaignHistoryListResult> request = new JsonRequest<CampaignHistoryListResult>(Request.Method.POST,
                String.format("%s/grab/campaign/list/history", "http://api.example/v1.2.4"), CampaignHistoryListResult.class, body, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onApiFailed();
            }
        }, new Response.Listener<CampaignHistoryListResult>() {

            @Override
            public void onResponse(CampaignHistoryListResult result) {
                // A null parsed result produces neither callback, so the listener hears nothing in
                // that case.
                if (result != null) {
                    mListener.onApiSuccess(result);
                }
            }
        }
        );
        // Adding to the queue only schedules the request, so the method returns before any
        // callback runs.
        NetworkManager.getRequestQueue().add(request);
    }
}
