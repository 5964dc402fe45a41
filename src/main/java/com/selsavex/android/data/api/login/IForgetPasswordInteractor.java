/*
 * Contract for password recovery: request a mobile code, then submit the validation params for a
 * user response.
 */
package com.selsavex.android.data.api.login;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.entity.capthca.CaptchaParams;
import com.selsavex.android.data.entity.capthca.CaptchaResult;
import com.selsavex.android.data.entity.login.UserResponse;
import com.selsavex.android.data.entity.login.ValidateParams;

public interface IForgetPasswordInteractor {
    void getValidateCode(CaptchaParams params, OnApiListener<CaptchaResult> listener);

    /**
     * Results arrive asynchronously through the listener.
     */
    void initPassword(ValidateParams params, OnApiListener<UserResponse> listener);
}
