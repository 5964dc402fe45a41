/*
 * Hosts two MyFollowedOrFansFragment pages in a ViewPager tied to a TabLayout with custom tab
 * views. The follows tab (type 2) comes first and the fans tab (type 1) second. Each fragment's
 * response listener writes its total record count into its tab. A page-change listener keeps
 * tabIndex and switches page tracking from the old fragment to the new one. The presenter is asked
 * for the follow count, but setFansFollowCount has an empty body, so the tab counts come only from
 * the fragments.
 */
package com.evvalio.jiagallery.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.mine.FanFollowCountResult;
import com.selsavex.android.data.entity.mine.UserListResult;
import com.selsavex.android.domain.mine.fansor.FansFollowsPresenter;
import com.selsavex.android.domain.mine.fansor.IFansFollowsPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;

import java.util.ArrayList;

/**
 * 我的关注/粉丝 Activity
 */
public class UserFollowedActivity extends BaseActivity implements IFansFollowsPresenter.IFansFollowsView {
    FansFollowsPresenter presenter;
    CustomFragmentPagerAdapter pagerAdapter;
    String userId;
    TabLayout tabLayout;
    ViewPager viewPager;
    private ArrayList<MyFollowedOrFansFragment> fragmentArrayList = new ArrayList<>(); //Fragment数组
    /**
     * Position of the selected page, seeded from the "tabIndex" extra (default 0). The fragment at
     * this index is the only one allowed to track.
     */
    private int tabIndex = 0;           //tab Index
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    public static Intent getStartIntent(Context context, String userId) {
        Intent intent = new Intent(context, UserFollowedActivity.class);
        intent.putExtra("UserId", userId);
        return intent;
    }

    public static Intent getStartIntent(Context context, String userId, int tabIndex) {
        Intent intent = new Intent(context, UserFollowedActivity.class);
        intent.putExtra("UserId", userId);
        intent.putExtra("tabIndex", tabIndex);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getIntent().getStringExtra("UserId");
        tabIndex = getIntent().getIntExtra("tabIndex", 0);
        setContentView(R.layout.activity_my_followed);
        findViewById(R.id.title_back).setOnClickListener(backClickListener);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Skips the swap when the page is already current. For example, setCurrentItem(1)
                // with tabIndex 1 on start changes nothing, because the loop below already set up
                // tracking for that index.
                if (tabIndex != position) {
                    fragmentArrayList.get(tabIndex).pageClose();
                    fragmentArrayList.get(tabIndex).forbidTrack();
                    fragmentArrayList.get(position).pageBegin();
                    fragmentArrayList.get(position).allowTrack();
                    tabIndex = position;
                }
            }
        });

        MyFollowedOrFansFragment fragment = MyFollowedOrFansFragment.newInstance(userId, 2);
        fragment.setResponseListener(new MyFollowedOrFansFragment.ResponseListener() {
            @Override
            public void onResp(UserListResult response) {
                if (response == null) return;
                // Reads the count view of the tab custom views set after setupWithViewPager, and
                // shows getTotalRecords as text.
                TextView tvCount = tabLayout.getTabAt(0).getCustomView().findViewById(R.id.text2);
                tvCount.setText("" + response.getTotalRecords());
            }
        });
        fragmentArrayList.add(fragment);
        fragment = MyFollowedOrFansFragment.newInstance(userId, 1);
        fragment.setResponseListener(new MyFollowedOrFansFragment.ResponseListener() {
            @Override
            public void onResp(UserListResult response) {
                if (response == null) return;
                TextView tvCount = tabLayout.getTabAt(1).getCustomView().findViewById(R.id.text2);
                tvCount.setText("" + response.getTotalRecords());
            }
        });
        fragmentArrayList.add(fragment);

        //对非当前index的fragment禁止滑动追踪
        for (int i = 0; i < fragmentArrayList.size(); i++) {
            // Disallows tracking on every fragment except the one at the initial tabIndex,
            // matching what onPageSelected keeps on later swaps.
            if (i != tabIndex) {
                fragmentArrayList.get(i).forbidTrack();
            }
        }

        //设置预加载item个数
        viewPager.setOffscreenPageLimit(fragmentArrayList.size());
        // With the offscreen limit set to the page count, both fragments stay alive, so each can
        // report its count while its tab is hidden.
        pagerAdapter = new CustomFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Custom views are set after setupWithViewPager, which builds the tabs from the adapter.
        // Tab 0 starts bold with its indicator shown, whatever tabIndex is.
        tabLayout.getTabAt(0).setCustomView(pagerAdapter.getCustomView(0));
        tabLayout.getTabAt(1).setCustomView(pagerAdapter.getCustomView(1));
        // Registered before setCurrentItem, so opening on tab 1 fires onTabUnselected for tab 0
        // and onTabSelected for tab 1, which moves the bold text and indicator.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                TextView tvTtitle = tabView.findViewById(R.id.text1);
                TextView tvCount = tabView.findViewById(R.id.text2);
                View indicator = tabView.findViewById(R.id.indicator);
                tvTtitle.getPaint().setFakeBoldText(true);
                tvCount.getPaint().setFakeBoldText(true);
                indicator.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View tabView = tab.getCustomView();
                TextView tvTitle = tabView.findViewById(R.id.text1);
                TextView tvCount = tabView.findViewById(R.id.text2);
                View indicator = tabView.findViewById(R.id.indicator);
                tvTitle.getPaint().setFakeBoldText(false);
                tvCount.getPaint().setFakeBoldText(false);
                indicator.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        viewPager.setCurrentItem(tabIndex);
        presenter = new FansFollowsPresenter();
        presenter.setView(this);
        presenter.getFollowCount(userId);
    }

    @Override
    public String getJsonParams() {
        return null;
    }

    @Override
    public void setFollow(FollowResult followResult) {
    }

    @Override
    public void setResponse(UserListResult response) {

    }

    @Override
    public void setFansFollowCount(FanFollowCountResult response) {
    }

    @Override
    public void showFailedToast() {

    }

    /**
     * Serves the fixed fragment list and can force every page to be rebuilt when the data is
     * refreshed.
     */
    private class CustomFragmentPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Number of getItemPosition calls still to answer with POSITION_NONE after a refresh.
         */
        private int mChildCount = 0;

        public CustomFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void notifyDataSetChanged() {
            // Records the page count before notifying. With 2 pages, the next two getItemPosition
            // calls return POSITION_NONE so the ViewPager rebuilds both pages, and later calls use
            // the default answer.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentArrayList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentArrayList.size();
        }

        public View getCustomView(int position) {
            // Inflates a fresh tab view each call with the count shown as "0" until a response
            // arrives. Positions other than 0 and 1 keep the layout's defaults.
            View tab = LayoutInflater.from(getContext()).inflate(R.layout.item_tab_custom, null);
            TextView tvTitle = tab.findViewById(R.id.text1);
            TextView tvCount = tab.findViewById(R.id.text2);
            View indicator = tab.findViewById(R.id.indicator);
            switch (position) {
                case 0:
                    tvTitle.setText("关注");
                    tvCount.setText("0");
                    tvTitle.getPaint().setFakeBoldText(true);
                    tvCount.getPaint().setFakeBoldText(true);
                    indicator.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    tvTitle.setText("粉丝");
                    tvCount.setText("0");
                    indicator.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
            return tab;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Same titles as the custom views. Other positions get an empty title.
            String tabTitle = "";
            switch (position) {
                case 0:
                    tabTitle = "关注";
                    break;
                case 1:
                    tabTitle = "粉丝";
                    break;
                default:
                    break;
            }
            return tabTitle;
        }
    }
}
