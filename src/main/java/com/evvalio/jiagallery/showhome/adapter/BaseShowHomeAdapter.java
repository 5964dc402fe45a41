/*
 * Base adapter for show-home rows whose item type is the number of images, from 0 to 9, with -1
 * mapped to an empty layout. For each grid type, getItemView inflates the subclass's base layout
 * from getBaseLayoutId and then inflates that type's grid layout into the base layout's view_stub.
 * convert fills the first N children of image_container with URLs from the subclass's getImageUrl,
 * where N is the item type, and hides the grid when N is not positive.
 */
package com.evvalio.jiagallery.showhome.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.gridlayout.widget.GridLayout;

import com.selsavex.android.helper.BaseMultiItemQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.selsavex.android.helper.entity.MultiItemEntity;
import com.evvalio.jiagallery.R;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.List;

public abstract class BaseShowHomeAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {

    public BaseShowHomeAdapter(List datas) {
        super(datas);
        // Types 0 and 1 share the one-image grid layout; -1 gets a layout of its own.
        addItemType(-1, R.layout.layout_nothing);
        addItemType(0, R.layout.layout_show_home_grid_image1);
        addItemType(1, R.layout.layout_show_home_grid_image1);
        addItemType(2, R.layout.layout_show_home_grid_image2);
        addItemType(3, R.layout.layout_show_home_grid_image3);
        addItemType(4, R.layout.layout_show_home_grid_image4);
        addItemType(5, R.layout.layout_show_home_grid_image5);
        addItemType(6, R.layout.layout_show_home_grid_image6);
        addItemType(7, R.layout.layout_show_home_grid_image7);
        addItemType(8, R.layout.layout_show_home_grid_image8);
        addItemType(9, R.layout.layout_show_home_grid_image9);
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // The grid layouts are wrapped in the base layout; any other layout, such as
        // layout_nothing, is inflated as is. Type 0 maps to the one-image grid and is wrapped too.
        switch (layoutResId) {
            case R.layout.layout_show_home_grid_image1:
            case R.layout.layout_show_home_grid_image2:
            case R.layout.layout_show_home_grid_image3:
            case R.layout.layout_show_home_grid_image4:
            case R.layout.layout_show_home_grid_image5:
            case R.layout.layout_show_home_grid_image6:
            case R.layout.layout_show_home_grid_image7:
            case R.layout.layout_show_home_grid_image8:
            case R.layout.layout_show_home_grid_image9:
                View view = mLayoutInflater.inflate(getBaseLayoutId(), parent, false);
                ViewStub viewStub = (ViewStub) view.findViewById(R.id.view_stub);
                viewStub.setLayoutResource(layoutResId);
                // The stub is inflated once, when the view is created, so a recycled view keeps
                // the grid for its type.
                viewStub.inflate();
                return view;
            default:
                return mLayoutInflater.inflate(layoutResId, parent, false);
        }
    }

    @Override
    protected void convert(K baseViewHolder, T item) {
        // getView yields null when the layout has no image_container, and then nothing is bound.
        GridLayout gridLayout = (GridLayout)baseViewHolder.getView(R.id.image_container);
        if (gridLayout != null) {
            gridLayout.setVisibility(View.VISIBLE);
            // Example: type 3 fills children 0, 1 and 2 with URLs for positions 0 to 2; the grid
            // layout must have at least that many JiaSimpleDraweeView children. Type 0 hides the
            // grid.
            int size = item.getItemType();
            if (size > 0) {
                for (int pos = 0; pos < size; pos++) {
                    JiaSimpleDraweeView view = (JiaSimpleDraweeView) gridLayout.getChildAt(pos);
                    view.setImageUrl(getImageUrl(item, pos));
                    view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
            } else {
                gridLayout.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Called with pos from 0 up to the item type minus one.
     */
    public abstract String getImageUrl(T item, int pos);

    public abstract View.OnClickListener onClickListener(T item, int pos);

    /**
     * The layout returned must contain a ViewStub with id view_stub.
     */
    public abstract int getBaseLayoutId();

}
