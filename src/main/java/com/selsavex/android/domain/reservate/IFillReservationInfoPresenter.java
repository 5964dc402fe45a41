/*
 * Contract between FillReservationInfoPresenter and its form screen: the presenter validates input
 * and sends requests, while the nested view supplies field values and request JSON and receives
 * the results.
 */
package com.selsavex.android.domain.reservate;

import com.selsavex.android.data.entity.reservation.ReservationInfoResult;
import com.selsavex.android.domain.IUiView;

public interface IFillReservationInfoPresenter {

    void setView(IFillReservationInfoView view);

    void getRequirementRequest();

    void submit();

    boolean checkUserName();

    boolean checkPhone();

    interface IFillReservationInfoView extends IUiView {

        void setReservationInfo(ReservationInfoResult result);

        String getUserName();

        String getCity();

        String getPhone();

        /**
         * The phone already tied to the user; checkPhone accepts getPhone without the pattern test
         * when the two match, ignoring case.
         */
        String getUserPhone();

        String getRequiredJson();

        String getSubmitJson();

        void submitSuccess();
    }
}
