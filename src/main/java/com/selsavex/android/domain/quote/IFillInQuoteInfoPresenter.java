/*
 * Contract for the quote fill-in form: the presenter validates form inputs, relays error display
 * and field updates to the view, and issues requests whose bodies the view supplies as strings.
 * The view exposes an error text for each validation and a setter for each result type.
 */
package com.selsavex.android.domain.quote;

import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.city.DistrictListResultBean;
import com.selsavex.android.data.entity.city.GeocodeBean;
import com.selsavex.android.data.entity.quote.CompareResult;
import com.selsavex.android.data.entity.quote.QuoteInfoResult;
import com.selsavex.android.data.entity.quote.ServiceInfoResult;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IFillInQuoteInfoPresenter extends IPresenter {
    void setView(IFillInQuoteView view);

    /**
     * Each check returns whether the input is valid and shows the view's matching error text when
     * it is not.
     */
    boolean checkPhone(String phoneString);

    boolean checkArea(String area);

    boolean checkCity(GeocodeBean geocodeBean);

    void displayError(String error);

    void recover();

    void setPhoneNumber(String phoneNumber);

    void setArea(String area);

    void computeQuote();

    void getServiceInfo();

    void getQuoteInfo();

    void reservateZXD();

    void compareBudget();

    void getDistrictList(String id);

    interface IFillInQuoteView extends IUiView {
        /**
         * Request bodies for computeQuote, reservateZXD and compareBudget come from getJsonParams,
         * getZXDParams and getCompareParams respectively.
         */
        String getJsonParams();

        String getPhoneError();

        String getAreaError();

        String getPrivinceError();

        void setQuoteInfo(QuoteInfoResult result);

        void setServiceInfo(ServiceInfoResult result);

        void setReservateResult(BaseResult result);

        void setCompareResult(CompareResult result);

        String getUserPhone();

        void recover();

        void displayError(String error);

        void setPhone(String phoneNumber);

        void clearFocus();

        void setBack();

        String getUserId_2();

        String getTrackingId();

        String getZXDParams();

        String getCompareParams();

        void setArea(String area);

        void setDistriclListResult(DistrictListResultBean result);
    }
}
