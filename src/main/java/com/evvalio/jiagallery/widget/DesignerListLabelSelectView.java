/*
 * Drop-down panel that shows labels in a three-column grid beneath a DesignerListSelectBar and
 * reports the one tapped. setData refills the list the adapter holds, and setVisible(true)
 * refreshes the grid and slides it down into view. Tapping a label clears every check flag, marks
 * that label, sends the stored index and the label name to OnLabelSelectListener and hides the
 * panel. Tapping the backdrop resets the bar's animation and slides the grid up; the view is
 * hidden when that animation ends because mIsClose is set.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.designcase.DesignerListLabelBean;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.evvalio.jiagallery.R;

import java.util.ArrayList;
import java.util.List;

public class DesignerListLabelSelectView extends LinearLayout {

    private RecyclerView mRecyclerView;
    private OnLabelSelectListener mListener;
    /**
     * Index from setData, passed back in onSelectValue alongside the label name.
     */
    private int mIndex;
    private List<DesignerListLabelBean> mData;

    BaseQuickAdapter mAdapter;
    private DesignerListSelectBar mDesignerListSelectBar;
    /**
     * When true, the close animation ends with the view GONE. When false, the view stays visible
     * with the grid moved 1000 pixels up.
     */
    private boolean mIsClose;

    /**
     * Grid height recorded at each open, and the largest height seen at any close.
     */
    int lastOpenHeight = 0;
    int lastCloseHeight = 0;
    boolean useLastHeight;
    /**
     * The list handed to the adapter in getDataAdapter. setData refills this same instance in
     * place.
     */
    List<DesignerListLabelBean> mList = new ArrayList<>();
    private Context mContext;

    public DesignerListLabelSelectView(Context context) {
        this(context, null);
    }

    public DesignerListLabelSelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DesignerListLabelSelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_designer_list_label_select, this);
        view.findViewById(R.id.parent).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDesignerListSelectBar != null) {
                    mDesignerListSelectBar.initAnim(null, null);
                    // mIsClose is set before animClose so that the end callback hides the view.
                    mIsClose = true;
                    animClose();
                }
            }
        });
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = getDataAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    private void initDataStatus() {
        // Clears the flag on every bean. setData copies references, so these are the caller's own
        // objects and the change is visible to the caller.
        if (mList == null) return;
        for (int i = 0; i < mList.size(); i++) {
            DesignerListLabelBean bean = mList.get(i);
            bean.setCheck(false);
        }
    }

    public BaseQuickAdapter getDataAdapter() {
        // Created once and then reused; init calls this while mAdapter is still null.
        if (mAdapter == null) {
            mAdapter = new BaseQuickAdapter<DesignerListLabelBean, BaseViewHolder>(R.layout.item_desiger_list_label_select, mList) {
                @Override
                protected void convert(BaseViewHolder helper, final DesignerListLabelBean item) {
                    // String concatenation shows a null name as the text "null" instead of
                    // throwing.
                    helper.setText(R.id.tv, "" + item.getLabelName());
                    if (item.isCheck()) {
                        helper.setTextColor(R.id.tv, mContext.getResources().getColor(R.color.color_42bd56));
                        helper.setVisible(R.id.index, true);
                    } else {
                        helper.setTextColor(R.id.tv, mContext.getResources().getColor(R.color.color_333333));
                        helper.setVisible(R.id.index, false);
                    }

                    helper.getView(R.id.parent).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Single selection: all flags are cleared, the tapped item is checked,
                            // and then the grid redraws.
                            initDataStatus();
                            if (item != null) {
                                item.setCheck(true);
                            }
                            if (mAdapter != null) mAdapter.notifyDataSetChanged();

                            if (mListener != null) {
                                mListener.onSelectValue(mIndex, item.getLabelName());
                                // Hides the panel at once, without the close animation, and only
                                // when a listener is set.
                                setVisibility(GONE);
                            }
                        }
                    });
                }
            };
        }
        return mAdapter;
    }

    public void setVisible(boolean isVisible) {
        // Opening makes the view visible before animating; closing hides it only if mIsClose is
        // true.
        if (isVisible) {
            setVisibility(View.VISIBLE);
            animOpen();
        } else {
            animClose();
        }
    }

    public void setIsClose(boolean close) {
        mIsClose = close;
    }

    public void setUserLaseHeight() {
        useLastHeight = true;
    }

    public void setDesignerListSelectBar(DesignerListSelectBar designerListSelectBar) {
        mDesignerListSelectBar = designerListSelectBar;
    }

    private void animOpen() {
        // setData does not notify the adapter, so data set since the last refresh appears here.
        mAdapter.notifyDataSetChanged();
        mRecyclerView.clearAnimation();
        lastOpenHeight = mRecyclerView.getHeight();
        // Starts one grid height above its resting place and slides to 0 over 200 ms. Before
        // layout the height is 0, so there is no visible slide.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mRecyclerView, "translationY", new float[]{-lastOpenHeight, 0});
        animator.setDuration(200);
        animator.start();
    }

    private void animClose() {
        mRecyclerView.clearAnimation();
        int measuredHeight = mRecyclerView.getHeight();
        // lastCloseHeight only ever grows.
        if (lastCloseHeight <= measuredHeight) lastCloseHeight = measuredHeight;
        // Slides up a fixed 1000 pixels, whatever the grid's height.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mRecyclerView, "translationY", new float[]{0, -1000});
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Redraws after the slide so the check marks match the latest selection.
                mAdapter.notifyDataSetChanged();
                if (mIsClose) setVisibility(GONE);
            }
        });
        animator.setDuration(200);
        animator.start();
    }

    public void setData(int index, List<DesignerListLabelBean> data) {
        mIndex = index;
        mData = data;
        mList.clear();
        // A null list leaves the grid empty, while mData keeps a reference to the caller's list
        // itself.
        if (data != null) mList.addAll(data);
    }

    public void setOnLabelSelectListener(OnLabelSelectListener listener) {
        mListener = listener;
    }

    public interface OnLabelSelectListener {
        /**
         * index is the value setData received, and value is the tapped label's name.
         */
        void onSelectValue(int index, String value);
    }
}
