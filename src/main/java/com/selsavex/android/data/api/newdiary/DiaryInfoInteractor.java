/*
 * Fetches the section list of one diary with a GET request keyed by liveDiaryId and hands the
 * parsed DiarySectionListResult to an OnApiListener. The request joins NetworkManager's shared
 * queue, so the call returns at once and the listener runs when the reply arrives.
 */
package com.selsavex.android.data.api.newdiary;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.new_diary.DiarySectionListResult;

public class DiaryInfoInteractor implements IDiaryInfoInteractor {
    /**
     * Used by both callbacks without a null check, so setListener must run before the reply to
     * getDiaryInfo comes back.
     */
    private OnApiListener listener;

    @Override
    public void setListener(OnApiListener listener) {
        this.listener = listener;
    }

    @Override
    public void getDiaryInfo(String liveDiaryId) {
        // liveDiaryId is inserted unencoded; a null id becomes the text null in the query.
        String url = String.format("%1$s/hybrid/live-diary/info/list?liveDiaryId=%2$s",
                "http://api.gallery.example/v1.2.4", liveDiaryId);
        JsonRequest<DiarySectionListResult> request = new JsonRequest<>(Request.Method.GET, url, DiarySectionListResult.class, "",
                new Response.ErrorListener() {
                    // A network error is reported to the caller as a failure.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onApiFailed();
                    }
                },
                new Response.Listener<DiarySectionListResult>() {
                    @Override
                    public void onResponse(DiarySectionListResult result) {
                        // A null parsed result is reported as failure, as is a network error.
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
