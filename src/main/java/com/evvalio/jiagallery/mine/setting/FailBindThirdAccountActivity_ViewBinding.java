/*
 * Binds FailBindThirdAccountActivity to its layout. The constructor looks up each annotated view
 * by id and stores it in the matching activity field. It then attaches a debounced click listener
 * to the back, cancel and unbind views, and each listener forwards to onViewClick. Its own
 * references to the three clickable views let unbind detach their listeners, and unbind nulls
 * every field it set.
 */
package com.evvalio.jiagallery.mine.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.tags.JiaTagDraweeView;

public class FailBindThirdAccountActivity_ViewBinding implements Unbinder {
  private FailBindThirdAccountActivity target;

  /**
   * Kept only so unbind can remove the listener from this view.
   */
  private View view2131296841;

  private View view2131297742;

  private View view2131297946;

  @UiThread
  public FailBindThirdAccountActivity_ViewBinding(FailBindThirdAccountActivity target) {
    // Searches the whole window by using the decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FailBindThirdAccountActivity_ViewBinding(final FailBindThirdAccountActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given type; the
    // quoted string names the field in that error.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", JiaTagDraweeView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvProduction = Utils.findRequiredViewAsType(source, R.id.tv_info_production, "field 'tvProduction'", TextView.class);
    target.tvfans = Utils.findRequiredViewAsType(source, R.id.tv_info_fans, "field 'tvfans'", TextView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_info_follow, "field 'tvFollow'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_info_phone, "field 'tvPhone'", TextView.class);
    target.tvFailInfo = Utils.findRequiredViewAsType(source, R.id.tv_failed_info, "field 'tvFailInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.topbar_back_iv, "method 'onViewClick'");
    view2131296841 = view;
    // The debouncing listener ignores a click that follows another too closely, so a double tap
    // does not run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClick'");
    view2131297742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unbind, "method 'onViewClick'");
    view2131297946 = view;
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
    FailBindThirdAccountActivity target = this.target;
    // A second call finds target already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields, using the local copy taken above to null them.
    this.target = null;

    target.ivAvatar = null;
    target.tvUserName = null;
    target.tvProduction = null;
    target.tvfans = null;
    target.tvFollow = null;
    target.tvPhone = null;
    target.tvFailInfo = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    view2131296841.setOnClickListener(null);
    view2131296841 = null;
    view2131297742.setOnClickListener(null);
    view2131297742 = null;
    view2131297946.setOnClickListener(null);
    view2131297946 = null;
  }
}
