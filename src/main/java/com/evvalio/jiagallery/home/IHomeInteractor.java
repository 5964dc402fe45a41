/*
 * Declares the home screen's network requests and the ApiListener callbacks through which their
 * results come back. The city list, verify and navigation requests have only success callbacks,
 * while the like and unlike requests have both success and failure callbacks.
 */
package com.evvalio.jiagallery.home;

import com.selsavex.android.data.entity.LoginVerifyResult;
import com.selsavex.android.data.entity.collect.CollectModel;
import com.selsavex.android.data.entity.home.CityListResult;
import com.selsavex.android.data.entity.home.NavigationResult;
import com.evvalio.jiagallery.base.core.IInteractor;

public interface IHomeInteractor extends IInteractor{
    void cityListRequest();
    void loginVerifyRequest(String json);
    void tabNavigationRequest();
    /**
     * The example id and source key are passed through unchanged from the presenter's
     * onLikeChange.
     */
    void likeDiary(int exampleId,String sourceKey);
    void unLikeDiary(int exampleId,String sourceKey);

    interface ApiListener {
        void onCityListSuccess(CityListResult result);
        void onVerifySuccess(LoginVerifyResult result);
        void onNavigationSuccess(NavigationResult entity);

        void onlikeDiarySuccess(CollectModel entity);

        void onLikeDiaryFailure();

        void onUnlikeDiarySuccess(CollectModel entity);

        void onUnLikeDiaryFailure();
    }
}
