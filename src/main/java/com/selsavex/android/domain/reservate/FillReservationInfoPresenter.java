/*
 * Validates the name and phone fields read from a reservation form view. It also drives two
 * network calls, the requirement fetch and the form submission, through a ReservationInteractor.
 * The presenter registers itself as the interactor's listener, so each result comes back through
 * onApiSuccess or onApiFailed and is routed to the view by its runtime type. setView must be
 * called before the check methods, because they read the view without a null test. The request and
 * callback methods return early while no view is set.
 */
package com.selsavex.android.domain.reservate;

import android.text.TextUtils;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.reservation.ReservationInteractor;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.reservation.ReservationInfoResult;

public class FillReservationInfoPresenter implements IFillReservationInfoPresenter, OnApiListener {

    /**
     * Accepts 1 to 10 characters, each either a CJK ideograph in the range u4e00 to u9fa5 or an
     * ASCII letter; "Li" passes, while "Li2" and an 11-letter name fail.
     */
    private static final String NAME_PATTERN = "^([\\u4e00-\\u9fa5]|[a-zA-Z]){1,10}$";
    /**
     * Eleven digits whose first three fall in the listed prefixes (130-139, 145-149, 150-159, 166,
     * 170-189, 191, 198, 199), followed by eight more digits; "13812345678" passes and
     * "12812345678" fails.
     */
    private static final String PHONE_PATTERN =
            "^(((13[0-9])|(14[5-9])|(15([0-9]))|(16[6])|(17[0-9])|(18[0-9])|(19[189]))\\d{8})$";

    private final ReservationInteractor interactor = new ReservationInteractor();
    private IFillReservationInfoView view;

    public FillReservationInfoPresenter() {
        interactor.setApiListener(this);
    }

    @Override
    public boolean checkUserName() {
        // An empty name counts as valid, so the field is optional; only a non-empty value has to
        // match NAME_PATTERN.
        if (!TextUtils.isEmpty(view.getUserName())) {
            return view.getUserName().matches(NAME_PATTERN);
        }
        return true;
    }

    @Override
    public boolean checkPhone() {
        // Unlike the name, an empty phone fails.
        if (!TextUtils.isEmpty(view.getPhone())) {
            // A phone equal to the view's user phone, ignoring case, is accepted before the
            // pattern check runs.
            if (!TextUtils.isEmpty(view.getUserPhone())
                    && view.getPhone().equalsIgnoreCase(view.getUserPhone())) {
                return true;
            }
            return view.getPhone().matches(PHONE_PATTERN);
        }
        return false;
    }

    @Override
    public void setView(IFillReservationInfoView view) {
        this.view = view;
    }

    @Override
    public void getRequirementRequest() {
        if (view == null) {
            return;
        }
        view.showProgress();
        interactor.getRequirement(view.getRequiredJson());
    }

    @Override
    public void submit() {
        if (view == null) {
            return;
        }
        view.showProgress();
        interactor.submit(view.getSubmitJson());
    }

    @Override
    public void onApiSuccess(Object result) {
        if (view == null) {
            return;
        }
        view.hideProgress();
        // ReservationInfoResult is tested first, so it reaches setReservationInfo even if it is
        // also a BaseResult; any other BaseResult is reported as a successful submit.
        if (result instanceof ReservationInfoResult) {
            view.setReservationInfo((ReservationInfoResult) result);
        } else if (result instanceof BaseResult) {
            view.submitSuccess();
        }
    }

    @Override
    public void onApiFailed() {
        if (view == null) {
            return;
        }
        // A failure only hides the progress indicator; no error is shown to the user.
        view.hideProgress();
    }
}
