package com.evvalio.jiagallery.widget.recycler;

import android.view.Gravity;

import com.evvalio.jiagallery.widget.snap.GravitySnapHelper;

/**
 * Snaps a horizontal list so that an item lines up with its start edge.
 */
public class StartSnapHelper extends GravitySnapHelper {

    public StartSnapHelper() {
        // false means the last items are not snapped at the list's end, and no listener is set.
        super(Gravity.START, false, null);
    }
}
