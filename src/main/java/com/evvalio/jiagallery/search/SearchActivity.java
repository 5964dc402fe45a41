/*
 * A search screen that switches between three states inside one activity: hot-search content when
 * the box is empty, a suggestion list while the user types, and a result-tab fragment after a
 * search. Typing goes through onQueryTextChange to the presenter's getSearchSuggest, and
 * suggestions come back through setSearchSuggestResult. Submitting, the search button, a
 * suggestion tap and a hot-search tap all go through presenter.doSearch. The activity registers
 * itself with the presenter through setView and supplies the ISearchView callbacks below: saving
 * history, filling the box, building the request JSON and opening results.
 */
package com.evvalio.jiagallery.search;

import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.search.SearchSuggestItem;
import com.selsavex.android.data.entity.search.SearchSuggestResult;
import com.selsavex.android.domain.search.ISearchPresenter;
import com.selsavex.android.domain.search.SearchPresenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.listener.OnItemClickListener;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.search.adapter.SearchSuggestListAdapter;
import com.evvalio.jiagallery.search.fragment.HotSearchFragment;
import com.evvalio.jiagallery.search.fragment.SearchResultTabFragment;
import com.evvalio.jiagallery.search.provider.JiaSuggestionProvider;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.SearchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity implements View.OnClickListener, SearchView.OnCloseListener, SearchView.OnQueryTextListener, ISearchPresenter.ISearchView, HotSearchFragment.OnHotSearchQueryListener {
    private SearchView searchView;
    private HotSearchFragment hotSearchFragment ;
    private ISearchPresenter presenter;
    /**
     * This holds the latest hint reported by the hot-search fragment; the search button submits it
     * when no query is stored.
     */
    private String searchHint;
    /**
     * This is non-empty only between setSearchQuery and the next text edit, because
     * onQueryTextChange resets it to an empty string.
     */
    private String query;
    private TextView searchBtn;
    private List<SearchSuggestItem> searchResultList;
    private SearchSuggestListAdapter adapter;
    private RecyclerView recyclerView;
    private TextView emptyText;
    private View emptyView;
    private FrameLayout tabContainer;
    /**
     * This page number goes into the request JSON. Every assignment in this class sets it to 0, so
     * setSearchSuggestResult clears the list before adding records.
     */
    private int pageIndex;
    /**
     * This is the current result fragment, or null when none is attached. toSearchResult adds or
     * replaces it, and onQueryTextChange removes it.
     */
    private SearchResultTabFragment tabFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // The list is created before initView because the suggestion adapter is built on it there.
        searchResultList = new ArrayList<>();
        presenter = new SearchPresenter();
        presenter.setView(this);
        initView();
    }

    private void initView() {
        findViewById(R.id.ibtn_back).setOnClickListener(this);
        searchBtn = (TextView) findViewById(R.id.search_button);
        searchBtn.setOnClickListener(this);
        searchView = (SearchView) findViewById(R.id.search_view);
        searchView.setOnCloseListener(this);
        searchView.setOnQueryTextListener(this);
        // The hot-search fragment is declared in the layout, so it exists right after
        // setContentView; if the id were missing, the next line would throw.
        hotSearchFragment  = (HotSearchFragment) getSupportFragmentManager().findFragmentById(R.id.search_fragment);
        hotSearchFragment.setHintListener(new HotSearchFragment.SearchHintListener() {
            @Override
            public void onHintChange(String hint) {
                SearchActivity.this.searchHint = hint;
                searchView.setQueryHint(hint);
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view1);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This view is inflated without a parent and kept aside. It is handed to the adapter only
        // when a suggestion response leaves the list empty.
        emptyView = getLayoutInflater().inflate(R.layout.layout_empty_default, null);
        emptyView.setBackgroundResource(R.color.white);
        emptyText = emptyView.findViewById(R.id.emptyText);
        adapter = new SearchSuggestListAdapter(R.layout.layout_search_history_item, searchResultList);
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Types not listed in the switch are ignored, so tapping such a suggestion does
                // nothing. For example, a type-15 item searches its title on tab 1.
                SearchSuggestItem item = (SearchSuggestItem) adapter.getItem(position);
                // map the suggestion type to the result tab to open
                switch (item.getType()) {
                    case 1:
                        presenter.doSearch(item.getTitle(), 0);
                        break;
                    case 15:
                        presenter.doSearch(item.getTitle(), 1);
                        break;
                    case 14:
                        presenter.doSearch(item.getTitle(), 2);
                        break;
                    case 19:
                        presenter.doSearch(item.getTitle(), 3);
                        break;
                    case 4:
                        presenter.doSearch(item.getTitle(), 4);
                        break;
                }
            }
        });
        tabContainer = (FrameLayout) findViewById(R.id.search_result_container);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_back:
                // The keyboard is hidden first so it is closed before the screen is left.
                Util.hideSoftInput(searchView);
                onBackPressed();
                break;
            case R.id.search_button:
                // onSubmitQuery runs first with the box's current text. The hint is then written
                // in and submitted as a second search, but only when query is still empty and a
                // hint is known. Note that query is filled only by setSearchQuery, not by typing.
                searchView.onSubmitQuery();
                if (TextUtils.isEmpty(query) && !TextUtils.isEmpty(searchHint)) {
                    setSearchQuery(searchHint);
                    searchView.onSubmitQuery();
                }
                break;
        }
    }

    @Override
    public boolean onClose() {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // A submit always starts at the first page and opens the first tab.
        pageIndex = 0;
        presenter.doSearch(query, 0);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Any edit clears the stored query and the shown results: the result fragment is removed
        // and the search button comes back.
        query = "";
        searchBtn.setVisibility(View.VISIBLE);
        if (tabFragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.remove(tabFragment);
            // commitAllowingStateLoss lets the removal go through even after the activity state
            // has been saved, but then the removal is not part of the saved state.
            ft.commitAllowingStateLoss();
            // Setting the field to null makes the next toSearchResult add a new fragment instead
            // of replacing one.
            tabFragment = null;
        }
        if (TextUtils.isEmpty(newText)) {
            // Emptying the box hides the suggestion list and the result container together, but
            // only when the list was showing.
            if (recyclerView.getVisibility() == View.VISIBLE) {
                recyclerView.setVisibility(View.GONE);
                tabContainer.setVisibility(View.GONE);
            }
            searchBtn.setTextColor(getResources().getColor(R.color.color_333333));
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            tabContainer.setVisibility(View.GONE);
            adapter.setKeyword(newText);
            // Old suggestions are cleared before the new request is made, so rows for the previous
            // text do not stay on screen. The empty view stays hidden until a response decides
            // whether it is needed.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(View.GONE);
            // The empty message names the typed text, so it is ready for whichever response
            // follows.
            emptyText.setText("没有找到有关\"" + newText + "\"的内容");
            presenter.getSearchSuggest(newText);
            searchBtn.setTextColor(getResources().getColor(R.color.color_42bd56));
        }
        return true;
    }

    @Override
    public void saveSearchQuery(String query) {
        // Saved with the provider authority and mode; these must match the suggestion provider's
        // declaration or saving fails.
        SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this, JiaSuggestionProvider.AUTHORITY, JiaSuggestionProvider.MODE);
        // The second argument is the optional second display line, left null. The same query is
        // then added to the hot-search fragment's history.
        suggestions.saveRecentQuery(query, null);
        hotSearchFragment.displayHistory(query);
    }

    @Override
    public void setSearchQuery(String query) {
        // the box reports the new text as an edit, which clears the stored query: store it after
        searchView.setQueryText(query);
        this.query = query;
    }

    @Override
    public String getSearchJson(String keyword) {
        // This builds the request body with the keys query, page_index, page_size and app_version.
        // For example, keyword "sofa" with pageIndex 0 serializes those four entries with
        // page_size 20. A HashMap leaves the key order unspecified.
        Map<String, Object> params = new HashMap<>();
        params.put("query", keyword);
        params.put("page_index", pageIndex);
        params.put("page_size", 20);
        params.put("app_version", Util.getVersionName(this));
        return Util.objectToJson(params);
    }

    @Override
    public void setSearchSuggestResult(SearchSuggestResult result) {
        // On the first page the old rows are dropped before the new records are appended.
        if (pageIndex == 0) {
            searchResultList.clear();
            adapter.notifyDataSetChanged();
        }
        // A null or empty record list adds nothing. Whether the empty view shows is then decided
        // by what the list holds.
        if (result.getRecords() != null && result.getRecords().size() > 0) {
            searchResultList.addAll(result.getRecords());
            adapter.notifyDataSetChanged();
            if (pageIndex == 0) {
                recyclerView.scrollToPosition(0);
            }
        }
        if (searchResultList.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            adapter.setEmptyView(emptyView);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public void toSearchResult(String query, int tabIndex) {
        Util.hideSoftInput(searchView);
        searchBtn.setVisibility(View.GONE);
        searchView.clearFocus();

        // Both branches build a new fragment carrying keyword and tabIndex. replace is used when a
        // fragment is already in the container, and add otherwise.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", query);
        bundle.putInt("tabIndex", tabIndex);
        if (tabFragment != null) {
            tabFragment = new SearchResultTabFragment();
            tabFragment.setArguments(bundle);
            ft.replace(R.id.search_result_container, tabFragment);
        } else {
            tabFragment = new SearchResultTabFragment();
            tabFragment.setArguments(bundle);
            ft.add(R.id.search_result_container, tabFragment);
        }
        ft.commitAllowingStateLoss();

        // The suggestion list is hidden and the container shown, so the new fragment takes the
        // place of the list.
        recyclerView.setVisibility(View.GONE);
        tabContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public void hotSearchQuery(String query) {
        // A hot-search pick is handled like a submit: first page, first tab.
        pageIndex = 0;
        presenter.doSearch(query, 0);
    }

    @NonNull
    @Override
    public String getPageId() {
        return "page_search";
    }
}
