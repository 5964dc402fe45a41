/*
 * Shows a tabbed pager of space-label lists. On create it reads the starting tab from the intent,
 * wires the header buttons and requests labels from SpaceLabelInteractor; when the API answers, it
 * builds one SpaceLabelFragment per label. The pos field is shared state: the initial selection,
 * the popup and the page-change listener all read it, and the listener moves tracking from the old
 * page to the new one before updating it. Tab titles are restyled so the selected one is bold and
 * slightly larger.
 */
package com.evvalio.jiagallery.inspiration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.selsavex.android.data.api.home.designCase.SpaceLabelInteractor;
import com.selsavex.android.data.entity.Label;
import com.selsavex.android.data.entity.designcase.SpaceLabelListResult;
import com.selsavex.android.track.ITrack;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designcase.SpaceLabelFragment;
import com.evvalio.jiagallery.inspiration.album.DailyRecmdActivity;
import com.evvalio.jiagallery.styletest.StyleTestActivity;
import com.evvalio.jiagallery.utils.DateUtil;
import com.evvalio.jiagallery.utils.PopWindowUtil;
import com.evvalio.jiagallery.widget.NoScrollViewPager;
import com.evvalio.jiagallery.widget.popupwindow.SpaceLabelPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class InspirationIndexActivity extends BaseActivity implements SpaceLabelInteractor.OnSpaceLableApiListener{
    /**
     * Index of the selected tab: seeded from the "pos" extra, then updated only by onPageSelected
     * after tracking has moved.
     */
    int pos = 0;
    View mRedPoint;
    private SlidingTabLayout tabLayout;
    NoScrollViewPager viewPager;

    /**
     * Labels from the latest API result; null until onApiSuccess runs.
     */
    private List<Label> labelList;

    private SpaceLabelInteractor mInfoInteractor;

    /**
     * Stores sel under the "pos" key that onCreate reads, falling back to 0.
     */
    public static Intent getStartIntent(Context context, int sel) {
        Intent intent = new Intent(context, InspirationIndexActivity.class);
        intent.putExtra("pos", sel);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspiration_index);
        findViewById(R.id.common_top_rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.common_top_tv_center)).setText("找灵感");

        pos = getIntent().getIntExtra("pos",0);
        viewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
        viewPager.setScanScroll(true);
        if (viewPager != null) {
            tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        }

        findViewById(R.id.lay_gotest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                track.trackButton("inspiration_list_bottom_click");
                goStyleTest(v);
            }
        });

        // The listener is attached before the request so the result reaches onApiSuccess, which
        // builds the pager.
        mInfoInteractor = new SpaceLabelInteractor();
        mInfoInteractor.setApiListener(this);
        mInfoInteractor.getSpaceLableList();

        findViewById(R.id.more_tab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes labelList and the current pos to the popup; the chosen index drives the
                // pager.
                PopWindowUtil.showSpaceLableWindow(InspirationIndexActivity.this, findViewById(R.id.anchor), labelList, pos, new SpaceLabelPopupWindow.onItemSelectedListener() {
                    @Override
                    public void onItemSelected(int i) {
                            // pos is left for onPageSelected to update, so the tracking swap and
                            // the indicator resize run for this selection.
                        viewPager.setCurrentItem(i);
                    }
                });
            }
        });

        TextView dateTv =(TextView) findViewById(R.id.date_tv);
        dateTv.setText(DateUtil.currentDay());
        mRedPoint = findViewById(R.id.red_point);
        ((View)dateTv.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                track.trackButton("inspiration_daily_click");
                startActivity(DailyRecmdActivity.getStartIntent(getContext()));
            }
        });
    }

    @Override
    public void onApiSuccess(Object data) {
        // Other payload types are ignored, leaving the pager without an adapter.
        if(data instanceof SpaceLabelListResult) {
            setupViewPager(((SpaceLabelListResult) data).getRecords());
        }
    }

    @Override
    public void onApiFailed() {

    }

    public void goStyleTest(View view) {
        startActivity(StyleTestActivity.getStartIntent(getContext()));
    }

    private void setupViewPager(List<Label> tabs) {

        this.labelList = tabs;
        final Adapter adapter = new Adapter(getSupportFragmentManager());
        if(tabs != null) {
            for (Label tab : tabs) {
                Fragment f;
                // Page index for the fragment; it equals the loop position as long as no two
                // labels are equal.
                int index = tabs.indexOf(tab);
                f =   SpaceLabelFragment.newInstance(tab.getLabelName(), "0", tab.getCategoryId()+"",tab.getLabelId() + "");
                ((SpaceLabelFragment)f).setIndex(index);
                // Only the starting page keeps tracking on; every other page starts with tracking
                // forbidden until it is selected.
                if(pos != index)
                    ((SpaceLabelFragment)f).forbidTrack();
                adapter.addFragment(f, tab.getLabelName());
            }
        }
        // Keeps up to five pages on each side of the current one attached.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        // Moves tracking from the old page to the new one. Going from 0 to 2 closes and forbids
        // page 0, then begins and allows page 2, and sets pos to 2; reselecting the page already
        // in pos does nothing.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if(pos != position){
                    setUpIndicationSize(tabLayout,position);
                    ((ITrack)adapter.getItem(pos)).pageClose();
                    ((ITrack)adapter.getItem(pos)).forbidTrack();
                    ((ITrack)adapter.getItem(position)).pageBegin();
                    ((ITrack)adapter.getItem(position)).allowTrack();
                    pos = position;
                }
            }
        });
        // Selects the starting tab from pos.
        tabLayout.onPageSelected(pos);
        tabLayout.setCurrentTab(pos);
        // Reapplies the title styling one second later, using pos as it is then.
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                setUpIndicationSize(tabLayout, pos);
            }
        }, 1000);
    }

    /**
     * Makes the title at position bold and 0.1 px larger than the layout's text size and resets
     * all other titles. With a 14 px size, for example, the selected tab becomes 14.1 px;
     * postInvalidate then requests a redraw.
     */
    private void setUpIndicationSize(SlidingTabLayout tabLayout, int position) {
        int tabCount = tabLayout.getTabCount();
        for(int i =0; i < tabCount; i++){

            TextView titleView = tabLayout.getTitleView(i);
            if(position == i) {
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (tabLayout.getTextsize() + 0.1));
                titleView.getPaint().setFakeBoldText(true);
            }else{
                titleView.getPaint().setFakeBoldText(false);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabLayout.getTextsize());
            }
        }
        tabLayout.postInvalidate();
    }

    /**
     * Keeps fragments and titles in parallel lists, so title i always belongs to fragment i, and
     * hands back the same instances, which onPageSelected casts to ITrack.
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

}
