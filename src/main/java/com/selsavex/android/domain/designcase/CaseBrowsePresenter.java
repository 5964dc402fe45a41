/*
 * Holds the browse view passed to setView and does nothing else with it.
 */
package com.selsavex.android.domain.designcase;

public class CaseBrowsePresenter implements ICaseBrowsePresenter {

    private IProductBrowseView view;

    @Override
    public void setView(IProductBrowseView view) {
        this.view = view;
    }
}
