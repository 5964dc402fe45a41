/*
 * Contract for a screen that loads recommendations and a gift. The view renders them and offers
 * navigation to home, bids, login and the personal center.
 */
package com.selsavex.android.domain.reservate;

import com.selsavex.android.data.entity.alipay.GiftResult;
import com.selsavex.android.data.entity.alipay.RecmdResult;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IImproveSuccessPresenter extends IPresenter {

    void setView(IImproveSuccessView view);

    void getRecommendsRequest();

    void getFutureHouseGift();

    interface IImproveSuccessView extends IUiView {

        void setRecommends(RecmdResult result);

        void linkClick();

        void goToHome();

        void goToBids();

        void goToLoginScreen();

        void goToMineCenter();

        void setGift(GiftResult giftResult);

        void setBack();

        /**
         * ImproveSuccessPresenter passes these parameters unchanged to the interactor's gift
         * request.
         */
        String getGiftParams();
    }
}
