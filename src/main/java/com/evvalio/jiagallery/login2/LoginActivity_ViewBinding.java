/*
 * Binds LoginActivity's annotated views for ButterKnife. The constructor finds each required view,
 * assigns the activity's fields and gives the login, switch and back views debounced click
 * listeners that all call target.onClick. It keeps those three views so unbind() can later clear
 * the fields and remove the listeners.
 */
package com.evvalio.jiagallery.login2;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.widget.AccountInputWidget;
import com.evvalio.jiagallery.widget.ThirdLoginLayout;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View btnLoginView;

  private View tvSwitchView;

  private View btnBackView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Without an explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mLoginAccountInput = Utils.findRequiredViewAsType(source, R.id.login_accountInput, "field 'mLoginAccountInput'", AccountInputWidget.class);
    // One lookup serves both the mBtnLogin field and the click binding; the view is kept so
    // unbind() can remove its listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onClick'");
    target.mBtnLogin = Utils.castView(view, R.id.btn_login, "field 'mBtnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mThirdLoginLayout = Utils.findRequiredViewAsType(source, R.id.login_third, "field 'mThirdLoginLayout'", ThirdLoginLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'mSwitch' and method 'onClick'");
    target.mSwitch = Utils.castView(view, R.id.tv_switch, "field 'mSwitch'", TextView.class);
    tvSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mCbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'mCbCheck'", CheckBox.class);
    target.tvPolicy = Utils.findRequiredViewAsType(source, R.id.tv_policy, "field 'tvPolicy'", TextView.class);
    // The back button has a click binding but no field, so it is not cast or assigned.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // The target is cleared first, so a second unbind() throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mLoginAccountInput = null;
    target.mBtnLogin = null;
    target.mThirdLoginLayout = null;
    target.mSwitch = null;
    target.mCbCheck = null;
    target.tvPolicy = null;

    // Removing the listeners drops their references to the activity, whose fields were already
    // nulled above.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvSwitchView.setOnClickListener(null);
    tvSwitchView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
