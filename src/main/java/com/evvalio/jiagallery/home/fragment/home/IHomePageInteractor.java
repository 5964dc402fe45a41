/*
 * Contract for loading home-page data: getHomeData starts the call, and the result comes back
 * later through ApiListener.
 */
package com.evvalio.jiagallery.home.fragment.home;

import com.evvalio.jiagallery.base.core.IInteractor;
import com.evvalio.jiagallery.home.fragment.home.bean.HomeBean;

public interface IHomePageInteractor extends IInteractor {

    void getHomeData(String appVersion, String channel);

    interface ApiListener {
        void onHomeDataSuccess(HomeBean data);
        void onHomeDataFailure();
    }

}
