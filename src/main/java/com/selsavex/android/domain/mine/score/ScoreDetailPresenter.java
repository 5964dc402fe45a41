/*
 * Loads score details through the interactor and passes any ScoreDetailsResult to the view, hiding
 * progress on both success and failure.
 */
package com.selsavex.android.domain.mine.score;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.mine.score.IScoreDetailInteractor;
import com.selsavex.android.data.api.mine.score.ScoreDetailInteractor;
import com.selsavex.android.data.entity.score.ScoreDetailsResult;

public class ScoreDetailPresenter implements IScoreDetailPresenter, OnApiListener {

  private IScoreDetailView mView;
  private IScoreDetailInteractor mInteractor;
  /**
   * Cleared by the first getScoreDetails call, so only that call shows the progress indicator and
   * later reloads run without one.
   */
  private boolean isFirst = true;

  public ScoreDetailPresenter() {
    mInteractor = new ScoreDetailInteractor();
    mInteractor.setApiListener(this);
  }

  @Override
  public void setView(IScoreDetailView mView) {
    this.mView = mView;
  }

  @Override
  public void getScoreDetails() {
    if (isFirst) {
      isFirst = false;
      mView.showProgress();
    }
    mInteractor.getScoreDetailsRequest(mView.getParamJson());
  }

  @Override
  public void onApiSuccess(Object data) {
    // This also runs for later reloads that never showed progress.
    mView.hideProgress();
    if(data instanceof ScoreDetailsResult){
      mView.setResult((ScoreDetailsResult) data);
    }
  }

  @Override
  public void onApiFailed() {
    mView.hideProgress();
  }
}
