/*
 * Defines the contract for changing or cancelling a bound phone. The presenter first calls
 * verifyOldMobile, which answers through onVerifySuccess. It then calls updateMobile, which
 * answers through updatePhoneSuccess or updatePhoneFailed, or it calls cancelAccount. Each request
 * reads its JSON body from the matching view getter, and image captchas reach the view through
 * showCaptcha.
 */
package com.selsavex.android.domain.mine.mobile;

import com.selsavex.android.data.entity.capthca.CaptchaParams;
import com.selsavex.android.domain.IUiView;
import com.selsavex.android.domain.capthca.IValidateCodePresenter;

public interface IChangBindPhonePresenter extends IValidateCodePresenter {

    interface IChangePhoneView extends IUiView{
        String getCancelJson();

        String getVerifyMobileJson();

        String getCaptchaJson();

        String getUpdatePhoneJson();

        void getCodeSuccess();

        void updatePhoneSuccess();

        void updatePhoneFailed();

        void updateCancelSuccess();

        void showToast(String message);

        void showCaptcha(String captcha, String CaptchaId);

        CaptchaParams getValidateCodeParams();

        void onVerifySuccess();
    }

    void setView(IChangePhoneView view);

    void verifyOldMobile();

    void getCaptcha();

    void updateMobile();

    void cancelAccount();
}
