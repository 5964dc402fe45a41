/*
 * Shows a full-screen filter panel with up to three category grids of selectable labels, and dims
 * a shadow view supplied by the caller while it is open. setData must run before the user
 * confirms. It fills the title and adapter for each of the first three categories and builds one
 * ParamFilter per category, in the same order as mAdapters. On confirm, onClick copies each
 * adapter's chosen labels into its paired ParamFilter and posts the non-empty ones on EventBus as
 * an EventDesignFilterChoose. A tap on R.id.view instead posts a FilterResult parsed from the JSON
 * saved in setData, and every show method and dismiss run a 300 ms alpha animation on the shadow
 * view.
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
import android.view.ViewGroup;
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

public class LiveDiaryPopWindow extends PopupWindow implements View.OnClickListener {

    private LinearLayout mLinearList;
    private Button mBtnReset;
    private TextView mTextView1;
    private TextView mTextView2;
    private TextView mTextView3;
    private RecyclerView mRecyclerView1;
    private RecyclerView mRecyclerView2;
    private RecyclerView mRecyclerView3;
    private Context mContext;
    private PopDesignFilterAdapter1 mAdapter1;
    private PopDesignFilterAdapter1 mAdapter2;
    private PopDesignFilterAdapter1 mAdapter3;
    /**
     * Holds the three adapters in panel order, so index i here lines up with the ParamFilter at
     * index i in mParamFilters.
     */
    List<PopDesignFilterAdapter1> mAdapters = new ArrayList<>();
    /**
     * Gets one entry per category from setData, in category order; onClick rewrites their label
     * ids and names in place.
     */
    List<ParamFilter> mParamFilters = new ArrayList<>();

    /**
     * Peak alpha of the shadow view: showing animates it from 0 to 0.5, and dismissing animates it
     * from 0.5 back to 0.
     */
    private float mShowAlpha = 0.5f;
    /**
     * The animators change this view's alpha and visibility, so it must be non-null before any
     * show or dismiss.
     */
    private View mShadow;

    protected FilterResult mResult;

    /**
     * init only builds the content view, so assigning the shadow afterwards is enough: the shadow
     * is first read when a show or dismiss animation runs.
     */
    public LiveDiaryPopWindow(Context context, View shadow) {
        super(context);
        init(context);
        mShadow = shadow;
    }

    private void init(Context context) {
        this.mContext = context;
        // The window fills its parent in both directions, and touches outside it are delivered to
        // the window.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setOutsideTouchable(true);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        View contentView = View.inflate(context, R.layout.layou_popwindow_designfilter, null);
        setContentView(contentView);

        mLinearList = (LinearLayout) contentView.findViewById(R.id.ly_list);
        mBtnReset = (Button) contentView.findViewById(R.id.btn_reset);
        contentView.findViewById(R.id.btn_choose).setOnClickListener(this);
        mBtnReset.setOnClickListener(this);

        mTextView1 = (TextView) contentView.findViewById(R.id.text1);
        mTextView2 = (TextView) contentView.findViewById(R.id.text2);
        mTextView3 = (TextView) contentView.findViewById(R.id.text3);

        mRecyclerView1 = (RecyclerView) contentView.findViewById(R.id.recycler_view1);
        mRecyclerView2 = (RecyclerView) contentView.findViewById(R.id.recycler_view2);
        mRecyclerView3 = (RecyclerView) contentView.findViewById(R.id.recycler_view3);

        // Each RecyclerView gets its own layout manager instance, because a layout manager cannot
        // serve two lists; all three lay labels out in three columns.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(mContext, 3);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(mContext, 3);
        GridLayoutManager gridLayoutManager3 = new GridLayoutManager(mContext, 3);
        mRecyclerView1.setLayoutManager(gridLayoutManager1);
        mRecyclerView2.setLayoutManager(gridLayoutManager2);
        mRecyclerView3.setLayoutManager(gridLayoutManager3);

        mAdapter1 = new PopDesignFilterAdapter1(mContext);
        mAdapter2 = new PopDesignFilterAdapter1(mContext);
        mAdapter3 = new PopDesignFilterAdapter1(mContext);
        mAdapters.add(mAdapter1);
        mAdapters.add(mAdapter2);
        mAdapters.add(mAdapter3);
        mRecyclerView1.setAdapter(mAdapter1);
        mRecyclerView2.setAdapter(mAdapter2);
        mRecyclerView3.setAdapter(mAdapter3);
        // A single decoration object is shared by the three lists, built from 17 dp and 12 dp
        // converted to pixels plus the column count of 3.
        int spanSize = Util.dip2px(mContext, 17);
        int top = Util.dip2px(mContext, 12);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(spanSize, top, 3);
        mRecyclerView1.addItemDecoration(itemDecoration);
        mRecyclerView2.addItemDecoration(itemDecoration);
        mRecyclerView3.addItemDecoration(itemDecoration);
        // Taps on R.id.view go to onClick, which posts the saved data copy and dismisses the
        // window.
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
                // With no categories loaded there is nothing to post, so the window only closes.
                if(mParamFilters.size() == 0){
                    dismiss();
                    return;
                }
                // Pairs adapter i with filter i, and the min keeps the loop inside both lists: two
                // loaded categories give two passes even though there are three adapters.
                for (int i = 0; i < Math.min(mAdapters.size(), mParamFilters.size()); i++) {
                    ParamFilter paramFilter = mParamFilters.get(i);
                    List<FilterResult.Label> chooseDataId = mAdapters.get(i).getChooseDataId();
                    StringBuffer labelIds = new StringBuffer();
                    StringBuffer labelNames = new StringBuffer();
                    // Each chosen label adds its id plus a comma and its name plus a plus sign,
                    // e.g. ids 5 and 9 named A and B give "5,9," and "A+B+".
                    for (FilterResult.Label label : chooseDataId) {
                        labelNames.append(label.getLabel_name() + "+");
                        labelIds.append(label.getId() + ",");
                    }
                    int delId = labelIds.lastIndexOf(",");
                    int delName = labelNames.lastIndexOf("+");
                    // Strips the trailing separators, turning "5,9," into "5,9". With no chosen
                    // labels both buffers are empty and lastIndexOf returns -1, so nothing is
                    // deleted and the filter gets empty strings.
                    if(delId >= 0) {
                        labelIds.deleteCharAt(delId);
                        labelNames.deleteCharAt(delName);
                    }
                    paramFilter.setLabelIds(labelIds.toString());
                    paramFilter.setLabelName(labelNames.toString());
                }
                // Works on a copy, so dropping empty categories affects only the posted list;
                // mParamFilters keeps every entry for the next confirm.
                List<ParamFilter> chosenFilters = new ArrayList<>(mParamFilters);
                // Walks backwards so that removing index i does not shift the entries still to be
                // checked.
                for(int i = chosenFilters.size() -1 ;i >= 0 ; i--){
                    if(TextUtils.isEmpty(chosenFilters.get(i).getLabelIds())){
                        chosenFilters.remove(i);
                    }
                }
                EventDesignFilterChoose filterChoose = new EventDesignFilterChoose();
                filterChoose.setLabel_info_list(chosenFilters);
                EventBus.getDefault().post(filterChoose);
                dismiss();
                break;
            case R.id.btn_reset:
                // Only the adapters are reset here. The ParamFilters are left alone, because the
                // next confirm rebuilds their ids and names from the adapters.
                mAdapter1.setReset();
                mAdapter2.setReset();
                mAdapter3.setReset();
                break;
            case R.id.view:
                // Posts a new FilterResult parsed from the JSON string saved by setData, not
                // mResult itself, then closes without posting a filter choice.
                mClonemResult = JSON.parseObject(mClonemResultString, new TypeReference<FilterResult>() {
                });
                EventBus.getDefault().post(new EventSetCloneData(mClonemResult));
                dismiss();
                break;
        }
    }

    /**
     * JSON of the result passed to setData, and the object parsed back from it in onClick.
     */
    String mClonemResultString;
    FilterResult mClonemResult;

    /**
     * Stores the result and saves its JSON. For categories 0, 1 and 2, where present, it sets the
     * title, hands the label list to the matching adapter and appends a ParamFilter with that
     * category's id and name. Categories past the third are ignored, and a null result skips all
     * view work.
     */
    public void setData(FilterResult result) {
        this.mResult = result;
        mClonemResultString = Util.objectToJson(mResult);
        if (mResult != null) {
            mLinearList.setVisibility(View.VISIBLE);
            ArrayList<FilterResult.LabelCategory> labelCategoryList = mResult.getLabelCategoryList();
            if(labelCategoryList.size() > 0){
                FilterResult.LabelCategory category0 = labelCategoryList.get(0);
                ParamFilter paramFilter0 = new ParamFilter();
                paramFilter0.setCategoryId(category0.getId());
                paramFilter0.setCategoryName(category0.getName());
                mParamFilters.add(paramFilter0);
                mTextView1.setText(category0.getName());
                mAdapter1.setData(category0.getLabel_list());
                mAdapter1.notifyDataSetChanged();
            }
            if(labelCategoryList.size() > 1){
                FilterResult.LabelCategory category1 = labelCategoryList.get(1);
                ParamFilter paramFilter1 = new ParamFilter();
                paramFilter1.setCategoryId(category1.getId());
                paramFilter1.setCategoryName(category1.getName());
                mParamFilters.add(paramFilter1);
                mTextView2.setText(category1.getName());
                mAdapter2.setData(category1.getLabel_list());
                mAdapter2.notifyDataSetChanged();
            }
            if(labelCategoryList.size() > 2){
                FilterResult.LabelCategory category2 = labelCategoryList.get(2);
                ParamFilter paramFilter2 = new ParamFilter();
                paramFilter2.setCategoryId(category2.getId());
                paramFilter2.setCategoryName(category2.getName());
                mParamFilters.add(paramFilter2);
                mTextView3.setText(category2.getName());
                mAdapter3.setData(category2.getLabel_list());
                mAdapter3.notifyDataSetChanged();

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
     * The window closes at once; only the shadow fades out, over the 300 ms that follow.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        dismissAnimator().start();
    }

    /**
     * Builds a new animator on each call. On start it resets the shadow to fully transparent black
     * and makes it visible, and on each frame it moves the alpha along 0 to 0.5 over 300 ms.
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
     * Fades the shadow from 0.5 to 0 over 300 ms, then sets it to GONE when the animation ends, so
     * it no longer takes part in layout or drawing.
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
     * Only the shadow view's alpha changes; the popup's own background stays the transparent
     * drawable set in init.
     */
    private void setWindowBackgroundAlpha(float alpha) {
        mShadow.setAlpha(alpha);
    }
}
