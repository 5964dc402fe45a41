/*
 * Feeds a RecyclerView from a list of Strategy objects, plus an optional trailing loading row.
 * getItemViewType picks the topic or article layout from each strategy's type, and the loading
 * type for the position just past the list. getItemCount counts that row only while isLoading is
 * set. The owner fills the list through getStrategies() and sends the matching change
 * notifications itself, while setLoading() adds or removes the loading row and notifies it.
 * Article rows reuse the topic binding and then fill a three-product strip.
 */
package com.evvalio.jiagallery.home.fragment.good;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.Product;
import com.selsavex.android.data.entity.strategy.Strategy;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.strategy.StrategyDetailActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.JiaProgressBar;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;

class HomeGoodsAdapter extends RecyclerView.Adapter {
    static final int TYPE_STRATEGY_ARTICLE = 1;
    static final int TYPE_STRATEGY_TOPIC = 2;
    static final int TYPE_LOADING = 3;
    /**
     * List order is display order: index i is adapter position i, and the loading row, when
     * present, sits at index size().
     */
    private final ArrayList<Strategy> strategies = new ArrayList<>(5);
    private boolean isLoading = false;
    private int width;
    private int height;

    HomeGoodsAdapter(Context context) {
        // Cover images are requested at the screen width minus twice padding_7, with a 16:9
        // height. For example, a 1080 px screen with 30 px padding gives 1020 wide and 1020*9/16 =
        // 573 tall after integer division.
        width = (int) (context.getResources().getDisplayMetrics().widthPixels
                - context.getResources().getDimension(R.dimen.padding_7) * 2);
        height = width * 9 / 16;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the three declared ones, which
        // getItemViewType never returns.
        RecyclerView.ViewHolder viewHolder = null;
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_STRATEGY_ARTICLE: {
                viewHolder = new ArticleViewHolder(layoutInflater.inflate(R.layout.layout_strategy_article_item, parent, false));
                break;
            }
            case TYPE_STRATEGY_TOPIC: {
                viewHolder = new StrategyViewHolder(layoutInflater.inflate(R.layout.layout_strategy_topic_item, parent, false));
                break;
            }
            case TYPE_LOADING: {
                viewHolder = new ProgressViewHolder(layoutInflater.inflate(R.layout.progress, parent, false));
                break;
            }
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int type = getItemViewType(position);
        // The loading row has no case because its progress view needs no data.
        switch (type) {
            case TYPE_STRATEGY_ARTICLE: {
                bindViewHolder((ArticleViewHolder) viewHolder, strategies.get(position), position);
                break;
            }
            case TYPE_STRATEGY_TOPIC: {
                bindViewHolder((StrategyViewHolder) viewHolder, strategies.get(position), position);
                break;
            }
        }
    }

