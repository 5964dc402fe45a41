/*
 * Binds a list of MineItemBean rows to inflated item views, each showing an icon, a title and a
 * badge TextView. Badge visibility and text depend on the row position, on two flags and on the
 * application's designer and activation state. Each flag setter rebinds every row through
 * notifyDataSetChanged. Row clicks go to an optional listener with the item and its position.
 */
package com.evvalio.jiagallery.home.fragment.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.home.bean.MineItemBean;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.ValueUtil;

public class MineAdapter extends BaseRecyclerAdapter<MineItemBean, MineAdapter.MineViewHolder> {
    private OnClickListener mListener;
    /**
     * When true, hides row 3's badge in the non-activation case.
     */
    private boolean mHasDecoration;
    /**
     * When true, row 0's badge shows the capped new reservation count instead of being hidden.
     */
    private boolean mDesignHasNewOrder;

    public MineAdapter(Context context) {
        super(context);
    }

    @Override
    public MineViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MineViewHolder(mInflater.inflate(R.layout.layout_mine_fragment_item, viewGroup, false));
    }

    public void onBindViewHolder(MineViewHolder holder, int position) {
        if (holder != null) {
            final MineItemBean item = mList.get(position);
            final ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            holder.itemView.setLayoutParams(layoutParams);

            holder.rowIcon.setImageResource(item.getIconFontValue());
            holder.rowName.setText(item.getTitle());
            // Row 3 shows the activation text for a designer whose card activation check is false;
            // otherwise it shows the default text, visible only while mHasDecoration is false.
            if (position == 3) {
                if (MainApplication.getInstance().isDesigner() && !MainApplication.getInstance().isCardActivationTime()) {
                    holder.tvHasDecoration.setText(R.string.text_activation);
                    holder.tvHasDecoration.setVisibility(View.VISIBLE);
                } else {

                    // This branch restores the badge text the view had when it was inflated.
                    holder.tvHasDecoration.setText(holder.defaultBadgeText);
                    if (mHasDecoration) {
                        holder.tvHasDecoration.setVisibility(View.INVISIBLE);
                    } else {
                        holder.tvHasDecoration.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                // Hiding the badge on every other row matters because recycled holders may still
                // show a badge left from row 3 or row 0.
                holder.tvHasDecoration.setVisibility(View.INVISIBLE);
            }

            // Row 0 first took the hide branch above, so this later check decides its final badge
            // state.
            if (position == 0) {
                if (mDesignHasNewOrder) {
                    holder.tvHasDecoration.setVisibility(View.VISIBLE);
                    // The reservation count is read from the user info on each bind and passed to
                    // dealMaxCountShow with 99 as the cap; the empty-string prefix turns the
                    // result into a String.
                    holder.tvHasDecoration.setText("" +
                            ValueUtil.dealMaxCountShow(MainApplication.getInstance().getUserInfo().new_reservation_count, 99));
                } else {
                    holder.tvHasDecoration.setVisibility(View.INVISIBLE);
                }
            }

            // The handler is attached only if a listener was set before this bind, and it captures
            // this bind's item and position.
            if (mListener != null) {
                holder.parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onClick(item, position);
                    }
                });
            }

        }
    }

    /**
     * Rebinds every row so row 3's badge reflects the new flag.
     */
    public void setHadDecoration(boolean hadDecoration) {
        mHasDecoration = hadDecoration;
        notifyDataSetChanged();
    }

    /**
     * Rebinds every row so row 0's badge shows or hides the count.
     */
    public void setDesignHasNewOrder(boolean designHasNewOrder) {
        mDesignHasNewOrder = designHasNewOrder;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnClickListener listener) {
        this.mListener = listener;
    }

    public interface OnClickListener {
        void onClick(MineItemBean item, int position);
    }

    static class MineViewHolder extends RecyclerView.ViewHolder {


        public ImageView rowIcon;
        public TextView rowName;
        public TextView tvHasDecoration;
        public CharSequence defaultBadgeText;
        public View parent;

        public MineViewHolder(View v) {
            super(v);
            parent = v;
            rowIcon = (ImageView) v.findViewById(R.id.image_view);
            rowName = (TextView) v.findViewById(R.id.text_view);
            tvHasDecoration = (TextView) v.findViewById(R.id.text2);
            // Keeps the badge text from the layout so row 3 can restore it after the activation
            // text or a count was written into the recycled view.
            defaultBadgeText = tvHasDecoration.getText();
        }
    }
}
