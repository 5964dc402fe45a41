/*
 * Recycler adapter that shows each analysis item as a row with a two-digit running number and the
 * item's text. Each row inflates one layout, and the holder caches the number view and the text
 * view so binding only sets text.
 */
package com.evvalio.jiagallery.designcase;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.android.data.entity.designcase.detail.AnalyzeItem;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.widget.VirguleView;

public class CaseAnalysisAdapter extends BaseRecyclerAdapter<AnalyzeItem, CaseAnalysisAdapter.AnalysisViewHolder> {

    public CaseAnalysisAdapter(Context context) {
        super(context);
    }

    @Override
    public AnalysisViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AnalysisViewHolder(mInflater.inflate(R.layout.analysis_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AnalysisViewHolder holder, int position) {
        AnalyzeItem item = mList.get(position);
        // Pads to two digits: position 0 gives "01", position 8 gives "09", position 9 gives "10";
        // from position 99 on the number simply grows to three digits.
        String index = position < 9 ? "0" + (position + 1) : String.valueOf(position + 1);
        holder.indexTextView.setText(index);
        holder.analysisTextView.setText(item.getContent());
    }

    public static class AnalysisViewHolder extends RecyclerView.ViewHolder {
        private VirguleView indexTextView;
        private TextView analysisTextView;

        public AnalysisViewHolder(View itemView) {
            super(itemView);
            indexTextView = (VirguleView) itemView.findViewById(R.id.text_view_5);
            analysisTextView = (TextView) itemView.findViewById(R.id.text_view_6);
        }
    }

}
