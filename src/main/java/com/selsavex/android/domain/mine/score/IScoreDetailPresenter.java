/*
 * Contract for a score-detail screen, where the view provides request parameters as a JSON string
 * and receives the loaded ScoreDetailsResult.
 */
package com.selsavex.android.domain.mine.score;

import com.selsavex.android.data.entity.score.ScoreDetailsResult;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IScoreDetailPresenter extends IPresenter {

  void setView(IScoreDetailView mView);

  void getScoreDetails();

  interface IScoreDetailView extends IUiView {

    String getParamJson();

    void setResult(ScoreDetailsResult result);
  }

}
