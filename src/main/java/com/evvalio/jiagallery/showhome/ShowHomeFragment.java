/*
 * Builds the show-home feed screen on top of the list handled by ShowHomeListFragment, adding a
 * header with an auto-scrolling banner, a horizontal strip of special recommendations, and extra
 * cards placed into the feed. onCreate fires the presenter requests and the banner request. Their
 * results land in setResponse or in onApiSuccess/onApiFailed and are written into header views
 * that onViewCreated binds. The special-recommendation result is written to the home database on a
 * background thread. It is read back on the calling thread in onViewCreated, so the strip is
 * filled before the network answers. Pull-to-refresh and EventBus events re-run the requests.
 */
package com.evvalio.jiagallery.showhome;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.database.HomeDBUtil;
import com.selsavex.android.data.database.PO.HomeType;
import com.selsavex.android.data.entity.BannerResult;
import com.selsavex.android.data.entity.home.bean.BannerBean;
import com.selsavex.android.data.entity.showhome.CoverEntity;
import com.selsavex.android.data.entity.showhome.GoodHomeTeaEntity;
import com.selsavex.android.data.entity.showhome.ShowHomeCollectActResult;
import com.selsavex.android.data.entity.showhome.ShowHomeCustomEntity;
import com.selsavex.android.data.entity.showhome.ShowHomeMutilEntity;
import com.selsavex.android.data.entity.showhome.ShowHomeSpecialSampleEntity;
import com.selsavex.android.data.entity.showhome.ShowHomeSpecialSampleResult;
import com.selsavex.android.domain.showhome.IShowHomePresenter;
import com.selsavex.android.domain.showhome.ShowHomePresenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.selsavex.android.helper.LinearItemDecoration;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.fragment.home.adapter.BannerAdapter;
import com.evvalio.jiagallery.showhome.events.EventType;
import com.evvalio.jiagallery.showhome.events.LiveDiaryEvent;
import com.evvalio.jiagallery.showhome.events.PostEvent;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.CycleCirclePageIndicator;
import com.evvalio.jiagallery.widget.JiaProgressBar;
import com.evvalio.jiagallery.widget.recycler.MyRecyclerView;
import com.evvalio.jiagallery.widget.refresh.PullToRefreshLayout;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.HorizontalOverScrollBounceEffectDecorator;
import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.IOverScrollUpdateListener;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;
import me.everything.android.ui.overscroll.adapters.RecyclerViewOverScrollDecorAdapter;

import org.greenrobot.eventbus.Subscribe;

