/*
 * Loads and updates one designer order through an interactor that reports back to this presenter.
 * getOrder and updateOrder read the order and designer ids from the view, show progress and start
 * the request. The four callbacks hide progress and pass the order to the view on success. After
 * onViewDestroy, both references are null, so requests and callbacks do nothing.
 */
package com.selsavex.android.domain.mine.order;

import com.selsavex.android.data.api.mine.order.DesignerOrderDetailInteractor;
import com.selsavex.android.data.api.mine.order.IDesignerOrderDetailInteractor;
import com.selsavex.android.data.api.order.DesignerOrder;

public class DesignerOrderDetailPresenter implements IDesignerOrderDetailPresenter, IDesignerOrderDetailInteractor.ApiListener {

    IDesignerOrderDetailView view;
    private IDesignerOrderDetailInteractor interactor;

    @Override
    public void setView(IDesignerOrderDetailView view) {
        this.view = view;
    }

    public DesignerOrderDetailPresenter() {
        // The field is always null at this point, so a fresh interactor is created and wired to
        // this presenter.
        if (interactor == null) {
            setInteractor(new DesignerOrderDetailInteractor());
            interactor.setListener(this);
        }
    }

    @Override
    public void onViewDestroy() {
        // Clearing both references makes later requests return early and late responses skip the
        // view.
        setView(null);
        setInteractor(null);
    }

    @Override
    public void getOrder() {
        if (interactor == null || view == null) {
            return;
        }
        int orderId = view.getOrderId();
        String designerId = view.getDesignerId();
        // An order id of 0 passes but a negative one does not. A null or empty designer id also
        // stops the request before progress is shown.
        if (orderId < 0 || designerId == null || designerId.length() <= 0) {
            return;
        }
        view.showProgress();
        interactor.getOrder(orderId, designerId);
    }

    @Override
    public void updateOrder() {
        if (interactor == null || view == null) {
            return;
        }
        int orderId = view.getOrderId();
        String designerId = view.getDesignerId();
        if (orderId < 0 || designerId == null || designerId.length() <= 0) {
            return;
        }
        view.showProgress();
        // The target status comes from the view at call time, so the view must have it set before
        // updateOrder.
        interactor.updateOrder(orderId, designerId, view.getTagetOrderStatue());
    }

    /**
     * Public so another interactor can be supplied. Note that unlike the constructor, this does
     * not register the presenter as that interactor's listener.
     */
    public void setInteractor(IDesignerOrderDetailInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public void onOrderDetailFail() {
        if (view == null) {
            return;
        }
        view.hideProgress();
    }

    @Override
    public void onOrderDetailSuccess(DesignerOrder order) {
        if (view == null) {
            return;
        }
        view.hideProgress();
        view.onOrderDetailSuccess(order);
    }

    @Override
    public void onUpdateOrderFail() {
        if (view == null) {
            return;
        }
        view.hideProgress();
    }

    @Override
    public void onUpdateOrderSuccess(DesignerOrder order) {
        if (view == null) {
            return;
        }
        view.hideProgress();
        view.onUpdateOrderSuccess(order);
    }

}
