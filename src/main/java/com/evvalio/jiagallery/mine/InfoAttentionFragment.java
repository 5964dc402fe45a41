/*
 * Loads an owner's paginated list of records through AttentionPresenter, either from the design
 * endpoint or the regular one, and shows them in a RecyclerView. Each request is built from the
 * current page counter. Load-more requests from the adapter reuse the same endpoint choice.
 * onApiSuccess and onApiFailure then update the adapter's load-more state, fill or extend the
 * list, and show an empty-state view when nothing remains. The page counter and the adapter are
 * shared between the request side and these callbacks.
 */
package com.evvalio.jiagallery.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.showhome.AttenionEntity;
import com.selsavex.android.data.entity.showhome.AttentionResult;
import com.selsavex.android.domain.mine.info.AttentionPresenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.adapters.InfoAttentionAdapter;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.NewEmptyView;
import com.evvalio.jiagallery.widget.refresh.PullToRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoAttentionFragment extends BaseFragment implements AttentionPresenter.InfoListener{
    String ownerId;
    AttentionPresenter mPresenter;
    /**
     * Zero-based page counter sent as page_index. While it is 0, the next result replaces the list
     * instead of appending to it.
     */
    int pageIndex = 0;
    private RecyclerView mRecyclerView;
    private InfoAttentionAdapter mAdapter;
    private boolean mIsdesign;
    PullToRefreshLayout refreshLayout;

    /**
     * The bundle keys written here must match the ones read back in onCreateView.
     */
    public static InfoAttentionFragment getInstance(String ownerId,boolean isdesign){
        InfoAttentionFragment fragment = new InfoAttentionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("owner_id", ownerId);
        bundle.putBoolean("isdesign", isdesign);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the JSON request body. user_id is added only when logged in, and page_size is fixed
     * at 10.
     */
    private String getParams() {
        Map<String,Object> params = new HashMap<>();
        params.put("owner_id",ownerId);
        if(MainApplication.getInstance().getLoginStatus()){
            params.put("user_id",MainApplication.getInstance().getUserId_2());
        }
        params.put("page_index",pageIndex);
        params.put("page_size",10);
        return Util.objectToJson(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is only filled when the fragment was created through getInstance.
        ownerId = getArguments().getString("owner_id");
        mIsdesign = getArguments().getBoolean("isdesign");
        mPresenter = new AttentionPresenter();
        mPresenter.setView(this);
        View view = inflater.inflate(R.layout.fragment_info_show_home, container, false);
        // The adapter must exist before initView, because initView attaches mAdapter to the
        // RecyclerView.
        initAdapter();
        initView(view);
        mRecyclerView.setNestedScrollingEnabled(true);
        if (mIsdesign) {
            // Design mode adds 46dp of bottom padding and calls the design endpoint. The load-more
            // listener makes the same choice.
            mRecyclerView.setPadding(0, 0, 0, Util.dip2px(getActivity(), 46.0F));
            mPresenter.getDesignInfoData(getParams());
        }else {
            mRecyclerView.setPadding(0, 0, 0, 0);
            mPresenter.getInfoData(getParams());
        }

        return view;
    }

    @Override
    protected String getPageId() {
        return "page_user_detail";
    }

    @Override
    protected String getObjectId() {
        return "1";
    }

    private void initAdapter() {
        mAdapter = new InfoAttentionAdapter(null);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the next page using the current pageIndex, which onApiSuccess advances
                // after each non-empty result.
                if (mIsdesign) {
                    mPresenter.getDesignInfoData(getParams());
                }else {
                    mPresenter.getInfoData(getParams());
                }
            }
        });
        mAdapter.notifyDataSetChanged();

    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.show_list);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onApiSuccess(Object data) {
        // mAdapter is nulled in onDestroy, so responses that arrive after destruction are dropped
        // here.
        if(mAdapter == null){
            return ;
        }
        if(data instanceof AttentionResult) {
            mAdapter.loadMoreComplete();
            AttentionResult attentionResult = (AttentionResult) data;
            if (data == null) {
                mAdapter.loadMoreFail();
                return;
            }
            List<AttenionEntity> contentList = attentionResult.getRecords();
            if (contentList == null || contentList.isEmpty()) {
                mAdapter.loadMoreEnd();
            }else {
                // 去除没有图片的作品
                for (int i = contentList.size() - 1; i >= 0; i -- ){
                    // Walking from the end means remove(i) only shifts elements that were already
                    // checked.
                    AttenionEntity attenionEntity = contentList.get(i) ;
                    if (attenionEntity.getImageList() == null || attenionEntity.getImageList().size() == 0) {
                        contentList.remove(i) ;
                    }
                }
                // Page 0 replaces the data and later pages append. If every record on a page
                // lacked images, an empty list is set or added.
                if (pageIndex == 0) {
                    mAdapter.setNewData(contentList);
                } else {
                    mAdapter.addData(contentList);
                }
                // Advances even when filtering removed every record, so the next load-more asks
                // for the following page.
                pageIndex ++ ;
            }
            // An empty-state view is installed once the adapter holds no items after this page.
            if(mAdapter.getItemCount() ==0){
                NewEmptyView view = new NewEmptyView(getActivity());
                view.setTitle("TA和还没有动态",false);
                mAdapter.setEmptyView(view);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marks the fragment as destroyed so both API callbacks return early.
        mAdapter = null;
    }

    @Override
    public void onApiFailure() {
        if(mAdapter == null){
            return ;
        }
        // pageIndex is left unchanged on failure, so a retried load-more requests the same page
        // again.
        mAdapter.loadMoreFail();
        if(mAdapter.getItemCount() == 0){
            NewEmptyView view = new NewEmptyView(getActivity());
            view.setTitle("TA和还没有动态",false);
            mAdapter.setEmptyView(view);
        }
    }

}
