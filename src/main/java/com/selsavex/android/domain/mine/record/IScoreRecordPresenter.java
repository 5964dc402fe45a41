/*
 * Contract for a score-record screen: the view supplies a user id and paging values, and the
 * presenter requests records and returns a ScoreRecordResult through the view.
 */
package com.selsavex.android.domain.mine.record;

import com.selsavex.android.data.entity.mine.ScoreRecordResult;
import com.selsavex.android.domain.IUiView;

public interface IScoreRecordPresenter {

  void getScoreRecordRequest(String userId, int pageIndex, int pageSize);

  void setView(ScoreRecordView view);

  interface ScoreRecordView extends IUiView {
    String getUserId_2();

    int getPageIndex();

    int getPageSize();

    void setRecords(ScoreRecordResult result);

    void onFailed();
  }

}
