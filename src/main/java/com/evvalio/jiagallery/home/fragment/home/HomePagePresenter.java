/*
 * Connects the home-page view to its interactor. getHomeData reads the app version name and
 * channel from the view's context and starts the request. The interactor then calls back into this
 * presenter, which forwards data or the failure to the view.
 */
package com.evvalio.jiagallery.home.fragment.home;

import android.content.Context;

import com.selsavex.android.channel.JiaChannel;
import com.evvalio.jiagallery.base.AbsPresenter;
import com.evvalio.jiagallery.home.fragment.home.bean.HomeBean;
import com.evvalio.jiagallery.utils.Util;

public class HomePagePresenter extends AbsPresenter implements IHomePagePresenter, IHomePageInteractor.ApiListener {

    private final IHomePageView view;
    private final IHomePageInteractor interactor;

    public HomePagePresenter(IHomePageView view) {
        this.view = view;
        // The presenter registers itself as the interactor's listener, so both callbacks below
        // arrive here.
        this.interactor = new HomePageInteractor(this);
    }

    @Override
    public void onHomeDataSuccess(HomeBean data) {
        view.hideProgress();
        view.setHomeData(data);
    }

    @Override
    public void onHomeDataFailure() {
        view.showToast("获取数据失败");
        view.setHomedataFailure();
    }

    @Override
    public void getHomeData() {
        Context context = view.getContext();
        String versionName = Util.getVersionName(context);
        String channel = JiaChannel.getChannel(context);
        interactor.getHomeData(versionName, channel);
    }
}
