/*
 * Sends the view's InitPasswordParams through an InitPasswordInteractor made in the constructor
 * and maps the reply to one of the view's three outcomes. setView must come before initPassword,
 * which reads the view at once. The callbacks drop the result if the view has since been cleared.
 */
package com.selsavex.android.domain.Login;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.api.login.IInitPasswordInteractor;
import com.selsavex.android.data.api.login.InitPasswordInteractor;
import com.selsavex.android.data.entity.login.Response;

public class InitPasswordPresenter implements IInitPasswordPresenter {

    private IInitPasswordInteractor interactor;
    private IInitPasswordPresenter.IInitPasswordView view;

    public InitPasswordPresenter() {
        interactor = new InitPasswordInteractor();
    }

    @Override
    public void setView(IInitPasswordPresenter.IInitPasswordView view) {
        this.view = view;
    }

    @Override
    public void initPassword() {
        interactor.initPassword(view.getInitPasswordParams(), new OnApiListener<Response>() {
            @Override
            public void onApiSuccess(String msg, Response response) {
                if (view == null) {
                    return;
                }
                // Only code 200 counts as success, and any other code in a delivered reply shows
                // the server message. Transport failures arrive in onApiFailure and become
                // onInitPasswordError.
                if (response.getCode() != 200) {
                    view.onInitPasswordFailure(response.getMessage());
                } else {
                    view.onInitPasswordSuccess();
                }
            }

            @Override
            public void onApiFailure(String msg, int code, Exception e) {
                if (view == null) {
                    return;
                }

                view.onInitPasswordError();
            }
        });
    }
}
