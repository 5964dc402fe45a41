/*
 * Recycler adapter whose click handler reaches back into the hosting BaseDiaryListActivity through
 * the view's context, so taps only work when the list sits inside that activity.
 */
package com.evvalio.jiagallery.decorationdiary.diarylist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.diary.PositionPicture;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

/**
 * 一条日记下方横向排开的小图；点一张图从它在整本日记里的位置开始播放。
 */
public class DiaryItemPhotoAdapter extends BaseRecyclerAdapter<PositionPicture, DiaryItemPhotoAdapter.PhotoViewHolder> {

    /**
     * 80dp in pixels, computed once from the context and used as both the requested width and
     * height of every thumbnail.
     */
    private final int size;

    public DiaryItemPhotoAdapter(Context context) {
        super(context);
        size = Util.dip2px(context, 80);
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(mInflater.inflate(R.layout.item_diary_item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        final PositionPicture picture = getItem(position);
        holder.image.setImageUrl(picture.getUrl(), size, size);
        // The listener is replaced on each bind so a recycled holder opens its current picture,
        // which is captured in the final local.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any other context, such as a wrapped one, makes the tap do nothing.
                if (v.getContext() instanceof BaseDiaryListActivity) {
                    ((BaseDiaryListActivity) v.getContext()).navigateToDiaryPlay(picture.getPosition());
                }
            }
        });
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        JiaSimpleDraweeView image;

        PhotoViewHolder(View itemView) {
            super(itemView);
            image = (JiaSimpleDraweeView) itemView.findViewById(R.id.iv_photo);
        }
    }
}
