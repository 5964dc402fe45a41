/*
 * Builds and runs the home recommendation feed: a fragment that acts as the view for a home
 * presenter and fills one RecyclerView from several asynchronous results. The view's creation
 * starts requests for province and city lists, space labels, style, daily picks, home data,
 * geocode and paged recommendations. Each answer arrives through a setter that edits the shared
 * homeItems list and then notifies the adapter. Recommended items fill the list, while custom
 * items (daily header, bible, campaign, labels, campaign list) sit at fixed indexes. Home data is
 * also cached in the database and replayed on later launches through a background thread and a
 * main-thread handler. EventBus events trigger geocode reloads and home-data refreshes on resume.
 */
package com.evvalio.jiagallery.home.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.selsavex.android.data.JiaChannel;
import com.selsavex.android.data.database.HomeDBUtil;
import com.selsavex.android.data.database.PO.HomeType;
import com.selsavex.android.data.entity.DailyRecmdResult;
import com.selsavex.android.data.entity.Label;
import com.selsavex.android.data.entity.city.GeocodeBean;
import com.selsavex.android.data.entity.city.GeocodeResultBean;
import com.selsavex.android.data.entity.city.ProvinceBean;
import com.selsavex.android.data.entity.city.ProvinceCityResultBean;
import com.selsavex.android.data.entity.home.BibleItemEntity;
import com.selsavex.android.data.entity.home.BibleListResult;
import com.selsavex.android.data.entity.home.CustomItem;
import com.selsavex.android.data.entity.home.HomeDataResult;
import com.selsavex.android.data.entity.home.HomeItem;
import com.selsavex.android.data.entity.home.HomeMultiItem;
import com.selsavex.android.data.entity.home.RecommendListResult;
import com.selsavex.android.data.entity.home.StyleResult;
import com.selsavex.android.domain.home.homepage.HomePresenter;
import com.selsavex.android.domain.home.homepage.IHomePresenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.event.GeoChangedEvent;
import com.evvalio.jiagallery.event.LocationEvent;
import com.evvalio.jiagallery.home.CompleteDialogFragment;
import com.evvalio.jiagallery.home.fragment.home.adapter.NewHomeListAdapter;
import com.evvalio.jiagallery.home.fragment.home.events.LoginFreshEvent;
import com.evvalio.jiagallery.home.fragment.mine.events.EventShowRedPoint;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.manager.SpManager;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.PushUtils;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.JiaProgressBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the presenter's view, supplying request JSON and taking results, and as the adapter's
 * activity starter, whose started screens report back through onActivityResult.
 */
public class HomeFragment extends BaseFragment implements IHomePresenter.IHomeView ,NewHomeListAdapter.ActivityStarter{


