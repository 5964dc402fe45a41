/*
 * View contract shared by screens that request a validation code and refresh an image captcha,
 * including progress display.
 */
package com.selsavex.android.domain.capthca;

import com.selsavex.android.data.entity.capthca.CaptchaEntity;
import com.selsavex.android.data.entity.capthca.CaptchaResult;
import com.selsavex.android.data.entity.login.MobileParams;

public interface ICaptchaView {
    /**
     * 验证码
     */
    void onGetValidateCodeFailure(CaptchaResult params);

    void onGetValidateCodeSuccess();

    void onGetValidateCodeError();

    /**
     * Supplies the params used to request the code or captcha.
     */
    MobileParams getValidateCodeParams();

    void onGetCaptchaSucess(CaptchaEntity entity);
    void updatePicture();
    void showErrorMsg(String msg);
    void onGetCaptchaError();
    void onGetCaptchaFailure(String msg);
    void showProgress();
    void hideProgress();
}
