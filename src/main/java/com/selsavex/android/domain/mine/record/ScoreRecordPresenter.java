/*
 * Loads a page of score records. The presenter registers itself as the interactor's listener, so a
 * result comes back through onApiSuccess or onApiFailed, and is then passed to the view.
 */
package com.selsavex.android.domain.mine.record;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.mine.ScoreRecordInteractor;
import com.selsavex.android.data.entity.mine.ScoreRecordResult;

public class ScoreRecordPresenter implements IScoreRecordPresenter, OnApiListener {

  private ScoreRecordView view;
  private ScoreRecordInteractor interactor;

  public ScoreRecordPresenter() {
    this.interactor = new ScoreRecordInteractor();
    interactor.setOnApiListener(this);
  }

  @Override
  public void getScoreRecordRequest(String userId, int pageIndex, int pageSize) {
    // Sends the view's user id and paging values, not this method's parameters, so setView must
    // run before this call.
    interactor.getRecordList(view.getUserId_2(), view.getPageIndex(), view.getPageSize());
  }

  @Override
  public void setView(ScoreRecordView view) {
    this.view = view;
  }

  @Override
  public void onApiSuccess(Object data) {
    view.hideProgress();
    // After progress is hidden, data of any other type is dropped.
    if (data instanceof ScoreRecordResult) {
      view.setRecords((ScoreRecordResult)data);
    }
  }

  @Override
  public void onApiFailed() {
    view.hideProgress();
    view.showFailedToast();
  }
}
