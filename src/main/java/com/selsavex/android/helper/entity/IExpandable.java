/*
 * Marks an item as expandable, with a nesting level, child items and an expanded flag.
 */
package com.selsavex.android.helper.entity;

import java.util.List;

public interface IExpandable<T> {
  int getLevel();

  List<T> getSubItems();

  boolean isExpanded();

  void setExpanded(boolean expanded);
}
