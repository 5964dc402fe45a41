/*
 * Lists the actions the home view can ask of its presenter: loading cities, verifying login,
 * loading tab navigation and toggling a like.
 */
package com.evvalio.jiagallery.home;

import com.evvalio.jiagallery.base.core.IPresenter;

public interface IHomePresenter extends IPresenter{
    void getCityList();
    void loginVerify();
    void getTabNavigation();
    void onLikeChange(int exampleId, boolean isLike,String soucerkey);

}
