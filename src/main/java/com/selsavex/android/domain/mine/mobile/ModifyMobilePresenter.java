/*
 * Drives the modify-mobile screen through a BindMobileInteractor. Request methods read a JSON body
 * from the view and hand it to the interactor. The interactor calls this object back because the
 * constructor registers it as the listener. The response callbacks skip work once the view is
 * null. Each callback treats status code 200 as success and passes any other code's message to
 * showError.
 */
package com.selsavex.android.domain.mine.mobile;

import android.text.TextUtils;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.api.mine.BindMobileInteractor;
import com.selsavex.android.data.entity.StatusResult;
import com.selsavex.android.data.entity.capthca.CaptchaEntity;
import com.selsavex.android.data.entity.capthca.CaptchaParams;
import com.selsavex.android.data.entity.capthca.CaptchaResult;

public class ModifyMobilePresenter implements IModifyMobilePresenter, BindMobileInteractor.OnMobileApiListener {
    /**
     * Each presenter owns one interactor, so every response arrives on this instance.
     */
    private BindMobileInteractor interactor = new BindMobileInteractor();
    private IModifyMobileView view;

    public ModifyMobilePresenter() {
        interactor.setOnApiListener(this);
    }

    @Override
    public void setView(IModifyMobileView view) {
        this.view = view;
    }

    @Override
    public void getCaptcha() {
        // The request methods read from the view without a null check, so setView must be called
        // before any of them.
        interactor.getCaptcha(view.getSendCaptchaJson());

    }

    @Override
    public void quickLogin() {
        // The progress shown here is hidden by onLoginSuccess or onLoginFailed.
        view.showProgress();
        interactor.mobileLogin(view.getLoginJson());

    }

    @Override
    public void updateMobile() {
        view.showProgress();
        interactor.updateMobile(view.getUpdateJson());
    }

    @Override
    public void doVerifyMobile() {
        // No progress is shown before verifying, but OnMobileValidListener and onVerifyFailed
        // still call hideProgress, which must tolerate that.
        interactor.validateMobile(view.getVerifyJson());
    }

    @Override
    public void OnBindMobileFailed() {

    }

    @Override
    public void OnGetCaptchaListener(CaptchaResult result) {
        if (view == null) return;
        // A null result is ignored, which leaves the view unchanged.
        if(result != null){
            if (result.getStatusCode() == 200) {
                view.sendCaptchaSuccess();
            } else {
                // A non-200 reply that carries a captcha means the server wants an image captcha
                // solved before it sends the code. A reply without one is an error, shown only if
                // its message is non-empty.
                CaptchaEntity captchaEntity = result.getCaptcha_result();
                if(captchaEntity != null){
                    String captcha = captchaEntity.getCaptcha();
                    String captchaId = captchaEntity.getCaptchaId();
                    view.showCaptcha(captchaId,captcha);

                }else {
                    if(!TextUtils.isEmpty(result.getMsg())){
                        view.resetStatus();
                        view.showError(result.getMsg());
                    }
                }
            }
        }

    }

    @Override
    public void OnGetCaptchaFailed() {
        if (view == null) return;
        view.sendCaptchaFailed();
    }

    @Override
    public void OnBindSuccessListener(StatusResult statusResult) {

    }

    @Override
    public void onLoginSuccess(StatusResult statusResult) {
        if (view == null) return;
        view.hideProgress();
        if(statusResult != null){
            if (statusResult.getStatusCode() == 200) {
                // The whole result is passed on so the view can read the login data itself.
                view.unBindSuccess(statusResult);
            } else {
                view.showError(statusResult.getMsg());
            }
        }
    }

    @Override
    public void updateSuccess(StatusResult result) {
        if (view == null) return;
        view.hideProgress();
        if(result != null){
            if (result.getStatusCode() == 200) {
                view.updateSuccess();
            } else {
                view.showError(result.getMsg());
            }
        }
    }

    @Override
    public void onLoginFailed() {
        if (view == null) return;
        view.hideProgress();
        view.loginFailed();
    }

    @Override
    public void updateFailed() {
        if (view == null) return;
        view.hideProgress();
        view.updateFailed();
    }

    @Override
    public void onVerifyFailed() {
        if (view == null) return;
        view.hideProgress();
        view.verifyFailed();
    }

    @Override
    public void OnMobileValidListener(StatusResult result) {
        if (view == null) return;
        view.hideProgress();
        if(result != null){
            if (result.getStatusCode() == 200) {
                view.verifySuccess();
            } else {
                view.showError(result.getMsg());
            }
        }
    }

    @Override
    public void getValidateCode(String id, String code, OnApiListener<CaptchaResult> listener) {
        // The view's parameters are reused with the user's captcha answer and id written in. The
        // outcome goes to the given listener, not to this presenter's callbacks.
        CaptchaParams params = view.getValidateCodeParams();
        params.setCaptcha(code);
        params.setCaptcha_id(id);
        interactor.getValidateCode(params, listener);
    }

    @Override
    public void onGetValidateCodeSuccess() {
        // These callbacks check for a null view, like the other callbacks in this class.
        if (view != null) {
            view.sendCaptchaSuccess();
        }
    }

    @Override
    public void onGetValidateCodeFailure(String message) {
        if (view != null) {
            // An empty message leaves the status as it is and shows nothing.
            if (!TextUtils.isEmpty(message)) {
                view.resetStatus();
                view.showError(message);
            }
        }
    }

    @Override
    public void onApiFailed() {

    }

    @Override
    public void onApiSuccess(Object result) {

    }
}
