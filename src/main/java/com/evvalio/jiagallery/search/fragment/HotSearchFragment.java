/*
 * Shows hot search words and recent search history as tappable words on the search screen. When
 * the view is created it reads up to ten saved queries from the suggestion provider and asks the
 * presenter for hot words; the presenter then calls back into the view methods here. Taps on
 * either kind of word go to the host activity's OnHotSearchQueryListener, taken in onAttach, and
 * the first hot word goes to the SearchHintListener set by the host. The histories list is the
 * in-memory copy that showHistory draws, newest first, capped at MAX_HISTORY.
 */
package com.evvalio.jiagallery.search.fragment;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selsavex.android.data.entity.search.HotSearchResult;
import com.selsavex.android.domain.search.HotSearchPresenter;
import com.selsavex.android.domain.search.IHotSearchPresenter;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.search.provider.JiaSuggestionProvider;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.JiaProgressBar;
import com.evvalio.jiagallery.widget.flowlayout.FlowLayout;
import com.evvalio.jiagallery.widget.flowlayout.TipAdapter;
import com.evvalio.jiagallery.widget.flowlayout.TipFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页的默认内容：热门搜索词和搜索历史。点一个词就按它搜索；第一个热词作为输入框的提示。
 */
public class HotSearchFragment extends BaseFragment implements IHotSearchPresenter.IHotSearchView {

    /**
     * Cap on history rows, used both when reading from the provider and when a new query is added
     * in displayHistory.
     */
    private static final int MAX_HISTORY = 10;

    /**
     * The hint for the search box; the host shows it and searches it when the box is empty.
     */
    public interface SearchHintListener {
        void onHintChange(String hint);
    }

    /**
     * Implemented by the host activity: runs a search for a tapped word.
     */
    public interface OnHotSearchQueryListener {
        void hotSearchQuery(String query);
    }

    private IHotSearchPresenter presenter;
    private SearchHintListener hintListener;
    private OnHotSearchQueryListener queryListener;
    private JiaProgressBar progressBar;
    private View hotLayout;
    private TipFlowLayout hotTips;
    private TipAdapter<String> hotAdapter;
    private View historyLayout;
    private LinearLayout historyList;
    private TextView noResult;
    private final List<String> histories = new ArrayList<>();

    public void setHintListener(SearchHintListener hintListener) {
        this.hintListener = hintListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity that does not implement the listener leaves it null, and word taps then
        // do nothing.
        if (context instanceof OnHotSearchQueryListener) {
            queryListener = (OnHotSearchQueryListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets this fragment as its view before onViewCreated asks it for hot words.
        presenter = new HotSearchPresenter();
        ((HotSearchPresenter) presenter).setView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot_search, container, false);
        progressBar = (JiaProgressBar) view.findViewById(R.id.progressbar);
        hotLayout = view.findViewById(R.id.hot_search_layout);
        hotTips = (TipFlowLayout) view.findViewById(R.id.hot_search_tips);
        historyLayout = view.findViewById(R.id.search_history_layout);
        historyList = (LinearLayout) view.findViewById(R.id.search_history_list);
        noResult = (TextView) view.findViewById(R.id.no_result);
        // Each hot word is drawn by the same createWordView used for history rows, only with the
        // tip layout.
        hotAdapter = new TipAdapter<String>() {
            @Override
            public View getView(FlowLayout parent, int position, String word) {
                return createWordView(parent, R.layout.layout_hot_search_tip, word);
            }
        };
        hotTips.setAdapter(hotAdapter);
        view.findViewById(R.id.clear_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the saved queries in the provider and the in-memory list, then redraws,
                // which hides the history section because the list is now empty.
                new SearchRecentSuggestions(getActivity(), JiaSuggestionProvider.AUTHORITY, JiaSuggestionProvider.MODE).clearHistory();
                histories.clear();
                showHistory();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // History is read locally and drawn at once; hot words arrive later through
        // setHotSearchResult.
        getSearchHistory();
        presenter.getHotSearchList();
    }

    /**
     * Inflates layoutId, whose root has to be a TextView, shows the word, and passes the word to
     * the host's listener on tap.
     */
    private View createWordView(ViewGroup parent, int layoutId, final String word) {
        TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(layoutId, parent, false);
        tv.setText(word);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (queryListener != null) {
                    queryListener.hotSearchQuery(word);
                }
            }
        });
        return tv;
    }

    private void showHistory() {
        // Rebuilds every row from histories each time, so the rows match the list order; an empty
        // list hides the whole section.
        historyList.removeAllViews();
        for (String history : histories) {
            historyList.addView(createWordView(historyList, R.layout.layout_search_history_row, history));
        }
        historyLayout.setVisibility(histories.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setNoResultVisible(boolean isVisible) {
        noResult.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getAppVersion() {
        return Util.getVersionName(getActivity());
    }

    @Override
    public void setHotSearchResult(HotSearchResult result) {
        // The presenter's answer can come after the fragment is detached; then the views are left
        // alone.
        if (!isAdded()) {
            return;
        }
        // A null result, or null or empty records, hides the hot section and leaves the hint
        // unchanged.
        List<String> words = result == null ? null : result.getRecords();
        if (words == null || words.isEmpty()) {
            hotLayout.setVisibility(View.GONE);
            return;
        }
        hotLayout.setVisibility(View.VISIBLE);
        hotAdapter.setTipDatas(words);
        hotAdapter.notifyDataChanged();
        if (hintListener != null) {
            // The first hot word becomes the search box hint; for example, records [sofa, kitchen]
            // make the hint sofa.
            hintListener.onHintChange(words.get(0));
        }
    }

    /**
     * Puts a just-searched query at the top of the history shown.
     */
    @Override
    public void displayHistory(String history) {
        // Removing first moves an existing entry instead of duplicating it. With [a, b, c],
        // displayHistory(b) gives [b, a, c], and a new d then gives [d, b, a, c]; the trim drops
        // the oldest entries from the end.
        histories.remove(history);
        histories.add(0, history);
        while (histories.size() > MAX_HISTORY) {
            histories.remove(histories.size() - 1);
        }
        // This can run before onCreateView; then only the list changes and nothing is drawn.
        if (historyList != null) {
            showHistory();
        }
    }

    /**
     * Reads the saved queries, newest first.
     */
    @Override
    public void getSearchHistory() {
        histories.clear();
        // Queries the provider's suggestions table directly, reading the query column with the
        // newest date first.
        Uri uri = Uri.parse("content://" + JiaSuggestionProvider.AUTHORITY + "/suggestions");
        Cursor cursor = null;
        try {
            cursor = getActivity().getContentResolver().query(uri, new String[]{"query"}, null, null, "date DESC");
            // Stops after MAX_HISTORY rows even if the provider holds more; a null cursor leaves
            // the list empty.
            while (cursor != null && cursor.moveToNext() && histories.size() < MAX_HISTORY) {
                histories.add(cursor.getString(0));
            }
        } finally {
            // Closing in finally releases the cursor even if reading throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        showHistory();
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
        return "page_search_hot";
    }
}
