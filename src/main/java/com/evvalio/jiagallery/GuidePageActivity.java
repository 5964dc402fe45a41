/*
 * Runs a five-page introduction in a ViewPager, one fragment per page, and plays a shared scale
 * animation on the image of whichever page the user moves to. setupViews fills fragmentList and
 * hands it to GuideAdapter, and onPageSelected later reads the same list by position, casting each
 * entry back to the page class it was built from. GuideAdapter writes the instances the pager
 * really displays back into that list, so the animated image views belong to the visible
 * fragments.
 */
package com.evvalio.jiagallery;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.selsavex.android.guide.Guide;

import java.util.ArrayList;
import java.util.List;

public class GuidePageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * The order is fixed by setupViews and must match the cases in onPageSelected, which cast
     * entry 0 to the first page class, entry 1 to the second, and so on.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();
    private ViewPager pager;
    private Animation animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_page);
        setupViews();
        Guide.onPageStart(this, "引导页");
        track.onPageCreate("GuidePage");
        // Loaded after setupViews; this is in time because onPageSelected only fires once the user
        // changes page, after onCreate has returned.
        animation = AnimationUtils.loadAnimation(this,
                R.anim.guide_scale);
    }

    @Override
    protected void onResume() {
        super.onResume();
        track.onPageLoaded("GuidePage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        track.onPagePause("GuidePage");
    }

    protected void setupViews() {
        pager = (ViewPager) findViewById(R.id.pager);

        GuidePageFirstFragment fragment = new GuidePageFirstFragment();
        fragmentList.add(fragment);

        GuidePageSecondFragment fragment2 = new GuidePageSecondFragment();
        fragmentList.add(fragment2);

        GuidePageThirdFragment fragment3 = new GuidePageThirdFragment();
        fragmentList.add(fragment3);

        GuidePageFourthFragment fragment4 = new GuidePageFourthFragment();
        fragmentList.add(fragment4);

        GuidePageFifthFragment fragment5 = new GuidePageFifthFragment();
        fragmentList.add(fragment5);

        pager.setAdapter(new GuideAdapter(getSupportFragmentManager()));
        pager.setCurrentItem(0, false);
        // Registered after setCurrentItem(0, false), so showing the opening page raises no
        // onPageSelected call and its image is not animated at start.
        pager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Each case starts the same Animation instance on the image of that page; positions
        // outside 0 to 4 do nothing.
        switch (position) {
            case 0:
                ((GuidePageFirstFragment) fragmentList.get(position)).ivFirst.startAnimation(animation);
                break;
            case 1:
                ((GuidePageSecondFragment) fragmentList.get(position)).ivSecond.startAnimation(animation);
                break;
            case 2:
                ((GuidePageThirdFragment) fragmentList.get(position)).ivThird.startAnimation(animation);
                break;
            case 3:
                ((GuidePageFourthFragment) fragmentList.get(position)).ivFourth.startAnimation(animation);
                break;
            case 4:
                ((GuidePageFifthFragment) fragmentList.get(position)).ivFifth.startAnimation(animation);
                break;

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * fragmentList is updated with the instances the adapter actually shows, restored ones
     * included, so the references held in fragmentList stay the ones whose views are animated.
     */
    private class GuideAdapter extends FragmentPagerAdapter {
        public GuideAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the pre-built instance; the pager calls this only when the fragment manager
            // holds no fragment for that position.
            return fragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseFragment f = (BaseFragment) super.instantiateItem(container, position);
            fragmentList.set(position, f);
            return f;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
