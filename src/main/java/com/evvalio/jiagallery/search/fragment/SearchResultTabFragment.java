/*
 * Builds a ViewPager of SearchResultFragment tabs, one per entry of TAB_TITLES, each given the
 * same keyword and its position as index, and links the pager to a TabLayout. The arguments must
 * hold "keyword"; "tabIndex" picks the tab to open and defaults to 0.
 */
package com.evvalio.jiagallery.search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results inside the search screen: a tab for each result type, opened at "tabIndex", all
 * for the same "keyword".
 */
public class SearchResultTabFragment extends BaseFragment {

    /**
     * The order must match TAB_TYPES in SearchResultFragment: position i here becomes index i
     * there, so a title added without a matching type would index past that array.
     */
    private static final int[] TAB_TITLES = {R.string.search_tab_case, R.string.search_tab_diary,
            R.string.search_tab_showhome, R.string.search_tab_designer, R.string.search_tab_strategy};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_result_tab, container, false);
        String keyword = getArguments().getString("keyword");
        int tabIndex = getArguments().getInt("tabIndex", 0);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        Adapter adapter = new Adapter(getChildFragmentManager());
        for (int i = 0; i < TAB_TITLES.length; i++) {
            String title = getString(TAB_TITLES[i]);
            // Each tab fragment is created up front and keeps its title for the tab strip.
            adapter.addFragment(SearchResultFragment.newInstance(title, keyword, i), title);
        }
        viewPager.setAdapter(adapter);
        // Keeps one page on each side alive, so neighbouring tabs hold their loaded results and
        // can start loading before they are shown.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);
        // An out-of-range tabIndex is ignored and the pager stays on the first tab.
        if (tabIndex >= 0 && tabIndex < adapter.getCount()) {
            viewPager.setCurrentItem(tabIndex);
        }
        return view;
    }

    @Override
    protected String getPageId() {
        return "page_search_result_tab";
    }

    /**
     * Pager adapter over a fixed list of fragments built in advance. getItem returns those same
     * instances by position, and titles stay aligned with fragments because addFragment appends to
     * both lists.
     */
    static class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        Adapter(FragmentManager fm) {
            super(fm);
        }

        void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
