/*
 * Fetches a new image captcha for the attached view, showing progress while the request runs and
 * reporting a status-200 reply, a failed status or a transport error.
 */
package com.selsavex.android.domain.capthca;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.api.captcha.CaptchaInteractor;
import com.selsavex.android.data.api.captcha.ICaptchaInteractor;
import com.selsavex.android.data.entity.capthca.CaptchaResult;

/**
 * 验证码
 */
public class CaptchaPresenter implements ICaptchaPresenter {

    private ICaptchaInteractor interactor;
    private ICaptchaView view;

    public CaptchaPresenter() {
        interactor = new CaptchaInteractor();
    }

    @Override
    public void changeValidateCode() {
        if (view != null) {
            view.showProgress();
        }
        // view is read here without a null check, so setView must come before changeValidateCode.
        interactor.getNewCode(view.getValidateCodeParams(), new OnApiListener<CaptchaResult>() {
            @Override
            public void onApiSuccess(String tag, CaptchaResult response) {
                if (view == null) {
                    return;
                }
                // Progress is hidden on every reply path while a view is attached, so the
                // indicator from showProgress never stays on.
                view.hideProgress();
                if (response.getStatusCode() != 200) {
                    view.onGetCaptchaFailure(response.getMsg());
                } else {
                    view.onGetCaptchaSucess(response.getCaptcha_result());
                }
            }

            @Override
            public void onApiFailure(String tag, int statusCode, Exception e) {
                if (view == null) {
                    return;
                }
                view.hideProgress();
                view.onGetCaptchaError();
            }
        });
    }

    @Override
    public void setView(ICaptchaView view) {
        this.view = view;
    }
}
