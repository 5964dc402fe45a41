/*
 * Binds each designer production to one image cell, forcing the cell to a width and height fixed
 * at construction and loading the production's cover URL into it. SearchResultAdapter builds one
 * per designer row and feeds it that row's production list.
 */
package com.evvalio.jiagallery.search.adapter;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.selsavex.android.data.entity.home.ItemDesignerProduction;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.R;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ProductionImageAdapter extends BaseQuickAdapter<ItemDesignerProduction,BaseViewHolder>{

    private int mHeight;
    /**
     * Both sizes stay 0 when the list-only constructor is used, and convert then writes 0 into the
     * cell's layout params.
     */
    private int mWidth;

    public ProductionImageAdapter(@Nullable List<ItemDesignerProduction> data) {
        super(R.layout.item_decoration_image, data);
    }

    public ProductionImageAdapter(ArrayList<ItemDesignerProduction> list, int width, int height) {
        super(R.layout.item_decoration_image, list);
        mWidth = width;
        mHeight = height;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemDesignerProduction item) {
        JiaSimpleDraweeView parent = (JiaSimpleDraweeView) helper.getView(R.id.img_1);
        ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
        layoutParams.width = mWidth;
        layoutParams.height = mHeight;
        parent.setLayoutParams(layoutParams);
        parent.setImageUrl(item.getCoverUrl());
    }
}