    private JiaProgressBar progressBar;
    private RecyclerView recyclerView;
    private NewHomeListAdapter adapter;
    /**
     * The adapter is built over this same list, so every change here must be followed by a notify
     * call on the adapter.
     */
    private List<HomeMultiItem> homeItems;
    /**
     * Custom slots are created lazily and kept, so createCustomItem can find and move the same
     * instance instead of adding a duplicate.
     */
    HomeMultiItem headerItem;
    HomeMultiItem itemThree;
    HomeMultiItem itemFour;
    HomeMultiItem itemSeven;
    HomeMultiItem itemNine;
    private SharePreferenceUtil mSharePreferenceUtil;
    private boolean appFirstLanuchToday;
    private IHomePresenter presenter;
    /**
     * Next page to request; 0 means the next result replaces the whole list, and it only advances
     * when a page returns items.
     */
    private int pageIndex=0;
    private CacheHandler cacheHandler;
    private List<BibleItemEntity> mBibleItemEntities;
    boolean isDesigner = false;
    private SharePreferenceUtil mUtils;
    /**
     * A pending login event, cleared by the next onResume after it forces a home-data reload.
     */
    private LoginFreshEvent mLoginFreshEvent;
    private String mStyle;
    /**
     * True for a top refresh, whose page is inserted at the front; false for load-more, whose page
     * is appended.
     */
    private boolean fromTop=false;
    /**
     * Only the first network home result of this instance is written to the cache.
     */
    private boolean isNeedCache = true;

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list and the bible data must exist before onCreateView hands the list to the
        // adapter.
        homeItems=new ArrayList<>();
        getLocalBibleData();
        presenter=new HomePresenter();
        presenter.setView(this);
        // Created here on the main thread, so the handler delivers cached data on the main looper.
        cacheHandler = new CacheHandler(this);
        // Registered here and unregistered in onDestroy, so events arrive for the fragment's whole
        // life.
        EventBus.getDefault().register(this);
        mUtils = new SharePreferenceUtil(getActivity());
    }

    /**
     * Pull-to-refresh entry: once a page has loaded, the next result is put at the top instead of
     * the end.
     */
    public void refresh(){
        fromTop = true;
        if(presenter!=null) {
            presenter.getRecommendList();
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_home,container,false);
        progressBar = (JiaProgressBar) v.findViewById(R.id.home_tab_progress);
        recyclerView=(RecyclerView)v.findViewById(R.id.new_recyclerview);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new MyFocusFragment.SpacesItemDecoration(getContext()));
        adapter=new NewHomeListAdapter(homeItems,"recommend_index");
        adapter.setStarter(this);
        adapter.setEnableLoadMore(true);
       // Load-more asks for the page at pageIndex and appends it; setRecommendListResult ends the
       // loading state.
       adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
           @Override
           public void onLoadMoreRequested() {
               fromTop = false;
               if (presenter != null) {
                   presenter.getRecommendList();
               }
           }
       });
        // The adapter must be bound before the later requests answer, since their setters call
        // notify methods on it.
        adapter.bindToRecyclerView(recyclerView);
        presenter.getProvinceCityList();
        presenter.getSpaceLabels();
        return v;
    }




    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The preferences helper is created here, so all code that reads it depends on
        // onViewCreated having run.
        mSharePreferenceUtil=new SharePreferenceUtil(getActivity());
        appFirstLanuchToday=mSharePreferenceUtil.isAppFirstLanuchToday();
        showProgress();
        // Shows any bible data loaded in onCreate right away, before the network answers.
        setBibleData();
        showCacheData();
        isDesigner = ((MainApplication) getContext().getApplicationContext()).isDesigner();
        mStyle = mSharePreferenceUtil.getStyle();
        // The style is fetched by device id only when logged out; otherwise the stored style from
        // preferences is used.
        if (!MainApplication.getInstance().getLoginStatus()) {
            presenter.getStyle(Util.getDeviceId(getActivity()));
        }
        // Daily picks are requested only on the first launch of the day; the header they fill is
        // shown once by setRecommendListResult.
        if(appFirstLanuchToday) {
            presenter.getDailyRecmd();
        }
        presenter.getHomeData();
        presenter.getGeocode();
        dealDesignerDataIsComplete();
    }


    /**
     * Shows the completion dialog at most once: the flag is saved before showing, so it never
     * appears again even if dismissed.
     */
    private void dealDesignerDataIsComplete() {
        UserInfo userInfo = MainApplication.getInstance().getUserInfo();
        // Applies only to a designer whose status is "A" and whose data is not complete.
        if(userInfo != null && userInfo.getDesigner() != null &&
                userInfo.getDesigner().getStatus().equals("A") && !MainApplication.getInstance().getUserInfo().getDesigner().isDataComplete()
                && !mSharePreferenceUtil.getCompleteDialogIsShow()) {
            mSharePreferenceUtil.saveCompleteDialogIsShow(true);
            CompleteDialogFragment completeDialogFragment = new CompleteDialogFragment();
            completeDialogFragment.show(getActivity().getFragmentManager(), "complete");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads home data when the app's designer flag no longer matches the stored one or a
        // login event is pending; the stored flag is then flipped and the event consumed.
        if (((MainApplication) getContext().getApplicationContext()).isDesigner() != isDesigner || mLoginFreshEvent != null) {
            mLoginFreshEvent = null;
            isDesigner = !isDesigner;
            presenter.getHomeData();
        }

    }

    @Subscribe
    public void onEvent(Object event) {
        // Login events are only stored here; the reload waits for onResume so it runs while the
        // fragment is visible.
        if(event instanceof LoginFreshEvent) {
            mLoginFreshEvent = (LoginFreshEvent) event;

        }else if(event instanceof LocationEvent) {
            presenter.getGeocode();
        }
    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public void onDestroy() {
        // Drops any cached-data message still queued, so setHomeData does not run after
        // destruction.
        cacheHandler.removeCallbacksAndMessages(null);
        // Nulling the presenter makes refresh and load-more do nothing once destroyed.
        presenter=null;
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected String getPageId() {
        return "index_tuijian";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from any of these five detail screens triggers the notification permission
        // check.
        if (requestCode == NewHomeListAdapter.CASE_TYPE || requestCode == NewHomeListAdapter.ARTICLE_TYPE || requestCode == NewHomeListAdapter.DIARY_TYPE
                || requestCode == NewHomeListAdapter.SHOW_HOME_TYPE || requestCode == NewHomeListAdapter.LIVE_DIARY_TYPE) {
            checkNotifySetting();
        }
    }
    /**
     * 检查通知栏权限
     */
    public void checkNotifySetting() {
        // When notifications are off, it shows the dialog and records that the push prompt was
        // shown.
        if(!PushUtils.checkNotifySetting(getContext())){
            DialogUtils.showOpenPush(getActivity());
            SpManager.setBoolean("isShowPush",true);
        }
    }

    /**
     * Moves an existing slot, or a new one built from the id, to index pos, clamped to the list
     * size: on a two-item list, pos 8 puts it at index 2.
     */
    private HomeMultiItem createCustomItem(HomeMultiItem item, int id, int pos) {
        if(item == null) {
            item = new HomeMultiItem(null, null, new CustomItem(id));
        }
        // Removing first keeps one copy of the slot in the list and makes the insert index count
        // without it.
        if(homeItems.contains(item)) {
            homeItems.remove(item);
        }
        int size = homeItems.size();
        homeItems.add(Math.min(pos, size), item);
        return item;
    }
    // Custom item types placed at fixed positions in the list
    private void createCustomItems() {
        itemThree = createCustomItem(itemThree, 10821101, 2);
        itemFour = createCustomItem(itemFour, 10821102, 3);
        itemSeven = createCustomItem(itemSeven, 10821103, 6);
        itemNine = createCustomItem(itemNine, 10821104, 8);
    }

    /**
     * Delivers cached home data from the loader thread to the main thread; the weak reference
     * keeps a queued message from holding a destroyed fragment.
     */
    static class CacheHandler extends Handler {

        WeakReference<HomeFragment> fragmentRef;

        CacheHandler(HomeFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HomeFragment fragment = fragmentRef.get();
            // Message 1 carries a parsed HomeDataResult; it is passed on as cached data, so
            // setHomeData neither writes it back to the cache nor merges its bible list.
            if(msg.what == 1) {
                HomeDataResult result = (HomeDataResult) msg.obj;
                if(fragment != null) {
                    fragment.setHomeData(result, true);
                }
            }
        }
    }

    private void setCacheData(HomeDataResult data) {
        // Keyed by home type, app version name and -1, the same key showCacheData reads, so a
        // cache is found only by the same app version.
        HomeDBUtil.unFilterCache(HomeType.getHomeType(), Util.getVersionName(getActivity()), -1, Util.objectToJson(data));
    }

    private void showCacheData() {
        // Database read and JSON parse run off the main thread; the result goes back through
        // cacheHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String cacheJson = HomeDBUtil.getUnFilterJason(HomeType.getHomeType(), Util.getVersionName(getActivity()), -1);
                if(!TextUtils.isEmpty(cacheJson)) {
                    HomeDataResult homeDataResult = JSON.parseObject(cacheJson, HomeDataResult.class);
                    if(homeDataResult != null) {
                        Message message = cacheHandler.obtainMessage();
                        message.what = 1;
                        message.obj = homeDataResult;
                        cacheHandler.sendMessage(message);
                    }
                }
            }
        }).start();
    }

    /**
     * Loads stored bible records synchronously in onCreate, so mBibleItemEntities stays null when
     * nothing is stored.
     */
    private void getLocalBibleData() {
        String bibleItemEntityListStr = HomeDBUtil.getBibleJson(getContext());
        if(!TextUtils.isEmpty(bibleItemEntityListStr)) {
            mBibleItemEntities = new ArrayList<>();
            BibleListResult bibleListResult = JSON.parseObject(bibleItemEntityListStr, BibleListResult.class);
            mBibleItemEntities.addAll(bibleListResult.getRecords());
        }
    }

    @Override
    public String getAppVersion() {
        return Util.getVersionName(getActivity());
    }

    @Override
    public String getChannel() {
        return JiaChannel.getChannelName();
    }

    @Override
    public void setHomeData(HomeDataResult result, boolean fromLocation) {
        // Results arriving after the fragment is detached are ignored.
        if(!isAdded())
            return;
        if(result!=null) {
            hideProgress();
        }
        // Only a network result is cached, and only the first one of this instance.
        if(!fromLocation && isNeedCache) {
            setCacheData(result);
            isNeedCache = false;
        }
        if(result!=null) {
            EventShowRedPoint eventShowRedPoint = new EventShowRedPoint(false,1);
            // The red point is shown only when a coupon is flagged and its URL is not empty; the
            // event is posted after the list updates.
            if(result.showCoupon && !TextUtils.isEmpty(result.couponUrl)) {
                eventShowRedPoint.setVisible(true);
            } else {
                eventShowRedPoint.setVisible(false);
            }
            // Fresh bible entries overwrite the stored list from the front: stored [a,b,c] with
            // new [x,y] becomes [x,y,c], and stored [a] with new [x,y] becomes [x,y].
            if(!fromLocation && result.bibleList != null && !result.bibleList.isEmpty()) {
                if(mBibleItemEntities == null) {
                    mBibleItemEntities = new ArrayList<>();
                    mBibleItemEntities.addAll(result.bibleList);
                } else {
                    for (int i=0; i<result.bibleList.size(); i++) {
                        if (i < mBibleItemEntities.size()) {
                            mBibleItemEntities.remove(i);
                        }
                        mBibleItemEntities.add(i, result.bibleList.get(i));
                    }
                }
                setBibleData();
            }
            // The campaign payload moves itemFour to index 3 and sets its data; a full refresh
            // follows because the insert can shift rows.
            if(result.showHomeCampaign != null) {
                itemFour = createCustomItem(itemFour, 10821102, 3);
                itemFour.getCustomItem().mObject = result.showHomeCampaign;
                adapter.notifyDataSetChanged();
            }
            // Likewise the campaign list fills itemNine at index 8.
            if(result.campaignList != null) {
                itemNine = createCustomItem(itemNine, 10821104, 8);
                itemNine.getCustomItem().mObject = result.campaignList;
                adapter.notifyDataSetChanged();
            }
            EventBus.getDefault().post(eventShowRedPoint);
        }
    }

    @Override
    public void setBibleData() {
        // Creating the slot on demand lets bible data come before the first recommendation page;
        // it lands at index 2 or the list end.
        if(itemThree == null) {
            itemThree = createCustomItem(itemThree, 10821101, 2);
        }
        // The slot holds the list reference itself, so later changes to mBibleItemEntities show on
        // the next bind.
        itemThree.getCustomItem().mObject = mBibleItemEntities;
        int index = homeItems.indexOf(itemThree);
        adapter.notifyItemChanged(index);
    }


    public void requestAccordingCondition() {
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void setHomeDataFailure() {
        hideProgress();
    }

    @Override
    public String getHomeParamJson() {
        // user_id and city are sent only when not empty.
        Map<String, Object> params = new HashMap<>();
        params.put("platform", "android");
        params.put("app_version", getAppVersion());
        params.put("channel_code", getChannel());
        params.put("device_id", Util.getDeviceId(getActivity()));
        if (!TextUtils.isEmpty(MainApplication.getInstance().getUserId_2())) {
            params.put("user_id", MainApplication.getInstance().getUserId_2());
        }
        params.put("user_ip", Util.getHostIp());
        if (getActivity() != null) {
            String userSelectCity = JiaLocationManager.getInstance().getUserSelectCity(getActivity());
            if (!TextUtils.isEmpty(userSelectCity)) {
                params.put("city", userSelectCity);
            }
        }
        return Util.objectToJson(params);
    }

    @Override
    public String getCommendListJson() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(MainApplication.getInstance().getUserId_2())) {
            params.put("user_id", MainApplication.getInstance().getUserId_2());
        }
        params.put("device_id", Util.getDeviceId(getActivity()));
        params.put("user_ip", Util.getHostIp());
        params.put("platform", "android");
        // A missing style is sent as an empty string, not left out.
        params.put("style", mStyle == null ? "" : mStyle);
        params.put("app_version", getAppVersion());
        params.put("channel_code", getChannel());
        params.put("page_index", pageIndex);
        // Pages hold 10 items; tuijian_type is 1 when personal recommendation is on, else 2.
        params.put("page_size", 10);
        params.put("tuijian_type", mUtils.hasOpenRecommend() ? 1 : 2);
        if (getActivity() != null) {
            String userSelectCity = JiaLocationManager.getInstance().getUserSelectCity(getActivity());
            if (!TextUtils.isEmpty(userSelectCity)) {
                params.put("city", userSelectCity);
            }
        }
        return Util.objectToJson(params);
    }

    @Override
    public String getGeocodeJson() {
        // Sends the stored latitude and longitude for the presenter's geocode request.
        return Util.objectToJson(mSharePreferenceUtil.getLatLonData());
    }

    @Override
    public void setRecommendListResult(RecommendListResult result) {
        hideProgress();
        // Load-more is ended before the result is checked, so the footer stops spinning on any
        // outcome.
        adapter.loadMoreComplete();
        int positionStart = 0;
        int itemCount = 0;
        if(result!=null) {

            if(result.recommendList!=null&&result.recommendList.size()>0) {
               // The first page rebuilds the list: the daily header once a day, then the items,
               // then the custom slots at their fixed indexes.
               if(pageIndex==0){
                   homeItems.clear();
                   if(headerItem!=null&&appFirstLanuchToday) {
                        homeItems.add(headerItem);
                       appFirstLanuchToday=false;
                       mSharePreferenceUtil.setAppFirstLanuchToday(false);
                   }
                   homeItems.addAll(getPackedItem(result.recommendList));
                   createCustomItems();
                   adapter.notifyDataSetChanged();
                   // Puts a designer row at the list end and makes its insert use a range notify,
                   // since the list was already refreshed in full.
                   positionStart = homeItems.size();
               }else {
                   if(fromTop){
                       // A top refresh shows a toast, then inserts at the front, so positionStart
                       // stays 0 and a full refresh follows.
                       ToastUtil.showToastView(getContext(), R.layout.toast_layout);
                   }
                   itemCount = result.recommendList.size();
                   if (fromTop) {
                       homeItems.addAll(0, getPackedItem(result.recommendList));
                   } else {
                       positionStart = homeItems.size();
                       homeItems.addAll(getPackedItem(result.recommendList));
                   }
               }
                pageIndex++;
            }

            if (result.designerList != null && !result.designerList.isEmpty()) {
                // The designer row goes right after the new items: with 10 items appended at index
                // 30 it lands at 40, and with a top insert at index 10.
                homeItems.add(positionStart + itemCount, new HomeMultiItem(null, result.designerList, null));
                itemCount ++;
            }

            if(itemCount > 0) {
                // Appends use a range insert; front inserts, and designer rows on an empty page,
                // fall to a full refresh.
                if(positionStart > 0) {
                    adapter.notifyItemRangeInserted(positionStart, itemCount);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        }else {
            // A null result marks the end of paging and stops further load-more calls.
            adapter.loadMoreEnd();
        }
    }

    /**
     * Wraps each recommended item in the first slot of a HomeMultiItem; null or empty input gives
     * an empty list.
     */
    private List<HomeMultiItem> getPackedItem(List<HomeItem> items) {
        List<HomeMultiItem> homeMultiItems = new ArrayList<>();
        if(items != null && !items.isEmpty()) {
            for (HomeItem homeItem : items) {
                homeMultiItems.add(new HomeMultiItem(homeItem, null,null));
            }
        }
        return homeMultiItems;
    }

    @Override
    public void saveProvinceCityList(ProvinceCityResultBean result) {
        // Only a successful result is stored; a failed one leaves earlier data in place.
        if(result.isSuccess()) {
            List<ProvinceBean> provinceList = result.getProvinceList();
            mSharePreferenceUtil.saveProvinceCityListData(provinceList);
        }
    }

    @Override
    public void saveGeocode(GeocodeResultBean result) {
        if(result.isSuccess()) {
            GeocodeBean geocodeBean = result.getResult();
            // When the city name equals the province name, the district stands in as the city,
            // with its id.
            if(geocodeBean.getCityName().equals(geocodeBean.getProvinceName())) {
                geocodeBean.setCityName(geocodeBean.getDistrictName());
                geocodeBean.setCityId(geocodeBean.getDistrictId());
            }
            // The district is cleared before saving, and GeoChangedEvent tells other listeners to
            // read the new geocode.
            geocodeBean.setDistrictName("");
            mSharePreferenceUtil.saveGeocode(geocodeBean);
            EventBus.getDefault().post(new GeoChangedEvent());
        }
    }

    @Override
    public void setSpaceLabels(List<Label> spaceLabels) {
        // The labels slot is made on demand at index 6, or the list end if shorter, and refreshed
        // in place.
        if(itemSeven == null) {
            itemSeven = createCustomItem(itemSeven, 10821103, 6);
        }
        itemSeven.getCustomItem().mObject = spaceLabels;
        int index = homeItems.indexOf(itemSeven);
        adapter.notifyItemChanged(index);
    }

    @Override
    public void setStyle(StyleResult styleResult) {
        if (styleResult != null) {
            // The style is kept for the next recommendation request and saved for later launches.
            mStyle = styleResult.getInterestValues();
            mSharePreferenceUtil.setStyle(mStyle);
        }
    }

    @Override
    public void setDailyRecmd(DailyRecmdResult dailyRecmdResult) {
        // The header slot is put at index 0, and the list is refreshed in full because every row
        // shifts down.
        if(headerItem==null) {
            headerItem = createCustomItem(headerItem,10821100, 0);
        }
        headerItem.getCustomItem().mObject = dailyRecmdResult;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showProgress() {
        // The progress bar may be null before onCreateView or after the view is gone, so both
        // toggles check it.
        if(progressBar!=null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        if(progressBar!=null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
