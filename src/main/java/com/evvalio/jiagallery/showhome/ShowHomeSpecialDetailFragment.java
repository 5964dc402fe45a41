/*
 * Shows one campaign's entries in a two-column staggered grid, loaded from a presenter ten at a
 * time. onViewCreated reads the campaign id and filter type from the arguments, wires the
 * adapter's like and load-more callbacks to the presenter, and asks for the first page. Each
 * request is built by getParams from campaignId, type and pageIndex. The presenter answers through
 * setShowHomeList, which fills the adapter and moves pageIndex on to the next page. A
 * SpecialPostEvent on the default EventBus reloads from page 0, but only when type is 2; like
 * calls carry the JSON from getVoteJson.
 */
package com.evvalio.jiagallery.showhome;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selsavex.android.data.Ext;
import com.selsavex.android.data.entity.showhome.ShowHomeEntity;
import com.selsavex.android.data.entity.showhome.ShowHomeSearchResult;
import com.selsavex.android.data.entity.showhome.ShowHomeSpecialDetailResult;
import com.selsavex.android.data.entity.showhome.VoteResult;
import com.selsavex.android.domain.showhome.IShowHomeSpecialDetailPresenter;
import com.selsavex.android.domain.showhome.ShowHomeSpecialDetailPresenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.loadmore.LoadMoreView;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.showhome.adapter.ShowHomeSpecialAdapter;
import com.evvalio.jiagallery.showhome.events.SpecialPostEvent;
import com.evvalio.jiagallery.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShowHomeSpecialDetailFragment extends BaseFragment implements IShowHomeSpecialDetailPresenter.IShowHomeSpecialDetailView {
    private RecyclerView mRecyclerView;
    private ShowHomeSpecialAdapter mQuickAdapter;
    private ShowHomeSpecialDetailPresenter mDetailPresenter;
    private String campaignId;
    /**
     * Filter type sent as filter_type. It keeps 1 only if there are no arguments; with arguments
     * that lack the key, Bundle.getInt gives 0.
     */
    private int type = 1;
    /**
     * Index of the next page to request. setSearchResult sets it to the page the server returned
     * and adds one.
     */
    private int pageIndex = 0;

    public static ShowHomeSpecialDetailFragment newInstance(String id, int filterType) {
        ShowHomeSpecialDetailFragment fragment = new ShowHomeSpecialDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("campaign_id", id);
        bundle.putInt("type", filterType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Takes Object, so every event posted on the default bus arrives here; all but
     * SpecialPostEvent in type 2 are ignored.
     */
    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof SpecialPostEvent && type == 2) {
            // Reset before getParams so the request asks for page 0, and setSearchResult then
            // clears the list instead of appending.
            pageIndex = 0;
            mRecyclerView.scrollToPosition(0);
            mDetailPresenter.getShowHomeList(getParams());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_recycler_only, container, false);
        // Padding values are raw pixels, not dp.
        view.setPadding(26, 0, 26, 0);
        view.setBackgroundResource(R.color.white);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // The cast needs the RecyclerView's parent in layout_recycler_only to be a LinearLayout;
        // any other parent throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mQuickAdapter = new ShowHomeSpecialAdapter(R.layout.item_showhome_special_sample, new ArrayList<ShowHomeEntity>());
        mQuickAdapter.setZanListener(new ShowHomeSpecialAdapter.ZanListener() {
            @Override
            public void zan(ShowHomeEntity entity) {
                // The presenter call is picked from the entity's isHasSupported value at the
                // moment the adapter calls back.
                if(entity.isHasSupported()) {
                    mDetailPresenter.doLike(entity);
                } else {
                    mDetailPresenter.doNotLike(entity);
                }
            }
        });
        mQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Reuses the current pageIndex, which setSearchResult has already moved past the
                // last loaded page.
                mDetailPresenter.getShowHomeList(getParams());
            }
        });
        mQuickAdapter.bindToRecyclerView(mRecyclerView);
        mQuickAdapter.setLoadMoreView(new CsLoaderMoreView());
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(16);
        mRecyclerView.addItemDecoration(itemDecoration);
        // Arguments must be read before the first getParams call below, or the first request would
        // go out with a null campaign id and the default type.
        Bundle bundle = getArguments();
        if(bundle != null) {
            campaignId = bundle.getString("campaign_id");
            type = bundle.getInt("type");
        }
        mDetailPresenter = new ShowHomeSpecialDetailPresenter();
        mDetailPresenter.setView(this);
        mDetailPresenter.getShowHomeList(getParams());
        // The check stops a second register call, which EventBus rejects with an exception when
        // the subscriber is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Example: campaign id "c", type 2, pageIndex 0 gives a JSON object with those three values,
     * page_size 10 and the user id from app.
     */
    private String getParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("campaign_id", campaignId);
        map.put("filter_type", type);
        map.put("page_index", pageIndex);
        map.put("page_size", 10);
        map.put("user_id", app.getUserId_2());
        return Util.objectToJson(map);
    }

    @Override
    public void setShowHomeList(ShowHomeSearchResult result) {
        setSearchResult(result);
    }

    @Override
    public void setDetailInfo(ShowHomeSpecialDetailResult showHomeSpecialDetailResult) {

    }

    @Override
    public void setVoteState(VoteResult result) {

    }

    @Override
    public void doShare() {

    }

    @Override
    public String getVoteJson(ShowHomeEntity entity) {
        Map<String, Object> map = new HashMap<>();
        map.put("entity_type", entity.getSourceFrom());
        map.put("entity_id", entity.getSourceId());
        map.put("user_id", app.getUserId_2());
        map.put("device_token", Ext.getInstance().getDeviceId());
        return Util.objectToJson(map);
    }

    @Override
    public void navigateToLogin() {

    }

    @Override
    public void showFailedToast() {
        // Only a load-more request in progress switches the footer to its failed state; a failed
        // first-page request leaves the footer alone.
        if (mQuickAdapter != null && mQuickAdapter.isLoading()) {
            mQuickAdapter.loadMoreFail();
        }
    }

    @Override
    public void hideProgress() {
        if(progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * Trace with 25 total records: page 0 with 10 records clears the list, adds 10, redraws
     * everything and sets pageIndex to 1. Page 2 with 5 records grows the list from 20 to 25,
     * inserts (20, 5), ends load-more since 25 >= 25, and sets pageIndex to 3.
     */
    private void setSearchResult(ShowHomeSearchResult result) {
        pageIndex = result.getPageIndex();
        // pageIndex is already updated here even when the view is gone, so a later request still
        // asks for the next page.
        if (mQuickAdapter == null) {
            return;
        }

        mQuickAdapter.loadMoreComplete();
        // The cast holds because the adapter was built with an ArrayList. The adapter's own list
        // is edited in place, so the notify calls below are what refresh the view.
        ArrayList<ShowHomeEntity> list = (ArrayList<ShowHomeEntity>) mQuickAdapter.getData();
        if (this.pageIndex == 0) {
            list.clear();
        }

        int start = list.size();

        // With null records nothing is redrawn and load-more is not ended, but pageIndex still
        // advances.
        if(result.getRecords() != null){
            list.addAll(result.getRecords());
            int end = list.size();

            if (this.pageIndex == 0) {
                mQuickAdapter.notifyDataSetChanged();
            } else {
                // Inserts end-start rows starting at position start. For example, 10 existing
                // rows plus 10 new ones gives notifyItemRangeInserted(10, 10).
                mQuickAdapter.notifyItemRangeInserted(start, end - start);
            }

            if (end >= result.getTotalRecords()) {
                mQuickAdapter.loadMoreEnd();
            }
        }
        this.pageIndex++;
    }

    /**
     * Maps the adapter's loading, failed and ended footer states to views in
     * quick_view_load_more4.
     */
    static class CsLoaderMoreView extends LoadMoreView {

        @Override
        public int getLayoutId() {
            return R.layout.quick_view_load_more4;
        }

        @Override protected int getLoadingViewId() {
            return R.id.load_more_loading_view;
        }

        @Override protected int getLoadFailViewId() {
            return R.id.load_more_load_fail_view;
        }

        @Override protected int getLoadEndViewId() {
            return R.id.load_more_load_end_view;
        }
    }
    /**
     * Gives every item space pixels on all four sides.
     */
    static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;

            // Extra top margin for the first row
            if (parent.getChildAdapterPosition(view) < 2) {
                outRect.top = 60;
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onViewCreated so the bus holds no reference to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
