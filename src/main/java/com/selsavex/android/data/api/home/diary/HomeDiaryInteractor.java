/*
 * Fetches filter labels and runs diary searches against a remote service, passing each result to
 * the one IHomeApiListener set through setListener. Each call builds a Volley request, sets its
 * retry policy and adds it to the shared queue from NetworkManager. Callbacks arrive later, and a
 * result is dropped if no listener is set by then.
 */
package com.selsavex.android.data.api.home.diary;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.entity.home.DiaryResult;
import com.selsavex.android.data.entity.home.FilterResult;

public class HomeDiaryInteractor implements IHomeDiaryInteractor {
    private IHomeApiListener listener;

    @Override
    public void setListener(IHomeApiListener listener) {
        this.listener = listener;
    }

    @Override
    public void getfilterdata() {
        final String url = String.format("%s/hybrid/label-ext/search?moduleId=6&source=APP&needMergeHouseType=true&appVersion=2.1.0", "http://wap-api.example/v1.2.4");

        // The GET sends an empty body, and any parsed FilterResult is passed on with no status
        // check, unlike DiaryInteractor.
        JsonRequest<FilterResult> request = new JsonRequest<>(Request.Method.GET, url, FilterResult.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onFilterDataFailed();
                }
            }
        }, new Response.Listener<FilterResult>() {
            @Override
            public void onResponse(FilterResult response) {
                if (listener != null) {
                    listener.onFilterDataSuccess(response);
                }
            }
        });
        // Starts with a 5000 ms timeout and allows one retry, so there are at most two attempts
        // before onFilterDataFailed.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void getDiaryList(final String params, final boolean isFilterSelect) {
        Log.i("TAg", params);
        JsonRequest<DiaryResult> request = new JsonRequest<>(Request.Method.POST, "http://wap-api.example/v1.2.4/hybrid/diary/search", DiaryResult.class, params, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onGetDiaryFailed();
                }
            }
        }, new Response.Listener<DiaryResult>() {
            @Override
            public void onResponse(DiaryResult response) {
                if (listener != null) {
                    listener.onGetDiarySuccess(response, isFilterSelect);
                }
            }
        });
        // The search gets a longer 10000 ms starting timeout, still with a single retry.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        NetworkManager.getRequestQueue().add(request);
    }
}
