/*
 * Drives the designer-score screen. A request shows progress and sends the view's JSON parameters
 * to the interactor, which calls back into this presenter. Progress is then hidden and any
 * DesignerScoreResult goes to the view. The rules and detail actions go straight to the view.
 */
package com.selsavex.android.domain.mine.score;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.mine.score.IMyScoreInteractor;
import com.selsavex.android.data.api.mine.score.MyScoreInteractor;
import com.selsavex.android.data.entity.score.DesignerScoreResult;

public class MyScorePresenter implements IMyScorePresenter, OnApiListener {

  private IMyScoreView mView;
  private IMyScoreInteractor mInteractor;

  public MyScorePresenter() {
    mInteractor = new MyScoreInteractor();
    mInteractor.setApiListener(this);
  }

  @Override
  public void setView(IMyScoreView mView) {
    this.mView = mView;
  }

  @Override
  public void getDesignerScore() {
    // mView is used without a null check, so setView must be called first.
    mView.showProgress();
    mInteractor.getDesignerScoreRequest(mView.getParamJson());
  }

  @Override
  public void viewScoreRules() {
    mView.goToScoreRulesPage();
  }

  @Override
  public void viewScoreDetail() {
    mView.goToScoreDetailPage();
  }

  @Override
  public void onApiSuccess(Object data) {
    mView.hideProgress();
    if (data instanceof DesignerScoreResult) {
      mView.setResult((DesignerScoreResult) data);
    }
  }

  @Override
  public void onApiFailed() {
    mView.hideProgress();
  }
}
