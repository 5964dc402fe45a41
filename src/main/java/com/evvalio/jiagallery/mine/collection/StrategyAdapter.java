/*
 * Adapter for collected strategies. Type 1 entries use the topic layout with a plain
 * StrategyViewHolder. Every other type uses the article layout with ArticleViewHolder, which adds
 * a product row.
 */
package com.evvalio.jiagallery.mine.collection;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.selsavex.android.data.entity.strategy.Strategy;
import com.evvalio.jiagallery.R;

class StrategyAdapter extends BaseCollectionAdapter<Strategy> {
    static final int VIEW_TYPE_STRATEGY_TOPIC = 1;
    static final int VIEW_TYPE_STRATEGY_ARTICLE = 2;

    @Override
    public BaseCollectionViewHolder<Strategy> onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseCollectionViewHolder<Strategy> holder;
        switch (viewType) {
            case VIEW_TYPE_STRATEGY_TOPIC:

                holder = new StrategyViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.layout_strategy_topic_item, parent, false));
                break;

            case VIEW_TYPE_STRATEGY_ARTICLE:

                // The article layout must contain a product_list with at least three children,
                // which ArticleViewHolder wraps in its constructor.
                holder = new ArticleViewHolder(
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.layout_strategy_article_item, parent, false));
                break;

            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    protected int onGetItemViewType(Strategy entity, int position) {
        // Only type 1 is a topic. Any other value, such as 0 or 3, becomes an article, so unlike
        // the diary and product adapters this mapping never throws.
        return entity.getType() != 1 ? VIEW_TYPE_STRATEGY_ARTICLE : VIEW_TYPE_STRATEGY_TOPIC;
    }
}
