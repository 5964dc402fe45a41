/*
 * Requests a designer's card with a caller-built JSON POST body and reports the parsed
 * MyCardEntity to the OnApiListener set by setOnApiListener.
 */
package com.selsavex.android.data.api.mine;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.mine.MyCardEntity;

/**
 * 设计师名片请求类
 */

public class MyCardInteractor {

    private static final String URL_MY_CARD = "/wxa/code";
    /**
     * Read at reply time, so whichever listener is set when the reply arrives is the one notified.
     */
    private OnApiListener mListener;


    public void setOnApiListener(OnApiListener listener) {
        mListener = listener;
    }

    /**
     * 获取设计师名片
     */
    public void getMyCard(String json) {
        // Uses its own base address rather than the one the other request classes share; the path
        // is appended as-is.
        String url = String.format("%s%s", "http://card.sample.example/designer-card", URL_MY_CARD);
        // A request error and a reply whose isSuccess is false both reach onApiFailed; replies are
        // ignored when no listener is set.
        JsonRequest<MyCardEntity> request = new JsonRequest<>(Request.Method.POST, url,
                MyCardEntity.class, json, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (mListener != null) {
                    mListener.onApiFailed();
                }
            }
        }, new Response.Listener<MyCardEntity>() {
            @Override
            public void onResponse(MyCardEntity myCardEntity) {
                if (mListener == null) {
                    return;
                }

                if (!myCardEntity.isSuccess()) {
                    mListener.onApiFailed();
                    return;
                }

                if (mListener != null) {
                    mListener.onApiSuccess(myCardEntity);
                }
            }
        });

        NetworkManager.getRequestQueue().add(request);
    }
}
