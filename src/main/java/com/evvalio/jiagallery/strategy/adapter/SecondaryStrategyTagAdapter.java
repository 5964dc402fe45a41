/*
 * Shows strategy labels as tags, each a quarter of the screen wide, with one selected at a time.
 * The selection is kept in two places: each label's selected flag and mSelectedItem. Binding a
 * label whose flag is set records it in mSelectedItem. A click on another tag moves the flag,
 * updates mSelectedItem, redraws all rows and notifies the OnItemSelectedListener. Each holder
 * owns one click listener, created in its constructor and refreshed with the item, position and
 * adapter on every bind.
 */
package com.evvalio.jiagallery.strategy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.new_strategy.StrategyLabel;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;

public class SecondaryStrategyTagAdapter extends BaseRecyclerAdapter<StrategyLabel, SecondaryStrategyTagAdapter.TagViewHolder> {

    private StrategyLabel mSelectedItem;
    public final int mItemWith;
    private OnItemSelectedListener selectedListener;

    public OnItemSelectedListener getSelectedListener() {
        return selectedListener;
    }

    public void setSelectedListener(OnItemSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public SecondaryStrategyTagAdapter(Context context) {
        super(context);
        // For example, a 1080 px screen gives 270 px per tag, so four tags fill the width.
        mItemWith = context.getResources().getDisplayMetrics().widthPixels / 4;
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagViewHolder(mInflater.inflate(R.layout.list_secondary_strategy_tag_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        lp.width = mItemWith;
        holder.itemView.setLayoutParams(lp);
        StrategyLabel item = getItem(position);
        holder.rowName.setText(item.getTitle());
        // This only sets the selection, never clears it, so if several labels arrive flagged, the
        // last one bound becomes mSelectedItem.
        if (item.isSelected()) {
            setSelectedItem(item);
        }
        holder.rowName.setSelected(item.isSelected());
        holder.listener.setItem(item);
        holder.listener.setPosition(position);
        holder.listener.setAdapter(this);
    }

    public void setSelectedItem(StrategyLabel item) {
        mSelectedItem = item;
    }

    public int getSelectPosition() {
        // Returns -1 when nothing is selected or the selected label is not in the list; indexOf
        // compares with equals.
        return mList.indexOf(mSelectedItem);
    }

    public StrategyLabel getSelectedItem() {
        return mSelectedItem;
    }

    static class TagViewHolder extends RecyclerView.ViewHolder {
        private TextView rowName;
        private OnItemClickListener listener;

        public TagViewHolder(View itemView) {
            super(itemView);
            rowName = (TextView) itemView.findViewById(R.id.rowText);
            listener = new OnItemClickListener();
            rowName.setOnClickListener(listener);
        }
    }

    static class OnItemClickListener implements View.OnClickListener {

        private int position;
        private SecondaryStrategyTagAdapter adapter;
        private StrategyLabel item;

        public void setPosition(int position) {
            this.position = position;
        }

        public void setAdapter(SecondaryStrategyTagAdapter adapter) {
            this.adapter = adapter;
        }

        public void setItem(StrategyLabel item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {

            // Tapping the tag that is already selected does nothing, because its bound position
            // equals the selected index.
            if (adapter.getSelectPosition() != position) {
                item.setSelected(true);
                // Clears the previous selection, if any.
                if (adapter.getSelectedItem() != null) {
                    adapter.getSelectedItem().setSelected(false);
                }
                adapter.setSelectedItem(item);
                // A full refresh lets both the old and the new tag redraw their selected state
                // from the flags.
                adapter.notifyDataSetChanged();
                if (adapter.getSelectedListener() != null) {
                    adapter.getSelectedListener().onItemSelected();
                }
            }

        }
    }



    public interface OnItemSelectedListener {
        void onItemSelected();
    }
}
