/*
 * Adapter for collected diaries that maps each diary's type code to a view type. Both view types
 * share one layout and DiaryViewHolder, which branches on the same code again when tapped.
 */
package com.evvalio.jiagallery.mine.collection;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selsavex.android.data.entity.diary.CollectionDiary;
import com.evvalio.jiagallery.R;

class DiaryAdapter extends BaseCollectionAdapter<CollectionDiary> {

    static final int VIEW_TYPE_DIARY_SYSTEM = 1;
    static final int VIEW_TYPE_DIARY_USER = 2;


    @Override
    public BaseCollectionViewHolder<CollectionDiary> onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseCollectionViewHolder<CollectionDiary> holder;
        switch (viewType){
            case VIEW_TYPE_DIARY_SYSTEM:
            // Both view types build the same holder. They differ only in the screen
            // DiaryViewHolder opens, which it picks from the diary's type.
            case VIEW_TYPE_DIARY_USER:

                holder = new DiaryViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.layout_collection_diary_item, parent, false));
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;

        }
        return holder;
    }

    @Override
    protected int onGetItemViewType(CollectionDiary entity, int position) {
        int viewType;
        // Type 5 maps to VIEW_TYPE_DIARY_SYSTEM and type 6 to VIEW_TYPE_DIARY_USER. Any other
        // code, such as 4, throws IllegalArgumentException, so such a diary cannot be given a row.
        switch (entity.getType()) {
            case 5:

                viewType = VIEW_TYPE_DIARY_SYSTEM;
                break;

            case 6:

                viewType = VIEW_TYPE_DIARY_USER;
                break;
            default:

                throw new IllegalArgumentException("unknown diary type");
        }
        return viewType;
    }
}
