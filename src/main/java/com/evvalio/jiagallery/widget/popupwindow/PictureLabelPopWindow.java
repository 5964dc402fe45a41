/*
 * Shows a full-screen label picker in a three-column grid, with each category as a header row
 * followed by its labels, and reports the picked labels through OnLabelSelectedListener.
 * setLabelList fills labelSections, which the adapter reads directly, and seeds the selection from
 * the caller's list. After that, the adapter's ItemChecker keeps selectedList in step with each
 * label's selected flag. Confirm hands selectedList to the listener and closes; reset unselects
 * everything and redraws. Show and dismiss fade the shadow view in and out over 300 ms.
 */
package com.evvalio.jiagallery.widget.popupwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.data.entity.home.Label;
import com.selsavex.android.data.entity.label.LabelCategory;
import com.selsavex.android.data.entity.label.LabelSection;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.events.EventSetCloneData;
import com.evvalio.jiagallery.label.adapter.LabelListAdapter;
import com.evvalio.jiagallery.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PictureLabelPopWindow extends PopupWindow implements View.OnClickListener {

    private LinearLayout mLinearList;
    private Button mBtnReset;
    private RecyclerView mRecyclerView;
    private Context mContext;
    private LabelListAdapter mAdapter;
    private Button queryBtn;
    /**
     * The flat list the adapter is built on: one header section per category, then one section per
     * label. The adapter's positions are indexes into this list.
     */
    List<LabelSection> labelSections = new ArrayList<>();

    private float mShowAlpha = 0.5f;
    private View mShadow;

    protected FilterResult mResult;
    /**
     * Holds the picked labels, matched by id. setLabelList may replace it with the caller's own
     * list, after which every add, remove and clear here changes that caller list.
     */
    private List<Label> selectedList = new ArrayList<>();
    private OnLabelSelectedListener listener;

    /**
     * onQuery receives selectedList itself, not a copy.
     */
    public interface OnLabelSelectedListener {
        void onQuery(List<Label> list);
    }

    public void setListener(OnLabelSelectedListener listener) {
        this.listener = listener;
    }

    public PictureLabelPopWindow(Context context, View shadow) {
        super(context);
        init(context);
        mShadow = shadow;
    }

    private void init(Context context) {
        this.mContext = context;
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(true);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        View contentView = View.inflate(context, R.layout.layou_popwindow_labelfilter, null);
        setContentView(contentView);

        mLinearList = (LinearLayout) contentView.findViewById(R.id.ly_list);
        mBtnReset = (Button) contentView.findViewById(R.id.btn_reset);
        queryBtn = contentView.findViewById(R.id.btn_choose);
        contentView.findViewById(R.id.btn_choose).setOnClickListener(this);
        mBtnReset.setOnClickListener(this);

        mRecyclerView = contentView.findViewById(R.id.rcv_label_list);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(mContext, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager1);
        mAdapter = new LabelListAdapter(labelSections);
        // Header rows are ignored. For a label row the selected flag is set first, and the list
        // then follows the flag: a check adds the label unless an entry with the same id is
        // already there, and an uncheck removes the first entry with that id.
        mAdapter.setItemChecker(new LabelListAdapter.ItemChecker() {

            @Override
            public void onItemCheck(int position, boolean check) {
                LabelSection labelSection = labelSections.get(position);
                if (!labelSection.isHeader) {
                    labelSection.t.setSelected(check);
                    if (labelSection.t.isSelected()) {
                        if (selectedList == null) {
                            selectedList = new ArrayList<>();
                        }

                        if (!isSelected(labelSection.t.getId())) {
                            selectedList.add(labelSection.t);
                        }
                    } else {
                        removeSelected(labelSection.t);
                    }
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        contentView.findViewById(R.id.view).setOnClickListener(this);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimRight_Pop);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_choose:
                if (listener != null) {
                    listener.onQuery(selectedList);
                }
                dismiss();
                break;
            // Clears the flag on every label row and empties selectedList in place, so a list
            // shared with the caller is emptied as well, then redraws all rows.
            case R.id.btn_reset:
                for (LabelSection labelSection : labelSections) {
                    if (!labelSection.isHeader) {
                        labelSection.t.setSelected(false);
                    }
                }
                selectedList.clear();
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.view:
                // Parses mClonemResultString into a new FilterResult, posts it as
                // EventSetCloneData and closes the window.
                mClonemResult = JSON.parseObject(mClonemResultString, new TypeReference<FilterResult>() {
                });
                EventBus.getDefault().post(new EventSetCloneData(mClonemResult));
                dismiss();
                break;
        }
    }

    String mClonemResultString;
    FilterResult mClonemResult;

    /**
     * Rebuilds labelSections in place rather than replacing the list, because the adapter holds
     * this same list object. Each label is copied into a new Label whose selected flag comes from
     * selectedList by id, so the caller's label objects stay unchanged. For example, category A
     * with two labels and category B with one give five rows: A, a1, a2, B, b1.
     */
    public void setLabelList(List<LabelCategory> labels, List<Label> request) {
        // The selection must be set before the loop, because each copied label takes its flag from
        // isSelected; a null request keeps the current selection.
        if (request != null) {
            this.selectedList = request;
        }
        labelSections.clear();
        for (LabelCategory category : labels) {
            LabelSection section = new LabelSection(true, category.getName());
            labelSections.add(section);
            for (Label label : category.getLabelList()) {
                Label l = new Label();
                l.setId(label.getId());
                l.setSelected(isSelected(l.getId()));
                l.setName(label.getName());
                l.setImage(label.getImage());
                l.setCategoryId(label.getCategoryId());
                LabelSection labelSection = new LabelSection(l);
                labelSections.add(labelSection);
            }
        }
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }
    /**
     * Linear search by id that skips null entries; a null list counts as nothing picked.
     */
    private boolean isSelected(int id) {
        if (selectedList != null) {
            for (Label label : selectedList) {
                if (label != null && label.getId() == id) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes only the first entry with the same id and returns at once. Stopping right after
     * remove also keeps the for-each loop from going on over a list it has just changed.
     */
    private void removeSelected(Label label) {
        if (selectedList == null) {
            return;
        }
        for (Label l : selectedList) {
            if (l != null && l.getId() == label.getId()) {
                selectedList.remove(l);
                return;
            }
        }
    }

    /**
     * Each show variant lets the framework place the window first and then starts the shadow
     * fade-in.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        showAnimator().start();
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        showAnimator().start();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        showAnimator().start();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        showAnimator().start();
    }

    /**
     * The window closes at once, and the shadow then fades out over 300 ms.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        dismissAnimator().start();
    }

    /**
     * Builds a new animator on each call. On start it resets the shadow to transparent black and
     * makes it visible, then moves its alpha from 0 to 0.5 over 300 ms.
     */
    private ValueAnimator showAnimator() {
        ValueAnimator va = ValueAnimator.ofFloat(0f, mShowAlpha);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setWindowBackgroundAlpha(value);
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mShadow.setAlpha(0);
                mShadow.setBackgroundColor(Color.BLACK);
                mShadow.setVisibility(View.VISIBLE);
            }
        });
        va.setDuration(300);

        return va;
    }

    /**
     * Fades the shadow from 0.5 to 0 over 300 ms and sets it to GONE when the animation ends.
     */
    private ValueAnimator dismissAnimator() {
        ValueAnimator va = ValueAnimator.ofFloat(mShowAlpha, 0f);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setWindowBackgroundAlpha(value);
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mShadow.setVisibility(View.GONE);
            }
        });
        va.setDuration(300);
        return va;
    }

    /**
     * Only the shadow view's alpha changes; the popup keeps the transparent background set in
     * init.
     */
    private void setWindowBackgroundAlpha(float alpha) {
        mShadow.setAlpha(alpha);
    }
}
