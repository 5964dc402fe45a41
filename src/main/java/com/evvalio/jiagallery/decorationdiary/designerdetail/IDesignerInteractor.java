/*
 * Contract for the data layer behind the designer detail screen. Each request method takes the ids
 * it needs, and its outcome arrives through a matching success and failure pair on
 * OnUpdateDesignerListener. Follow, unfollow and the status check all take the user id together
 * with the designer id. The case list is fetched one page at a time.
 */
package com.evvalio.jiagallery.decorationdiary.designerdetail;

import com.evvalio.jiagallery.decorationdiary.IDiaryInteractor;
import com.evvalio.jiagallery.model.CheckFollowStatus;
import com.evvalio.jiagallery.model.DecorateCompanyResult;
import com.evvalio.jiagallery.model.DesignCaseListResult;
import com.evvalio.jiagallery.model.DesignerReservationResult;
import com.evvalio.jiagallery.model.UserInfo;

public interface IDesignerInteractor extends IDiaryInteractor {

    /**
     * Callback set that the implementation reports to, in pairs: a success method that carries the
     * parsed result where there is one, and a failure method with no details.
     */
    public interface OnUpdateDesignerListener {
        void onGetDesignerInfoSuccess(UserInfo info);
        void onGetDesignerInfoFailure();

        void onGetDecorationCompanySuccess(DecorateCompanyResult result);
        void onGetDecorationCompanyFailure();

        void onFollowDesignerSuccess();
        void onFollowDesignerFailure();

        void onUnfollowDesignerSuccess();
        void onUnfollowDesignerFailure();

        void onGetDesignerCaseSuccess(DesignCaseListResult result);
        void onGetDesignerCaseFailure();

        void onGetFollowStatusSuccess(CheckFollowStatus result);
        void onGetFollowStatusFailure();

        /**
         * Receives the nested DesignerReservation object rather than the whole
         * DesignerReservationResult.
         */
        void onGetReservationCountSuccess(DesignerReservationResult.DesignerReservation result);
        void onGetReservationCountFailure();
    }

    void getDesignerInfo(String designerId);

    void getDecorationCompany(String companyId);

    void getReservationCount(String designerId);

    /**
     * Needs a user id as well as a designer id, because the follow relation links the two.
     */
    void followDesigner(String userId, String designerId);

    void unfollowDesigner(String userId, String designerId);

    /**
     * pageIndex selects which page of the designer's cases to load.
     */
    void getDesignerCase(String designerId, int pageIndex);

    void getFollowStatus(String userId, String designerId);
}
