/*
 * Password-login contract: the view supplies LoginParams and gets either success with the User, a
 * failure tied to the phone or the password with a message, or a general error.
 */
package com.selsavex.android.domain.Login;

import com.selsavex.android.data.entity.User;
import com.selsavex.android.data.entity.login.LoginParams;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface ILoginPresenter extends IPresenter {
    public interface ILoginView extends IUiView {
        LoginParams getLoginParams();
        void onLoginSuccess(User user);
        void onLoginFailureWithPhone(String msg);
        void onLoginFailureWithPassword(String msg);
        void onLoginError();
    }

    void setView(ILoginView view);
    void login();
}
