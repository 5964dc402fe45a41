/*
 * Connects the views in BindPhoneActivity's layout to the activity's fields and sends clicks from
 * six views to its single onViewClick handler. The constructor finds each id under the given root
 * view. It casts the view where the field has a concrete type, and it keeps its own reference to
 * every clickable view. unbind later uses those references to clear the activity fields and remove
 * each listener. Call unbind once after binding, because a second call throws.
 */
package com.evvalio.jiagallery.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalio.jiagallery.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It becomes null in unbind, and that null is how a repeated unbind is
   * detected.
   */
  private BindPhoneActivity target;

  /**
   * These clickable views are held here so unbind can remove their listeners. For back_btn and
   * tv_success these fields are the only references, since the activity has no field for them.
   */
  private View ivDeleteView;
  private View tvNextView;
  private View tvCodeView;
  private View tvBindView;
  private View backView;
  private View tvSuccessView;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // The window's decor view is the root, so every id is searched across the whole window
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup fails if the id is absent, and the quoted text names the field in
    // the error. Every id listed here must therefore exist in the layout.
    target.tvTilte2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTilte2'", TextView.class);
    target.lyInputPhone = Utils.findRequiredViewAsType(source, R.id.ly_input_phone, "field 'lyInputPhone'", LinearLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClick'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    // All six listeners forward the clicked view to onViewClick, which tells the sources apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.lyGetCode = Utils.findRequiredViewAsType(source, R.id.ly_get_code, "field 'lyGetCode'", LinearLayout.class);
    target.tvPhoneInfo = Utils.findRequiredViewAsType(source, R.id.tv_phone_info, "field 'tvPhoneInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_get_validate_code, "field 'tvCode' and method 'onViewClick'");
    target.tvCode = Utils.castView(view, R.id.btn_get_validate_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'tvBind' and method 'onViewClick'");
    target.tvBind = Utils.castView(view, R.id.tv_bind, "field 'tvBind'", TextView.class);
    tvBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.lyBindSuccess = Utils.findRequiredViewAsType(source, R.id.layout_bind_success, "field 'lyBindSuccess'", LinearLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvCurrentphone = Utils.findRequiredViewAsType(source, R.id.tv_current_phone, "field 'tvCurrentphone'", TextView.class);
    // back_btn is bound only for its click. The activity has no field for it.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_success, "method 'onViewClick'");
    tvSuccessView = view;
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
    BindPhoneActivity target = this.target;
    // A second unbind reaches this check with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from keeping its views after unbind.
    target.tvTilte2 = null;
    target.lyInputPhone = null;
    target.etPhone = null;
    target.ivDelete = null;
    target.tvNext = null;
    target.lyGetCode = null;
    target.tvPhoneInfo = null;
    target.tvCode = null;
    target.etCode = null;
    target.tvBind = null;
    target.lyBindSuccess = null;
    target.tvStatus = null;
    target.tvCurrentphone = null;

    // Removing the listeners drops their references to the activity. Each view field is then
    // nulled.
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
    tvBindView.setOnClickListener(null);
    tvBindView = null;
    backView.setOnClickListener(null);
    backView = null;
    tvSuccessView.setOnClickListener(null);
    tvSuccessView = null;
  }
}
