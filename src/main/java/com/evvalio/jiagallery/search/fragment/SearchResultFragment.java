/*
 * Loads one result type of a keyword search one page at a time and shows it in a RecyclerView with
 * load-more. The tab index from newInstance picks the type from TAB_TYPES. The presenter builds
 * each request from getSearchJson and hands each page back through setSearchResult. pageIndex is
 * the shared state: it is reset to 0 in onViewCreated, sent with each request, and advanced only
 * when a page brings items. A first page therefore replaces the list, and later pages append to
 * it.
 */
package com.evvalio.jiagallery.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.home.HomeItem;
import com.selsavex.android.data.entity.home.ItemDesignerRecmd;
import com.selsavex.android.data.entity.home.ItemSearchResult;
import com.selsavex.android.data.entity.home.NewSearchResult;
import com.selsavex.android.domain.search.ISearchResultPresenter;
import com.selsavex.android.domain.search.SearchResultPresenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.search.adapter.SearchResultAdapter;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.JiaProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One tab of search results (案例、日记、晒家、设计师、攻略): the results of one type for the
 * keyword, 20 a page, more loaded at the end of the list.
 */
public class SearchResultFragment extends BaseFragment implements ISearchResultPresenter.ISearchResultView {

    /**
     * Page size sent with each request, and also the limit below which a page is taken as the last
     * one.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Result type asked for by each tab, in tab order.
     */
    private static final int[] TAB_TYPES = {SearchResultAdapter.CASE_TYPE, SearchResultAdapter.LIVE_DIARY_TYPE,
            SearchResultAdapter.SHOW_HOME_TYPE, SearchResultAdapter.DESIGNER_FOCUS_TYPE, SearchResultAdapter.ARTICLE_TYPE};

    private String keyword;
    /**
     * Position of this tab; it indexes TAB_TYPES, which has five entries in the same order as the
     * titles in SearchResultTabFragment.
     */
    private int index;
    /**
     * Zero-based page to request next; setSearchResult raises it after each non-empty page.
     */
    private int pageIndex;
    private ISearchResultPresenter presenter;
    private SearchResultAdapter adapter;
    /**
     * The list handed to the adapter; setSearchResult changes it and then notifies the adapter.
     */
    private final List<ItemSearchResult> results = new ArrayList<>();
    private JiaProgressBar progressBar;
    private View emptyView;

    /**
     * Title, keyword and index go into the arguments so onCreate can read them back, including
     * after recreation. setTitle here makes the title available before onCreate runs.
     */
    public static SearchResultFragment newInstance(String title, String keyword, int index) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("keyword", keyword);
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        fragment.setTitle(title);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are required, so this fragment must be made through newInstance.
        keyword = getArguments().getString("keyword");
        index = getArguments().getInt("index");
        setTitle(getArguments().getString("title"));
        presenter = new SearchResultPresenter();
        presenter.setView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        progressBar = (JiaProgressBar) view.findViewById(R.id.progressbar);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SearchResultAdapter(results);
        adapter.bindToRecyclerView(recyclerView);
        // Load-more reruns the same search; the page comes from pageIndex, already raised by the
        // previous setSearchResult.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.doSearchReal(keyword);
            }
        }, recyclerView);
        // The empty view is inflated now but attached only when a response leaves results empty;
        // its text names the keyword.
        emptyView = inflater.inflate(R.layout.layout_empty_default, recyclerView, false);
        ((TextView) emptyView.findViewById(R.id.emptyText)).setText(getString(R.string.search_no_result, keyword));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new view starts from page 0, so the first response replaces any results kept from
        // before.
        pageIndex = 0;
        presenter.doSearchReal(keyword);
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public String getSearchJson() {
        Map<String, Object> params = new HashMap<>();
        params.put("query", keyword);
        // index picks the type; for example, index 3 asks for DESIGNER_FOCUS_TYPE.
        params.put("type", TAB_TYPES[index]);
        params.put("page_index", pageIndex);
        params.put("page_size", PAGE_SIZE);
        params.put("app_version", Util.getVersionName(getActivity()));
        return Util.objectToJson(params);
    }

    @Override
    public void setSearchResult(NewSearchResult result) {
        if (!isAdded()) {
            return;
        }
        List<ItemSearchResult> page = new ArrayList<>();
        // The designer tab reads designerList and every other tab reads recommendList; a null list
        // counts as an empty page.
        if (TAB_TYPES[index] == SearchResultAdapter.DESIGNER_FOCUS_TYPE) {
            if (result.designerList != null) {
                for (ItemDesignerRecmd designer : result.designerList) {
                    page.add(new ItemSearchResult(designer));
                }
            }
        } else if (result.recommendList != null) {
            for (HomeItem item : result.recommendList) {
                page.add(new ItemSearchResult(item));
            }
        }
        // Page 0 replaces the list; later pages append.
        if (pageIndex == 0) {
            results.clear();
        }
        results.addAll(page);
        adapter.notifyDataSetChanged();
        // A short page ends load-more. With 20 items, loadMoreComplete lets the next request ask
        // for page 1; with 7 items, loadMoreEnd(true) stops further requests.
        if (page.isEmpty() || page.size() < PAGE_SIZE) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
        // An empty page leaves pageIndex where it was, so a retry asks for the same page.
        if (!page.isEmpty()) {
            pageIndex++;
        }
        // The empty view appears only when no page so far has brought any item.
        if (results.isEmpty()) {
            adapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFailedToast() {
    }

    @Override
    protected String getPageId() {
        return "page_search_result";
    }
}
