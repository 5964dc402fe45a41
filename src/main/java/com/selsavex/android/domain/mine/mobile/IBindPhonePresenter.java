/*
 * Defines a phone-binding contract. The view supplies the JSON for binding, for requesting a code
 * and for validating, and the presenter reports back through getCodeSuccess, showCaptcha,
 * bindSuccess, showToast and hasBinded. Both bindMobile and updateMobile are offered, so one
 * screen can serve both first-time binding and changing a number.
 */
package com.selsavex.android.domain.mine.mobile;

import com.selsavex.android.data.entity.capthca.CaptchaParams;
import com.selsavex.android.domain.IUiView;
import com.selsavex.android.domain.capthca.IValidateCodePresenter;

public interface IBindPhonePresenter extends IValidateCodePresenter {

    interface IBindPhoneView extends IUiView{
        String getBindPhoneJson();

        void showCodeView();

        String getCaptchaJson();

        String getValidateJson();

        void getCodeSuccess();

        void showCaptcha(String captcha, String CaptchaId);

        CaptchaParams getValidateCodeParams();

        void bindSuccess();

        void showToast(String msg);

        void hasBinded();
    }

    void setView(IBindPhoneView view);

    void validateMobileNumber();

    void getCaptcha();

    void bindMobile();

    void updateMobile();

}
