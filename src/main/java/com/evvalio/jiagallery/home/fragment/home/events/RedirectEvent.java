/*
 * Holds one integer label, fixed at construction and read back unchanged through getLabel, whose
 * allowed values are the SwitchLabel constants.
 */
package com.evvalio.jiagallery.home.fragment.home.events;

import androidx.annotation.IntDef;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class RedirectEvent {

  private int label = SwitchLabel.DEFAULT;

  public RedirectEvent(@SwitchLabel int label) {
    this.label = label;
  }

  public @SwitchLabel int getLabel() {
    return label;
  }


  /**
   * With SOURCE retention the IntDef check exists only for compile-time lint; at runtime any int
   * can still be passed and stored.
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({SwitchLabel.DEFAULT, SwitchLabel.CASE, SwitchLabel.DIARY, SwitchLabel.GOODS, SwitchLabel.STRATEGY})
  @Target({ElementType.FIELD, ElementType.TYPE, ElementType.PARAMETER, ElementType.METHOD})
  public @interface SwitchLabel {
    int DEFAULT = 0;
    int CASE = 1;
    int DIARY = 2;
    int GOODS = 3;
    int STRATEGY = 4;
  }

}
