/*
 * Shows entries in a multi-type list where each entry's item type is also its number of cover
 * images, and picks one of nine grid layouts from that type; types 0 and 1 share the one-image
 * layout. Each grid layout is inflated into a ViewStub inside one shared base layout, so the title
 * and subtitle views are common to every type. convert fills the first count cells of the grid
 * with a cover, a hit-count badge and a click handler that opens the detail screen at that cover's
 * index, and hides the grid when the count is zero. A nested load-more view supplies its own
 * layout and state view ids.
 */
package com.evvalio.jiagallery.showhome.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;

import com.selsavex.android.data.entity.showhome.CoverEntity;
import com.selsavex.android.data.entity.showhome.GoodHomeTeaEntity;
import com.selsavex.android.helper.BaseMultiItemQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.selsavex.android.helper.loadmore.LoadMoreView;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.showhome.GoodHomeTeaDetailActivity;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.List;

public class GoodHomeTeaAdapter
        extends BaseMultiItemQuickAdapter<GoodHomeTeaEntity, BaseViewHolder> {

    public GoodHomeTeaAdapter(List<GoodHomeTeaEntity> data) {
        super(data);
        // Type 0 also uses the one-image layout, but convert reads type 0 as zero covers and hides
        // the grid, so such rows show only the title and subtitle.
        addItemType(0, R.layout.layout_good_home_tea_grid_image1);
        addItemType(1, R.layout.layout_good_home_tea_grid_image1);
        addItemType(2, R.layout.layout_good_home_tea_grid_image2);
        addItemType(3, R.layout.layout_good_home_tea_grid_image3);
        addItemType(4, R.layout.layout_good_home_tea_grid_image4);
        addItemType(5, R.layout.layout_good_home_tea_grid_image5);
        addItemType(6, R.layout.layout_good_home_tea_grid_image6);
        addItemType(7, R.layout.layout_good_home_tea_grid_image7);
        addItemType(8, R.layout.layout_good_home_tea_grid_image8);
        addItemType(9, R.layout.layout_good_home_tea_grid_image9);

        setLoadMoreView(new CsLoaderMoreView());
    }

    /**
     * For the nine grid layouts, the base layout is inflated and its ViewStub is pointed at the
     * requested grid and inflated in place. Every other layout id is inflated directly without the
     * base wrapper.
     */
    @Override protected View getItemView(int layoutResId, ViewGroup parent) {
        switch (layoutResId) {
            case R.layout.layout_good_home_tea_grid_image1:
            case R.layout.layout_good_home_tea_grid_image2:
            case R.layout.layout_good_home_tea_grid_image3:
            case R.layout.layout_good_home_tea_grid_image4:
            case R.layout.layout_good_home_tea_grid_image5:
            case R.layout.layout_good_home_tea_grid_image6:
            case R.layout.layout_good_home_tea_grid_image7:
            case R.layout.layout_good_home_tea_grid_image8:
            case R.layout.layout_good_home_tea_grid_image9:
                View view = mLayoutInflater.inflate(getBaseLayoutId(), parent, false);
                ViewStub viewStub = view.findViewById(R.id.view_stub);
                viewStub.setLayoutResource(layoutResId);
                // Inflating the stub replaces it in the view tree with the grid layout, and the
                // returned base view then holds both the grid and the shared text views.
                viewStub.inflate();
                return view;
            default:
                return mLayoutInflater.inflate(layoutResId, parent, false);
        }
    }

    @Override protected void convert(BaseViewHolder helper, GoodHomeTeaEntity item) {
        GridLayout gridLayout = helper.getView(R.id.image_container);
        if (gridLayout != null) {
            gridLayout.setVisibility(View.VISIBLE);
            // The item type is used as the cover count. Each of the first count grid children is
            // cast to a FrameLayout with the image at child 0 and the badge at child 1. The cover
            // list needs at least count entries, or get(i) throws. Example: type 3 binds cells 0
            // to 2 from covers 0 to 2.
            int count = item.getItemType();
            if (count > 0) {
                FrameLayout frameLayout;
                JiaSimpleDraweeView simpleDraweeView;
                TextView textView;
                int hits;
                for (int i = 0; i < count; i++) {
                    frameLayout = (FrameLayout) gridLayout.getChildAt(i);
                    simpleDraweeView = (JiaSimpleDraweeView) frameLayout.getChildAt(0);
                    //noinspection SuspiciousNameCombination
                    simpleDraweeView.setImageUrl(getImageUrl(item, i), 750, 750);
                    helper.addOnClickListener(simpleDraweeView.getId());
                    // The listener captures this entry and cell index, so a tap opens the detail
                    // screen at the cover that was tapped.
                    simpleDraweeView.setOnClickListener(onClickListener(item, i));
                    hits = item.getCoverList().get(i).getCount();
                    textView = (TextView) frameLayout.getChildAt(1);
                    // The text is set on every bind, but the badge is shown only when the hit
                    // count is above zero. Zero or negative counts hide it.
                    textView.setText("" + hits);
                    if (hits > 0) {
                        textView.setVisibility(View.VISIBLE);
                    } else {
                        textView.setVisibility(View.GONE);
                    }
                }
            } else {
                gridLayout.setVisibility(View.GONE);
            }
        }
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.sub_title, item.getSubTitle());
    }

    /**
     * Returns the cover string at index i of the entry's cover list and throws if i is out of
     * range.
     */
    public String getImageUrl(GoodHomeTeaEntity item, int i) {
        return item.getCoverList().get(i).getCover();
    }

    /**
     * The returned listener builds the detail intent from the entry id and the cover index, then
     * starts it with the adapter's context.
     */
    public View.OnClickListener onClickListener(final GoodHomeTeaEntity item, final int position) {
        return new View.OnClickListener() {

            @Override public void onClick(View v) {
                Intent intent =
                    GoodHomeTeaDetailActivity.getStartIntent(mContext, item.getId(), position);
                mContext.startActivity(intent);
            }
        };
    }

    /**
     * The base layout must contain R.id.view_stub, because getItemView looks it up and inflates it
     * without a null check.
     */
    public int getBaseLayoutId() {
        return R.layout.layout_good_home_tea_base;
    }

    /**
     * Gives the load-more footer its own layout and names the views inside it that stand for the
     * loading, failed and end states.
     */
    static class CsLoaderMoreView extends LoadMoreView {

        @Override public int getLayoutId() {
            return R.layout.quick_view_load_more2;
        }

        @Override protected int getLoadingViewId() {
            return R.id.load_more_loading_view;
        }

        @Override protected int getLoadFailViewId() {
            return R.id.load_more_load_fail_view;
        }

        @Override protected int getLoadEndViewId() {
            return R.id.load_more_load_end_view;
        }
    }
}
