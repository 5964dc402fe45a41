/*
 * Feeds a ViewPager of full-width banner images, with one cached view per entry of the banners
 * list. The constructor and setBanners fill that list and then call initImageViews, which resizes
 * the view cache to match and rebinds each view's image and click handler. instantiateItem and
 * destroyItem only attach and detach those cached views. When setBanners gets two or more banners,
 * it pads the list with copies at both ends, and getCount includes those copies.
 */
package com.evvalio.jiagallery.home.fragment.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.drawable.ScalingUtils;
import com.selsavex.android.data.entity.home.bean.BannerBean;
import com.selsavex.tjj.Attachment;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.UrlManager;
import com.evvalio.jlib.fresco.drawee_hierarchy.GenericDraweeHierarchyFactory;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Data Source：List<BannerBean>
 */
public class BannerAdapter extends PagerAdapter {
    private final List<BannerBean> banners = new ArrayList<>();
    /**
     * Index i holds the view for banners index i, and initImageViews keeps both lists the same
     * size.
     */
    private final ArrayList<JiaSimpleDraweeView> imageViews = new ArrayList<>();
    private final Context context;
    private final int imageWidth;
    private final int imageHeight;

    public BannerAdapter(Context context,List<BannerBean> data){
        this.context = context;
        if(data != null && data.size() > 0) {
            banners.addAll(data);
        }
        initImageViews();
        imageWidth = context.getResources().getDisplayMetrics().widthPixels;
        // The height fits a 4.2:1 banner, the same ratio createImageView sets; e.g. a
        // 1080-pixel-wide screen gives 1080 / 4.2 = 257.1, truncated to 257.
        imageHeight = (int)(imageWidth / 4.2f);
    }

    @Override
    public int getCount() {
        return banners == null ? 0 : banners.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // It uses the same modulo lookup as instantiateItem, so the view removed is the one that
        // was added for this position.
        container.removeView(imageViews.get(position % imageViews.size()));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Pages reuse the cached views rather than creating new ones, and the modulo keeps the
        // index inside the cache.
        JiaSimpleDraweeView imageView = imageViews.get(position % imageViews.size());
        container.addView(imageView);
        // The view itself serves as the page key, which is why isViewFromObject compares by
        // identity.
        return imageView;
    }

    /**
     * Returns the internal list itself, padded entries included, so a caller's changes land
     * directly in the adapter's data.
     */
    public List<BannerBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerBean> data) {
        banners.clear();
        banners.addAll(data);
        // wrap the list with a copy of the first banner at the end and of the last banner at the front
        if(data.size()>1) {
            BannerBean bannerBean = data.get(0);
            BannerBean bean = new BannerBean(bannerBean.getBannerUrl(), bannerBean.getId(), bannerBean.getTitle(), bannerBean.getUrl());
            banners.add(bean);
            BannerBean firstBannerBean = data.get(data.size() - 1);
            BannerBean firstBean = new BannerBean(firstBannerBean.getBannerUrl(), firstBannerBean.getId(), firstBannerBean.getTitle(), firstBannerBean.getUrl());
            //firstBean -> 0 -> data
            banners.add(0, firstBean);
        }
        // This has to run after the padding so that a view exists for every padded entry before
        // the pager refreshes.
        initImageViews();
        notifyDataSetChanged();
    }

    private void initImageViews() {
        int needSize = banners.size();
        int currentSize = imageViews.size();
        int count = needSize - currentSize;

        // banner views number is same as banner number
        if (count > 0) {
            for (int i = currentSize; i < needSize; i++) {
                imageViews.add(createImageView());
            }
        } else if (count < 0) {
            for (int i = needSize; i < currentSize; i++) {
                // Removing at index needSize again and again drops the tail; e.g. 5 views and 3
                // banners removes index 3 twice.
                imageViews.remove(needSize);
            }
        }

        // initialize every banners view, and add them listeners
        for (int i = 0; i < needSize; i++) {
            final JiaSimpleDraweeView imageView = imageViews.get(i);
            final BannerBean banner = banners.get(i);

            // A null entry keeps whatever image and click handler its view already had.
            if (banner == null) {
                continue;
            }

            imageView.setImageUrl(banner.getBannerUrl(),imageWidth,imageHeight);

            // pos is the index in the padded list, so a click on the leading copy is tracked as 0,
            // not as the last banner's own index.
            final int pos = i;

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlManager.SwitchOption(v.getContext(), banner.getUrl());
                    Attachment attachment = new Attachment();
                    attachment.putObjectId(String.valueOf(pos));
                    MainApplication.getTracker().trackButton("index_banner_click", attachment);
                }
            });
        }
    }

    private JiaSimpleDraweeView createImageView() {
        JiaSimpleDraweeView view = new JiaSimpleDraweeView(context, GenericDraweeHierarchyFactory.getNormalDraweeHierachy(context.getResources(), R.drawable.default_empty_mid_bg));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // FIT_XY stretches the picture to fill the 4.2:1 box whatever its own proportions.
        view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        view.setAspectRatio(4.2f);
        return view;
    }
}
