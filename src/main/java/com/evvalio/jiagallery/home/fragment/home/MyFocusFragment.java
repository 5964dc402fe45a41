/*
 * Shows a vertical list of feed items that comes from the presenter's recommend-list request, with
 * an empty state whose button opens a designer list. onCreateView binds NewHomeListAdapter over
 * homeItems and asks for the first page. The presenter calls getCommendListJson to build each
 * request and passes the result to setRecommendListResult, or calls setFailureView when it fails.
 * pageIndex is reset by refresh, which runs on a LoginFreshEvent posted through EventBus and
 * whenever an activity started from here returns. Each non-empty page advances it, page 0 replaces
 * the list and later pages append.
 */
package com.evvalio.jiagallery.home.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.JiaChannel;
import com.selsavex.android.data.entity.home.FocusListResult;
import com.selsavex.android.data.entity.home.HomeItem;
import com.selsavex.android.data.entity.home.HomeMultiItem;
import com.selsavex.android.data.entity.home.HomeStyleLabelResult;
import com.selsavex.android.domain.home.homepage.ISpaceLabelPresenter;
import com.selsavex.android.domain.home.homepage.SpaceLabelPresenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designer.DesignerRecmdListActivity;
import com.evvalio.jiagallery.home.fragment.home.adapter.NewHomeListAdapter;
import com.evvalio.jiagallery.home.fragment.home.events.LoginFreshEvent;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.JiaProgressBar;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Passes itself to the adapter as its ActivityStarter through setStarter in onCreateView.
 */
public class MyFocusFragment extends BaseFragment implements ISpaceLabelPresenter.ISpaceLabelView, NewHomeListAdapter.ActivityStarter {


    private RecyclerView recyclerView;
    private NewHomeListAdapter adapter;
    private SpaceLabelPresenter mPresenter;
    private boolean hasMore = true;
    /**
     * Index of the next page to request; 0 makes the next result replace homeItems.
     */
    private int pageIndex = 0;
    /**
     * Shared by reference with the adapter, so every change must be followed by a notify call.
     */
    private List<HomeMultiItem> homeItems = new ArrayList<>();
    private JiaProgressBar progressBar;

    /**
     * Built in onCreateView and attached to the adapter only when there are no items.
     */
    private View emptyView;

