/*
 * Sends the home screen's network requests and reports the parsed results to the ApiListener given
 * to the constructor. Each public method builds a JsonRequest and adds it to the shared queue from
 * NetworkManager. The call returns at once, and the listener is called later. The city list, login
 * check and tab bar requests go to HOST and report only non-null results; their errors go nowhere.
 * Liking and unliking a diary go to WAP_HOST through vote, which reports both success and failure.
 */
package com.evvalio.jiagallery.home;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.Ext;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.entity.LoginVerifyResult;
import com.selsavex.android.data.entity.collect.CollectModel;
import com.selsavex.android.data.entity.home.CityListResult;
import com.selsavex.android.data.entity.home.NavigationResult;
import com.evvalio.jiagallery.base.AbsInteractor;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Requests of the home screen: recommended cities, the login check, the tab bar and diary likes.
 */
public class HomeInteractor extends AbsInteractor implements IHomeInteractor {

    private static final String HOST = "http://api.example/v1.2.4";
    private static final String WAP_HOST = "http://wap.api.example/v1.2.4";

    /**
     * Receives every callback; it is set once, at construction.
     */
    private final ApiListener listener;

    public HomeInteractor(ApiListener listener) {
        this.listener = listener;
    }

    @Override
    public void cityListRequest() {
        String url = String.format("%s/hybrid/cut/city", HOST);
        // GET with an empty body; the response is parsed into CityListResult.
        JsonRequest<CityListResult> request = new JsonRequest<CityListResult>(Request.Method.GET, url,
                CityListResult.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                },
                new Response.Listener<CityListResult>() {
                    @Override
                    public void onResponse(CityListResult result) {
                        if (result != null) {
                            listener.onCityListSuccess(result);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void loginVerifyRequest(String json) {
        String url = String.format("%s/hybrid/login/verify", HOST);
        // The caller supplies the whole POST body as a ready JSON string; it is sent unchanged.
        JsonRequest<LoginVerifyResult> request = new JsonRequest<LoginVerifyResult>(Request.Method.POST, url,
                LoginVerifyResult.class, json,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                },
                new Response.Listener<LoginVerifyResult>() {
                    @Override
                    public void onResponse(LoginVerifyResult result) {
                        if (result != null) {
                            listener.onVerifySuccess(result);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void tabNavigationRequest() {
        String url = String.format("%s/hybrid/tab/navigation", HOST);
        JsonRequest<NavigationResult> request = new JsonRequest<NavigationResult>(Request.Method.GET, url,
                NavigationResult.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                },
                new Response.Listener<NavigationResult>() {
                    @Override
                    public void onResponse(NavigationResult result) {
                        if (result != null) {
                            listener.onNavigationSuccess(result);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void likeDiary(int exampleId, String sourceKey) {
        // LinkedHashMap keeps the insertion order in the JSON. For example, exampleId 42 with
        // sourceKey "7" gives {"entity_type":10,"entity_id":42,"user_id":"7","device_token":...}.
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("entity_type", 10);
        body.put("entity_id", exampleId);
        // String.valueOf turns a null sourceKey into the text "null" instead of failing.
        body.put("user_id", String.valueOf(sourceKey));
        body.put("device_token", String.valueOf(Ext.getInstance().getDeviceId()));
        // The true flag routes this request's results to the like callbacks.
        vote(String.format("%s/vote/add", WAP_HOST), JSON.toJSONString(body), true);
    }

    @Override
    public void unLikeDiary(int exampleId, String sourceKey) {
        // Same body as likeDiary without device_token, posted to the cancel path.
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("entity_type", 10);
        body.put("entity_id", exampleId);
        body.put("user_id", String.valueOf(sourceKey));
        vote(String.format("%s/vote/cancel", WAP_HOST), JSON.toJSONString(body), false);
    }

    /**
     * Posts a vote body and parses the answer as CollectModel. The like flag picks the listener
     * methods, so one request reports to the pair for its own action. Unlike the other requests,
     * the result is passed on without a null check.
     */
    private void vote(String url, String body, final boolean like) {
        JsonRequest<CollectModel> request = new JsonRequest<CollectModel>(Request.Method.POST, url,
                CollectModel.class, body,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (like) {
                            listener.onLikeDiaryFailure();
                        } else {
                            listener.onUnLikeDiaryFailure();
                        }
                    }
                },
                new Response.Listener<CollectModel>() {
                    @Override
                    public void onResponse(CollectModel result) {
                        if (like) {
                            listener.onlikeDiarySuccess(result);
                        } else {
                            listener.onUnlikeDiarySuccess(result);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }
}
