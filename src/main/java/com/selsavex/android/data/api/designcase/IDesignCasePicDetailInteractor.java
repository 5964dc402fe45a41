/*
 * Contract for fetching a design-case picture's detail, with the listener that receives detail
 * outcomes and vote outcomes through separate methods.
 */
package com.selsavex.android.data.api.designcase;

import com.selsavex.android.data.entity.designcase.detail.DesignCasePicDetail;
import com.selsavex.android.data.entity.showhome.VoteResult;

public interface IDesignCasePicDetailInteractor {
    void setListener(OnDesignCasePicApiListener listener);

    /**
     * 单施工案例图片 详情.
     */
    void getDesignCaseDetail(String requestBody);

    interface OnDesignCasePicApiListener {
        void onDesignCasePicApiSuccess(DesignCasePicDetail result);

        void onDesignCasePicApiFailure();

        /**
         * Receives both add and cancel vote results, which are told apart by the result's type
         * field.
         */
        void onApiSuccess(VoteResult result);

        void onApiFailed();
    }
}
