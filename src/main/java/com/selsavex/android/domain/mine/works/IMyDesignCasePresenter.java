/*
 * Contract between a design-case list view and its presenter: after setView, getDesignCaseList
 * takes the request JSON and designer id from the view and delivers the result through showResult.
 */
package com.selsavex.android.domain.mine.works;

import com.selsavex.android.data.entity.works.DesignCaseListResult;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

/**
 * @describe 作品-设计案例数据
 */
public interface IMyDesignCasePresenter extends IPresenter {

    void setView(IMyDesignCasePresenter.IMyDesignCaseView view);
    void getDesignCaseList();

    interface IMyDesignCaseView extends IUiView {
        void showResult(DesignCaseListResult result);
        String getParamsJson();
        String getDesignerId();

    }

}
