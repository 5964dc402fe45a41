/*
 * Validates the quote form's phone, area and city inputs and sends quote, service-info,
 * reservation, budget-compare and district requests through a quote interactor, routing typed
 * results back to the view. setView must be called first: it stores the view and creates and
 * registers the interactor, so every request depends on it. Phone and area checks show an error on
 * failure and clear it on success. Each request except getDistrictList shows progress, and both
 * callbacks hide it.
 */
package com.selsavex.android.domain.quote;

import android.text.TextUtils;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.quote.IQuoteFillInInteractor;
import com.selsavex.android.data.api.quote.QuoteFillInInteractor;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.city.DistrictListResultBean;
import com.selsavex.android.data.entity.city.GeocodeBean;
import com.selsavex.android.data.entity.quote.CompareResult;
import com.selsavex.android.data.entity.quote.QuoteInfoResult;
import com.selsavex.android.data.entity.quote.ServiceInfoResult;

public class FillInQuoteInfoPresenter implements IFillInQuoteInfoPresenter, OnApiListener {
    private IFillInQuoteView view;
    private IQuoteFillInInteractor interactor;
    /**
     * Eleven digits: a three-digit prefix from the listed ranges, then eight digits; a value
     * starting 139 followed by eight digits matches, one starting 120 does not.
     */
    private static final String PHONE_PATTERN = "^(((13[0-9])|(14[5-9])|(15([0-9]))|(16[6])|(17[0-9])|(18[0-9])|(19[189]))\\d{8})$";
    /**
     * One to four digits with no leading zero, so 1 through 9999; "0", "10000" and "12.5" all
     * fail.
     */
    private static final String AREA_PATTERN = "^[1-9]\\d{0,3}$";

    @Override
    public void setView(IFillInQuoteView view) {
        this.view = view;
        // The interactor is created here rather than in a constructor, so calling setView again
        // replaces it and registers this presenter on the new one.
        this.interactor = new QuoteFillInInteractor();
        interactor.setListener(this);
    }

    @Override
    public boolean checkPhone(String phoneString) {
        boolean isValidate = false;
        if (!TextUtils.isEmpty(phoneString)) {
            // A value equal, ignoring case, to the view's stored user phone is accepted without
            // the pattern check.
            if (!TextUtils.isEmpty(view.getUserPhone())
                    && phoneString.equalsIgnoreCase(view.getUserPhone())) {
                isValidate = true;
            } else {
                isValidate = phoneString.matches(PHONE_PATTERN);
            }

        }

        if (isValidate) {
            view.recover();
        } else {
            view.displayError(view.getPhoneError());
        }

        return isValidate;
    }

    @Override
    public boolean checkArea(String area) {
        boolean isValidate = false;
        if (!TextUtils.isEmpty(area)) {
            // The square-metre sign is stripped first, so "120㎡" becomes "120" and passes.
            area = area.replace("㎡", "");
            isValidate = area.matches(AREA_PATTERN);
        }

        if (isValidate) {
            view.recover();
        } else {
            view.displayError(view.getAreaError());
        }
        return isValidate;
    }

    @Override
    public boolean checkCity(GeocodeBean geocodeBean) {
        boolean isValidate = false;

        if (view == null) {
            return false;
        }

        // Only the province name decides validity; other geocode fields are not examined.
        if (TextUtils.isEmpty(geocodeBean.getProvinceName())) {
            view.displayError(view.getPrivinceError());
        } else {
            isValidate = true;
        }

        return isValidate;
    }

    @Override
    public void displayError(String error) {
        view.displayError(error);
    }

    @Override
    public void recover() {
        view.recover();
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        view.setPhone(phoneNumber);
    }

    @Override
    public void setArea(String area) {
        view.setArea(area);
    }

    @Override
    public void computeQuote() {
        // The null-view check also covers the interactor, since both are set together in setView.
        if (view == null) {
            return;
        }
        view.showProgress();
        interactor.computeQuoteRequest(view.getJsonParams());
    }

    @Override
    public void getServiceInfo() {
        if (view == null) {
            return;
        }
        view.showProgress();
        interactor.getServiceInfoRequest();
    }

    @Override
    public void getQuoteInfo() {
        if (view == null) {
            return;
        }
        view.showProgress();
        interactor.getQuoteInfoRequest(view.getUserId_2(), view.getTrackingId());
    }

    @Override
    public void reservateZXD() {
        if (view == null) {
            return;
        }
        view.showProgress();
        interactor.resvervateZXD(view.getZXDParams());
    }

    @Override
    public void compareBudget() {
        if (view == null) {
            return;
        }
        view.showProgress();
        interactor.getBudgetCompare(view.getCompareParams());
    }

    @Override
    public void getDistrictList(String id) {
        // Unlike the other requests, this neither checks the view nor shows progress, so setView
        // must already have run for the interactor to exist.
        interactor.getDistrictList(id);
    }

    @Override
    public void onApiSuccess(Object result) {
        if (view == null) {
            return;
        }
        view.hideProgress();
        // Specific result types are tested before BaseResult, which is the fallback taken as the
        // reservation reply; an unlisted type only hides progress.
        if (result instanceof QuoteInfoResult) {
            view.setQuoteInfo((QuoteInfoResult) result);
        } else if (result instanceof ServiceInfoResult) {
            view.setServiceInfo((ServiceInfoResult) result);
        } else if (result instanceof CompareResult) {
            view.setCompareResult((CompareResult) result);
        } else if (result instanceof DistrictListResultBean) {
            view.setDistriclListResult((DistrictListResultBean) result);
        } else if (result instanceof BaseResult) {
            view.setReservateResult((BaseResult) result);
        }
    }

    @Override
    public void onApiFailed() {
        if (view == null) {
            return;
        }
        view.hideProgress();
    }
}
