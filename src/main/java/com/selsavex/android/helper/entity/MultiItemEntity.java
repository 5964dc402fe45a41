/*
 * Lets an item report its own integer type code.
 */
package com.selsavex.android.helper.entity;

public interface MultiItemEntity {
  int getItemType();
}
