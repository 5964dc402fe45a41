/*
 * Posts a caller-built diary body to the diary save endpoint and reports the parsed
 * DiaryReleaseResult through OnApiListener. The body goes to JsonRequest unchanged, so its JSON
 * shape is up to the caller. Network errors and a null parsed reply both end in onApiFailed, so
 * each reply reaches exactly one of the two callbacks.
 */
package com.selsavex.android.data.api.newdiary;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.new_diary.DiaryReleaseResult;

public class ReleaseInteractor implements IReleaseInteractor {
    /**
     * Must be set before the reply arrives; neither callback checks it for null.
     */
    private OnApiListener listener;

    @Override
    public void setListener(OnApiListener listener) {
        this.listener = listener;
    }

    @Override
    public void doRelease(String requestBody) {
        String url = String.format("%1$s/hybrid/live-diary/save", "http://api.gallery.example/v1.2.4");
        JsonRequest<DiaryReleaseResult> request = new JsonRequest<>(Request.Method.POST, url, DiaryReleaseResult.class, requestBody,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onApiFailed();
                    }
                },
                new Response.Listener<DiaryReleaseResult>() {
                    @Override
                    public void onResponse(DiaryReleaseResult result) {
                        if (result != null) {
                            listener.onApiSuccess(result);
                        } else {
                            listener.onApiFailed();
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }
}
