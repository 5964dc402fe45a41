/*
 * Fetches a list of design cases, then the designer profiles and reservation data for those cases,
 * through RequestUtil. Each outcome goes to the ApiListener given in the constructor.
 * getDesignCase runs first, and its success result is the input getDesignCaseDesigner expects.
 * getDesignCaseDesigner then sends two separate requests that share one comma-joined designer id
 * string. Each Volley success or error callback maps to one listener method, so each request ends
 * in one success or one failure call.
 */
package com.evvalio.jiagallery.home.fragment.anli;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evvalio.jiagallery.base.AbsInteractor;
import com.evvalio.jiagallery.model.DesignCaseListResult;
import com.evvalio.jiagallery.model.DesignerListResult;
import com.evvalio.jiagallery.model.DesignerReservationResult;
import com.evvalio.jiagallery.network.RequestUtil;

import java.util.Iterator;

public class AnliPageInteractor extends AbsInteractor
        implements IAnliPageInteractor {

    /**
     * Receives every callback. The response callbacks use it without a null check, so it must be
     * non-null.
     */
    private ApiListener listener;

    public AnliPageInteractor(ApiListener listener) {
        this.listener = listener;
    }

    @Override
    public void getDesignCase(String conditions) {
        RequestUtil.getDesignCaseList( conditions,
                new Response.Listener<DesignCaseListResult>() {
                    @Override
                    public void onResponse(DesignCaseListResult response) {
                        listener.onGetDesignCaseSuccess(response);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        listener.onGetDesignCaseFailure();
                    }
                });
    }

    @Override
    public void getDesignCaseDesigner(DesignCaseListResult result) {
        // Joins designer ids with commas and no trailing comma: ids 7, 9 and 12 give "7,9,12". A
        // null case list leaves the string empty, and both requests are still sent with it.
        String designIds = "";
        if (result.design_case_list != null) {
            Iterator<DesignCaseListResult.DesignCase> iterator = result.design_case_list
                    .iterator();
            while (iterator.hasNext()) {
                designIds += iterator.next().designer_id;
                // A separator is added only when another element follows, so the string never ends
                // in a comma.
                if (iterator.hasNext()) {
                    designIds += ",";
                }
            }
        }
        RequestUtil.getDesignCaseDesigner(designIds,
                new Response.Listener<DesignerListResult>() {
            @Override
            public void onResponse(DesignerListResult designerListResult) {
                listener.onGetDesignCaseDesignerSuccess(designerListResult);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onGetDesignCaseDesignerFailure();
            }
        });
        // Sent right after the designer request without waiting for it, so the two responses can
        // arrive in either order.
        RequestUtil.getDesignerReservation(designIds,
                new Response.Listener<DesignerReservationResult>() {
            @Override
            public void onResponse(DesignerReservationResult response) {
                listener.onGetDesignReservation(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onGetDesignReservationFailure();
            }
        });
    }
}
