/*
 * Connects the bind-phone screen to BindPhoneInteractorImpl, acting as that interactor's listener
 * and passing each result on to the view. Checking a number chains on its own: an unbound result
 * immediately triggers sendVerifyNumber, whose outcome reaches the view as onSendVerifySuccess or
 * onSendVerifyFailure, while a bound result shows onMobileUsed. Binding input is checked locally
 * before any request is sent.
 */
package com.evvalio.jiagallery.login;

import com.evvalio.jiagallery.utils.Util;

public class BindPhonePresenterImpl implements IBindPhonePresenter, IBindPhoneInteractor.OnBindListener {

    private IBindPhoneView bindPhoneView;
    private IBindPhoneInteractor interactor;

    public BindPhonePresenterImpl(IBindPhoneView bindPhoneView) {
        this.bindPhoneView = bindPhoneView;
        this.interactor = new BindPhoneInteractorImpl(this);
    }

    @Override
    public void validateMobile(String mobile, TDType type) {
        interactor.validateMobile(mobile, type);//result onMobileBinded or onMobileUnBind
    }

    @Override
    public void sendVerifyNumber(String mobile) {
        interactor.sendVerifyNumber(mobile);
    }

    @Override
    public void bindMobile2User(String id, String mobile, String verifyNumber) {

        // The mobile format is checked first and an empty code second; only input that passes both
        // reaches the server.
        if (!Util.isMobile(mobile)) {
            bindPhoneView.onMobileError();
        } else if (Util.isEmpty(verifyNumber)) {
            bindPhoneView.onVerifyNumberError();
        } else {
            interactor.bindMobile(id, mobile, verifyNumber);
        }
    }

    @Override
    public void onVerifySuccess() {
        bindPhoneView.onSendVerifySuccess();
    }

    @Override
    public void onVerifyFailure() {
        bindPhoneView.onSendVerifyFailure();
    }

    @Override
    public void onMobileBinded(String mobile) {
        bindPhoneView.onMobileUsed();
    }

    @Override
    public void onMobileUnBind(String mobile) {
        // No view call happens here: an unbound number goes straight on to the SMS request.
        interactor.sendVerifyNumber(mobile);
    }

    @Override
    public void onMobileFailure() {
        bindPhoneView.onMobileError();
    }

    @Override
    public void onBindSuccess(String id, String mobile) {
        bindPhoneView.onBindMobileSuccess(id, mobile);
    }

    @Override
    public void onBindFailure() {
        bindPhoneView.onBindMobileFailure();
    }

    @Override
    public void onVerifyError() {
        bindPhoneView.onVerifyNumberError();
    }
}
