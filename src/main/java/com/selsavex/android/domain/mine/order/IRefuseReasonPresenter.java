/*
 * Defines the contract for refusing an order. The presenter loads the refuse reasons for the
 * view's order status, then sends the chosen reason id and text, together with the order and
 * designer ids, when refuseOder is called.
 */
package com.selsavex.android.domain.mine.order;

import com.selsavex.android.data.api.order.DesignerOrder;
import com.selsavex.android.data.api.order.RefuseListResponse;
import com.selsavex.android.domain.IPresenter;

public interface IRefuseReasonPresenter extends IPresenter {

    public interface IRefuseReasonView {
        void showProgress();

        void hideProgress();

        int getOrderStatue();

        String getDesingerId();

        int getOrderId();

        int getRefuseReasonId();

        String getRefuseReason();

        void onRefuseOrderSuccess(DesignerOrder order);

        /**
         * Receives the reason list the user chooses from before refuseOder is called.
         */
        void onGetRefuseReasonListSuccess(RefuseListResponse response);
    }

    void setView(IRefuseReasonView view);

    void onViewDestroy();

    void getRefuseReasonList();

    void refuseOder();

}
