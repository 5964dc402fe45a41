/*
 * Contract between the strategy detail screen and its presenter. The presenter loads the detail,
 * toggles collection and loads comments, reading each request parameter from the view and
 * reporting results back through the view's callbacks.
 */
package com.selsavex.android.domain.strategy;

import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.strategy.StrategyDetail;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IStrategyDetailPresenter extends IPresenter{
    void setView(IStrategyDetailView view);
    void getStrategyDetail();
    void collectStrategy();
    void getComment();

    /**
     * Implemented by the screen. Its getters are read when each request starts, and its setters
     * and failure methods receive that request's outcome.
     */
    interface IStrategyDetailView extends IUiView {
        int strategyId();

        int strategyType();

        boolean isCollected();

        void addUserCoins();

        void setCollected(boolean isCollected, int count);

        void setStrategy(StrategyDetail strategy);

        void getStrategyFailure();

        String userId();

        String device();

        void getCommentSuccess(CommentResponse result);

        void getCommentFailure();

        int getRefreshPageSize();

        String getTargetId();

        String getTargetObject();

        boolean getIsSpecialQuery();

        String getAppVersion();

        void showToast(String message);

        void onDeleteCommentFail();

        void onDeleteCommentSuccess(BaseResult result);
    }

    void onDestroy();
}
