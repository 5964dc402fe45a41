/*
 * Contract for loading one designer order and changing its status, with results delivered
 * asynchronously through ApiListener instead of being returned.
 */
package com.selsavex.android.data.api.mine.order;

import com.selsavex.android.data.api.IInteractor;
import com.selsavex.android.data.api.order.DesignerOrder;

public interface IDesignerOrderDetailInteractor extends IInteractor {

    /**
     * 设置监听器
     *
     * @param l 监听器
     */
    void setListener(ApiListener l);

    void getOrder(int orderId, String designerId);
    void updateOrder(int detailId, String designerId,int operationType);

    /**
     * One success and one failure callback per operation; failures carry no error detail.
     */
    interface ApiListener {
        void onOrderDetailSuccess(DesignerOrder order);

        void onOrderDetailFail();

        void onUpdateOrderSuccess(DesignerOrder order);

        void onUpdateOrderFail();
    }

}
