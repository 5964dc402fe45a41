/*
 * Runs password login, quick login and verification-code requests for the login screen through one
 * LoginInteractor created in the constructor. login and fastLogin return quietly when no view is
 * set or the view yields null parameters. Both then use the same mapping from reply code to view
 * callback. getValidateCode and its captcha overload read the view without that guard, so they
 * expect setView to have been called first. Each callback created here rechecks the view, so
 * replies that arrive after the view is cleared are dropped.
 */
package com.selsavex.android.domain.Login;

import android.util.Log;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.api.login.ILoginInteractor;
import com.selsavex.android.data.api.login.LoginInteractor;
import com.selsavex.android.data.entity.User;
import com.selsavex.android.data.entity.capthca.CaptchaEntity;
import com.selsavex.android.data.entity.capthca.CaptchaParams;
import com.selsavex.android.data.entity.capthca.CaptchaResult;
import com.selsavex.android.data.entity.login.FastLoginParams;
import com.selsavex.android.data.entity.login.LoginParams;
import com.selsavex.android.data.entity.login.UserResponse;

public class Login3Presenter implements ILogin3Presenter {

    private ILoginInteractor interactor;
    private ILogin3Presenter.ILoginView view;
    public Login3Presenter() {
        interactor = new LoginInteractor();
    }

    @Override
    public void setView(ILoginView view) {
        this.view = view;
    }

    @Override
    public void login() {
        // With no view there is nowhere to read parameters from or report to, so nothing is sent.
        if (view == null) {
            return;
        }
        LoginParams params = view.getLoginParams();
        // Null parameters end the call with no request and no view callback.
        if (params == null) {
            return;
        }
        interactor.login(params, new OnApiListener<UserResponse>() {
            @Override
            public void onApiSuccess(String msg, UserResponse response) {
                // Logs the reply code before the view check, so it is logged even for a detached
                // view.
                Log.e("wxlogin", "UserResponse code:" + response.getCode());
                if (view == null) {
                    return;
                }

                int statusCode = response.getCode();
                // Maps the reply code to a callback. 200 means success; 612 and 401 go to the
                // password failure with the server message; 601, 404 and 614 go to the phone
                // failure. Any other code, for example 500, becomes onLoginError.
                switch (statusCode) {
                    case 200:
                        // 登录成功
                        User user = response.getUser();
                        // Copies the session from the response onto the User before the view gets
                        // it; a 200 reply is taken to carry a user.
                        user.setSession(response.getSession());
                        view.onLoginSuccess(user);
                        break;
                    case 612: // 密码错误或者用户名不存在
                    case 401: // 密码错误
                        view.onLoginFailureWithPassword(response.getMessage());
                        break;
                    case 601:
                    case 404: // 用户名不存在
                    case 614: // 该手机号未注册或者已注销
                        view.onLoginFailureWithPhone(response.getMessage());
                        break;
                    default:
                        view.onLoginError();
                        break;
                }
            }

            @Override
            public void onApiFailure(String msg, int code, Exception e) {
                if (view != null) {
                    // A transport failure is reported as a password failure with a fixed message,
                    // not as onLoginError.
                    view.onLoginFailureWithPassword("登录失败");
                }
            }
        });
    }

    @Override
    public void fastLogin() {
        if (view == null) {
            return;
        }

        // Quick login reads FastLoginParams and follows the same null checks as login.
        FastLoginParams params = view.getFastLoginParams();
        if (params == null) {
            return;
        }
        interactor.fastLogin(params, new OnApiListener<UserResponse>() {
            @Override
            public void onApiSuccess(String msg, UserResponse response) {
                if (view == null) {
                    return;
                }

                int statusCode = response.getCode();

                // Same code mapping as in login; the two switches must be kept in step.
                switch (statusCode) {
                    case 200:
                        // 登录成功
                        User user = response.getUser();
                        user.setSession(response.getSession());
                        view.onLoginSuccess(user);
                        break;
                    case 612: // 密码错误或者用户名不存在
                    case 401: // 密码错误
                        view.onLoginFailureWithPassword(response.getMessage());
                        break;
                    case 601:
                    case 404: // 用户名不存在
                    case 614: // 该手机号未注册或者已注销
                        view.onLoginFailureWithPhone(response.getMessage());
                        break;
                    default:
                        view.onLoginError();
                        break;
                }

            }

            @Override
            public void onApiFailure(String msg, int code, Exception e) {
                if (view != null) {
                    view.onLoginFailureWithPassword("登录失败");
                }
            }
        });
    }

    // 登录界面用户快登
    @Override
    public void getValidateCode() {
        // Reads the code parameters with no view check, so a view must already be set.
        CaptchaParams params = view.getValidateCodeParams();
        interactor.getValidateCode(params, new OnApiListener<CaptchaResult>() {
            @Override
            public void onApiSuccess(String msg, CaptchaResult response) {
                if (view == null) {
                    return;
                }
                // A non-200 status with a captcha payload shows the captcha and reports a failure
                // with an empty message. Without a payload, the server message is passed on.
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

                // Transport failures go to onGetValidateCodeError, separate from failures with a
                // message.
                view.onGetValidateCodeError();
            }
        });
    }

    @Override
    public void getValidateCode(String captchaId, String inCaptcha, OnApiListener<CaptchaResult> listener) {
        // Fills the captcha answer and id into the view's parameters and lets the caller's
        // listener handle the reply, bypassing the view callbacks above.
        CaptchaParams params = view.getValidateCodeParams();
        params.setCaptcha(inCaptcha);
        params.setCaptcha_id(captchaId);

        interactor.getValidateCode(params, listener);
    }

    @Override
    public void onGetValidateCodeSuccess() {
        // Relays the success to the view when one is set.
        if (view != null) {
            view.onGetValidateCodeSuccess();
        }
    }

    @Override
    public void onGetValidateCodeFailure(String msg) {

    }
}
