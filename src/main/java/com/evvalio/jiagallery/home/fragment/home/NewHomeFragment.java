/*
 * Shows the home screen: a collapsing app bar with a banner carousel and three entry cards sits
 * above a two-tab pager, all inside a pull-to-refresh layout. onCreate links a NewHomePresenter to
 * this view and starts its province, home-data and geocode requests. The presenter reads its
 * request parameters back through getHomeParamJson and returns results to setHomeData, which fills
 * the banner and ends any refresh. The app bar's offset decides through canRefresh whether a pull
 * may begin. curPosition tracks the selected tab, so page-tracking begin, close, forbid and allow
 * calls reach only the visible child.
 */
package com.evvalio.jiagallery.home.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.selsavex.android.data.JiaChannel;
import com.selsavex.android.data.entity.city.GeocodeResultBean;
import com.selsavex.android.data.entity.city.ProvinceCityResultBean;
import com.selsavex.android.data.entity.home.HomeDataResult;
import com.selsavex.android.data.entity.home.RecommendListResult;
import com.selsavex.android.data.entity.home.bean.BannerBean;
import com.selsavex.android.domain.home.homepage.INewHomePresenter;
import com.selsavex.android.domain.home.homepage.NewHomePresenter;
import com.selsavex.android.helper.BaseViewHolder;
import com.selsavex.android.track.ITrack;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designcase.DesignCaseIndexActivity;
import com.evvalio.jiagallery.home.fragment.home.adapter.BannerAdapter;
import com.evvalio.jiagallery.home.fragment.home.events.LoginFreshEvent;
import com.evvalio.jiagallery.inspiration.InspirationIndexActivity;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.showhome.ShowHomeIndexActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.CycleCirclePageIndicator;
import com.evvalio.jiagallery.widget.JiaProgressBar;
import com.evvalio.jiagallery.widget.NoScrollViewPager;
import com.evvalio.jiagallery.widget.refresh.PullToRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewHomeFragment extends BaseFragment implements PtrHandler,INewHomePresenter.INewHomeView {
    /**
     * Set by the app bar listener added in initView; it is true only while the bar is fully
     * expanded, and checkCanDoRefresh needs it before a pull may start.
     */
    boolean canRefresh = false;
    private NoScrollViewPager viewPager;
    private SlidingTabLayout mTabLayout;
    private AutoScrollViewPager banner;
    private BannerAdapter bannerAdapter;
    private PullToRefreshLayout refreshLayout;
    private JiaProgressBar progressBar;
    private BaseViewHolder mViewHolder;
    /**
     * Wrapper built by setOffsetChangedListener; it stores verticalOffset before passing the event
     * to the caller's listener.
     */
    private AppBarLayout.OnOffsetChangedListener offsetChangedListener;

    private CycleCirclePageIndicator indicator;
    private CardView bannerCardView;
    private INewHomePresenter presenter;
    /**
     * Last app bar offset seen by that wrapper; it is zero when expanded and negative while
     * collapsing, and refreshHomeFragment compares its magnitude with the total scroll range.
     */
    private int verticalOffset;
    AppBarLayout appBarLayout;

    public static NewHomeFragment newInstance() {
        return new NewHomeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so events reach this fragment for its whole
        // lifetime, not only while its view exists.
        EventBus.getDefault().register(this);
        presenter = new NewHomePresenter();
        // The view must be set before the requests below because every result comes back through
        // it; setHomeData returns early if the fragment is not yet added.
        presenter.setView(this);
        presenter.getProvinceCityList();
        presenter.getHomeData();
        presenter.getGeocode();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_new, container, false);
        mViewHolder = new BaseViewHolder(view);

        initView();
        return view;
    }

    private Adapter adapter;

    private void initView() {
        // Reads every view through mViewHolder, so it can run only after onCreateView has created
        // the holder.
        mViewHolder.setVisible(R.id.home_tab_progress, false);
        refreshLayout = (PullToRefreshLayout) mViewHolder.getView(R.id.refresh_layout);
        // Horizontal swipes go to the pager and banner instead of starting a pull.
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setPtrHandler(this);
        appBarLayout = (AppBarLayout) mViewHolder.getView(R.id.appbar);
        //获取appBarLayout运动状态，顶部、底部
        appBarLayout.addOnOffsetChangedListener(offsetChangedListener);

        viewPager = (NoScrollViewPager) mViewHolder.getView(R.id.viewpager);
        viewPager.setScanScroll(true);
        bannerCardView = (CardView) mViewHolder.getView(R.id.banner_cardview);
        // The banner card stays hidden until setBanners receives a non-empty list.
        bannerCardView.setVisibility(View.GONE);

        mTabLayout = (SlidingTabLayout) mViewHolder.getView(R.id.tabs);
        mTabLayout.setClickable(false);
        if (viewPager != null) {
            setupViewPager(viewPager);
            mTabLayout.setViewPager(viewPager);
            // curPosition starts at 1, so the recommended tab is highlighted at first.
            mTabLayout.setCurrentTab(curPosition);
            mTabLayout.onPageSelected(curPosition);
            int tabsCount = mTabLayout.getTabCount();
            // Clicking a title collapses the app bar before switching, so the chosen list opens
            // with the header scrolled away.
            for (int i = 0; i < tabsCount; i++) {
                // Copies the loop index into a local that the anonymous listener can capture.
                int pos = i;
                mTabLayout.getTitleView(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        appBarLayout.setExpanded(false);
                        mTabLayout.setCurrentTab(pos);
                    }
                });
            }
        }

        banner = (AutoScrollViewPager) mViewHolder.getView(R.id.banner);
        // The banner advances every 3000 ms, stops when touched, and slides four times slower than
        // its default duration.
        banner.setInterval(3000L);
        banner.setStopScrollWhenTouch(true);
        banner.setScrollDurationFactor(4.0);
        RelativeLayout layout = (RelativeLayout) banner.getParent();
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        // The height keeps a 4.2:1 ratio to the screen width: 1080 px wide gives (int)(1080 / 4.2)
        // = 257 px, and the parent RelativeLayout gets the same height.
        params.height = (int) (getResources().getDisplayMetrics().widthPixels / 4.2f);
        layout.getLayoutParams().height = params.height;
        banner.setLayoutParams(params);
        // The adapter starts with no data; setBanners supplies the list once home data arrives.
        bannerAdapter = new BannerAdapter(getActivity(), null);
        banner.setAdapter(bannerAdapter);
        indicator = (CycleCirclePageIndicator) mViewHolder.getView(R.id.banner_indicator);
        indicator.setViewPager(banner);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when expanded and negative as the bar collapses, so refresh is
                // allowed only at full expansion.
                canRefresh = verticalOffset >= 0;
            }
        });

        mViewHolder.setOnClickListener(R.id.case_card, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each card click logs a named button event through the inherited track before
                // opening its index activity.
                track.trackButton("index_design_case_click");
                Intent intent = new Intent(getContext(), DesignCaseIndexActivity.class);
                startActivity(intent);
            }
        });

        mViewHolder.setOnClickListener(R.id.showhome_card, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                track.trackButton("index_show_home_click");
                Intent intent = new Intent(getContext(), ShowHomeIndexActivity.class);
                startActivity(intent);
            }
        });

        mViewHolder.setOnClickListener(R.id.inspiration_card, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                track.trackButton("index_inspiration_click");
                Intent intent = new Intent(getContext(), InspirationIndexActivity.class);
                startActivity(intent);
            }
        });
    }

    private void setupViewPager(ViewPager viewPager) {
        // Uses the child fragment manager, so the pages belong to this fragment rather than the
        // activity.
        adapter = new Adapter(getChildFragmentManager());

        // Pages already restored by the child fragment manager are reused so the list matches the shown pages.
        Fragment focusPage = getChildFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":0");
        // The tags follow the "android:switcher:<pager id>:<index>" form that FragmentPagerAdapter
        // uses: index 0 is the following page and index 1 the recommended page.
        Fragment homePage = getChildFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":1");
        adapter.addFragment(focusPage != null ? focusPage : MyFocusFragment.newInstance(), "关注");
        adapter.addFragment(homePage != null ? homePage : HomeFragment.newInstance(), "推荐");
        // Page 0 starts with tracking forbidden because the pager opens on page 1.
        try {
            ((ITrack) adapter.getItem(0)).forbidTrack();
        } catch (ClassCastException e) {
            new ClassCastException("this fragment must implement ITrack!");
        }
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setUpIndicationSize(mTabLayout, position);
                // On a real change, the old page is closed and its tracking forbidden before the
                // new page begins and is allowed; only then does curPosition move. Reselecting the
                // same page changes no tracking state.
                if (curPosition != position) {
                    ((ITrack) adapter.getItem(curPosition)).pageClose();
                    ((ITrack) adapter.getItem(curPosition)).forbidTrack();
                    ((ITrack) adapter.getItem(position)).pageBegin();
                    ((ITrack) adapter.getItem(position)).allowTrack();
                    curPosition = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on the recommended tab, matching the initial curPosition of 1.
        viewPager.setCurrentItem(1);
        // Posts the tab-1 styling again through the tab layout's queue after 1000 ms.
        mTabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                setUpIndicationSize(mTabLayout, 1);
                mTabLayout.postInvalidate();
            }
        }, 1000);

    }

    /**
     * Each of these four overrides calls the base method and then forwards the same call to the
     * child at curPosition, so only the visible tab records page views. Any exception is printed
     * and ignored, for example a NullPointerException when the call comes before onCreateView has
     * built the adapter.
     */
    @Override
    public void pageBegin() {
        super.pageBegin();
        try {
            ((ITrack) adapter.getItem(curPosition)).pageBegin();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void pageClose() {
        super.pageClose();
        try {
            ((ITrack) adapter.getItem(curPosition)).pageClose();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void forbidTrack() {
        super.forbidTrack();
        try {
            ((ITrack) adapter.getItem(curPosition)).forbidTrack();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void allowTrack() {
        super.allowTrack();
        try {
            ((ITrack) adapter.getItem(curPosition)).allowTrack();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected String getPageId() {
        // Page identifier that the tracking in BaseFragment reports for this screen.
        return "tab_faxian";
    }

    /**
     * Index of the tab that currently owns tracking; it starts at 1 and only onPageSelected
     * changes it.
     */
    private int curPosition = 1;

    /**
     * Because the parameter type is Object, this subscriber receives every posted event type; the
     * instanceof check picks out LoginFreshEvent.
     */
    @Subscribe
    public void onEvent(Object object) {

        if (object instanceof LoginFreshEvent) {
            LoginFreshEvent loginFreshEvent = (LoginFreshEvent) object;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void showProgress() {
        // Both progress methods do nothing while progressBar is null.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull starts only when the app bar is fully expanded and the library's default check
        // finds the content scrolled to its top.
        if (canRefresh) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        } else {
            return false;
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A pull reloads the home data (banners) and the visible tab's list; setHomeData or
        // setHomeDataFailure later calls refreshComplete to end the pull.
        presenter.getHomeData();
        int position = viewPager.getCurrentItem();
        Fragment fragment = adapter.getItem(position);
        // The page index decides the cast: 0 is MyFocusFragment and 1 is HomeFragment.
        if (position == 0) {
            ((MyFocusFragment) fragment).refresh();
        } else if (position == 1) {
            ((HomeFragment) fragment).refresh();
        } else if (position == 0) {
            ((HomeLabelFragment) fragment).refresh();
        }
    }

    /**
     * addFragment appends pages and titles in pairs, so both lists keep the same length and index;
     * getItem returns the stored instance and never creates one.
     */
    static class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }

    /**
     * Enlarges the selected title to the layout's text size plus 0.1 px and fakes bold, and resets
     * every other title to the base size and normal weight. The parameters shadow the fields, so
     * the passed position decides, not the field curPosition.
     */
    private void setUpIndicationSize(SlidingTabLayout mTabLayout, int curPosition) {
        int tabCount = mTabLayout.getTabCount();
        for (int j = 0; j < tabCount; j++) {
            TextView tv = mTabLayout.getTitleView(j);
            if (curPosition == j) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTabLayout.getTextsize() + 0.1));
                tv.getPaint().setFakeBoldText(true);
            } else {
                tv.getPaint().setFakeBoldText(false);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabLayout.getTextsize());
            }
        }
        mTabLayout.postInvalidate();
    }

    @Override
    public void showFailedToast() {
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
    public String getCommendListJson() {
        return null;
    }
    @Override
    public void setHomeData(HomeDataResult homeDataResult, boolean fromMy) {
        // Results can arrive after the fragment is detached; isAdded keeps the views untouched
        // then.
        if (!isAdded()) {
            return;
        }
        if (homeDataResult != null) {
            hideProgress();
        }

        // Even a null result makes the layout visible and reaches refreshComplete, so a running
        // pull always ends.
        if (refreshLayout.getVisibility() == View.GONE) {
            refreshLayout.setVisibility(View.VISIBLE);
        }
        if (homeDataResult != null) {
            mViewHolder.setGone(R.id.iv_reward_tip, homeDataResult.showAwardLabel);
        }
        refreshLayout.refreshComplete();
        if (homeDataResult != null) {
            setBanners(homeDataResult.bannerList);
        }
    }


    private void setBanners(List<BannerBean> bannerBeans) {
        // A non-empty list shows the card and sets the offscreen limit to the banner count, so
        // every page is kept. More than one banner shows the indicator and starts auto-scroll; a
        // single banner hides the indicator and stops it. A null or empty list hides the card.
        if (bannerBeans != null && bannerBeans.size() > 0) {
            bannerCardView.setVisibility(View.VISIBLE);
                banner.setOffscreenPageLimit(bannerBeans.size());
                bannerAdapter.setBanners(bannerBeans);
                if (bannerBeans.size() > 1) {
                    indicator.setVisibility(View.VISIBLE);
                    banner.startAutoScroll();
                } else {
                    indicator.setVisibility(View.GONE);
                    banner.stopAutoScroll();
                }
        } else {
            bannerCardView.setVisibility(View.GONE);
        }
        banner.setCurrentItem(1);
        indicator.postInvalidate();
    }

    @Override
    public void setRecommendListResult(RecommendListResult result) {

    }

    @Override
    public void setBibleData() {

    }

    @Override
    public void setHomeDataFailure() {
        // On failure the pull animation still ends; banners and visibility stay as they were.
        refreshLayout.refreshComplete();
    }

    @Override
    public String getHomeParamJson() {
        // Platform, version, channel, device id and IP are always sent. user_id is sent only when
        // the stored id is non-empty, and city only when an activity is attached and a city has
        // been chosen. The map is then serialized to JSON through Util.
        Map map = new HashMap();
        map.put("platform", "android");
        map.put("app_version", getAppVersion());
        map.put("channel_code", getChannel());
        map.put("device_id", Util.getDeviceId(getActivity()));
        if (!TextUtils.isEmpty(MainApplication.getInstance().getUserId_2())) {
            map.put("user_id", MainApplication.getInstance().getUserId_2());
        }
        map.put("user_ip", Util.getHostIp());
        if (getActivity() != null) {
            String userCity = JiaLocationManager.getInstance().getUserSelectCity(getActivity());
            if (!TextUtils.isEmpty(userCity)) {
                map.put("city", userCity);
            }
        }
        return Util.objectToJson(map);
    }

    @Override
    public String getGeocodeJson() {
        return null;
    }

    @Override
    public void saveProvinceCityList(ProvinceCityResultBean resultInfo) {

    }

    @Override
    public void saveGeocode(GeocodeResultBean geocodeResultBean) {

    }

    /**
     * Wraps the caller's listener so verticalOffset is stored before it runs. It may be called
     * before or after onCreateView (see initView). Each call made while the view exists adds a new
     * wrapper, and earlier wrappers are not removed.
     */
    public void setOffsetChangedListener(final AppBarLayout.OnOffsetChangedListener offsetChangedListener) {
        this.offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                NewHomeFragment.this.verticalOffset = verticalOffset;
                if (offsetChangedListener != null) {
                    offsetChangedListener.onOffsetChanged(appBarLayout, NewHomeFragment.this.verticalOffset);
                }
            }
        };
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(this.offsetChangedListener);
        }
    }

    /**
     * Expands the app bar and reloads the current tab: the recommended tab gets refresh and
     * requestAccordingCondition, the following tab only requestAccordingCondition. It needs
     * initView to have run, because viewPager, adapter and appBarLayout are used directly.
     */
    public void refreshHomeFragment() {
        int position = viewPager.getCurrentItem();
        Fragment fragment = adapter.getItem(position);
        if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            appBarLayout.setExpanded(true);
            if (position == 1) {
                ((HomeFragment) fragment).refresh();
                ((HomeFragment) fragment).requestAccordingCondition();
            } else {
                ((MyFocusFragment) fragment).requestAccordingCondition();
            }

        } else {
            appBarLayout.setExpanded(true);
            if (position == 1) {
                ((HomeFragment) fragment).refresh();
                ((HomeFragment) fragment).requestAccordingCondition();
            } else {
                ((MyFocusFragment) fragment).requestAccordingCondition();
            }
        }
    }
}
