/*
 * Defines the contract between the order-detail screen and its presenter. The view supplies the
 * order id, designer id and target status, and receives progress changes and the loaded or updated
 * order.
 */
package com.selsavex.android.domain.mine.order;

import com.selsavex.android.data.api.order.DesignerOrder;
import com.selsavex.android.domain.IPresenter;

public interface IDesignerOrderDetailPresenter extends IPresenter {

    public interface IDesignerOrderDetailView {
        void showProgress();

        void hideProgress();

        String getDesignerId();

        int getOrderId();

        int getTagetOrderStatue();

        void onOrderDetailSuccess(DesignerOrder order);

        void onUpdateOrderSuccess(DesignerOrder order);
    }

    void setView(IDesignerOrderDetailView view);

    void getOrder();

    /**
     * After this call the presenter no longer touches the view or starts requests.
     */
    void onViewDestroy();

    void updateOrder();

}
