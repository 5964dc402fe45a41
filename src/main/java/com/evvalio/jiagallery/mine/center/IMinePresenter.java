/*
 * Lists the actions the personal-center screens request: navigation entries, plus getLevel,
 * getInteractionData and setDecorationStatus, which push user data back to the view. In
 * MinePresenter, isLogin both checks the login state and, when false, starts login.
 */
package com.evvalio.jiagallery.mine.center;

import com.evvalio.jiagallery.base.core.IPresenter;

/**
 * 个人中心的操作：每一项在需要登录时先去登录。
 */
public interface IMinePresenter extends IPresenter {

    boolean isLogin();

    void showUserinfo();

    void showCollections();

    void showDesignCase();

    void showBusinessCard();

    void showMyDesignerOrders();

    void showMyOrders();

    void showHome();

    void goCheckInDiary();

    void decoration();

    void showQuote();

    void showCoins();

    void toFutureHouse();

    void toBeDesigner();

    void toMessageView();

    void goTypePointAndGold();

    void getLevel();

    void getInteractionData();

    /**
     * MinePresenter sends status as its decimal text.
     */
    void setDecorationStatus(int status);
}
