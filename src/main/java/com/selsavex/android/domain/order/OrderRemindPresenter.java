/*
 * Forwards order-remind and service-call requests for a cid to an OrderRemindInteract and routes
 * its success results back to an OrderRemindView by runtime type. The presenter registers itself
 * as the interactor's listener in the constructor, so setView must be called before any response
 * arrives.
 */
package com.selsavex.android.domain.order;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.order.OrderRemindInteract;
import com.selsavex.android.data.api.order.OrderRemindResult;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.domain.IUiView;

public class OrderRemindPresenter implements OnApiListener {

    OrderRemindInteract interactor = new OrderRemindInteract();
    OrderRemindView view;


    public OrderRemindPresenter() {
        interactor.setOnApiListener(this);
    }

    public void getOrderRemind(String cid) {
        interactor.getOrderRemind(cid);
    }

    public void getServiceCall(String cid) {
        interactor.getServiceCall(cid);
    }

    @Override
    public void onApiSuccess(Object result) {
        // OrderRemindResult is tested first, so such a result reaches setOrderRemind even if it is
        // also a BaseResult; any other BaseResult is taken as the service-call reply.
        if (result instanceof OrderRemindResult) {
            view.setOrderRemind(((OrderRemindResult) result));
        } else if (result instanceof BaseResult) {
            view.onServiceCall(((BaseResult) result));
        }
    }

    public void setView(OrderRemindView view) {
        this.view = view;
    }

    public interface OrderRemindView extends IUiView {
        void setOrderRemind(OrderRemindResult result);

        void onServiceCall(BaseResult result);
    }

    @Override
    public void onApiFailed() {

    }
}
