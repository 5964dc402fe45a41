/*
 * Posts initial-password params as a fastjson JSON body to the initPassword path on the shared
 * Volley queue. The same listener is wrapped twice, once as the error handler and once as the
 * success handler, so both outcomes reach it.
 */
package com.selsavex.android.data.api.login;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.ResponseListener;
import com.selsavex.android.data.entity.login.InitPasswordParams;
import com.selsavex.android.data.entity.login.Response;

public class InitPasswordInteractor implements IInitPasswordInteractor {
    @Override
    public void initPassword(InitPasswordParams params, OnApiListener<Response> listener) {
        String url = String.format("%s/api/user/initPassword", "https://api.example/v1.2.4");
        // The url is handed to each ResponseListener as well as to the request.
        JsonRequest<Response> jsonRequest = new JsonRequest<>(Request.Method.POST, url, Response.class,
                JSON.toJSONString(params), new ResponseListener<>(url, listener), new ResponseListener<>(url, listener));
        NetworkManager.getRequestQueue().add(jsonRequest);
    }
}
