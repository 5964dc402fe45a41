/*
 * Lists ScoreRecordItem entries from the server result, one row each, using the same row layout as
 * the detail list. Each row shows the message as the name, the creation time formatted by
 * DateFormatUtil, and the score. There is a single view type with no header or progress rows, so
 * positions map one to one onto mList.
 */
package com.evvalio.jiagallery.mine.score.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.score.ScoreRecordItem;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.DateFormatUtil;

public class ScoreRecordListAdapter extends BaseRecyclerAdapter<ScoreRecordItem,ScoreRecordListAdapter.ScoreRecordItemViewHolder> {

    public ScoreRecordListAdapter(Context context) {
        super(context);
    }

    @Override
    public ScoreRecordItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ScoreRecordItemViewHolder(mInflater.inflate(R.layout.list_score_record_item_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(ScoreRecordItemViewHolder holder, int position) {
        // Every row is a record, so all three views are always filled and never hidden, unlike the
        // header rows of the detail list.
        ScoreRecordItem item = mList.get(position);
        holder.optionName.setText(item.getMessage());
        holder.date.setText(DateFormatUtil.getSimpleTimeStamp(item.getCreateTime()));
        holder.score.setText(item.getScore());

    }

    static class ScoreRecordItemViewHolder extends RecyclerView.ViewHolder{
        private TextView optionName;
        private TextView date;
        private TextView score;

        public ScoreRecordItemViewHolder(View itemView) {
            super(itemView);
            optionName = itemView.findViewById(R.id.text1);
            date = itemView.findViewById(R.id.text2);
            score = itemView.findViewById(R.id.text3);
        }
    }
}
