/*
 * Contract for the quote detail screen: the presenter requests quote info for the view's user id
 * and tracking id and returns the QuoteInfoResult for display.
 */
package com.selsavex.android.domain.quote;

import com.selsavex.android.data.entity.quote.QuoteInfoResult;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IQuoteDetailPresenter extends IPresenter {
    void setView(IQuoteDetailView view);
    void getQuoteDetailInfo();

    interface IQuoteDetailView extends IUiView {
        void showQuoteInfoResult(QuoteInfoResult result);
        void back();
        String getUserId();
        String getTrackingId();
    }
}
