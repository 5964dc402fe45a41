/*
 * Result carrying a single favorite count.
 */
package com.evvalio.jiagallery.model;

import com.selsavex.android.data.entity.BaseResult;

public class FavoriteModel extends BaseResult {

    private static final long serialVersionUID = 8968315533634232353L;

    public int count;

}
