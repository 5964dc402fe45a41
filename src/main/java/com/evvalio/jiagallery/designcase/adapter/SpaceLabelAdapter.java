/*
 * Binds space-label pictures into fixed-width cells whose height follows each picture's aspect
 * ratio, with the space name below. setViewImgShowWidth must be called before rows bind, because
 * convert reads that width for every cell.
 */
package com.evvalio.jiagallery.designcase.adapter;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.selsavex.android.data.entity.designcase.SpaceLabelBean;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.R;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.List;

/**
 * 空间标签下的图片瀑布流：每张图按给定的列宽显示，高度按图片宽高比算出。
 */
public class SpaceLabelAdapter extends BaseQuickAdapter<SpaceLabelBean, BaseViewHolder> {

    /**
     * Column width in pixels. It stays 0 until set, which gives every cell a size of 0 by 0.
     */
    private float mViewImgShowWidth;

    public SpaceLabelAdapter(@Nullable List<SpaceLabelBean> data) {
        super(R.layout.item_space_label_pic, data);
    }

    public void setViewImgShowWidth(float width) {
        mViewImgShowWidth = width;
    }

    @Override
    protected void convert(BaseViewHolder helper, SpaceLabelBean item) {
        JiaSimpleDraweeView image = (JiaSimpleDraweeView) helper.getView(R.id.img_space_pic);
        int width = (int) mViewImgShowWidth;
        // 没有宽高时按正方形显示
        int height = width;
        if (item.getImgWidth() > 0 && item.getImgHeight() > 0) {
            // Height scales by the picture's height over its width; for example, width 300 and an
            // 800x1200 picture give 300*1200/800 = 450. The float multiply happens first, so the
            // ratio is not cut down by integer division.
            height = (int) (mViewImgShowWidth * item.getImgHeight() / item.getImgWidth());
        }
        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.width = width;
        params.height = height;
        image.setLayoutParams(params);
        // The picture is requested at the cell's own size, so the loaded bitmap matches the
        // laid-out cell.
        image.setImageUrl(item.getImageUrl(), width, height);
        helper.setText(R.id.tv_space_name, item.getName());
    }
}
