/*
 * Contract for the design case page: the presenter issues the requests, and DesignCaseView
 * receives filters, case lists, the banner, recommendation data and failure signals. Progress and
 * toast handling come from IUiView.
 */
package com.selsavex.android.domain.home.designcase;

import com.selsavex.android.data.entity.home.AnliListResult;
import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.data.entity.home.ListReCommendResult;
import com.selsavex.android.data.entity.home.TopReCommendResult;
import com.selsavex.android.data.entity.showhome.DesignCaseBannerResult;
import com.selsavex.android.domain.IUiView;

public interface IDesignCasePresenter  {
    void getFilterData();
    void getDesignCaseList(String url,boolean isRefresh);

    void setView(DesignCaseView view);

    void getDesignCaseBanner();

    interface DesignCaseView extends IUiView{

        void setFilterResult(FilterResult filterResult);

        /**
         * DesignCasePresenter always passes false for isFromCache.
         */
        void setDesignCaseList(AnliListResult designCaseList, boolean cleanList, boolean isFromCache);

        void onFailure();

        void setDesignCaseBanner(DesignCaseBannerResult result);

        // 设计页面 顶部推荐数据
        void setTopReCommendResult(TopReCommendResult topReCommendResult, boolean showProgress);

        // 设计页面 列表推荐数据
        void setListReCommendResult(ListReCommendResult listReCommendResult);

        /**
         * Called when the list recommendation request fails; this path shows no toast, unlike the
         * generic failure path.
         */
        void onListReComendFailed();

        String getUserId();

        String getDeviceId();
    }
}
