/*
 * Shows a full-screen filter panel with up to three three-column grids of tags, one per label
 * category, and posts the chosen tags through EventBus. setData fills one ParamFilter, heading and
 * grid per category and keeps a JSON snapshot of the incoming FilterResult. The confirm button
 * joins each grid's chosen labels into its ParamFilter and posts the non-empty ones in
 * EventDesignFilterChoose. The backdrop view instead posts a copy parsed from the snapshot in
 * EventSetCloneData, and reset clears all three grids. Show and dismiss fade a caller-supplied
 * shadow view between alpha 0 and 0.5.
 */
package com.evvalio.jiagallery.widget.popupwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.data.entity.home.ParamFilter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.events.EventDesignFilterChoose;
import com.evvalio.jiagallery.home.events.EventSetCloneData;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.GridLayoutManager;
import com.evvalio.jiagallery.widget.popupwindow.adapter.PopDesignFilterAdapter1;
import com.evvalio.jiagallery.widget.recycler.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 筛选框
 */

public class DesignFilterPopWindow extends PopupWindow implements View.OnClickListener {

    protected FilterResult mResult;
    private TextView mTextView1, mTextView2, mTextView3;
    private RecyclerView mRecyclerView1, mRecyclerView2, mRecyclerView3;
    private Button mBtnReset;
    private LinearLayout mLinearList;
    private Context mContext;
    private PopDesignFilterAdapter1 mAdapter1, mAdapter2, mAdapter3;
    /**
     * Holds the three adapters in column order, so index i pairs with entry i of mParamFilters
     * when confirming.
     */
    List<PopDesignFilterAdapter1> mAdapters = new ArrayList<>();
    /**
     * One ParamFilter per filled column, in column order. setData appends to it and confirm writes
     * the chosen labels into its entries.
     */
    List<ParamFilter> mParamFilters = new ArrayList<>();
    FilterResult mClonemResult;
    /**
     * JSON text of the FilterResult as it was passed to setData. Parsing it yields a new object
     * each time the backdrop is tapped.
     */
    String mClonemResultString;
    /**
     * Peak alpha of the shadow view while the panel is open.
     */
    private float mShowAlpha = 0.5f;
    private View mShadow;

    public DesignFilterPopWindow(Context context, View shadow) {
        super(context);
        init(context);
        // Assigned after init, which is in order because init never reads mShadow. The animators
        // read it only when a show or dismiss runs.
        mShadow = shadow;
    }

