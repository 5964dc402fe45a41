/*
 * Shows, in a vertical list, the records returned by the comment-by-user request for the logged-in
 * user, ten per page. onCreateView fills a parameter bean with the owner id, page index 0, page
 * size 10 and app version. It serializes the bean to JSON and asks the presenter for the first
 * page; the result comes back through setResponseCommend into dealResultData. The bean's page
 * index is the shared paging state: dealResultData advances it after each accepted page, and
 * onLoadMoreRequested resends the same bean, so each scroll to the end asks for the next page. Row
 * taps open a screen chosen by the record's entity type.
 */
package com.evvalio.jiagallery.interaction;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.listener.OnItemClickListener;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.comment.CommentActivity;
import com.evvalio.jiagallery.designcase.SnapableActivity;
import com.evvalio.jiagallery.diary.NewLiveDiaryDetailActivity;
import com.evvalio.jiagallery.interaction.adapter.InteractionAdapterCommend;
import com.evvalio.jiagallery.interaction.beans.InteractionBean;
import com.evvalio.jiagallery.interaction.beans.InteractionMessageResult;
import com.evvalio.jiagallery.interaction.beans.InteractionResultBean;
import com.evvalio.jiagallery.interaction.parambeans.InteractionParamsBbean;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.showhome.UserShowHomeDetailActivity;
import com.evvalio.jiagallery.strategy.StrategyDetailActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.InteractionEmptyView;

import java.util.List;

public class InteractionFragmentCommend extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, IInteractionPresenter.IInteractionView {

    private IInteractionPresenter mPresenter;

    private RecyclerView mRecyclerView;
    private InteractionAdapterCommend mAdapter;
    private InteractionEmptyView mEmptyView;

    private UserInfo mUserInfo;
    //喜欢、收藏、评论 区分
    private int mSelectIndex = 0;
    /**
     * Request parameters reused for every page request; after initBean only the page index
     * changes, in initData and dealResultData.
     */
    private InteractionParamsBbean mParamsBbean;

    private int mSize = 0;
    private int mFid = -1;


