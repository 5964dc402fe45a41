/*
 * Shows a paged, filterable list of designers with a banner carousel above it. onCreate reads the
 * user's chosen city, attaches a DecorationPresenter with this activity as its view, builds the
 * views, then sends the first list request and a separate Volley banner request. The filter fields
 * (mPay, mSortType, mStyleList, mIslocation, mCity) and pageIndex are shared state that
 * getParamsJson turns into the request body. Every filter change goes through refreshList, which
 * resets pageIndex to 0, while load-more requests reuse the same fields to get the next page.
 * setGoldDesignerResult either replaces or appends the list, and onApiSuccess or onApiFailed shows
 * or hides the banner card.
 */
package com.evvalio.jiagallery.mine.designer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.google.android.material.appbar.AppBarLayout;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.entity.BannerResult;
import com.selsavex.android.data.entity.designcase.DesignerListLabelBean;
import com.selsavex.android.data.entity.home.AvatarListResult;
import com.selsavex.android.data.entity.home.GoldDesignEntity;
import com.selsavex.android.data.entity.home.GoldDesignResult;
import com.selsavex.android.data.entity.home.bean.BannerBean;
import com.selsavex.android.data.entity.new_strategy.HomeStrategyResult;
import com.selsavex.android.domain.decoration.DecorationPresenter;
import com.selsavex.android.domain.decoration.IDecorationPresenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designer.RecommendDesignForMeActivity;
import com.evvalio.jiagallery.home.fragment.home.adapter.BannerAdapter;
import com.evvalio.jiagallery.home.fragment.mine.events.CityChangedEvent;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.mine.LocalHtmlActivity;
import com.evvalio.jiagallery.other.CitySelectedActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.CycleCirclePageIndicator;
import com.evvalio.jiagallery.widget.DesignListEmptyView;
import com.evvalio.jiagallery.widget.DesignerListLabelSelectView;
import com.evvalio.jiagallery.widget.DesignerListSelectBar;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DesignListActivity extends BaseActivity implements IDecorationPresenter.IDecorationPresenterView, View.OnClickListener, OnApiListener {

    /**
     * City name sent as a filter only while mIslocation is true; set from the stored choice on
     * create and replaced by the city picker result.
     */
    private String mCity;
    private static final int USER_SELECT_CITY_REQUEST_CODE = 1001;
    private DecorationPresenter mPresenter;
    private DesignerListSelectBar mSelectBar;
    private RecyclerView mRecyclerView;
    private AutoScrollViewPager banner;
    private CardView bannerCardView;
    private DesignerListLabelSelectView mLabelSelectView;
    private boolean mIslocation;
    /**
     * -1 sends no payment filter; 1 and 0 become open_alipay true and false in getParamsJson.
     */
    private int mPay = -1;
    private List<String> mStyleList;
    /**
     * Index of the next page to request: refreshList sets it to 0, and setGoldDesignerResult
     * raises it only after a non-empty page arrives.
     */
    int pageIndex;
    /**
     * Sent only when above 0; the label handler sets -1 to clear it, or 1 or 2 for the two sort
     * labels.
     */
    private int mSortType;
    BaseQuickAdapter mAdapter;
    List<GoldDesignEntity> mList = new ArrayList<>();
    /**
     * Footer added to the adapter only while the adapter holds no data.
     */
    DesignListEmptyView emptyView;
    private CycleCirclePageIndicator indicator;
    AppBarLayout mAppBarLayout;
    /**
     * banner
     */
    private BannerAdapter bannerAdapter;
    /**
     * Side length in pixels of each square case thumbnail in a list row, so three fit across the
     * screen.
     */
    int imgWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_list);
        emptyView = new DesignListEmptyView(this);
        // The three dp gaps are subtracted from the device width and the rest is split three ways;
        // if they come to 84, 66 and 72 px on a 1080 px screen, each thumbnail is (1080 - 222) / 3
        // = 286 px.
        int space1 = Util.dip2px(this, 28);
        int space2 = Util.dip2px(this, 22);
        int space3 = Util.dip2px(this, 24);
        imgWidth = (Util.getDeviceWidth(this) - space1 - space2 - space3) / 3;

        mCity = JiaLocationManager.getInstance().getUserSelectCity(this);
        mPresenter = new DecorationPresenter();
        // The view must be set and initView must build mAdapter before the first request, because
        // the result callback writes into mAdapter.
        mPresenter.setView(this);
        initView();
        mPresenter.getDesignerSearchList(getParamsJson());
        getBanner();
    }

    /**
     * Page 0 makes setGoldDesignerResult replace the list instead of appending, so a filter change
     * never mixes old and new results.
     */
    private void refreshList() {
        pageIndex = 0;
        mRecyclerView.scrollToPosition(0);
        mPresenter.getDesignerSearchList(getParamsJson());
    }

    /**
     * Builds the JSON body from the current filter fields, adding only the keys that are set; for
     * example mPay 1, mSortType 0, location off, pageIndex 2 and no style yields open_alipay true,
     * page_size 10 and page_index 2.
     */
    private String getParamsJson() {
        Map<String, Object> map = new HashMap<>();
        if (mPay >= 0) {
            if (mPay == 1) {
                map.put("open_alipay", true);
            } else if (mPay == 0) {
                map.put("open_alipay", false);
            }
        }
        if (mSortType > 0) {
            map.put("sort_type", mSortType);
        }

        if (mIslocation && !TextUtils.isEmpty(mCity)) {
            map.put("city", mCity);
        }
        map.put("page_size", 10);
        map.put("page_index", pageIndex);
        // The style list is left out when it is empty, its first entry is blank, or that entry is
        // the literal catch-all label; onSelectValue only ever stores one entry.
        if (mStyleList != null && mStyleList.size() > 0 && !TextUtils.isEmpty(mStyleList.get(0)) && !"全部".equals(mStyleList.get(0))) {
            map.put("style_list", mStyleList);
        }
        return Util.objectToJson(map);
    }

    private void initView() {
        bannerCardView = findViewById(R.id.banner_cardview);
        // The banner card stays hidden until onApiSuccess receives at least one banner.
        bannerCardView.setVisibility(View.GONE);
        banner = findViewById(R.id.banner);
        banner.setInterval(3000);
        banner.setStopScrollWhenTouch(true);
        banner.setScrollDurationFactor(4);//数值越大滚动速度越慢
        RelativeLayout parentView = (RelativeLayout) banner.getParent();
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // Height is the screen width divided by 4.2 and truncated, e.g. 1080 px gives 257 px; the
        // parent is set to the same height so the container fits the pager.
        layoutParams.height = (int) (getResources().getDisplayMetrics().widthPixels / 4.2F);
        parentView.getLayoutParams().height = layoutParams.height;
        banner.setLayoutParams(layoutParams);
        // Starts with no banners; onApiSuccess fills it later.
        bannerAdapter = new BannerAdapter(getContext(), null);
        banner.setAdapter(bannerAdapter);
        indicator = findViewById(R.id.banner_indicator);
        indicator.setViewPager(banner);
        mAppBarLayout = findViewById(R.id.appbar);
        mSelectBar = findViewById(R.id.select_bar);
        findViewById(R.id.ibtn_back).setOnClickListener(this);
        findViewById(R.id.topbar).setOnClickListener(this);
        findViewById(R.id.ibtn_right).setOnClickListener(this);
        findViewById(R.id.img_banner).setOnClickListener(this);

        mLabelSelectView = findViewById(R.id.labels);
        mSelectBar.setCity(mCity);
        mSelectBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the select bar collapses the app bar.
                mAppBarLayout.setExpanded(false);
            }
        });
        mSelectBar.setOnClickPositionLisntener(new DesignerListSelectBar.OnClickPositionLisntener() {
            @Override
            public void onPositionClick(int position, List<DesignerListLabelBean> list) {
                mLabelSelectView.setData(position, list);
            }

            @Override
            public void onLocationClick() {
                startActivityForResult(CitySelectedActivity.getStartPageIntent(DesignListActivity.this), USER_SELECT_CITY_REQUEST_CODE);
            }

            // Turning the city switch on or off changes whether the city is sent, closes the label
            // panel and reloads from page 0.
            @Override
            public void checkLocationCity(boolean isChecked) {
                mSelectBar.initAnim(null, null);
                mIslocation = isChecked;
                refreshList();
                mLabelSelectView.setIsClose(true);
                mLabelSelectView.setVisible(false);
            }

            @Override
            public void onTopBar() {
                mAppBarLayout.setExpanded(false);
            }
        });
        mLabelSelectView.setOnLabelSelectListener(new DesignerListLabelSelectView.OnLabelSelectListener() {
            @Override
            public void onSelectValue(int index, String value) {
                // Index 1 replaces the style filter with the single chosen value; index 2 holds
                // the payment and sort labels, where each of the four known labels sets one of
                // mPay or mSortType and clears the other, so only one of those filters is sent at
                // a time. An unknown label leaves both unchanged, but the bar text is still
                // updated and the list reloaded.
                switch (index) {
                    case 1:
                        mStyleList = new ArrayList<>();
                        mStyleList.add(value);
                        break;
                    case 2:
                        if ("免费设计师".equals(value)) {
                            mPay =0;
                            mSortType = -1;
                        }else if ("付费设计师".equals(value)){
                            mPay = 1;
                            mSortType = -1;
                        }else if ("案例最多".equals(value)){
                            mPay = -1;
                            mSortType = 1;
                        }else if ("最近更新".equals(value)){
                            mPay = -1;
                            mSortType = 2;
                        }
                        break;
                }
                mSelectBar.setIndexValue(index, value);
                refreshList();
            }
        });

        mRecyclerView = findViewById(R.id.recyclerview);
        // The bar and the label panel hold references to each other so that each can drive the
        // other's open and closed state.
        mSelectBar.setDesignListLabelSelectView(mLabelSelectView);
        mLabelSelectView.setDesignerListSelectBar(mSelectBar);

        mAdapter = new BaseQuickAdapter<GoldDesignEntity, BaseViewHolder>(R.layout.item_layout_designer_list,mList) {
            @Override
            protected void convert(BaseViewHolder helper, GoldDesignEntity item) {
                // The name text is set only when Util.isEmail reports false for it.
                if(!Util.isEmail(item.getDesignerName())){
                    helper.setText(R.id.tv_name, item.getDesignerName());
                }
                JiaSimpleDraweeView imageView = helper.getView(R.id.img_head);
                imageView.setImageUrl(item.getDesignerPhotoUrl());
                // The gold medal shows only when the flag equals 1.
                helper.setVisible(R.id.img_gold_medal, item.getIsGoldenDesigner() == 1 ? true : false);
                List<String> labelList = item.getDesignerLabelList();
                if (item.isNew()) {
                    helper.setVisible(R.id.img_new, true);
                } else {
                    helper.setVisible(R.id.img_new, false);
                }
                String designFee = item.getDesignFee();
                String summary = "";
                // A blank fee leaves out the fee part and its separator; the negotiable-price
                // literal is shown as is, and any other fee goes through the
                // design_fee_range_format1 string. With a blank fee and 5 cases, only the case
                // label and 5 are shown.
                if (!TextUtils.isEmpty(designFee)) {
                    if (!designFee.equals("价格面议")) {
                        designFee = getResources().getString(R.string.design_fee_range_format1, designFee);
                    }
                    summary = "设计费：" + designFee + " | ";
                }
                summary = summary+"方案："+item.getDesignCaseCount();
                helper.setText(R.id.text_view,summary );
                // ly_3 gets true when there are labels and false otherwise; up to three labels
                // fill tv1 to tv3 in order, and any beyond the third are not shown.
                if (labelList != null && labelList.size() > 0) {
                    helper.setGone(R.id.ly_3, true);
                    switch (labelList.size()) {
                        case 1:
                            helper.setVisible(R.id.tv1, true);
                            helper.setVisible(R.id.tv2, false);
                            helper.setVisible(R.id.tv3, false);
                            break;
                        case 2:
                            helper.setVisible(R.id.tv1, true);
                            helper.setVisible(R.id.tv2, true);
                            helper.setVisible(R.id.tv3, false);
                            break;
                        case 3:
                            helper.setVisible(R.id.tv1, true);
                            helper.setVisible(R.id.tv2, true);
                            helper.setVisible(R.id.tv3, true);
                            break;
                        default:
                            if (labelList.size() > 3) {
                                helper.setVisible(R.id.tv1, true);
                                helper.setVisible(R.id.tv2, true);
                                helper.setVisible(R.id.tv3, true);
                            }
                            if (labelList.size() <= 0) {
                                helper.setVisible(R.id.tv1, false);
                                helper.setVisible(R.id.tv2, false);
                                helper.setVisible(R.id.tv3, false);
                            }
                    }

                    for (int i = 0; i < labelList.size(); i++) {
                        if (i == 0) {
                            helper.setText(R.id.tv1, labelList.get(i));
                        } else if (i == 1) {
                            helper.setText(R.id.tv2, labelList.get(i));
                        } else if (i == 2) {
                            helper.setText(R.id.tv3, labelList.get(i));
                        }
                    }
                } else {
                    helper.setGone(R.id.ly_3, false);
                }

                LinearLayout layout = helper.getView(R.id.ly_content);
                // Clearing is needed because holders are reused; without it, thumbnails from an
                // earlier row would pile up in this one.
                layout.removeAllViews();
                List<String> list = item.getImageList();
                if (list == null || list.size() == 0) {
                    layout.setVisibility(View.GONE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                    for (String url : list) {
                        // Each image URL gets a new imgWidth square with 4 dp side margins,
                        // rounded corners and a shared placeholder and failure image, and a tap
                        // opens that designer's detail page.
                        JiaSimpleDraweeView view = new JiaSimpleDraweeView(DesignListActivity.this);
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(Util.dip2px(mContext, 4), 0, Util.dip2px(mContext, 4), 0);
                        lp.width = imgWidth;
                        lp.height = imgWidth;
                        GenericDraweeHierarchy genericDraweeHierarchy = view.getHierarchy();
                        genericDraweeHierarchy.setRoundingParams(RoundingParams.fromCornersRadius(getResources().getDimension(R.dimen.padding_5)));
                        genericDraweeHierarchy.setPlaceholderImage(R.drawable.default_empty_small_bg);
                        genericDraweeHierarchy.setFailureImage(R.drawable.default_empty_small_bg);
                        view.setHierarchy(genericDraweeHierarchy);
                        view.setLayoutParams(lp);
                        view.setImageUrl(url, imgWidth, imgWidth);
                        layout.addView(view);
                        view.setOnClickListener(new MyClick(mContext,item.getDesignerId()));
                    }
                }
                // The whole row and the image strip open the same detail page as the thumbnails.
                helper.getView(R.id.parent).setOnClickListener(new MyClick(mContext,item.getDesignerId()));
                layout.setOnClickListener(new MyClick(mContext,item.getDesignerId()));
            }
        };
        //加载更多
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override public void onLoadMoreRequested() {
                // Uses the current pageIndex, which setGoldDesignerResult has already moved past
                // the last page loaded.
                mPresenter.getDesignerSearchList(getParamsJson());
            }
        });

        findViewById(R.id.iv_most_activity).setOnClickListener(this);
        findViewById(R.id.iv_most_talent).setOnClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * mCity is always replaced, but the city is stored, the bar text updated and CityChangedEvent
     * posted only when the name differs from the stored one.
     */
    public void setCityData(Intent intent) {
        String city = intent.getStringExtra("city");
        mCity = city;
        String oldCity = JiaLocationManager.getInstance().getUserSelectCity(this);
        if (!oldCity.equals(city)) {
            JiaLocationManager.getInstance().setUserSelectCity(city, this);
            JiaLocationManager.getInstance().setUserSelectCityChange(true);
            mSelectBar.setCity(subUserSelectCity(city));
            EventBus.getDefault().post(new CityChangedEvent());
        }
    }

    /**
     * Shortens names longer than three characters to their first three plus an ellipsis, so a
     * five-character name shows three characters and the ellipsis; shorter names are unchanged.
     */
    private String subUserSelectCity(String city) {
        if (city.length() > 3) {
            return city.substring(0, 3) + "…";
        }
        return city;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful city picker result is handled here; the reload makes the list use the
        // new city when the location filter is on.
        if (resultCode == RESULT_OK && requestCode == USER_SELECT_CITY_REQUEST_CODE) {
            setCityData(data);
            refreshList();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        // The shared intent is only used by the last two cases, which set its target class.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ibtn_back:
                finish();
                break;
            case R.id.topbar:
                // Tapping the top bar resets the select bar and closes the label panel.
                mSelectBar.initAnim(null, null);
                mLabelSelectView.setIsClose(true);
                mLabelSelectView.setVisible(false);
                break;
            case R.id.ibtn_right:
                startActivity(new Intent(DesignListActivity.this, WhatsDesignerAccountActivity.class));
                break;
            case R.id.iv_most_activity: {
                intent.setClass(this, LocalHtmlActivity.class);
                intent.putExtra("titlename", getString(R.string.why_pay));
                intent.putExtra("filename", "d-value-embody.html");
                startActivity(intent);
            }
            break;
            case R.id.iv_most_talent: {
                intent.setClass(getContext(), RecommendDesignForMeActivity.class);
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    public void setGoldDesignerResult(GoldDesignResult result) {
        // Loading is marked complete first; a null result marks load-more failed and leaves
        // pageIndex unchanged, so a retry asks for the same page. Trace: page 0 with 10 records
        // replaces the data and sets pageIndex to 1; the next load-more sends page_index 1, and an
        // empty reply ends load-more.
        hideProgress();
        mAdapter.loadMoreComplete();
        if (result == null) {
            mAdapter.loadMoreFail();
            return;
        }
        List<GoldDesignEntity> list = result.getRecords();
        if (list == null || list.isEmpty()) {
            if (pageIndex == 0) {
                // An empty first page replaces the data, clearing the rows left from the previous
                // filter.
                mAdapter.setNewData(list);
            }
            mAdapter.loadMoreEnd();
        }else {
            if (pageIndex == 0) {
                mAdapter.setNewData(list);
            } else {
                mAdapter.addData(list);
            }
            pageIndex++;
        }
        // The footer is always removed before it is added, so it never appears twice.
        if (mAdapter.getData().size()==0){
            mAdapter.removeFooterView(emptyView);
            mAdapter.addFooterView(emptyView);
        }else {
            mAdapter.removeFooterView(emptyView);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }


    @Override
    public void setHomeStrategyResult(HomeStrategyResult strategy) {

    }

    @Override
    public void setHomeAcatarListResult(AvatarListResult avatarList) {

    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Captures one designer id so any view in the row can open that designer's detail page through
     * the given context.
     */
    class MyClick implements View.OnClickListener{

        private Context mContext;
        private int mDesignId;

        public MyClick(Context context,int id){
            mContext =  context;
            mDesignId = id;
        }

        @Override
        public void onClick(View view) {
            mContext.startActivity(InfoDesignActivity.getStartIntent(mContext, mDesignId));
        }
    }

    /**
     * Posts a fixed JSON body asking for the designer-platform banners; Volley delivers the reply
     * on the main thread to onApiSuccess, and any error to onApiFailed.
     */
    public void getBanner() {
        String body = "{\"platform\": \"designer\"}";
        String url = String.format("%1$s/hybrid/banner/list", "http://gallery-api.example/v1.2.4");
        JsonRequest<BannerResult> request = new JsonRequest<BannerResult>(Request.Method.POST
                , url
                , BannerResult.class
                , body
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DesignListActivity.this.onApiFailed();
            }
        }
                , new Response.Listener<BannerResult>() {
            @Override
            public void onResponse(BannerResult result) {
                DesignListActivity.this.onApiSuccess(result);
            }

        });
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void onApiSuccess(Object dataObj) {
        // The cast relies on the BannerResult that getBanner's listener passes in.
        BannerResult jiaResult = (BannerResult) dataObj;
        List<BannerBean> banners = jiaResult.getAdList();

        if (banners != null && banners.size() > 0) {
            bannerCardView.setVisibility(View.VISIBLE);

            // The offscreen limit equals the banner count, so every banner page is kept alive.
            banner.setOffscreenPageLimit(banners.size());
            bannerAdapter.setBanners(banners);

            //如果轮播条大于一条，则显示原点
            if (banners.size() > 1) {
                indicator.setVisibility(View.VISIBLE);
                //自动轮播
                banner.startAutoScroll();
            } else {
                indicator.setVisibility(View.GONE);
                //停止轮播
                banner.stopAutoScroll();
            }
        } else {
            bannerCardView.setVisibility(View.GONE);
        }

        // The pager moves to item 1 and the indicator is redrawn in both branches, even when the
        // card is hidden.
        banner.setCurrentItem(1);
        indicator.postInvalidate();
    }

    @Override
    public void onApiFailed() {
        // Any banner request error hides the whole banner card, leaving the list on its own.
        bannerCardView.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public String getPageId() {
        // Fixed page id that the activity returns for this screen.
        return "page_find_designer_list";
    }

}
