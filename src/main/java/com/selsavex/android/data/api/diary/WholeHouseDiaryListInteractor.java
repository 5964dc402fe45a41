/*
 * Runs the whole-house diary search. getData posts the caller's query string unchanged as the body
 * and hands a parsed WholeHouseDiaryResult to the listener set through setListener. That listener
 * must be set before the response or error arrives, because neither callback checks it for null.
 */
package com.selsavex.android.data.api.diary;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.diary.WholeHouseDiaryResult;

public class WholeHouseDiaryListInteractor {

    private OnApiListener listener;

    public void setListener(OnApiListener listener) {
        this.listener = listener;
    }

    /**
     * 全屋日记搜索
     */
    public void getData(String query){
        String url = String.format("%s/hybrid/whd/search", "http://wap.api.example/v1.2.4");
        JsonRequest jsonRequest = new JsonRequest(Request.Method.POST, url, WholeHouseDiaryResult.class, query, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onApiFailed();
            }
        }, new Response.Listener<WholeHouseDiaryResult>() {
            @Override
            public void onResponse(WholeHouseDiaryResult element) {
                // A null result calls neither callback, so the listener is not told about that
                // request.
                if (element != null) {
                    listener.onApiSuccess(element);
                }
            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }
}
