/*
 * Turns strategies into two row kinds: type 1 becomes a topic row, and any other type becomes an
 * article row that adds a strip of three products. Both kinds share the StrategyViewHolder binding
 * for the cover, the designer block, the view count and the title area. The article overload runs
 * that binding first and then fills in the products. Cover images are requested at a size computed
 * once in the constructor. A whole-row click goes to the holder's StrategyItemClickListener with
 * the bound strategy, and a portrait click opens the designer's page.
 */
package com.evvalio.jiagallery.strategy;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.Product;
import com.selsavex.android.data.entity.strategy.Strategy;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.home.fragment.good.ArticleAdItem;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class StrategyRecommendListAdapter extends BaseRecyclerAdapter<Strategy, StrategyRecommendListAdapter.StrategyViewHolder>{

    private static final int TYPE_STRATEGY_ARTICLE = 2;
    private static final int TYPE_STRATEGY_TOPIC = 3;
    private int width, height;

    public StrategyRecommendListAdapter(Context context) {
        super(context);
        // Width is the screen width minus padding_7 on each side, and height is 16:9 with integer
        // division. For example, 1080 px with a 16 px padding gives a width of 1048 and a height
        // of 1048*9/16 = 589.
        width = (int)(context.getResources().getDisplayMetrics().widthPixels -
                context.getResources().getDimension(R.dimen.padding_7) * 2);
        height = width * 9 / 16;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 maps to the topic layout; every other value, including 0, maps to the article
        // layout.
        return mList.get(position).getType() == 1 ? TYPE_STRATEGY_TOPIC : TYPE_STRATEGY_ARTICLE;
    }

    @Override
    public StrategyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_STRATEGY_TOPIC:
                return new StrategyViewHolder(mInflater.inflate(R.layout.layout_strategy_topic_item, parent, false));
            case TYPE_STRATEGY_ARTICLE:
                // ArticleViewHolder extends StrategyViewHolder, so both row kinds fit the declared
                // return type.
                return new ArticleViewHolder(mInflater.inflate(R.layout.layout_strategy_article_item, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(StrategyViewHolder holder, int position) {
        // The view type is recomputed from the position. The cast to ArticleViewHolder relies on
        // onCreateViewHolder having built that subclass for the same type.
        switch (getItemViewType(position)) {
            case TYPE_STRATEGY_ARTICLE:
                bindViewHolder((ArticleViewHolder)holder, mList.get(position));
                break;
            case TYPE_STRATEGY_TOPIC:
                bindViewHolder(holder, mList.get(position));
                break;
        }
    }

    private void bindViewHolder(StrategyViewHolder holder, Strategy strategy) {
        holder.coverImage.setImageUrl(strategy.getImage().getUrl(), width, height);
        // Assigning on every bind makes a recycled row's click act on the strategy it currently
        // shows.
        holder.listener.strategy = strategy;
        // The designer block shows only for a strategy with a designer; its portrait opens the
        // designer bound here.
        holder.designer = strategy.getDesigner();
        if (holder.designer != null) {
            ((View)holder.designerPortrait.getParent()).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(holder.designer.getPhoto())) {
                holder.designerPortrait.setImageUrl(holder.designer.getPhoto());
            } else {
                holder.designerPortrait.setImageUrl(String.format("res:///%d", R.drawable.icon_user));
            }
            holder.designerName.setText(holder.designer.getAccountName());
        } else {
            ((View)holder.designerPortrait.getParent()).setVisibility(View.GONE);
        }
        // The raw count is formatted by Util.getViewCounts before display.
        holder.viewCount.setText(Util.getViewCounts(strategy.getViewCount()));
        // A showTitle of 0 hides the whole title container whatever the texts are. Otherwise each
        // text shows only when it is non-empty.
        if (strategy.getShowTitle() == 0) {
            ((View)holder.title.getParent()).setVisibility(View.GONE);
        } else {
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
            // The container is hidden when both texts are gone. It is set back to visible
            // explicitly because a recycled row may have been hidden by an earlier bind.
            if (holder.subTitle.getVisibility() == View.GONE && holder.title.getVisibility() == View.GONE) {
                ((View)holder.title.getParent()).setVisibility(View.GONE);
            } else {
                ((View)holder.title.getParent()).setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindViewHolder(ArticleViewHolder holder, Strategy strategy) {
        bindViewHolder((StrategyViewHolder)holder, strategy);
        // The strip needs at least three products, and only the first three are shown. With zero
        // to two products the strip is hidden rather than partly filled.
        if (strategy.getProducts().size() > 2) {
            holder.productLayout.setVisibility(View.VISIBLE);
            for (int i = 0 ; i < 3; i++) {
                Product product = (Product) strategy.getProducts().get(i);
                holder.articleAdItems[i].draweeView.setImageUrl(product.getItemImageUrl());
                holder.articleAdItems[i].price.setText(holder.articleAdItems[i].
                        price.getContext().getString(R.string.rmb_format,
                        product.getPromotionPrice()));
            }
        } else {
            holder.productLayout.setVisibility(View.GONE);
        }
    }

    static class ArticleViewHolder extends StrategyViewHolder {

        ViewGroup productLayout;

        /**
         * The fixed size of 3 matches the three product slots filled in bindViewHolder.
         */
        ArticleAdItem[] articleAdItems = new ArticleAdItem[3];

        public ArticleViewHolder(View itemView) {
            super(itemView);
            productLayout = (ViewGroup)itemView.findViewById(R.id.product_list);
            for (int i = 0; i < 3; i++) {
                // Each slot wraps one of the first three children of product_list, so that layout
                // must have at least three children.
                articleAdItems[i] = new ArticleAdItem(productLayout.getChildAt(i));
            }
        }
    }

    static class StrategyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        JiaSimpleDraweeView coverImage;
        JiaSimpleDraweeView designerPortrait;
        TextView title;
        TextView viewCount;
        TextView subTitle;
        TextView designerName;
        Designer designer;

        StrategyItemClickListener listener;

        public StrategyViewHolder(View itemView) {
            super(itemView);
            coverImage = (JiaSimpleDraweeView)itemView.findViewById(R.id.cover_image);
            designerPortrait = (JiaSimpleDraweeView)itemView.findViewById(R.id.designer_portrait);
            designerPortrait.setOnClickListener(this);
            title = (TextView)itemView.findViewById(R.id.title);
            subTitle = (TextView)itemView.findViewById(R.id.sub_title);
            viewCount = (TextView)itemView.findViewById(R.id.view_count);
            designerName = (TextView)itemView.findViewById(R.id.designer_name);
            // Builds an icon drawable in the icon_white color at text_size_14 and places it to the
            // left of the view count.
            TypefaceDrawable drawable = new TypefaceDrawable(new TypefaceIcon(itemView.getResources().getColorStateList(R.color.icon_white), "\ue637", itemView.getResources().getDimension(R.dimen.text_size_14)));
            viewCount.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            listener = new StrategyItemClickListener();
            itemView.setOnClickListener(listener);
        }

        @Override
        public void onClick(View v) {
            if (designer != null) {
                // The designer's userId string is parsed as an int to build the start intent.
                v.getContext().startActivity(InfoDesignActivity.getStartIntent(v.getContext(), Integer.parseInt(designer.getUserId())));
            }
        }
    }
}
