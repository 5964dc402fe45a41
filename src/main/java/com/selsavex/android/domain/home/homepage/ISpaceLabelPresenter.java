/*
 * Contract for loading a focus list and home style labels. The view supplies one JSON string per
 * request and receives either result or a single failure call.
 */
package com.selsavex.android.domain.home.homepage;

import com.selsavex.android.data.entity.home.FocusListResult;
import com.selsavex.android.data.entity.home.HomeStyleLabelResult;
import com.selsavex.android.domain.IUiView;

public interface ISpaceLabelPresenter {
    /**
     * In SpaceLabelPresenter the result arrives as a FocusListResult through
     * setRecommendListResult.
     */
    void getRecommendList();
    void getHomeStyleLabelList();
    void setView(ISpaceLabelView view);

    interface ISpaceLabelView extends IUiView {
        void setRecommendListResult(FocusListResult result);
        void setHomeStyleLabelResult(HomeStyleLabelResult result);
        void setFailureView();
        String getAppVersion();
        String getChannel();
        String getCommendListJson();
        String getHomeStyleLabelJson();
    }
}
