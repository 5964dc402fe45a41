/*
 * Connects an ICustomMadeView to a CustomMadeInteractor. setView creates the interactor and
 * registers the presenter as its listener, so it must run before any request method. Requests are
 * skipped while no view is set. API results are routed to the view setter that matches their
 * runtime type, and failures only hide the progress indicator.
 */
package com.selsavex.android.domain.custommade;

import com.selsavex.android.data.api.custommade.CustomMadeInteractor;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.city.DistrictListResultBean;
import com.selsavex.android.data.entity.custommade.RecommendObjectResult;
import com.selsavex.android.data.entity.reservation.BidSuccessResult;
import com.selsavex.android.data.entity.reservation.ReservationInfoResult;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public class CustomMadePresenter implements IPresenter, OnApiListener {

    private ICustomMadeView view;
    CustomMadeInteractor interactor;

    /**
     * Each call creates a fresh interactor that listens to this presenter.
     */
    public void setView(ICustomMadeView view) {
        this.view = view;
        interactor = new CustomMadeInteractor();
        interactor.setListener(this);
    }

    public void getRecommendList() {
        if (view != null) {
            interactor.getRecommendObject();
        }
    }

    public void getDistrictList(String parent_id) {
        if (view != null) {
            interactor.getDistrictList(parent_id);
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        // Result types not listed here are ignored, and no success branch hides the progress
        // indicator.
        if (view != null) {
            if (result instanceof DistrictListResultBean)
                view.setDailyListResult((DistrictListResultBean) result);
            else if (result instanceof BidSuccessResult)
                view.setBidSuccessResult((BidSuccessResult) result);
            else if (result instanceof RecommendObjectResult)
                view.setRecommendObjectResult((RecommendObjectResult) result);
            else if (result instanceof ReservationInfoResult)
                view.setReservationInfo((ReservationInfoResult) result);
        }
    }

    @Override
    public void onApiFailed() {
        if (view != null) {
            view.hideProgress();
        }
    }

    public void onSubmit(String params) {
        if (view != null) {
            interactor.submit(params);
        }
    }

    /**
     * Unlike the other requests, this one has no view check, so setView must have been called with
     * a non-null view: the view supplies the JSON and setView creates the interactor.
     */
    public void getRequirementRequest() {
        interactor.getRequirement(view.getRequiredJson());
    }

    /**
     * Receives each result type the presenter dispatches and supplies the JSON body for the
     * requirement request.
     */
    public interface ICustomMadeView extends IUiView {
        void setDailyListResult(DistrictListResultBean result);

        void setBidSuccessResult(BidSuccessResult result);

        void setRecommendObjectResult(RecommendObjectResult result);

        void setReservationInfo(ReservationInfoResult result);

        String getRequiredJson();
    }
}
