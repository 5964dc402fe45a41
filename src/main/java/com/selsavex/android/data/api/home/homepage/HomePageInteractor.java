/*
 * Sends the home-screen API calls, each as one fire-and-forget Volley JsonRequest on the shared
 * queue. Every response goes to the single OnApiListener stored by setApiListener. That listener
 * must be set before any response arrives, and since every success arrives through the same
 * onApiSuccess, a caller tells results apart by their result type. Several requests may be in
 * flight at once, and their callbacks follow completion order, not call order. The methods differ
 * in HTTP verb, retry policy and how strictly a response is filtered before it is forwarded.
 */
package com.selsavex.android.data.api.home.homepage;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.DailyRecmdResult;
import com.selsavex.android.data.entity.city.GeocodeResultBean;
import com.selsavex.android.data.entity.city.ProvinceCityResultBean;
import com.selsavex.android.data.entity.designcase.SpaceLabelListResult;
import com.selsavex.android.data.entity.home.FocusListResult;
import com.selsavex.android.data.entity.home.HomeDataResult;
import com.selsavex.android.data.entity.home.HomeStyleLabelResult;
import com.selsavex.android.data.entity.home.RecommendListResult;
import com.selsavex.android.data.entity.home.StyleResult;

public class HomePageInteractor {

    /**
     * Shared by every request's callbacks, which read the field only when they fire. Replacing the
     * listener therefore redirects responses of requests that are already queued.
     */
    private OnApiListener mListener;

    public void setApiListener(OnApiListener listener) {
        mListener = listener;
    }

