/*
 * Handles changing the bound phone number and requesting account cancellation: verify the old
 * number, get an SMS code or graphical captcha, update to the new number, or cancel the account.
 * Each request shows progress and sends view-built JSON through ChangeBindPhoneInteractor. The
 * interactor reports back through the onChangePhoneApiListener callbacks registered in the
 * constructor. Each status-checking handler hides progress first and treats status 200 as success.
 * setView must come before any request.
 */
package com.selsavex.android.domain.mine.mobile;

import android.text.TextUtils;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.api.mine.mobile.ChangeBindPhoneInteractor;
import com.selsavex.android.data.entity.StatusResult;
import com.selsavex.android.data.entity.capthca.CaptchaEntity;
import com.selsavex.android.data.entity.capthca.CaptchaParams;
import com.selsavex.android.data.entity.capthca.CaptchaResult;

public class ChangeBindPhonePresenter implements IChangBindPhonePresenter,
        ChangeBindPhoneInteractor.onChangePhoneApiListener {

    private IChangePhoneView view;
    private ChangeBindPhoneInteractor changeBindPhoneInteractor = new ChangeBindPhoneInteractor();

    public ChangeBindPhonePresenter() {
        changeBindPhoneInteractor.setListener(this);
    }

    @Override
    public void setView(IChangePhoneView view) {
        this.view = view;
    }

    @Override
    public void getCaptcha() {
        view.showProgress();
        changeBindPhoneInteractor.getCaptcha(view.getCaptchaJson());
    }

    @Override
    public void verifyOldMobile() {
        view.showProgress();
        changeBindPhoneInteractor.verifyMobile(view.getVerifyMobileJson());
    }

    @Override
    public void updateMobile() {
        view.showProgress();
        changeBindPhoneInteractor.updateMobile(view.getUpdatePhoneJson());
    }

    @Override
    public void cancelAccount() {
        view.showProgress();
        changeBindPhoneInteractor.cancelAccount(view.getCancelJson());
    }

    @Override
    public void onApiSuccess(Object data) {

    }

    @Override
    public void onApiFailed() {
        view.hideProgress();
    }

    @Override
    public void onGetCaptchaFailed() {
        view.hideProgress();
    }

    @Override
    public void onGetCaptchaSuccess(CaptchaResult result) {
        view.hideProgress();
        if (result != null) {
            // Status 200 reports the code as sent. Otherwise a captcha payload opens the graphical
            // captcha, and without one a non-empty server message is shown.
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
    public void onVerifyMobileFailed() {
        view.hideProgress();
    }

    @Override
    public void onVerifyMobileSuccess(StatusResult result) {
        view.hideProgress();
        if (result != null) {
            // Any non-200 status shows the server message even if it is empty, whereas update and
            // cancel skip an empty message.
            if (200 == result.getStatusCode()) {
                view.onVerifySuccess();
            } else {
                view.showToast(result.getMsg());
            }
        }
    }

    @Override
    public void updateFailed() {
        // A failed update is also reported to the view, while failed captcha and verify requests
        // only hide progress.
        view.hideProgress();
        view.updatePhoneFailed();
    }

    @Override
    public void updateSuccess(StatusResult result) {
        view.hideProgress();
        // Success notifies the view before the toast; a null result does nothing beyond hiding
        // progress.
        if (result != null && result.getStatusCode() == 200) {
            view.updatePhoneSuccess();
            view.showToast("手机号更换成功");
        } else if (result != null && !TextUtils.isEmpty(result.getMsg())) {
            view.showToast(result.getMsg());
        }
    }

    @Override
    public void cancelFailed() {
        view.hideProgress();
        // A failed cancel request shows a fixed retry message rather than any server text.
        view.showToast("注销申请失败，请重新尝试");
    }

    @Override
    public void cancelSuccess(StatusResult result) {
        view.hideProgress();
        if (result != null && result.getStatusCode() == 200) {
            view.updateCancelSuccess();
            view.showToast("注销账户，申请成功");
        } else if (result != null && !TextUtils.isEmpty(result.getMsg())) {
            view.showToast(result.getMsg());
        }
    }

    @Override
    public void getValidateCode(String captchaId, String captcha, final OnApiListener<CaptchaResult> listener) {

        // The view's parameter object receives the captcha answer and id before it is sent with
        // the caller's listener.
        CaptchaParams params = view.getValidateCodeParams();
        params.setCaptcha(captcha);
        params.setCaptcha_id(captchaId);

        changeBindPhoneInteractor.getValidateCode(params, listener);

    }

    @Override
    public void onGetValidateCodeSuccess() {
        if(view != null) {
            view.getCodeSuccess();
        }
    }

    @Override
    public void onGetValidateCodeFailure(String message) {
        // A null or empty failure message shows nothing.
        if(view != null && !TextUtils.isEmpty(message)) {
            view.showToast(message);
        }
    }
}
