/*
 * Pager adapter for the home banners. It keeps its own copy of the banner list and a pool of
 * ImageViews, one per banner. initImageViews resizes the pool to match the list and binds each
 * view's image and tap handler, and the pager adds and removes these same views instead of
 * creating new ones. setBanners replaces the data and then notifies the pager.
 */
package com.evvalio.jiagallery.home.fragment.home.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.home.fragment.home.bean.BannerBean;

import java.util.ArrayList;

public class BannerAdapter extends PagerAdapter {

    /**
     * Own copy: later changes to the caller's list are not seen until setBanners is called.
     */
    private final ArrayList<BannerBean> banners = new ArrayList<BannerBean>();
    /**
     * After initImageViews, view i shows banners.get(i) and has the same size as the list.
     */
    private final ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
    private final Context context;

    public BannerAdapter(Context context, ArrayList<BannerBean> banners) {
        this.context = context;

        if (banners != null && banners.size() > 0) {
            this.banners.addAll(banners);
        }
        initImageViews();
    }

    @Override
    public int getCount() {
        // The count matches the pool size, so every pager position maps onto a pooled view.
        return banners == null ? 0 : banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the ImageViews themselves, as returned by instantiateItem.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(imageViews.get(position % imageViews.size()));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The modulo keeps the index inside the pool; because the count equals the pool size, it
        // returns the position itself.
        ImageView imageView = imageViews.get(position % imageViews.size());
        container.addView(imageView);
        return imageView;
    }

    public ArrayList<BannerBean> getBanners() {
        return banners;
    }

    public void setBanners(ArrayList<BannerBean> banners) {
        this.banners.clear();
        // Needs a non-null list. The pool is rebuilt before the notify so the pager finds matching
        // views.
        this.banners.addAll(banners);
        initImageViews();
        notifyDataSetChanged();
    }

    private void initImageViews() {
        final int size = banners.size();
        final int arraySize = imageViews.size();
        if (size > arraySize) {
            for (int i=arraySize; i<size; i++) {
                imageViews.add(createImageView());
            }
        } else if (size < arraySize) {
            // Removing index size again and again drops the trailing views: with 5 views and 3
            // banners, index 3 is removed twice, leaving views 0 to 2.
            for (int i=size; i<arraySize; i++) {
                imageViews.remove(size);
            }
        }
        for (int i=0; i<size; i++) {
            final ImageView imageView = imageViews.get(i);
            final BannerBean banner = banners.get(i);
            ImageLoader.getInstance().displayImage(banner.getBannerUrl(), imageView, JiaApplication.getDefaultLoadImageOptions());
            // Each pass replaces the previous listener, and the closure holds the banner from this
            // pass.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(banner.getUrl());
                    Intent intent = new Intent();
                    // Links whose host is design_case_detail open the case screen through an
                    // implicit action that carries path and query. Every other link is rebuilt on
                    // the fixed API base and opened in HybridActivity.
                    if("design_case_detail".equals(uri.getHost())) {
                        String query = uri.getEncodedQuery();
                        String action = "com.evvalio.jiagallery.action.DESIGNCASEDETAIL";
                        intent.putExtra("userId",JiaApplication.getInstance().getUserId_2());
                        intent.putExtra("returnUrl","tukuapp://activity_finish");
                        // The query is appended only when present, so a link without one yields
                        // just the path.
                        intent.putExtra("path",uri.getPath() + (query == null ? "" : ("?" + query)));
                        intent.putExtra("query",query);
                        intent.setAction(action);
                    } else {
                        String query = uri.getEncodedQuery();
                        intent.putExtra("url", "http://api.gallery.example/v1.2.4" + uri.getPath() + (query == null ? "" : ("?" + query)));
                        intent.setClass(context,HybridActivity.class);
                    }

                    context.startActivity(intent);
                }
            });
        }
    }

    private ImageView createImageView() {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The view fills the pager page; center crop keeps the image's aspect ratio while covering
        // the whole page.
        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        params.width = ViewPager.LayoutParams.MATCH_PARENT;
        params.height = ViewPager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER_VERTICAL;
        imageView.setLayoutParams(params);
        return imageView;
    }

}
