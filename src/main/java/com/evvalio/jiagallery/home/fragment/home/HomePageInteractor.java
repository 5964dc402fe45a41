/*
 * Sends the home-page request and hands the outcome back through the listener given at
 * construction. getHomeData builds a JSON body from the app version and channel and POSTs it to a
 * fixed endpoint. JsonRequest parses the reply into a HomeBean, and Volley then calls one of the
 * two listener methods.
 */
package com.evvalio.jiagallery.home.fragment.home;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.base.AbsInteractor;
import com.evvalio.jiagallery.home.fragment.home.bean.HomeBean;
import com.evvalio.jiagallery.network.JsonRequest;

public class HomePageInteractor extends AbsInteractor implements IHomePageInteractor {

    private final ApiListener apiListener;

    public HomePageInteractor(ApiListener apiListener) {
        this.apiListener = apiListener;
    }

    @Override
    public void getHomeData(String appVersion, String channel) {

        final String requestBodyStr = String.format("{\"platform\":\"android\",\"app_version\":\"%s\",\"channel_code\":\"%s\"}", appVersion, channel);
        final String url = String.format("%s%s", "http://api.gallery.example/v1.2.4", "/zmzx/home");
        JsonRequest<HomeBean> request = new JsonRequest<HomeBean>(Request.Method.POST, url, HomeBean.class, requestBodyStr, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                apiListener.onHomeDataFailure();
            }
        }, new Response.Listener<HomeBean>() {
            @Override
            public void onResponse(HomeBean homeBean) {
                apiListener.onHomeDataSuccess(homeBean);
            }
        });

        // Nothing is delivered from inside this method: the queue runs the request later, and the
        // listener is called when the response or error arrives.
        MainApplication.getInstance().addToRequestQueue(request, true);
    }
}
