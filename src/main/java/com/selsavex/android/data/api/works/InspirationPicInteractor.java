/*
 * Posts a caller-supplied body to the designer inspiration search endpoint. It passes the parsed
 * InspirationDataList, or a failure, to the listener set through setApiListener. The listener is
 * read only when a callback fires, so it must be in place before the response returns.
 */
package com.selsavex.android.data.api.works;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.home.InspirationDataList;

public class InspirationPicInteractor implements IInspirationPicInteractor {
    /**
     * The field is public, so it can be set directly as well as through setApiListener; whichever
     * listener it holds when Volley calls back gets the result.
     */
    public OnApiListener listener;

    @Override
    public void setApiListener(OnApiListener listener) {
        this.listener = listener;
    }

    @Override
    public void getInspirationPictures(String requestBody) {
        // No id goes into the URL, so the body alone selects the results.
        String url = String.format("%s/hybrid/inspiration/designer/search", "http://gallery-wap.example/v1.2.4");
        JsonRequest<InspirationDataList> jsonRequest = new JsonRequest<>(Request.Method.POST, url, InspirationDataList.class, requestBody, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onApiFailed();
            }
        }, new Response.Listener<InspirationDataList>() {
            @Override
            public void onResponse(InspirationDataList inspirationDataList) {
                listener.onApiSuccess(inspirationDataList);
            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }
}
