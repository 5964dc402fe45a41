/*
 * Screen callbacks for login: cancel, success and failure for each of WB, WX and QQ, a hand-off to
 * phone binding, the overall and TK results, and showing or hiding progress.
 */
package com.evvalio.jiagallery.login;

public interface IMultiLoginView {
    void onWBAuthCancel();

    void onWBAuthSuccess();

    void onWBAuthFailure();

    void onWXAuthCancel();

    void onWXAuthSuccess();

    void onWXAuthFailure();

    void onQQAuthCancel();

    void onQQAuthSuccess();

    void onQQAuthFailure();

    void toBindPhone(String userId, TDType builder, String headIcon);

    void onSuccess(String userId, String nickname, TDType builder, String headIcon);

    void onTKSuccess();

    void onTKFailure();

    void showProgress(String msg);

    void showProgress();

    void hideProgress();
}
