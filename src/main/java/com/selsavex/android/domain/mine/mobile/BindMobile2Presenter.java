/*
 * Drives a phone-number screen that validates a number, sends an SMS code, and then binds or
 * replaces the number, with a graphical captcha as a fallback. Each request method shows progress
 * and passes JSON built by the view to BindMobile2Interactor. Each matching callback hides
 * progress and then acts on the status code. A successful validation itself triggers the SMS
 * request, so the flow is validateMobile, then getCaptcha, then bindMobile or updateMobile.
 * setView must come before any call, because view is used without null checks.
 */
package com.selsavex.android.domain.mine.mobile;

import android.text.TextUtils;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.api.mine.mobile.BindMobile2Interactor;
import com.selsavex.android.data.entity.StatusResult;
import com.selsavex.android.data.entity.capthca.CaptchaParams;
import com.selsavex.android.data.entity.capthca.CaptchaResult;

public class BindMobile2Presenter implements IBindMobile2Presenter, BindMobile2Interactor.OnMobileApiListener {
    private BindMobile2Interactor interactor;
    private IBindMobile2Presenter.IBindMobileView view;

    public BindMobile2Presenter() {
        interactor = new BindMobile2Interactor();
        interactor.setOnApiListener(this);
    }

    @Override
    public void setView(IBindMobile2Presenter.IBindMobileView view) {
        this.view = view;
    }

    @Override
    public void getCaptcha() {
        view.showProgress();
        interactor.getCaptcha(view.getCaptchaJson());
    }

    @Override
    public void getGraphCaptcha() {
        view.showProgress();
        interactor.getGraphCaptcha(view.getGraphCaptchaJson());
    }

    @Override
    public void updateMobile() {
        view.showProgress();
        interactor.updateMobile(view.getSubmitJson());
    }

    @Override
    public void validateMobile() {
        view.showProgress();
        interactor.validateMobile(view.getValidateJson());
    }

    @Override
    public void bindMobile() {
        view.showProgress();
        interactor.bindMobile(view.getSubmitJson());
    }

    @Override
    public void OnGetCaptchaListener(CaptchaResult result) {
        view.hideProgress();
        if (result != null) {
            // Status 200 means the SMS was sent. Codes 700 to 703 ask for a graphical captcha,
            // which is shown only if both the captcha and its id are non-empty. Any other code
            // shows the server message.
            if (result.getStatusCode() == 200) {
                view.sendSuccess();
            } else if (result.getStatusCode() == 700 || result.getStatusCode() == 701 || result.getStatusCode() == 702 || result.getStatusCode() == 703) {
                // With no captcha payload, nothing is shown, not even a message.
                if (result.getCaptcha_result() == null) {
                    return;
                }
                if (!TextUtils.isEmpty(result.getCaptcha_result().getCaptcha()) && !TextUtils.isEmpty(result.getCaptcha_result().getCaptchaId())) {
                    view.showGraphEdit(result.getCaptcha_result().getCaptcha(), result.getCaptcha_result().getCaptchaId());
                }
            } else {
                view.showToast(result.getMsg());
            }
        }
    }

    @Override
    public void OnGetCaptchaFailed() {
        // Each of the five failure callbacks only hides progress and leaves the screen otherwise
        // unchanged.
        view.hideProgress();
    }

    @Override
    public void OnGetGraphCaptchaListener(CaptchaResult result) {
        view.hideProgress();
        if (result != null) {
            // Unlike the SMS path, here 200 carries the captcha data; a 200 with a null or
            // incomplete payload leaves the screen unchanged.
            if (result.getStatusCode() == 200) {
                if (result.getCaptcha_result() == null) {
                    return;
                }
                if (!TextUtils.isEmpty(result.getCaptcha_result().getCaptcha()) && !TextUtils.isEmpty(result.getCaptcha_result().getCaptchaId())) {
                    view.showGraphEdit(result.getCaptcha_result().getCaptcha(), result.getCaptcha_result().getCaptchaId());
                }
            } else {
                view.showToast(result.getMsg());
            }
        }
    }

    @Override
    public void OnGetGraphCaptchaFailed() {
        view.hideProgress();
    }

    @Override
    public void OnUpdateListener(StatusResult result) {
        view.hideProgress();
        // On 200 the view is told of success, shown a confirmation toast and has its dialog
        // closed, in that order. A failed status shows the server message only when it is
        // non-empty.
        if (result != null && result.getStatusCode() == 200) {
            view.bindSuccess();
            view.showToast("手机号替换成功");
            view.hideDialog();
        } else if (result != null && !TextUtils.isEmpty(result.getMsg())) {
            view.showToast(result.getMsg());
        }
    }

    @Override
    public void OnUpdateFailed() {
        view.hideProgress();
    }

    @Override
    public void OnValidateListener(StatusResult result) {
        view.hideProgress();
        if (result != null && result.getStatusCode() == 200) {
            // Passing validation starts the countdown and immediately requests the SMS code, which
            // shows progress again until OnGetCaptchaListener runs.
            view.showCountDown();
            getCaptcha();
        } else if (result != null && !TextUtils.isEmpty(result.getMsg())) {
            view.showToast(result.getMsg());
        }
    }

    @Override
    public void OnValidateFailed() {
        view.hideProgress();
    }

    @Override
    public void OnBindListener(StatusResult result) {
        view.hideProgress();
        if (result != null && result.getStatusCode() == 200) {
            view.bindSuccess();
            view.showToast("手机号绑定成功");
            view.hideDialog();
        } else if (result != null && !TextUtils.isEmpty(result.getMsg())) {
            view.showToast(result.getMsg());
        }
    }

    @Override
    public void OnBindFailed() {
        view.hideProgress();
    }

    @Override
    public void getValidateCode(String captchaId, String captcha, final OnApiListener<CaptchaResult> listener) {

        // The view's parameter object is filled in with the captcha answer and id, then handed to
        // the interactor together with the caller's listener.
        CaptchaParams params = view.getValidateCodeParams();
        params.setCaptcha(captcha);
        params.setCaptcha_id(captchaId);

        interactor.getValidateCode(params, listener);

    }

    @Override
    public void onGetValidateCodeSuccess() {
        view.showToast("短信验证码已经成功发送至您的手机上");
    }

    @Override
    public void onGetValidateCodeFailure(String message) {

    }
}
