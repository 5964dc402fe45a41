/*
 * Shows the user's interaction messages as four pages in a ViewPager with a tab bar: comments,
 * likes, collects and notices. The tab bar starts with totals and new counts copied from the
 * logged-in user's info. The optional position extra picks the first page; any value outside 0 to
 * 3 falls back to 0. The tab index and the pager page are set to the same value, so the highlight
 * matches the page shown.
 */
package com.evvalio.jiagallery.interaction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.interaction.beans.InteractionNnReadBaen;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.widget.SlideTabInteractionView;

/**
 * 互动消息: four tabs over a pager, 0 comments, 1 likes, 2 collects, 3 notices, with the user's
 * totals and new counts on the tabs. Extra "position" picks the first tab shown.
 */
public class InteractionActivity extends BaseActivity {

    /**
     * Key read in onCreate and written only by the two-argument getStartIntent.
     */
    private static final String EXTRA_POSITION = "position";

    private ViewPager mViewPager;
    private SlideTabInteractionView mTabView;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, InteractionActivity.class);
    }

    public static Intent getStartIntent(Context context, int position) {
        Intent intent = new Intent(context, InteractionActivity.class);
        intent.putExtra(EXTRA_POSITION, position);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interaction);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.interaction_title);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.message_setting).setOnClickListener(v ->
                startActivity(new Intent(this, MessageSettingActivity.class)));

        mTabView = findViewById(R.id.tab_interaction);
        mViewPager = findViewById(R.id.view_pager);
        // A limit of 3 keeps all four pages alive while any one of them is shown, so switching
        // tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(new PagerAdapter(getSupportFragmentManager()));
        // Counts are given to the tabs before the tab bar is bound to the pager.
        mTabView.initTabData(counts(app.getUserInfo()));
        mTabView.bindViewPager(mViewPager);

        // The one-argument getStartIntent sets no extra, so the default 0 opens the comments page.
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // The range 0 to 3 matches getCount; for example, 5 or -1 both become 0.
        if (position < 0 || position > 3) {
            position = 0;
        }
        mViewPager.setCurrentItem(position);
        mTabView.setIndex(position);
    }

    /**
     * Builds the tab counts from the user info: a total and a new count for each of the four
     * kinds. A null user gives a bean that keeps its default values.
     */
    private static InteractionNnReadBaen counts(UserInfo userInfo) {
        InteractionNnReadBaen bean = new InteractionNnReadBaen();
        if (userInfo != null) {
            bean.setTotalcommentcount(userInfo.getTotalcommentcount());
            bean.setNewcommentcount(userInfo.getNewcommentcount());
            bean.setTotalvotecount(userInfo.getTotalvotecount());
            bean.setNewvotecount(userInfo.getNewvotecount());
            bean.setTotalcollectcount(userInfo.getTotalcollectcount());
            bean.setNewcollectcount(userInfo.getNewcollectcount());
            bean.setTotalmessagecount(userInfo.getTotalmessagecount());
            bean.setNewmessagecount(userInfo.getNewmessagecount());
        }
        return bean;
    }

    @Override
    protected String getPageId() {
        return "page_message_box";
    }

    private static class PagerAdapter extends FragmentPagerAdapter {

        PagerAdapter(FragmentManager fm) {
            // Only the page on screen is moved to the resumed state; the others stay started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // The case order must match the tab order: 0 comments, 1 likes, 2 collects. Every
            // other position, in practice 3, gets the notices page.
            switch (position) {
                case 0:
                    return InteractionFragmentCommend.getInstance(position);
                case 1:
                    return InteracationFragment.getInstance(InteracationFragment.INTERACTION_TYPE_NICED)
                            .setShowType(InteracationFragment.INTERACTION_TYPE_NICED);
                case 2:
                    return InteracationFragment.getInstance(InteracationFragment.INTERACTION_TYPE_COLLECT)
                            .setShowType(InteracationFragment.INTERACTION_TYPE_COLLECT);
                default:
                    return InteractionFragmentMessage.getInstance(position);
            }
        }

        @Override
        public int getCount() {
            // Must match the four tabs and the upper bound of 3 used when clamping the start
            // position.
            return 4;
        }
    }
}
