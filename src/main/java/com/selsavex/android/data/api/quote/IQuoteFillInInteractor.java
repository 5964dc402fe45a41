/*
 * Declares the quote-filling server calls as void methods whose outcomes arrive later through the
 * OnApiListener registered with setListener; several take a prepared submitJsonData string.
 */
package com.selsavex.android.data.api.quote;

import com.selsavex.android.data.api.listener.OnApiListener;

public interface IQuoteFillInInteractor {

    void setListener(OnApiListener onApiListener);

    void dailyCountRequest();

    void computeQuoteRequest(String submitJsonData);

    void getQuoteInfoRequest(String lastId, String trackingId);

    void getRecommendListRequest(String submitJsonData);

    void getServiceInfoRequest();

    void resvervateZXD(String submitJsonData);

    void getBudgetCompare(String submitJsonData);

    void getDistrictList(String cityId);

}
