/*
 * Declares a quote presenter with house-type selection, city selection and submit. Its nested view
 * supplies validate() and getJsonParams() and receives a QuoteInfoResult through setQuotResult.
 */
package com.selsavex.android.domain.designcase;

import com.selsavex.android.data.entity.quote.QuoteInfoResult;
import com.selsavex.android.domain.IUiView;

public interface ICaseQuotePresenter {

    void selectHouseType();

    void selectCity();

    void submit();

    void setView(ICaseQuoteView view);

    interface ICaseQuoteView extends IUiView {

        void doSelectHouseType();

        void doSelectCity();

        boolean validate();

        String getJsonParams();

        void setQuotResult(QuoteInfoResult infoResult);

        void setHouseType();

        void setCity();

        void clearFocus();
    }
}
