/*
 * Runs registration in two steps, each sending view-supplied params through a RegisterInteractor
 * and mapping the reply onto IRegisterView callbacks. First a validation code is requested; the
 * server may demand an image captcha first. The captcha answer is then resent through the
 * three-argument getValidateCode, whose caller reports the outcome back through
 * onGetValidateCodeSuccess or onGetValidateCodeFailure. Both request methods read the view before
 * sending, so setView must come first.
 */
package com.selsavex.android.domain.Login;

import android.util.Log;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.api.login.IRegisterInteractor;
import com.selsavex.android.data.api.login.RegisterInteractor;
import com.selsavex.android.data.entity.capthca.CaptchaEntity;
import com.selsavex.android.data.entity.capthca.CaptchaParams;
import com.selsavex.android.data.entity.capthca.CaptchaResult;
import com.selsavex.android.data.entity.login.UserResponse;

public class RegisterPresenter implements IRegisterPresenter {

    private IRegisterInteractor interactor;
    private IRegisterView view;

    public RegisterPresenter() {
        interactor = new RegisterInteractor();
    }

    @Override
    public void getValidateCode() {
        // Unlike the reply callbacks, this read has no null check, so a view must already be
        // attached.
        CaptchaParams params = view.getValidateCodeParams();
        interactor.getValidateCode(params, new OnApiListener<CaptchaResult>() {
            @Override
            public void onApiSuccess(String tag, CaptchaResult response) {
                if (view == null) {
                    return;
                }
                // Only status 200 counts as sent; any other status is a failure, and the attached
                // captcha entity decides which kind.
                switch (response.getStatusCode()) {
                    case 200:
                        view.onGetValidateCodeSuccess();
                        break;
                    default:
                        // A captcha entity in a failed reply means the server wants an image
                        // captcha solved first, so the view gets its id and image data, then a
                        // failure with an empty message.
                        CaptchaEntity captchaEntity = response.getCaptcha_result();
                        if (captchaEntity != null) {
                            String captcha = captchaEntity.getCaptcha();
                            String captchaId = captchaEntity.getCaptchaId();
                            view.showCaptcha(captchaId,captcha);
                            //展示图片验证码
                            view.onGetValidateCodeFailure("");

                        } else {
                            view.onGetValidateCodeFailure(response.getMsg());
                        }
                        break;
                }
            }

            @Override
            public void onApiFailure(String tag, int statusCode, Exception e) {
                if (view == null) {
                    return;
                }
                view.onGetValidateCodeError();
            }
        });
    }

    @Override
    public void register() {
        interactor.register(view.getRegisterParams(), new OnApiListener<UserResponse>() {
            @Override
            public void onApiSuccess(String tag, UserResponse response) {
                Log.e("regist", "成功输入验证码点击下一步："+response.toString());

                if (view == null) {
                    return;
                }
                // Code 200 copies the session onto the user before handing it over, as login does;
                // any other code passes the server message to onRegisterFailure.
                switch (response.getCode()) {
                    case 200:
                        response.getUser().setSession(response.getSession());
                        view.onRegisterSuccess(response.getUser());
                        break;
                    default:
                        view.onRegisterFailure(response.getMessage());
                        break;
                }
            }

            @Override
            public void onApiFailure(String tag, int statusCode, Exception e) {
                Log.e("regist", "失败输入验证码点击下一步："+statusCode+"  ||"+e.toString());
                if (view == null) {
                    return;
                }
                view.onRegisterError();
            }
        });
    }

    @Override
    public void setView(IRegisterView view) {
        this.view = view;
    }

    @Override
    public void getValidateCode(String captchaId, String captcha, OnApiListener<CaptchaResult> onApiListener) {
        // Takes the view's current params and adds the user's captcha answer and its id, so the
        // retry matches the captcha the server issued; the caller's listener gets the reply
        // directly.
        CaptchaParams params = view.getValidateCodeParams();
        params.setCaptcha(captcha);
        params.setCaptcha_id(captchaId);
        interactor.getValidateCode(params, onApiListener);
    }

    @Override
    public void onGetValidateCodeSuccess() {
        if (view != null) {
            view.onGetValidateCodeSuccess();
        }
    }

    @Override
    public void onGetValidateCodeFailure(String message) {
        if (view != null) {
            view.onGetValidateCodeFailure(message);
        }
    }
}
