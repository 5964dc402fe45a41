/*
 * Loads a diary's cover data and a user's profile info through two GET requests that report to the
 * same OnApiListener. The cover call passes a DiaryCoverBean on success and treats a null parsed
 * body as failure, while the profile call forwards its UserInfoResult even when null. Because the
 * listener is shared, results of the two calls can be told apart only by the type passed to
 * onApiSuccess, and failures not at all.
 */
package com.selsavex.android.data.api.newdiary;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.mine.UserInfoResult;
import com.selsavex.android.data.entity.new_diary.DiaryCoverBean;

public class CoverEditInteractor implements ICoverEditInteractor {
    /**
     * Read without a null check in getCoverInfo, so it must be set before a cover reply arrives;
     * getUserInfo checks it for null.
     */
    private OnApiListener listener;

    @Override
    public void setListener(OnApiListener listener) {
        this.listener = listener;
    }

    @Override
    public void getCoverInfo(String id) {
        // id is inserted into the query unencoded.
        String url = String.format("%1$s/hybrid/live-diary/cover/message?id=%2$s", "http://api.gallery.example/v1.2.4", id);
        JsonRequest<DiaryCoverBean> request = new JsonRequest<>(Request.Method.GET, url, DiaryCoverBean.class, "",
                new Response.ErrorListener() {
                    // Network and server errors are reported to the listener as a failure.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onApiFailed();
                    }
                },
                new Response.Listener<DiaryCoverBean>() {
                    @Override
                    public void onResponse(DiaryCoverBean bean) {
                        if (bean != null) {
                            listener.onApiSuccess(bean);
                        } else {
                            listener.onApiFailed();
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void getUserInfo(String userId) {
        String url = String.format("%1$s/hybrid/user-center/personal-info?userId=%2$s", "http://api.gallery.example/v1.2.4", userId);
        JsonRequest<UserInfoResult> request = new JsonRequest<>(Request.Method.GET,
                url, UserInfoResult.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (listener != null) {
                            listener.onApiFailed();
                        }
                    }
                },
                new Response.Listener<UserInfoResult>() {
                    @Override
                    public void onResponse(UserInfoResult entity) {
                        // Replies that arrive while no listener is set are dropped; a null entity
                        // is still forwarded as success.
                        if (listener == null) {
                            return;
                        }

                        if (listener != null) {
                            listener.onApiSuccess(entity);
                        }
                    }
                });

        NetworkManager.getRequestQueue().add(request);
    }

}
