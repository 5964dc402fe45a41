/*
 * Pager adapter over a fixed list of prebuilt views, where each view is also its own page key.
 * instantiateItem attaches the view for a position and returns it, isViewFromObject compares by
 * identity, and destroyItem detaches the view again.
 */
package com.evvalio.jiagallery.product.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 商品详情顶部的大图翻页，每页是一张已建好的图片视图。
 */
public class ProductImageAdapter extends PagerAdapter {

    private final List<? extends View> imageList;

    public ProductImageAdapter(List<? extends View> imageList) {
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return imageList == null ? 0 : imageList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = imageList.get(position);
        // Skips addView when the view still has a parent, because adding a view that already
        // belongs to a container throws.
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