    private void init(Context context) {
        mContext = context;
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        View layoutRoot = View.inflate(mContext, R.layout.layou_popwindow_designfilter, null);
        setContentView(layoutRoot);
        mLinearList = (LinearLayout) layoutRoot.findViewById(R.id.ly_list);
        mBtnReset = (Button) layoutRoot.findViewById(R.id.btn_reset);
        layoutRoot.findViewById(R.id.btn_choose).setOnClickListener(this);
        mBtnReset.setOnClickListener(this);
        mTextView1 = (TextView) layoutRoot.findViewById(R.id.text1);
        mTextView2 = (TextView) layoutRoot.findViewById(R.id.text2);
        mTextView3 = (TextView) layoutRoot.findViewById(R.id.text3);
        mRecyclerView1 = (RecyclerView) layoutRoot.findViewById(R.id.recycler_view1);
        mRecyclerView2 = (RecyclerView) layoutRoot.findViewById(R.id.recycler_view2);
        mRecyclerView3 = (RecyclerView) layoutRoot.findViewById(R.id.recycler_view3);

        final GridLayoutManager gridManager1 = new GridLayoutManager(mContext, 3);
        final GridLayoutManager gridManager2 = new GridLayoutManager(mContext, 3);
        final GridLayoutManager gridManager3 = new GridLayoutManager(mContext, 3);

        mRecyclerView1.setLayoutManager(gridManager1);
        mRecyclerView2.setLayoutManager(gridManager2);
        mRecyclerView3.setLayoutManager(gridManager3);

        mAdapter1 = new PopDesignFilterAdapter1(mContext);
        mAdapter2 = new PopDesignFilterAdapter1(mContext);
        mAdapter3 = new PopDesignFilterAdapter1(mContext);
        mAdapters.add(mAdapter1);
        mAdapters.add(mAdapter2);
        mAdapters.add(mAdapter3);

        mRecyclerView1.setAdapter(mAdapter1);
        mRecyclerView2.setAdapter(mAdapter2);
        mRecyclerView3.setAdapter(mAdapter3);
        // 17dp and 12dp are converted to pixels for the current density. One SpaceItemDecoration
        // built from them and the column count 3 is shared by all three grids.
        int space = Util.dip2px(mContext, 17);
        int bottomSpace = Util.dip2px(mContext, 12);
        SpaceItemDecoration sid = new SpaceItemDecoration(space, bottomSpace, 3);
        mRecyclerView1.addItemDecoration(sid);
        mRecyclerView2.addItemDecoration(sid);
        mRecyclerView3.addItemDecoration(sid);
        // The view with id view is the backdrop, whose taps go to the R.id.view case in onClick.
        View view = layoutRoot.findViewById(R.id.view);
        view.setOnClickListener(this);

        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimRight_Pop);
        // 实例化一个Color:Drawable对象 , 使用透明颗色
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_choose:
                // With no categories loaded there is nothing to post, so confirm just closes the
                // panel.
                if (mParamFilters.size() == 0) {
                    dismiss();
                    return;
                }
                // This loops over mAdapters, which has three entries, and stops early when fewer
                // ParamFilters were filled.
                for (int i = 0; i < mAdapters.size() && i < mParamFilters.size(); i++) {
                    ParamFilter paramFilter = mParamFilters.get(i);
                    List<FilterResult.Label> chooseDataId = mAdapters.get(i).getChooseDataId();
                    StringBuffer stringBuffer = new StringBuffer();
                    StringBuffer labelName = new StringBuffer();
                    // Builds two parallel strings from the chosen labels: ids joined with commas
                    // and names joined with plus signs. For labels (3, "A") and (7, "B") the loop
                    // yields "3,7," and "A+B+", and the trailing separators are then cut to give
                    // "3,7" and "A+B".
                    for (FilterResult.Label label : chooseDataId) {
                        stringBuffer.append(label.getId() + ",");
                        labelName.append(label.getLabel_name() + "+");
                    }
                    int index = stringBuffer.lastIndexOf(",");
                    int index1 = labelName.lastIndexOf("+");
                    // Both buffers grow together, so index1 is found whenever index is. With no
                    // chosen labels both are -1, and empty strings are stored.
                    if (index >= 0) {
                        stringBuffer.deleteCharAt(index);
                        labelName.deleteCharAt(index1);
                    }
                    // Writes into the entries of mParamFilters itself, so a later confirm
                    // overwrites them with the choice current at that time.
                    paramFilter.setLabelIds(stringBuffer.toString());
                    paramFilter.setLabelName(labelName.toString());
                }
                // 去除没有选中标签的分类
                List<ParamFilter> chosenFilters = new ArrayList<>(mParamFilters);
                // Walks backwards so that removing entry i does not shift the entries still to be
                // checked.
                for (int i = chosenFilters.size() - 1; i >= 0; i--) {
                    if (TextUtils.isEmpty(chosenFilters.get(i).getLabelIds())) {
                        // Removing from a copy leaves mParamFilters whole for a later confirm.
                        chosenFilters.remove(i);
                    }
                }
                EventDesignFilterChoose designFilterChoose = new EventDesignFilterChoose();
                // Only categories with at least one chosen label reach the event. If none have
                // one, an empty list is posted.
                designFilterChoose.setLabel_info_list(chosenFilters);
                EventBus.getDefault().post(designFilterChoose);
                dismiss();

