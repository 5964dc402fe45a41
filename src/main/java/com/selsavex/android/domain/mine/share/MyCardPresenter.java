/*
 * Fetches a MyCardEntity through MyCardInteractor, which calls back into this presenter, and
 * passes it to the view.
 */
package com.selsavex.android.domain.mine.share;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.mine.MyCardInteractor;
import com.selsavex.android.data.entity.mine.MyCardEntity;

public class MyCardPresenter implements IMyCardPresenter, OnApiListener {
  private IMyCardView view;
  private MyCardInteractor interactor;

  public MyCardPresenter() {
    interactor = new MyCardInteractor();
    interactor.setOnApiListener(this);
  }

  @Override
  public void getMyCard() {
    // The request is skipped silently until setView has supplied a view.
    if (interactor != null && view != null) {
      interactor.getMyCard(view.getJsonParams());
    }
  }

  @Override
  public void setView(IMyCardView view) {
    this.view = view;
  }

  @Override
  public void onApiSuccess(Object data) {
    view.hideProgress();
    // There is no type check, so a success payload of any other type throws ClassCastException.
    view.setRespone(((MyCardEntity) data));
  }

  @Override
  public void onApiFailed() {

  }
}
