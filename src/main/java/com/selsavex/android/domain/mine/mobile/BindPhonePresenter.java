/*
 * Runs a second bind-phone flow over BindPhoneInteractor: validate the number, fetch an SMS code
 * or a graphical captcha, then bind. Request methods read their JSON from the view and, except
 * getCaptcha, show progress first. The OnPhoneApiListener callbacks hide progress and translate
 * status codes into view calls such as showCodeView, hasBinded or a toast. The view must be set
 * before use.
 */
package com.selsavex.android.domain.mine.mobile;

import android.text.TextUtils;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.api.mine.mobile.BindPhoneInteractor;
import com.selsavex.android.data.entity.StatusResult;
import com.selsavex.android.data.entity.capthca.CaptchaEntity;
import com.selsavex.android.data.entity.capthca.CaptchaParams;
import com.selsavex.android.data.entity.capthca.CaptchaResult;

public class BindPhonePresenter implements IBindPhonePresenter, BindPhoneInteractor.OnPhoneApiListener {

    private BindPhoneInteractor interactor = new BindPhoneInteractor();
    private IBindPhoneView view;

    public BindPhonePresenter() {
        interactor.setOnApiListener(this);
    }

    @Override
    public void setView(IBindPhoneView view) {
        this.view = view;
    }

    @Override
    public void getCaptcha() {
        interactor.getCaptcha(view.getCaptchaJson());
    }

    @Override
    public void onGetCaptchaFailed() {
        view.hideProgress();
    }

    @Override
    public void validateMobileNumber() {
        view.showProgress();
        interactor.validateMobile(view.getValidateJson());
    }

    @Override
    public void bindMobile() {
        view.showProgress();
        interactor.bindMobile(view.getBindPhoneJson());
    }

    @Override
    public void onBindMobileFailed() {
        view.hideProgress();
    }

    @Override
    public void onApiSuccess(Object data) {

    }

    @Override
    public void onApiFailed() {

    }

    @Override
    public void onGetCaptchaListener(CaptchaResult result) {
        // Progress is hidden on every captcha result. Status 200 reports the code as sent; other
        // codes show a graphical captcha when a payload exists, or else the server message if it
        // is non-empty.
        view.hideProgress();
        if (result != null) {
            if (result.getStatusCode() == 200) {
                view.getCodeSuccess();
            } else {
                CaptchaEntity entity = result.getCaptcha_result();
                if (entity != null) {
                    String url = entity.getCaptcha();
                    String id = entity.getCaptchaId();
                    view.showCaptcha(id, url);
                } else if (!TextUtils.isEmpty(result.getMsg())) {
                    view.showToast(result.getMsg());
                }
            }
        }
    }

    @Override
    public void updateSuccess(StatusResult result) {

    }

    @Override
    public void updateFailed() {

    }

    @Override
    public void updateMobile() {

    }

    @Override
    public void onMobileValidListener(StatusResult result) {
        view.hideProgress();
        if (result != null) {
            // 200 reveals the code input, 400 and 601 show a toast, and 603 and 616 mark the
            // number as already bound. Any other status leaves the screen as it is, apart from
            // hiding progress.
            switch (result.getStatusCode()) {
                case 200:
                    view.showCodeView();
                    break;
                case 400:
                    view.showToast("手机号码不能为空");
                    break;
                case 616:
                case 603:
                    view.hasBinded();
                    break;
                case 601:
                    view.showToast("手机号码输入有误");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onMobileValidFailed() {
        view.hideProgress();
    }

    @Override
    public void onBindSuccessListener(StatusResult result) {
        view.hideProgress();
        // Status 803 is handled as an already bound number, the same view call that 603 and 616
        // get during validation. Other failures show the server message if it is non-empty.
        if (result != null && result.getStatusCode() == 200) {
            view.bindSuccess();
        } else if (result != null && result.getStatusCode() == 803) {
            view.hasBinded();
        } else if (result != null && !TextUtils.isEmpty(result.getMsg())) {
            view.showToast(result.getMsg());
        }
    }

    @Override
    public void getValidateCode(String captchaId, String captcha, final OnApiListener<CaptchaResult> listener) {

        // The captcha answer and id are copied onto the view's parameter object, which then goes
        // to the interactor with the caller's listener.
        CaptchaParams params = view.getValidateCodeParams();
        params.setCaptcha(captcha);
        params.setCaptcha_id(captchaId);

        interactor.getValidateCode(params, listener);

    }

    @Override
    public void onGetValidateCodeSuccess() {
        // A successful validate-code result goes to getCodeSuccess, the same view call as a 200
        // captcha result.
        if(view != null) {
            view.getCodeSuccess();
        }
    }

    @Override
    public void onGetValidateCodeFailure(String message) {
        if(view != null) {
            view.showToast(message);
        }
    }

}
