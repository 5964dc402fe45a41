/*
 * Presenter contract for refreshing the image captcha of a view.
 */
package com.selsavex.android.domain.capthca;

import com.selsavex.android.domain.IPresenter;

public interface ICaptchaPresenter extends IPresenter {

    void changeValidateCode();
    void setView(ICaptchaView view);
}
