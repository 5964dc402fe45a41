/*
 * Lists magazines page by page and opens the detail screen for a tapped row. onCreate sets up the
 * recycler with a load-more scroll listener and asks the presenter for the first page;
 * getParamsJson reports the page index and page size, and each setResult appends the records and
 * advances the index. The scroll listener uses hasMoreItems and onItemLoadMore to fetch further
 * pages while the adapter shows a progress footer.
 */
package com.evvalio.jiagallery.magazine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.magazine.MagazineBean;
import com.selsavex.android.data.entity.magazine.MagazineListResult;
import com.selsavex.android.domain.magazine.IMagazineListPresenter;
import com.selsavex.android.domain.magazine.MagazineListPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.recycler.DividerItemDecoration;
import com.evvalio.jiagallery.widget.recycler.RecyclerItemClickListener;
import com.evvalio.jiagallery.widget.recycler.RecyclerLoadingScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MagazineListActivity extends BaseActivity implements View.OnClickListener, IMagazineListPresenter.View, RecyclerLoadingScrollListener.OnLoadItems, RecyclerItemClickListener.OnItemClickListener {

    /**
     * Records asked for per request, sent as page_size.
     */
    private static final int DEFAULT_PAGE_SIZE = 10;
    private MagazineListAdapter adapter;
    private List<MagazineBean> list;
    /**
     * Zero-based index of the next page to request; advanced in setResult.
     */
    private int pageIndex = 0;
    private MagazineListPresenter presenter;
    private RecyclerLoadingScrollListener scrollListener;
    /**
     * Total reported by the last result; hasMoreItems compares it with the records held.
     */
    private int totalCount;

    public static Intent getStartIntent(Context context){
        return new Intent(context, MagazineListActivity.class);
    }

    @NonNull
    @Override
    public String getPageId() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_recycler_view_layout);
        initViews();
        presenter = new MagazineListPresenter();
        presenter.setView(this);
        presenter.getMagazineList();
    }

    private void initViews(){
        list = new ArrayList<>();
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.zuimei_magazine);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        scrollListener = new RecyclerLoadingScrollListener(this);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, this));
        DividerItemDecoration decoration = new DividerItemDecoration(this);
        decoration.setDividerDrawable(R.drawable.magazine_list_divider);
        recyclerView.addItemDecoration(decoration);
        adapter = new MagazineListAdapter(this);
        // The adapter shares this list, so appending to it in setResult is what the rows show.
        adapter.setList(list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibtn_left) {
            finish();
        }
    }

    @Override
    public String getParamsJson() {
        Map<String, Object> map = new HashMap<>();
        map.put("page_index", pageIndex);
        map.put("page_size", DEFAULT_PAGE_SIZE);
        return Util.objectToJson(map);
    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public void setResult(MagazineListResult result) {
        // For later pages the footer and the listener's loading flag are cleared before the null
        // check, so a failed page does not leave loading stuck.
        if (pageIndex != 0) {
            adapter.stopProgress();
            scrollListener.setDoneLoading();
        }
        if (result == null) {
            return;
        }
        totalCount = result.getTotal();
        if (result.getRecords() != null && !result.getRecords().isEmpty()) {
            list.addAll(result.getRecords());
            // The first page refreshes everything; later pages insert only their range, e.g. 10
            // held plus 10 new gives an insert of 10 at index 10.
            if (pageIndex == 0) {
                adapter.notifyDataSetChanged();
            } else {
                // The new records start right after the records held before this page.
                adapter.notifyItemRangeInserted(list.size() - result.getRecords().size(), result.getRecords().size());
            }
        }
        // Advances even when a page brings no records; only a null result leaves the index
        // unchanged.
        pageIndex += 1;
    }

    @Override
    public void onItemLoadMore() {
        // The footer is shown before the request so it appears below the last row while loading.
        adapter.startProgress();
        presenter.getMagazineList();
    }

    @Override
    public boolean hasMoreItems() {
        // For example a total of 25 keeps loading until 25 records are held, after pages of 10, 10
        // and 5.
        return totalCount > list.size();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Ignores taps on an empty list or on the footer progress row.
        if (position >= list.size()) {
            return;
        }
        startActivity(MagazineDetailPageActivity.getStartIntent(this, list.get(position).getId()));
    }
}
