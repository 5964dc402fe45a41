/*
 * Binds and unbinds third-party accounts. Each call shows progress and gives its input to
 * SafeSettingInteractor with an anonymous listener. That listener hides progress and routes the
 * response code to the view. Each callback checks the view for null, so a view cleared through
 * setView gets no late updates.
 */
package com.selsavex.android.domain.mine.settings;

import android.util.Log;

import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.api.mine.SafeSettingInteractor;
import com.selsavex.android.data.entity.StatusResult;
import com.selsavex.android.data.entity.login.BindThirdResponse;
import com.selsavex.android.data.entity.login.BindUserInfo;
import com.selsavex.android.data.entity.login.LoginParams;

public class SafeSettingPresenter implements ISafeSettingPresenter {

  private ISafeSettingView view;
  private SafeSettingInteractor mInteractor;

  public SafeSettingPresenter(ISafeSettingView view) {
    this.view = view;
    mInteractor = new SafeSettingInteractor();
  }

  @Override
  public void setView(ISafeSettingView view) {
    this.view = view;
  }

  @Override
  public void bindThirdAccount(LoginParams params) {
    // With no view or no params it returns silently, before any progress is shown or a request is
    // sent.
    if (view == null) {
      return;
    }
    if (params==null){
      return;
    }
    view.showProgress();
    mInteractor.bindThirdAccount(params, new OnApiListener<BindThirdResponse>() {
      @Override
      public void onApiSuccess(String tag, BindThirdResponse response) {
        Log.i("loginSafeSetting", "UserResponse:" + response.toString());
        if (view == null) {
          return;
        }
        view.hideProgress();
        int code = response.getCode();
        // With 200 it reports success and shows a fixed toast. With 500 it passes the returned
        // BindUserInfo to the failure callback with no toast. Any other code only toasts the
        // server message.
        switch (code) {
          case 500:
            BindUserInfo failedUserInfo = response.getBindUserInfo();
            view.onBindThirdFailed(failedUserInfo);
            break;
          case 200:
            BindUserInfo boundUserInfo = response.getBindUserInfo();
            view.onBindThirdSuccess(boundUserInfo);
            view.showToast("绑定成功");
            break;
          default:
            view.showToast(response.getMessage());
            break;
        }
      }

      @Override
      public void onApiFailure(String tag, int code, Exception e) {
        if (view != null) {
          view.hideProgress();
        }
      }
    });
  }

  @Override
  public void unBindThirdAccount(int type) {
    if (view == null)
      return;
    view.showProgress();
    // The request body comes from getUnbindJson. type is not sent and is only handed back to the
    // view callbacks.
    mInteractor.unBindThirdAccount(view.getUnbindJson(), new OnApiListener<StatusResult>() {
      @Override
      public void onApiSuccess(String tag, StatusResult result) {
        if (view == null) return;
        view.hideProgress();
        // With 200 it reports success and toasts the message, with 502 it reports failure with no
        // toast, and any other status only toasts the message.
        if (200 == result.getStatusCode()) {
          view.onUnbindSuccess(type);
          view.showToast(result.getMsg());
        } else if (502 == result.getStatusCode()) {
          view.onUnbindFailed(type);
        } else {
          view.showToast(result.getMsg());
        }
      }

      @Override
      public void onApiFailure(String tag, int code, Exception e) {
        if (view != null) {
          view.hideProgress();
        }
      }
    });

  }
}
