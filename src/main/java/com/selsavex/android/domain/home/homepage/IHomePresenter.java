/*
 * Contract between the home presenter and its screen. The presenter side starts requests, and the
 * nested view supplies JSON parameter strings for them and receives each typed result.
 */
package com.selsavex.android.domain.home.homepage;

import com.selsavex.android.data.entity.DailyRecmdResult;
import com.selsavex.android.data.entity.Label;
import com.selsavex.android.data.entity.city.GeocodeResultBean;
import com.selsavex.android.data.entity.city.ProvinceCityResultBean;
import com.selsavex.android.data.entity.home.HomeDataResult;
import com.selsavex.android.data.entity.home.RecommendListResult;
import com.selsavex.android.data.entity.home.StyleResult;
import com.selsavex.android.domain.IUiView;

import java.util.List;

public interface IHomePresenter {

    void getHomeData();

    void setView(IHomeView view);

    void getProvinceCityList();

    void getGeocode();

    void getRecommendList();

    void getSpaceLabels();

    /**
     * The ids string is handed to the interactor unchanged by HomePresenter.
     */
    void getStyle(String ids);

    void getDailyRecmd();

    /**
     * The getter methods feed request parameters, and the set and save methods receive responses
     * routed by result type. In HomePresenter, setHomeDataFailure is the failure callback for
     * every request kind.
     */
    interface IHomeView extends IUiView {

        void setBibleData();

        void setHomeData(HomeDataResult result, boolean isTourist);

        void setHomeDataFailure();

        String getAppVersion();

        String getChannel();

        void saveProvinceCityList(ProvinceCityResultBean result);

        void saveGeocode(GeocodeResultBean result);

        String getHomeParamJson();

        String getGeocodeJson();

        String getCommendListJson();

        void setRecommendListResult(RecommendListResult result);

        void setSpaceLabels(List<Label> labelList);

        void setStyle(StyleResult result);

        void setDailyRecmd(DailyRecmdResult result);
    }
}
