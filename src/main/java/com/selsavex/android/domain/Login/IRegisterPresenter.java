/*
 * Registration contract on top of IValidateCodePresenter. The view provides ValidateParams for
 * register and CaptchaParams for getValidateCode. For each step it receives success, failure with
 * a message or error, and it gets showCaptcha when a captcha is demanded.
 */
package com.selsavex.android.domain.Login;

import com.selsavex.android.data.entity.User;
import com.selsavex.android.data.entity.capthca.CaptchaParams;
import com.selsavex.android.data.entity.login.ValidateParams;
import com.selsavex.android.domain.IUiView;
import com.selsavex.android.domain.capthca.IValidateCodePresenter;

public interface IRegisterPresenter extends IValidateCodePresenter {
    public interface IRegisterView extends IUiView {
        ValidateParams getRegisterParams();
        CaptchaParams getValidateCodeParams();
        void onRegisterSuccess(User user);
        void onRegisterFailure(String msg);
        void onRegisterError();
        void onGetValidateCodeSuccess();
        void onGetValidateCodeFailure(String msg);
        void onGetValidateCodeError();
        void showCaptcha(String captchaId, String captchaImage);
    }

    void setView(IRegisterView view);

    void register();

    void getValidateCode();
}
