/*
 * Binds recommended strategy items to cards that show a cover image, a title and three counts:
 * products, views and collections. Each count is capped for display at 9999+. A tap on a card
 * opens StrategyDetailActivity for item types 1 and 2. The view holder looks up the card's views
 * once and sets a gray icon glyph to the left of each count.
 */
package com.evvalio.jiagallery.alipay;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.strategy.RecmdStrategyItem;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.strategy.StrategyDetailActivity;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class GuessLikeAdapter extends BaseRecyclerAdapter<RecmdStrategyItem, GuessLikeAdapter.StrategyViewHolder> {

    public GuessLikeAdapter(Context context) {
        super(context);
    }

    @Override
    public StrategyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, so RecyclerView adds the card itself.
        return new StrategyViewHolder(mInflater.inflate(R.layout.layout_product_item_like, parent, false));
    }

    @Override
    public void onBindViewHolder(StrategyViewHolder holder, int position) {
        // Binding is delegated to onBindChildViewHolder, which a subclass can override.
        onBindChildViewHolder(holder, position);
    }

    protected void onBindChildViewHolder(StrategyViewHolder holder, final int position) {
        // mList is the base adapter's list; a null entry is skipped without binding.
        final RecmdStrategyItem item = mList.get(position);
        if (item == null)
            return;
        holder.coverImg.setImageUrl(item.getCoverImg());
        // Counts above 9999 show as 9999+: 12000 gives 9999+, while 9999 shows as is. Views and
        // collections follow the same rule.
        int buyCount = item.getProductCount();
        if (buyCount > 9999) {
            holder.buyCount.setText("9999+");
        } else {
            holder.buyCount.setText("" + buyCount);
        }
        int sawCount = item.getViewCount();
        if (sawCount > 9999) {
            holder.sawCount.setText("9999+");
        } else {
            holder.sawCount.setText("" + sawCount);
        }
        int collectCount = item.getCollectCount();
        if (collectCount > 9999) {
            holder.colectCount.setText("9999+");
        } else {
            holder.colectCount.setText("" + collectCount);
        }
        holder.title.setText(item.getTitle());
        // The listener captures this item, so a recycled holder gets a fresh listener on each
        // bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // Types 1 and 2 both open the strategy detail with the item id; for any other type
                // intent stays null and the tap does nothing.
                switch (item.getType()) {
                    case 1:
                    case 2:
                        intent = StrategyDetailActivity.getStartIntent(v.getContext(), item.getId());
                        break;
                }
                if (intent != null)
                    v.getContext().startActivity(intent);
            }
        });

    }

    public static class StrategyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same view as the inherited itemView field.
         */
        public View itemView;
        public TextView title;
        public TextView buyCount;
        public TextView sawCount;
        public TextView colectCount;
        public JiaSimpleDraweeView coverImg;

        public StrategyViewHolder(final View itemView) {
            super(itemView);
            this.itemView = itemView;
            title = (TextView) itemView.findViewById(R.id.title);
            buyCount = (TextView) itemView.findViewById(R.id.tv_buy_count);
            sawCount = (TextView) itemView.findViewById(R.id.tv_saw_count);
            colectCount =  (TextView) itemView.findViewById(R.id.tv_collect_count);
            coverImg = (JiaSimpleDraweeView) itemView.findViewById(R.id.cover_image);
            // 13sp is converted to pixels for the current display and truncated to int, so the
            // icons scale with font settings.
            int text_size13px = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, itemView.getContext().getResources().getDisplayMetrics());

            // One gray colour state list is shared by all three icons.
            ColorStateList fontColor = itemView.getContext().getResources().getColorStateList(R.color.gray_99_99);
            TypefaceIcon cardIcon = new TypefaceIcon( fontColor,
                    "\ue7dc", text_size13px);
            TypefaceDrawable cardDrawable = new TypefaceDrawable(cardIcon);
            // Each count gets its own glyph drawable as its left compound drawable.
            buyCount.setCompoundDrawablesWithIntrinsicBounds(cardDrawable, null, null, null);

            TypefaceIcon eyeIcon = new TypefaceIcon( fontColor,
                    "\ue7e8", text_size13px);
            TypefaceDrawable eyeDrawable = new TypefaceDrawable(eyeIcon);
            sawCount.setCompoundDrawablesWithIntrinsicBounds(eyeDrawable, null, null, null);

            TypefaceIcon heartIcon = new TypefaceIcon(fontColor,
                    "\ue7f9", text_size13px);
            TypefaceDrawable heartDrawable = new TypefaceDrawable(heartIcon);
            colectCount.setCompoundDrawablesWithIntrinsicBounds(heartDrawable, null, null, null);
        }
    }
}
