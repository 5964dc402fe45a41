/*
 * Contract for setting an initial password: the view provides InitPasswordParams and gets one of
 * three outcomes from initPassword: success, failure with a server message, or error.
 */
package com.selsavex.android.domain.Login;

import com.selsavex.android.data.entity.login.InitPasswordParams;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IInitPasswordPresenter extends IPresenter {
    public interface IInitPasswordView extends IUiView {
        InitPasswordParams getInitPasswordParams();
        void onInitPasswordSuccess();
        void onInitPasswordFailure(String msg);
        void onInitPasswordError();
    }

    void setView(IInitPasswordView view);
    void initPassword();
}
