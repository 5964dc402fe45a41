/*
 * Shows one of the current user's interaction lists (comments, likes or collections), chosen by
 * the "fid" argument, as a vertical list loaded ten items per page. onCreateView builds the
 * request bean with the user's id, sets up the adapter and empty view, and sends the first
 * request; the adapter's load-more callback repeats the same request. Every presenter response
 * goes through dealResultData, which fills or extends the adapter, advances the page index kept in
 * the shared request bean, and shows the empty view when nothing is loaded. Tapping an item opens
 * a case, guide or user-show detail screen, depending on its entity type.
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
import com.evvalio.jiagallery.designcase.DesignCaseDetailActivity;
import com.evvalio.jiagallery.interaction.adapter.InteractionAdapter;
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

public class InteracationFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        IInteractionPresenter.IInteractionView {

    /**
     * Values of the "fid" argument; each selects which presenter request is sent.
     */
    public static final int INTERACTION_TYPE_COMMENT = 0;
    public static final int INTERACTION_TYPE_NICED = 1;
    public static final int INTERACTION_TYPE_COLLECT = 2;

    private int mSelectIndex = 0;
    private int mSize = 0;
    /**
     * Read from the arguments in onCreateView; -1 until then.
     */
    private int mFid = -1;

    private RecyclerView mRecyclerView;
    private UserInfo mUserInfo;
    private InteractionParamsBbean mParamsBbean;
    private IInteractionPresenter mPresenter;
    private InteractionAdapter mAdapter;

    private InteractionEmptyView mEmptyView;

    /**
     * onCreateView reads "fid" back from the arguments, so they must be set before the view is
     * created.
     */
    public static InteracationFragment getInstance(int index) {
        InteracationFragment fragment = new InteracationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fid", index);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Order matters: the user info must be loaded before initBean uses its id, the adapter
        // must exist before setShowType and initListener use it, and the first request goes out
        // last.
        mFid = getArguments().getInt("fid");

        mUserInfo = MainApplication.getInstance().getUserInfo();
        initBean();
        initPresenter();
        View rootView = inflater.inflate(R.layout.layout_recycler_only, container, false);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        mEmptyView = new InteractionEmptyView(getActivity());
        initAdapter();
        initData();
        setShowType(mFid);
        initListener();
        // Any other fid value sends no request.
        if (mFid == INTERACTION_TYPE_COMMENT) {
            mPresenter.getCommendData(Util.objectToJson(mParamsBbean));
        } else if (mFid == INTERACTION_TYPE_NICED) {
            mPresenter.getNiceData(Util.objectToJson(mParamsBbean));
        } else if (mFid == INTERACTION_TYPE_COLLECT) {
            mPresenter.getCollectData(Util.objectToJson(mParamsBbean));
        }
        return rootView;
    }

    private void initListener() {
        mAdapter.setOnLoadMoreListener(this);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items of entity type -1 do nothing; type 1 opens a design case, type 4 opens a
                // guide, and any other type opens a user-show detail.
                InteractionBean bean = mAdapter.getData().get(position);
                if (bean.getEntityType() == -1) return;
                Intent intent;
                //案例类型
                if (bean.getEntityType() == 1) {
                    intent = DesignCaseDetailActivity.getStarIntent(getActivity(), bean.getEntityId() + "", "");
                } else if (bean.getEntityType() == 4) {//攻略
                    intent = StrategyDetailActivity.getStartIntent(getActivity(), bean.getEntityId());
                } else {//用户秀模板
                    intent = UserShowHomeDetailActivity.getStartIntent(getActivity(), bean.getEntityId() + "");
                }
                startActivity(intent);
            }
        });
    }

    private void initBean() {
        mParamsBbean = new InteractionParamsBbean();
        mParamsBbean.setPageIndex(0);
        // dealResultData checks this page size of 10 before it turns off load more.
        mParamsBbean.setPageSize(10);
        mParamsBbean.setOwnerId(mUserInfo.user_id);
    }

    private void initPresenter() {
        mPresenter = new InteractionPresenter();
        mPresenter.setView(this);
    }

    public boolean isDesigner() {
        // The result is passed to both the adapter and the empty view.
        return MainApplication.getInstance().getLoginStatus() && "1".equals(mUserInfo.identity);
    }

    //设置显示类型
    public InteracationFragment setShowType(int type) {
        // The null checks let this run before onCreateView, and returning the fragment allows
        // chained calls; onCreateView calls it again once the adapter and empty view exist.
        mSelectIndex = type;
        if (mEmptyView != null) {
            mEmptyView.setShowType(mSelectIndex,isDesigner());
        }
        if (mAdapter != null) {
            mAdapter.setType(type);
        }
        return this;
    }

    private void initData() {
        mParamsBbean.setPageIndex(0);
    }


    private void initAdapter() {
        // Starts with no data; the first successful page replaces it through setNewData.
        mAdapter = new InteractionAdapter(null);
        mAdapter.setIsDesign(isDesigner());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        // Resends the same kind of request; dealResultData already advanced the bean's page index
        // after the previous page.
        if (mFid == INTERACTION_TYPE_COMMENT){
            mPresenter.getCommendData(Util.objectToJson(mParamsBbean));
        }else if(mFid == INTERACTION_TYPE_NICED){
            mPresenter.getNiceData(Util.objectToJson(mParamsBbean));
        }else if(mFid == INTERACTION_TYPE_COLLECT){
            mPresenter.getCollectData(Util.objectToJson(mParamsBbean));
        }
    }

    @Override
    public int getPageIndex() {
        // Lets the presenter read which page is being requested.
        return mParamsBbean.getPageIndex();
    }

    @Override
    public void setResponseNice(InteractionResultBean beans) {
        dealResultData(beans);
    }

    @Override
    public void setResponseCollect(InteractionResultBean beans) {
        dealResultData(beans);
    }

    @Override
    public void setResponseCommend(InteractionResultBean beans) {
        dealResultData(beans);
    }

    @Override
    public void setResponseMessage(InteractionMessageResult bean) {
    }

    @Override
    public void setResponseFail() {
        // The empty view is set only if nothing has been loaded yet; items already shown stay
        // visible.
        if (mAdapter.getItemCount() == 0) {
            mAdapter.setEmptyView(mEmptyView);
        }
        mAdapter.loadMoreFail();
    }

    /**
     * Handles every list response. On success, null records end paging, an empty page ends paging
     * without completing, and a non-empty page replaces the data on page 0 or is appended
     * otherwise before the page index advances. Any other status marks the load as failed.
     */
    private void dealResultData(InteractionResultBean beans) {
        List<InteractionBean> pagelist = beans.getRecords();

        if ("success".equals(beans.getStatus())) {
            if (pagelist == null) {
                mAdapter.loadMoreComplete();
                mAdapter.loadMoreEnd();
            } else if (pagelist.isEmpty()) {
                mAdapter.loadMoreEnd();
            } else {
                if (mParamsBbean.getPageIndex() == 0) {
                    mAdapter.setNewData(pagelist);
                } else {
                    mAdapter.addData(pagelist);
                    mAdapter.loadMoreComplete();
                }
                // Checked before the increment, so index 1 means the second page: if it brings
                // fewer than 10 items, say 6, load more is turned off and the index stays at 1. A
                // short first page does not match this check.
                if (mParamsBbean.getPageSize() == 10 && mParamsBbean.getPageIndex() == 1 && pagelist.size() < mParamsBbean.getPageSize()) {
                    mAdapter.setEnableLoadMore(false);
                    return;
                }
                // The bean now points at the next page for onLoadMoreRequested.
                mParamsBbean.setPageIndex(mParamsBbean.getPageIndex() + 1);
            }
        } else {
            mAdapter.loadMoreFail();
        }
        // Reached after every branch except the early return, so a response that leaves the
        // adapter without items shows the empty view.
        if (mAdapter.getItemCount() == 0) {
            mAdapter.setEmptyView(mEmptyView);
        }
    }
}
