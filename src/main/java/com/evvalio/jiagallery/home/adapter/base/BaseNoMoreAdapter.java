/*
 * Adds a "no more" footer state on top of the progress adapter. When hasNoMore and hasFilter are
 * both set, the item count grows by one and the reported view type becomes NO_MORE_TYPE. The
 * footer is announced to the RecyclerView only inside setHasNoMore, so hasFilter must already be
 * true when setHasNoMore is called. A city message string is also stored for callers and
 * subclasses to read.
 */
package com.evvalio.jiagallery.home.adapter.base;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.widget.ListLinearLayout;

public abstract class BaseNoMoreAdapter<T> extends BaseProgressAdapter<T> {
    protected static final int NO_MORE_TYPE = 15004;
    protected boolean hasNoMore = false;
    protected boolean hasFilter;
    private String cityDataMessage;

    public BaseNoMoreAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // The footer adds exactly one position, and only when both flags are true. For example, a
        // base count of 10 becomes 11.
        return (hasNoMore && hasFilter) ? super.getItemCount() + 1 : super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return (hasNoMore && hasFilter) ? NO_MORE_TYPE : PROGRESS_TYPE;
    }

    public void setCityDataMessage(String cityDataMessage) {
        this.cityDataMessage = cityDataMessage;
    }
    public String getCityDataMessage(){
        return cityDataMessage;
    }

    public void setHasFilter(boolean hasFilter){
        this.hasFilter = hasFilter;
    }

    public void setHasNoMore(boolean hasNoMore, int spanCount) {
        this.hasNoMore = hasNoMore;
        // No notification is sent unless both flags are true, so clearing hasNoMore does not
        // announce any removal.
        if (this.hasNoMore && hasFilter){
            // With a positive span count the footer is inserted at mList.size(), just after the
            // data; for example, 10 items inserts at position 10. With a zero or negative span
            // count the whole list is refreshed instead.
            if(spanCount > 0) {
                notifyItemInserted(mList.size());
            } else {
                notifyDataSetChanged();
            }
        }
    }

    public static class NoMoreViewHolder extends RecyclerView.ViewHolder {
        public TextView promptText;
        public LinearLayout layoutContainer;
        public TextView typeName;
        public ListLinearLayout listLinearLayout;

        public NoMoreViewHolder(View view) {
            super(view);
            promptText = (TextView) view.findViewById(R.id.promptText);
            layoutContainer = (LinearLayout) view.findViewById(R.id.textContainer);
            typeName = (TextView) view.findViewById(R.id.groupName);
            listLinearLayout = (ListLinearLayout) view.findViewById(R.id.listLayout);
        }
    }
}
