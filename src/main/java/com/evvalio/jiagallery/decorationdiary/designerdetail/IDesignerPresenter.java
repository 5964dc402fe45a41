/*
 * Actions that the designer detail screen can ask its presenter for, each taking its inputs from
 * the view.
 */
package com.evvalio.jiagallery.decorationdiary.designerdetail;

import com.evvalio.jiagallery.decorationdiary.IDiaryPresenter;

public interface IDesignerPresenter extends IDiaryPresenter {

    void getDesingerInfo();

    void getDecorationCompany();

    void getDesignerCase();

    void getreservationCount();

    void followDesigner();

    void unfollowDesigner();

    void checkFollowStatus();

    /**
     * Chooses between following and unfollowing, or sends the user to log in first.
     */
    void follow();//取消和关注总入口

}
