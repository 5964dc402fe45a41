/*
 * Pages through a fixed list of ready-made views, one view per page; a null list gives zero pages.
 */
package com.evvalio.jiagallery.showhome.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 照片编辑页的翻页适配器：每页就是传进来的那个 View（每张图一个滤镜预览）。
 */
public class PhotoAdapter extends PagerAdapter {

    private final List<? extends View> views;

    public PhotoAdapter(List<? extends View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its view itself, because instantiateItem returns the view.
        return view == object;
    }

    /**
     * A view still attached to another parent is detached first, because a View can have only one
     * parent and addView would throw.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
