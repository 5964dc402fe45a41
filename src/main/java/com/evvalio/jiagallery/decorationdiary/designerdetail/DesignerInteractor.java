/*
 * Wraps each network call of the designer page in RequestUtil and turns every outcome into one
 * callback on the listener given at construction. A response whose status is "success" triggers
 * the matching success callback, carrying the parsed result or part of it. Any other status, or a
 * transport error from the error listener, triggers the matching failure callback. The class keeps
 * no state besides the listener, so calls are independent and may finish in any order.
 */
package com.evvalio.jiagallery.decorationdiary.designerdetail;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evvalio.jiagallery.decorationdiary.AbsDiaryInteractor;
import com.evvalio.jiagallery.model.BaseResult;
import com.evvalio.jiagallery.model.CheckFollowStatus;
import com.evvalio.jiagallery.model.DecorateCompanyResult;
import com.evvalio.jiagallery.model.DesignCaseListResult;
import com.evvalio.jiagallery.model.DesignerReservationResult;
import com.evvalio.jiagallery.model.UserInfoResult;
import com.evvalio.jiagallery.network.RequestUtil;

public class DesignerInteractor extends AbsDiaryInteractor implements IDesignerInteractor {

    /**
     * This listener receives every callback, and the constructor is the only place that sets it.
     */
    private IDesignerInteractor.OnUpdateDesignerListener listener;

    public DesignerInteractor(IDesignerInteractor.OnUpdateDesignerListener listener) {
        this.listener = listener;
    }

    /**
     * On success, only the nested user_info is forwarded, not the whole result envelope.
     */
    @Override
    public void getDesignerInfo(String designer_id) {
        RequestUtil.getDesignerInfo(
                designer_id,
                new Response.Listener<UserInfoResult>() {
                    @Override
                    public void onResponse(UserInfoResult result) {
                        // Putting the constant first makes a null status count as failure instead
                        // of throwing.
                        if ("success".equals(result.status)) {
                            listener.onGetDesignerInfoSuccess(result.user_info);
                        } else {
                            listener.onGetDesignerInfoFailure();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listener.onGetDesignerInfoFailure();
                    }
                });

    }

    /**
     * The request is keyed by the designer id, and the whole company result is forwarded on
     * success.
     */
    @Override
    public void getDecorationCompany(String designer_id) {
        RequestUtil.getDecorateCompany(
                designer_id,
                new Response.Listener<DecorateCompanyResult>() {
                    @Override
                    public void onResponse(DecorateCompanyResult companyResult) {
                        if ("success".equals(companyResult.status)) {
                            listener.onGetDecorationCompanySuccess(companyResult);
                        } else {
                            listener.onGetDecorationCompanyFailure();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listener.onGetDecorationCompanyFailure();
                    }
                });
    }

    /**
     * The page index is passed straight through to the request, and the full list result, with its
     * total count, goes to the listener.
     */
    @Override
    public void getDesignerCase(String designer_id, int pageIndex) {
        RequestUtil.getDesignCaseList(
                designer_id,
                pageIndex,
                new Response.Listener<DesignCaseListResult>() {
                    @Override
                    public void onResponse(DesignCaseListResult result) {
                        if ("success".equals(result.status)) {
                            listener.onGetDesignerCaseSuccess(result);
                        } else {
                            listener.onGetDesignerCaseFailure();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listener.onGetDesignerCaseFailure();
                    }
                });
    }

    /**
     * Needs both the user id and the designer id. The whole status object goes to the listener,
     * which reads the followed flag from it.
     */
    @Override
    public void getFollowStatus(String user_id, String designer_id) {
        RequestUtil.getFollowStatus(
                user_id,
                designer_id,
                new Response.Listener<CheckFollowStatus>() {
                    @Override
                    public void onResponse(CheckFollowStatus baseResult) {
                        if ("success".equals(baseResult.status)) {
                            listener.onGetFollowStatusSuccess(baseResult);
                        } else {
                            listener.onGetFollowStatusFailure();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listener.onGetFollowStatusFailure();
                    }
                });

    }

    /**
     * Success carries no data, and the listener only learns that the follow call was accepted.
     */
    @Override
    public void followDesigner(String user_id, String designer_id) {
        RequestUtil.followDesigner(
                user_id,
                designer_id,
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult baseResult) {
                        if ("success".equals(baseResult.status)) {
                            listener.onFollowDesignerSuccess();
                        } else {
                            listener.onFollowDesignerFailure();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listener.onFollowDesignerFailure();
                    }
                });
    }

    /**
     * This mirrors followDesigner but with its own pair of callbacks, so the listener can tell the
     * two operations apart.
     */
    @Override
    public void unfollowDesigner(String user_id, String designer_id) {
        RequestUtil.unfollowDesigner(
                user_id,
                designer_id,
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult baseResult) {
                        if ("success".equals(baseResult.status)) {
                            listener.onUnfollowDesignerSuccess();
                        } else {
                            listener.onUnfollowDesignerFailure();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listener.onUnfollowDesignerFailure();
                    }
                });
    }

    /**
     * This request is stricter than the others: success also needs a non-empty reservation list.
     */
    @Override
    public void getReservationCount(String designer_id) {
        RequestUtil.getDesignerReservation(
                designer_id,
                new Response.Listener<DesignerReservationResult>() {
                    @Override
                    public void onResponse(DesignerReservationResult reservationResult) {
                        if ("success".equals(reservationResult.status) &&
                                reservationResult.designer_reservation_list != null &&
                                reservationResult.designer_reservation_list.size() > 0) {
                            // Only the first entry of the list is forwarded, and any further
                            // entries are ignored.
                            listener.onGetReservationCountSuccess(reservationResult.designer_reservation_list.get(0));
                        } else {
                            listener.onGetReservationCountFailure();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listener.onGetReservationCountFailure();
                    }
                });
    }


}
