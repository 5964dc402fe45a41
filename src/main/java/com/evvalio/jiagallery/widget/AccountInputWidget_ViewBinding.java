/*
 * Connects AccountInputWidget's six view fields to their child views. The constructor looks up
 * each id in the source view, checks its type and assigns it, and unbind sets every field back to
 * null. The one-argument constructor uses the widget itself as the source.
 */
package com.evvalio.jiagallery.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvalio.jiagallery.R;

public class AccountInputWidget_ViewBinding implements Unbinder {
  private AccountInputWidget target;

  @UiThread
  public AccountInputWidget_ViewBinding(AccountInputWidget target) {
    this(target, target);
  }

  @UiThread
  public AccountInputWidget_ViewBinding(AccountInputWidget target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws, with a message naming the field, if an id is missing or
    // the view has the wrong type.
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.account_userName, "field 'mPhone'", ClearAppCompatEditText.class);
    target.mCaptcha = Utils.findRequiredViewAsType(source, R.id.account_captcha, "field 'mCaptcha'", ClearAppCompatEditText.class);
    target.mPwd = Utils.findRequiredViewAsType(source, R.id.account_pwd, "field 'mPwd'", ClearAppCompatEditText.class);
    target.mGetCaptchaBtn = Utils.findRequiredViewAsType(source, R.id.account_getCaptcha, "field 'mGetCaptchaBtn'", TextView.class);
    target.mShowPwdBtn = Utils.findRequiredViewAsType(source, R.id.account_showPwd, "field 'mShowPwdBtn'", ImageView.class);
    target.mFrogetPwd = Utils.findRequiredViewAsType(source, R.id.account_forgrtPwd, "field 'mFrogetPwd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountInputWidget target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhone = null;
    target.mCaptcha = null;
    target.mPwd = null;
    target.mGetCaptchaBtn = null;
    target.mShowPwdBtn = null;
    target.mFrogetPwd = null;
  }
}
