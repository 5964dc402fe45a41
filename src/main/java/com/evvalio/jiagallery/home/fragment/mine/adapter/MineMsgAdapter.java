/*
 * Binds MineMsgItemBean entries to cells that each take a quarter of the screen width, showing a
 * capped message count, a new-message marker and a title. The cell at position 3 hides its divider
 * line. Each cell's click handler looks up the listener when tapped and passes it the item and
 * position.
 */
package com.evvalio.jiagallery.home.fragment.mine.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.home.bean.MineMsgItemBean;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.ValueUtil;

public class MineMsgAdapter extends BaseRecyclerAdapter<MineMsgItemBean, MineMsgAdapter.MineViewHolder> {
    private OnClickListener mListener;
    private boolean mHasDecoration;
    private int itemWidth;

    public MineMsgAdapter(Context context) {
        super(context);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Integer division of the screen width in pixels: 1080 px gives 270 per cell, and any
        // remainder is dropped.
        itemWidth = displayMetrics.widthPixels / 4;
    }

    @Override
    public MineViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MineViewHolder(mInflater.inflate(R.layout.layout_mine_fragment_msg_item, viewGroup, false));
    }

    public void onBindViewHolder(MineViewHolder holder, int position) {
        if (holder != null) {
            final MineMsgItemBean item = mList.get(position);
            final ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            // Overrides the width from the layout file on every bind.
            layoutParams.width = itemWidth;
            holder.itemView.setLayoutParams(layoutParams);

            // The message count is passed to dealMaxCountShow with a cap of 999.
            holder.tvMsgNo.setText(ValueUtil.dealMaxCountShow(item.getMsgNo(), 999));
            // Any positive new count shows the marker; zero or negative hides it, and INVISIBLE
            // keeps its space in the layout.
            if (item.getMsgNoNew() > 0) {
                holder.tvMsgNoNew.setVisibility(View.VISIBLE);
            } else {
                holder.tvMsgNoNew.setVisibility(View.INVISIBLE);
            }
            holder.tvTitle.setText(item.getTitle());

            // GONE removes the divider's space at position 3; other positions must restore it
            // because holders are recycled.
            if (position == 3) {
                holder.tvLine.setVisibility(View.GONE);
            } else {
                holder.tvLine.setVisibility(View.VISIBLE);
            }
            holder.parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The null check runs at click time, so a listener set after binding still
                    // receives clicks.
                    if (mListener != null) {
                        mListener.onClick(item, position);
                    }

                }
            });


        }
    }

    public void setHasDecoration(boolean hadDecoration) {
        mHasDecoration = hadDecoration;
    }

    public void setOnItemClickListener(OnClickListener listener) {
        this.mListener = listener;
    }

    public interface OnClickListener {
        void onClick(MineMsgItemBean item, int position);
    }

    static class MineViewHolder extends RecyclerView.ViewHolder {


        public TextView tvMsgNo;
        public TextView tvTitle;
        public TextView tvMsgNoNew;
        private View parent;
        public View tvLine;

        public MineViewHolder(View v) {
            super(v);
            parent = v;
            tvMsgNo = (TextView) v.findViewById(R.id.tv_msg_type1);
            tvTitle = (TextView) v.findViewById(R.id.tv_msg_title1);
            tvMsgNoNew = (TextView) v.findViewById(R.id.tv_msg_type1_no);
            tvLine = v.findViewById(R.id.view_line);
        }
    }
}
