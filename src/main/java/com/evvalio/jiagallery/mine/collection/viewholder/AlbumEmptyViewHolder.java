/*
 * Holds an album row in the collection list that binds no data; the constructor only wraps the row
 * in a BaseViewHolder helper.
 */
package com.evvalio.jiagallery.mine.collection.viewholder;

import android.view.View;

import com.selsavex.android.data.entity.inspiration.album.InspirationPictureBean;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.mine.collection.viewholder.base.BaseCollectionViewHolder;

public class AlbumEmptyViewHolder extends BaseCollectionViewHolder<InspirationPictureBean> {

    private BaseViewHolder helper;

    public AlbumEmptyViewHolder(View itemView) {
        super(itemView);
        helper = new BaseViewHolder(itemView);
    }

    /**
     * Binding does nothing, so the row keeps its inflated layout whatever item or position it
     * receives.
     */
    @Override
    public void onBindViewHolder(InspirationPictureBean item, int position) {
    }
}
