/*
 * Contract for resending a validation-code request with the user's captcha answer and passing its
 * outcome on to the view.
 */
package com.selsavex.android.domain.capthca;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.entity.capthca.CaptchaResult;
import com.selsavex.android.domain.IPresenter;

public interface IValidateCodePresenter extends IPresenter {
    void getValidateCode(String captchaId, String captcha, OnApiListener<CaptchaResult> onApiListener);

    void onGetValidateCodeSuccess();

    void onGetValidateCodeFailure(String msg);
}
