package com.evvalio.jiagallery.widget.recycler;

import com.evvalio.jiagallery.R;
import com.selsavex.android.helper.loadmore.LoadMoreView;

/**
 * The app's load-more row for quick adapters: loading, failed (tap to retry) and end states.
 */
public class CommonLoadMorView extends LoadMoreView {

    /**
     * The three ids returned below must belong to views in this layout, one for each of the
     * loading, failed and end states.
     */
    @Override
    public int getLayoutId() {
        return R.layout.layout_common_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
