/*
 * Loads designer lists, recommended designers and follow state through one DesignerListInteractor
 * and routes each reply back to the view by result type. The view arrives through setView after
 * construction. It must be set before getDesignerList or any reply, since both use it directly.
 */
package com.selsavex.android.domain.designer;

import com.selsavex.android.data.api.designer.DesignerListInteractor;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.home.DesignerListResult;
import com.selsavex.android.data.entity.home.RecommendDesignResult;

public class DesignerListPresenter implements
        IDesignerListPresenter, OnApiListener {

    private IDesignerListView view;
    private DesignerListInteractor interactor;

    public DesignerListPresenter() {
        interactor = new DesignerListInteractor();
        interactor.setApiListener(this);
    }

    @Override
    public void getDesignerList() {
        interactor.getDesignerList(view.getParams_2());
    }
    public void getRecommendDesignerList(String body) {
        interactor.getRecommendDesignerList(body);
    }


    public void allAttention(String headers){
        interactor.getAllAttention(headers);
    }

    @Override
    public void setView(IDesignerListView view) {
        this.view = view;
    }

    @Override
    public void onApiSuccess(Object result) {
        view.hideProgress();
        // Order matters: FollowResult is tested before BaseResult, so a follow reply reaches
        // setAttention even if it is also a BaseResult. Any remaining BaseResult goes to
        // setAllAttention, and other types only hide progress.
        if (result instanceof DesignerListResult){
            view.setListResult((DesignerListResult) result);
        } else if (result instanceof RecommendDesignResult){
            view.setRecommendListResult((RecommendDesignResult) result);
        }else if (result instanceof FollowResult) {
            view.setAttention((FollowResult) result);
        }else if (result instanceof BaseResult){
            view.setAllAttention((BaseResult) result);
        }
    }

    public void attention(String userId, String designerId, boolean isAttention) {
        // Skips the request when no view is set, so a follow issued before setView does nothing.
        if (view != null && interactor != null) {
            interactor.attention(userId,designerId,isAttention);
        }
    }

    @Override
    public void onApiFailed() {
        view.hideProgress();
    }
}
