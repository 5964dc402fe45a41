/*
 * View side of the home page: receives loaded data or a load-failure notice.
 */
package com.evvalio.jiagallery.home.fragment.home;

import com.evvalio.jiagallery.base.core.IUiView;
import com.evvalio.jiagallery.home.fragment.home.bean.HomeBean;

public interface IHomePageView extends IUiView {

    void setHomeData(HomeBean homeBean);
    void setHomedataFailure();

}
