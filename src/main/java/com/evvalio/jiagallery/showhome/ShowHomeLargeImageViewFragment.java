/*
 * Shows one picture full screen inside the pager and fits its size to the screen. setPageInfo must
 * be called before the view is created, because onViewCreated reads pageItem from it. A tap on the
 * photo shows or hides its tags, and a tap on a tag that carries a product opens that product.
 */
package com.evvalio.jiagallery.showhome;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.designcase.detail.Tag;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.ali.ProductNavigateHelper;
import com.evvalio.jiagallery.tags.JiaTagDraweeView;
import com.evvalio.jiagallery.tags.JiaTagPhotoDraweeView;
import com.evvalio.jlib.photodraweeview.OnPhotoTapListener;

public class ShowHomeLargeImageViewFragment extends BaseFragment implements JiaTagDraweeView.OnTagClickListener, OnPhotoTapListener {

    private String materialTitle;
    private String materialUrl;
    private Picture pageItem;

    public void setPageInfo(String materialTitle, String materialUrl, Picture pageItem) {
        this.materialTitle = materialTitle;
        this.materialUrl = materialUrl;
        this.pageItem = pageItem;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.layout_pager_image_item, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        JiaTagPhotoDraweeView photoView = view.findViewById(R.id.photo_view);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        // Available height is the screen height minus the padding_48 dimension, converted to whole
        // pixels.
        int screenHeight = (int) (getResources().getDisplayMetrics().heightPixels
                - getResources().getDimension(R.dimen.padding_48));

        float info_aspect_ratio = (float) 1.0;
        // A zero height would make the division meaningless, so the picture is then treated as
        // square.
        if (pageItem.getHeight() != 0) {
            info_aspect_ratio = pageItem.getWidth() / pageItem.getHeight();
        }


        int width, height;
        // Wide pictures fill the width: for a 1080px screen and a ratio of 2 this gives 1080x540.
        // Other pictures fill the available height: for 1800px and a ratio of 0.5 this gives
        // 900x1800.
        if (info_aspect_ratio > 1) {
            width = screenWidth;
            height = (int) (screenWidth / info_aspect_ratio);
        } else {
            height = screenHeight;
            width = (int) (screenHeight * info_aspect_ratio);
        }
        photoView.setImageUrl(pageItem.getUrl(), null, null, width, height);
        photoView.setOnPhotoTapListener(this);
    }

    @Override
    public void onClick(Context context, Tag tag) {
        if (tag.getProduct() != null) {
            // Only tags with a product navigate, and the context must be an Activity for the cast
            // to succeed.
            ProductNavigateHelper.productNavigate((Activity) context, tag.getProduct(), null);
        }
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {

        if (view instanceof JiaTagPhotoDraweeView) {
            JiaTagPhotoDraweeView jpv = (JiaTagPhotoDraweeView) view;

            // Each tap flips the current tag visibility.
            jpv.setIsShowTags(!jpv.isShowTags());
        }
    }


}
