/*
 * Declares a generic show-home contract whose view supplies a user id and request JSON and
 * receives raw, untyped responses.
 */
package com.selsavex.android.domain.showhome;

import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IShowHomePresenter extends IPresenter {
    void setView(IShowHomeView view);

    interface IShowHomeView extends IUiView {
        String getUserId_2();
        String getJson();
        void setResponse(Object result);
    }
}
