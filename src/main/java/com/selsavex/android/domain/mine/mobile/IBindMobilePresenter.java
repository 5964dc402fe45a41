/*
 * Defines how a bind-mobile screen and its presenter split the work. The view builds the JSON for
 * validating the number, sending the code and binding. The presenter triggers the requests and
 * drives the view through startCountDown, showCaptcha, bindSuccess and showPrompt.
 */
package com.selsavex.android.domain.mine.mobile;

import com.selsavex.android.data.entity.capthca.CaptchaParams;
import com.selsavex.android.domain.IUiView;
import com.selsavex.android.domain.capthca.IValidateCodePresenter;

public interface IBindMobilePresenter extends IValidateCodePresenter {

    void setView(IBindMobileView view);

    void getCaptcha();

    void validateMobileNumber();

    void save();

    /**
     * resumeStatus and startCountDown let the presenter control the send-code button state, while
     * showCaptcha hands over an image captcha and its id.
     */
    interface IBindMobileView extends IUiView {
        String getValidateJson();

        String getSendCaptchaJson();

        CaptchaParams getValidateCodeParams();

        String getBindJson();

        void resumeStatus();

        void startCountDown();

        void showCaptcha(String captchaImg,String captchaId);

        void bindSuccess();

        void showPrompt(String message);
    }
}
