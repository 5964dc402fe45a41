/*
 * Backs the payment-success screen: it reports a finished payment and loads recommendations, and
 * both replies arrive through this object's own onApiSuccess and onApiFailed. Because one listener
 * serves both requests, the result's runtime type decides which view method gets it.
 */
package com.selsavex.android.domain.alipay;

import android.text.TextUtils;

import com.selsavex.android.data.api.alipay.AlipayInteractor;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.alipay.JiaPayResult;
import com.selsavex.android.data.entity.alipay.RecmdResult;

public class AlipayPresenter implements IAlipayPresenter, OnApiListener {
    private IAlipaySuccessView succView;
    private AlipayInteractor interactor;

    public AlipayPresenter() {
        interactor = new AlipayInteractor();
        interactor.setApiListener(this);
    }

    @Override
    public void getPaySuccessMsg(String userId, String bidId, String result) {
        // Any empty argument aborts before a request is made.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(bidId) || TextUtils.isEmpty(result)) {
            return;
        }
        // Arguments fill the placeholders in order; e.g. bidId "12", result "abc", userId "7" give
        // {"bid_id":12,"alipay_sequence_number": "abc","user_id":7}, with the ids unquoted as
        // numbers.
        String format = "{\"bid_id\":%s,\"alipay_sequence_number\": \"%s\",\"user_id\":%s}";
        String json = String.format(format, bidId, result, userId);
        interactor.getPaySuccessMsg(json);
    }

    public void getRecommendsRequest() {
        if (succView != null) {
            succView.showProgress();
        }
        interactor.getRecommendList();
    }

    public void setSuccView(IAlipaySuccessView succView) {
        this.succView = succView;
    }

    @Override
    public void onApiSuccess(Object result) {
        // Progress is hidden for every result, including types matching neither branch.
        succView.hideProgress();
        if (result instanceof RecmdResult) {
            succView.setRecommends((RecmdResult) result);
        } else if (result instanceof JiaPayResult) {
            succView.updatePaySuccessMsg((JiaPayResult) result);
        }
    }

    @Override
    public void onApiFailed() {
        succView.hideProgress();
    }
}
