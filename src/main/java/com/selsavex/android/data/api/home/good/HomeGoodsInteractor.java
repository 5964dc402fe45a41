/*
 * Fetches one page of strategy articles by posting paging and identity values to the
 * product-article search endpoint on the shared Volley queue. The raw response bytes are parsed
 * into a StrategyListResult, which ResponseListener then hands to the caller's OnApiListener.
 */
package com.selsavex.android.data.api.home.good;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.ParseableJsonRequest;
import com.selsavex.android.data.Parser;
import com.selsavex.android.data.ResponseListener;
import com.selsavex.android.data.entity.strategy.StrategyListResult;

public class HomeGoodsInteractor implements IHomeGoodsInteractor {

    @Override
    public void getStrategyList(int pageIndex, int pageSize, String deviceId, String userId, OnApiListener<StrategyListResult> listener) {
        String url = String.format("%s/hybrid/product-article/search", "http://api.example/v1.2.4");
        // The body is built by string formatting, so the ids land between quotes and the numbers
        // stay bare. For example, pageIndex 2 and pageSize 20 give "page_index":2,"page_size":20.
        String params = String.format(
                "{\"device_id\":\"%s\",\"page_index\":%d,\"page_size\":%d,\"user_id\":\"%s\"}"
                , deviceId, pageIndex, pageSize, userId);
        ParseableJsonRequest request = new ParseableJsonRequest<>(Request.Method.POST
                , url
                , params
                , new Parser<StrategyListResult>() {
            @Override
            public StrategyListResult parse(byte[] data) throws JSONException {
                // fastjson maps the raw bytes straight onto StrategyListResult, and a
                // JSONException thrown here propagates out of parse.
                return JSON.parseObject(data, StrategyListResult.class);
            }
        }, new ResponseListener<>(url, listener));
        // Volley policy of a 10000 ms initial timeout and one retry, so the request is sent at
        // most twice before Volley reports an error.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1
                , DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        NetworkManager.getRequestQueue().add(request);
    }

}
