/*
 * Sends GET requests that open or close push configuration for a designer id, which is appended as
 * a query parameter. The parsed BaseResult goes to onOpenSuccess or onCloseSuccess depending on
 * which method was called. Both requests share one listener field and one failure callback, so the
 * listener cannot tell which request failed. The listener must be set before either request is
 * issued.
 */
package com.selsavex.android.data.api.mine.campaign;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.entity.BaseResult;

public class ReminderSettingInteractor implements IReminderSettingInteractor {

    private OnOpenOrCloseListener mListener;

    @Override
    public void setApiListener(OnOpenOrCloseListener onOpenOrCloseListener) {
        mListener = onOpenOrCloseListener;
    }

    @Override
    public void openPushConfigRequest(String designerId) {
        // The id is formatted into the query string as it stands, so a null id becomes the text
        // null; the empty string is passed as the body because this GET carries no content.
        JsonRequest<BaseResult> request = new JsonRequest<BaseResult>(Request.Method.GET,
                String.format("%s/hybrid/user-push-config/open?designerId=%s", "http://api.example/v1.2.4", designerId), BaseResult.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onApiFailed();
            }
        }, new Response.Listener<BaseResult>() {

            @Override
            public void onResponse(BaseResult result) {
                // Null results are dropped without any callback.
                if (result != null) {
                    mListener.onOpenSuccess(result);
                }
            }
        }
        );
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void closePushConfigRequest(String designerId) {
        // Mirrors the open request except for the path segment and the success callback it
        // reaches.
        JsonRequest<BaseResult> request = new JsonRequest<BaseResult>(Request.Method.GET,
                String.format("%s/hybrid/user-push-config/close?designerId=%s", "http://api.example/v1.2.4", designerId), BaseResult.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListener.onApiFailed();
            }
        }, new Response.Listener<BaseResult>() {

            @Override
            public void onResponse(BaseResult result) {
                if (result != null) {
                    mListener.onCloseSuccess(result);
                }
            }
        }
        );
        NetworkManager.getRequestQueue().add(request);

    }

}
