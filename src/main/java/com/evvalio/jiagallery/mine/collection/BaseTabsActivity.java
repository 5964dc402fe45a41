/*
 * Hosts a header, a scrollable TabLayout and a ViewPager over fragments that subclasses supply,
 * keeping exposure tracking switched on only for the visible page. onCreate sets things up in
 * order: subclasses fill the fragment list through addFragments, then every page is kept alive
 * offscreen, then tracking is switched off for all but the first page and each fragment gets a
 * load listener for its index. The pager adapter and tabs are attached last. When a fragment
 * reports its load is complete, its tab title is refreshed from the fragment.
 */
package com.evvalio.jiagallery.mine.collection;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTabsActivity extends BaseActivity {
    /**
     * Shared by the pager adapter, the page-change listener and the load listeners. It is filled
     * only by addFragments during onCreate and is not changed afterwards here.
     */
    private ArrayList<CollectionBaseFragment> fragmentArrayList = new ArrayList<>(5);
    protected ViewPager viewPager;
    protected TabLayout tabLayout;
    /**
     * Index of the page whose tracking is currently on. It starts at 0, matching the pager's
     * initial page.
     */
    private int curIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_collection);
        findViewById(R.id.back).setOnClickListener(backClickListener);
        ((TextView) findViewById(R.id.header_text)).setText(getHeadTitle());
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout.setOnTabSelectedListener(tabSelectedListener);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        addFragments(fragmentArrayList);
        // Keeping every page in memory means fragments are not destroyed on swipe, so their
        // tracking state and loaded data persist.
        viewPager.setOffscreenPageLimit(fragmentArrayList.size());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Tracking moves from the old page to the new one in this order: the old page is
                // closed and silenced, then the new page begins and is allowed to track.
                if (curIndex != position) {
                    //关闭上一个fragment的曝光埋点
                    fragmentArrayList.get(curIndex).pageClose();
                    fragmentArrayList.get(curIndex).forbidTrack();
                    //打开当前要显示的fragment的曝光埋点
                    fragmentArrayList.get(position).pageBegin();
                    fragmentArrayList.get(position).allowTrack();
                    curIndex = position;
                }
            }
        });
        //页卡标题
        for (int i = 0; i < fragmentArrayList.size(); i++) {
            // Before any page change, only the page at index 0 may record exposure.
            if (curIndex != i) {
                fragmentArrayList.get(i).forbidTrack();
            }
            fragmentArrayList.get(i).setLoadListener(new LoadListener(i));
        }
        viewPager.setAdapter(new CollectionFragmentPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        int tabPadding = (int) getResources().getDimension(R.dimen.padding_10);
        setIndicator(tabLayout, tabPadding, tabPadding);
    }

    public void freshAll(){
        for(CollectionBaseFragment fragment : fragmentArrayList){
            if(fragment != null){
                fragment.fresh();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners are detached so fragments that finish loading later don't update tabs of a
        // destroyed activity.
        if (fragmentArrayList != null && !fragmentArrayList.isEmpty()) {
            for (int i = 0; i < fragmentArrayList.size(); i++) {
                fragmentArrayList.get(i).setLoadListener(null);
            }
        }
    }

    private class LoadListener implements CollectionBaseFragment.OnLoadListener {

        private final int index;

        LoadListener(final int index) {
            this.index = index;
        }

        @Override
        public void onLoading() {

        }

        @Override
        public void onLoadComplete() {
            // The tab may not exist yet if loading finishes before the tabs are set up. In that
            // case the title comes later from getPageTitle.
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (tab != null) {
                tab.setText(fragmentArrayList.get(index).getTitle());
            }
        }
    }

    protected abstract void addFragments(List<CollectionBaseFragment> fragmentArrayList);

    protected abstract String getHeadTitle();

    /**
     * Tab taps move the pager. The page-change listener above then switches tracking over to the
     * new page.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            viewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    public static void setIndicator (TabLayout tabs, int leftDip, int rightDip) {
    }

    private class CollectionFragmentPagerAdapter extends FragmentPagerAdapter {

        public CollectionFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentArrayList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentArrayList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentArrayList.get(position).getTitle();
        }
    }
}
