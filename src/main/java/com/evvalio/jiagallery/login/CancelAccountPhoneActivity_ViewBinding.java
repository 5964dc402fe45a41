/*
 * Connects CancelAccountPhoneActivity's layout views to its annotated fields and sends clicks from
 * the confirm, get-code and back views to onViewClick. The constructor finds each id under the
 * root view and keeps the clickable views so unbind can remove their listeners. unbind clears
 * everything once and throws if called again.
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

public class CancelAccountPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, and that null marks the bindings as cleared.
   */
  private CancelAccountPhoneActivity target;

  private View tvBindView;
  private View tvCodeView;
  /**
   * back_btn has no activity field, so this is the only reference unbind can use to remove its
   * listener.
   */
  private View backView;

  @UiThread
  public CancelAccountPhoneActivity_ViewBinding(CancelAccountPhoneActivity target) {
    // Searches ids across the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelAccountPhoneActivity_ViewBinding(final CancelAccountPhoneActivity target,
      View source) {
    this.target = target;

    View view;
    // Both layout fields are plain Views, so no cast is needed.
    target.lyBindLayout = Utils.findRequiredView(source, R.id.ly_bind, "field 'lyBindLayout'");
    target.lyCancelLayout = Utils.findRequiredView(source, R.id.ly_cancel_success, "field 'lyCancelLayout'");
    target.tvPhoneInfo = Utils.findRequiredViewAsType(source, R.id.tv_phone_info, "field 'tvPhoneInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'tvNext' and method 'onViewClick'");
    target.tvNext = Utils.castView(view, R.id.tv_bind, "field 'tvNext'", TextView.class);
    tvBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // et_code is bound as a TextView to match the field's declared type.
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_get_validate_code, "field 'tvCode' and method 'onViewClick'");
    target.tvCode = Utils.castView(view, R.id.btn_get_validate_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // This lookup fails if back_btn is missing, just as the field lookups do.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClick'");
    backView = view;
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
    CancelAccountPhoneActivity target = this.target;
    // A second unbind reaches this check with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyBindLayout = null;
    target.lyCancelLayout = null;
    target.tvPhoneInfo = null;
    target.tvNext = null;
    target.etCode = null;
    target.tvCode = null;

    // Removing each listener drops its reference to the activity before the view field is nulled.
    tvBindView.setOnClickListener(null);
    tvBindView = null;
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
