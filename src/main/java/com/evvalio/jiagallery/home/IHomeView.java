/*
 * Declares what the home screen offers its presenter. This includes supplying login verification
 * JSON, receiving the city list and tab navigation, and being told that the login has expired.
 */
package com.evvalio.jiagallery.home;

import com.selsavex.android.data.entity.home.City;
import com.selsavex.android.data.entity.home.NavigationResult;
import com.evvalio.jiagallery.Tracker;
import com.evvalio.jiagallery.base.core.IUiView;

import java.util.List;

public interface IHomeView extends IUiView {
    boolean isLogin();
    String getVerifyJson();
    void setCityList(List<City> entity);
    void loginExpired();
    Tracker getTrack();
    String getUserId_2();
    void setTabNavigation(NavigationResult entity);
}
