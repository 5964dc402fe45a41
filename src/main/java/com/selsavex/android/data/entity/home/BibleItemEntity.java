/*
 * Read-only view of an item that has an image URL and a link URL.
 */
package com.selsavex.android.data.entity.home;

public interface BibleItemEntity {
    String getImageUrl();

    String getLinkUrl();
}
