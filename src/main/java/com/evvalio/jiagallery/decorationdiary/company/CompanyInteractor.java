/*
 * Sends the two network requests for the company page through the application's shared Volley
 * queue and reports each outcome to the listener given at construction. A response counts as
 * success only when its status equals "success". Any other status, null included, and any Volley
 * error go to the matching failure callback. Company details come from a GsonRequest built from
 * the URL alone. Design cases are fetched page by page with a POST carrying a JSON body.
 */
package com.evvalio.jiagallery.decorationdiary.company;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.decorationdiary.AbsDiaryInteractor;
import com.evvalio.jiagallery.network.GsonRequest;
import com.evvalio.jiagallery.network.JsonRequest;

public class CompanyInteractor extends AbsDiaryInteractor implements ICompanyInteractor {

    /**
     * Receives every result; CompanyPresenter passes itself here.
     */
    private final OnCompanyApiListener listener;

    public CompanyInteractor(final OnCompanyApiListener listener) {
        this.listener = listener;
    }

    @Override
    public void getCompanyInfo(final String companyid) {
        // The company ID forms the last path segment.
        String url = String.format("%s/decorate-company/%s", "http://gallery-api.example/anli/v1.2.4", companyid);
        GsonRequest<CompanyResult> apiRequest
                = new GsonRequest<>(url, CompanyResult.class, new Response.Listener<CompanyResult>() {
            @Override
            public void onResponse(final CompanyResult companyResult) {
                // Comparing from the literal means a null status goes to failure instead of
                // throwing.
                if ("success".equals(companyResult.getStatus())) {
                    listener.onCompanyApiSuccess(companyResult.getCompany());
                } else {
                    listener.onCompanyApiFailure();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError volleyError) {
                listener.onCompanyApiFailure();
            }
        });
        MainApplication instance = MainApplication.getInstance();
        instance.addToRequestQueue(apiRequest, true);
    }

    @Override
    public void getCompanyDesign(final String companyid, final int index, final int size) {
        String url = String.format("%s%s", "http://gallery-api.example/anli/v1.2.4", "/decorate-company/design_case");
        // This constructor takes the error listener before the success listener, the reverse of
        // GsonRequest above. Values go into the body unquoted, so the ID appears as a bare JSON
        // number: id 12, index 1, size 5 gives {"decorate_company_id":12, "page_index":1,
        // "page_size":5}.
        JsonRequest<WorkResult> apiRequest = new JsonRequest<>(Request.Method.POST, url, WorkResult.class,
                String.format("{\"decorate_company_id\":%s, \"page_index\":%s, \"page_size\":%s}", companyid, index,
                              size), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError volleyError) {
                        listener.onDesignApiFailure();
            }
        }, new Response.Listener<WorkResult>() {
            @Override
            public void onResponse(final WorkResult companyResult) {
                if ("success".equals(companyResult.getStatus())) {
                    listener.onDesignApiSuccess(companyResult.getList());
                } else {
                    listener.onDesignApiFailure();
                }
            }
        });
        MainApplication instance = MainApplication.getInstance();
        instance.addToRequestQueue(apiRequest, true);
    }
}
