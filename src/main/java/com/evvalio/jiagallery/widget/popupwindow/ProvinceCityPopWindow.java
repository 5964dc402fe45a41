/*
 * Shows a full-screen two-column picker, with provinces on one side and the chosen province's
 * cities on the other, and reports a city pick through EventBus as an EventSelectCity carrying a
 * GeocodeBean. setData fills the province list. When it gets a geocode, it also preselects and
 * scrolls to the matching province and city. A province tap swaps the city column to that
 * province's cities. A city tap writes the province and city into mGeocodeBean, posts it and
 * closes. A city tap reads mSelectProvince, which only setData or a province tap sets, so one of
 * them must run first. Every show and dismiss also animates the host Activity window's alpha
 * between 1.0 and 0.5.
 */
package com.evvalio.jiagallery.widget.popupwindow;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.city.CityBean;
import com.selsavex.android.data.entity.city.GeocodeBean;
import com.selsavex.android.data.entity.city.ProvinceBean;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.listener.OnItemClickListener;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.widget.popupwindow.adapter.PopCityAdapter;
import com.evvalio.jiagallery.widget.popupwindow.adapter.PopProvinceAdapter;
import com.evvalio.jiagallery.widget.popupwindow.events.EventSelectCity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProvinceCityPopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Header view switched by setShowTop; GONE takes it out of the layout instead of only hiding
     * it.
     */
    private View mTop;
    private Context mContext;
    private RecyclerView mRecyclerProvince;
    private RecyclerView mRecyclerCity;
    private PopProvinceAdapter mAdapter;
    private List<ProvinceBean> mListProvince;
    private List<CityBean> mListCity;
    private PopCityAdapter mAdapterCity;
    private List<CityBean> mList;
    /**
     * Geocode from setData. A city tap fills it in place and posts it. A tap on the outer area
     * posts it as it is, which is null if setData got null and no city was picked.
     */
    private GeocodeBean mGeocodeBean;
    /**
     * Province whose cities fill the right column; the city tap reads its name and municipality
     * flag from here.
     */
    private ProvinceBean mSelectProvince;
    /**
     * Window alpha at the end of the show animation and at the start of the dismiss one.
     */
    private float mShowAlpha = 0.5f;


    /**
     * Finds the RecyclerViews the adapters attach to, so it must run before initProvinceAdapter
     * and initCityAdapter. The R.id.view area gets this class as its click listener, so a tap
     * there dismisses the window and posts the current geocode.
     */
    private void init(Context context) {
        this.mContext = context;
        // 设置外部可点击
        setOutsideTouchable(true);
        // 设置弹出窗体的宽和高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        View view = View.inflate(context, R.layout.layou_popwindow_city, null);
        setContentView(view);
        mRecyclerProvince = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerCity = (RecyclerView) view.findViewById(R.id.recycler_view1);
        mTop = view.findViewById(R.id.v_top);
        View viewById = view.findViewById(R.id.view);
        view.findViewById(R.id.view).setOnClickListener(this);
        setAnimationStyle(R.style.AnimRight_Pop);
        // 设置透明背景
        ColorDrawable dw = new ColorDrawable(0x00);
        setBackgroundDrawable(dw);
        setFocusable(true);
    }

    /**
     * Both adapters start on empty lists; setData supplies the real provinces later.
     */
    public ProvinceCityPopWindow(Context context) {
        super(context);
        init(context);
        initProvinceAdapter();
        initCityAdapter();
    }

    @Override
    public void setContentView(View contentView) {
        if (contentView != null) {
            super.setContentView(contentView);
            // 设置按键监听
            contentView.setFocusable(true);
            contentView.setFocusableInTouchMode(true);
            contentView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // 按返回键时关闭弹框
                    if (keyCode != KeyEvent.KEYCODE_BACK) {
                        return false;
                    }
                    dismiss();
                    return true;
                }
            });
        }
    }

    /**
     * The province adapter is built on its own empty list; setData later hands it the real list
     * through setNewData and replaces mListProvince.
     */
    private void initProvinceAdapter() {
        mListProvince = new ArrayList<>();
        mAdapter = new PopProvinceAdapter(mListProvince);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerProvince.setLayoutManager(layoutManager);
        mRecyclerProvince.setAdapter(mAdapter);
        mRecyclerProvince.addOnItemTouchListener(mProvinceItenClickListener);
    }

    public void setShowTop(boolean isShow) {
        if (isShow) {
            mTop.setVisibility(View.VISIBLE);
        } else {
            mTop.setVisibility(View.GONE);
        }
    }

    private void initCityAdapter() {
        mListCity = new ArrayList<>();
        mAdapterCity = new PopCityAdapter(mListCity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerCity.setLayoutManager(layoutManager);
        mRecyclerCity.setAdapter(mAdapterCity);
        mRecyclerCity.addOnItemTouchListener(mCityItenClickListener);
    }

    /**
     * On a tap of a row's text_view, this clears the select flag on every province and on the
     * cities now shown, flags the tapped province, and points both mListCity and the city adapter
     * at that province's own city list. The flags are cleared before mListCity is replaced, so the
     * old column's beans keep no stale selection. Example: tapping row 2 leaves only province 2
     * flagged and shows its cities.
     */
    OnItemClickListener mProvinceItenClickListener = new OnItemClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            if (view.getId() == R.id.text_view) {
                initAdapterData();
                initCtyData();
                mSelectProvince = mListProvince.get(i);
                mListCity = mSelectProvince.getCities();
                mListProvince.get(i).setSelect(true);
                mAdapter.notifyDataSetChanged();
                mAdapterCity.setNewData(mListCity);
                mAdapterCity.notifyDataSetChanged();
                mSelectProvince = mListProvince.get(i);
            }
        }

        @Override
        public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

        }
    };


    /**
     * Clears the flags on the beans themselves, which are the objects the caller passed to
     * setData.
     */
    public void initAdapterData() {
        for (ProvinceBean bean : mListProvince) {
            bean.setSelect(false);
        }
    }

    private void dealSelectProvince(List<ProvinceBean> province) {
    }

    private void initCtyData() {
        for (CityBean bean : mListCity) {
            bean.setSelect(false);
        }
    }

    /**
     * On a text_view tap, this leaves only city i flagged, copies the current province and the
     * tapped city into mGeocodeBean, clears the district fields, and posts EventSelectCity with
     * true. The window is dismissed after any child click, whichever view it came from.
     */
    OnItemClickListener mCityItenClickListener = new OnItemClickListener() {
        @Override
        public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
            if (view.getId() == R.id.text_view) {
                for (CityBean bean : mListCity) {
                    bean.setSelect(false);
                }
                CityBean sellectBean = mListCity.get(i);
                sellectBean.setSelect(true);
                mAdapterCity.notifyDataSetChanged();

                // Without a geocode from setData a new one carries the pick.
                if (mGeocodeBean == null) {
                    mGeocodeBean = new GeocodeBean();
                }
                mGeocodeBean.setProvinceName(mSelectProvince.getProCn());
                mGeocodeBean.setCityName(sellectBean.getCityCn());
                // Concatenating with "" turns the numeric id into a string, e.g. 101 becomes
                // "101".
                mGeocodeBean.setCityId("" + sellectBean.getCityId());
                mGeocodeBean.setDistrictId("");
                mGeocodeBean.setDistrictName("");
                mGeocodeBean.setMunicipality(mSelectProvince.getIsMunicipality());

                EventBus.getDefault().post(new EventSelectCity(mGeocodeBean,true));
            }
            ProvinceCityPopWindow.this.dismiss();
        }

        @Override
        public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

        }
    };


    /**
     * Handles the R.id.view area: it closes the window, then posts whatever geocode is held now,
     * using the one-argument EventSelectCity constructor.
     */
    @Override
    public void onClick(View v) {
        this.dismiss();
        EventBus.getDefault().post(new EventSelectCity(mGeocodeBean));
    }

    /**
     * Keeps the caller's list itself, so select flags set later land on the caller's beans. A null
     * or empty list leaves both columns showing what they had.
     */
    public void setData(List<ProvinceBean> data, GeocodeBean geocodeBean) {
        mListProvince = data;
        mGeocodeBean = geocodeBean;
        if (geocodeBean == null) {
            initNullGeocodeShow();
        } else {
            initHasGeocodeShow();
        }
    }

    /**
     * Without a geocode, the first province and its cities are shown, and no bean is flagged as
     * selected.
     */
    private void initNullGeocodeShow() {
        if (mListProvince == null || mListProvince.size() <= 0) {
            return;
        }
        mAdapter.setNewData(mListProvince);
        mSelectProvince = mListProvince.get(0);
        List<CityBean> cities = mListProvince.get(0).getCities();
        mListCity = cities;
        mAdapterCity.setNewData(cities);
        mAdapter.notifyDataSetChanged();
        mAdapterCity.notifyDataSetChanged();
    }

    /**
     * Flags and scrolls to the first province whose name contains the geocode's province name,
     * then does the same for its cities with the geocode's city name. String.contains throws on a
     * null argument, so both names must be set. Example: a geocode province "Hubei" matches a list
     * entry "Hubei Province" at index 5, so row 5 is flagged and scrolled to.
     */
    private void initHasGeocodeShow() {
        if (mListProvince == null || mListProvince.size() <= 0) {
            return;
        }
        String mProvinceName = mGeocodeBean.getProvinceName();
        String cityName = mGeocodeBean.getCityName();
        int provinceIndex = 0;
        mAdapter.setNewData(mListProvince);
        // If no province matches, provinceBean stays the first province in the list, so its cities
        // are shown while the first row is scrolled to.
        ProvinceBean provinceBean = mListProvince.get(0);
        for (int i = 0; i < mListProvince.size(); i++) {
            ProvinceBean bean = mListProvince.get(i);
            String proCn = bean.getProCn();
            if (proCn.contains(mProvinceName)) {
                bean.setSelect(true);
                provinceIndex = i;
                provinceBean = bean;
                break;
            }
        }
        mSelectProvince = provinceBean;
        mListCity = provinceBean.getCities();
        mAdapter.notifyDataSetChanged();
        mRecyclerProvince.scrollToPosition(provinceIndex);

        List<CityBean> cities = provinceBean.getCities();
        mAdapterCity.setNewData(cities);
        // 未匹配到城市时沿用省份的位置
        int cityIndex = provinceIndex;
        for (int i = 0; i < cities.size(); i++) {
            CityBean cityBean = cities.get(i);
            if (cityBean.getCityCn().contains(cityName)) {
                cityBean.setSelect(true);
                cityIndex = i;
                break;
            }
        }
        mRecyclerCity.scrollToPosition(cityIndex);
        mAdapterCity.notifyDataSetChanged();
    }

    /**
     * Each show overload runs super first and then dims the host window; dismiss runs super and
     * then restores it.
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

    @Override
    public void dismiss() {
        super.dismiss();
        dismissAnimator().start();
    }


    /**
     * Animates from 1.0 down to mShowAlpha over 300 ms; halfway through, the value is 0.75.
     */
    private ValueAnimator showAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, mShowAlpha);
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

    /**
     * The reverse of showAnimator; it ends at 1.0, so the host window is fully opaque again once
     * it finishes.
     */
    private ValueAnimator dismissAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(mShowAlpha, 1.0f);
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

    /**
     * mContext must be an Activity, since the cast throws ClassCastException otherwise. Each
     * animation frame sets the host window's own alpha and also applies FLAG_DIM_BEHIND and a
     * black window background.
     */
    private void setWindowBackgroundAlpha(float alpha) {
        Window window = ((Activity) mContext).getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawableResource(android.R.color.black);
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }
}
