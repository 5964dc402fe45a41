/*
 * Plain RecyclerView adapter for a list of filter labels. It keeps its own list, which setList
 * replaces wholesale. Checked labels are bound as selected, and row taps are passed as layout
 * positions to an optional OnItemClickListener. A label whose text equals one of five fixed
 * category names is shown with a fixed replacement text.
 */
package com.evvalio.jiagallery.diary.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.home.FilterResult;
import com.evvalio.jiagallery.R;

import java.util.ArrayList;
import java.util.Arrays;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {

    /**
     * The adapter owns this list; setList copies elements into it, so later changes to the
     * caller's list are not seen until setList is called again.
     */
    ArrayList<FilterResult.Label> filterList = null;

    private OnItemClickListener itemClickListener;

    public FilterAdapter(){
        filterList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_filter_item, parent, false);
        final ViewHolder vh = new ViewHolder(view);
        // The listener is set once per holder and reads the current layout position at tap time,
        // so it stays correct after the holder is rebound; with no listener set, a tap does
        // nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(vh.getLayoutPosition());
                }
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        FilterResult.Label label = filterList.get(position);

        if(label != null){

            // Selected state drives the text view's selected drawable or color state.
            if (label.isCheck()) {
                holder.textView.setSelected(true);
            } else {
                holder.textView.setSelected(false);
            }

            // A show text equal to any of these names is displayed as the fixed text "全部"; any
            // other text, including null, is shown as is.
            String[] json = {"风格","户型","空间","面积","预算"};
            String showText = label.getShowText();
            boolean arrayIsContains = Arrays.asList(json).contains(showText);
            if (arrayIsContains){

                holder.textView.setText("全部");
            }else{
                holder.textView.setText(showText);

            }
        }

    }

    /**
     * Replaces the contents and redraws every row; a null dataList makes addAll throw after the
     * list has already been cleared.
     */
    public void setList(ArrayList<FilterResult.Label> dataList){

        filterList.clear();
        filterList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return filterList.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.filter_text_view);
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
