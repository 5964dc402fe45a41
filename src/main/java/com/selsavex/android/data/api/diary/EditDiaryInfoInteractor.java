/*
 * Creates or updates a diary by POSTing a caller-built body to one of two endpoints, chosen by
 * isCreate. The reply is parsed into NewestDiaryListResponse. Results go to the OnApiListener set
 * beforehand through setOnApiListener.
 */
package com.selsavex.android.data.api.diary;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.diary.NewestDiaryListResponse;

public class EditDiaryInfoInteractor implements IEditDiaryInfoInteractor {

    private OnApiListener mListener;

    @Override
    public void setOnApiListener(OnApiListener listener) {
        mListener = listener;
    }

    @Override
    public void submitRequest(boolean isCreate, final String body) {
        // The flag only picks the format pattern, and both patterns take the same base. For
        // example, isCreate false gives the /user/diary/update path.
        String url = String.format(isCreate ? "%s/user/diary/create" : "%s/user/diary/update",
                "http://api.example/v1.2.4");
        JsonRequest<NewestDiaryListResponse> request = new JsonRequest<NewestDiaryListResponse>(
                Request.Method.POST,
                url,
                NewestDiaryListResponse.class,
                body,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                            // The listener is called without a null check, so setOnApiListener
                            // must run before any request can fail.
                            mListener.onApiFailed();
                    }
                },
                new Response.Listener<NewestDiaryListResponse>() {
                    @Override
                    public void onResponse(NewestDiaryListResponse response) {
                            // A null parsed reply produces no callback at all, so the listener
                            // hears neither success nor failure.
                            if (response != null) {
                                mListener.onApiSuccess(response);
                            }
                    }
                }
        );
        NetworkManager.getRequestQueue().add(request);
    }
}
