/*
 * Shows a full-screen sliding list of district names and reports the user's choice through
 * EventBus. setData must run before any tap: it stores the names and the geocode that each tap
 * posts, and marks the stored district as selected. Tapping an item's text writes that district
 * into the geocode and posts EventSelectCity with true. Tapping the backdrop view posts the
 * geocode with false. Each show overload and dismiss also fade the host Activity window's alpha
 * over 300 ms.
 */
package com.evvalio.jiagallery.widget.popupwindow;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.city.GeocodeBean;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.listener.OnItemClickListener;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.widget.popupwindow.adapter.PopAreaAdapter;
import com.evvalio.jiagallery.widget.popupwindow.events.EventSelectCity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AreaPopWindow extends PopupWindow implements View.OnClickListener {

    private List<String> mAreaList;
    private RecyclerView mRecyclerArea;
    private PopAreaAdapter mAdapter;
    private Context mContext;
    private View mTop;
    private GeocodeBean mGeocodeBean;
    /**
     * Window alpha while the popup is open; showAnimator runs from 1 to this value and
     * dismissAnimator runs back to 1.
     */
    private float mShowAlpha=0.5f;
    public AreaPopWindow(Context context) {
        super(context);

        init(context);
        // Runs after init because it needs mRecyclerArea. mAreaList is still unset here, so real
        // rows arrive only when setData calls setNewData.
        initAreaAdapter();
    }

    private void init(Context context) {
        mContext = context;

        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        View layoutRoot = View.inflate(mContext, R.layout.layou_popwindow_area, null);
        setContentView(layoutRoot);
        mRecyclerArea = (RecyclerView) layoutRoot.findViewById(R.id.recycle_city_name);
        mTop = layoutRoot.findViewById(R.id.v_top);
        View view = layoutRoot.findViewById(R.id.view);
        // The view with id view acts as the backdrop, and its taps land in onClick.
        view.setOnClickListener(this);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimRight_Pop);
        // 实例化一个Color:Drawable对象 , 使用透明颗色
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);

    }

    public void setShowTop(boolean isShow) {
        if (isShow) {
            mTop.setVisibility(View.VISIBLE);
        } else {
            mTop.setVisibility(View.GONE);
        }
    }

    private void initAreaAdapter() {
        mAdapter = new PopAreaAdapter(mAreaList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerArea.setLayoutManager(layoutManager);
        mRecyclerArea.setAdapter(mAdapter);
        mRecyclerArea.addOnItemTouchListener(mAreaItenClickListener);
    }

    OnItemClickListener mAreaItenClickListener = new OnItemClickListener() {
        @Override
        public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Only taps on the row's text_view choose a district. The position indexes mAreaList,
            // which setData must have filled. setDistrictName changes the very geocode object
            // handed to setData, so the caller sees the new district too.
            if (view.getId()== R.id.text_view){
                mGeocodeBean.setDistrictName(mAreaList.get(position));
                EventSelectCity eventSelectCity=new EventSelectCity(mGeocodeBean,true);
                EventBus.getDefault().post(eventSelectCity);
                dismiss();

            }
        }
    };

    @Override
    public void onClick(View v) {
        // Closes first, then posts the geocode as it stands with the flag false, unlike the true
        // posted after a row pick.
        dismiss();
        EventSelectCity eventSelectCity=new EventSelectCity(mGeocodeBean,false);
        EventBus.getDefault().post(eventSelectCity);
    }

    public void setData(List<String> areaList, GeocodeBean geocodeBean) {
        mAreaList = areaList;
        mGeocodeBean=geocodeBean;

        // Reading the district name requires a non-null geocodeBean. TextUtils.isEmpty treats null
        // and empty the same, so either leaves the adapter's selection untouched.
        String districtName=mGeocodeBean.getDistrictName();
        if (!TextUtils.isEmpty(districtName)){
            mAdapter.setSelectArea(districtName);
        }
        mAdapter.setNewData(mAreaList);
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
        // super.dismiss runs first, so the popup is already gone while the host window fades back
        // to full alpha.
        dismissAnimator().start();
    }


    private ValueAnimator showAnimator() {
        // Builds a new animator on each call. It runs from 1 to 0.5 over 300 ms and hands each
        // frame's value to setWindowBackgroundAlpha.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, mShowAlpha);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                setWindowBackgroundAlpha(alpha);

            }
        });
        animator.setDuration(300);
        return animator;
    }

    private ValueAnimator dismissAnimator() {


        ValueAnimator animator = ValueAnimator.ofFloat(mShowAlpha, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpha = (float) animation.getAnimatedValue();
                setWindowBackgroundAlpha(alpha);
            }
        });
        animator.setDuration(300);
        return animator;

    }


    private void setWindowBackgroundAlpha(float alpha) {
        // mContext must be an Activity, or this cast throws ClassCastException on the first
        // animation frame. Each frame re-adds FLAG_DIM_BEHIND, sets a black window background and
        // writes the value into the attributes' alpha, which sets the opacity of the whole host
        // window. For example, at an animated fraction of 0.5 the show fade gives 1 + 0.5 × (0.5 −
        // 1) = 0.75.
        Window window = ((Activity)mContext).getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawableResource(android.R.color.black);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        window.setAttributes(layoutParams);

    }
}
