/*
 * Sends a designer search to the server and reports the outcome to one listener held in a field.
 * The caller sets the listener and then calls getDesignerList. The request goes onto
 * NetworkManager's shared queue, and its callbacks read mListener only when a response comes back.
 * So the listener in place at that moment is the one notified, and it must be set by then.
 */
package com.selsavex.android.data.api.reservation;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.reservation.DesignerListResult;

/**
 * @description 选择设计师
 */

public class FindDesignerInteractor {

    private OnApiListener mListener;

    public void setApiListener(OnApiListener listener) {
        mListener = listener;
    }

    public void getDesignerList(String params) {
        String stringUrl = String.format("%s/hybrid/designer/service/able/search", "https://service.example/v1.2.4");
        // The caller's params string is handed to JsonRequest unchanged. DesignerListResult.class
        // tells it which type to hand the success callback.
        JsonRequest<DesignerListResult> request = new JsonRequest<>(Request.Method.POST, stringUrl, DesignerListResult.class, params,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onApiFailed();
                    }
                },
                new Response.Listener<DesignerListResult>() {
                    @Override
                    public void onResponse(DesignerListResult result) {
                        // A null result is dropped silently here; a network error goes to
                        // onApiFailed above.
                        if (result != null) {
                            mListener.onApiSuccess(result);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }


}
