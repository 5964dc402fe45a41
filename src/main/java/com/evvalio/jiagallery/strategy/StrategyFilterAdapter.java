/*
 * Renders the strategy list as a RecyclerView whose rows are the loaded strategies followed by at
 * most one trailing row, either a loading spinner or a recommendation block. The activity drives
 * all updates: it fills strategyList, sets isShowRecommand and filterLabels, and calls setLoading
 * and the notify methods itself. getItemViewType and getItemCount derive the row layout from the
 * strategy count, isLoading and isShowRecommand. onBindViewHolder routes each type to a
 * bindViewHolder overload. Each holder keeps a StrategyItemClickListener whose strategy field is
 * rebound on every bind, so a tap opens the item currently shown.
 */
package com.evvalio.jiagallery.strategy;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.home.Label;
import com.selsavex.android.data.entity.strategy.Strategy;
import com.selsavex.android.data.entity.strategy.StrategyListResult;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.JiaProgressBar;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;

class StrategyFilterAdapter extends RecyclerView.Adapter {

    /**
     * Paging state shared with the activity: strategies, recommendations, next page index, page
     * size and total count.
     */
    final StrategyListResult strategyList = new StrategyListResult();
    private boolean isLoading = false;
    boolean isShowRecommand = false;
    /**
     * Query labels read by the presenter and named in the recommendation hint; index 0 is the page
     * label and index 1 an optional chosen sub-label.
     */
    final ArrayList<Label> filterLabels = new ArrayList<>(2);

    final static int TYPE_STRATEGY = 1;
    final static int TYPE_STRATEGY_TOP = 2;
    final static int TYPE_LOADING = 3;
    final static int TYPE_RECOMMAND = 4;
    private int width;
    private int height;
    final Resources res;

