/*
 * Loads strategy tags for one label kind (stage, space or style) through a
 * SecondaryStrategyPresenter and turns each tag into a tab holding its own
 * DecorationProcessListFragment. onCreate reads the label and the optional id from the intent,
 * shows progress and requests the data. getUrlPath and getDataJson expose that label and id as the
 * request path and body. The tabs are built in showSecondaryData, and when an id was given, the
 * tab whose tag has that id is selected.
 */
package com.evvalio.jiagallery.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selsavex.android.data.entity.new_strategy.SecondaryStrategyListResult;
import com.selsavex.android.data.entity.new_strategy.SecondaryStrategyResult;
import com.selsavex.android.data.entity.new_strategy.StrategyLabel;
import com.selsavex.android.domain.home.strategy.ISecondaryStrategyPresenter;
import com.selsavex.android.domain.home.strategy.SecondaryStrategyPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.fragment.decoration.DecorationProcessListFragment;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.JiaProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 装修流程：按阶段、空间或风格取出标签，每个标签一页攻略列表；带 id 打开时选中该标签。
 */
public class DecorationProcessActivity extends BaseActivity implements ISecondaryStrategyPresenter.ISecondaryStrategyView {

    /**
     * The label is passed in the intent as a Serializable extra and mapped to the request path by
     * getUrlPath.
     */
    public enum Label {
        Stage, Space, Style
    }

    private static final String EXTRA_LABEL = "extra_label";
    private static final String EXTRA_ID = "extra_id";

    /**
     * Opening without an id selects the first tab.
     */
    public static Intent getStartIntent(Context context, Label label) {
        Intent intent = new Intent(context, DecorationProcessActivity.class);
        intent.putExtra(EXTRA_LABEL, label);
        return intent;
    }

    /**
     * Opening by id shows the stages, with the stage of that id selected.
     */
    public static Intent getStartIntent(Context context, String id) {
        Intent intent = getStartIntent(context, Label.Stage);
        intent.putExtra(EXTRA_ID, id);
        return intent;
    }

    /**
     * Never null after onCreate, because a missing extra falls back to Stage.
     */
    private Label mLabel;
    /**
     * Optional tag id. When it is null or empty, no id is sent and the first tab is selected.
     */
    private String mId;
    private TextView mTitle;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private JiaProgressBar mProgressBar;
    private ISecondaryStrategyPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decoration_process);
        mLabel = (Label) getIntent().getSerializableExtra(EXTRA_LABEL);
        if (mLabel == null) {
            // opened from a web page: only the stage id is given
            mLabel = Label.Stage;
        }
        mId = getIntent().getStringExtra(EXTRA_ID);
        findViewById(R.id.image_view1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle = (TextView) findViewById(R.id.title);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mProgressBar = (JiaProgressBar) findViewById(R.id.progressbar);
        mPresenter = new SecondaryStrategyPresenter(this);
        // Progress is shown before the request, and showSecondaryData hides it again.
        showProgress();
        mPresenter.getSecondaryStrategyData();
    }

    @Override
    public void showProgress() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFailedToast() {
        showToast(R.string.network_error);
    }

    @Override
    public String getUrlPath() {
        // Stage, and any value without its own case, maps to "stage".
        switch (mLabel) {
            case Space:
                return "space";
            case Style:
                return "style";
            default:
                return "stage";
        }
    }

    @Override
    public String getDataJson() {
        // Only a non-empty id is sent. For example, opening with id "5" gives a body holding id 5,
        // while opening by label alone gives a body with no keys.
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(mId)) {
            map.put("id", mId);
        }
        return Util.objectToJson(map);
    }

    /**
     * The list request reuses the same body as the data request.
     */
    @Override
    public String getListJson() {
        return getDataJson();
    }

    @Override
    public void showSecondaryData(SecondaryStrategyResult result) {
        // Progress is hidden first, so it also goes away when the result is empty or has no tags.
        hideProgress();
        if (result == null || result.getTagResponse() == null) {
            return;
        }
        // The title is replaced only when the result supplies one; otherwise the layout's title
        // stays.
        if (!TextUtils.isEmpty(result.getTagResponse().getTitle())) {
            mTitle.setText(result.getTagResponse().getTitle());
        }
        List<StrategyLabel> labels = result.getTagResponse().getTagList();
        if (labels == null || labels.isEmpty()) {
            return;
        }
        // A new adapter replaces any earlier one, so each result rebuilds every tab.
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        int selected = 0;
        for (int i = 0; i < labels.size(); i++) {
            StrategyLabel label = labels.get(i);
            DecorationProcessListFragment fragment = DecorationProcessListFragment.newInstance(label);
            // Each fragment gets its tab position, in the order the tags came back.
            fragment.setIndex(i);
            adapter.add(fragment, label.getTitle());
            // The last tag with a matching id wins, and with no match the selection stays 0. For
            // example, tags a, b, c with id "b" select tab 1.
            if (mId != null && mId.equals(label.getId())) {
                selected = i;
            }
        }
        mViewPager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so the adapter must
        // be set first. The current item is set afterwards so the pager and the tabs move
        // together.
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setCurrentItem(selected);
    }

    @Override
    public void showSecondaryList(SecondaryStrategyListResult result) {
        // each tab loads its own list
    }

    @Override
    protected String getPageId() {
        return "decoration_process";
    }

    /**
     * Keeps the prebuilt fragments and their titles in two parallel lists, which add keeps the
     * same length. A position indexes both lists.
     */
    static class PagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        void add(Fragment fragment, String title) {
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
