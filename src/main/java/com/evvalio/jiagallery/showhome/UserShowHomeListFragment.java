/*
 * Shows one owner's list of show-home posts under a header of owner stats, with a sort toggle,
 * pull-style refresh and paged loading. onRefresh fires two presenter requests, one for owner
 * stats whose body is getJson1 and one for the list, and the presenter answers through
 * setResponse. setResponse sends list pages to setSearchResult, which fills the adapter and
 * toggles the empty view, and sends owner stats to dealHeaderData, which fills the header counts.
 * pageIndex, inherited from the base class, is set before each list request and is one of the
 * fields getJson serializes, so it picks the page being asked for.
 */
package com.evvalio.jiagallery.showhome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.selsavex.android.data.entity.showhome.CoverEntity;
import com.selsavex.android.data.entity.showhome.GoodHomeTeaEntity;
import com.selsavex.android.data.entity.showhome.ShowHomeEntity;
import com.selsavex.android.data.entity.showhome.ShowHomeMutilEntity;
import com.selsavex.android.data.entity.showhome.ShowHomeOwnerResult;
import com.selsavex.android.data.entity.showhome.ShowHomeSearchResult;
import com.selsavex.android.domain.showhome.ShowHomePresenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.showhome.adapter.ShowHomeAdapter;
import com.evvalio.jiagallery.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class UserShowHomeListFragment extends ShowHomeBaseFragment implements  View.OnClickListener {

    protected ArrayList<ShowHomeMutilEntity> dataList;
    private RecyclerView recyclerView;
    private FloatingActionButton floatBtn;
    private String userId;
    /**
     * false sends sort_type "desc" and true sends "asc"; only the float button flips it.
     */
    private boolean isReverse = false;
    /**
     * Last page index the server reported; load-more asks for this plus one rather than pageIndex
     * plus one, since refresh and sort reset pageIndex to 0.
     */
    private int loadedPageIndex = 0;
    protected View header;
    protected View emptyView;
    protected View headLay;

    /**
     * Resets to page 0 so the next list result replaces the rows, because setSearchResult clears
     * on page 0, and re-requests both the owner stats and the list.
     */
    public void onRefresh() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        pageIndex = 0;
        showHomePresenter.showHomeIndexRequestWithOwner(getJson1());
        showHomePresenter.showSomeOneHomeListRequest();
    }

    /**
     * userId travels in the arguments bundle, is read back in onCreate and is sent as owner_id.
     */
    public static UserShowHomeListFragment newInstance(String userId) {
        UserShowHomeListFragment fragment = new UserShowHomeListFragment();
        Bundle bundle = new Bundle(1);
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_recyclerview_with_floatbtn, container, false);
    }

    /**
     * Both requests are sent from onViewCreated, once the view exists; setSearchResult and
     * dealHeaderData touch floatBtn, emptyView and headLay, so they rely on the view being built
     * before a response arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
        }
        showHomePresenter = new ShowHomePresenter();
        showHomePresenter.setView(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.color_main_background));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The header must exist before initData runs, because initData only attaches a non-null
        // header; owner_header is always returned here, so the header is always built.
        if (getHeaderViewResId() > 0) {
            header = getLayoutInflater(null).inflate(getHeaderViewResId(), null, false);
            initHeaderView();
        }
        initData();

        floatBtn = view.findViewById(R.id.float_btn);
        floatBtn.setImageDrawable(getResources().getDrawable(R.drawable.icon_sort));
        floatBtn.setVisibility(View.VISIBLE);

        // Sort toggle: flips the order and restarts at page 0 so the result replaces the list; the
        // owner stats are not requested again.
        floatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isReverse = !isReverse;
                recyclerView.scrollToPosition(0);
                pageIndex = 0;
                showHomePresenter.showSomeOneHomeListRequest();
            }
        });

        // Runs last, once recyclerView, the adapter, floatBtn and the header views are set,
        // because the responses it triggers touch all of them.
        onRefresh();
    }
    @Override
    public void onClick(View view) {

    }
    /**
     * Caches emptyView and headLay from the header; setSearchResult switches between them and
     * dealHeaderData writes into headLay.
     */
    public void  initHeaderView(){
        emptyView = header.findViewById(R.id.empty_layout);
        headLay = header.findViewById(R.id.head_layout);
        TextView tv = emptyView.findViewById(R.id.emptyText);
        tv.setText(R.string.no_show_home);
    }
    /**
     * The adapter's load-more callback asks for the page after the last one loaded, and the header
     * is added only while it has no parent, so it is never attached twice.
     */
    protected void initData() {
        dataList = new ArrayList<>();

                    showHomeAdapter = new ShowHomeAdapter(dataList);
            showHomeAdapter.setIsShowUser(false);
                showHomeAdapter.setListenerGenerator(this);
            showHomeAdapter.setEnableLoadMore(true);
            showHomeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Example: the last result reported page 2, so this asks for page 3 whatever
                    // pageIndex holds now.
                    pageIndex = loadedPageIndex + 1;
                    showHomePresenter.showSomeOneHomeListRequest();

                }

            }, recyclerView);

            if (header != null && header.getParent() == null) {
                showHomeAdapter.addHeaderView(header);
            }
        recyclerView.setAdapter(showHomeAdapter);
    }

    @Override
    public void showProgress() {
        // Forwards only when the parent fragment is this same class; in any other case nothing is
        // shown.
        Fragment fragment = getParentFragment();
        if(fragment != null&& fragment instanceof UserShowHomeListFragment){
            ((UserShowHomeListFragment) fragment).showProgress();
        }
    }

    @Override
    public void hideProgress() {
        Fragment fragment = getParentFragment();
        if(fragment != null&& fragment instanceof UserShowHomeListFragment){
            ((UserShowHomeListFragment) fragment).hideProgress();
        }
    }

    /**
     * Only marks load-more as failed on the adapter so its footer can offer a retry; no toast is
     * raised here.
     */
    @Override
    public void showFailedToast() {
            showHomeAdapter.loadMoreFail();
    }

    /**
     * List request body: for example pageIndex 2 with isReverse true gives page_index 2 and
     * sort_type "asc"; pageSize comes from the base class.
     */
    @Override
    public String getJson() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("page_index", pageIndex);
        maps.put("page_size", pageSize);
        maps.put("owner_id", userId);
        maps.put("user_id", MainApplication.getInstance().getUserId_2());
        maps.put("sort_type",isReverse?"asc":"desc");
        return Util.objectToJson(maps);
    }
    /**
     * Owner stats request body: the same owner and viewer ids with no paging or sort fields.
     */
    public String getJson1() {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("owner_id", userId);
        maps.put("user_id", MainApplication.getInstance().getUserId_2());
        return Util.objectToJson(maps);
    }
    @Override
    public String getTitle() {
        return "全部晒家";
    }
    @Override
    public String getUserId_2() {
            return MainApplication.getInstance().getUserId_2();

    }

    /**
     * Casts the cover at pos to CoverEntity, so pos must lie within the entity's cover list.
     */
    public String getImageUrl(GoodHomeTeaEntity entity, int pos) {
        return ((CoverEntity) entity.getCoverList().get(pos)).getCover();
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void setResponse(Object o) {
        if (o instanceof ShowHomeSearchResult) {
            // Stops the load-more footer before the page is applied, so a later loadMoreEnd in
            // setSearchResult can take effect.
            if (showHomeAdapter != null) {
                showHomeAdapter.loadMoreComplete();
            }
            setSearchResult((ShowHomeSearchResult) o);

        }else if(o instanceof ShowHomeOwnerResult) {
            dealHeaderData((ShowHomeOwnerResult) o);
        }else {
            super.setResponse(o);
        }
    }


    /**
     * Adopts the page index the server echoes back, clears the rows on page 0, appends the new
     * records and notifies the adapter.
     */
    public void setSearchResult(ShowHomeSearchResult searchResult) {
        pageIndex = searchResult.getPageIndex();
        loadedPageIndex = pageIndex;
        if (showHomeAdapter == null) {
            return;
        }
        ArrayList<ShowHomeMutilEntity> mDataList = (ArrayList<ShowHomeMutilEntity>) showHomeAdapter.getData();
        if (pageIndex == 0) {
            mDataList.clear();
        }
        int from = mDataList.size();
        if (searchResult.getRecords() != null) {
            for (ShowHomeEntity entity : searchResult.getRecords()) {
                mDataList.add(new ShowHomeMutilEntity(entity));
            }
            int current = mDataList.size();
            if (pageIndex == 0) {
                showHomeAdapter.notifyDataSetChanged();
            } else {
                // The header occupies adapter position 0, so rows are shifted by one: with 10 rows
                // and 10 new ones, 10 items are inserted starting at position 11.
                showHomeAdapter.notifyItemRangeInserted(from + 1, current - from);
            }

            // Example: 25 total records; once the rows reach 25, load-more is switched off.
            if (current >= searchResult.getTotalRecords()) {
                showHomeAdapter.loadMoreEnd();
            }
        }
        // Runs even when the page had no records, so an empty first page hides the sort button and
        // stats header and shows the empty view.
        if (mDataList.isEmpty()) {
            floatBtn.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            headLay.setVisibility(View.GONE);
        } else {
            floatBtn.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            headLay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each count is capped at 9999 for display, so 12345 votes shows "9999"; it writes into
     * headLay and so relies on initHeaderView having run.
     */
    public void dealHeaderData(ShowHomeOwnerResult result) {

        int showHomeCount = result.getShowHomeCount();
        if (showHomeCount > 9999) {
            showHomeCount = 9999;
        }
        ((TextView) headLay.findViewById(R.id.text_view_2)).setText( showHomeCount+"");

        int voteCount = result.getVoteTotal();
        if (voteCount > 9999) {
            voteCount = 9999;
        }
        ((TextView) headLay.findViewById(R.id.text_view_3)).setText(  voteCount+"");

        int collectCount = result.getCollectTotal();
        if (collectCount > 9999) {
            collectCount = 9999;
        }
        ((TextView) headLay.findViewById(R.id.text_view_4)).setText( collectCount+"");


    }

    public int getHeaderViewResId(){
        return R.layout.owner_header;
    }
}
