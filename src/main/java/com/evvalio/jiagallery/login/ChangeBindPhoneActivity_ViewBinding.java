/*
 * Connects ChangeBindPhoneActivity's annotated fields to views in its layout and routes six
 * clickable views to its single onViewClick method. The constructor looks up each view by id,
 * fails if a required one is absent, casts it to the field's type and attaches a debouncing click
 * listener. unbind undoes this by nulling every field and detaching each listener. The private
 * view fields exist so that unbind can reach the same views the constructor wired.
 */
package com.evvalio.jiagallery.login;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalio.jiagallery.R;

public class ChangeBindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null target there means unbind has already run.
   */
  private ChangeBindPhoneActivity target;

  /**
   * Each of these holds one view that got a click listener in the constructor, so unbind can
   * remove it.
   */
  private View view2131297732;

  private View view2131296431;

  private View view2131296432;

  private View view2131297875;

  private View view2131297926;

  /**
   * Holds the back button, which has no matching activity field, so this is the only reference
   * unbind has to it.
   */
  private View view2131296841;

  @UiThread
  public ChangeBindPhoneActivity_ViewBinding(ChangeBindPhoneActivity target) {
    // Searches from the window's decor view, so the content view must already be set, as onCreate
    // does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeBindPhoneActivity_ViewBinding(ChangeBindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field name if the id is missing from the layout.
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    target.lyBindLayout = Utils.findRequiredView(source, R.id.ly_bind, "field 'lyBindLayout'");
    target.lyChangBindLayout = Utils.findRequiredViewAsType(source, R.id.ly_change_bind, "field 'lyChangBindLayout'", LinearLayout.class);
    target.lyChangeSuccessLayout = Utils.findRequiredViewAsType(source, R.id.ly_change_success, "field 'lyChangeSuccessLayout'", LinearLayout.class);
    target.tvPhoneInfo = Utils.findRequiredViewAsType(source, R.id.tv_phone_info, "field 'tvPhoneInfo'", TextView.class);
    // tv_bind is looked up once and serves both the tvNext field and the click handler.
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'tvNext' and method 'onViewClick'");
    target.tvNext = Utils.castView(view, R.id.tv_bind, "field 'tvNext'", TextView.class);
    view2131297732 = view;
    // The debouncing listener drops rapid repeat clicks, so one tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // etCode is cast to TextView to match its declared field type.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_get_validate_code, "field 'tvCode' and method 'onViewClick'");
    target.tvCode = Utils.castView(view, R.id.btn_get_validate_code, "field 'tvCode'", TextView.class);
    view2131296431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode2 = Utils.findRequiredViewAsType(source, R.id.et_code2, "field 'etCode2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_validate_code2, "field 'tvGetCode2' and method 'onViewClick'");
    target.tvGetCode2 = Utils.castView(view, R.id.btn_get_validate_code2, "field 'tvGetCode2'", TextView.class);
    view2131296432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_next, "field 'tvNewNext' and method 'onViewClick'");
    target.tvNewNext = Utils.castView(view, R.id.tv_new_next, "field 'tvNewNext'", TextView.class);
    view2131297875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvCurrentPhone = Utils.findRequiredViewAsType(source, R.id.tv_current_phone, "field 'tvCurrentPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_success, "field 'tvSuccess' and method 'onViewClick'");
    target.tvSuccess = Utils.castView(view, R.id.tv_success, "field 'tvSuccess'", TextView.class);
    view2131297926 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Back is wired for clicks only; the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClick'");
    view2131296841 = view;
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
    // Reading and then clearing target makes a second unbind throw instead of clearing fields
    // twice.
    ChangeBindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, so the activity must not touch these views after unbind.
    target.tvTitle2 = null;
    target.lyBindLayout = null;
    target.lyChangBindLayout = null;
    target.lyChangeSuccessLayout = null;
    target.tvPhoneInfo = null;
    target.tvNext = null;
    target.etCode = null;
    target.tvCode = null;
    target.etPhone = null;
    target.etCode2 = null;
    target.tvGetCode2 = null;
    target.tvNewNext = null;
    target.tvStatus = null;
    target.tvCurrentPhone = null;
    target.tvSuccess = null;

    // Removing the listeners drops their references to the target activity.
    view2131297732.setOnClickListener(null);
    view2131297732 = null;
    view2131296431.setOnClickListener(null);
    view2131296431 = null;
    view2131296432.setOnClickListener(null);
    view2131296432 = null;
    view2131297875.setOnClickListener(null);
    view2131297875 = null;
    view2131297926.setOnClickListener(null);
    view2131297926 = null;
    view2131296841.setOnClickListener(null);
    view2131296841 = null;
  }
}
