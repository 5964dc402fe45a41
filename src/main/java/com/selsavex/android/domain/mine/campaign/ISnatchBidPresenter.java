/*
 * Contract for the grab-bid campaign screen. The presenter loads the grab campaign, with or
 * without progress, submits a grab-order request and checks the designer, and each result goes to
 * one of the view's three result setters. seeRules, getScore, unFreeze and goToMyOrder map to the
 * view's navigation methods. The view supplies the city, a user id and the JSON payloads for the
 * requests.
 */
package com.selsavex.android.domain.mine.campaign;

import com.selsavex.android.data.entity.campaign.BaseDesignerCheckResult;
import com.selsavex.android.data.entity.campaign.GrabCampaignResult;
import com.selsavex.android.data.entity.campaign.SnatchBidCheckResult;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface ISnatchBidPresenter extends IPresenter {

    void setView(ISnatchOrderView view);

    void getGrabCampaign();

    void getGrabCampaignWithoutProgress();

    void seeRules();

    void snatchOrder();

    void getScore();

    void unFreeze();

    void goToMyOrder();

    void checkDesigner();

    void setGrabBidId(String grabBidId);

    interface ISnatchOrderView extends IUiView {

        String getCity();

        String getUserId_2();

        String getParamJson();

        String getSnatchOrderJson();

        void showRules();

        void toUnFreezePage();

        void goToGetScorePage();

        void goToMyOrderPage();

        void setCheckResult(SnatchBidCheckResult checkResult);

        void setGrabCampaignResult(GrabCampaignResult result);

        void setGrabBidId(String grabBidId);

        void setGrabOrderResult(BaseDesignerCheckResult grabOrderResult);
    }
}
