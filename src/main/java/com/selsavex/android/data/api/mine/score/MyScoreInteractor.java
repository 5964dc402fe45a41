/*
 * Posts a caller-supplied body to the designer score endpoint and reports the parsed
 * DesignerScoreResult to the listener set earlier. The body is sent unchanged, so the caller owns
 * its JSON format.
 */
package com.selsavex.android.data.api.mine.score;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.score.DesignerScoreResult;

public class MyScoreInteractor implements IMyScoreInteractor {
    /**
     * Must be set before the reply arrives, since both callbacks call it without a null check.
     */
    private OnApiListener mListener;

    @Override
    public void setApiListener(OnApiListener l) {
        mListener = l;
    }

    @Override
    public void getDesignerScoreRequest(String requestBody) {
        final String url = String.format("%1$s/hybrid/designer/score", "http://api.gallery.example/v1.2.4");
        JsonRequest<DesignerScoreResult> request = new JsonRequest<>(Request.Method.POST, url, DesignerScoreResult.class, requestBody,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onApiFailed();
                    }
                },
                new Response.Listener<DesignerScoreResult>() {
                    @Override
                    public void onResponse(DesignerScoreResult result) {
                        // A null parsed result triggers neither callback, so the listener hears
                        // nothing for that request.
                        if (result != null) {
                            mListener.onApiSuccess(result);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }
}
