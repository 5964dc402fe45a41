/*
 * Shows one diary section's picture in a tag-capable photo view, scaled by the picture's aspect
 * ratio to fit the screen width and the screen height minus padding_48. The host must pass the
 * section through setPageInfo before the view is created. Tapping the photo toggles tag
 * visibility, and tapping a tag that carries a product opens that product.
 */
package com.evvalio.jiagallery.diary;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.selsavex.android.data.entity.designcase.detail.Tag;
import com.selsavex.android.data.entity.new_diary.DiarySectionBean;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.ali.ProductNavigateHelper;
import com.evvalio.jiagallery.tags.JiaTagDraweeView;
import com.evvalio.jiagallery.tags.JiaTagPhotoDraweeView;
import com.evvalio.jlib.photodraweeview.OnPhotoTapListener;

public class DiaryBrowseFragment extends BaseFragment implements JiaTagDraweeView.OnTagClickListener, OnPhotoTapListener {

    private String materialTitle;
    private String materialUrl;
    /**
     * The section whose picture this page shows; it is null until setPageInfo is called.
     */
    private DiarySectionBean pageItem;

    public DiaryBrowseFragment() {

    }

    /**
     * Must be called before the view is created. onViewCreated shows nothing while pageItem is
     * null.
     */
    public void setPageInfo(String materialTitle, String materialUrl, DiarySectionBean pageItem) {
        this.materialTitle = materialTitle;
        this.materialUrl = materialUrl;
        this.pageItem = pageItem;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_pager_image_item, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (pageItem == null) {
            return;
        }
        JiaTagPhotoDraweeView imageView = (JiaTagPhotoDraweeView) view.findViewById(R.id.photo_view);
        int width = getResources().getDisplayMetrics().widthPixels;
        // The available area is the full screen width and the screen height minus padding_48.
        int height = (int) (getResources().getDisplayMetrics().heightPixels - getResources().getDimension(R.dimen.padding_48));

        float scale = 1;
        // A height of zero keeps the scale at 1, which avoids dividing by zero and sizes the image
        // as a square of the available height.
        if (pageItem.getImgHeight() != 0) {
            scale = pageItem.getImgWidth() / pageItem.getImgHeight();
        }
        // Wide images fit the width and narrow ones fit the height. For example, a 2000x1000
        // picture gives a scale of 2, so on a 1080-pixel-wide screen its height becomes 540.
        if (scale > 1) {
            height = (int) (width / scale);
        } else {
            width = (int) (height * scale);
        }

        imageView.setImageUrl(pageItem.getPicUrl(), null, null, width, height);
        imageView.setOnPhotoTapListener(this);

    }

    @Override
    public void onClick(Context context, Tag tag) {
        // The context is cast to Activity for navigation, and tags without a product are ignored.
        if (tag.getProduct() != null) {
            ProductNavigateHelper.productNavigate((Activity) context, tag.getProduct(), null);
        }
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // Each tap on the photo flips whether its tags are shown.
        if (view instanceof JiaTagPhotoDraweeView) {
            JiaTagPhotoDraweeView jiaTagPhotoDraweeView = (JiaTagPhotoDraweeView) view;
            jiaTagPhotoDraweeView.setIsShowTags(!jiaTagPhotoDraweeView.isShowTags());
        }
    }
}
