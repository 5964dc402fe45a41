/*
 * Drives the forgotten-password screen. It takes request parameters from the view, sends them
 * through a ForgetPassowrdInteractor made in the constructor, and turns each reply into exactly
 * one view callback. setView must be called before getValidateCode, initPassword or the captcha
 * overload, because these read the view at once. The asynchronous callbacks instead check for a
 * null view and drop the result, so setView(null) detaches the screen from replies still in
 * flight.
 */
package com.selsavex.android.domain.Login;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.api.login.ForgetPassowrdInteractor;
import com.selsavex.android.data.api.login.IForgetPasswordInteractor;
import com.selsavex.android.data.entity.capthca.CaptchaEntity;
import com.selsavex.android.data.entity.capthca.CaptchaParams;
import com.selsavex.android.data.entity.capthca.CaptchaResult;
import com.selsavex.android.data.entity.login.UserResponse;

public class ForgetPasswordPresenter implements IForgetPasswordPresenter {

    private IForgetPasswordInteractor interactor;
    private IForgetPasswordPresenter.IForgetPasswordView view;

    public ForgetPasswordPresenter() {
        interactor = new ForgetPassowrdInteractor();
    }

    @Override
    public void setView(IForgetPasswordPresenter.IForgetPasswordView view) {
        this.view = view;
    }

    @Override
    public void getValidateCode() {
        CaptchaParams params = view.getValidateCodeParams();
        interactor.getValidateCode(params, new OnApiListener<CaptchaResult>() {
            @Override
            public void onApiSuccess(String msg, CaptchaResult response) {
                if (view == null) {
                    return;
                }
                // A non-200 status that carries a captcha payload means the server demands a
                // captcha first. The view shows the image and gets a failure with an empty
                // message. Without a payload, the server's message is passed on instead.
                if (response.getStatusCode() != 200) {
                    // 错误
                    CaptchaEntity captchaEntity = response.getCaptcha_result();
                    if (captchaEntity != null) {
                        String captchaImage = captchaEntity.getCaptcha();
                        String captchaId = captchaEntity.getCaptchaId();
                        view.showCaptcha(captchaId, captchaImage);
                        view.onGetValidateCodeFailure("");
                    } else {
                        view.onGetValidateCodeFailure(response.getMsg());
                    }
                } else {
                    // 正常
                    view.onGetValidateCodeSuccess();
                }
            }

            @Override
            public void onApiFailure(String msg, int code, Exception e) {
                if (view == null) {
                    return;
                }

                // Transport failures go to the separate error callback and never reach the
                // failure-with-message path.
                view.onGetValidateCodeError();
            }
        });
    }

    @Override
    public void initPassword() {
        // The reset sends the view's ValidateParams and expects a UserResponse, so success also
        // signs the user in.
        interactor.initPassword(view.getRegisterParams(), new OnApiListener<UserResponse>() {
            @Override
            public void onApiSuccess(String msg, UserResponse response) {
                if (view == null) {
                    return;
                }
                // Only code 200 counts as success; any other code shows the server message.
                if (response.getCode() != 200) {
                    view.onResetPasswordFailure(response.getMessage());
                } else {
                    // The session arrives beside the user in the response, so it is copied onto
                    // the User before the view receives it; a 200 reply is taken to carry a user.
                    com.selsavex.android.data.entity.User user = response.getUser();
                    user.setSession(response.getSession());
                    view.onRestPasswordSuccess(user);
                }
            }

            @Override
            public void onApiFailure(String msg, int code, Exception e) {
                if (view == null) {
                    return;
                }

                view.onResetPasswordError();
            }
        });
    }

    /**
     * Writes the captcha id and the user's answer into the view's code parameters and hands the
     * reply to the caller's listener. None of the view callbacks in getValidateCode() run on this
     * path.
     */
    @Override
    public void getValidateCode(String captchaId, String inCaptcha, OnApiListener<CaptchaResult> listener) {
        CaptchaParams params = view.getValidateCodeParams();

        params.setCaptcha_id(captchaId);
        params.setCaptcha(inCaptcha);

        interactor.getValidateCode(params, listener);
    }

    @Override
    public void onGetValidateCodeSuccess() {
        // Relays the success to the view, doing nothing when no view is set.
        if (view != null) {
            view.onGetValidateCodeSuccess();
        }
    }

    @Override
    public void onGetValidateCodeFailure(String msg) {
        // Relays the message to the view, doing nothing when no view is set.
        if (view != null) {
            view.onGetValidateCodeFailure(msg);
        }
    }
}
