/*
 * A narrower home contract covering only home data, recommendations, the province and city list,
 * and geocode requests. Its view supplies the JSON parameter strings and receives each typed
 * result, or a shared failure call.
 */
package com.selsavex.android.domain.home.homepage;

import com.selsavex.android.data.entity.city.GeocodeResultBean;
import com.selsavex.android.data.entity.city.ProvinceCityResultBean;
import com.selsavex.android.data.entity.home.HomeDataResult;
import com.selsavex.android.data.entity.home.RecommendListResult;
import com.selsavex.android.domain.IUiView;

public interface INewHomePresenter {

    void getHomeData();

    void setView(INewHomeView view);

    void getProvinceCityList();
    
    void getGeocode();

    void getRecommendList();

    /**
     * Declares the same methods as IHomeView minus setSpaceLabels, setStyle and setDailyRecmd,
     * though the two interfaces are unrelated types and one cannot stand in for the other.
     */
    interface INewHomeView extends IUiView {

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

    }
}
