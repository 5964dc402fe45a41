/*
 * Shows the design-case home screen: a snapping row of top recommendations above a tab strip and a
 * pager of four case-list pages, all inside a pull-to-refresh layout. DesignCasePresenter fetches
 * filter data and top recommendations and answers through the view callbacks here. Top
 * recommendations are first shown from a local database cache, then replaced by the fetched
 * result, which is written back to the cache. EventBus events open the filter popup, trigger
 * refreshes or swap the filter data. A floating style-test image slides two thirds off the right
 * edge while content scrolls and slides back once scrolling has paused for 100 ms.
 */
package com.evvalio.jiagallery.home.fragment.designcase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.google.android.material.appbar.AppBarLayout;
import com.selsavex.android.data.database.HomeDBUtil;
import com.selsavex.android.data.entity.home.AnliListResult;
import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.data.entity.home.Label;
import com.selsavex.android.data.entity.home.ListReCommendResult;
import com.selsavex.android.data.entity.home.TopReCommendBean;
import com.selsavex.android.data.entity.home.TopReCommendResult;
import com.selsavex.android.data.entity.showhome.DesignCaseBannerResult;
import com.selsavex.android.domain.home.designcase.DesignCasePresenter;
import com.selsavex.android.domain.home.designcase.IDesignCasePresenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.selsavex.android.helper.LinearItemDecoration;
import com.selsavex.tjj.Attachment;
import com.nineoldandroids.animation.ObjectAnimator;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.LableDetailActivity;
import com.evvalio.jiagallery.home.events.EventCaseDetailTagClick;
import com.evvalio.jiagallery.home.events.EventClickDesignSelect;
import com.evvalio.jiagallery.home.events.EventDesignCaseRefresh;
import com.evvalio.jiagallery.home.events.EventDesignFilterChoose;
import com.evvalio.jiagallery.home.events.EventProgressHide;
import com.evvalio.jiagallery.home.events.EventSetCloneData;
import com.evvalio.jiagallery.home.fragment.mine.events.CityChangedEvent;
import com.evvalio.jiagallery.styletest.StyleTestActivity;
import com.evvalio.jiagallery.utils.PopWindowUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.NoScrollViewPager;
import com.evvalio.jiagallery.widget.SlideTabView;
import com.evvalio.jiagallery.widget.recycler.MyRecyclerView;
import com.evvalio.jiagallery.widget.recycler.StartSnapHelper;
import com.evvalio.jiagallery.widget.refresh.PullToRefreshLayout;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewDesignCaseFragment extends BaseFragment implements IDesignCasePresenter.DesignCaseView, PtrHandler, View.OnClickListener
    , DesignCaseContentListFragment.OnRecyclerScrollStateChangedListener{
    /**
     * Created in onCreate with this fragment as its view, so its callbacks can arrive only after
     * onCreate.
     */
    private DesignCasePresenter presenter;
    private ListReCommendResult mResult;
    private FilterResult mFilterResult;
    private PullToRefreshLayout refreshLayout;
    /**
     * 顶部推荐
     */
    private MyRecyclerView recyclerView;
    /**
     * tab页面切换
     */
    private SlideTabView tabLayout;
    private NoScrollViewPager viewPager;
    /**
     * Updated from the app bar offset: true only while the app bar is fully expanded. It gates
     * pull-to-refresh in checkCanDoRefresh.
     */
    boolean canRefresh = false;
    NestedScrollView mScrollView;
    AppBarLayout appBarLayout;
    /**
     * Row id under which the top-recommend JSON is written by cacheTopReCommend and read back by
     * getCacheData.
     */
    public static final int TOPCOMMEND_CACHE_ID = 1;
    private BaseQuickAdapter<TopReCommendBean, BaseViewHolder> mTopReCommendAdapter;
    private DesignCaseFragmentPagerAdapter pagerAdapter;
    private ObjectAnimator mAnimator2Left;
    private ObjectAnimator mAnimator2Right;
    /**
     * Last scrollY seen by the nested scroll listener, used to tell real movement from a callback
     * that reports the same position.
     */
    int mOldY;
    private ImageView styleTestImg;
    /**
     * startX and endX are the image's x before and after the slide, captured by the delayed
     * measuring runnable. Each animation starts only when the image is within 5 px of its starting
     * point.
     */
    int startX;
    int endX;
    /**
     * Slide distance in pixels, left at 0 until the delayed measurement runs.
     */
    private int mOfferx;
    /**
     * Runs the one-second delayed measurement and the debounced slide-back runnable.
     */
    Handler mHandler = new Handler();
    /**
     * Index of the page currently allowed to track. It starts at 0 and is changed only in
     * onPageSelected.
     */
    private int curPoi = 0;
    /**
     * Pages read by the pager adapter by position; setIndexResult replaces the whole list.
     */
    private ArrayList<DesignCaseContentListFragment> fragmentArrayList = new ArrayList<>();

    public static NewDesignCaseFragment newInstance() {
        return new NewDesignCaseFragment();
    }
    /**
     * Passed to PopWindowUtil when the filter window is shown; null until setShadowView is called.
     */
    private View shadow;

    public void setShadowView(View shadow) {
        this.shadow = shadow;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events still arrive while the view is
        // destroyed; onEvent guards against that.
        EventBus.getDefault().register(this);
        presenter = new DesignCasePresenter();
        presenter.setView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_designcaselist, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appBarLayout = (AppBarLayout) view.findViewById(R.id.appbar);
        mScrollView = (NestedScrollView) view.findViewById(R.id.nested_scroll_view);
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_layout);
        // Keeps horizontal swipes on the recommend row or the pager from starting a
        // pull-to-refresh.
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setPtrHandler(this);
        recyclerView = (MyRecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new LinearItemDecoration(getResources(), R.color.white, R.dimen.padding_10, 0));
        mTopReCommendAdapter = getTopReCommendAdapter();
        recyclerView.setAdapter(mTopReCommendAdapter);
        StartSnapHelper snapHelper = new StartSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        tabLayout = (SlideTabView) view.findViewById(R.id.tabs);
        viewPager = (NoScrollViewPager) view.findViewById(R.id.viewpager);
        styleTestImg = (ImageView) view.findViewById(R.id.image);
        styleTestImg.setOnClickListener(this);
        // Temporary unlabeled page. setIndexResult, called further down, clears it and adds the
        // four labeled pages.
        fragmentArrayList.add(DesignCaseContentListFragment.newInstance(null));
        viewPager.setOffscreenPageLimit(fragmentArrayList.size());
        // On a real page change, the old page is closed and stops tracking, and the new page
        // begins and is allowed to track, so only one page reports at a time. Reselecting the
        // current position does nothing.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != curPoi) {
                    fragmentArrayList.get(curPoi).pageClose();
                    fragmentArrayList.get(curPoi).forbidTrack();
                    fragmentArrayList.get(position).pageBegin();
                    fragmentArrayList.get(position).allowTrack();
                    curPoi = position;
                }
            }
        });
        pagerAdapter = new DesignCaseFragmentPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        initListener();
        // The cached result is passed with cache=true, so it is shown without being written back
        // to the database.
        TopReCommendResult cacheInfo = getCacheData(TOPCOMMEND_CACHE_ID, TopReCommendResult.class);
        if (cacheInfo != null) {
            setTopReCommendResult(cacheInfo, true);
        }
        // Results come back through setFilterResult and setTopReCommendResult; a fresh top result
        // replaces the cached one.
        presenter.getFilterData();
        presenter.getTopReCommend();
        setIndexResult();
        // The image is measured after a 1000 ms delay. Until then both animators are null, and
        // AnimBegin and AnimInit return at once.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int deviceWidth = Util.getDeviceWidth(MainApplication.getInstance());
                int x = (int) styleTestImg.getX();
                startX=x;
                int width = styleTestImg.getWidth();
                // The slide leaves one third of the image on screen. Example: width 1080, x 900,
                // image width 150 gives 1080 - 900 - 50 = 130, so the image ends at x 1030 with 50
                // px visible.
                mOfferx=deviceWidth - x - width * 1 / 3 ;
                endX=x+mOfferx;
                mAnimator2Right = ObjectAnimator.ofFloat(styleTestImg, "translationX", 0f, mOfferx);
                mAnimator2Left = ObjectAnimator.ofFloat(styleTestImg, "translationX", mOfferx, 0f);
            }
        }, 1000);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is fully expanded and negative as it
                // collapses.
                canRefresh = verticalOffset >= 0;
            }
        });
    }

    /**
     * Builds the four fixed tabs. Each label's index matches its list position and is compared
     * with curPoi, while its id differs from its index (the second tab has id 2, index 1). Pages
     * other than the current one start with tracking forbidden.
     */
    private void setIndexResult() {
        ArrayList<Label> listIndex = new ArrayList<>();
        Label label = new Label();
        label.setName("全部");
        label.setId(0);
        label.setIndex(0);
        label.setSource("design_case_index_list");
        Label label1 = new Label();
        label1.setName("商品优选");
        label1.setId(2);
        label1.setIndex(1);
        label1.setSource("design_case_product_list");
        Label label2 = new Label();
        label2.setName("小编推荐");
        label2.setId(1);
        label2.setIndex(2);
        label2.setSource("design_case_recommend_list");
        Label label3 = new Label();
        label3.setName("小户型");
        label3.setSource("design_case_small_list");
        label3.setId(5);
        label3.setIndex(3);
        listIndex.add(label);
        listIndex.add(label1);
        listIndex.add(label2);
        listIndex.add(label3);
        // Removes the placeholder page. The list must be filled before notifyDataSetChanged, so
        // the adapter's snapshot of the page count sees four pages.
        fragmentArrayList.clear();
        for (Label label4 : listIndex) {
            DesignCaseContentListFragment fragment = DesignCaseContentListFragment.newInstance(label4);
            fragment.setOnScrollListener(this);
            if (label4.getIndex() != curPoi) {
                fragment.forbidTrack();
            }
            fragmentArrayList.add(fragment);
        }
        tabLayout.initTab(listIndex, viewPager);
        pagerAdapter.notifyDataSetChanged();
        tabLayout.setIndex(curPoi);
        // A limit equal to the page count keeps every page alive, so the pageClose and pageBegin
        // calls in onPageSelected reach existing fragments.
        viewPager.setOffscreenPageLimit(fragmentArrayList.size());
    }

    /**
     * Starts the outward slide only when the image is at rest near startX and no slide is running,
     * so repeated scroll callbacks do not restart it midway.
     */
    private void AnimBegin() {
        if (mAnimator2Right == null) {
            return;
        }
        if (Math.abs(styleTestImg.getX() - startX) <= 5 && !mAnimator2Right.isRunning()) {
            mAnimator2Right.start();
        }
    }

    /**
     * Debounced: each call cancels the pending slide-back and reposts it 100 ms later, so the
     * image returns only after calls stop for 100 ms.
     */
    private void AnimInit() {
        if (mAnimator2Left == null) {
            return;
        }
        mHandler.removeCallbacks(mAnimInitRunnalbe);
        mHandler.postDelayed(mAnimInitRunnalbe, 100);
    }

    Runnable mAnimInitRunnalbe = new Runnable() {
        @Override
        public void run() {
            // Runs only when the image sits near endX, that is, after the outward slide has
            // finished.
            if (Math.abs(styleTestImg.getX() - endX) <= 5 && !mAnimator2Left.isRunning()) {
                mAnimator2Left.start();
            }
        }
    };

    private void initListener() {
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oi, int oj) {
                // A changed scrollY means content is moving, so the image slides out. The same
                // scrollY schedules the slide back.
                if (mOldY != scrollY) {
                    AnimBegin();
                } else {
                    AnimInit();
                }
                mOldY = scrollY;
            }
        });
    }

    /**
     * Receives every posted event type. The early return skips the three event types that touch
     * views once the view is gone.
     */
    @Subscribe
    public void onEvent(Object obj) {
        if (getView() == null && (obj instanceof EventDesignFilterChoose
                || obj instanceof EventCaseDetailTagClick || obj instanceof CityChangedEvent)) {
            return;
        }
        if (obj instanceof EventDesignFilterChoose) {
            // Jumps to the first tab, then autoRefresh leads to onRefreshBegin.
            viewPager.setCurrentItem(0);
            refreshLayout.autoRefresh();
        } else if (obj instanceof EventClickDesignSelect) {
            EventClickDesignSelect event = (EventClickDesignSelect) obj;
            PopWindowUtil.showDesignFilterWindow(getActivity(), event.getTag(), mFilterResult, shadow);
        } else if (obj instanceof EventCaseDetailTagClick) {
            // Tag clicks and city changes both expand the app bar and scroll the nested scroll
            // view before refreshing.
            appBarLayout.setExpanded(true);
            mScrollView.scrollTo(0, mScrollView.getMaxScrollAmount());
            refreshLayout.autoRefresh();
        } else if (obj instanceof CityChangedEvent) {
            appBarLayout.setExpanded(true);
            mScrollView.scrollTo(0,mScrollView.getMaxScrollAmount());
            refreshLayout.autoRefresh();
        } else if (obj instanceof EventSetCloneData) {
            EventSetCloneData eventSetCloneData = (EventSetCloneData) obj;
            // Replaces the filter data used by later filter popups with the data carried by the
            // event.
            mFilterResult = eventSetCloneData.getResule();
        } else if (obj instanceof EventProgressHide) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void setFilterResult(FilterResult result) {
        this.mFilterResult = result;
    }


    /**
     * refreshComplete runs first, even for a null result, so the refresh header always closes.
     * Only fetched results (cache=false) are serialized and stored.
     */
    @Override
    public void setTopReCommendResult(TopReCommendResult result, boolean cache) {
        refreshLayout.refreshComplete();
        if (result != null) {
            if (!cache) {
                cacheTopReCommend(Util.objectToJson(result));
            }
            mTopReCommendAdapter.setNewData(result.getRecords());
            mTopReCommendAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setListReCommendResult(ListReCommendResult result) {
        this.mResult = result;
    }

    @Override
    public void setDesignCaseBanner(DesignCaseBannerResult result) {

    }

    /**
     * Ends any running refresh so the header does not stay open after a failed request.
     */
    @Override
    public void onFailure() {
        hideProgress();
        refreshLayout.refreshComplete();
    }

    @Override
    public void onListReComendFailed() {

    }

    @Override
    public void setDesignCaseList(AnliListResult result, boolean clean, boolean hasMore) {

    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public String getUserId() {
        return MainApplication.getInstance().getUserId_2();
    }

    @Override
    public String getDeviceId() {
        return Util.getDeviceId(getActivity());
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    private class DesignCaseFragmentPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Count of pages still to report POSITION_NONE after the last notifyDataSetChanged.
         */
        private int mChildCount = 0;

        public DesignCaseFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        // Forces every page to be recreated once after notifyDataSetChanged
        @Override
        public int getItemPosition(Object object) {
            // Example: with four pages, the first four calls after a notify return POSITION_NONE.
            // Later calls fall back to the default answer.
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment instance held in the list, so the page the pager shows is the
            // same object used for tracking.
            return fragmentArrayList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentArrayList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentArrayList.get(position).getTitle();
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                     View content, View header) {
        // Pulling is allowed only when the app bar is expanded and the content itself can be
        // pulled down.
        if (canRefresh) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Reloads the top row, posts EventDesignCaseRefresh for other subscribers, and schedules
        // the image to slide back.
        presenter.getTopReCommend();
        EventBus.getDefault().post(new EventDesignCaseRefresh());
        AnimInit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image) {
            track.trackButton("design_case_list_style_click");
            startActivity(StyleTestActivity.getStartIntent(getActivity()));
        }
    }

    /**
     * Called by the content list pages when their lists start or stop scrolling; these drive the
     * same slide animations as the nested scroll view.
     */
    @Override
    public void startScrolling() {
        AnimBegin();
    }

    @Override
    public void stopScrolling() {
        AnimInit();
    }

    /**
     * Each cover loads at 328x442 and, when clicked, logs a click with the item id and opens
     * LableDetailActivity with that id and source "top_recommend".
     */
    private BaseQuickAdapter<TopReCommendBean, BaseViewHolder> getTopReCommendAdapter() {
        return new BaseQuickAdapter<TopReCommendBean, BaseViewHolder>(R.layout.item_designcaselist_top, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, final TopReCommendBean item) {

                if (item != null) {
                    JiaSimpleDraweeView imageView = (JiaSimpleDraweeView) helper.getView(R.id.cover_image);
                    imageView.setImageUrl(item.getCoverImageUrl(), 328, 442);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            track.trackButton("design_case_collection_click", new Attachment().putObjectId(String.valueOf(item.getId())));
                            Intent intent = LableDetailActivity.getIntent(getActivity(), item.getId());
                            intent.putExtra("source","top_recommend");
                            startActivity(intent);

                        }
                    });
                }
            }
        };
    }

    /**
     * Each call starts a new thread, so the database write happens off the calling thread.
     */
    protected void cacheTopReCommend(final String dataJason) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HomeDBUtil.topCommendCache(TOPCOMMEND_CACHE_ID, dataJason);
            }
        });
        thread.start();

    }

    /**
     * Reads the database on the calling thread. A null or empty JSON string gives null; otherwise
     * fastjson parses it into the given type.
     */
    protected <T> T getCacheData(int id, Class<T> type) {
        String dataJson = HomeDBUtil.getTopCommendJson(id);
        if (!TextUtils.isEmpty(dataJson)) {
            return JSON.parseObject(dataJson, type);
        }
        return null;
    }

    /**
     * Can be called before the view exists, hence the viewPager check. It returns to the first
     * tab, expands the app bar and resets that page.
     */
    public void resetView(){
        if (viewPager != null) {
            viewPager.setCurrentItem(0);
        }
        if (fragmentArrayList != null && !fragmentArrayList.isEmpty()) {
            DesignCaseContentListFragment fragment = fragmentArrayList.get(0);
            if (fragment != null) {
                appBarLayout.setExpanded(true);
                fragment.resetView();
            }
        }
    }
}
