/*
 * Pairs the home page presenter contract with its nested view contract. The view receives HomeBean
 * data or a failure and exposes app version and channel strings.
 */
package com.selsavex.android.domain.home.homepage;

import com.selsavex.android.data.entity.home.bean.HomeBean;
import com.selsavex.android.domain.IUiView;

public interface IHomePagePresenter {

    public void getHomeData();

    public void setView(IHomePageView view);

    public interface IHomePageView extends IUiView {

        void setHomeData(HomeBean result, boolean isTourist);

        void setHomeDataFailure();

        String getAppVersion();

        String getChannel();
    }
}
