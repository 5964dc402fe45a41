/*
 * Supplies RecyclerView adapters for the collection lists, with a shared base that keeps the
 * entities, an optional trailing "load more" progress row and the rules for mapping entities to
 * view types. The base keeps a load status: while it is LOAD_MORE, getItemCount reports one extra
 * position after the entities, and that position gets the default view type 0. That value equals
 * DEFAULT, so the base onCreateViewHolder inflates the progress row for it. Each nested subclass
 * maps an entity field to its own view-type numbers and inflates the matching holder, passing
 * other types up to the base.
 */
package com.evvalio.jiagallery.mine.collection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.Product;
import com.selsavex.android.data.entity.diary.CollectionDiary;
import com.selsavex.android.data.entity.home.AnliItem;
import com.selsavex.android.data.entity.inspiration.album.InspirationPictureBean;
import com.selsavex.android.data.entity.strategy.Strategy;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.collection.viewholder.AlbumEmptyViewHolder;
import com.evvalio.jiagallery.mine.collection.viewholder.AlbumSwipeViewHolder;
import com.evvalio.jiagallery.mine.collection.viewholder.AlbumViewHolder;
import com.evvalio.jiagallery.mine.collection.viewholder.ArticleViewHolder;
import com.evvalio.jiagallery.mine.collection.viewholder.DesignCaseViewHolder;
import com.evvalio.jiagallery.mine.collection.viewholder.DiaryViewHolder;
import com.evvalio.jiagallery.mine.collection.viewholder.FurnitureViewHolder;
import com.evvalio.jiagallery.mine.collection.viewholder.MaterialViewHolder;
import com.evvalio.jiagallery.mine.collection.viewholder.StrategyViewHolder;
import com.evvalio.jiagallery.mine.collection.viewholder.base.BaseCollectionViewHolder;
import com.evvalio.jiagallery.mine.collection.viewholder.base.LoadMoreViewHolder;

import java.util.ArrayList;
import java.util.Collection;

public abstract class BaseCollectionAdapter<Entity> extends RecyclerView.Adapter<BaseCollectionViewHolder<Entity>> {
    /**
     * The status values are bit flags. LOADING_MASK (0x11) covers exactly the REFRESHING bit
     * (0x01) and the LOAD_MORE bit (0x10).
     */
    public static final int LOAD_MORE = 0x00000010;
    public static final int REFRESHING = 0x00000001;
    public static final int DEFAULT = 0x00000000;

    @IntDef(
            value = {LOAD_MORE, REFRESHING, DEFAULT},
            flag = true
    )
    public @interface LoadStatus {

    }

    public static final int LOADING_MASK = 0x00000011;

    @LoadStatus
    private int status = DEFAULT;
    private final ArrayList<Entity> entityArrayList = new ArrayList<>();

    private OnBindViewHolderListener<Entity> bindViewHolderListener;

    public interface OnBindViewHolderListener<Entity> {
        void onBind(@NonNull RecyclerView.Adapter<BaseCollectionViewHolder<Entity>> adapter, int position);
    }

    /**
     * Example: with 10 entities and status LOAD_MORE, the count is 11 and position 10 is the
     * progress row. In any other status the count is 10.
     */
    @Override
    public int getItemCount() {
        if (status == LOAD_MORE)
            return entityArrayList.size() + 1;
        return entityArrayList.size();
    }

