/*
 * Contract for asking the server for a new code for the given MobileParams, with a CaptchaResult
 * listener.
 */
package com.selsavex.android.data.api.captcha;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.entity.capthca.CaptchaResult;
import com.selsavex.android.data.entity.login.MobileParams;

public interface ICaptchaInteractor {

    void getNewCode(MobileParams mobile, OnApiListener<CaptchaResult> listener);
}
