package com.selsavex.android.data.api.order;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.BaseResult;

public class OrderRemindInteract {

    private OnApiListener mListener;

    public void setOnApiListener(OnApiListener listener) {
        mListener = listener;
    }

    public void getOrderRemind(String cid) {
        String url = String.format("%s/service/remind?cid=%s", "http://api.example/v1.2.4", cid);
        JsonRequest<OrderRemindResult> request = new JsonRequest<>(Request.Method.GET, url, OrderRemindResult.class,
                "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mListener != null) {
                    mListener.onApiFailed();
                }
            }
        }, new Response.Listener<OrderRemindResult>() {
            @Override
            public void onResponse(OrderRemindResult response) {
                if (mListener != null) {
                    if (!response.isSuccess()) {
                        mListener.onApiFailed();
                        return;
                    }

                    mListener.onApiSuccess(response);
                }
            }
        });

        NetworkManager.getRequestQueue().add(request);
    }

    public void getServiceCall(String cid) {
        String url = String.format("%s/sevice/call?cid=%s", "http://api.example/v1.2.4", cid);
        JsonRequest<BaseResult> request = new JsonRequest<>(Request.Method.GET, url, BaseResult.class,
                "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (mListener != null) {
                    mListener.onApiFailed();
                }
            }
        }, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult response) {
                if (mListener != null) {
                    if (!response.isSuccess()) {
                        mListener.onApiFailed();
                        return;
                    }

                    mListener.onApiSuccess(response);
                }
            }
        });

        NetworkManager.getRequestQueue().add(request);
    }
}
