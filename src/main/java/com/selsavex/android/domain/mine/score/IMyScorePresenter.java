/*
 * Contract for a designer-score screen: the view provides a JSON parameter string and receives a
 * DesignerScoreResult, and can open score rules and score detail pages.
 */
package com.selsavex.android.domain.mine.score;

import com.selsavex.android.data.entity.score.DesignerScoreResult;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface IMyScorePresenter extends IPresenter {

  void setView(IMyScoreView mView);

  void getDesignerScore();

  void viewScoreRules();

  void viewScoreDetail();

  interface IMyScoreView extends IUiView {

    String getParamJson();

    void goToScoreRulesPage();

    void goToScoreDetailPage();

    void setResult(DesignerScoreResult result);

  }

}
