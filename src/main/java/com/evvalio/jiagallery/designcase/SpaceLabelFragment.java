/*
 * Shows space-label items in a two-column staggered grid, loaded page by page through
 * SpaceLabelInteractor. The request parameters are built once from the fragment arguments.
 * Load-more raises page_index before each request, a success appends the records and notifies the
 * adapter, and a failure lowers page_index again. Tapping an item opens SnapablePicActivity with
 * the item id and the same filter arguments.
 */
package com.evvalio.jiagallery.designcase;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selsavex.android.data.api.home.designCase.SpaceLabelInteractor;
import com.selsavex.android.data.entity.designcase.SpaceLabelBean;
import com.selsavex.android.data.entity.designcase.SpaceLabelResult;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.selsavex.android.helper.listener.OnItemClickListener;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designcase.adapter.SpaceLabelAdapter;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.recycler.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 灵感库瀑布流列表
 */

public class SpaceLabelFragment extends BaseFragment implements SpaceLabelInteractor.OnSpaceLableApiListener {
    private int mShowWidth;
    private RecyclerView mRecyclerView;
    private SpaceLabelAdapter mSpaceLabelAdapter;
    /**
     * Records are appended after each successful page, and the list is never cleared here. A
     * recreated view that finds it non-empty skips the first request.
     */
    List<SpaceLabelBean> mBeanList = new ArrayList<>();
    private BaseViewHolder mViewHolder;
    private SpaceLabelInteractor mInfoInteractor;


    /**
     * Pages are zero-based, and page 0 triggers a full refresh in onApiSuccess.
     */
    protected int page_index = 0;
    private Bundle mBundle;
    private int index;
    /**
     * Built once and then reused. Only page_index is rewritten in it afterwards.
     */
    private HashMap<String, Object> currentParams;

    /**
     * 创建fragment实例
     */
    public static SpaceLabelFragment
    newInstance(String title, String design_case_id, String category_id, String label_id) {
        // The arguments stored here are read in onCreateView and again on every item tap.
        SpaceLabelFragment fragment = new SpaceLabelFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("design_case_id", design_case_id);
        bundle.putString("category_id", category_id);
        bundle.putString("label_id", label_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setIndex(int index) {
        // The index is only returned as this fragment's object id.
        this.index = index;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the root view's layout params from the XML are not applied.
        View view = inflater.inflate(R.layout.fragment_space_lable, null);
        mViewHolder = new BaseViewHolder(view);
        // The full display width in pixels. Each grid column gets half of it in initAdapter.
        mShowWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        mBundle = getArguments();
        setCurrentParams();
        initView();
        initAdapter();
        mInfoInteractor = new SpaceLabelInteractor();
        mInfoInteractor.setApiListener(this);
        // The first page is requested only when no records are held. The progress dialog is
        // dismissed in both API callbacks.
        if (mBeanList.isEmpty()) {
            mInfoInteractor.getSpaceLableList(Util.objectToJson(currentParams));
            showProgress();
        }
        return view;
    }

    private void setCurrentParams() {
        // The null check makes a recreated view reuse the earlier map, including the page_index
        // already stored in it.
        if (currentParams == null) {
            currentParams = new HashMap<>();
            currentParams.put("design_case_id", mBundle.getString("design_case_id"));
            currentParams.put("category_id", mBundle.getString("category_id"));
            currentParams.put("label_id", mBundle.getString("label_id"));
            currentParams.put("page_index", page_index);
            // Each request asks for 10 records.
            currentParams.put("page_size", 10);
        }
    }

    private void initView() {
        mRecyclerView = (RecyclerView) mViewHolder.getView(R.id.rv_case_list);
    }

    /**
     * 加载更多列表数据
     */
    private void loadMoreListData() {
        // The page number goes up before the request and goes back down on failure, so
        // after a failed load the next request retries the same page.
        page_index++;
        // The map is updated in place, so the next JSON serialization carries the new page. Going
        // from page 0, the first load-more sends page_index 1.
        currentParams.put("page_index", page_index);
        mInfoInteractor.getSpaceLableList(Util.objectToJson(currentParams));

    }

    private void initAdapter() {
        mSpaceLabelAdapter = new SpaceLabelAdapter(mBeanList);
        // Two columns each get half the width. A 1080 px screen gives 540.0 per image.
        mSpaceLabelAdapter.setViewImgShowWidth(mShowWidth / 2.0f);
        mSpaceLabelAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreListData();
            }
        });
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mRecyclerView.setAdapter(mSpaceLabelAdapter);
        // The 19 dp spacing is converted to pixels for the current density.
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(Util.dip2px(getContext(), 19));
        mRecyclerView.addItemDecoration(itemDecoration);
        // 设置item点击事件
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem casts by position in the adapter's data, and the bundle supplies the
                // filters passed to the picture pager.
                SpaceLabelBean spaceLabelBean = (SpaceLabelBean) adapter.getItem(position);
                Intent intent = SnapablePicActivity.getStartIntent(getContext(),
                        spaceLabelBean.getId(),
                        mBundle.getString("design_case_id"),
                        mBundle.getString("category_id"),
                        mBundle.getString("label_id"),
                        mBundle.getString("title"));
                startActivity(intent);
            }

        });
    }

    @Override
    public void onApiSuccess(Object apiResult) {
        // The dialog is dismissed on every response, including load-more responses where it was
        // never shown.
        progress.dismiss();
        // Load-more is marked complete before the result type is checked, so an unexpected result
        // still ends the spinner.
        mSpaceLabelAdapter.loadMoreComplete();
        if (apiResult instanceof SpaceLabelResult) {
            SpaceLabelResult spaceLabelResult = (SpaceLabelResult) apiResult;
            int lastIndex = mBeanList.size();
            List<SpaceLabelBean> list = spaceLabelResult.getRecords();
            if (list != null && !list.isEmpty()) {
                mBeanList.addAll(list);
            }
            // rangeCount is 0 when a page comes back empty. Holding 10 records and receiving 10
            // more gives an insert of range (10, 10).
            int rangeCount = mBeanList.size() - lastIndex;
            if (page_index == 0) {
                mSpaceLabelAdapter.notifyDataSetChanged();
            } else {
                mSpaceLabelAdapter.notifyItemRangeInserted(lastIndex, rangeCount);
            }

            // Load-more stops once the held count reaches the server's total. With a total of 25
            // and 10 per page, that happens after the third page brings 25 records.
            if (mBeanList.size() >= spaceLabelResult.getTotal()) {
                mSpaceLabelAdapter.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void onApiFailed() {
        progress.dismiss();
        // Undoing the increment from loadMoreListData makes the next load-more retry the same
        // page. Page 0 never goes below 0.
        if (page_index > 0) {
            page_index--;
        }
        mSpaceLabelAdapter.loadMoreFail();
    }

    @Override
    protected String getObjectId() {
        // Returns the value from setIndex, or 0 when setIndex was never called.
        return String.valueOf(index);
    }

    @Override
    public String getPageId() {
        return "page_inspiration_list";
    }


}