    /**
     * Create instances through this factory: onCreateView reads "fid" from getArguments() without
     * a null check, so a fragment built with the bare constructor fails there with a
     * NullPointerException.
     */
    public static InteractionFragmentCommend getInstance(int fid) {
        InteractionFragmentCommend fragment = new InteractionFragmentCommend();
        Bundle bundle = new Bundle();
        bundle.putInt("fid", fid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mFid = getArguments().getInt("fid");
        // User info must be read before initBean, which copies its user_id into the request, and
        // before initAdapter, whose isDesigner check reads its identity.
        mUserInfo = MainApplication.getInstance().getUserInfo();
        initBean();
        initPresenter();
        View view = inflater.inflate(R.layout.layout_recycler_only, container, false);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mEmptyView = new InteractionEmptyView(getActivity());

        initAdapter();
        //设置默认数据
        initData();
        // Runs only after the empty view and the adapter both exist, so neither null-guarded
        // branch in setShowType is skipped and both receive display type 0.
        setShowType(0);
        //设置点击监听
        initListener();
        // The first request goes out with page index 0, so its result replaces the adapter data
        // rather than appending to it.
        mPresenter.getCommendData(Util.objectToJson(mParamsBbean));
        return view;
    }

    /**
     * Needs mAdapter and mRecyclerView from initAdapter; one touch listener handles both whole-row
     * taps and taps on child views inside a row.
     */
    private void initListener() {
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Position i indexes the adapter's current data list, which holds the records
                // added by dealResultData.
                InteractionBean itemData = (InteractionBean) mAdapter.getData().get(i);
                Intent intent;
                // A record whose entity type is -1 opens nothing on a row tap.
                if (itemData.getEntityType() == -1) {
                    return;
                }
                // The entity type picks the target: 1, 4 and 15 each have their own detail screen,
                // and any other value falls through to the user show-home detail screen. Type 4
                // passes the id as a number; the others pass it as a string.
                if (itemData.getEntityType() == 1) {
                    intent = SnapableActivity.getStarIntent(getActivity(), itemData.getEntityId() + "", 0);
                } else if (itemData.getEntityType() == 4) {
                    intent = StrategyDetailActivity.getStartIntent(getActivity(), itemData.getEntityId());
                } else if (itemData.getEntityType() == 15) {
                    intent = NewLiveDiaryDetailActivity.getStartIntent(getActivity(), itemData.getEntityId() + "");
                } else {
                    intent = UserShowHomeDetailActivity.getStartIntent(getActivity(), itemData.getEntityId() + "");
                }
                startActivity(intent);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                InteractionBean itemData = (InteractionBean) mAdapter.getData().get(i);
                // Only the view with id tv_reply reacts; taps on other child views do nothing.
                if (view.getId() == R.id.tv_reply) {
                    Intent intent;
                    if (itemData.getEntityType() == 1) {
                        intent = SnapableActivity.getStarIntent(getActivity(), itemData.getEntityId() + "", 0);
                    } else if (itemData.getEntityType() == 4) {
                        intent = StrategyDetailActivity.getStartIntent(getActivity(), itemData.getEntityId());
                    } else if (15 == itemData.getEntityType()) {
                        Intent start = CommentActivity.getCommentIntent(getActivity(),
                                itemData.getEntityId() + "", "9", "");
                        startActivity(start);
                        getActivity().overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
                        return;
                    } else {
                        intent = UserShowHomeDetailActivity.getStartIntent(getActivity(), itemData.getEntityId() + "");
                    }
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds the request bean once per view creation; mUserInfo must already be set, since its
     * user_id becomes the owner id.
     */
    private void initBean() {
        mParamsBbean = new InteractionParamsBbean();
        mParamsBbean.setPageIndex(0);
        mParamsBbean.setPageSize(10);
        mParamsBbean.setOwnerId(mUserInfo.user_id);
        mParamsBbean.setAppVersion(Util.getVersionName(getActivity()));
    }

    private void initPresenter() {
        mPresenter = new InteractionPresenter();
        mPresenter.setView(this);
    }

    /**
     * True only when the app reports a logged-in state and the user's identity string equals "1".
     * The result is handed to both the empty view and the adapter.
     */
    public boolean isDesigner() {
        return MainApplication.getInstance().getLoginStatus() && "1".equals(mUserInfo.identity);
    }


    /**
     * Stores the display type and pushes it to the empty view and the adapter if they exist. Each
     * is null-checked because this can run before onCreateView has created them. Returns this so
     * the call can be chained onto getInstance.
     */
    public InteractionFragmentCommend setShowType(int index) {
        mSelectIndex = index;
        if (null != mEmptyView) {
            mEmptyView.setShowType(mSelectIndex, isDesigner());
        }
        //更改Adapter UI
        if (null != mAdapter) {
            mAdapter.setType(index);
        }
        return this;
    }

    private void initData() {
        mParamsBbean.setPageIndex(0);
    }

    /**
     * The adapter starts with null data; rows appear only after dealResultData calls setNewData.
     */
    private void initAdapter() {
        mAdapter = new InteractionAdapterCommend(null);
        mAdapter.setIsDesign(isDesigner());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.getCommendData(Util.objectToJson(mParamsBbean));
    }

    @Override
    public int getPageIndex() {
        return mParamsBbean.getPageIndex();
    }

    @Override
    public void setResponseNice(InteractionResultBean bean) {
        dealResultData(bean);
    }

    @Override
    public void setResponseCollect(InteractionResultBean bean) {
        dealResultData(bean);
    }

    @Override
    public void setResponseCommend(InteractionResultBean bean) {
        dealResultData(bean);
    }

    @Override
    public void setResponseMessage(InteractionMessageResult bean) {

    }

    @Override
    public void setResponseFail() {
        if (mAdapter.getItemCount() == 0) {
            mAdapter.setEmptyView(mEmptyView);
        }
        mAdapter.loadMoreFail();
    }

    //处理结果数据
    private void dealResultData(InteractionResultBean bean) {
        List<InteractionBean> dataList = bean.getRecords();
        // Clears the adapter's loading state before any branch runs, so every outcome below starts
        // from a finished load.
        mAdapter.loadMoreComplete();
        // Any status other than "success" counts as failure and leaves the page index unchanged,
        // so the next load-more asks for the same page again.
        if ("success".equals(bean.getStatus())) {
            if (null != dataList) {
                // Either an empty or a missing record list ends further loading.
                if (dataList.isEmpty()) {
                    mAdapter.loadMoreEnd();
                } else {
                    // Page 0 replaces the list; any later page appends to it.
                    if (mParamsBbean.getPageIndex() == 0) {
                        mAdapter.setNewData(dataList);
                    } else {
                        mAdapter.addData(dataList);
                    }
                    // Trace: page 0 returns 10 records, they replace the list and the index
                    // becomes 1. The load-more request for page 1 returns 4 records; they are
                    // appended, and since 4 < 10 loading ends. The return skips both the increment
                    // and the empty-view check. With 10 records on page 1 the index moves to 2 and
                    // loading continues.
                    if (mParamsBbean.getPageSize() == 10 && mParamsBbean.getPageIndex() == 1 && dataList.size() < mParamsBbean.getPageSize()) {
                        mAdapter.loadMoreEnd();
                        return;
                    }
                    mParamsBbean.setPageIndex(mParamsBbean.getPageIndex() + 1);
                }
            } else {
                mAdapter.loadMoreEnd();
            }
        } else {
            mAdapter.loadMoreFail();
        }
        // After an end or a failure that leaves no rows at all, the empty view is attached.
        if (mAdapter.getItemCount() == 0) {
            mAdapter.setEmptyView(mEmptyView);
        }
    }

    /**
     * Reports the fid given to getInstance as a string; it stays -1 until onCreateView has read
     * the arguments. The page id below is a fixed string.
     */
    @Override
    protected String getObjectId() {
        return String.valueOf(mFid);
    }

    @Override
    protected String getPageId() {
        return "page_message_box";
    }

}
