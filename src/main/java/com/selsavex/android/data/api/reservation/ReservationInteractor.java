/*
 * Wraps the server calls of the reservation flow: reading requirement info, submitting a plain or
 * Alipay bid, checking designers in a city, loading and editing a reservation, fetching
 * recommendations, posting a payment result and listing a city's districts. Each method builds a
 * URL from one fixed base, wraps it in a JsonRequest with a result class and a payload, and adds
 * it to NetworkManager's shared queue. Answers arrive later on the one mListener. submit,
 * submitAlipay, updateReservationInfo and postPayResult also require status "success" and turn
 * anything else, including a null result, into onApiFailed. The others pass any non-null result on
 * and drop a null one silently.
 */
package com.selsavex.android.data.api.reservation;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.alipay.RecmdResult;
import com.selsavex.android.data.entity.city.DistrictListResultBean;
import com.selsavex.android.data.entity.reservation.AlipayBidResult;
import com.selsavex.android.data.entity.reservation.BidSuccessResult;
import com.selsavex.android.data.entity.reservation.HasDesignerResult;
import com.selsavex.android.data.entity.reservation.ReservationDetailResult;
import com.selsavex.android.data.entity.reservation.ReservationInfoResult;

public class ReservationInteractor {

    /**
     * Every callback reads this field when its response comes in, so setApiListener must run
     * before the first response. With several requests in flight, all results and failures go to
     * whichever listener is set at that moment.
     */
    private OnApiListener mListener;

    public void setApiListener(OnApiListener listener) {
        mListener = listener;
    }

