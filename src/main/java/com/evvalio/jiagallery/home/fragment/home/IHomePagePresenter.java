/*
 * Presenter side of the home page: asks for fresh home data.
 */
package com.evvalio.jiagallery.home.fragment.home;

import com.evvalio.jiagallery.base.core.IPresenter;

public interface IHomePagePresenter extends IPresenter {
    void getHomeData();
}
