/*
 * Shows one remote image per string URL in a list. When built with a width and height, it forces
 * every image view to that pixel size before loading the URL; otherwise it leaves the layout's
 * size alone.
 */
package com.evvalio.jiagallery.home.fragment.decoration.adapter;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.R;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.List;

public class DecorationImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * This constructor leaves width and height unset, so convert keeps the layout's own image
     * size.
     */
    public DecorationImageAdapter(@Nullable List<String> data) {
        super(R.layout.item_decoration_image, data);
    }

    /**
     * mSizeSet stays false under the one-argument constructor, which is the flag convert checks
     * before resizing.
     */
    private int mHeight;
    private int mWidth;
    private boolean mSizeSet;

    public DecorationImageAdapter(List<String> listDatas, int w, int h) {
        super(R.layout.item_decoration_image, listDatas);
        this.mWidth = w;
        this.mHeight = h;
        this.mSizeSet = true;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        JiaSimpleDraweeView img = helper.getView(R.id.img_1);
        // The same fixed size is written on every bind, so recycled views also end up at w by h.
        if (mSizeSet) {
            ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
            layoutParams.width = mWidth;
            layoutParams.height = mHeight;
            img.setLayoutParams(layoutParams);
        }
        img.setImageUrl(item);
    }
}
