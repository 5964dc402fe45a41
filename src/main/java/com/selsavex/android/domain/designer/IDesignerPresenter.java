/*
 * Declares the designer-page presenter and its view. IDesignerView does not extend IUiView, so it
 * has no progress hooks. It supplies ids, paging values and the app version, receives profile and
 * case-list results each with a failure call, and receives follow results.
 */
package com.selsavex.android.domain.designer;

import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.designcase.detail.HomePageCaseResult;
import com.selsavex.android.domain.IPresenter;

public interface IDesignerPresenter extends IPresenter {

    void getDesigner();

    void getDesignCaseOfDesigner();

    void attention();

    void setView(IDesignerView view);

    interface IDesignerView {

        int getDesignerId();

        String getUserId_2();

        boolean isAttention();

        int getPageIndex();

        int getPageSize();
        String getAppVersion();

        void setFollow(FollowResult result);

        void setDesigner(Designer designer);

        void getDesignerFailure();

        void setDesignCases(HomePageCaseResult homePageCaseResult);

        void getDesignCasesFailure();
    }
}