                break;
            case R.id.view:
                // Parsing the snapshot taken in setData gives subscribers a FilterResult as it
                // stood when passed in, as an object separate from mResult.
                mClonemResult = JSON.parseObject(mClonemResultString, new TypeReference<FilterResult>() {
                });
                EventSetCloneData eventSetCloneData = new EventSetCloneData(mClonemResult);
                EventBus.getDefault().post(eventSetCloneData);
                dismiss();
                break;
            case R.id.btn_reset:
                // Reset only touches the adapters. mParamFilters keeps the label strings from the
                // last confirm until the next confirm rewrites them.
                mAdapter1.setReset();
                mAdapter2.setReset();
                mAdapter3.setReset();
                break;
        }
    }

    public void setData(FilterResult filterList) {
        mResult = filterList;
        // The snapshot is taken before the null check, so it is replaced even when filterList is
        // null.
        mClonemResultString = Util.objectToJson(mResult);
        if (mResult == null) {
            return;
        }
        mLinearList.setVisibility(View.VISIBLE);
        ArrayList<FilterResult.LabelCategory> labelCategoryList = mResult.getLabelCategoryList();
        // Each column is filled only when the list holds a category for it.
        if (labelCategoryList.size() > 0) {
            //第一列
            FilterResult.LabelCategory labelCategory1 = labelCategoryList.get(0);
            // Column one's ParamFilter holds only the category id and name until confirm adds the
            // chosen labels.
            ParamFilter mParamFilter1 = new ParamFilter();
            mParamFilter1.setCategoryId(labelCategory1.getId());
            mParamFilter1.setCategoryName(labelCategory1.getName());
            mParamFilters.add(mParamFilter1);
            mTextView1.setText(labelCategory1.getName());
            ArrayList<FilterResult.Label> labelList1 = labelCategory1.getLabel_list();
            mAdapter1.setData(labelList1);
            mAdapter1.notifyDataSetChanged();
        }
        // The second and third blocks repeat the first for indexes 1 and 2. With only two
        // categories, mTextView3 and mAdapter3 keep whatever they held before.
        if (labelCategoryList.size() > 1) {
            //第二列
            FilterResult.LabelCategory labelCategory2 = labelCategoryList.get(1);
            ParamFilter mParamFilter2 = new ParamFilter();
            mParamFilter2.setCategoryId(labelCategory2.getId());
            mParamFilter2.setCategoryName(labelCategory2.getName());
            mParamFilters.add(mParamFilter2);
            mTextView2.setText(labelCategory2.getName());
            ArrayList<FilterResult.Label> labelList2 = labelCategory2.getLabel_list();
            mAdapter2.setData(labelList2);
            mAdapter2.notifyDataSetChanged();
        }
        if (labelCategoryList.size() > 2) {
            //第三列
            FilterResult.LabelCategory labelCategory3 = labelCategoryList.get(2);
            ParamFilter mParamFilter3 = new ParamFilter();
            mParamFilter3.setCategoryId(labelCategory3.getId());
            mParamFilter3.setCategoryName(labelCategory3.getName());
            mParamFilters.add(mParamFilter3);
            mTextView3.setText(labelCategory3.getName());
            ArrayList<FilterResult.Label> labelList3 = labelCategory3.getLabel_list();
            mAdapter3.setData(labelList3);
            mAdapter3.notifyDataSetChanged();
        }


    }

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

    @Override
    public void dismiss() {
        super.dismiss();
        dismissAnimator().start();
    }

    private ValueAnimator showAnimator() {
        // The value runs from 0 to 0.5 over 300 ms, and each frame is written to the shadow view's
        // alpha. onAnimationStart first sets the shadow to alpha 0, paints it black and makes it
        // visible, so the fade starts from invisible.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, mShowAlpha);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                setWindowBackgroundAlpha(alpha);

            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                mShadow.setAlpha(0);
                mShadow.setBackgroundColor(Color.BLACK);
                mShadow.setVisibility(View.VISIBLE);
            }

        });
        animator.setDuration(300);
        return animator;
    }

    private ValueAnimator dismissAnimator() {


        // Runs from 0.5 back to 0. The shadow is set GONE only in onAnimationEnd, so it stays in
        // the layout until the fade has finished.
        ValueAnimator animator = ValueAnimator.ofFloat(mShowAlpha, 0.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                setWindowBackgroundAlpha(alpha);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mShadow.setVisibility(View.GONE);
            }
        });
        animator.setDuration(300);
        return animator;

    }


    private void setWindowBackgroundAlpha(float alpha) {
        // Only the shadow view's alpha changes here; the host window's attributes are left alone.
        mShadow.setAlpha(alpha);

    }
}
