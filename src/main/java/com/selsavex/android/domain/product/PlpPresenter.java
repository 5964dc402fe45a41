/*
 * Loads a product list for the URL supplied by the view through a ProductInteractor, showing
 * progress while the request runs and hiding it on success or failure.
 */
package com.selsavex.android.domain.product;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.product.ProductInteractor;
import com.selsavex.android.data.entity.product.ProductListResult;

public class PlpPresenter implements IPlpPresenter, OnApiListener {
    private IPlpView view;
    private ProductInteractor interactor;

    public PlpPresenter() {
        interactor = new ProductInteractor();
        interactor.setListener(this);
    }

    @Override
    public void setView(IPlpView view) {
        this.view = view;
    }

    @Override
    public void getProductList() {
        view.showProgress();
        interactor.getProductList(view.getProductUrl());
    }

    @Override
    public void onApiSuccess(Object result) {
        view.hideProgress();
        // Progress is hidden before this check, so a null or differently typed result still clears
        // the indicator but leaves the list unchanged.
        if (result != null && result instanceof ProductListResult) {
            view.setPlpResult((ProductListResult) result);
        }
    }

    @Override
    public void onApiFailed() {
        view.hideProgress();
    }
}
