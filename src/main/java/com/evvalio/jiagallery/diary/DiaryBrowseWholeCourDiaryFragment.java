/*
 * Shows one diary image in a zoomable tag view, sized to fit inside the screen while keeping the
 * image's aspect ratio. Tapping the photo toggles its tags, and tapping a tag with a product opens
 * that product. The page item must be handed over through setPageInfo before the view is built.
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
import com.selsavex.android.data.entity.diary.WholeCourseDiaryDetailBean;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.ali.ProductNavigateHelper;
import com.evvalio.jiagallery.tags.JiaTagDraweeView;
import com.evvalio.jiagallery.tags.JiaTagPhotoDraweeView;
import com.evvalio.jlib.photodraweeview.OnPhotoTapListener;

public class DiaryBrowseWholeCourDiaryFragment extends BaseFragment implements JiaTagDraweeView.OnTagClickListener,OnPhotoTapListener {

    private WholeCourseDiaryDetailBean.AllLevelDatasBean.LevelDataBean pageItem;
    private String materialTitle;
    private String materialUrl;

    /**
     * This must be called before the view is created. Without a pageItem, onViewCreated shows no
     * image.
     */
    public void setPageInfo(String materialTitle, String materialUrl, WholeCourseDiaryDetailBean.AllLevelDatasBean.LevelDataBean pageItem) {
        this.materialTitle = materialTitle;
        this.materialUrl = materialUrl;
        this.pageItem = pageItem;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_pager_image_item, container, false);
    }

    @Override
    public void onViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        if (pageItem == null) {
            return;
        }
        JiaTagPhotoDraweeView photoDraweeView = (JiaTagPhotoDraweeView) contentView.findViewById(R.id.photo_view);
        // The fitting box is the full screen width and the screen height minus the padding_48
        // dimension.
        int maxWidth = getResources().getDisplayMetrics().widthPixels;
        int maxHeight = (int) (getResources().getDisplayMetrics().heightPixels - getResources().getDimension(R.dimen.padding_48));

        // A zero image height leaves the ratio at 1 rather than dividing by zero.
        float aspectRatio = 1;
        if (pageItem.getImg_height()!=0) {
            aspectRatio = pageItem.getImg_width() / pageItem.getImg_height();
        }

        // Wide images keep the full width and reduce the height. Example: 2000×1000 gives ratio 2,
        // so on a 1080-pixel-wide screen maxHeight becomes 540. Otherwise the height stays at the
        // box height and the width is scaled by the ratio.
        if (aspectRatio > 1) {
            maxHeight = (int) (maxWidth / aspectRatio);
        } else {
            maxWidth = (int) (maxHeight * aspectRatio);
        }
        photoDraweeView.setImageUrl(pageItem.getImage().getUrl(), null, null, maxWidth, maxHeight);
        photoDraweeView.setOnPhotoTapListener(this);
    }
    @Override
    public void onClick(Context context, Tag data) {
        //点击一级标签
        if (data.getProduct() != null) {
            ProductNavigateHelper.productNavigate((Activity) context, data.getProduct(), null);
        }
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        if (view instanceof JiaTagPhotoDraweeView) {
            JiaTagPhotoDraweeView draweeView = (JiaTagPhotoDraweeView) view;
            draweeView.setIsShowTags(!draweeView.isShowTags());
        }
    }
}
