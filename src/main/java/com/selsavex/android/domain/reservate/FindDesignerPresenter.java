/*
 * Requests a designer list through a FindDesignerInteractor, passing along a JSON string supplied
 * by the caller. The presenter registers itself as the interactor's listener, and when the
 * interactor reports success it hands any DesignerListResult to the view. setView must be called
 * before a success callback arrives, because onApiSuccess uses the view without a null test.
 */
package com.selsavex.android.domain.reservate;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.reservation.FindDesignerInteractor;
import com.selsavex.android.data.entity.reservation.DesignerListResult;

public class FindDesignerPresenter  implements IFindDesignerPresenter, OnApiListener {

    private IFindDesignerView view;
    private FindDesignerInteractor interactor = new FindDesignerInteractor();

    public FindDesignerPresenter() {
        interactor.setApiListener(this);
    }

    @Override
    public void setView(IFindDesignerView view) {
        this.view = view;
    }

    @Override
    public void onApiSuccess(Object result) {
        view.hideProgress();
        // A result of any other type is ignored once the progress indicator has been hidden.
        if (result instanceof DesignerListResult) {
            view.setDesignerList((DesignerListResult) result);
        }
    }

    @Override
    public void onApiFailed() {

    }

    @Override
    public void getDesigners(String json) {
        interactor.getDesignerList(json);
    }
}
