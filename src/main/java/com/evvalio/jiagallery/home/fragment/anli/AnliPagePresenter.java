/*
 * Drives the case page. initList asks the interactor for cases, and on success the presenter
 * requests designers and reservations for them before passing the cases to the view. Each later
 * designer or reservation response stores its data in the view and calls updateList, so the list
 * refreshes once per response that arrives.
 */
package com.evvalio.jiagallery.home.fragment.anli;

import com.evvalio.jiagallery.base.AbsPresenter;
import com.evvalio.jiagallery.model.DesignCaseListResult;
import com.evvalio.jiagallery.model.DesignerListResult;
import com.evvalio.jiagallery.model.DesignerReservationResult;

public class AnliPagePresenter extends AbsPresenter
        implements IAnliPageInteractor.ApiListener, IAnliPagePresenter {

    public IAnliPageView view;

    public IAnliPageInteractor interactor;



    public AnliPagePresenter(IAnliPageView view) {
        this.view = view;
        // The presenter registers itself as the interactor's listener, so all API results come
        // back into the methods below.
        interactor = new AnliPageInteractor(this);
    }

    @Override
    public void initList(String conditions) {
        interactor.getDesignCase(conditions);
    }

    @Override
    public void onGetDesignCaseSuccess(DesignCaseListResult caseListResult) {
        // Starts the designer and reservation requests for these cases before the view is given
        // the case list and the progress indicator is hidden.
        interactor.getDesignCaseDesigner(caseListResult);
        view.setDesignCaseList(caseListResult);
        view.hideProgress();
    }

    @Override
    public void onGetDesignCaseFailure() {
        view.hideProgress();
    }

    @Override
    public void onGetDesignCaseDesignerSuccess(DesignerListResult listResult) {
        view.setDesignerList(listResult);
        view.updateList();
    }

    @Override
    public void onGetDesignCaseDesignerFailure() {

    }

    @Override
    public void onGetDesignReservation(DesignerReservationResult result) {
        view.setDesignerReservations(result);
        view.updateList();
    }

    @Override
    public void onGetDesignReservationFailure() {

    }
}
