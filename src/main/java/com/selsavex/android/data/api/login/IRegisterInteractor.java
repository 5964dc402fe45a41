/*
 * Contract for registration: request a mobile code, then register with ValidateParams, the same
 * params type as password recovery.
 */
package com.selsavex.android.data.api.login;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.entity.capthca.CaptchaParams;
import com.selsavex.android.data.entity.capthca.CaptchaResult;
import com.selsavex.android.data.entity.login.UserResponse;
import com.selsavex.android.data.entity.login.ValidateParams;

public interface IRegisterInteractor {
    void getValidateCode(CaptchaParams params, OnApiListener<CaptchaResult> listener);
    /**
     * The outcome arrives as a UserResponse through the listener.
     */
    void register(ValidateParams params, OnApiListener<UserResponse> listener);
}
