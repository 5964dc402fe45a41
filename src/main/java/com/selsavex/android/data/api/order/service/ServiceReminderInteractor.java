/*
 * Builds GET requests against two service endpoints, each carrying the tel argument as the cid
 * query value, and adds them to the shared NetworkManager queue. Responses arrive asynchronously:
 * Volley errors go to the inherited mListener as onApiFailed, and non-null parsed results go to
 * onApiSuccess.
 */
package com.selsavex.android.data.api.order.service;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.AbsInteractor;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.order.ServiceRemindResult;

/**
 * Issues service reminder calls and reports results and network errors through the listener
 * inherited from AbsInteractor.
 */
public class ServiceReminderInteractor  extends AbsInteractor {

    public ServiceReminderInteractor() {

    }

    /**
     * The tel value is inserted into the query as given, so tel "555" gives the path
     * /service/remind?cid=555. The reply is parsed as ServiceRemindResult.
     */
    public void getRemindInfo(String tel) {
        String requstUrl = String.format("%1$s/service/remind?cid=%2$s",
                "http://api.example/v1.2.4", tel);

        JsonRequest jsonRequest = new JsonRequest<>(
                Request.Method.GET, requstUrl, ServiceRemindResult.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onApiFailed();
                    }
                }, new Response.Listener<ServiceRemindResult>() {
            @Override
            public void onResponse(ServiceRemindResult result) {
                // A null parsed result triggers neither callback, so the listener hears nothing
                // for that request.
                if (null != result) {
                    mListener.onApiSuccess(result);
                }
            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    /**
     * Same flow as getRemindInfo but against /service/call, and only a BaseResult is parsed, so
     * success carries no call-specific data.
     */
    public void sendCall(String tel) {
        String requstUrl = String.format("%1$s/service/call?cid=%2$s",
                "http://api.example/v1.2.4", tel);

        JsonRequest jsonRequest = new JsonRequest<>(
                Request.Method.GET, requstUrl, BaseResult.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onApiFailed();
                    }
                }, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult result) {
                if (null != result) {
                    mListener.onApiSuccess(result);
                }
            }
        });
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

}
