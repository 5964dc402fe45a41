/*
 * Pages through the signed-in user's design cases, five at a time, into a
 * DesignCasePicListAdapter. The presenter asks this view for paging JSON and the designer id, then
 * delivers results to showResult. Page 0 replaces the list and later pages are appended. pageIndex
 * advances only when records arrive, and refresh sets it back to 0.
 */
package com.evvalio.jiagallery.mine.works.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selsavex.android.data.entity.works.DesignCaseItem;
import com.selsavex.android.data.entity.works.DesignCaseListResult;
import com.selsavex.android.domain.mine.works.IMyDesignCasePresenter;
import com.selsavex.android.domain.mine.works.MyDesignCasePresenter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.works.adapter.DesignCasePicListAdapter;
import com.evvalio.jiagallery.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyDesignCaseFragment extends BaseRecyclerViewFragment<DesignCaseItem> implements IMyDesignCasePresenter.IMyDesignCaseView {

    private IMyDesignCasePresenter presenter;

    private static final int DEFAULT_PAGE_SIZE = 5;

    private DesignCasePicListAdapter adapter;

    /*
     * Creates a new instance of this fragment.
     */
    public static MyDesignCaseFragment newInstance() {
        return new MyDesignCaseFragment();
    }

    // Required empty public constructor
    public MyDesignCaseFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so the same list instance is handed to the adapter in onViewCreated.
        // showResult mutates it directly and then notifies the adapter.
        list = new ArrayList<>();
        presenter = new MyDesignCasePresenter();
        presenter.setView(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DesignCasePicListAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        adapter.setList(list);
        presenter.getDesignCaseList();
    }

    @Override
    protected void refresh() {
        // Resetting to 0 makes showResult clear the list instead of appending the refreshed page.
        pageIndex = 0;
        presenter.getDesignCaseList();
    }

    @Override
    public boolean hasMoreItems() {
        return super.hasMoreItems();
    }

    @Override
    protected void loadMore() {
        // Shows the trailing progress row before the request. showResult removes it when a later
        // page arrives.
        adapter.startProgress();
        presenter.getDesignCaseList();
    }

    @Override
    public void hideProgress() {
        if (listener != null) {
            listener.dismissProgressDialog();
        }
    }

    @Override
    public String getParamsJson() {
        Map<String, Object> map = new HashMap<>();
        // page_index counts the pages already received, starting at 0.
        map.put("page_index", pageIndex);
        map.put("page_size", DEFAULT_PAGE_SIZE);
        return Util.objectToJson(map);
    }

    @Override
    public String getDesignerId() {
        return app.getUserId_2();
    }

    @Override
    public void showResult(DesignCaseListResult caseListResult) {
        completeRefresh();
        // Stored before checking the records because hasMoreItems compares it with the list size.
        totalCount = caseListResult.getTotal();
        if (listener != null) {
            listener.showTabName(getString(R.string.design_case_format, totalCount), 0);
        }
        if (caseListResult.getRecords() != null && !caseListResult.getRecords().isEmpty()) {
            emptyView.setVisibility(View.GONE);
            if (pageIndex == 0) {
                list.clear();
                list.addAll(caseListResult.getRecords());
                adapter.notifyDataSetChanged();
            } else {
                adapter.stopProgress();
                scrollListener.setDoneLoading();
                list.addAll(caseListResult.getRecords());
                // Insertion starts at pageIndex times the page size. For example, on page 2 with 3
                // records, rows 10 to 12 are inserted. This matches the list only if every earlier
                // page held exactly 5 records.
                adapter.notifyItemRangeInserted(pageIndex * DEFAULT_PAGE_SIZE, caseListResult.getRecords().size());
            }
            pageIndex++;
        } else {
            // An empty later page leaves the list as it is. Only an empty first page shows the
            // empty view.
            if (pageIndex == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void showFailedToast() {

    }
}
