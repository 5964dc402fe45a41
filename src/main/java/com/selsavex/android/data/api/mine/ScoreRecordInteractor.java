/*
 * Loads one page of a user's score history by POSTing a JSON body it builds itself, and passes the
 * parsed ScoreRecordResult to the OnApiListener set by setOnApiListener.
 */
package com.selsavex.android.data.api.mine;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.mine.ScoreRecordResult;

public class ScoreRecordInteractor {

    private static final String URL_SCORE_RECORDS = "/score/history";
    /**
     * Checked at reply time; when it is null, the reply is dropped.
     */
    private OnApiListener mListener;

    public void setOnApiListener(OnApiListener listener) {
        mListener = listener;
    }

    public void getRecordList(String userId, int pageIndex, int pageSize) {
        String url = String.format("%s%s", "http://api.sample.example/admin-cz", URL_SCORE_RECORDS);

        // All three values are written as JSON strings, numbers included: userId u1, pageIndex 2
        // and pageSize 20 give {"user_id":"u1","page_index":"2", "page_size":"20"}.
        String json = String.format("{\"user_id\":\"%s\",\"page_index\":\"%s\", \"page_size\":\"%s\"}",
                userId, pageIndex, pageSize);

        JsonRequest<ScoreRecordResult> recordListRequest = new JsonRequest<>(
                Request.Method.POST, url, ScoreRecordResult.class, json, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (mListener != null) {
                    mListener.onApiFailed();
                }
            }
        }, new Response.Listener<ScoreRecordResult>() {
            @Override
            public void onResponse(ScoreRecordResult result) {
                if (mListener == null) {
                    return;
                }

                // Success requires an exact, case-sensitive match of the status with "success";
                // any other value, null included, leads to onApiFailed.
                if (!"success".equals(result.getStatus())) {
                    mListener.onApiFailed();
                    return;
                }

                if (mListener != null) {
                    mListener.onApiSuccess(result);
                }
            }
        });

        NetworkManager.getRequestQueue().add(recordListRequest);
    }
}
