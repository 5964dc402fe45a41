/*
 * Wraps a header or footer item view and keeps it in headerOrFooterView for subclasses and for
 * this package.
 */
package com.evvalio.jiagallery.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    protected final View headerOrFooterView;

    public HeaderViewHolder(View itemView) {
        super(itemView);

        this.headerOrFooterView = itemView;
    }

}
