/*
 * Shows label sections in a RecyclerView with two view types, headers and labels. When the
 * RecyclerView uses a GridLayoutManager, each header spans a whole row. Tapping a label flips its
 * checked state on screen and reports the adapter position and the new state to the ItemChecker.
 * The adapter never writes the state back into the LabelSection: the checker must update
 * section.t, or a rebind shows the old isSelected value again.
 */
package com.evvalio.jiagallery.label.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.label.LabelSection;
import com.evvalio.jiagallery.R;

import java.util.List;

/**
 * 标签筛选列表：分类标题占一整行，标签按格排列，点一下选中/取消，结果交给 ItemChecker。
 */
public class LabelListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_ITEM = 2;

    public interface ItemChecker {
        void onItemCheck(int position, boolean check);
    }

    /**
     * Held, not copied, so changes made by the owner need a notify call on this adapter.
     */
    private final List<LabelSection> mData;
    private ItemChecker mItemChecker;

    public LabelListAdapter(List<LabelSection> data) {
        mData = data;
    }

    public void setItemChecker(ItemChecker itemChecker) {
        mItemChecker = itemChecker;
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).isHeader ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Span sizes are set only for a grid; other layout managers are left alone. The lookup is
        // installed when the adapter is attached, so a layout manager set later gets none.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With a span count of 3, a header takes all 3 spans and each label takes 1.
                    return getItemViewType(position) == TYPE_HEADER ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            // ViewHolder is abstract, hence the empty anonymous subclasses; the child views are
            // looked up again on every bind.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_label_section_header, parent, false)) {
            };
        }
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_label_section_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        LabelSection section = mData.get(position);
        if (section.isHeader) {
            ((TextView) holder.itemView.findViewById(R.id.tv_label_header)).setText(section.header);
            return;
        }
        final CheckedTextView label = (CheckedTextView) holder.itemView.findViewById(R.id.tv_label_name);
        label.setText(section.t.getName());
        label.setChecked(section.t.isSelected());
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because the position at bind time may be
                // stale after moves; NO_POSITION means the item is gone, and the tap is ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // The new state is taken from the view, not from the model.
                boolean check = !label.isChecked();
                label.setChecked(check);
                if (mItemChecker != null) {
                    mItemChecker.onItemCheck(pos, check);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }
}
