/*
 * Builds a hierarchy whose placeholder is the drawable for the given resource id, stretched with
 * FIT_XY to fill the view.
 */
package com.evvalio.jlib.fresco.drawee_hierarchy;

import android.content.res.Resources;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;

/** 构造 图片hierarchy的工厂类 */
public class GenericDraweeHierarchyFactory {
  /**
   * The id must name an existing drawable resource, since it is looked up from resources before
   * building.
   */
  public static GenericDraweeHierarchy getNormalDraweeHierachy(Resources resources, int defaulId) {
    GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(resources);
    return builder
        .setPlaceholderImage(resources.getDrawable(defaulId), ScalingUtils.ScaleType.FIT_XY)
        .build();
  }
}
