package com.evvalio.jiagallery.mine.center;

import com.evvalio.jiagallery.base.core.IUiView;
import com.evvalio.jiagallery.interaction.beans.InteractionNnReadBaen;
import com.evvalio.jiagallery.model.UserScore;

/**
 * 个人中心页面（我的 tab 或个人中心页）：MinePresenter 通过它读用户身份、打开各个页面。
 * Pages that show no interaction counts, gold or decoration status keep the empty defaults.
 */
public interface IMineView extends IUiView {

    /** 页面名（统计用） */
    String getName();

    /**
     * This decides which profile editor opens and whether points or gold are shown.
     */
    boolean isDesigner();

    boolean hasQuote();

    String getUserid();

    String getDesignerid();

    /**
     * Passed on to the apply-to-be-designer page as the "avatar" extra.
     */
    String getUserAvatar();

    /**
     * Called only when cached user info has a score. Otherwise the page keeps what it shows.
     */
    void setUserScore(UserScore userScore);

    void showMyOrders();

    void showMyDesignerOrders();

    void showHome();

    void goSysMessage();

    void goPoint();

    default void goInteraction() {
    }

    default void goGold() {
    }

    default void goCheckInDiary() {
    }

    default void setInteractionData(InteractionNnReadBaen baen) {
    }

    default void setDecorationSuccess() {
    }
}
