/*
 * Contract for the campaign history list: the view supplies request parameters as a JSON string
 * and receives the CampaignHistoryListResult from getHistoryList.
 */
package com.selsavex.android.domain.mine.campaign;

import com.selsavex.android.data.entity.campaign.CampaignHistoryListResult;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface ICampaignHistoryPresenter extends IPresenter{

    void setView(IOrderHistoryView input);

    void getHistoryList();

    interface IOrderHistoryView extends IUiView {

        String getParamsJson();

        void setListResult(CampaignHistoryListResult result);

    }
}
