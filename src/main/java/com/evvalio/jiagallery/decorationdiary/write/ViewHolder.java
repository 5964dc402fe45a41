/*
 * Holds one picture cell's image and delete icon and turns taps on them into OnClickListener calls
 * that carry the holder's adapter position. RecyclerAdapter implements that interface and passes
 * itself in.
 */
package com.evvalio.jiagallery.decorationdiary.write;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evvalio.jiagallery.R;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

class ViewHolder extends RecyclerView.ViewHolder {
    final JiaSimpleDraweeView image;
    final ImageView deleteIcon;
    final OnClickListener clickListener;
    public ViewHolder(View itemView,OnClickListener listener) {
        super(itemView);
        image = itemView.findViewById(R.id.cover_image);
        // Both listener fields are already set at this point, because Java runs field initializers
        // right after super(itemView) and before the rest of the constructor body.
        image.setOnClickListener(imageClickListener);
        deleteIcon = itemView.findViewById(R.id.icon_delete);
        deleteIcon.setOnClickListener(deleteIconClickListener);
        clickListener = listener;
    }

    final View.OnClickListener deleteIconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (clickListener != null)
                clickListener.onDeleteClick(itemView,getAdapterPosition());
        }
    };
    final View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (clickListener != null)
                clickListener.onImageClick(itemView,getAdapterPosition());
        }
    };

    interface OnClickListener{
        void onDeleteClick(View view,int postiton);
        void onImageClick(View view,int postion);
    }
}
