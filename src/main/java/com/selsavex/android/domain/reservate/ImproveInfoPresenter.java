/*
 * Validates and submits extra reservation details read from an IImproveInfoView. It sends the
 * view's parameter JSON through a ReservationInteractor, which reports back to this presenter.
 * Picker values flow the other way: setBudget and setTime push the chosen text into the view.
 * submit refuses only when all three fields are empty and shows a fixed error prompt; a failed
 * update hides progress and then shows a second fixed prompt.
 */
package com.selsavex.android.domain.reservate;

import android.text.TextUtils;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.reservation.ReservationInteractor;
import com.selsavex.android.data.entity.BaseResult;

public class ImproveInfoPresenter implements IImproveInfoPresenter, OnApiListener {

    /**
     * Accepts whole numbers from 1 to 9999 with no leading zero: "85" passes, while "0", "085" and
     * "10000" fail.
     */
    private static final String AREA_PATTERN = "^[1-9]\\d{0,3}$";

    private IImproveInfoView view;
    private ReservationInteractor interactor = new ReservationInteractor();

    public ImproveInfoPresenter() {
        interactor.setApiListener(this);
    }


    @Override
    public void submit() {
        // Because of the &&, one filled field is enough; for example, area "90" with an empty
        // budget and time is sent. submit does not check the area against AREA_PATTERN.
        if (TextUtils.isEmpty(view.getArea())
                && TextUtils.isEmpty(view.getBudget())
                && TextUtils.isEmpty(view.getTime())) {
            view.showErrorPrompt("您填写的信息不能为空");
        } else {
            view.showProgress();
            interactor.updateReservationInfo(view.getParamJson());
        }
    }

    @Override
    public void setView(IImproveInfoView view) {
        this.view = view;
    }

    @Override
    public boolean checkArea() {
        // An empty area returns false rather than passing.
        if (!TextUtils.isEmpty(view.getArea())) {
            return view.getArea().matches(AREA_PATTERN);
        }
        return false;
    }

    @Override
    public void setBudget(String budget) {
        view.setBudgetContent(budget);
    }

    @Override
    public void setTime(String time) {
        view.setTimeContent(time);
    }

    @Override
    public void onApiSuccess(Object result) {
        if (view == null) {
            return;
        }
        view.hideProgress();
        // Only a BaseResult triggers updateSuccess; any other type just hides progress.
        if (result instanceof BaseResult) {
            view.updateSuccess();
        }
    }

    @Override
    public void onApiFailed() {
        if (view == null) {
            return;
        }
        view.hideProgress();
        // Unlike the empty-field case, this prompt appears after the request has been sent and
        // failed.
        view.showErrorPrompt("提交失败，请重试");
    }
}
