/*
 * Binds album entries to rows of the album picker list, each showing the album title and its
 * picture count. Row taps go to the OnClickItemListener given to the constructor. The same
 * listener is handed to every view holder, which attaches it on each bind together with the row's
 * position and entity.
 */
package com.evvalio.jiagallery.inspiration.album;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.inspiration.album.InspirationPictureBean;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;

import java.util.Locale;

public class InspirationFavoriteAdapter extends BaseRecyclerAdapter<InspirationPictureBean, InspirationFavoriteAdapter.MyViewHolder> {
    private final OnClickItemListener itemListener;

    public InspirationFavoriteAdapter(Context context, OnClickItemListener itemListener) {
        super(context);
        this.itemListener = itemListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The listener is passed into each holder at creation, so holders need no link back to the
        // adapter.
        View convertView = mInflater.inflate(R.layout.item_dialog_inspiration, parent, false);
        return new MyViewHolder(convertView, itemListener);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.bindView(position, getItem(position));
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final OnClickItemListener itemListener;

        public MyViewHolder(@NonNull View itemView, OnClickItemListener itemListener) {
            super(itemView);
            this.itemListener = itemListener;
        }

        /**
         * The click handler captures the position and entity of this bind; because it is replaced
         * on every bind, a recycled row always reports its current item.
         */
        public void bindView(int position, InspirationPictureBean entity) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.onItemClick(itemView, position, entity);
                }
            });
            ((TextView) itemView.findViewById(R.id.textView5)).setText(entity.getTitle());
            ((TextView) itemView.findViewById(R.id.textView6)).setText(String.format(Locale.getDefault(), "%d张图", entity.getImageCount()));
        }
    }

    /**
     * Receives the tapped row view, its position at bind time and its album entry.
     */
    public interface OnClickItemListener {
        void onItemClick(View view, int position, InspirationPictureBean entity);
    }
}
