/*
 * Declares the login steps, each keyed by a TDType: login, uploading and fetching the user,
 * behavior reporting and loginTK. Results come back through the nested OnMultiLoginListener, which
 * also has a path for a user without a mobile number.
 */
package com.evvalio.jiagallery.login;

public interface IMultiLoginInteractor {

    void login(TDType type, Object o);

    void upLoadUser(TDType authType);

    void getJiaUser(TDType authType);

    void doBehavior(String userId, String code);

    void loginTK(String userId, String headIcon, TDType builder, String nickname);

    interface OnMultiLoginListener {
        void onAuthCancel(TDType builder);

        void onAuthSuccess(TDType builder);

        void onAuthFailure(TDType builder);

        void onSuccess(String userId, String nickname, TDType builder, String headIcon);

        void onSuccessTk();

        void onFailureTk();

        void onNoMobile(String openId, TDType builder, String headIcon);

        void onUserSuccess(TDType builder, String userId);

        void onUserFailure(TDType builder);
    }
}
