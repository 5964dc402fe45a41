/*
 * Shows the current user's inspiration pictures in a two-column staggered grid, loaded page by
 * page through a presenter. The presenter is created in onCreate with this fragment as its view,
 * and the first page is requested once the view exists. refresh and loadMore request again.
 * getParamsJson builds the JSON parameters from the shared pageIndex. showResult either replaces
 * or extends the shared list, and it advances pageIndex only when a page has pictures.
 */
package com.evvalio.jiagallery.mine.works.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.selsavex.android.data.entity.home.InspirationDataList;
import com.selsavex.android.domain.mine.works.IMyInspirationPresenter;
import com.selsavex.android.domain.mine.works.MyInspirationPresenter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.works.adapter.InspirationPicListAdapter;
import com.evvalio.jiagallery.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;

public class MyInspirationFragment extends BaseRecyclerViewFragment<InspirationDataList.PictureDataModel> implements IMyInspirationPresenter.IMyInspirationView {

    private InspirationPicListAdapter adapter;
    private IMyInspirationPresenter presenter;
    /**
     * Sent as the page size and also used to work out the adapter position where appended items
     * start.
     */
    private final static int DEFAULT_PAGE_SIZE = 10;

    public static MyInspirationFragment newInstance() {
        return new MyInspirationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before onViewCreated passes it to the adapter, so showResult has a list to clear
        // or extend.
        list = new ArrayList<>();
        presenter = new MyInspirationPresenter();
        presenter.setView(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new InspirationPicListAdapter(getActivity());
        recyclerView.setPadding(getResources().getDimensionPixelSize(R.dimen.padding_4), 0, getResources().getDimensionPixelSize(R.dimen.padding_4), 0);
        recyclerView.setItemAnimator(null);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setList(list);
        presenter.getInspirationList();
    }

    @Override
    protected void refresh() {
        // Resetting to 0 makes showResult replace the list contents instead of appending to them.
        pageIndex = 0;
        presenter.getInspirationList();
    }

    @Override
    public void loadMore() {
        // The progress indicator started here is stopped in the append branch of showResult.
        adapter.startProgress();
        presenter.getInspirationList();
    }

    @Override
    public String getParamsJson() {
        HashMap<String, Object> param = new HashMap<>();
        // Integer.valueOf throws NumberFormatException if the stored id is not numeric. Both ids
        // are the same user's.
        param.put("user_id", Integer.valueOf(app.getUserId_2()));
        param.put("visit_user_id", Integer.valueOf(app.getUserId_2()));
        param.put("page_index", pageIndex);
        param.put("page_size", DEFAULT_PAGE_SIZE);
        return Util.objectToJson(param);
    }

    @Override
    public void showResult(InspirationDataList result) {
        completeRefresh();
        totalCount = result.getTotal();
        if(listener != null){
            listener.showTabName(getString(R.string.inspiration_format, totalCount), 1);
        }
        // An empty page leaves pageIndex unchanged. Only on the first page does it reveal the
        // empty view.
        if(result.getInspirationPictures() == null || result.getInspirationPictures().isEmpty()){
            if(pageIndex == 0){
                emptyView.setVisibility(View.VISIBLE);
            }
        }else{
            emptyView.setVisibility(View.GONE);
            if(pageIndex == 0){
                list.clear();
                list.addAll(result.getInspirationPictures());
                adapter.notifyDataSetChanged();
            }else{
                adapter.stopProgress();
                scrollListener.setDoneLoading();
                list.addAll(result.getInspirationPictures());
                // With pageIndex 1 and a size of 10, this notifies from position 11 (the header is
                // position 0) for the number of items just added.
                adapter.notifyItemRangeInserted(pageIndex * DEFAULT_PAGE_SIZE + 1, result.getInspirationPictures().size());
            }
            // Advanced only after a non-empty page, so the next request asks for the following
            // page.
            pageIndex ++;
        }
    }

    @Override
    public void showFailedToast() {
    }

    @Override
    public void hideProgress() {
        // The listener may be unset, in which case no dialog is dismissed.
        if(listener != null){
            listener.dismissProgressDialog();
        }
    }
}
