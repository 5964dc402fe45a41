/*
 * Binds label names into a RecyclerView and keeps the chosen rows as positions in mChosen. A tap
 * flips its row's position in that set and rebinds only that row. onBindViewHolder reads the set
 * to colour and select each label. Because a TreeSet iterates in ascending order, getChooseDataId
 * returns labels in list order.
 */
package com.evvalio.jiagallery.widget.popupwindow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalio.jiagallery.R;
import com.selsavex.android.data.entity.home.FilterResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Grid of the labels of one filter category; a tap toggles a label, and getChooseDataId gives the
 * chosen labels in list order.
 */
public class PopDesignFilterAdapter1 extends RecyclerView.Adapter<PopDesignFilterAdapter1.ViewHolder> {

    private final Context mContext;
    private List<FilterResult.Label> mData = new ArrayList<>();
    private final Set<Integer> mChosen = new TreeSet<>();

    public PopDesignFilterAdapter1(Context context) {
        mContext = context;
    }

    public void setData(List<FilterResult.Label> data) {
        // The caller's list is kept, not copied, and null becomes an empty list. Choices are
        // cleared, but this method sends no notify call.
        mData = data == null ? new ArrayList<FilterResult.Label>() : data;
        mChosen.clear();
    }

    public void setReset() {
        mChosen.clear();
        notifyDataSetChanged();
    }

    public List<FilterResult.Label> getChooseDataId() {
        List<FilterResult.Label> chosen = new ArrayList<>();
        for (Integer position : mChosen) {
            // Positions beyond the current list are skipped, so only labels that still exist are
            // returned.
            if (position < mData.size()) {
                chosen.add(mData.get(position));
            }
        }
        return chosen;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pop_design_filter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        boolean chosen = mChosen.contains(position);
        holder.textView.setText(mData.get(position).getLabel_name());
        holder.textView.setSelected(chosen);
        holder.textView.setTextColor(ContextCompat.getColor(mContext, chosen ? R.color.color_42bd56 : R.color.black_3333));
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because the holder may have been rebound or
                // moved after this listener was set. NO_POSITION means the row is being removed or
                // is not laid out yet, so the tap is dropped.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // remove returns true if the position was chosen, which unchooses it; otherwise
                // the position is added. Example: tapping row 2 twice leaves mChosen as it was.
                if (!mChosen.remove(adapterPosition)) {
                    mChosen.add(adapterPosition);
                }
                notifyItemChanged(adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text_view);
        }
    }
}