    public void getRequirement(String params) {
        String stringUrl = String.format("%s/hybrid/bid/requirement", "https://service.example/v1.2.4");
        // The caller's params string is handed to JsonRequest unchanged as the payload.
        JsonRequest<ReservationInfoResult> request = new JsonRequest<>(Request.Method.POST, stringUrl, ReservationInfoResult.class, params,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onApiFailed();
                    }
                },
                new Response.Listener<ReservationInfoResult>() {
                    @Override
                    public void onResponse(ReservationInfoResult result) {
                        if (result != null) {
                            mListener.onApiSuccess(result);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

    public void getAlipayRequirement(String params) {
        String stringUrl = String.format("%s/hybrid/bid/alipay/requirement", "https://service.example/v1.2.4");
        // Parses the same ReservationInfoResult as getRequirement and differs only by the "alipay"
        // path segment, so a shared listener cannot tell these two results apart by type.
        JsonRequest<ReservationInfoResult> request = new JsonRequest<>(Request.Method.POST, stringUrl, ReservationInfoResult.class, params,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onApiFailed();
                    }
                },
                new Response.Listener<ReservationInfoResult>() {
                    @Override
                    public void onResponse(ReservationInfoResult result) {
                        if (result != null) {
                            mListener.onApiSuccess(result);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

    public void submit(String params) {
        String stringUrl = String.format("%s/hybrid/bid/submit", "https://service.example/v1.2.4");
        // A null result, which the lookup methods ignore, is turned into onApiFailed here. So
        // every parsed response to this call produces exactly one callback.
        JsonRequest<BidSuccessResult> request = new JsonRequest<>(Request.Method.POST, stringUrl, BidSuccessResult.class, params,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onApiFailed();
                    }
                },
                new Response.Listener<BidSuccessResult>() {
                    @Override
                    public void onResponse(BidSuccessResult result) {
                        // A result whose status is not "success", or has no status, is reported
                        // through onApiFailed.
                        if (result != null && "success".equals(result.status)) {
                            mListener.onApiSuccess(result);
                        } else {
                            mListener.onApiFailed();
                        }
                    }
                });
        // add returns at once; the callbacks bound above run later when the queue delivers the
        // response.
        NetworkManager.getRequestQueue().add(request);
    }

    public void submitAlipay(String params) {
        String stringUrl = String.format("%s/hybrid/bid/alipay/submit", "https://service.example/v1.2.4");
        // submit and submitAlipay use different result classes, so the listener can tell the two
        // submits apart by the type it receives.
        JsonRequest<AlipayBidResult> request = new JsonRequest<>(Request.Method.POST, stringUrl, AlipayBidResult.class, params,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onApiFailed();
                    }
                },
                new Response.Listener<AlipayBidResult>() {
                    @Override
                    public void onResponse(AlipayBidResult result) {
                        // Same rule as submit: only status "success" reaches onApiSuccess; any
                        // other or missing status is reported through onApiFailed.
                        if (result != null && "success".equals(result.status)) {
                            mListener.onApiSuccess(result);
                        } else {
                            mListener.onApiFailed();
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

    public void checkHasDesigner(String city) {
        // The payload is built here from the city alone; for example, city "Hangzhou" gives
        // {"city":"Hangzhou"}.
        String params = String.format("{\"city\":\"%s\"}", city);
        String stringUrl = String.format("%s/hybrid/designer/service/able", "https://service.example/v1.2.4");
        JsonRequest<HasDesignerResult> request = new JsonRequest<>(Request.Method.POST, stringUrl, HasDesignerResult.class, params,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onApiFailed();
                    }
                },
                new Response.Listener<HasDesignerResult>() {
                    @Override
                    public void onResponse(HasDesignerResult result) {
                        if (result != null) {
                            // The content of the answer is not inspected here; any non-null result
                            // goes to onApiSuccess and the listener reads the outcome from it.
                            mListener.onApiSuccess(result);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * 免费申请管家详情
     */
    public void getReservationDetail(String params) {
        // Same path, result type and null handling as
        // ReservationDetailInteractor.getReservationDetail, so both give the listener the same
        // callbacks for the same params.
        String stringUrl = String.format("%s/hybrid/bid/detail", "https://service.example/v1.2.4");
        JsonRequest<ReservationDetailResult> request = new JsonRequest<>(Request.Method.POST, stringUrl, ReservationDetailResult.class, params,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onApiFailed();
                    }
                },
                new Response.Listener<ReservationDetailResult>() {
                    @Override
                    public void onResponse(ReservationDetailResult result) {
                        if (result != null) {
                            mListener.onApiSuccess(result);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * 立即预约编辑
     */
    public void updateReservationInfo(String params) {
        String stringUrl = String.format("%s/hybrid/update/bid-info", "https://service.example/v1.2.4");
        // Shares BaseResult with postPayResult, so a listener waiting on both sees the same type
        // from each and must keep track of which request it sent.
        JsonRequest<BaseResult> request = new JsonRequest<>(Request.Method.POST, stringUrl, BaseResult.class, params,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onApiFailed();
                    }
                },
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult result) {
                        // Only status "success" is passed on as success; other or missing statuses
                        // are reported through onApiFailed.
                        if (result != null && "success".equals(result.status)) {
                            mListener.onApiSuccess(result);
                        } else {
                            mListener.onApiFailed();
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

    public void getRecommendList() {
        String stringUrl = String.format("%s/recommend/product-article", "https://service.example/v1.2.4");
        // Fixed body asking for three items; no caller input reaches this request.
        JsonRequest<RecmdResult> request = new JsonRequest<>(Request.Method.POST, stringUrl, RecmdResult.class, "{\"page_size\":3}",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onApiFailed();
                    }
                },
                new Response.Listener<RecmdResult>() {
                    @Override
                    public void onResponse(RecmdResult result) {
                        if (result != null) {
                            mListener.onApiSuccess(result);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * 支付结果提交服务器
     */
    public void postPayResult(String action, String params) {
        // action fills the last path segment. "complete" gives /hybrid/bid/alipay/complete and
        // "refuse" gives /hybrid/bid/alipay/refuse, the paths used by
        // ReservationDetailInteractor's confirmBid and cancelBid.
        String stringUrl = String.format("%s/hybrid/bid/alipay/%s", "https://service.example/v1.2.4", action);
        JsonRequest<BaseResult> request = new JsonRequest<>(Request.Method.POST, stringUrl, BaseResult.class, params,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onApiFailed();
                    }
                },
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult result) {
                        // The server's status must equal "success" for onApiSuccess; anything
                        // else, including a missing status, is reported through onApiFailed.
                        if (result != null && "success".equals(result.status)) {
                            mListener.onApiSuccess(result);
                        } else {
                            mListener.onApiFailed();
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }

    public void getDistrictList(String cityId) {
        // cityId goes into the query string as given; for example, cityId "12" yields
        // /city/child/list?cityId=12 after the base.
        String stringUrl = String.format("%s/city/child/list?cityId=%s", "https://service.example/v1.2.4", cityId);
        // A GET with an empty string in the payload slot, since the city travels in the URL.
        JsonRequest<DistrictListResultBean> request = new JsonRequest<>(Request.Method.GET, stringUrl, DistrictListResultBean.class, "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mListener.onApiFailed();
                    }
                },
                new Response.Listener<DistrictListResultBean>() {
                    @Override
                    public void onResponse(DistrictListResultBean result) {
                        if (result != null) {
                            // As with the other lookups, a null DistrictListResultBean produces no
                            // callback, so a listener waiting for this request gets neither
                            // onApiSuccess nor onApiFailed.
                            mListener.onApiSuccess(result);
                        }
                    }
                });
        NetworkManager.getRequestQueue().add(request);
    }
}
