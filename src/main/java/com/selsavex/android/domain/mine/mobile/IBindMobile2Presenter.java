/*
 * Defines the contract between a mobile-binding screen and its presenter. The presenter pulls
 * request JSON and captcha parameters from the view through the getters, and reports each outcome
 * back through callbacks such as sendSuccess, showGraphEdit, showCountDown and bindSuccess. The
 * contract extends IValidateCodePresenter, so image-captcha checking also goes through it.
 */
package com.selsavex.android.domain.mine.mobile;

import com.selsavex.android.data.entity.capthca.CaptchaParams;
import com.selsavex.android.domain.IUiView;
import com.selsavex.android.domain.capthca.IValidateCodePresenter;

public interface IBindMobile2Presenter extends IValidateCodePresenter {
    void setView(IBindMobileView view);

    void getCaptcha();

    void bindMobile();

    void updateMobile();

    void validateMobile();

    void getGraphCaptcha();

    /**
     * Each getter returns the JSON body for one request, so the view, not the presenter, decides
     * what each request carries.
     */
    interface IBindMobileView extends IUiView {
        void showToast(String message);

        String getGraphCaptchaJson();

        String getCaptchaJson();

        CaptchaParams getValidateCodeParams();

        String getValidateJson();

        String getSubmitJson();

        void sendSuccess();

        void showGraphEdit(String b64, String captchaId);

        void showCountDown();

        void hideDialog();

        void bindSuccess();

        void disableSendBtn();
    }
}
