/*
 * Callbacks through which the presenter reports SMS sending, a number already in use, binding
 * results, and mobile or code errors to the screen.
 */
package com.evvalio.jiagallery.login;

public interface IBindPhoneView {

    //send sms
    void onSendVerifySuccess();

    void onMobileUsed();

    void onSendVerifyFailure();

    //bind

    void onBindMobileSuccess(String id, String mobile);

    void onBindMobileFailure();

    void onMobileError();

    void onVerifyNumberError();
}
