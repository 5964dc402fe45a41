/*
 * Drives the product detail view through a ProductInteractor it registers as listener in the
 * constructor. Browse tracking reads the product id from the view, collect-state checks take their
 * arguments directly, and only a CollectResult success is passed back to the view.
 */
package com.selsavex.android.domain.product;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.product.ProductInteractor;
import com.selsavex.android.data.entity.CollectResult;

public class PdpPresenter implements IPdpPresenter, OnApiListener {
    private IPdpView view;
    private ProductInteractor interactor;

    public PdpPresenter () {
        interactor = new ProductInteractor();
        interactor.setListener(this);
    }

    @Override
    public void setView(IPdpView view) {
        this.view = view;
    }

    @Override
    public void browseProduct() {
        view.showProductOutLink();
    }

    @Override
    public void trackBrowseProduct() {
        interactor.browseTrackRequest(view.getProductId());
    }

    @Override
    public void checkCollectState(String userIdentity, int pdt_id) {
        interactor.checkCollectState(userIdentity, pdt_id);
    }

    @Override
    public void onApiSuccess(Object result) {
        // Results of any other type, or null, are ignored here; setView must have run before a
        // CollectResult arrives.
        if (result != null && result instanceof CollectResult) {
            view.onCheckCollectSuccess((CollectResult) result);
        }
    }

    @Override
    public void onApiFailed() {

    }
}
