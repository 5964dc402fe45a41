/*
 * Defines the contract for modifying a bound mobile number, covering quick login, number
 * verification, sending a code and the update itself. Each presenter request has a view getter for
 * its JSON and a pair of outcome callbacks. In ModifyMobilePresenter, quickLogin ends in
 * unBindSuccess or showError/loginFailed, and doVerifyMobile ends in verifySuccess or
 * verifyFailed. updateMobile ends in updateSuccess or updateFailed.
 */
package com.selsavex.android.domain.mine.mobile;

import com.selsavex.android.data.entity.StatusResult;
import com.selsavex.android.data.entity.capthca.CaptchaParams;
import com.selsavex.android.domain.IUiView;
import com.selsavex.android.domain.capthca.IValidateCodePresenter;

public interface IModifyMobilePresenter extends IValidateCodePresenter {

    interface IModifyMobileView extends IUiView {
        String getLoginJson();

        String getUpdateJson();

        String getVerifyJson();

        String getSendCaptchaJson();

        CaptchaParams getValidateCodeParams();

        void sendCaptchaSuccess();

        void resetStatus();

        void setBack();

        void showError(String error);

        void sendCaptchaFailed();

        void updateSuccess();

        void showCaptcha(String captcha, String CaptchaId);

        void verifyFailed();

        void verifySuccess();

        void loginFailed();

        void unBindSuccess(StatusResult result);

        void showNormal();

        void updateFailed();
    }

    void setView(IModifyMobileView view);

    void getCaptcha();

    void quickLogin();

    void updateMobile();

    void doVerifyMobile();
}
