/*
 * Shows the user's message list, ten per page, with the same paging scheme as the comment list. A
 * parameter bean holding the owner id, page index and app version is sent as JSON through the
 * presenter. setResponseMessage feeds the result to dealResultMessageData, which fills the adapter
 * and advances the page index for the next load-more request. Only message results are handled;
 * the like, collect and comment callbacks are left empty. A tap on a message hands its link to
 * ProcessPushUtils, and a tap on the adapter's text element opens the designer card screen.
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
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.DesignerCardHtmlActivity;
import com.evvalio.jiagallery.interaction.adapter.InteractionAdapterMessage;
import com.evvalio.jiagallery.interaction.beans.InteractionMessageBean;
import com.evvalio.jiagallery.interaction.beans.InteractionMessageResult;
import com.evvalio.jiagallery.interaction.beans.InteractionResultBean;
import com.evvalio.jiagallery.interaction.parambeans.InteractionParamsBbean;
import com.evvalio.jiagallery.jiapush.ProcessPushUtils;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.InteractionEmptyView;

import java.util.List;

public class InteractionFragmentMessage extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, IInteractionPresenter.IInteractionView {

    private IInteractionPresenter mPresenter;
    private RecyclerView mRecyclerView;
    private InteractionAdapterMessage mAdapter;
    private InteractionEmptyView mEmptyView;

    private UserInfo mUserInfo;
    //喜欢、收藏、评论 区分
    private int mSelectIndex = 0;
    private int mSize = 0;
    private int mFid = -1;
    private InteractionParamsBbean mParamsBbean;


    /**
     * Arguments must be set through this factory, because onCreateView reads "fid" from them
     * without a null check.
     */
    public static InteractionFragmentMessage getInstance(int fid) {
        InteractionFragmentMessage fragment = new InteractionFragmentMessage();
        Bundle bundle = new Bundle();
        bundle.putInt("fid", fid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mFid = getArguments().getInt("fid");
        // Read before initBean and isDesigner, which use its user_id and identity.
        mUserInfo = MainApplication.getInstance().getUserInfo();
        initBean();
        initPresenter();
        View view = inflater.inflate(R.layout.layout_recycler_only, container, false);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mEmptyView = new InteractionEmptyView(getActivity());
        // The empty view is fixed at display type 3 here; this fragment offers no way to change
        // it.
        mEmptyView.setShowType(3, isDesigner());

        initAdapter();
        //设置默认数据
        initData();
        //设置点击监听
        initListener();
        // The first request goes out with page index 0, so its result replaces the adapter data.
        mPresenter.getMessageData(Util.objectToJson(mParamsBbean));
        return view;
    }

    private void initListener() {
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        // The adapter's own click interface reports the tapped record itself rather than a
        // position.
        mAdapter.setOnItemClickListener(new InteractionAdapterMessage.OnClickListener() {
            @Override
            public void onTxtClick() {
                visitDesignerCard();
            }

            @Override
            public void onItemClick(InteractionMessageBean bean) {
                // A null record is ignored; otherwise the record's link is passed to
                // ProcessPushUtils.process together with the hosting activity.
                if (bean != null) {
                    ProcessPushUtils.process(getActivity(), bean.getLink());
                }
            }
        });
    }

    /**
     * Opens DesignerCardHtmlActivity, passing a fixed page address in its "path" extra.
     */
    public void visitDesignerCard() {
        Intent intent = new Intent(getActivity(), DesignerCardHtmlActivity.class);
        intent.putExtra("path", "http://gallery-api.example/v1.2.4/designer-card/index?isActivation=false");
        startActivity(intent);
    }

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
     * True only when the app reports a logged-in state and the user's identity string equals "1";
     * used for both the empty view and the adapter.
     */
    public boolean isDesigner() {
        return MainApplication.getInstance().getLoginStatus() && "1".equals(mUserInfo.identity);
    }


    private void initData() {
        mParamsBbean.setPageIndex(0);
    }

    private void initAdapter() {
        // The adapter starts empty; rows arrive through setNewData in dealResultMessageData.
        mAdapter = new InteractionAdapterMessage(null);
        mAdapter.setIsDesign(isDesigner());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onLoadMoreRequested() {
        mPresenter.getMessageData(Util.objectToJson(mParamsBbean));
    }

    @Override
    public int getPageIndex() {
        return mParamsBbean.getPageIndex();
    }

    @Override
    public void setResponseMessage(InteractionMessageResult bean) {
        dealResultMessageData(bean);
    }

    @Override
    public void setResponseNice(InteractionResultBean bean) {
    }

    @Override
    public void setResponseCollect(InteractionResultBean bean) {
    }

    @Override
    public void setResponseCommend(InteractionResultBean bean) {
    }

    @Override
    public void setResponseFail() {
        if (mAdapter.getItemCount() == 0) {
            mAdapter.setEmptyView(mEmptyView);
        }
        mAdapter.loadMoreFail();
    }

    //处理结果数据
    private void dealResultMessageData(InteractionMessageResult bean) {
        List<InteractionMessageBean> dataList = bean.getRecords();
        // Unlike the comment list, loading state is cleared per branch. The first page calls only
        // setNewData, later pages call loadMoreComplete after addData, and a missing list is
        // completed and then ended.
        if ("success".equals(bean.getStatus())) {
            if (null != dataList) {
                if (dataList.isEmpty()) {
                    mAdapter.loadMoreEnd();
                } else {
                    if (mParamsBbean.getPageIndex() == 0) {
                        mAdapter.setNewData(dataList);
                    } else {
                        mAdapter.addData(dataList);
                        mAdapter.loadMoreComplete();
                    }
                    // Trace: page 0 returns 10 records and the index becomes 1. Page 1 returns 6
                    // records; they are appended, 6 < 10 ends loading, and the return leaves the
                    // index at 1.
                    if (mParamsBbean.getPageSize() == 10 && mParamsBbean.getPageIndex() == 1 && dataList.size() < mParamsBbean.getPageSize()) {
                        mAdapter.loadMoreEnd();
                        return;
                    }
                    mParamsBbean.setPageIndex(mParamsBbean.getPageIndex() + 1);
                }
            } else {
                mAdapter.loadMoreComplete();
                mAdapter.loadMoreEnd();
            }
        } else {
            // A non-success status marks the load failed and keeps the page index, so a retry
            // requests the same page.
            mAdapter.loadMoreFail();
        }
        // With no rows after an end or a failure, the empty view is attached.
        if (mAdapter.getItemCount() == 0) {
            mAdapter.setEmptyView(mEmptyView);
        }
    }

}
