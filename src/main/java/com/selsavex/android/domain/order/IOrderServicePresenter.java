/*
 * Pairs a service-reminder presenter with its view: both requests use the cid read from the view,
 * and each response returns through one of two view callbacks.
 */
package com.selsavex.android.domain.order;

import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.order.ServiceRemindResult;
import com.selsavex.android.domain.IUiView;

public interface IOrderServicePresenter {
    void getRemindInfo();

    void sendCallAgain();

    interface IServiceReminderView extends IUiView {
        String getCid();

        void onServiceInfoResponse(ServiceRemindResult result);

        void onCallResultResponse(BaseResult result);
    }
}
