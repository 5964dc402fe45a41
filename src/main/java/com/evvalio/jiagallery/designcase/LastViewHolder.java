/*
 * View holder binding a two-element array, title at index 0 and URL at index 1; its one listener
 * is attached once and updated on every bind, so a click uses the latest item.
 */
package com.evvalio.jiagallery.designcase;

import android.view.View;
import android.widget.TextView;

import com.evvalio.jiagallery.R;

class LastViewHolder extends ViewHolder<String[]> {
    LastViewClickListener listener = new LastViewClickListener();

    public LastViewHolder(View itemView) {
        super(itemView);
        itemView.findViewById(R.id.material_title).setOnClickListener(listener);
    }

    @Override
    public void onBindViewHolder(String[] item) {
        TextView materialTitle = (TextView) itemView.findViewById(R.id.material_title);
        materialTitle.setText(item[0]);

        listener.materialTitle = item[0];
        listener.materialUrl = item[1];
    }
}
