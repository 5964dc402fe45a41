package com.evvalio.jiagallery.home;

import androidx.fragment.app.Fragment;

/**
 * Model class that represents item in Pagers
 */
public abstract class PagerItem {
    private String comTitle;
    private final CharSequence mTitle;
    private final int mIndicatorColor;
    private Fragment fragment;

    /**
     * return the Fragment of this item, creating it on the first call
     *
     * @return the Fragment of this item
     */
    public Fragment createFragment() {
        // The Fragment is created lazily and cached, so later calls return the same instance until
        // this item is discarded.
        if (fragment == null) {
            fragment = getNewInstance();
        }
        return fragment;
    }

    /**
     * create a new Fragment in derived class
     *
     * @return new created Fragment
     */
    public abstract Fragment getNewInstance();


    /**
     * name of the page shown at the given child position
     *
     * @return name of the child page
     */
    public abstract String getName(int childPosition);

    public abstract String getPageId(int childPosition);

    protected PagerItem(CharSequence title, int indicatorColor) {
        mTitle = title;
        mIndicatorColor = indicatorColor;
    }


    CharSequence getTitle() {
        return mTitle;
    }

    int getIndicatorColor() {
        return mIndicatorColor;
    }

    public void setComTitle(String title) {
        comTitle = title;
    }

    public String getComTitle() {
        // Falls back to the pager title when no custom title was set; mTitle must then be
        // non-null.
        return comTitle == null ? mTitle.toString() : comTitle;
    }

    public String getActionObjectType(int childPosition) {
        return "";
    }

    /**
     * Unlike createFragment, this never creates a Fragment and returns null before the first
     * createFragment call.
     */
    public Fragment getFragment() {
        return fragment;
    }
}
