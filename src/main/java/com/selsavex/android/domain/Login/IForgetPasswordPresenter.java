/*
 * Forgotten-password contract built on the captcha-capable IValidateCodePresenter. The view
 * supplies ValidateParams for the reset and CaptchaParams for the code request. For each step it
 * receives a success, a failure with a message or an error callback, plus showCaptcha when the
 * server requires a captcha.
 */
package com.selsavex.android.domain.Login;

import com.selsavex.android.data.entity.User;
import com.selsavex.android.data.entity.capthca.CaptchaParams;
import com.selsavex.android.data.entity.login.ValidateParams;
import com.selsavex.android.domain.IUiView;
import com.selsavex.android.domain.capthca.IValidateCodePresenter;

public interface IForgetPasswordPresenter extends IValidateCodePresenter {
    public interface IForgetPasswordView extends IUiView {
        ValidateParams getRegisterParams();
        CaptchaParams getValidateCodeParams();
        void onGetValidateCodeSuccess();
        void onGetValidateCodeFailure(String msg);
        void onGetValidateCodeError();
        void onRestPasswordSuccess(User user);
        void onResetPasswordFailure(String msg);
        void onResetPasswordError();
        void showCaptcha(String captchaId, String captchaImage);

    }

    void setView(IForgetPasswordView view);
    void getValidateCode();
    void initPassword();
}
