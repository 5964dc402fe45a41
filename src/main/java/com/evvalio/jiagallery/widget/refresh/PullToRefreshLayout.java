package com.evvalio.jiagallery.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * The app's pull-to-refresh container: ultra-ptr's frame with its classic header (arrow and
 * "pull down" text). Callers set a PtrHandler and call refreshComplete when their load ends.
 */
public class PullToRefreshLayout extends PtrClassicFrameLayout {

    /**
     * Plain pass-through constructors; the two-argument one is the one used when inflating from
     * XML.
     */
    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