    /**
     * params is the complete JSON request body supplied by the caller; nothing is added or checked
     * here.
     */
    public void getHomeData(String params) {
        String url = String.format("%s%s", "http://api.example/v1.2.4", "/hybrid/zmzx/home");
        JsonRequest request = new JsonRequest<>(Request.Method.POST,
                url, HomeDataResult.class, params,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Every Volley error, including a timeout after the single retry, becomes
                        // a bare onApiFailed with no detail about the cause.
                        mListener.onApiFailed();
                    }
                },
                new Response.Listener<HomeDataResult>() {
                    @Override
                    public void onResponse(HomeDataResult homeDataResult) {
                        mListener.onApiSuccess(homeDataResult);
                    }
                });
        // A 10000 ms timeout with one retry. Methods without this call keep whatever policy
        // JsonRequest sets by default.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        NetworkManager.getRequestQueue().add(request);
    }

    public void getRecommendList(String params) {
        String url = String.format("%s%s", "http://api.example/v1.2.4", "/hybrid/recommend/personalization");
        JsonRequest request = new JsonRequest<>(Request.Method.POST,
                url, RecommendListResult.class, params,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onApiFailed();
                    }
                },
                new Response.Listener<RecommendListResult>() {
                    @Override
                    public void onResponse(RecommendListResult recommendListResult) {
                        mListener.onApiSuccess(recommendListResult);
                    }
                });
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * The body is a one-field JSON object built by concatenation, so deviceId abc gives
     * {"device_id":"abc"}. Unlike getHomeData, no retry policy is set here.
     */
    public void getStyle(final String deviceId) {
        String url = String.format("%s%s", "http://api.example/v1.2.4", "/interest/get");
        JsonRequest request = new JsonRequest<>(Request.Method.POST,
                url, StyleResult.class, "{\"device_id\":\"" + deviceId + "\"}",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onApiFailed();
                    }
                },
                new Response.Listener<StyleResult>() {
                    @Override
                    public void onResponse(StyleResult response) {
                        mListener.onApiSuccess(response);
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

    public void getFutureHouse(String futureId) {
        // futureId becomes the last path segment, so id 42 requests the path
        // /hybrid/future-house/42. The call is a GET with an empty body.
        String url = String.format("%s/hybrid/future-house/%s", "http://api.example/v1.2.4", futureId);
        JsonRequest request = new JsonRequest<>(Request.Method.GET,
                url, BaseResult.class, "",
                new Response.ErrorListener() {
                    // Network errors for this call are not passed to the listener.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                },
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult result) {
                        // Only a response whose status equals success is forwarded. Any other
                        // status, like a network error, produces no callback, so the caller gets
                        // either onApiSuccess or nothing.
                        if (null != result && result.status.equals("success")) {
                            mListener.onApiSuccess(result);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

    public void getProvinceCityList() {
        String url = String.format("%s/province-city/list", "http://api.example/v1.2.4");
        JsonRequest request = new JsonRequest<>(Request.Method.GET,
                url, ProvinceCityResultBean.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onApiFailed();
                    }
                },
                new Response.Listener<ProvinceCityResultBean>() {
                    @Override
                    public void onResponse(ProvinceCityResultBean result) {
                        // A null parsed result is dropped. Status is not checked, so an
                        // error-status body still reaches onApiSuccess.
                        if (null != result) {
                            mListener.onApiSuccess(result);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * params is a caller-built JSON body. Results use the same null filter as getProvinceCityList,
     * with no status check.
     */
    public void getGeocode(String params) {
        String url = String.format("%s/locate/by/geocode", "http://api.example/v1.2.4");
        JsonRequest request = new JsonRequest<>(Request.Method.POST,
                url, GeocodeResultBean.class, params,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onApiFailed();
                    }
                },
                new Response.Listener<GeocodeResultBean>() {
                    @Override
                    public void onResponse(GeocodeResultBean result) {
                        if (null != result) {
                            mListener.onApiSuccess(result);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * The label search is posted with the caller's JSON body. A null result is dropped, and errors
     * reach onApiFailed.
     */
    public void getHomeStyleLabelList(String params) {
        String url = String.format("%s/hybrid/index/search/label", "http://api.example/v1.2.4");
        JsonRequest request = new JsonRequest<>(Request.Method.POST,
                url, HomeStyleLabelResult.class, params,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onApiFailed();
                    }
                },
                new Response.Listener<HomeStyleLabelResult>() {
                    @Override
                    public void onResponse(HomeStyleLabelResult result) {
                        if (null != result) {
                            mListener.onApiSuccess(result);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * A GET with the same 10000 ms, one-retry policy as getHomeData. The result is forwarded
     * without a null or status check.
     */
    public void getSpaceLableList() {
        String url = String.format("%s/hybrid/hpi/label", "http://api.example/v1.2.4");
        JsonRequest request = new JsonRequest<>(Request.Method.GET,
                url, SpaceLabelListResult.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onApiFailed();
                    }
                },
                new Response.Listener<SpaceLabelListResult>() {
                    @Override
                    public void onResponse(SpaceLabelListResult result) {
                        mListener.onApiSuccess(result);
                    }
                });
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * No retry policy and no filtering: whatever JsonRequest delivers goes straight to
     * onApiSuccess.
     */
    public void getMyFocusList(String params) {
        String url = String.format("%s%s", "http://api.example/v1.2.4", "/user/follow-action-record");
        JsonRequest request = new JsonRequest<>(Request.Method.POST,
                url, FocusListResult.class, params,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onApiFailed();
                    }
                },
                new Response.Listener<FocusListResult>() {
                    @Override
                    public void onResponse(FocusListResult result) {
                        mListener.onApiSuccess(result);
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * This follows the same pattern as getFutureHouse. Errors produce no callback, and only a
     * success status is forwarded.
     */
    public void getDailyRecmd() {
        String url = String.format("%s/recommend/today", "http://api.example/v1.2.4");
        JsonRequest request = new JsonRequest<>(Request.Method.GET, url, DailyRecmdResult.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                },
                new Response.Listener<DailyRecmdResult>() {
                    @Override
                    public void onResponse(DailyRecmdResult result) {
                        if (null != result && result.status.equals("success")) {
                            mListener.onApiSuccess(result);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }
}
