/*
 * Shows one product row per tag and then a single trailing bottom row that carries the material
 * title and URL. getItemCount reserves the extra slot, getItemViewType picks the row type from the
 * position, and onCreateViewHolder and onBindViewHolder switch on that type. Product rows receive
 * the tag's product, and the bottom row receives the title/URL pair.
 */
package com.evvalio.jiagallery.designcase;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.designcase.detail.Tag;
import com.evvalio.jiagallery.R;

import java.util.ArrayList;
import java.util.Collection;

public class MaterialAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * The tags are copied into this list at construction, so later changes to the caller's
     * collection do not reach the adapter.
     */
    private final ArrayList<Tag> tags = new ArrayList<>();
    private final String materialUrl;
    private final String materialTitle;
    static final int PRODUCT_LAYOUT = 0;
    static final int PRODUCT_PACKAGE = 1;

    public MaterialAdapter(Collection<Tag> tags,String materialTitle,String materialUrl) {
        this.tags.addAll(tags);
        this.materialTitle=materialTitle;
        this.materialUrl=materialUrl;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the bottom row. With 3 tags the count is 4, and position 3 is the
        // bottom row. With no tags only the bottom row is shown.
        return tags.size()+1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case PRODUCT_LAYOUT:
                return new MaterialViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_product_item_2, parent, false),materialTitle,materialUrl);
            case PRODUCT_PACKAGE:
                return new LastViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_material_bottom, parent, false));
            default:throw new IllegalArgumentException("unknown viewType " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        switch (getItemViewType(position)){
            case PRODUCT_LAYOUT:
                holder.onBindViewHolder(tags.get(position).getProduct());
                break;
            case PRODUCT_PACKAGE:
                // The bottom holder gets a two-element array with the title first and the URL
                // second.
                holder.onBindViewHolder(new String[]{materialTitle,materialUrl});
                break;
            default:throw new IllegalArgumentException("unknown viewType");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position past the last tag maps to the bottom row. With 3 tags, positions 0 to 2
        // are products and position 3 is the package row.
        if(position<tags.size()){
            return PRODUCT_LAYOUT;
        }else {
            return PRODUCT_PACKAGE;
        }
    }
}
