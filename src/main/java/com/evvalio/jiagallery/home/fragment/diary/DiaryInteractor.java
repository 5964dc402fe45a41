/*
 * Posts a JSON request for one page of diaries and reports the reply to the listener. Transport
 * errors and replies whose status is not "success" become onApiFailure, and all others become
 * onApiSuccess. The request is added to the application's shared queue, and the method returns at
 * once.
 */
package com.evvalio.jiagallery.home.fragment.diary;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.base.AbsInteractor;
import com.evvalio.jiagallery.home.fragment.diary.bean.DiaryResult;
import com.evvalio.jiagallery.network.JsonRequest;

public class DiaryInteractor extends AbsInteractor implements IDiaryInteractor {

    @Override
    public void getDiaryList(int pageIndex, int pageSize, final OnDiaryApiListener listener) {
        StringBuilder sb = new StringBuilder();
        sb.append("http://api.example/anli/v1.2.4").append("/diary/list");
        String url = sb.toString();
        Class c = DiaryResult.class;

        // Page index and size are sent as JSON strings and status as a bare number: index 2 and
        // size 5 give {"page_index":"2", "page_size":"5", "status":1}.
        String json = String.format("{\"page_index\":\"%s\", \"page_size\":\"%s\", \"status\":%s}", pageIndex, pageSize, 1);
        JsonRequest<DiaryResult> request = new JsonRequest(Request.Method.POST, url, c, json, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onApiFailure();
                }
            }
        }, new Response.Listener<DiaryResult>() {
            @Override
            public void onResponse(DiaryResult response) {
                if (listener != null) {
                    // A null status also counts as failure, because the comparison starts from the
                    // literal.
                    if (!"success".equals(response.getStatus())) {
                        listener.onApiFailure();
                    } else if (listener != null) {
                        listener.onApiSuccess(response);
                    }
                }
            }
        });
        MainApplication.getInstance().addToRequestQueue(request, true);
    }
}
