/*
 * Contract for a reservation detail screen. The presenter loads the detail and cancels or confirms
 * a bid, while the view supplies request JSON and ids and handles calling, choosing a new designer
 * and reporting the result.
 */
package com.selsavex.android.domain.reservate;

import com.selsavex.android.data.entity.reservation.ReservationDetailResult;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IReservationDetailPresenter extends IPresenter {

    void setView(ReservationDetailView view);

    void getReservationDetail();

    void findNewDesigner();

    void callDesigner();

    void CancelBid();

    void ConfirmBid();

    interface ReservationDetailView extends IUiView {

        void setReservationDetail(ReservationDetailResult result);

        String getJson();

        String getDetailId();

        String getUserId_2();

        String getDesignerId();

        void findNewDesigner();

        void call();

        void setResult();

        /**
         * ReservationDetailPresenter sends this JSON for both CancelBid and ConfirmBid.
         */
        String getOrderJson();

        void setProcessingPrompt();

        void setSuccessPrompt();
    }
}
