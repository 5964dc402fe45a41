/*
 * A result screen that shows one keyword across five swipeable tabs, each a SearchResultFragment
 * built from the tab title, the keyword and the tab's position. Callers start it with
 * getStartIntent, whose extras onCreate reads back to fill the header and pick the opening tab.
 * onCreate builds the pager adapter, links it to the TabLayout and swaps each tab for a custom
 * view. Only then does it register the listener that restyles tabs and move to the requested tab,
 * so that the move restyles the tabs.
 */
package com.evvalio.jiagallery.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.search.fragment.SearchResultFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * This pairs a tab title with the keyword and is used only while building the adapter.
     */
    static class TabInfo {
        public String title;
        public String keyword;

        public TabInfo(String title, String keyword) {
            this.title = title;
            this.keyword = keyword;
        }
    }

    /**
     * The adapter keeps fragments and titles in two parallel lists, so position i in getItem and
     * getPageTitle refers to the same tab. addFragment is the only place where either list grows,
     * and it grows both together.
     */
    static class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }

    private Adapter adapter;
    private int tabIndex = 0;

    /**
     * The extra keys must match the ones onCreate reads; if tabIndex is missing, it falls back to
     * 0.
     */
    public static Intent getStartIntent(Context context, String keyword, int tabIndex) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("tabIndex", tabIndex);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        String keyword = getIntent().getStringExtra("keyword");
        tabIndex = getIntent().getIntExtra("tabIndex", 0);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        TextView textView1 = (TextView) findViewById(R.id.text_view1);
        textView1.setText(keyword);
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the keyword returns RESULT_OK, while the back button leaves the default
                // cancelled result, so the caller can tell the two apart.
                setResult(RESULT_OK);
                onBackPressed();
            }
        });
        findViewById(R.id.ibtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        adapter = new Adapter(getSupportFragmentManager());
        List<TabInfo> tabInfos = new ArrayList<>();
        tabInfos.add(new TabInfo("案例", keyword));
        tabInfos.add(new TabInfo("日记", keyword));
        tabInfos.add(new TabInfo("晒家", keyword));
        tabInfos.add(new TabInfo("设计师", keyword));
        tabInfos.add(new TabInfo("攻略", keyword));
        // indexOf compares with equals, which TabInfo does not override, so each entry finds
        // itself and the fragments get positions 0 to 4.
        for (TabInfo t : tabInfos) {
            adapter.addFragment(SearchResultFragment.newInstance(t.title, t.keyword, tabInfos.indexOf(t)), t.title);
        }
        viewPager.setAdapter(adapter);
        // setupWithViewPager creates one tab per adapter page, titled with the page title. setTabs
        // must come after it, because getTabAt returns null before the tabs exist.
        tabLayout.setupWithViewPager(viewPager);
        setTabs();
        // The listener assumes every tab has the custom view set by setTabs; a tab without one
        // would give a null getCustomView here.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                TextView titleView = (TextView) view.findViewById(R.id.text1);
                View indicator = view.findViewById(R.id.indicator);
                titleView.getPaint().setFakeBoldText(true);
                indicator.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                TextView titleView = (TextView) view.findViewById(R.id.text1);
                View indicator = view.findViewById(R.id.indicator);
                titleView.getPaint().setFakeBoldText(false);
                indicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // This runs after the listener is registered so that the move fires the selection
        // callbacks. With tabIndex 3, tab 0 loses its bold title and indicator and tab 3 gains
        // them. With 0 nothing changes, which matches the initial styling from setTabs.
        viewPager.setCurrentItem(tabIndex);
    }

    /**
     * This replaces each tab's default view with one showing the page title. Tab 0 is styled as
     * selected and the rest as not, which matches the pager's starting page 0.
     */
    private void setTabs() {
        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // set custom view
            if (tab != null) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_tab_custom1, null);
                TextView titleView = view.findViewById(R.id.text1);
                View indicator = view.findViewById(R.id.indicator);
                titleView.setText(adapter.getPageTitle(i));
                tab.setCustomView(view);
                if (i > 0) {
                    indicator.setVisibility(View.INVISIBLE);
                    titleView.getPaint().setFakeBoldText(false);
                } else {
                    titleView.getPaint().setFakeBoldText(true);
                    indicator.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    @NonNull
    @Override
    public String getPageId() {
        return "SearchResultActivity";
    }
}
