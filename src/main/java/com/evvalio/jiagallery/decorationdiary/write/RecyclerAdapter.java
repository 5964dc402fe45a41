/*
 * Backs a picture grid of at most nine cells: one cell for each Picture in urls, plus a trailing
 * add tile while fewer than nine are held. ViewHolder reports taps back here, and add-tile taps
 * and deletions are passed on to an OnAddImageClickListener. getUrls returns the live list that
 * callers fill.
 */
package com.evvalio.jiagallery.decorationdiary.write;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.Picture;
import com.evvalio.jiagallery.R;

import java.util.ArrayList;

public class RecyclerAdapter extends RecyclerView.Adapter<ViewHolder> implements ViewHolder.OnClickListener {
    private final ArrayList<Picture> urls = new ArrayList<>(9);
    private final String addUrl = String.format("res:///%d", R.drawable.icon_photo_add);
    int width = 0;
    OnAddImageClickListener listener;
    int localPostion = 0;

    public RecyclerAdapter(Context context) {

        Resources resources = context.getResources();
        // Each cell edge is a quarter of the screen width after two side paddings, so a 1080 px
        // screen with 42 px padding gives (1080 - 84) / 4 = 249 px.
        width = (int) ((resources.getDisplayMetrics().widthPixels
                - resources.getDimension(R.dimen.padding_14) * 2) / 4.0f);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_write_diary_picture, parent, false), this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position < urls.size()) {
            holder.image.getHierarchy().setPlaceholderImage(R.drawable.default_empty_small_bg);
            holder.image.setImageUrl(urls.get(position).getUrl(), width, width);
            holder.deleteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.deleteIcon.setVisibility(View.GONE);
            holder.image.getHierarchy().setPlaceholderImage(null);
            holder.image.setImageUrl(addUrl);
        }
    }

    @Override
    public int getItemCount() {
        if (urls.size() < 9)
            return urls.size() + 1;
        else return 9;
    }

    public ArrayList<Picture> getUrls() {
        return urls;
    }

    @Override
    public void onDeleteClick(View v, int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        String path = urls.get(position).getUrl();
        if (!TextUtils.isEmpty(path) && path.startsWith("http")) {//网络图片被删除时，计数减一
            localPostion--;
        }
        urls.remove(position);
        notifyItemRemoved(position);
        // Going from nine pictures to eight brings the add tile back, so index 8 is announced as
        // inserted after the removal.
        if (urls.size()+1==9){
            notifyItemInserted(8);
        }
        if (listener != null){
            listener.setImageCountHit();
        }
    }

    @Override
    public void onImageClick(View v, int position) {
        // Only the add tile, which sits at index urls.size(), opens the picker, and with nine
        // pictures that index is never shown.
        if (position == urls.size()) {
            if (listener != null) {
                listener.navigateToPickImage();
            }
        }
    }

    interface OnAddImageClickListener {
        void navigateToPickImage();

        void setImageCountHit();
    }
}