    @Override
    public BaseCollectionViewHolder<Entity> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the footer's view type is handled here. It reaches this method as 0, the value
        // RecyclerView.Adapter's own getItemViewType returns, and 0 equals DEFAULT.
        switch (viewType) {
            case DEFAULT:
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                return new LoadMoreViewHolder<>(inflater
                        .inflate(R.layout.progress, parent, false));
        }
        return null;
    }

    @Override
    public final int getItemViewType(int position) {
        // Positions at or past the entity count can exist only while the footer is shown. They
        // skip the subclass mapping, which would otherwise index past the list.
        if (status == LOAD_MORE && position >= entityArrayList.size()) {
            return super.getItemViewType(position);
        }
        return onGetItemViewType(entityArrayList.get(position), position);
    }

    @Override
    public final void onBindViewHolder(BaseCollectionViewHolder<Entity> holder, int position) {
        // The footer position has no entity, so its holder is not bound. The listener below is
        // still told about every position, including the footer's.
        if (position < entityArrayList.size()) {
            //ItemViewHolder bind
            holder.onBindViewHolder(entityArrayList.get(position), position);
        }
        if (bindViewHolderListener != null) {
            bindViewHolderListener.onBind(this, position);
        }
    }

    protected abstract int onGetItemViewType(Entity entity, int position);

    public void setBindViewHolderListener(OnBindViewHolderListener<Entity> bindViewHolderListener) {
        this.bindViewHolderListener = bindViewHolderListener;
    }

    /**
     * New entities are appended after the existing ones, so while the footer is shown they are
     * inserted ahead of it. A null collection is ignored.
     */
    public void add(Collection<Entity> entities) {
        if (entities == null) {
            return;
        }
        int startPosition = entityArrayList.size();
        entityArrayList.addAll(entities);
        notifyItemRangeInserted(startPosition, entities.size());
    }

    public void set(Collection<Entity> entities) {
        if (entities == null) {
            return;
        }
        // Replaces the contents entirely and redraws everything. An empty collection clears the
        // list, while null leaves it untouched.
        entityArrayList.clear();
        entityArrayList.addAll(entities);
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions are ignored. After a removal, the rows that follow are marked changed
     * so their holders rebind with their new positions: with 5 items, removing position 2 leaves 4
     * and re-notifies positions 2 and 3.
     */
    public void remove(int position) {
        if (entityArrayList != null && position < entityArrayList.size()) {
            entityArrayList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, entityArrayList.size() - position);
        }
    }

    public void setLoading(@LoadStatus int status) {
        // Only the two mask bits count. 0x10 selects load-more, 0x01 refresh and 0x00 default,
        // while both bits together (0x11) match no case and throw.
        switch ((status & LOADING_MASK)) {
            case REFRESHING:
                onSetStatusRefresh();
                break;
            case DEFAULT:
                onSetStatusDefault();
                break;
            case LOAD_MORE:
                onSetStatusLoadMore();
                break;
            default:
                throw new IllegalArgumentException("unknown status is setting");
        }
    }

    private void onSetStatusDefault() {
        // The footer is removed only if it is currently shown. Its position equals the entity
        // count, because it always sits just after the last entity.
        if ((status & LOADING_MASK) == LOAD_MORE) {
            status = DEFAULT;
            notifyItemRemoved(entityArrayList.size());
        }
    }

    private void onSetStatusRefresh() {
    }

    private void onSetStatusLoadMore() {
        // The footer is added only from DEFAULT, so calling this twice does not insert a second
        // progress row.
        if ((status & LOADING_MASK) == DEFAULT) {
            status = LOAD_MORE;
            notifyItemInserted(entityArrayList.size());
        }
    }

    /**
     * Every design case entity uses the same view type, 1, and the same holder.
     */
    public static class DesignCaseAdapter extends BaseCollectionAdapter<AnliItem> {
        static final int VIEW_TYPE_DESIGN_CASE = 1;

        @Override
        public BaseCollectionViewHolder<AnliItem> onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case VIEW_TYPE_DESIGN_CASE:
                    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                    View itemView = inflater.inflate(R.layout.layout_collection_case_item, parent, false);
                    return new DesignCaseViewHolder(itemView);
            }
            return super.onCreateViewHolder(parent, viewType);
        }

        @Override
        protected int onGetItemViewType(AnliItem item, int position) {
            return VIEW_TYPE_DESIGN_CASE;
        }
    }

    public static class ProductAdapter extends BaseCollectionAdapter<Product> {
        static final int VIEW_TYPE_PRODUCT_FURNITURE = 1;
        static final int VIEW_TYPE_PRODUCT_MATERIAL = 2;

        @Override
        public BaseCollectionViewHolder<Product> onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case VIEW_TYPE_PRODUCT_MATERIAL:
                    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                    View itemView = inflater.inflate(R.layout.layout_collection_product_item_2, parent, false);
                    return new MaterialViewHolder(itemView);
                case VIEW_TYPE_PRODUCT_FURNITURE:
                    inflater = LayoutInflater.from(parent.getContext());
                    itemView = inflater.inflate(R.layout.layout_collection_product_item_1, parent, false);
                    return new FurnitureViewHolder(itemView);
            }
            return super.onCreateViewHolder(parent, viewType);
        }

        @Override
        protected int onGetItemViewType(Product product, int position) {
            // Product item type 1 maps to the furniture layout and 2 to the material layout. Any
            // other value throws while the list lays out.
            switch (product.getItemType()) {
                case 1:
                    return VIEW_TYPE_PRODUCT_FURNITURE;
                case 2:
                    return VIEW_TYPE_PRODUCT_MATERIAL;
                default:
                    throw new IllegalArgumentException("unknown product type!");
            }
        }
    }

    public static class DiaryAdapter extends BaseCollectionAdapter<CollectionDiary> {
        static final int VIEW_TYPE_DIARY_SYSTEM = 1;
        static final int VIEW_TYPE_DIARY_USER = 2;

        @Override
        public BaseCollectionViewHolder<CollectionDiary> onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case VIEW_TYPE_DIARY_SYSTEM:
                case VIEW_TYPE_DIARY_USER:
                    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                    View itemView = inflater.inflate(R.layout.layout_collection_diary_item, parent, false);
                    return new DiaryViewHolder(itemView);
            }
            return super.onCreateViewHolder(parent, viewType);
        }

        @Override
        protected int onGetItemViewType(CollectionDiary diary, int position) {
            // Diary types 5 and 6 get separate view types but the same layout and holder. That
            // keeps their recycled views in separate pools. Any other type throws.
            switch (diary.getType()) {
                case 5:
                    return VIEW_TYPE_DIARY_SYSTEM;
                case 6:
                    return VIEW_TYPE_DIARY_USER;
                default:
                    throw new IllegalArgumentException("unknown diary type");
            }
        }
    }

    public static class StrategyAdapter extends BaseCollectionAdapter<Strategy> {
        static final int VIEW_TYPE_STRATEGY_TOPIC = 1;
        static final int VIEW_TYPE_STRATEGY_ARTICLE = 2;

        @Override
        public BaseCollectionViewHolder<Strategy> onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case VIEW_TYPE_STRATEGY_TOPIC:
                    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                    View itemView = inflater.inflate(R.layout.layout_strategy_topic_item, parent, false);
                    return new StrategyViewHolder(itemView);
                case VIEW_TYPE_STRATEGY_ARTICLE:
                    inflater = LayoutInflater.from(parent.getContext());
                    itemView = inflater.inflate(R.layout.layout_strategy_article_item, parent, false);
                    return new ArticleViewHolder(itemView);
            }
            return super.onCreateViewHolder(parent, viewType);
        }

        @Override
        protected int onGetItemViewType(Strategy strategy, int position) {
            // A strategy of type 1 shows as a topic, and every other type falls through to the
            // article layout.
            if (strategy.getType() == 1) {
                return VIEW_TYPE_STRATEGY_TOPIC;
            } else {
                return VIEW_TYPE_STRATEGY_ARTICLE;
            }
        }
    }

    public static class InspirationAlbumAdapter extends BaseCollectionAdapter<InspirationPictureBean> {

        private FragmentManager fragmentManager;

        /**
         * The manager is passed to each swipe holder when it is created, so it needs to be set
         * before the list first creates those holders.
         */
        public void setFragmentManager(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        @Override
        public BaseCollectionViewHolder<InspirationPictureBean> onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseCollectionViewHolder<InspirationPictureBean> holder;
            // The view type is the bean's default status as it stands: 1 selects the album row, 0
            // the swipe row and 2 the empty row. Other values go to the base.
            switch (viewType) {
                case 1:
                    holder = new AlbumViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.header_list_row_effect_picture_item_layout, parent, false));
                    break;
                case 0:
                    holder = new AlbumSwipeViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.swipe_list_row_effect_picture_item_layout1, parent, false), fragmentManager);
                    break;
                case 2:
                    holder = new AlbumEmptyViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.empty_list_row_effect_picture_item_layout, parent, false));
                    break;
                default:
                    holder = super.onCreateViewHolder(parent, viewType);
                    break;
            }
            return holder;
        }

        @Override
        protected int onGetItemViewType(InspirationPictureBean bean, int position) {
            return bean.getDefaultStatus();
        }
    }
}
