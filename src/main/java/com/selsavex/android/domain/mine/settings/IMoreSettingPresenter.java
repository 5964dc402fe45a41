/*
 * Contract for a settings list, where the presenter maps a tapped option's label to one of the
 * view's page or dialog actions.
 */
package com.selsavex.android.domain.mine.settings;

import com.selsavex.android.domain.IUiView;

public interface IMoreSettingPresenter {
  void setView(MoreSettingView view);

  void optionSelect(String label);

  interface MoreSettingView extends IUiView {
    void showNoLatestDialog();

    void toNextPage(String label);

    void showClearCacheDialog();

    void openWebActivity();
  }
}
