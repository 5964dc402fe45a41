/*
 * Posts a caller-supplied body to the score list endpoint and reports the parsed
 * ScoreDetailsResult through OnApiListener. The body is passed on unchanged, so paging or filter
 * fields are whatever the caller puts in it.
 */
package com.selsavex.android.data.api.mine.score;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.score.ScoreDetailsResult;

public class ScoreDetailInteractor implements IScoreDetailInteractor {
    /**
     * Has to be set before a reply comes back; neither callback checks it for null.
     */
    private OnApiListener mListener;

    @Override
    public void setApiListener(OnApiListener l) {
        mListener = l;
    }

    @Override
    public void getScoreDetailsRequest(String requestBody) {
        final String url = String.format("%1$s/hybrid/designer/score/list", "http://api.gallery.example/v1.2.4");

        JsonRequest<ScoreDetailsResult> request = new JsonRequest<>(Request.Method.POST, url, ScoreDetailsResult.class, requestBody,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onApiFailed();
                    }
                },
                new Response.Listener<ScoreDetailsResult>() {
                    @Override
                    public void onResponse(ScoreDetailsResult result) {
                        // A null parsed result calls neither onApiSuccess nor onApiFailed, leaving
                        // the caller without an answer for that request.
                        if (result != null) {
                            mListener.onApiSuccess(result);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }
}
