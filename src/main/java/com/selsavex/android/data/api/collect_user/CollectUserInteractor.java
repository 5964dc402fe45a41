/*
 * Sends collected user details to the server. collectUserClue serializes the CollectUserInfo to
 * JSON with fastjson and POSTs it as a JsonRequest that parses a BaseResult. It adds the request
 * to NetworkManager's Volley queue and returns before any reply arrives. The reply reaches the
 * caller through ResponseListener.
 */
package com.selsavex.android.data.api.collect_user;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.ResponseListener;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.collect_user.CollectUserInfo;

public class CollectUserInteractor implements ICollectUserInteractor {


    @Override
    public void collectUserClue(CollectUserInfo info, OnApiListener<BaseResult> listener) {
        String url = String.format("%s/collect/user/clue/zmzx", "http://card.example/designer-card");
        // Two ResponseListener instances, each holding the url and the caller's listener, serve as
        // the error and success handlers.
        JsonRequest<BaseResult> request = new JsonRequest<>(Request.Method.POST, url, BaseResult.class,
                JSON.toJSONString(info), new ResponseListener<BaseResult>(url, listener),
                new ResponseListener<BaseResult>(url, listener));
        NetworkManager.getRequestQueue().add(request);
    }
}
