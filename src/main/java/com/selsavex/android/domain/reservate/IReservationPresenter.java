/*
 * Contract for the main reservation form. The presenter validates name, area, phone and city,
 * fetches requirements and district lists, submits a plain or Alipay-backed reservation and
 * reports payment outcomes. The view supplies the fields and JSON and shows errors, pickers and
 * results. ReservationPresenter implements this contract and reports each field check to the view
 * through recover or displayError.
 */
package com.selsavex.android.domain.reservate;

import com.selsavex.android.data.entity.city.DistrictListResultBean;
import com.selsavex.android.data.entity.city.GeocodeBean;
import com.selsavex.android.data.entity.reservation.BidSuccessResult;
import com.selsavex.android.data.entity.reservation.HasDesignerResult;
import com.selsavex.android.data.entity.reservation.ReservationInfoResult;
import com.selsavex.android.domain.IUiView;

public interface IReservationPresenter {

    void setView(IReservationView view);

    boolean checkName(String name);

    boolean checkArea(String area);

    boolean checkPhone(String phone);

    boolean checkCity(GeocodeBean bean);

    /**
     * ReservationPresenter passes the argument straight to the interactor; the answer arrives
     * through setHasDesigner.
     */
    void checkHasDesigner(String designerId);

    void getRequirementRequest();

    void getAlipayRequirement();

    void submit();

    void submitAlipay();

    /**
     * Each pay method reports one outcome for the payment identified by outId;
     * ReservationPresenter sends a fixed status word for each method.
     */
    void payCancel(String outId);

    void payExpired(String outId);

    void payFailled(String outId);

    void paySucess(String outId);

    void moveToTop();

    void alipay();

    void validate();

    void getDistrictList(String city);

    interface IReservationView extends IUiView {

        void setReservationInfo(ReservationInfoResult result);

        void submitSuccess(BidSuccessResult result);

        String getRequiredJson();

        String getSubmitJson();

        String getUserPhone();

        void showBudgetPicker();

        void showTimePicker();

        void selectCity();

        void setBudget(String budget);

        void setTime(String time);

        void setArea(String area);

        void setCity(String city);

        void displayError(String errorMsg);

        void clearFocus();

        void setHasDesigner(HasDesignerResult result);

        /**
         * Gates submit: ReservationPresenter sends the form only when this returns true.
         */
        boolean doValidate();

        /**
         * Called when a field check passes; displayError is called when one fails.
         */
        void recover();

        /**
         * The presenter takes each field's error text from these getters and passes it to
         * displayError.
         */
        String getNameError();

        String getAreaError();

        String getPhoneError();

        String getCityError();

        void setBack();

        void setDistriclListResult(DistrictListResultBean disresult);

        void scrollToTop();
    }
}
