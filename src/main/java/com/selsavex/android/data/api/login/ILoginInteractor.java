/*
 * Contract for password login, mobile-code login and requesting a mobile code, each answered
 * asynchronously through a typed listener.
 */
package com.selsavex.android.data.api.login;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.entity.capthca.CaptchaParams;
import com.selsavex.android.data.entity.capthca.CaptchaResult;
import com.selsavex.android.data.entity.login.FastLoginParams;
import com.selsavex.android.data.entity.login.LoginParams;
import com.selsavex.android.data.entity.login.UserResponse;

public interface ILoginInteractor {
    void login(LoginParams params, OnApiListener<UserResponse> listener);
    /**
     * Takes FastLoginParams rather than LoginParams but yields the same UserResponse type.
     */
    void fastLogin(FastLoginParams params, OnApiListener<UserResponse> listener);
    void getValidateCode(CaptchaParams params, OnApiListener<CaptchaResult> listener);
}
