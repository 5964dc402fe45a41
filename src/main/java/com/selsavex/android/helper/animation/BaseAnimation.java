/*
 * Returns the animators to run on a given view.
 */
package com.selsavex.android.helper.animation;

import android.animation.Animator;
import android.view.View;

public interface BaseAnimation {
  Animator[] getAnimators(View view);
}
