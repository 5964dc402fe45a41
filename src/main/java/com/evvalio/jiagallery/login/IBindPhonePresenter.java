/*
 * Operations a view calls to check a mobile number, request an SMS code and bind the number.
 */
package com.evvalio.jiagallery.login;

public interface IBindPhonePresenter {

    void validateMobile(String mobile, TDType type);

    void sendVerifyNumber(String mobile);

    void bindMobile2User(String id, String mobile, String verifyNumber);
}
