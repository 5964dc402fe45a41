/*
 * Backs the feedback image grid with up to four local file paths plus one trailing add tile. While
 * fewer than four paths are held, the count is size + 1, and the last position returns a drawable
 * resource URI; at four paths the add tile is gone. Each cell's delete icon removes its path and
 * notifies observers. The activity changes the list returned by getImageUris directly.
 */
package com.evvalio.jiagallery.feedback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evvalio.jiagallery.R;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;

public class SendFeedbackImageAdapter extends BaseAdapter {

    private final ArrayList<String> imageUris = new ArrayList<>(4);

    @Override
    public int getCount() {
        // For example, two paths give three cells, with positions 0 and 1 showing files and
        // position 2 the add tile, while four paths give exactly four file cells.
        if (imageUris.size() < 4) {
            return imageUris.size() + 1;
        }

        return 4;
    }

    @Override
    public String getItem(int position) {
        if (imageUris.size() == position) {
            return addImageUri;
        }

        return imageUris.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * A resource URI built from the drawable id, so the add icon loads through the same URL call
     * that file images use.
     */
    private final String addImageUri = String.format("res:///%d", R.drawable.icon_photo_add);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_feed_back_image_item, parent, false);
            holder.delete = (ImageView) convertView.findViewById(R.id.icon_delete);
            holder.image = (JiaSimpleDraweeView) convertView.findViewById(R.id.image);
            holder.listener = new OnDeleteListener();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (position == imageUris.size()) {
            holder.delete.setVisibility(View.GONE);
            holder.image.setImageUrl(getItem(position));
        } else {
            holder.delete.setVisibility(View.VISIBLE);
            // Stored values are plain paths, so the file scheme is added here before loading.
            holder.image.setImageUrl(String.format("file://%s", getItem(position)));
        }

        // The listener travels with the recycled view, so its position is refreshed on every bind;
        // the add tile also gets a listener, but its delete icon is hidden.
        holder.listener.position = position;
        holder.delete.setOnClickListener(holder.listener);

        return convertView;
    }

    static class ViewHolder {
        ImageView delete;
        JiaSimpleDraweeView image;
        OnDeleteListener listener;
    }

    public ArrayList<String> getImageUris() {
        return imageUris;
    }

    class OnDeleteListener implements android.view.View.OnClickListener {
        int position;

        @Override
        public void onClick(View v) {
            // remove(int) drops the entry at that index, and the notify makes the grid rebind,
            // moving the add tile and refreshing the positions of later listeners.
            imageUris.remove(position);
            SendFeedbackImageAdapter.this.notifyDataSetChanged();
        }
    }
}
