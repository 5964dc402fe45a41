/*
 * Contract for a card screen: the view supplies JSON parameters and receives the loaded
 * MyCardEntity.
 */
package com.selsavex.android.domain.mine.share;

import com.selsavex.android.data.entity.mine.MyCardEntity;
import com.selsavex.android.domain.IUiView;

public interface IMyCardPresenter {
  void setView(IMyCardView view);

  void getMyCard();

  interface IMyCardView extends IUiView {
    String getJsonParams();

    void setRespone(MyCardEntity entity);

  }
}
