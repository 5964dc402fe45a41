package com.selsavex.android.domain.mine.settings;

import com.selsavex.android.domain.IUiView;

public interface IMoreSettingPresenter {
  void setView(MoreSettingView v);

  /**
   * Receives the visible label of the chosen option.
   */
  void optionSelect(String s);

  interface MoreSettingView extends IUiView {
    void showNoLatestDialog();

    void toNextPage(String s);

    void showClearCacheDialog();

    void openWebActivity();
  }
}
