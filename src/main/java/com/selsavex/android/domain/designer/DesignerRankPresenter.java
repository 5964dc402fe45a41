/*
 * Fetches rank details, the ranked designer list and follow changes, and bumps a rank's share
 * count, all through one DesignerRankInteractor that reports back to this presenter. onApiSuccess
 * hides progress and then dispatches to the view by result type. A result of any other type only
 * hides progress.
 */
package com.selsavex.android.domain.designer;

import com.selsavex.android.data.api.designer.DesignerRankInteractor;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.RankResult;
import com.selsavex.android.data.entity.home.DesignerListResult;

public class DesignerRankPresenter implements IDesignerRankPresenter, OnApiListener {

    private IDesignerRankView view;
    private DesignerRankInteractor interactor;

    public DesignerRankPresenter() {
        interactor = new DesignerRankInteractor();
        interactor.setApiListener(this);
    }

    @Override
    public void updateShareCount(int rankId) {
        interactor.updateShareCount(rankId);
    }

    @Override
    public void getRankDetail(int rankId) {
        interactor.getRankDetail(rankId);
    }

    @Override
    public void getDesignerList() {
        // Reads the view directly, so setView must be called before this.
        interactor.getDesignerList(view.getParams_2());
    }

    @Override
    public void setView(IDesignerRankView view) {
        this.view = view;
    }

    @Override
    public void onApiSuccess(Object result) {
        view.hideProgress();
        if (result instanceof DesignerListResult){
            view.setListResult((DesignerListResult) result);
        }else if (result instanceof RankResult) {
            view.setRankDetail((RankResult) result);
        } else if (result instanceof FollowResult) {
            view.setAttention((FollowResult) result);
        }
    }

    public void attention(String userId, String designerId, boolean isAttention) {
        // Does nothing until a view is set.
        if (view != null && interactor != null) {
            interactor.attention(userId,designerId,isAttention);
        }
    }

    @Override
    public void onApiFailed() {
        // A failure only hides progress; nothing is reported to the view.
        view.hideProgress();
    }
}
