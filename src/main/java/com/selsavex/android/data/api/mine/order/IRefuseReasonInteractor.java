/*
 * Contract for fetching the refusal reasons for a status and refusing an order with a chosen
 * reason, with outcomes reported through ApiListener.
 */
package com.selsavex.android.data.api.mine.order;

import com.selsavex.android.data.api.IInteractor;
import com.selsavex.android.data.api.order.DesignerOrder;
import com.selsavex.android.data.api.order.RefuseListResponse;

public interface IRefuseReasonInteractor extends IInteractor {

    /**
     * 设置监听器
     *
     * @param l 监听器
     */
    void setListener(ApiListener l);

    void getRefuseReasonList(int status);
    /**
     * Each parameter maps one to one onto a field of the JSON body the implementation posts.
     */
    void refuseOrder(int fromStatus,String designerId,int detailId,int refuseId,String refuseReason);

    /**
     * A successful refusal delivers the parsed reply as a DesignerOrder.
     */
    interface ApiListener {
        void onGetRefuseReasonListSuccess(RefuseListResponse response);

        void onGetRefuseReasonListFail();

        void onRefuseOrderSuccess(DesignerOrder order);

        void onRefuseOrderFail();
    }

}
