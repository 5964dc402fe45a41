/*
 * Fetches a page of strategies matching a list of labels. The JSON body is built from the paging
 * values, device id, user id and the serialized label list, label keys are renamed, and the
 * request is posted through the shared Volley queue. A Parser turns the response into a
 * StrategyListResult, which reaches the OnApiListener through ResponseListener.
 */
package com.selsavex.android.data.api.strategy;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.Request;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.ParseableJsonRequest;
import com.selsavex.android.data.Parser;
import com.selsavex.android.data.ResponseListener;
import com.selsavex.android.data.entity.home.Label;
import com.selsavex.android.data.entity.strategy.StrategyListResult;

import java.util.ArrayList;

/**
 * 攻略列表筛选页业务处理
 *
 */
public class StrategyFilterInteractor implements IStrategyFilterInteractor {

    @Override
    public void getStrategyList(int pageIndex, int pageSize, String deviceId, String userId,
                                ArrayList<Label> labelInfoList,OnApiListener<StrategyListResult> listener) {
        String url = String.format("%s/hybrid/article/search-by-type",
                "http://gallery-wap.example/v1.2.4");//使用wap接口
        // The label list is serialized with JSON.toJSON and spliced in unquoted as a JSON array,
        // while the paging values go out as quoted strings.
        String requestBody = String.format("{\"page_index\":\"%s\",\"page_size\":\"%s\",\"device_id\": \"%s\",\"user_id\":\"%s\",\"label_info_list\":%s}",
                pageIndex, pageSize, deviceId, userId, JSON.toJSON(labelInfoList));
        // Every quoted "id" key in the finished body, including any inside the serialized labels,
        // becomes "label_ids". Keys such as "user_id" and "device_id" do not match, because the
        // quote must come directly before id.
        requestBody = requestBody.replaceAll("\"id\"", "\"label_ids\"");
        ParseableJsonRequest parseableJsonRequest = new ParseableJsonRequest<StrategyListResult>(Request.Method.POST, url, requestBody,
                new Parser<StrategyListResult>() {
                    @Override
                    public StrategyListResult parse(byte[] response) throws JSONException {
                        return JSON.parseObject(response, StrategyListResult.class);
                    }
                },
                new ResponseListener<StrategyListResult>(url, listener));
        NetworkManager.getRequestQueue().add(parseableJsonRequest);
    }
}
