/*
 * Loads a user's list of diary cover images and sends an update of the chosen cover, reporting
 * both through one OnApiListener. The list call is a GET keyed by userId and parsed into
 * CoverImagesResponse. The update is a PUT with a caller-supplied body, parsed into BaseResult.
 * Both requests share the same onApiSuccess and onApiFailed callbacks, so a listener that starts
 * both must tell the results apart by their type.
 */
package com.selsavex.android.data.api.diary;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.diary.CoverImagesResponse;

public class CoverImagesInteractor implements ICoverImagesInteractor {

    /**
     * Unlike the freeze interactors, nothing here clears this field. It stays set until
     * setListener is called again, possibly with null.
     */
    private OnApiListener listener;
    public void setListener(OnApiListener listener) {
        this.listener = listener;
    }

    @Override
    public void getCoverImageList(String userId) {
        String url = String.format("%s/user/diary/cover/list?userId=%s", "http://api.example/v1.2.4", userId);

        JsonRequest<CoverImagesResponse> request = new JsonRequest<>(Request.Method.GET, url, CoverImagesResponse.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                            // Each callback checks the listener first, so a null listener simply
                            // drops the result.
                            if (listener != null) {
                                listener.onApiFailed();
                            }
                    }
                }, new Response.Listener<CoverImagesResponse>() {
            @Override
            public void onResponse(CoverImagesResponse response) {
                    if (listener != null) {
                        listener.onApiSuccess(response);
                    }
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void updateCoverImageRequest(String body) {
        // The URL carries no parameters, so everything the update needs travels in body.
        String url = String.format("%s/user/diary/cover/update", "http://api.example/v1.2.4");

        // A PUT with the caller's body passed through unchanged; nothing here builds or checks it.
        JsonRequest<BaseResult> request = new JsonRequest<>(Request.Method.PUT, url, BaseResult.class, body,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                            if (listener != null) {
                                listener.onApiFailed();
                            }
                    }
                }, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                    if (listener != null) {
                        listener.onApiSuccess(result);
                    }
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }
}
