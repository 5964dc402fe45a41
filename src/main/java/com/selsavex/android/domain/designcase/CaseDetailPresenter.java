/*
 * Validates a reservation form's name, phone and area fields against regular expressions and
 * submits the view's JSON through a ReservationInteractor. Most other methods pass straight
 * through to the view. Each check shows the view's error text on a mismatch and hides the reminder
 * on a match. An empty field returns false without showing or hiding anything. setView must run
 * before any method, since none of them checks the view for null.
 */
package com.selsavex.android.domain.designcase;

import android.text.TextUtils;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.reservation.ReservationInteractor;
import com.selsavex.android.data.entity.BaseResult;

/**
 * 案例详情页面presenter
 */
@Deprecated
public class CaseDetailPresenter implements ICaseDetailPresenter, OnApiListener {
    private static final String NAME_PATTERN = "^([\\u4e00-\\u9fa5]|[a-zA-Z]){1,10}$";
    /**
     * Requires exactly 11 digits: a three-digit prefix from the listed groups followed by eight
     * more digits. For example, 13000000000 matches, while 12000000000 fails at the prefix.
     */
    private static final String PHONE_PATTERN = "^(((13[0-9])|(14[5-9])|(15([0-9]))|(16[6])|(17[0-9])|(18[0-9])|(19[189]))\\d{8})$";
    /**
     * Allows one to four digits with no leading zero: 120 passes, while 0 and 10000 fail.
     */
    private static final String AREA_PATTERN = "^[1-9]\\d{0,3}$";

    private CaseDetailView view;

    private ReservationInteractor interactor;

    public CaseDetailPresenter() {
        interactor = new ReservationInteractor();
        interactor.setApiListener(this);
    }

    @Override
    public void setView(CaseDetailView view) {
        this.view = view;
    }

    @Override
    public void clearFocus() {
        view.clearFocus();
    }

    @Override
    public boolean checkName() {
        if (TextUtils.isEmpty(view.getName())) {
            return false;
        }
        if (view.getName().matches(NAME_PATTERN)) {
            hideReminder();
            return true;
        } else {
            showReminder(view.getNameError());
            return false;
        }
    }

    @Override
    public void hideReminder() {
        view.hideReminder();
    }

    @Override
    public void showReminder(String reminder) {
        view.showReminder(reminder);
    }

    @Override
    public void selectCity() {
        view.selectCity();
    }

    @Override
    public void setBudget(String select) {
        view.setBudget(select);
    }

    @Override
    public void setTime(String select) {
        view.setTime(select);
    }

    @Override
    public void showBudgetWindow() {
        view.showBudgetWindow();
    }

    @Override
    public void showTimeWindow() {
        view.showTimeWindow();
    }

    @Override
    public void toDesignerPage() {
        view.toDesignerPage();
    }

    @Override
    public void submit() {
        interactor.submit(view.getSubmitJson());
    }

    @Override
    public boolean checkPhone() {
        if (TextUtils.isEmpty(view.getPhone())) {
            return false;
        }
        if (view.getPhone().matches(PHONE_PATTERN)) {
            hideReminder();
            return true;
        } else {
            showReminder(view.getPhoneError());
            return false;
        }
    }

    @Override
    public boolean checkArea() {
        if (TextUtils.isEmpty(view.getArea())) {
            return false;
        }
        if (view.getArea().matches(AREA_PATTERN)) {
            hideReminder();
            return true;
        } else {
            showReminder(view.getAreaError());
            return false;
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        view.hideProgress();
        // Any BaseResult counts as a successful submit; its status is not examined here.
        if (result instanceof BaseResult) {
            view.submitSuccess();
        }
    }

    @Override
    public void onApiFailed() {
        view.hideProgress();
    }
}
