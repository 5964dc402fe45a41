/*
 * Paged, read-only list of one user's diaries. The owner id and the designer flag come from the
 * arguments, the first page is requested as soon as the view is built, and later pages load as the
 * adapter reaches the end. Paging state lives in mPageIndex and mParams. setResponse advances the
 * page only after a full page arrives, so the next load-more request reuses params that are
 * already updated. A CheckInRefreshEvent on the event bus resets paging to the first page. The
 * fragment leaves the bus and detaches from the presenter in onDestroy.
 */
package com.evvalio.jiagallery.diary;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.data.entity.new_diary.DiaryListBean;
import com.selsavex.android.data.entity.new_diary.DiaryListResultBean;
import com.selsavex.android.domain.newdiary.CheckInDiaryListPresenter;
import com.selsavex.android.domain.newdiary.ICheckInDiaryListPresenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.listener.OnItemClickListener;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.ScrollAbleFragment;
import com.evvalio.jiagallery.diary.adapter.CheckInDiaryListAdapter;
import com.evvalio.jiagallery.diary.events.CheckInRefreshEvent;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.CheckInDiaryEmptyView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用户主页 / 设计师主页的“入住日记”页：只读地列出某个用户（owner_id）已发表的日记，点开进入详情。
 * 自己的日记（可编辑、可删除）见 CheckInDiaryListSwipeFragment。
 */
public class CheckInDiaryListFragment extends ScrollAbleFragment implements ICheckInDiaryListPresenter.ICheckInDiaryListView, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * A page shorter than this is treated as the last one.
     */
    private static final int DEFAULT_PAGE_SIZE = 10;

    private RecyclerView mRecyclerView;
    private CheckInDiaryListAdapter mAdapter;
    private CheckInDiaryListPresenter mPresenter;
    private CheckInDiaryEmptyView mEmptyView;
    /**
     * Shared by reference with the adapter, so changes here show only after notifyDataSetChanged.
     */
    private final List<DiaryListBean> records = new ArrayList<>();
    private HashMap<String, Object> mParams;
    /**
     * Zero-based index of the next page to request.
     */
    private int mPageIndex = 0;
    private String userId;
    private boolean isDesigner;

    public static CheckInDiaryListFragment newInstance(String userId, boolean isDesigner) {
        CheckInDiaryListFragment fragment = new CheckInDiaryListFragment();
        Bundle args = new Bundle(2);
        args.putString("userId", userId);
        args.putBoolean("isDesigner", isDesigner);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments the list falls back to the signed-in user's id.
        userId = getArguments() != null ? getArguments().getString("userId") : app.getUserId_2();
        isDesigner = getArguments() != null && getArguments().getBoolean("isDesigner", false);
        // The check keeps a rebuilt view from registering twice, because registration happens once
        // per view but unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        mPresenter = new CheckInDiaryListPresenter();
        mPresenter.setView(this);
        View view = inflater.inflate(R.layout.fragment_diary_list, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        mEmptyView = new CheckInDiaryEmptyView(getActivity());
        mEmptyView.setShowType(0, false);
        mAdapter = new CheckInDiaryListAdapter(records, getActivity());
        mAdapter.setActivityType(CheckInDiaryListAdapter.TYPE_ALL);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                DiaryListBean bean = (DiaryListBean) adapter.getItem(position);
                if (bean == null || TextUtils.isEmpty(bean.getId())) return;
                // Diary type 1 opens the whole-course detail; every other type opens the live
                // diary detail, tagged with whether it came from a designer card or a user card.
                if (bean.getDiaryType() == 1) {
                    startActivity(WholeCourseDiaryDetailActivity.getStartIntent(getActivity(), bean.getId()));
                } else {
                    startActivity(NewLiveDiaryDetailActivity.getStartIntent(getContext(), bean.getId())
                            .putExtra("source_key", isDesigner ? "designer_card_detail" : "user_card_detail"));
                }
            }
        });
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        initParams();
        mPresenter.getMineDiaryListData(Util.objectToJson(mParams));
        return view;
    }

    private void initParams() {
        mParams = new HashMap<>();
        mParams.put("page_index", mPageIndex);
        mParams.put("owner_id", userId);
        mParams.put("page_size", DEFAULT_PAGE_SIZE);
    }

    @Override
    public void setResponse(DiaryListResultBean result) {
        mAdapter.loadMoreComplete();
        if (result.isSuccess()) {
            if (result.getRecords() == null || result.getRecords().isEmpty()) {
                // An empty first page clears earlier records, for example after a refresh event
                // when every diary is gone; an empty later page only ends loading.
                if (mPageIndex == 0) {
                    records.clear();
                    mAdapter.notifyDataSetChanged();
                }
                mAdapter.loadMoreEnd();
            } else {
                // Page 0 replaces the list, so a refresh does not append copies of earlier pages.
                if (mPageIndex == 0) {
                    records.clear();
                }
                records.addAll(result.getRecords());
                mAdapter.notifyDataSetChanged();
                // With 10 per page, a response of 7 ends paging, while a response of 10 moves
                // mPageIndex from 0 to 1 and rebuilds mParams so the next load-more asks for page
                // 1.
                if (result.getRecords().size() < DEFAULT_PAGE_SIZE) {
                    mAdapter.loadMoreEnd();
                } else {
                    mPageIndex++;
                    initParams();
                }
            }
        } else {
            mAdapter.loadMoreFail();
        }
        // The empty view is attached only when no records remain after the response has been
        // handled.
        if (mAdapter.getData().isEmpty()) mAdapter.setEmptyView(mEmptyView);
    }

    @Override
    public void setResponseFail(String msg) {
        // Only marks the load as failed; mPageIndex is unchanged, so a retry requests the same
        // page again.
        mAdapter.loadMoreFail();
        if (getActivity() != null) {
            Toast.makeText(getActivity(), msg + "", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public String getAppVersion() {
        return null;
    }

    @Override
    public void setFilterData(FilterResult data) {
    }

    @Override
    public void setResponseDelDiary(BaseResult baseResult) {
    }

    @Override
    public void onLoadMoreRequested() {
        // Sends mParams as setResponse last rebuilt them, which already hold the next page index.
        mPresenter.getMineDiaryListData(Util.objectToJson(mParams));
    }

    /** A released or saved diary reloads the list from its first page. */
    @Subscribe
    public void onEvent(CheckInRefreshEvent event) {
        // Records are not cleared here; they are replaced when the first page's response arrives.
        mPageIndex = 0;
        initParams();
        mPresenter.getMineDiaryListData(Util.objectToJson(mParams));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) mPresenter.setView(null);
    }

    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    @Override
    public String getTitle() {
        return "入住日记";
    }
}
