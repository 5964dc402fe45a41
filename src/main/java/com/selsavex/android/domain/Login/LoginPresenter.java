/*
 * Drives the login screen by taking credentials from the attached view, sending them through a
 * LoginInteractor and turning the asynchronous reply into one of four view callbacks. Call setView
 * first: login quietly does nothing while no view is attached or the view returns null params.
 */
package com.selsavex.android.domain.Login;

import android.util.Log;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.api.login.ILoginInteractor;
import com.selsavex.android.data.api.login.LoginInteractor;
import com.selsavex.android.data.entity.User;
import com.selsavex.android.data.entity.login.LoginParams;
import com.selsavex.android.data.entity.login.UserResponse;

public class LoginPresenter implements ILoginPresenter {
    private ILoginInteractor interactor;
    private ILoginView view;

    public LoginPresenter() {
        interactor = new LoginInteractor();
    }

    @Override
    public void login() {
        if (view == null) {
            return;
        }
        LoginParams params = view.getLoginParams();
        if (params == null) {
            return;
        }
        interactor.login(params, new OnApiListener<UserResponse>() {
            @Override
            public void onApiSuccess(String tag, UserResponse response) {
                Log.e("wxlogin",  "UserResponse:"+response.toString());

                // The reply arrives later, so a setView(null) made in the meantime turns this
                // callback into a no-op.
                if (view == null) {
                    return;
                }

                // The server code picks the callback: 200 succeeds; 404, 601 and 614 are reported
                // against the phone; 401 and 612 are reported against the password; e.g. 612
                // passes the server message to onLoginFailureWithPassword, and any other code
                // calls onLoginError.
                switch (response.getCode()) {
                    case 200:
                        User user = response.getUser();
                        String session = response.getSession();
                        // The session comes apart from the user object and is copied onto it, so
                        // the view gets a user that carries its session.
                        user.setSession(session);
                        view.onLoginSuccess(user);

                        break;

                    case 404:
                    case 601:
                    case 614:
                        view.onLoginFailureWithPhone(response.getMessage());
                        break;

                    case 401:
                    case 612:
                        view.onLoginFailureWithPassword(response.getMessage());
                        break;

                    default:
                        view.onLoginError();
                        break;
                }
            }

            @Override
            public void onApiFailure(String tag, int statusCode, Exception e) {
                if (view != null) {
                    // Transport failures use the password-failure callback with a fixed message,
                    // not onLoginError.
                    view.onLoginFailureWithPassword("登录失败");
                }
            }
        });
    }


    @Override
    public void setView(ILoginView view) {
        this.view = view;
    }

}