    /**
     * The designer is stored on the holder so a tap on the portrait can open that designer's page.
     * With no designer, the portrait's whole parent block is hidden.
     */
    void setDesignerInfo(StrategyViewHolder viewHolder, Designer designer) {
        if (designer != null) {
            viewHolder.designer = designer;
            ((View) viewHolder.designerPortrait.getParent()).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(designer.getPhoto())) {
                viewHolder.designerPortrait.setImageUrl(designer.getPhoto());
            } else {
                // With no photo URL, loads the bundled user icon through a resource URI built from
                // its id.
                viewHolder.designerPortrait.setImageUrl(String.format("res:///%d", R.drawable.icon_user));
            }
            viewHolder.designerName.setText(designer.getAccountName());
        } else {
            ((View) viewHolder.designerPortrait.getParent()).setVisibility(View.GONE);
        }
    }

    void bindViewHolder(StrategyViewHolder viewHolder, Strategy strategy, int position) {
        setDesignerInfo(viewHolder, strategy.getDesigner());
        viewHolder.coverImage.setImageUrl(strategy.getImage().getUrl(), width, height);
        // The item click listener is created once per holder, so its strategy must be reset on
        // every bind or a recycled row would open the previous item.
        viewHolder.listener.strategy = strategy;
        viewHolder.viewCount.setText(Util.getViewCounts(strategy.getViewCount()));
        // A showTitle of 0 hides the whole title block regardless of text. Otherwise each line
        // shows only when non-empty, and the block hides when both lines end up hidden.
        if (strategy.getShowTitle() == 0) {
            ((View) viewHolder.title.getParent()).setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(strategy.getSubTitle())) {
                viewHolder.subTitle.setText(strategy.getSubTitle());
                viewHolder.subTitle.setVisibility(View.VISIBLE);
            } else {
                viewHolder.subTitle.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(strategy.getTitle())) {
                viewHolder.title.setText(strategy.getTitle());
                viewHolder.title.setVisibility(View.VISIBLE);
            } else {
                viewHolder.title.setVisibility(View.GONE);
            }

            if (viewHolder.subTitle.getVisibility() == View.GONE && viewHolder.title.getVisibility() == View.GONE) {
                ((View) viewHolder.title.getParent()).setVisibility(View.GONE);
            } else {
                ((View) viewHolder.title.getParent()).setVisibility(View.VISIBLE);
            }
        }

    }

    void bindViewHolder(ArticleViewHolder articleViewHolder, Strategy strategy, int position) {
        bindViewHolder((StrategyViewHolder) articleViewHolder, strategy, position);

        // The strip needs at least three products. With two or fewer it is hidden, and any
        // products after the third are not shown.
        if (strategy.getProducts().size() > 2) {
            articleViewHolder.productLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < 3; i++) {
                Product product = (Product) strategy.getProducts().get(i);
                articleViewHolder.articleAdItems[i].draweeView.setImageUrl(product.getItemImageUrl());
                TextView price = articleViewHolder.articleAdItems[i].price;
                // The price text is the rmb_format string with the promotion price as its
                // argument.
                price.setText(price.getContext().getString(R.string.rmb_format, product.getPromotionPrice()));
            }

        } else {
            articleViewHolder.productLayout.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemViewType(int position) {
        // The position one past the last strategy can only exist while the loading row is counted.
        if(position == strategies.size()) {
            return TYPE_LOADING;
        }

        // Type 1 is a topic row; every other type value falls back to the article layout.
        if(strategies.get(position).getType() == 1) {
            return TYPE_STRATEGY_TOPIC;
        }

        return TYPE_STRATEGY_ARTICLE;
    }

    @Override
    public int getItemCount() {
        int size = strategies.size();
        if(isLoading) {
            size += 1;
        }
        return size;
    }

    ArrayList<Strategy> getStrategies() {
        return strategies;
    }

    /**
     * Holds the views shared by topic and article rows, with two click targets: the whole row goes
     * to StrategyItemClickListener for the strategy detail, and the portrait goes to this holder's
     * onClick for the designer page.
     */
    static class StrategyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        JiaSimpleDraweeView coverImage;
        JiaSimpleDraweeView designerPortrait;
        TextView title;
        TextView subTitle;
        TextView viewCount;
        TextView designerName;
        StrategyItemClickListener listener;
        Designer designer;

        public StrategyViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.cover_image);
            designerPortrait = itemView.findViewById(R.id.designer_portrait);
            designerPortrait.setOnClickListener(this);
            title = itemView.findViewById(R.id.title);
            subTitle = itemView.findViewById(R.id.sub_title);
            viewCount = itemView.findViewById(R.id.view_count);
            designerName = itemView.findViewById(R.id.designer_name);
            // The view-count icon is a font glyph drawn at text_size_14 in icon_white and placed
            // left of the count.
            TypefaceDrawable typefaceDrawable = new TypefaceDrawable(new TypefaceIcon(
                    itemView.getResources().getColorStateList(R.color.icon_white),
                    "\ue637", itemView.getResources().getDimension(R.dimen.text_size_14)));
            viewCount.setCompoundDrawablesWithIntrinsicBounds(
                    typefaceDrawable, null, null, null);
            listener = new StrategyItemClickListener();
            itemView.setOnClickListener(listener);
        }

        @Override
        public void onClick(View v) {
            if (designer != null) {
                // The stored user id is parsed as an int, so a non-numeric id throws
                // NumberFormatException.
                v.getContext().startActivity(InfoDesignActivity.getStartIntent(v.getContext(), Integer.parseInt(designer.getUserId())));
            }
        }
    }

    static final class ProgressViewHolder extends RecyclerView.ViewHolder {
        public JiaProgressBar mProgressBar;

        public ProgressViewHolder(View itemView) {
            super(itemView);

            mProgressBar = itemView.findViewById(android.R.id.progress);
        }
    }

    static class StrategyItemClickListener implements View.OnClickListener {
        Strategy strategy;
        int position;

        @Override
        public void onClick(View v) {
            if (strategy != null) {
                Intent intent = StrategyDetailActivity.getStartIntent(v.getContext(), strategy.getId());
                // Tags the detail screen's launch with this list as its source.
                intent.putExtra("source_key", "product_list");
                v.getContext().startActivity(intent);
            }
        }
    }

    static class ArticleViewHolder extends StrategyViewHolder {
        ViewGroup productLayout;
        ArticleAdItem[] articleAdItems = new ArticleAdItem[3];

        public ArticleViewHolder(View itemView) {
            super(itemView);
            productLayout = itemView.findViewById(R.id.product_list);

            // Expects product_list to have at least three children, one per ArticleAdItem, in
            // display order.
            for (int i = 0; i < 3; i++) {
                articleAdItems[i] = new ArticleAdItem(productLayout.getChildAt(i));
            }
        }
    }

    void setLoading(boolean loading) {
        // Returning early when the value is unchanged keeps the calls below from inserting or
        // removing a row that isn't there.
        if (isLoading == loading) {
            return;

        } else {
            isLoading = loading;
        }

        int count = getItemCount();
        if (isLoading) {
            // After turning on, the count already includes the row, so this inserts at the old
            // size, count - 1; after turning off, count already excludes it, so the removed row
            // sat at count, the list size.
            notifyItemInserted(count - 1);
        } else {
            notifyItemRemoved(count);
        }
    }

    public boolean isLoading() {
        return isLoading;
    }
}
