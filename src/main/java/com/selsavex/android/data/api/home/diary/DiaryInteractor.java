/*
 * Posts a paged diary-list query and reports the outcome to the one listener stored in mListener.
 * Set the listener before calling getDiaryList, since the callbacks read it when the reply
 * arrives. The request goes onto the shared Volley queue, and later either the error callback or
 * the response callback calls onApiFailed or onApiSuccess. A reply whose status is not "success"
 * counts as a failure.
 */
package com.selsavex.android.data.api.home.diary;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.home.DiaryResult;

public class DiaryInteractor {

    private OnApiListener mListener;

    public void setApiListener(OnApiListener listener) {
        mListener = listener;
    }

    public void getDiaryList(int pageIndex,int pageSize) {
        final String url = String.format("%s/diary/list", "http://case-api.example/anli/v1.2.4");

        // Both paging values are sent as JSON strings: page 2 with size 10 becomes
        // "page_index":"2", "page_size":"10", while status stays the number 1.
        String requestJson = String.format("{\"page_index\":\"%s\", \"page_size\":\"%s\", \"status\":1}",pageIndex,pageSize);
        JsonRequest<DiaryResult> request = new JsonRequest<>(Request.Method.POST, url, DiaryResult.class, requestJson, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mListener != null) {
                    mListener.onApiFailed();
                }
            }
        }, new Response.Listener<DiaryResult>() {
            @Override
            public void onResponse(DiaryResult response) {
                // With no listener the reply is dropped; checking first means the status branch
                // below never calls through null.
                if (mListener == null) {
                    return;
                }
                if(!"success".equals(response.getStatus())){
                    mListener.onApiFailed();
                    return;
                }
                if (mListener != null) {
                    mListener.onApiSuccess(response);
                }
            }
        });
        NetworkManager.getRequestQueue().add(request);

    }
}
