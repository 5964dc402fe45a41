/*
 * Binds FailBindPhoneActivity's tvBindPhone field and attaches debouncing click listeners to the
 * back, go-login and go-bind views, each calling onViewClick. unbind clears the field, removes the
 * three listeners and throws if it is called a second time.
 */
package com.evvalio.jiagallery.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalio.jiagallery.R;

public class FailBindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, which is how a repeat call is detected.
   */
  private FailBindPhoneActivity target;

  /**
   * These views are held only so unbind can remove their click listeners; none of them has a field
   * in the activity.
   */
  private View view2131296841;

  private View view2131297823;

  private View view2131297818;

  @UiThread
  public FailBindPhoneActivity_ViewBinding(FailBindPhoneActivity target) {
    // Searches from the window's decor view, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FailBindPhoneActivity_ViewBinding(FailBindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted field name if tv_bind_phone is missing from the layout.
    target.tvBindPhone = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone, "field 'tvBindPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    view2131296841 = view;
    // The debouncing listener drops rapid repeat clicks, so one tap finishes the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_login, "method 'onViewClick'");
    view2131297823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_bind, "method 'onViewClick'");
    view2131297818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FailBindPhoneActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBindPhone = null;

    // Removing the listeners drops their references to the activity.
    view2131296841.setOnClickListener(null);
    view2131296841 = null;
    view2131297823.setOnClickListener(null);
    view2131297823 = null;
    view2131297818.setOnClickListener(null);
    view2131297818 = null;
  }
}
