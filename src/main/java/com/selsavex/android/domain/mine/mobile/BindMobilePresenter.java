/*
 * Runs a bind-phone screen: it validates the entered number, requests an SMS code with a graphical
 * captcha as a fallback, and binds the number on save. Requests go through BindMobileInteractor
 * with JSON taken from the view. Results come back through the OnMobileApiListener callbacks,
 * which hide progress and turn status codes into prompt text on the view. setView must come before
 * any request.
 */
package com.selsavex.android.domain.mine.mobile;

import android.text.TextUtils;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.api.mine.BindMobileInteractor;
import com.selsavex.android.data.entity.StatusResult;
import com.selsavex.android.data.entity.capthca.CaptchaEntity;
import com.selsavex.android.data.entity.capthca.CaptchaParams;
import com.selsavex.android.data.entity.capthca.CaptchaResult;

public class BindMobilePresenter implements IBindMobilePresenter, BindMobileInteractor.OnMobileApiListener {
    private BindMobileInteractor interactor;
    private IBindMobileView view;

    public BindMobilePresenter() {
        interactor = new BindMobileInteractor();
        interactor.setOnApiListener(this);
    }

    @Override
    public void save() {
        // Saving is the same as binding: it shows progress and sends the view's bind JSON.
        bindMobile();
    }

    @Override
    public void setView(IBindMobileView view) {
        this.view = view;
    }

    @Override
    public void getCaptcha() {
        // No progress is shown before this request.
        interactor.getCaptcha(view.getSendCaptchaJson());
    }

    private void bindMobile() {
        view.showProgress();
        interactor.bindMobile(view.getBindJson());
    }

    @Override
    public void validateMobileNumber() {
        view.showProgress();
        interactor.validateMobile(view.getValidateJson());
    }

    @Override
    public void onApiSuccess(Object data) {

    }

    @Override
    public void onApiFailed() {
        view.hideProgress();
    }

    @Override
    public void OnMobileValidListener(StatusResult result) {
        view.hideProgress();
        if (result != null) {
            // Each status maps to one prompt: 200 starts the SMS countdown, 400 reports an empty
            // number, 601 a bad format, and 603 and 616 an already bound number. Any other code
            // gives a generic validation failure, and a null result shows nothing.
            switch (result.getStatusCode()) {
                case 200:
                    view.startCountDown();
                    break;
                case 400:
                    view.showPrompt("注：手机号码不能为空");
                    break;
                case 601:
                    view.showPrompt("注：手机号码格式不正确");
                    break;
                case 603:
                case 616:
                    view.showPrompt("注：手机号码已绑定，请重新输入新号码");
                    break;
                default:
                    view.showPrompt("注：手机号码校验失败");
                    break;
            }
        }
    }

    @Override
    public void OnBindSuccessListener(StatusResult result) {
        view.hideProgress();
        if (result != null) {
            if (result.getStatusCode() == 200) {
                view.bindSuccess();
            } else if (!TextUtils.isEmpty(result.getMsg())) {
                view.showPrompt(result.getMsg());
            }
        }
    }

    @Override
    public void onLoginSuccess(StatusResult result) {

    }

    @Override
    public void onLoginFailed() {

    }

    @Override
    public void onVerifyFailed() {

    }

    @Override
    public void OnGetCaptchaListener(CaptchaResult result) {
        view.hideProgress();
        if (result != null) {
            // Any non-200 status that has a captcha payload shows the graphical captcha, passed as
            // id then captcha value even if either is empty. Without a payload, the server message
            // is shown if present.
            if (result.getStatusCode() == 200) {
                view.showPrompt("注：短信验证码已经成功发送至您的手机上");
            } else {
                CaptchaEntity entity = result.getCaptcha_result();
                if (entity != null) {
                    String url = entity.getCaptcha();
                    String id = entity.getCaptchaId();
                    view.showCaptcha(id, url);
                } else if (!TextUtils.isEmpty(result.getMsg())) {
                    view.showPrompt(result.getMsg());
                }
            }
        }
    }

    @Override
    public void OnGetCaptchaFailed() {
        // Failures of the SMS and bind requests call resumeStatus rather than hideProgress.
        view.resumeStatus();
    }

    @Override
    public void OnBindMobileFailed() {
        view.resumeStatus();
    }

    @Override
    public void getValidateCode(String captchaId, String captcha, final OnApiListener<CaptchaResult> listener) {

        // Writes the captcha answer and id into the view's parameter object and sends it with the
        // caller's listener.
        CaptchaParams params = view.getValidateCodeParams();
        params.setCaptcha(captcha);
        params.setCaptcha_id(captchaId);

        interactor.getValidateCode(params, listener);

    }

    @Override
    public void onGetValidateCodeSuccess() {
        // Only these two callbacks tolerate a null view. A failure prompt shows the message
        // exactly as given, even if it is empty.
        if(view != null) {
            view.showPrompt("注：短信验证码已经成功发送至您的手机上");
        }
    }

    @Override
    public void onGetValidateCodeFailure(String message) {
        if(view != null) {
            view.showPrompt(message);
        }
    }

    @Override
    public void updateSuccess(StatusResult result) {

    }

    @Override
    public void updateFailed() {

    }
}