public class ShowHomeFragment extends ShowHomeListFragment implements IShowHomePresenter.IShowHomeView, View.OnClickListener,
        PtrHandler, OnApiListener {
    /**
     * Adapter of the horizontal special strip in the header; created by getSpecialAdapter in
     * onViewCreated and refilled by setSpecialResult.
     */
    BaseQuickAdapter specialAdapter;
    protected PullToRefreshLayout refreshLayout;
    private CycleCirclePageIndicator indicator;
    private AutoScrollViewPager banner;
    private BannerAdapter bannerAdapter;
    private CardView bannerCardView;
    protected MyRecyclerView headerRecyclerView;
    protected ShowHomePresenter presenter;
    protected JiaProgressBar progressBar;
    private View header;
    private View footView;

    /**
     * Overscroll offset of the strip, negative when pulled beyond its end, past which releasing
     * opens the special list.
     */
    private int Threshold =-100;

    /**
     * Feed card for the collect activity; null until the first collect-activity result, then kept
     * so later results update the same object in place.
     */
    private ShowHomeMutilEntity mCollectActEntity;
    private ShowHomeMutilEntity mHomeCustomEntity1;//首页自定义标签
    private ShowHomeMutilEntity mHomeCustomEntity2;

    /**
     * True while the strip is pulled beyond Threshold; the next update back at or above it
     * launches the list and clears the flag.
     */
    private boolean hasReachThreshold =false;

    public static ShowHomeFragment newInstance() {
        return new ShowHomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_showhome, container, false);
        // Inflated without a parent because showHomeAdapter.addHeaderView attaches it in
        // onViewCreated.
        header = inflater.inflate(R.layout.header_showhome_index, null, false);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ShowHomePresenter();
        // The view is set before the requests below so their results can be delivered back to this
        // fragment.
        presenter.setView(this);
        presenter.getShowHomeSpcialRecmd();
        presenter.getShowHomeCollectAct();//获取收藏活动
        getBanner();

        // Both custom cards are created once per fragment; insertMutilEntity moves them into place
        // each time the first page is built.
        mHomeCustomEntity1 = new ShowHomeMutilEntity(new ShowHomeCustomEntity(30));//自定义
        mHomeCustomEntity2 = new ShowHomeMutilEntity(new ShowHomeCustomEntity(40));//自定义
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setPtrHandler(this);
        // Horizontal drags on the banner and the strip are not taken as a pull-down.
        refreshLayout.disableWhenHorizontalMove(true);
        specialAdapter = getSpecialAdapter();
        bannerCardView = (CardView) header.findViewById(R.id.banner_cardview);
        // Stays hidden until onApiSuccess receives at least one banner.
        bannerCardView.setVisibility(View.GONE);
        banner = (AutoScrollViewPager) header.findViewById(R.id.banner);
        // Pages advance every 3000 ms; the duration factor of 4 makes each page animation four
        // times its default length.
        banner.setInterval(3000);
        banner.setStopScrollWhenTouch(true);
        banner.setScrollDurationFactor(4);

        RelativeLayout reOut = (RelativeLayout) banner.getParent();
        ViewGroup.LayoutParams lp = banner.getLayoutParams();
        lp.width = getResources().getDisplayMetrics().widthPixels;
        // Height is screen width divided by 4.2, e.g. 1080 px wide gives 257 px; the parent
        // RelativeLayout gets the same height so it wraps the banner exactly.
        lp.height = (int) (getResources().getDisplayMetrics().widthPixels / 4.2f);
        reOut.getLayoutParams().height = lp.height;
        banner.setLayoutParams(lp);

        // Starts with no banners; onApiSuccess supplies them through setBanners.
        bannerAdapter = new BannerAdapter(getActivity(), null);
        banner.setAdapter(bannerAdapter);

        indicator = (CycleCirclePageIndicator) header.findViewById(R.id.banner_indicator);
        indicator.setViewPager(banner);
        headerRecyclerView = (MyRecyclerView) header.findViewById(R.id.special_recyclerview);
        footView = header.findViewById(R.id.footview);
        header.findViewById(R.id.see_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ShowHomeSpecialListActivity.class);
                startActivity(intent);
            }
        });
        headerRecyclerView.addItemDecoration(new LinearItemDecoration(getResources(), R.color.white, R.dimen
                .padding_10, 0));
        headerRecyclerView.setAdapter(specialAdapter);

        OverScrollDecoratorHelper.setUpOverScroll(headerRecyclerView, 1);
        // This decorator's update listener drives the footer width and the pull-to-open gesture
        // below.
        HorizontalOverScrollBounceEffectDecorator decorator = new HorizontalOverScrollBounceEffectDecorator(new RecyclerViewOverScrollDecorAdapter(headerRecyclerView));
        decorator.setOverScrollUpdateListener(new IOverScrollUpdateListener() {
            @Override
            public void onOverScrollUpdate(IOverScrollDecor decor, int state, float offset) {
                decor.getView();
                System.out.println("overscroll:"+offset);
                // A negative offset means the strip is dragged past its last item; the footer
                // widens to 70% of the pull, e.g. offset -100 gives 70 px.
                if(offset < 0) {
                    footView.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams params  = (FrameLayout.LayoutParams) footView.getLayoutParams();
                    params.width = (int) (Math.abs(offset) * 0.7f);
                    footView.setLayoutParams(params);
                } else {
                    footView.setVisibility(View.GONE);
                }
                // pulling past the threshold and releasing opens the special list
                if(!(offset > 0)) {
                    // Example: the offset reaches -120, below -100, and sets the flag; as it
                    // bounces back to -50 or 0 the else branch starts the activity once and resets
                    // the flag. Positive offsets skip this block and leave the flag unchanged.
                    if (offset < Threshold) {
                        hasReachThreshold = true;
                    } else  {
                        if(hasReachThreshold) {
                            Intent intent = ShowHomeSpecialListActivity.getStartIntent(getContext());
                            startActivity(intent);
                        }
                        hasReachThreshold = false;
                    }
                }
            }
        });

        // The header becomes the first item of the feed adapter, so it scrolls with the list.
        showHomeAdapter.addHeaderView(header);
        progressBar = (JiaProgressBar) view.findViewById(R.id.progressbar);
        // The cached result is applied with fromCache true so it is not written back to the cache.
        ShowHomeSpecialSampleResult cacheSpecialResult = this.getCacheData(HomeType
                .getHomeShowhomeHeaderType(), 0, "", ShowHomeSpecialSampleResult.class);
        if (cacheSpecialResult != null) {
            setSpecialResult(cacheSpecialResult, true);
        }
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        // Only hides the progress bar when it is showing, so repeated calls are harmless.
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFailedToast() {
        // The pull header is closed on failure too, not only on success.
        refreshLayout.refreshComplete();
        super.showFailedToast();
    }

    @Override
    public void setResponse(Object result) {
        // Every presenter result ends the refresh animation; result types not handled here fall
        // through to the base list handling.
        refreshLayout.refreshComplete();
        if (result instanceof ShowHomeSpecialSampleResult) {
            setSpecialResult((ShowHomeSpecialSampleResult) result, false);
        } else if (result instanceof ShowHomeCollectActResult) {
            setCollectActResult((ShowHomeCollectActResult) result);
        } else {
            super.setResponse(result);
        }
    }

    @Override
    public String getUserId_2() {
        return MainApplication.getInstance().getUserId_2();
    }

    /**
     * Network results are serialized and cached under the header type with page 0 and an empty
     * label string, the same key onViewCreated reads. A null or empty record list hides the
     * strip's whole container.
     */
    private void setSpecialResult(ShowHomeSpecialSampleResult result, boolean fromCache) {
        if (!fromCache) {
            cacheListData(HomeType.getHomeShowhomeHeaderType(), 0, "", Util.objectToJson(result));
        }
        List<ShowHomeSpecialSampleEntity> list = result.getRecords();
        if (list == null || list.isEmpty()) {
            ((View) headerRecyclerView.getParent()).setVisibility(View.GONE);
        } else {
            ((View) headerRecyclerView.getParent()).setVisibility(View.VISIBLE);
            specialAdapter.setNewData(list);
        }
    }

    private void setCollectActResult(ShowHomeCollectActResult result) {
        if (result != null) {
            // The first result creates the card and inserts it at feed position 4 only when the
            // list already has more than 4 items. Otherwise insertMutilEntity places it on the
            // next first-page build. Later results update the existing card and refresh its row.
            if (mCollectActEntity == null) {
                mCollectActEntity = new ShowHomeMutilEntity(result.getShoeHomeCampaign());
                if (dataList.size() > 4)
                {
                    dataList.add(4, mCollectActEntity);
                    showHomeAdapter.notifyItemInserted(4);
                }
            } else {
                mCollectActEntity.setCollectActEntity(result.getShoeHomeCampaign());
                int index = dataList.indexOf(mCollectActEntity);
                showHomeAdapter.notifyItemChanged(index);
            }
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Refresh is allowed only when the content is scrolled to its top, as decided by the
        // library's default check.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Reloads the base feed and both header requests; the banner is not requested again.
        onRefresh();
        presenter.getShowHomeSpcialRecmd();
        presenter.getShowHomeCollectAct();
    }

    /**
     * Builds a click listener that opens the detail page for the item's id and its position in the
     * list.
     */
    public View.OnClickListener onClickListener(GoodHomeTeaEntity item, int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = GoodHomeTeaDetailActivity.getStartIntent(getActivity(), item.getId(), position);
                startActivity(intent);
            }
        };
    }

    @Override
    public String getImageUrl(GoodHomeTeaEntity item, int index) {
        // Each cover list element is cast to CoverEntity, and index must be within the list.
        return ((CoverEntity) item.getCoverList().get(index)).getCover();
    }

    @Override
    protected void cacheListData(final int type, final int pageIndex, final String
            labelListString, final String dataJason) {
        // Each call starts a new thread so the database write stays off the caller's thread. The
        // app version name is passed along with type, page and label string, the same values
        // getCacheData looks up.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HomeDBUtil.filterCache(type, Util.getVersionName(context), pageIndex,
                        dataJason, labelListString);
            }
        }).start();
    }

    @Override
    protected  <T> T getCacheData(int type, int pageIndex, String labelListString, Class<T> cacheClass) {
        String dataJson = HomeDBUtil.getFilterJason(type, Util.getVersionName
                (context), pageIndex, labelListString);
        // An empty or null string yields null; otherwise fastjson parses it into the requested
        // class.
        if (!TextUtils.isEmpty(dataJson)) {
            return JSON.parseObject(dataJson, cacheClass);
        }
        return null;
    }

    @Subscribe
    @Override
    public void onEvent(Object event) {
        // A PostEvent reloads the base feed, and a LiveDiaryEvent of type DEL re-requests the
        // index. Other events are ignored.
        if (event instanceof PostEvent) {
            super.onRefresh();
        } else if (event instanceof LiveDiaryEvent) {
            EventType type = ((LiveDiaryEvent) event).type;
            if (type == EventType.DEL) {
                presenter.showHomeIndexRequest();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void insertMutilEntity(int position) {
        super.insertMutilEntity(position);
        // Applies only to the first page. Each card is removed first so it never appears twice,
        // then inserted at a slot capped by the list size. For a 3-item feed: custom1 goes to 2
        // (size 4), the collect card to min(4,4)=4 (size 5), and custom2 to min(5,6)=5.
        if (pageIndex == 0) {
            if (mHomeCustomEntity1 != null) {
                dataList.remove(mHomeCustomEntity1);
                int tempPosition = Math.min(dataList.size(), 2);
                dataList.add(tempPosition, mHomeCustomEntity1);
            }
            if (mCollectActEntity != null) {
                dataList.remove(mCollectActEntity);
                int tempPosition = Math.min(dataList.size(), 4);
                dataList.add(tempPosition, mCollectActEntity);
            }
            if (mHomeCustomEntity2 != null) {
                dataList.remove(mHomeCustomEntity2);
                int tempPosition2 = Math.min(dataList.size(), 6);
                dataList.add(tempPosition2, mHomeCustomEntity2);
            }
        }
    }

    /**
     * Binds each special item to its cover (requested at 378 by 504), title, subtitle and reward
     * label. Tapping an item opens its detail page.
     */
    private BaseQuickAdapter<ShowHomeSpecialSampleEntity, BaseViewHolder> getSpecialAdapter() {
        return new BaseQuickAdapter<ShowHomeSpecialSampleEntity, BaseViewHolder>(R.layout.item_showhome_special, new
                ArrayList<ShowHomeSpecialSampleEntity>()) {
            @Override
            protected void convert(BaseViewHolder helper, final ShowHomeSpecialSampleEntity item) {
                if (item != null) {
                    JiaSimpleDraweeView image = (JiaSimpleDraweeView) helper.getView(R.id.cover_image);
                    image.setImageUrl(item.getCoverImage(), 378, 504);
                    helper.setText(R.id.special_title, item.getTitle());
                    helper.setText(R.id.sub_title, item.getSubTitle());
                    helper.convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = ShowHomeSpecialDetailActivity.getStartIntent(mContext, item
                                    .getId());
                            // Marks the detail page's origin as "show_list".
                            intent.putExtra("source_key", "show_list");
                            startActivity(intent);
                        }
                    });
                    // A status of 0 or more passes true to setGone and sets one text for status 1
                    // and another for any other value; -1 or below passes false.
                    if (item.getRewardStatus() > -1) {
                        helper.setGone(R.id.reward_status, true);
                        if (item.getRewardStatus() == 1) {
                            helper.setText(R.id.reward_status, "有奖征集");
                        } else {
                            helper.setText(R.id.reward_status, "正在征集");
                        }
                    } else {
                        helper.setGone(R.id.reward_status, false);
                    }
                }
            }
        };
    }

    public void getBanner() {
        String url = String.format("%s/hybrid/banner/list", "http://api.example/v1.2.4");
        // The POST body selects the showHome platform. Volley delivers both callbacks on the main
        // thread, so they can touch the header views directly.
        JsonRequest<BannerResult> request = new JsonRequest(Request.Method.POST, url, BannerResult.class, "{\"platform\": " +
        		"\"showHome\"}",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onApiFailed();
                    }
                }, new Response.Listener<BannerResult>() {
            @Override
            public void onResponse(BannerResult response) {
                onApiSuccess(response);
            }
        });
        // The request is sent through the shared Volley queue owned by NetworkManager.
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void onApiSuccess(Object result) {
        BannerResult response = (BannerResult) result;
        List<BannerBean> bannerList = response.getAdList();
        if (bannerList != null && bannerList.size() > 0) {
            bannerCardView.setVisibility(View.VISIBLE);
            // Keeps every banner page alive, so no page is recreated while auto-scrolling.
            banner.setOffscreenPageLimit(bannerList.size());
            bannerAdapter.setBanners(bannerList);
            // With one banner there is nothing to cycle, so the indicator is hidden and
            // auto-scroll stopped.
            if (bannerList.size() > 1) {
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
    public void onApiFailed() {
        // Any failed banner request hides the whole banner card.
        bannerCardView.setVisibility(View.GONE);
    }
}
