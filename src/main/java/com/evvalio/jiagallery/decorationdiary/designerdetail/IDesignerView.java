/*
 * Screen side of the designer detail feature: setters receive fetched data, refresh methods redraw
 * one section, and getters supply the ids and page that requests use.
 */
package com.evvalio.jiagallery.decorationdiary.designerdetail;

import com.evvalio.jiagallery.decorationdiary.IDiaryView;
import com.evvalio.jiagallery.model.DecorateCompanyResult;
import com.evvalio.jiagallery.model.DesignCaseListResult;
import com.evvalio.jiagallery.model.UserInfo;

public interface IDesignerView extends IDiaryView {

    void setReservationCount(String count);

    void setUserInfo(UserInfo info);

    void setDecorateCompany(DecorateCompanyResult.DecorateCompany company);

    void setDesignCaseListResult(DesignCaseListResult result);

    void refreshDesigner();

    void refreshDecorationCompany();

    void refreshDesignerCase();

    /**
     * Called with true after a follow succeeds, with false after an unfollow, and with the
     * server's value after a status check.
     */
    void refreshFollowedStatus(boolean followed);

    String getDesignerId();

    String getCompanyId();

    int getPageIndex();

    boolean isFollowed();

    /**
     * An empty or null result means no logged-in user.
     */
    String getUserId_2();
}
