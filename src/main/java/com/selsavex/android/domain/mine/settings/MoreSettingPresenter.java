/*
 * Handles a tapped settings option in two steps: its label text is matched to an index, and the
 * index then picks the view action.
 */
package com.selsavex.android.domain.mine.settings;

public class MoreSettingPresenter implements IMoreSettingPresenter {
  private MoreSettingView view;

  @Override
  public void setView(MoreSettingView view) {
    this.view = view;
  }

  @Override
  public void optionSelect(String label) {
    // A label that matches no case keeps -1 and falls to the empty default, so nothing happens.
    int index = -1;
    // A string switch throws NullPointerException on a null label.
    switch (label) {
      case "关于我们":
        index = 0;
        break;
      case "把最美装修分享给好友":
        index = 1;
        break;
      case "版权声明":
        index = 2;
        break;
      case "清除缓存":
        index = 3;
        break;
      case "版本检测":
        index = 4;
        break;
      case "注销账号":
        index = 5;
        break;
    }
    switch (index) {
      // The first three options share one action, which opens the next page with the label.
      case 0:
      case 1:
      case 2:
        view.toNextPage(label);
        break;
      case 3:
        view.showClearCacheDialog();
        break;
      case 4:
        checkVersion();
        break;
      case 5:
        view.openWebActivity();
        break;
      default:
    }
  }

  private void checkVersion() {
    // No request is made, and the no-newer-version dialog is shown directly.
    view.showNoLatestDialog();
  }
}