    public static MyFocusFragment newInstance() {
        MyFocusFragment fragment = new MyFocusFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        mPresenter = new SpaceLabelPresenter();
        mPresenter.setView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.layout_recycler_only, container, false);
        recyclerView = ((RecyclerView) v.findViewById(R.id.recycler_view));
        recyclerView.setHasFixedSize(false);
        recyclerView.setBackgroundResource(R.color.white);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.addItemDecoration(new SpacesItemDecoration(getContext()));
        // The adapter is given the string "follow_index" and setAttention(true); what it does with
        // them is decided inside NewHomeListAdapter.
        adapter = new NewHomeListAdapter(homeItems, "follow_index");
        adapter.setAttention(true);
        adapter.setStarter(this);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the page pageIndex now points at, which the previous result already
                // advanced.
                mPresenter.getRecommendList();
            }
        });

        adapter.bindToRecyclerView(recyclerView);
        mPresenter.getRecommendList();
        progressBar = (JiaProgressBar) v.findViewById(R.id.progressbar);

        // Inflated without a parent because setEmptyView attaches it later.
        emptyView = inflater.inflate(R.layout.layout_nofollow_user, null);
        emptyView.setBackgroundResource(R.color.white);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.emptyText);
        emptyText.setText("你还没有关注任何人");
        TextView buttonView = (TextView) emptyView.findViewById(R.id.button);
        buttonView.setText("去看看");
        buttonView.setVisibility(View.VISIBLE);
        buttonView.setBackgroundResource(R.drawable.bg_gradient_with_corner_round);
        // Tracks the tap and opens the designer list with request code 121; onActivityResult
        // refreshes on any return.
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                track.trackButton("lookup_follow_index_click");
                Intent intent = DesignerRecmdListActivity.getStartIntent(getContext());
                startActivityForResult(intent, 121);
            }
        });

        showProgress();
        return v;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Receives events of any type; only LoginFreshEvent triggers a reload from page 0.
     */
    @Subscribe
    public void onEvent(Object newMessageCountEvent) {
        if (newMessageCountEvent instanceof LoginFreshEvent) {
            refresh();
        }
    }

    /**
     * Resets to page 0 and requests again; the presenter check covers a call made before onCreate
     * has created it.
     */
    public void refresh() {
          pageIndex = 0;
        if (mPresenter != null) {
            mPresenter.getRecommendList();
        }
    }

    /**
     * Only scrolls back to the top; it does not reload.
     */
    public void requestAccordingCondition() {
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Gives the first item a 40-pixel top gap and every later item 87 pixels, in raw pixels with
     * no side offsets.
     */
    static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        Context mContext;

        public SpacesItemDecoration(Context context) {
            this.mContext = context;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = parent.getChildLayoutPosition(view) > 0 ? 87 : 40;
        }

    }

    @Override
    public void showProgress() {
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

    /**
     * Resets paging without issuing a request.
     */
    public void onRefreshBegin(PtrFrameLayout frame) {
        hasMore = true;
        pageIndex = 0;
    }

    @Override
    public String getAppVersion() {
        return Util.getVersionName(getActivity());
    }

    @Override
    public String getChannel() {
        return JiaChannel.getChannelName();
    }

    /**
     * This screen uses only the recommend list, so it supplies no label request.
     */
    @Override
    public String getHomeStyleLabelJson() {
        return null;
    }

    /**
     * user_id is added only when the stored id is non-empty, and device_id, app_version,
     * channel_code, page_index and page_size 20 are always sent.
     */
    @Override
    public String getCommendListJson() {
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(MainApplication.getInstance().getUserId_2())) {
            map.put("user_id", MainApplication.getInstance().getUserId_2());
        }
        map.put("device_id", Util.getDeviceId(getActivity()));
        map.put("app_version", getAppVersion());
        map.put("channel_code", getChannel());
        map.put("page_index", pageIndex);
        map.put("page_size", 20);

        return Util.objectToJson(map);
    }

    @Override
    public void setHomeStyleLabelResult(HomeStyleLabelResult result) {
    }

    /**
     * For example, with 40 items loaded and pageIndex 2, a 20-item page is inserted at positions
     * 40 to 59 and pageIndex becomes 3. On page 0 the list is cleared first even if the new page
     * is empty, and a null result leaves the list and pageIndex untouched.
     */
    @Override
    public void setRecommendListResult(FocusListResult result) {
        hideProgress();
        adapter.loadMoreComplete();
        int recommendListSize = 0;
        if (result != null) {
            // oldCount is read before the possible clear; on page 0 it is not used because
            // notifyDataSetChanged redraws everything.
            int oldCount = homeItems.size();
            if (pageIndex == 0) {
                homeItems.clear();
            }

            if (result.recommendList != null) {
                recommendListSize = result.recommendList.size();
            }

            if (recommendListSize > 0) {
                homeItems.addAll(getPackedItem(result.recommendList));
                if (pageIndex == 0) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyItemRangeInserted(oldCount, recommendListSize);
                }
                pageIndex++;
            } else {
                adapter.loadMoreEnd();
            }

        }


        // Runs for null results as well. The empty view is attached only while the fragment is
        // added, and it is hidden again once items exist.
        if (homeItems.isEmpty()) {
            adapter.notifyDataSetChanged();
            if (isAdded()) {
                adapter.setEmptyView(emptyView);
                emptyView.setVisibility(View.VISIBLE);
            }

        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * A failure shows the empty state only if nothing is loaded; items that are already shown
     * stay.
     */
    @Override
    public void setFailureView() {
        if (homeItems.isEmpty()) {
            adapter.notifyDataSetChanged();
            if (isAdded()) {
                adapter.setEmptyView(emptyView);
                emptyView.setVisibility(View.VISIBLE);
            }

        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFailedToast() {

    }

    /**
     * Wraps each HomeItem in a HomeMultiItem with two null extra fields, keeping their order; a
     * null or empty input gives an empty list.
     */
    private List<HomeMultiItem> getPackedItem(List<HomeItem> result) {
        List<HomeMultiItem> temp = new ArrayList<>();
        if (result != null && !result.isEmpty()) {
            Iterator<HomeItem> iterator = result.iterator();
            while (iterator.hasNext()) {
                HomeItem item = iterator.next();
                temp.add(new HomeMultiItem(item, null, null));
            }
        }
        return temp;
    }

    /**
     * Reloads from page 0 for every result, whatever the request or result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        refresh();
    }

    @Override
    protected String getPageId() {
        return "index_guanzhu";
    }
}
