/*
 * Entry points a login screen calls: start a login for a TDType, and run loginTK.
 */
package com.evvalio.jiagallery.login;

public interface IMultiLoginPresenter {
    void login(TDType type, Object o);

    void loginTK(String userId, String headIcon, TDType builder, String nickname);
}
