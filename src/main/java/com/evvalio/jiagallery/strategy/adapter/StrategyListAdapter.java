/*
 * Lists strategy labels with a header at position 0 and leaves positions past the list end to the
 * base progress row. The header row wraps mHeaderContainer, so addHeader must run before that row
 * is created. Item rows truncate the title and subtitle and size a spacer according to whether a
 * description exists. Each item row stores its label as the view tag, and a click opens the
 * label's content URL through UrlManager.
 */
package com.evvalio.jiagallery.strategy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.new_strategy.StrategyLabel;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.UrlManager;
import com.evvalio.jiagallery.home.adapter.base.BaseProgressAdapter;
import com.evvalio.jiagallery.viewholder.HeaderViewHolder;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class StrategyListAdapter extends BaseProgressAdapter<StrategyLabel> {


    private LinearLayout mHeaderContainer;
    private static final int HEADER_VIEW_TYPE = 13001;
    private static final int STRATEGY_ITEM_VIEW_TYPE = 15002;

    public StrategyListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Any position inside the list other than 0 is an item row. Position 0 is always the
        // header, so the label at index 0 is never drawn as a strategy row.
        if (position < mList.size()) {
            if (position == 0) {
                return HEADER_VIEW_TYPE;
            } else {
                return STRATEGY_ITEM_VIEW_TYPE;
            }
        } else {
            // progress row past the end of the list
            return 15001;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {

            case HEADER_VIEW_TYPE:
                // mHeaderContainer is created in addHeader, so it must have been called before
                // this point.
                return new HeaderViewHolder(mHeaderContainer);

            case STRATEGY_ITEM_VIEW_TYPE:
                return new StrategyItemViewHolder(mInflater.inflate(R.layout.list_strategy_item_layout, parent, false));
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int itemType = getItemViewType(position);

        if (itemType == STRATEGY_ITEM_VIEW_TYPE) {

            StrategyItemViewHolder viewHolder = (StrategyItemViewHolder) holder;
            StrategyLabel item = getItem(position);
            viewHolder.itemView.setTag(item);
            // Titles are cut to their first 12 characters: a 15-character title shows only its
            // first 12. Subtitles are cut the same way at 20.
            String title = item.getTitle().length() > 12 ? item.getTitle().substring(0, 12) : item.getTitle();
            viewHolder.title.setText(title);

            // A subtitle of only whitespace counts as empty, and the divider is hidden together
            // with it.
            if (!TextUtils.isEmpty(item.getSubTitle().trim())) {
                viewHolder.divider.setVisibility(View.VISIBLE);
                viewHolder.subTitle.setVisibility(View.VISIBLE);
                String subTitle = item.getSubTitle().length() > 20 ? item.getSubTitle().substring(0, 20) : item.getSubTitle();
                viewHolder.subTitle.setText(subTitle);
            } else {
                viewHolder.divider.setVisibility(View.GONE);
                viewHolder.subTitle.setVisibility(View.GONE);
            }

            ViewGroup.LayoutParams lp = viewHolder.space.getLayoutParams();
            // With a description the spacer is padding_30 high; without one it is padding_40.
            if (!TextUtils.isEmpty(item.getDescription())) {
                lp.height = mContext.getResources().getDimensionPixelSize(R.dimen.padding_30);
                viewHolder.des.setVisibility(View.VISIBLE);
                viewHolder.des.setText(item.getDescription());
            } else {
                lp.height = mContext.getResources().getDimensionPixelSize(R.dimen.padding_40);
                viewHolder.des.setVisibility(View.GONE);
            }

            // The changed height is applied by setting the params back on the spacer.
            viewHolder.space.setLayoutParams(lp);
            viewHolder.coverImage.setImageUrl(item.getImageUrl());
        } else {
            super.onBindViewHolder(holder, position);
        }
    }


    public void addHeader(View header) {
        // The vertical container is created on the first call. Later headers stack below earlier
        // ones, and a null header only ensures the container exists.
        if (mHeaderContainer == null) {
            mHeaderContainer = new LinearLayout(mContext);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            mHeaderContainer.setLayoutParams(lp);
            mHeaderContainer.setOrientation(LinearLayout.VERTICAL);
        }
        if (header != null) {
            mHeaderContainer.addView(header);
        }
    }


    static class StrategyItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView des;
        private TextView title;
        private TextView subTitle;
        private JiaSimpleDraweeView coverImage;
        private View divider;
        private View space;

        public StrategyItemViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            des = (TextView) itemView.findViewById(R.id.row_des);
            title = (TextView) itemView.findViewById(R.id.rowText);
            subTitle = (TextView) itemView.findViewById(R.id.rowSubText);
            space = itemView.findViewById(R.id.space);
            divider = itemView.findViewById(R.id.view_line);
            coverImage = (JiaSimpleDraweeView) itemView.findViewById(R.id.row_image);
        }

        @Override
        public void onClick(View v) {
            // The label comes from the tag set in onBindViewHolder, and a row with no tag ignores
            // the click.
            StrategyLabel item = (StrategyLabel) v.getTag();
            if (item != null) {
                UrlManager.SwitchOption(v.getContext(), item.getContentUrl());
            }
        }
    }


}
