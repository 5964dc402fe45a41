/*
 * Login contract that adds quick login and verification-code requests, with captcha handling, to
 * password login by extending IValidateCodePresenter. Login failures are split into a phone
 * callback and a password callback, each with a message, while onLoginError covers the rest.
 */
package com.selsavex.android.domain.Login;

import com.selsavex.android.data.entity.User;
import com.selsavex.android.data.entity.capthca.CaptchaParams;
import com.selsavex.android.data.entity.login.FastLoginParams;
import com.selsavex.android.data.entity.login.LoginParams;
import com.selsavex.android.domain.IUiView;
import com.selsavex.android.domain.capthca.IValidateCodePresenter;

public interface ILogin3Presenter extends IValidateCodePresenter {
    public interface ILoginView extends IUiView {
        LoginParams getLoginParams();

        FastLoginParams getFastLoginParams();

        CaptchaParams getValidateCodeParams();

        void onLoginSuccess(User user);

        void onLoginFailureWithPhone(String msg);

        void onLoginFailureWithPassword(String msg);

        void onLoginError();

        void onGetValidateCodeSuccess();

        void onGetValidateCodeError();

        void onGetValidateCodeFailure(String msg);

        void showCaptcha(String captchaId, String captchaImage);
    }

    void setView(ILoginView view);

    void login();

    void fastLogin();

    void getValidateCode();
}
