/*
 * Builds a fixed list of photo filters at construction by pairing, index by index, the names
 * string array, the filter type table and the icon typed array. Each filter shows as an icon with
 * a name whose selected state marks the current filter. setSelected keeps at most one entry
 * selected through selectedIndex, clearing the old entry and refreshing only the two affected
 * rows.
 */
package com.evvalio.jiagallery.showhome.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.showhome.entity.PhotoFilter;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;
import com.evvalio.jlib.gpuimage.util.GPUImageFilterTools;

import java.util.ArrayList;
import java.util.List;

public class PhotoFilterAdapter extends BaseRecyclerAdapter<PhotoFilter, PhotoFilterAdapter.FilterImageViewHolder> {

    private List<PhotoFilter> filterList;
    /**
     * -1 means no filter is selected yet.
     */
    private int selectedIndex = -1;
    private final String[] names;
    /**
     * Read by the same index as R.array.filter_types and R.array.filter_icons, so all three must
     * stay in the same order. More than six names would overrun this table in the constructor
     * loop.
     */
    private GPUImageFilterTools.FilterType[] filter_types = new GPUImageFilterTools.FilterType[] {
            GPUImageFilterTools.FilterType.ORIGINAL,
            GPUImageFilterTools.FilterType.I_LOMO,
            GPUImageFilterTools.FilterType.I_WALDEN,
            GPUImageFilterTools.FilterType.I_EARLYBIRD,
            GPUImageFilterTools.FilterType.I_SUTRO,
            GPUImageFilterTools.FilterType.I_AMARO };

    public PhotoFilterAdapter(Context context) {
        super(context);

        names = context.getResources().getStringArray(R.array.filter_types);


        // The field has no initialiser, so it is always null here and the list is always built.
        if (filterList == null) {
            filterList = new ArrayList<>();

            // A missing icon entry yields -1 as its drawable id.
            TypedArray ar = context.getResources().obtainTypedArray(R.array.filter_icons);
            for (int i = 0; i < names.length; i++) {
                filterList.add(new PhotoFilter(names[i], filter_types[i], ar.getResourceId(i, -1)));
            }

            setList(filterList);
        }

    }


    @Override
    public FilterImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterImageViewHolder(mInflater.inflate(R.layout.list_filter_photo_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(FilterImageViewHolder holder, int position) {
        PhotoFilter data = getItem(position);
        holder.rowName.setText(data.getName());
        holder.rowName.setSelected(data.isSelected());
        holder.rowImage.setImageUrl("res:///"+data.getDrawableRes());
    }

    /**
     * Calling with the current position does nothing. Example: moving from 2 to 4 clears entry 2
     * and refreshes row 2, then marks entry 4 and refreshes row 4.
     */
    public void setSelected(int position) {
        if (selectedIndex == position) {
            return;
        }

        if (selectedIndex != -1) {
            filterList.get(selectedIndex).setSelected(false);
            notifyItemChanged(selectedIndex);
        }

        selectedIndex = position;
        filterList.get(selectedIndex).setSelected(true);
        notifyItemChanged(selectedIndex);
    }

    public String getTypeName(int position) {
        // Returns "" only when there are no names; the position is not range checked.
        return names != null && names.length > 0 ? names[position] : "" ;
    }

    static class FilterImageViewHolder extends RecyclerView.ViewHolder {
        private TextView rowName;
        private JiaSimpleDraweeView rowImage;

        public FilterImageViewHolder(View itemView) {
            super(itemView);
            rowImage = (JiaSimpleDraweeView) itemView.findViewById(R.id.row_image);
            rowName = (TextView) itemView.findViewById(R.id.row_name);
        }
    }

}
