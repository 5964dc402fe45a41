/*
 * Runs the main reservation form. Each field check (name, area, phone, city) returns a result and
 * also updates the view, either clearing the error with recover or showing that field's error
 * text. Requests for requirements, district lists, the designer check, plain and Alipay
 * submission, and payment outcomes all go through one ReservationInteractor, which reports back to
 * this presenter. onApiSuccess routes each result to the view by its runtime type. setView must be
 * called before the checks and requirement calls, which use the view directly; submit,
 * submitAlipay, moveToTop and the callbacks return early when no view is set.
 */
package com.selsavex.android.domain.reservate;

import android.text.TextUtils;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.reservation.ReservationInteractor;
import com.selsavex.android.data.entity.city.DistrictListResultBean;
import com.selsavex.android.data.entity.city.GeocodeBean;
import com.selsavex.android.data.entity.reservation.BidSuccessResult;
import com.selsavex.android.data.entity.reservation.HasDesignerResult;
import com.selsavex.android.data.entity.reservation.ReservationInfoResult;

public class ReservationPresenter implements IReservationPresenter, OnApiListener{

    /**
     * Same rule as in FillReservationInfoPresenter: 1 to 10 characters, each a CJK ideograph or an
     * ASCII letter.
     */
    private static final String NAME_PATTERN = "^([\\u4e00-\\u9fa5]|[a-zA-Z]){1,10}$";
    /**
     * Eleven-digit numbers with the listed three-digit prefixes; "15912345678" passes, and
     * "14412345678" fails because 144 lies outside 145-149.
     */
    private static final String PHONE_PATTERN =
            "^(((13[0-9])|(14[5-9])|(15([0-9]))|(16[6])|(17[0-9])|(18[0-9])|(19[189]))\\d{8})$";
    /**
     * Accepts 1 to 9999 with no leading zero; "120" passes, while "0" and "12000" fail.
     */
    private static final String AREA_PATTERN = "^[1-9]\\d{0,3}$";

    private IReservationView view;
    private ReservationInteractor interactor = new ReservationInteractor();

    public ReservationPresenter() {
        interactor.setApiListener(this);
    }

    @Override
    public void setView(IReservationView view) {
        this.view = view;
    }

    @Override
    public boolean checkName(String name) {
        boolean check;

        // Unlike FillReservationInfoPresenter.checkUserName, an empty name is invalid here, so the
        // name is required.
        if (!TextUtils.isEmpty(name)) {
            check = name.matches(NAME_PATTERN);
        } else {
            check = false;
        }

        // Each call leaves the view in a definite state: recover on success, or displayError with
        // the name error text on failure, whether the name was empty or malformed.
        if (check) {
            view.recover();
        } else {

            if (!TextUtils.isEmpty(name)) {
                view.displayError(view.getNameError());
            } else {
                view.displayError(view.getNameError());
            }
        }
        return check;
    }

    @Override
    public boolean checkArea(String area) {
        boolean check;

        // An empty or out-of-range area, such as "0" or "10000", gives false and shows the area
        // error.
        if (!TextUtils.isEmpty(area)) {
            check = area.matches(AREA_PATTERN);
        } else {
            check = false;
        }

        if (check) {
            view.recover();
        } else {

            if (!TextUtils.isEmpty(area)) {
                view.displayError(view.getAreaError());
            } else {
                view.displayError(view.getAreaError());
            }
        }
        return check;
    }

    @Override
    public boolean checkPhone(String phone) {
        boolean check;

        if (!TextUtils.isEmpty(phone)) {
            // A phone equal to the view's user phone, ignoring case, passes without the pattern
            // test; any other phone has to match PHONE_PATTERN.
            if (!TextUtils.isEmpty(view.getUserPhone())
                    && phone.equalsIgnoreCase(view.getUserPhone())) {
                check = true;
            } else {
                check = phone.matches(PHONE_PATTERN);
            }
        } else {
            check = false;
        }

        if (check) {
            view.recover();
        } else {
            if (!TextUtils.isEmpty(phone)) {
                view.displayError(view.getPhoneError());
            } else {
                view.displayError(view.getPhoneError());
            }
        }
        return check;
    }

    @Override
    public boolean checkCity(GeocodeBean bean ) {
        boolean check = false;
        // A null bean returns false without showing an error. A bean missing either the province
        // or the city name returns false and shows the city error. A valid bean does not call
        // recover.
        if(bean != null){
            if(!TextUtils.isEmpty(bean.getProvinceName()) && !TextUtils.isEmpty(bean.getCityName())){
                check = true;
            } else {
                view.displayError(view.getCityError());
            }
        }
        return check;
    }

    @Override
    public void checkHasDesigner(String phone) {
        // No progress is shown for this request; the reply arrives in onApiSuccess as a
        // HasDesignerResult.
        interactor.checkHasDesigner(phone);
    }

    @Override
    public void getRequirementRequest() {
        view.showProgress();
        interactor.getRequirement(view.getRequiredJson());
    }

    /**
     * Sends the same view JSON as getRequirementRequest and differs only in the interactor call.
     */
    @Override
    public void getAlipayRequirement() {
        view.showProgress();
        interactor.getAlipayRequirement(view.getRequiredJson());
    }

    @Override
    public void submit() {
        if (view == null) {
            return;
        }
        // doValidate gates the request: when it returns false, nothing is sent and no progress is
        // shown.
        if(view.doValidate()){
            view.showProgress();
            interactor.submit(view.getSubmitJson());
        }

    }

    @Override
    public void submitAlipay() {
        if (view == null) {
            return;
        }
        // Unlike submit, the Alipay submission is not gated by doValidate.
        view.showProgress();
        interactor.submitAlipay(view.getSubmitJson());
    }

    @Override
    public void payCancel(String outId) {
        // Each pay method posts a fixed status word with the payment id; none of them shows
        // progress or touches the view.
        interactor.postPayResult("cancel", outId);
    }

    @Override
    public void payExpired(String outId) {
        interactor.postPayResult("expired", outId);
    }

    @Override
    public void payFailled(String outId) {
        interactor.postPayResult("failed", outId);
    }

    @Override
    public void paySucess(String outId) {
        interactor.postPayResult("success", outId);
    }

    @Override
    public void moveToTop() {
        if (view == null) {
            return;
        }
        view.scrollToTop();
    }

    @Override
    public void alipay() {

    }

    @Override
    public void validate() {

    }

    @Override
    public void getDistrictList(String city) {
        // No progress is shown; a DistrictListResultBean reply is passed to setDistriclListResult.
        interactor.getDistrictList(city);
    }

    @Override
    public void onApiSuccess(Object result) {
        if (view == null) {
            return;
        }
        view.hideProgress();
        // Dispatches on runtime type in this order, so a result matching several types takes the
        // first matching branch; any other result only hides progress.
        if (result instanceof ReservationInfoResult) {
            view.setReservationInfo((ReservationInfoResult) result);
        } else if (result instanceof BidSuccessResult) {
            view.submitSuccess((BidSuccessResult) result);
        } else if (result instanceof HasDesignerResult) {
            view.setHasDesigner((HasDesignerResult) result);
        } else if (result instanceof DistrictListResultBean){
            view.setDistriclListResult((DistrictListResultBean) result);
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