    StrategyFilterAdapter(Context context) {
        // Cover width is the screen width less twice padding_7, and height is the matching 16:9
        // height, truncated to an int; for example, 1080 px with 30 px padding gives 1020 by 573.
        width = (int) (context.getResources().getDisplayMetrics().widthPixels
                - context.getResources().getDimension(R.dimen.padding_7) * 2);
        height = width * 9 / 16;
        res = context.getResources();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_STRATEGY:
                return new StrategyViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_strategy_topic_item, parent, false));
            case TYPE_STRATEGY_TOP:
                return new StrategyTopHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_strategy_item_top, parent, false));
            case TYPE_LOADING:
                return new ProgressViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.progress, parent, false));
            case TYPE_RECOMMAND:
                return new RecommandViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_strategy_filter_recommand, parent, false));
        }
        // Unknown view types yield null; getItemViewType only returns the four types above.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Strategy rows index the strategies directly with the adapter position, since they occupy
        // positions 0 to size - 1.
        switch (getItemViewType(position)) {
            case TYPE_STRATEGY:
                bindViewHolder((StrategyViewHolder) holder, (Strategy) strategyList.getStrategies()
                        .get(position));
                break;
            case TYPE_STRATEGY_TOP:
                bindViewHolder((StrategyTopHolder) holder, (Strategy) strategyList.getStrategies()
                        .get(position));
                break;
            case TYPE_LOADING:
                break;
            case TYPE_RECOMMAND:
                bindViewHolder((RecommandViewHolder) holder);
                break;
        }
    }

    void bindViewHolder(StrategyViewHolder holder, Strategy strategy) {
        holder.coverImage.setAspectRatio(16.0f / 9);
        holder.coverImage.setImageUrl(strategy.getImage().getUrl(), width, height);
        holder.listener.strategy = strategy;
        holder.topic.setVisibility(strategy.getType() == 1 ? View.VISIBLE : View.GONE);
        holder.viewCount.setText(Util.getViewCounts(strategy.getViewCount()));

        TypefaceDrawable drawable = new TypefaceDrawable(new TypefaceIcon(res.getColorStateList(R.color.icon_white),
                "\ue637", res.getDimension(R.dimen.text_size_14)));
        holder.viewCount.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // showTitle 0 hides the whole title container and skips text binding; the other path below
        // sets the container's visibility explicitly, so a recycled hidden container is shown
        // again when needed.
        if (strategy.getShowTitle() == 0) {
            ((View) holder.title.getParent()).setVisibility(View.GONE);
            return;
        }

        if (!TextUtils.isEmpty(strategy.getSubTitle())) {
            holder.subTitle.setText(strategy.getSubTitle());
            holder.subTitle.setVisibility(View.VISIBLE);
        } else {
            holder.subTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(strategy.getTitle())) {
            holder.title.setText(strategy.getTitle());
            holder.title.setVisibility(View.VISIBLE);
        } else {
            holder.title.setVisibility(View.GONE);
        }
        // The container is hidden when both texts are empty and shown otherwise.
        if (holder.subTitle.getVisibility() == View.GONE && holder.title.getVisibility() == View.GONE) {
            ((View) holder.title.getParent()).setVisibility(View.GONE);
        } else {
            ((View) holder.title.getParent()).setVisibility(View.VISIBLE);
        }
    }

    void bindViewHolder(StrategyTopHolder holder, Strategy strategy) {
        Picture picture = strategy.getClassifyToImage();
        // Falls back to the plain cover image at its natural bounds when there is no classify
        // image or either dimension is 0; this also keeps the division below from dividing by
        // zero.
        if (picture == null || picture.getWidth() * picture.getHeight() == 0) {
            holder.coverImage.setImageUrl(strategy.getImage().getUrl());
            holder.coverImage.setAdjustViewBounds(true);
        } else {
            // Height keeps the picture's aspect at the adapter width: a 750 x 1000 picture at
            // width 1020 gives 1020 * 1000 / 750 = 1360.
            int height = width * picture.getHeight() / picture.getWidth();
            holder.coverImage.setAspectRatio(picture.getWidth() * 1.0f / picture.getHeight());
            holder.coverImage.setImageUrl(picture.getUrl(), width, height);
            holder.coverImage.setVisibility(View.VISIBLE);
        }
        holder.listener.strategy = strategy;
    }

    void bindViewHolder(RecommandViewHolder holder) {
        // An empty strategy list gets the generic no-more-content text; otherwise the hint names
        // the active filter labels.
        if (strategyList.getStrategies().size() == 0) {
            holder.recommandHint.setText(holder.recommandHint.getContext().
                    getString(R.string.no_more_content));
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < filterLabels.size(); i++) {
                sb.append(filterLabels.get(i).getName()).append("+");
            }
            // Swaps the trailing "+" for a closing quote and prepends an opening one, so labels A
            // and B become "A+B" in quotes; this needs at least one filter label.
            sb.replace(sb.length() - 1, sb.length(), "\"").insert(0, "\"");
            holder.recommandHint.setText(holder.recommandHint.getContext().
                    getString(R.string.no_more_prompt, sb.toString()));
        }
        int itemCount = strategyList.getRecommandStrategies().size();
        if (itemCount == 0) {
            holder.recommandItems.setVisibility(View.GONE);
            return;
        }
        holder.recommandItems.setVisibility(View.VISIBLE);
        // Shows at most three recommendations, one per slot; with two, the loop after this one
        // hides the third slot.
        int len = itemCount < holder.strategyRecommandItemViews.length ? itemCount :
                holder.strategyRecommandItemViews.length;
        for (int i = 0; i < len; i++) {
            Strategy strategy = (Strategy) strategyList.getRecommandStrategies().get(i);
            StrategyRecommandItemView itemView = holder.strategyRecommandItemViews[i];
            itemView.view.setVisibility(View.VISIBLE);
            itemView.coverImage.setImageUrl(strategy.getImage().getUrl());
            itemView.viewCount.setText(Util.getViewCounts(strategy.getViewCount()));
            TypefaceDrawable drawable = new TypefaceDrawable(new TypefaceIcon(res.getColorStateList(R.color.txt_light_gray),
                    "\ue637", res.getDimension(R.dimen.text_size_10)));
            itemView.viewCount.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            itemView.listener.strategy = strategy;
            // showTitle 0 hides both texts for this slot and moves on to the next one.
            if (strategy.getShowTitle() == 0) {
                itemView.title.setVisibility(View.GONE);
                itemView.subTitle.setVisibility(View.GONE);
                continue;
            }
            if (!TextUtils.isEmpty(strategy.getSubTitle())) {
                itemView.subTitle.setText(strategy.getSubTitle());
                itemView.subTitle.setVisibility(View.VISIBLE);
            } else {
                itemView.subTitle.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(strategy.getTitle())) {
                itemView.title.setText(strategy.getTitle());
                itemView.title.setVisibility(View.VISIBLE);
            } else {
                itemView.title.setVisibility(View.GONE);
            }
        }
        for (int i = len; i < holder.strategyRecommandItemViews.length; i++) {
            holder.strategyRecommandItemViews[i].view.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 uses the top layout only when its strategy has a classify image.
        if (position < strategyList.getStrategies().size()) {
            if (position == 0 && ((Strategy) strategyList.getStrategies().get(0)).getClassifyToImage() != null) {
                return TYPE_STRATEGY_TOP;
            }
            return TYPE_STRATEGY;
        }
        // The row just after the strategies is the recommendation row when isShowRecommand is set;
        // any other extra position is the loading row.
        if (isShowRecommand && position == strategyList.getStrategies().size()) {
            return TYPE_RECOMMAND;
        }
        return TYPE_LOADING;
    }

    @Override
    public int getItemCount() {
        int itemCount = strategyList.getStrategies().size();
        // Loading and recommendation share one trailing row, so having both flags set still adds
        // only one.
        return isLoading || isShowRecommand ? itemCount + 1 : itemCount;
    }

    void setLoading(boolean isLoading) {
        // A repeat call with the same value is ignored, so one change never sends two
        // notifications.
        if (this.isLoading == isLoading) {
            return;
        }
        this.isLoading = isLoading;
        // The loading row sits right after the strategies; while recommendations show, the
        // trailing row stays and nothing is notified.
        if (isShowRecommand) {
            return;
        }
        // The loading row is inserted or removed at the strategy count, the slot just past the
        // last strategy.
        int pos = strategyList.getStrategies().size();
        if (this.isLoading) {
            notifyItemInserted(pos);
        } else {
            notifyItemRemoved(pos);
        }
    }

    public boolean isLoading() {
        return isLoading;
    }

    static class StrategyViewHolder extends RecyclerView.ViewHolder {
        JiaSimpleDraweeView coverImage;
        TextView title;
        TextView subTitle;
        TextView viewCount;
        TextView topic;
        /**
         * The listener's strategy is set in bindViewHolder; until then it ignores taps.
         */
        StrategyItemClickListener listener;

        public StrategyViewHolder(View itemView) {
            super(itemView);
            this.coverImage = (JiaSimpleDraweeView) itemView.findViewById(R.id.cover_image);
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.subTitle = (TextView) itemView.findViewById(R.id.sub_title);
            this.viewCount = (TextView) itemView.findViewById(R.id.view_count);
            this.topic = (TextView) itemView.findViewById(R.id.topic);
            this.listener = new StrategyItemClickListener();
            itemView.setOnClickListener(listener);
        }
    }

    static class StrategyTopHolder extends RecyclerView.ViewHolder {
        JiaSimpleDraweeView coverImage;
        StrategyItemClickListener listener;

        public StrategyTopHolder(View v) {
            super(v);
            coverImage = (JiaSimpleDraweeView) v.findViewById(R.id.cover_image);
            this.listener = new StrategyItemClickListener();
            // Only the cover image, not the whole row, opens the strategy.
            coverImage.setOnClickListener(listener);
        }
    }

    final static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public JiaProgressBar mProgressBar;

        public ProgressViewHolder(View v) {
            super(v);
            mProgressBar = (JiaProgressBar) v.findViewById(android.R.id.progress);
        }
    }

    final static class RecommandViewHolder extends RecyclerView.ViewHolder {
        /**
         * Three fixed slots matching the recommend_strategy_1 to recommend_strategy_3 views,
         * filled in the constructor.
         */
        final StrategyRecommandItemView[] strategyRecommandItemViews
                = new StrategyRecommandItemView[3];
        View recommandItems;
        TextView recommandHint;

        public RecommandViewHolder(View itemView) {
            super(itemView);
            recommandItems = itemView.findViewById(R.id.recommand_items);
            recommandHint = (TextView) itemView.findViewById(R.id.recommand_hint);
            setStrategyItemView(0, itemView.findViewById(R.id.recommend_strategy_1));
            setStrategyItemView(1, itemView.findViewById(R.id.recommend_strategy_2));
            setStrategyItemView(2, itemView.findViewById(R.id.recommend_strategy_3));
        }

        /**
         * Caches one slot's views and attaches a dedicated click listener to the slot's root view.
         */
        void setStrategyItemView(int position, View v) {
            strategyRecommandItemViews[position] = new StrategyRecommandItemView();
            strategyRecommandItemViews[position].view = v;
            strategyRecommandItemViews[position].coverImage = (JiaSimpleDraweeView) v.
                    findViewById(R.id.cover_image);
            strategyRecommandItemViews[position].title = (TextView) v.findViewById(R.id.title);
            strategyRecommandItemViews[position].subTitle = (TextView) v.findViewById(R.id.sub_title);
            strategyRecommandItemViews[position].viewCount = (TextView) v.findViewById(R.id.view_count);
            strategyRecommandItemViews[position].listener = new StrategyItemClickListener();
            v.setOnClickListener(strategyRecommandItemViews[position].listener);
        }
    }
}
