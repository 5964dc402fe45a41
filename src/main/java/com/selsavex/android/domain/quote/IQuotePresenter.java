/*
 * Contract for the quote screen: the presenter loads daily quote info, submits the view's JSON for
 * a quote, requests recommended cases from the view's recommend JSON, and asks the view to show
 * its detail fragment.
 */
package com.selsavex.android.domain.quote;

import com.selsavex.android.data.entity.designcase.CaseRecommendResult;
import com.selsavex.android.data.entity.quote.DailyQuoteInfoResult;
import com.selsavex.android.data.entity.quote.QuoteInfoResult;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IQuotePresenter extends IPresenter {
    void setView(IQuoteView view);

    void getDailyQuoteInfo();

    void submit();

    void showDetail();

    void getRecommendList();

    interface IQuoteView extends IUiView {
        void setDailyInfoResult(DailyQuoteInfoResult result);

        void setQuoteInfo(QuoteInfoResult result);

        void showDetailFragment();

        void back();

        String getSubmitJson();

        void setRecommendResult(CaseRecommendResult result);

        String getRecommendJson();
    }
}
