/*
 * Rebuilds all its children from the adapter whenever the adapter is set or reports a change. Each
 * tip view is wrapped in a FrameLayout container added in position order, so a child's index
 * equals its adapter position. mSelectedView holds the selected positions. It is cleared on each
 * rebuild, refilled from the adapter's pre-checked set, and replaced by a single position on each
 * accepted tap.
 */
package com.evvalio.jiagallery.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * Flow layout of tips from a TipAdapter. A tap on a tip asks the OnTagClickListener; when it
 * answers true the tip becomes the selected one (one at a time) and shows as selected. While the
 * layout is disabled taps are ignored.
 */
public class TipFlowLayout extends FlowLayout implements TipAdapter.OnDataChangedListener {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TipAdapter mAdapter;
    private OnTagClickListener mOnTagClickListener;
    private final Set<Integer> mSelectedView = new HashSet<>();

    public TipFlowLayout(Context context) {
        super(context);
    }

    public TipFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TipFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setAdapter(TipAdapter adapter) {
        mAdapter = adapter;
        // Registering here means later changes reported by the adapter call onChanged, which
        // rebuilds the same way.
        mAdapter.setOnDataChangedListener(this);
        mSelectedView.clear();
        changeAdapter();
    }

    /**
     * Positions of the selected tips (a copy).
     */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelectedView);
    }

    @Override
    public void onChanged() {
        mSelectedView.clear();
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        // Old containers and their click listeners are dropped; mAdapter must be set before this
        // runs.
        removeAllViews();
        TipAdapter adapter = mAdapter;
        Set<Integer> preChecked = adapter.getPreCheckedList();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tipView = adapter.getView(this, i, adapter.getItem(i));
            FrameLayout container = new FrameLayout(getContext());
            ViewGroup.LayoutParams tipParams = tipView.getLayoutParams();
            if (tipParams instanceof MarginLayoutParams) {
                // The tip's margin params move to the container, which is the child FlowLayout
                // actually measures. Inside the container the tip keeps only its width and height,
                // so the margins apply between tips.
                container.setLayoutParams(new MarginLayoutParams((MarginLayoutParams) tipParams));
                tipView.setLayoutParams(new FrameLayout.LayoutParams(tipParams.width, tipParams.height));
            } else {
                container.setLayoutParams(new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            container.addView(tipView);
            addView(container);
            // Several positions can be pre-checked at once; the first accepted tap clears all of
            // them except the tapped one.
            if (preChecked.contains(i)) {
                mSelectedView.add(i);
                setChecked(container, true);
            }
            final int position = i;
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTipClick((FrameLayout) v, position);
                }
            });
        }
    }

    private void onTipClick(FrameLayout container, int position) {
        if (!isEnabled()) {
            return;
        }
        View tipView = container.getChildAt(0);
        // A listener that returns false vetoes the selection; with no listener set, every tap
        // selects.
        if (mOnTagClickListener != null && !mOnTagClickListener.onTagClick(tipView, position, this)) {
            return;
        }
        for (Integer selected : mSelectedView) {
            // Positions past the current child count are skipped rather than cast. Tapping the
            // selected tip leaves it selected; there is no toggle off.
            if (selected != position && selected < getChildCount()) {
                setChecked((FrameLayout) getChildAt(selected), false);
            }
        }
        mSelectedView.clear();
        mSelectedView.add(position);
        setChecked(container, true);
    }

    private void setChecked(FrameLayout container, boolean checked) {
        // Both the container and the tip are marked, so a selector on either one shows the state.
        container.setSelected(checked);
        if (container.getChildCount() > 0) {
            container.getChildAt(0).setSelected(checked);
        }
    }
}
