/*
 * Contract for a screen that loads a recommendation list and offers navigation to home, bids,
 * login and the personal center; SuccessPresenter passes the list to setRecommends.
 */
package com.selsavex.android.domain.reservate;

import com.selsavex.android.data.entity.alipay.RecmdResult;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface ISuccessPresenter extends IPresenter {

    void setView(ISuccessView view);

    void getRecommendsRequest();

    interface ISuccessView extends IUiView {

        void setRecommends(RecmdResult result);

        void linkClick();

        void goToHome();

        void goToBids();

        void goToLoginScreen();

        void goToMineCenter();

        void setBack();
    }
}
