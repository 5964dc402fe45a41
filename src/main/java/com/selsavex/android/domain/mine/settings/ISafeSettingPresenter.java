/*
 * Contract for account-safety settings. A third-party account is bound from LoginParams or unbound
 * by type. The view reports each outcome, shows toasts and supplies the unbind request JSON.
 */
package com.selsavex.android.domain.mine.settings;

import com.selsavex.android.data.entity.login.BindUserInfo;
import com.selsavex.android.data.entity.login.LoginParams;
import com.selsavex.android.domain.IPresenter;
import com.selsavex.android.domain.IUiView;

public interface ISafeSettingPresenter extends IPresenter {

  void setView(ISafeSettingView view);

  void bindThirdAccount(LoginParams params);

  void unBindThirdAccount(int type);

  interface ISafeSettingView extends IUiView {

    void onBindThirdSuccess(BindUserInfo bindUserInfo);

    void onBindThirdFailed(BindUserInfo bindUserInfo);

    void onUnbindSuccess(int type);

    void onUnbindFailed(int type);

    void showToast(String msg);

    String getUnbindJson();
  }
}
