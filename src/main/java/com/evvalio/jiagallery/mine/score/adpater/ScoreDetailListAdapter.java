/*
 * Binds the month headers and score records that ScoreDetailActivity builds into one row layout,
 * plus the progress footer from BaseProgressAdapter. Header and record rows share one view type
 * and one holder, and onBindViewHolder tells them apart with isGroup. Positions past the end of
 * the list get PROGRESS_TYPE, and the base class creates and binds them.
 */
package com.evvalio.jiagallery.mine.score.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.score.custom.ScoreEntity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.adapter.base.BaseProgressAdapter;

public class ScoreDetailListAdapter extends BaseProgressAdapter<ScoreEntity> {

    /**
     * View type for every list row, header or record. It must differ from PROGRESS_TYPE so that
     * footer positions still reach the base class.
     */
    public static final int SCORE_DETAIL_ITEM_VIEW_TYPE = 15002;

    public ScoreDetailListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= mList.size()) {
            // progress footer row
            return PROGRESS_TYPE;
        }
        return SCORE_DETAIL_ITEM_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == SCORE_DETAIL_ITEM_VIEW_TYPE) {
            holder = new DetailItemViewHolder(mInflater.inflate(R.layout.list_score_record_item_layout, parent, false));
        } else {
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == SCORE_DETAIL_ITEM_VIEW_TYPE) {
            DetailItemViewHolder itemHolder = (DetailItemViewHolder) holder;
            ScoreEntity entity = mList.get(position);
            itemHolder.option.setText(entity.getName());
            // Visibility is set in both branches because holders are recycled: a holder first used
            // for a header and then reused for a record would otherwise keep its date and score
            // hidden.
            if(entity.isGroup()){
                itemHolder.score.setVisibility(View.GONE);
                itemHolder.date.setVisibility(View.GONE);
            }else {
                itemHolder.date.setVisibility(View.VISIBLE);
                itemHolder.date.setText(entity.getDes());
                itemHolder.score.setVisibility(View.VISIBLE);
                itemHolder.score.setText(entity.getScore());
            }
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * Holds the three text views of the row layout: name, date and score.
     */
    static class DetailItemViewHolder extends RecyclerView.ViewHolder {
        private TextView option;
        private TextView date;
        private TextView score;

        public DetailItemViewHolder(View itemView) {
            super(itemView);
            option = (TextView) itemView.findViewById(R.id.text1);
            date = (TextView) itemView.findViewById(R.id.text2);
            score = (TextView) itemView.findViewById(R.id.text3);
        }
    }
}
