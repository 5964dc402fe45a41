/*
 * Drives the home feed RecyclerView on top of LoadMoreAdapter. Each HomeItem's numeric type picks
 * a view type, and that view type picks a holder class and layout. onBindViewHolder fills the
 * shared cover, title and portrait first, then the type-specific fields. A position-0 item whose
 * id equals HEADER_ITEM_ID is shown as the header container built by addHeader instead. Each
 * holder keeps the item it was last bound to, and its click listeners read that item to build the
 * Intent for the matching detail screen.
 */
package com.evvalio.jiagallery.home.fragment.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.Product;
import com.selsavex.android.data.entity.designcase.detail.Tag;
import com.selsavex.android.data.entity.home.HomeItem;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.ali.ProductNavigateHelper;
import com.evvalio.jiagallery.decorationdiary.diarylist.DiaryListActivity;
import com.evvalio.jiagallery.designcase.SnapableActivity;
import com.evvalio.jiagallery.diary.NewLiveDiaryDetailActivity;
import com.evvalio.jiagallery.home.adapter.base.LoadMoreAdapter;
import com.evvalio.jiagallery.home.fragment.good.ArticleAdItem;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.strategy.StrategyDetailActivity;
import com.evvalio.jiagallery.tags.JiaTagDraweeView;
import com.evvalio.jiagallery.viewholder.HeaderViewHolder;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class HomeListAdapter extends LoadMoreAdapter<HomeItem> {
    private static final int SPECIAL_VIEW_TYPE = 1000;
    private static final int ARTICLE_VIEW_TYPE = 1001;
    private static final int CASE_VIEW_TYPE = 1002;
    private static final int DIARY_VIEW_TYPE = 1003;
    private static final int LIVE_DIARY_VIEW_TYPE = 1004;
    private static final int HEADER_VIEW_TYPE = 13001;

    /**
     * Id of the placeholder item that stands for the header at position 0.
     */
    public static final int HEADER_ITEM_ID = 10821100;
    /**
     * This is the vertical stack of every header passed to addHeader, and the header view holder
     * wraps this one container.
     */
    private LinearLayout mHeaderContainer;
    /**
     * Field initializers run after super(context, onLoadItems) returns, so the superclass
     * constructor has to set mContext for this line to work.
     */
    private final Drawable mDefaultUserPortrait = mContext.getResources().getDrawable(R.drawable.icon_gray_user);

    public HomeListAdapter(Context context,OnLoadItems onLoadItems) {
        super(context,onLoadItems);
    }

    /**
     * Call this before the header row is first created, because onCreateViewHolderWrap hands
     * HeaderViewHolder whatever mHeaderContainer holds at that moment; later calls still add to
     * the same container.
     */
    public void addHeader(View header) {
        if (mHeaderContainer == null) {
            mHeaderContainer = new LinearLayout(mContext);
            // Full width, height of the stacked headers.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            mHeaderContainer.setLayoutParams(params);
            mHeaderContainer.setOrientation(LinearLayout.VERTICAL);
        }
        // A null header still creates the empty container, so the header slot exists even with
        // nothing in it.
        if(header != null) {
            mHeaderContainer.addView(header);
        }
    }

    @Override
    public int getItemViewTypeWrap(int position) {
        int type = 0;
        if(mList.get(position) != null){
            // The header test checks position and id together, so a header-id item at any other
            // position falls through to the type switch.
            if(position == 0 && mList.get(position).id.equals(String.valueOf(HEADER_ITEM_ID))){
                return HEADER_VIEW_TYPE;
            }
            // Types map as follows: 1 to special, 2 and 5 to article, 3 to case, 4 to diary and 6
            // to live diary; any other type, or a null item, yields 0.
            switch (mList.get(position).type){
                case 1:
                    type = SPECIAL_VIEW_TYPE;
                    break;
                case 5:
                case 2:
                    type = ARTICLE_VIEW_TYPE;
                    break;
                case 3:
                    type = CASE_VIEW_TYPE;
                    break;
                case 4:
                    type = DIARY_VIEW_TYPE;
                    break;
                case 6:
                    type = LIVE_DIARY_VIEW_TYPE;
                    break;
            }
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolderWrap(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder = null;
        // Special and article items share the strategy layout and differ only in the icon chosen
        // at bind time; a view type with no case here, such as 0, gets null.
        switch (i) {
            case SPECIAL_VIEW_TYPE:
            case ARTICLE_VIEW_TYPE:
                holder =  new StrategyViewHolder(mInflater.inflate(R.layout.layout_home_strategy_item, viewGroup, false));
                break;
            case CASE_VIEW_TYPE:
                holder =  new CaseViewHolder(mInflater.inflate(R.layout.layout_home_case_item, viewGroup, false));
                break;
            case DIARY_VIEW_TYPE:
                holder =  new DiaryViewHolder(mInflater.inflate(R.layout.layout_home_diary_item, viewGroup, false));
                break;
            case LIVE_DIARY_VIEW_TYPE:
                holder =  new LiveDiaryViewHolder(mInflater.inflate(R.layout.layout_live_diary_item_home, viewGroup, false));
                break;
            case HEADER_VIEW_TYPE:
                holder= new HeaderViewHolder(mHeaderContainer);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,int position) {
        // The superclass binds first; after that, only positions inside mList whose holder is an
        // ItemViewHolder are bound, which leaves the header holder untouched.
        super.onBindViewHolder(viewHolder,position);
        if(position < mList.size() && viewHolder != null) {
            HomeItem item = mList.get(position);
            if(viewHolder instanceof ItemViewHolder) {
                // The shared item, cover, title and portrait are bound before the type-specific
                // overload below adds its own fields.
                onBindViewHolder((ItemViewHolder) viewHolder, item, position);
                switch (getItemViewType(position)) {
                    case SPECIAL_VIEW_TYPE:
                    case ARTICLE_VIEW_TYPE:
                        onBindViewHolder((StrategyViewHolder)viewHolder,item,position);
                        break;
                    case CASE_VIEW_TYPE:
                        onBindViewHolder((CaseViewHolder)viewHolder,item,position);
                        break;
                    case DIARY_VIEW_TYPE:
                        onBindViewHolder((DiaryViewHolder)viewHolder,item,position);
                        break;
                    case LIVE_DIARY_VIEW_TYPE:
                        onBindViewHolder((LiveDiaryViewHolder)viewHolder,item,position);
                        break;

                }
            }
        }

    }

    private void onBindViewHolder(ItemViewHolder holder, HomeItem item, int pos ){
        // The click listeners read this item, so a recycled holder has to get it again on every
        // bind.
        holder.setItem(item);
        holder.setPos(pos);

        // item.image is dereferenced without a check, so every non-header item needs a Picture; an
        // empty URL leaves the cover and its tags as they were.
        final Picture image = item.image;
        String url = image.getUrl();
        if (!TextUtils.isEmpty(url)) {
            holder.coverImage.setImageUrl(url);
            // Tags go in as an array, or as null when the list is missing or empty.
            holder.coverImage.setTags(
                    (item.getTags() != null && item.getTags().size() > 0) ? item.getTags().toArray(new Tag[item.getTags().size()]) : null
            );
        }

        // The title shows only when it has text and showTitle equals 1.
        if (!TextUtils.isEmpty(item.title)&&item.showTitle==1) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(item.title);
        } else {
            holder.title.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.userPhoto)) {
            holder.designerPortrait.setVisibility(View.VISIBLE);
            // The placeholder is set on each bind, so the gray user icon shows while the portrait
            // loads.
            holder.designerPortrait.getHierarchy().setPlaceholderImage(mDefaultUserPortrait);
            holder.designerPortrait.setImageUrl(item.userPhoto);
        } else {
            holder.designerPortrait.setVisibility(View.GONE);
        }
    }

    private void onBindViewHolder(StrategyViewHolder holder, HomeItem item, int pos ){
        holder.setPos(pos);
        // The container hides only when both subtitle and user name are empty, while the divider
        // between them shows only when both are present; e.g. a subtitle alone shows the container
        // without a divider.
        holder.container.setVisibility(TextUtils.isEmpty(item.getSubTitle())
                && TextUtils.isEmpty(item.getUserName())
                ? View.GONE
                : View.VISIBLE);

        holder.divider.setVisibility(!TextUtils.isEmpty(item.getSubTitle()) && !TextUtils.isEmpty(item.getUserName()) ?
                View.VISIBLE : View.GONE);

        if (!TextUtils.isEmpty(item.getSubTitle())) {
            holder.subTitle.setVisibility(View.VISIBLE);
            holder.subTitle.setText(item.getSubTitle());
        } else {
            holder.subTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getUserName())) {
            holder.designerName.setVisibility(View.VISIBLE);
            holder.designerName.setText(item.getUserName());
        } else {
            holder.designerName.setVisibility(View.GONE);
        }

        // The product strip needs at least two products and shows exactly the first two, so a
        // single product hides it; the cast requires getProducts to hold Product objects.
        if (item.getProducts() != null && item.getProducts().size() >= 2) {
            holder.productsLayoutContainer.setVisibility(View.VISIBLE);
            for (int i = 0; i < 2; i++) {
                Product product = (Product) item.getProducts().get(i);
                holder.articleAdItems[i].draweeView.setImageUrl(product.getItemImageUrl());
                TextView price = holder.articleAdItems[i].price;
                // The promotion price is formatted through the rmb_format_3 string resource.
                price.setText(price.getContext().getString(R.string.rmb_format_3, product.getPromotionPrice()));
            }
        } else {
            holder.productsLayoutContainer.setVisibility(View.GONE);
        }

        // Type 5 gets the alternate strategy icon, and types 1 and 2 get the default one.
        if (item.type == 5) {
            holder.iconImageView.setImageResource(R.drawable.ic_strategy_2);
        } else {
            holder.iconImageView.setImageResource(R.drawable.ic_strategy);
        }

    }

    private void onBindViewHolder(CaseViewHolder holder,HomeItem item, int pos) {
        holder.setPos(pos);
        // The divider shows only when city and user name are both present; e.g. a name without a
        // city shows the name alone.
        holder.divider.setVisibility(!TextUtils.isEmpty(item.getCity()) && !TextUtils.isEmpty(item.getUserName())
                ? View.VISIBLE
                : View.GONE);

        if (!TextUtils.isEmpty(item.getUserName())) {
            holder.designerName.setVisibility(View.VISIBLE);
            holder.designerName.setText(item.getUserName());
        } else {
            holder.designerName.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getCity())) {
            holder.city.setVisibility(View.VISIBLE);
            holder.city.setText(item.getCity());
        } else {
            holder.city.setVisibility(View.GONE);
        }
    }

    private void onBindViewHolder(DiaryViewHolder holder, HomeItem item, int pos) {
        holder.setPos(pos);
        // Here the divider depends on city and house type, and style shows or hides on its own.
        holder.divider.setVisibility(!TextUtils.isEmpty(item.getCity()) && !TextUtils.isEmpty(item.getHouseType())
                ? View.VISIBLE
                : View.GONE);

        if (!TextUtils.isEmpty(item.getCity())) {
            holder.city.setVisibility(View.VISIBLE);
            holder.city.setText(item.getCity());
        } else {
            holder.city.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getHouseType())) {
            holder.label.setVisibility(View.VISIBLE);
            holder.label.setText(item.getHouseType());
        } else {
            holder.label.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getStyle())) {
            holder.style.setVisibility(View.VISIBLE);
            holder.style.setText(item.getStyle());
        } else {
            holder.style.setVisibility(View.GONE);
        }
    }

    private void onBindViewHolder(LiveDiaryViewHolder holder, HomeItem item, int pos){
        holder.setPos(pos);
        final Picture image = item.image;
        // Only a non-empty URL replaces the cover, while portrait, title, user name and label are
        // set every time without checks.
        String url = image.getUrl();
        if (!TextUtils.isEmpty(url)) {
            holder.coverImage.setImageUrl(url);
        }
        holder.designerPortrait.setImageUrl(item.getUserPhoto());
        holder.title.setText(item.getTitle());
        holder.userName.setText(item.getUserName());
        // Joins three fields with " | "; e.g. "2BR", 89 and 15 give "2BR | 89 | 15", and Java
        // string concatenation turns a null field into the text null.
        holder.label.setText(item.getHouseType() + " | " + item.getArea() + " | "
                + item.getBudget());
    }

    /**
     * Base holder for every feed row, which looks up the views the shared binder and the
     * subclasses use; the shared binder touches title and designer_portrait on every row, so each
     * row layout needs those ids.
     */
    static abstract class  ItemViewHolder extends RecyclerView.ViewHolder{
        /**
         * item and pos are set at bind time and read by the subclasses' click listeners.
         */
        HomeItem item;
        int pos;
        View divider;
        TextView title;
        JiaTagDraweeView coverImage;
        JiaSimpleDraweeView designerPortrait;

        public void setItem(HomeItem item) {
            this.item = item;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        public ItemViewHolder(View itemView) {
            super(itemView);

            this.divider = itemView.findViewById(R.id.divider);

            this.title = (TextView)itemView.findViewById(R.id.title);
            this.coverImage = itemView.findViewById(R.id.cover_image);
            this.designerPortrait = (JiaSimpleDraweeView)itemView.findViewById(R.id.designer_portrait);
        }
    }

    static class StrategyViewHolder extends ItemViewHolder{
        TextView subTitle;
        TextView designerName;
        LinearLayout container;
        LinearLayout productsLayout;
        LinearLayout productsLayoutContainer;

        /**
         * Filled from the first two children of the product list layout, which therefore must have
         * at least two children.
         */
        final ArticleAdItem[] articleAdItems = new ArticleAdItem[2];
        ImageView iconImageView;
        public final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                // The portrait opens the designer page and any other clicked view, here the whole
                // row, opens the article detail; both paths parse an id with Integer.valueOf,
                // which throws NumberFormatException on non-numeric text.
                if (v.getId() == R.id.designer_portrait) {
                    intent = new Intent(v.getContext(), InfoDesignActivity.class);
                    if (item != null) {
                        intent.putExtra("designer_id", item.userId);
                        intent = InfoDesignActivity.getStartIntent(v.getContext(), Integer.valueOf(item.userId));
                        intent.putExtra("source_key", "index_list");
                    }
                } else {
                    if (item != null) {
                        intent = StrategyDetailActivity.getStartIntent(v.getContext(), Integer.valueOf(item.id));
                        intent.putExtra("fromHome", true);
                    }
                }
                if(intent != null) {
                    v.getContext().startActivity(intent);
                }
            }
        };

        public StrategyViewHolder(View itemView) {
            super(itemView);

            // The same listener serves the row and the portrait and tells them apart by view id.
            itemView.setOnClickListener(listener);
            designerPortrait.setOnClickListener(listener);

            this.subTitle = (TextView)itemView.findViewById(R.id.sub_title);
            this.designerName = (TextView)itemView.findViewById(R.id.designer_name);
            this.container = (LinearLayout)itemView.findViewById(R.id.container);
            this.productsLayout = (LinearLayout)itemView.findViewById(R.id.product_list_layout);
            this.productsLayoutContainer = (LinearLayout)itemView.findViewById(R.id.product_list_container);
            for (int i = 0; i < 2; i++) {
                articleAdItems[i] = new ArticleAdItem(productsLayout.getChildAt(i));
            }
        }

    }

    static class CaseViewHolder extends ItemViewHolder implements JiaTagDraweeView.OnTagClickListener{
        JiaTagDraweeView draweeView;
        TextView city;
        TextView designerName;

        public final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                if (v.getId() == R.id.designer_portrait) {
                    intent = new Intent(v.getContext(), InfoDesignActivity.class);
                    if (item != null) {
                        intent.putExtra("designer_id", item.userId);
                        intent = InfoDesignActivity.getStartIntent(v.getContext(), Integer.valueOf(item.userId));
                        intent.putExtra("source_key", "index_list");
                    }
                } else {
                    if (item != null) {
                        intent = SnapableActivity.getStarIntent(v.getContext(),item.id, 0);
                        intent.putExtra("source_key", "index_list");
                        intent.putExtra("fromHome", true);
                    }
                }
                if(intent != null) {
                    v.getContext().startActivity(intent);
                }
            }
        };

        public CaseViewHolder(View itemView) {
            super(itemView);
            // In case rows the cover image, not the whole row, takes the click, and it also
            // reports tag taps to onClick(Context, Tag).
            this.draweeView = itemView.findViewById(R.id.cover_image);
            this.draweeView.setOnClickListener(listener);
            this.draweeView.setListener(this);
            designerPortrait.setOnClickListener(listener);
            this.city = (TextView)itemView.findViewById(R.id.city);
            this.designerName = (TextView)itemView.findViewById(R.id.designer_name);
        }

        @Override
        public void onClick(Context context, Tag tag) {
            Product product =  tag.getProduct();
            ProductNavigateHelper.productNavigate((Activity) context, product, null);
        }
    }

    static class DiaryViewHolder extends ItemViewHolder{
        TextView city ;
        TextView label ;
        TextView style ;
        public View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null) {
                    // The whole row opens the diary list for this item's id; a holder that was
                    // never bound has a null item and ignores the tap.
                    Intent intent = DiaryListActivity.getStartIntent(v.getContext(), item.id);
                    v.getContext().startActivity(intent);
                }
            }
        };
        public DiaryViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(listener);

            this.city = (TextView)itemView.findViewById(R.id.city);
            this.label = (TextView)itemView.findViewById(R.id.label);
            this.style = (TextView)itemView.findViewById(R.id.style);
        }
    }

    static class LiveDiaryViewHolder extends ItemViewHolder{
        TextView userName ;
        TextView label ;
        public View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null) {
                    // Live diary rows open the live diary detail screen with the same source key
                    // and home flag that case rows pass.
                    Intent intent = NewLiveDiaryDetailActivity.getStartIntent(v.getContext(), item.id);
                    intent.putExtra("source_key", "index_list");
                    intent.putExtra("fromHome", true);
                    v.getContext().startActivity(intent);
                }
            }
        };
        public LiveDiaryViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(listener);
            // The live layout uses generic ids: text_view_1 holds the house-type label and
            // text_view_2 the user name.
            this.label = (TextView)itemView.findViewById(R.id.text_view_1);
            this.userName = (TextView)itemView.findViewById(R.id.text_view_2);
        }
    }
}
