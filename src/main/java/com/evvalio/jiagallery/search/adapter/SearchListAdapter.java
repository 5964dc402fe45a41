/*
 * Recycler adapter for mixed search results (designers, design cases, strategies and products),
 * plus an optional header row holding a nested icon list. getItemCount decides from the icon list
 * whether the header exists and caches that in isShowHeader. getItemViewType and onBindViewHolder
 * then use that flag to shift positions by one. Result types map to view types, and positions past
 * the data list go to the base progress adapter. Binding runs in two layers: a shared bind for the
 * title, image, tag chips and row click, then a per-type bind for the row tag and the
 * subtitle-like text.
 */
package com.evvalio.jiagallery.search.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.android.data.entity.Product;
import com.selsavex.android.data.entity.search.SearchItem;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.ali.ProductNavigateHelper;
import com.evvalio.jiagallery.designcase.DesignCaseDetailActivity;
import com.evvalio.jiagallery.designer.DesignerActivity;
import com.evvalio.jiagallery.home.adapter.base.BaseProgressAdapter;
import com.evvalio.jiagallery.search.SearchActivity;
import com.evvalio.jiagallery.strategy.StrategyDetailActivity;
import com.evvalio.jiagallery.widget.flowlayout.FlowLayout;
import com.evvalio.jiagallery.widget.flowlayout.TipAdapter;
import com.evvalio.jiagallery.widget.flowlayout.TipFlowLayout;
import com.evvalio.jiagallery.widget.recycler.RecyclerItemClickListener;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.List;

public class SearchListAdapter extends BaseProgressAdapter<SearchItem> {

    /**
     * Set as a side effect of getItemCount. getItemViewType and onBindViewHolder assume it was
     * refreshed there first.
     */
    private boolean isShowHeader = false;
    private RecyclerItemClickListener.OnItemClickListener mListener;
    /**
     * View type ids. They must stay distinct from each other and from 15001, which getItemViewType
     * returns for positions past the data list.
     */
    private static final int DESIGNER_VIEW_TYPE = 0x01;
    private static final int CASE_VIEW_TYPE = 0x02;
    private static final int STRATEGY_VIEW_TYPE = 0x03;
    private static final int PRODUCT_VIEW_TYPE = 0x04;
    private static final int HEADER_VIEW_TYPE = 0x05;
    /**
     * Header icon entries. Null or empty means there is no header row.
     */
    private List<String> mIconList;

    /**
     * Shared holder for every result row. Each instance owns its own click listeners and tip
     * adapter, and the binds later fill these with the current item and context.
     */
    abstract static class ItemViewHolder extends RecyclerView.ViewHolder {

        public final TextView title;
        public final JiaSimpleDraweeView rowImage;
        public final TextView rowTag;
        public final TipFlowLayout tipFlowLayout;
        public final OnTipClickListener tipClickListener;
        public final TipAdapter<String> adapter;
        public final OnItemClickListener listener;

        public ItemViewHolder(final View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            rowImage = (JiaSimpleDraweeView) itemView.findViewById(R.id.rowImage);
            rowTag = (TextView) itemView.findViewById(R.id.rowTag);
            tipFlowLayout = (TipFlowLayout) itemView.findViewById(R.id.row_tips);
            tipClickListener = new OnTipClickListener();
            // Builds each tag chip. A label containing "<" is treated as markup and drawn green on
            // the enabled background, while others are gray. The chip's tag holds the label's text
            // with markup stripped. For example, "<b>sofa</b>" shows green and is tagged "sofa".
            adapter = new TipAdapter<String>() {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    Resources res = itemView.getContext().getResources();
                    TextView tv = (TextView) LayoutInflater.from(itemView.getContext())
                            .inflate(R.layout.layout_tip_item, tipFlowLayout, false);
                    tv.setText(Html.fromHtml(s));
                    tv.setTag(Html.fromHtml(s).toString());
                    tv.setTextColor(res.getColor(s.contains("<") ? R.color.medium_green : R.color.txt_light_gray));
                    tv.setBackgroundResource(
                            s.contains("<") ? R.drawable.tip_item_enable_bg : R.drawable.tip_item_disable_bg);
                    tv.setPadding(res.getDimensionPixelSize(R.dimen.padding_10),
                            res.getDimensionPixelSize(R.dimen.padding_2), res.getDimensionPixelSize(R.dimen.padding_10),
                            res.getDimensionPixelSize(R.dimen.padding_2));
                    tv.setOnClickListener(tipClickListener);
                    return tv;
                }
            };
            tipFlowLayout.setAdapter(adapter);
            listener = new OnItemClickListener();
            itemView.setOnClickListener(listener);
        }

    }

    /**
     * Reruns a search with the tapped chip's tag text. The context set through setPresenter during
     * bind must be a SearchActivity, or the cast fails.
     */
    static class OnTipClickListener implements View.OnClickListener {

        private Context context;

        public void setPresenter(Context context) {
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            ((SearchActivity) context).hotSearchQuery(v.getTag().toString());
        }

    }

    static class ProductViewHolder extends ItemViewHolder {

        public final TextView price;

        public ProductViewHolder(View itemView) {
            super(itemView);
            price = (TextView) itemView.findViewById(R.id.sub_title);
        }

    }

    static class StrategyViewHolder extends ItemViewHolder {

        public final TextView subTitle;

        public StrategyViewHolder(View itemView) {
            super(itemView);
            subTitle = (TextView) itemView.findViewById(R.id.sub_title);
        }

    }

    static class CaseViewHolder extends ItemViewHolder {

        public final TextView subTitle;

        public CaseViewHolder(View itemView) {
            super(itemView);
            subTitle = (TextView) itemView.findViewById(R.id.sub_title);
            // Case rows never show a subtitle. The case bind hides it again on every bind.
            subTitle.setVisibility(View.GONE);
        }

    }

    static class DesignerViewHolder extends ItemViewHolder {

        public final TextView designFee;

        public DesignerViewHolder(View itemView) {
            super(itemView);
            designFee = (TextView) itemView.findViewById(R.id.sub_title);
        }

    }

    /**
     * Opens the detail screen that matches the item's result type. The item and context are
     * replaced on each bind, so a recycled row opens its current item.
     */
    static class OnItemClickListener implements View.OnClickListener {

        private Context context;
        private SearchItem item;

        public void setContext(Context context) {
            this.context = context;
        }

        public void setItem(SearchItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Types 3 and 4 both open strategy detail, passing 1 and 2 respectively as the
            // strategy type. Ids arrive as strings and are parsed with Integer.parseInt for types
            // 1, 3 and 4, so a non-numeric id throws NumberFormatException there. Unlisted types
            // do nothing.
            switch (item.getResultType()) {
                case 1:
                    context.startActivity(
                            DesignerActivity.getStartIntent(context, Integer.parseInt(item.getUserId())));
                    break;
                case 2:
                    context.startActivity(DesignCaseDetailActivity.getStarIntent(context, item.getId(), item.getUserId()));
                    break;
                case 3:
                    context.startActivity(
                            StrategyDetailActivity.getStartIntent(context, Integer.parseInt(item.getId()), 1));
                    break;
                case 4:
                    context.startActivity(
                            StrategyDetailActivity.getStartIntent(context, Integer.parseInt(item.getId()), 2));
                    break;
                case 5:
                    // Products are first logged to analytics. A Product carrying only the item
                    // type, number id and source is then passed to the navigation helper, which
                    // needs the context to be an Activity.
                    JiaApplication.getInstance().getTrack()
                            .trackUserAction("Product_Detail", new ObjectInfo().putObjectId(item.getId()));
                    Product product = new Product();
                    product.setItemType(1);
                    product.setNumberId(item.getNumberId());
                    product.setSourceFrom(item.getSourceFrom());
                    ProductNavigateHelper.productNavigate((Activity) context, product, null);
                    break;
            }
        }

    }

    /**
     * Header holder whose nested RecyclerView shows the icon list. setHasFixedSize declares that
     * the view's size does not depend on the adapter contents.
     */
    static class SearchIconViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView recyclerView;
        private SearchIconAdapter adapter;

        public SearchIconViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view_1);
            recyclerView.setHasFixedSize(true);
            adapter = new SearchIconAdapter(itemView.getContext());
            recyclerView.setAdapter(adapter);
        }

    }

    public SearchListAdapter(Context context, RecyclerItemClickListener.OnItemClickListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // Recomputed on every call. For example, a base count of 3 with a non-empty icon list
        // gives 4, with the header at position 0.
        isShowHeader = mIconList != null && mIconList.size() > 0;
        return isShowHeader ? super.getItemCount() + 1 : super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, adapter position 1 maps to list index 0.
        int realPosition = isShowHeader ? position - 1 : position;
        if (isShowHeader && position == 0) {
            return HEADER_VIEW_TYPE;
        } else if (realPosition >= mList.size()) {
            return 15001;
        } else {
            switch (mList.get(realPosition).getResultType()) {
                case 1:
                    return DESIGNER_VIEW_TYPE;
                case 2:
                    return CASE_VIEW_TYPE;
                case 3:
                case 4:
                    return STRATEGY_VIEW_TYPE;
                case 5:
                    return PRODUCT_VIEW_TYPE;
                default:
                    // Unknown result types fall back to the base adapter's type for the unshifted
                    // position.
                    return super.getItemViewType(position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case PRODUCT_VIEW_TYPE:
                holder = new ProductViewHolder(mInflater.inflate(R.layout.search_list_normal_item, parent, false));
                break;
            case STRATEGY_VIEW_TYPE:
                holder = new StrategyViewHolder(mInflater.inflate(R.layout.search_list_normal_item, parent, false));
                break;
            case DESIGNER_VIEW_TYPE:
                holder = new DesignerViewHolder(mInflater.inflate(R.layout.search_list_designer_item, parent, false));
                break;
            case CASE_VIEW_TYPE:
                holder = new CaseViewHolder(mInflater.inflate(R.layout.search_list_normal_item, parent, false));
                break;
            // The touch listener reports taps on header icons to the listener passed to the
            // constructor.
            case HEADER_VIEW_TYPE:
                holder = new SearchIconViewHolder(mInflater.inflate(R.layout.layout_search_header, parent, false));
                ((SearchIconViewHolder) holder).recyclerView
                        .addOnItemTouchListener(new RecyclerItemClickListener(mContext, mListener));
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        // Uses the same header shift as getItemViewType and relies on getItemCount having set
        // isShowHeader.
        int realPosition = isShowHeader ? position - 1 : position;

        // The click listener is added once when the header holder is created, not on each bind.
        if (getItemViewType(position) == HEADER_VIEW_TYPE) {
            SearchIconViewHolder searchHolder = (SearchIconViewHolder) baseHolder;
            searchHolder.adapter.setList(mIconList);

        } else if (realPosition < mList.size() && baseHolder != null && baseHolder instanceof ItemViewHolder) {
            SearchItem item = mList.get(realPosition);
            // The shared fields are bound first and the type-specific bind second. The designer
            // bind overwrites the title set here.
            onBindViewHolder(item, (ItemViewHolder) baseHolder);
            switch (getItemViewType(position)) {
                case PRODUCT_VIEW_TYPE:
                    onBindViewHolder(item, (ProductViewHolder) baseHolder);
                    break;
                case DESIGNER_VIEW_TYPE:
                    onBindViewHolder(item, (DesignerViewHolder) baseHolder);
                    break;
                case STRATEGY_VIEW_TYPE:
                    onBindViewHolder(item, (StrategyViewHolder) baseHolder);
                    break;
                case CASE_VIEW_TYPE:
                    // The case bind needs no item data, only the holder.
                    onBindViewHolder((CaseViewHolder) baseHolder);
                    break;
            }
        } else if (baseHolder != null) {
            // Rows that are not result items, such as the type 15001 positions, are bound by the
            // base adapter.
            super.onBindViewHolder(baseHolder, position);
        }
    }

    private void onBindViewHolder(SearchItem item, ItemViewHolder viewHolder) {
        // Points the row and chip listeners at this item and the adapter's context, so clicks act
        // on the data now shown.
        viewHolder.listener.setItem(item);
        viewHolder.listener.setContext(mContext);

        viewHolder.tipClickListener.setPresenter(mContext);
        //ViewHolder setView
        if (!TextUtils.isEmpty(item.getTitle())) {
            viewHolder.title.setVisibility(View.VISIBLE);
            // Titles may carry HTML markup, so they are parsed instead of shown raw.
            viewHolder.title.setText(Html.fromHtml(item.getTitle()));
        } else {
            viewHolder.title.setVisibility(View.GONE);
        }

        // With no image URL the image view is hidden, so a recycled row does not show the
        // previous item's picture.
        if (!TextUtils.isEmpty(item.getImageUrl())) {
            viewHolder.rowImage.setVisibility(View.VISIBLE);
            // The image is requested at the padding_80 dimension for both width and height.
            int displayWidth = mContext.getResources().getDimensionPixelSize(R.dimen.padding_80);
            int displayHeight = mContext.getResources().getDimensionPixelSize(R.dimen.padding_80);
            viewHolder.rowImage.setImageUrl(item.getImageUrl(), displayWidth, displayHeight);
        } else {
            // INVISIBLE rather than GONE keeps the image's space, so the row layout does not
            // shift.
            viewHolder.rowImage.setVisibility(View.INVISIBLE);
        }

        // A null or empty label list hides the chip area, and a recycled row loses its old chips
        // from view.
        if (item.getLabelList() != null && item.getLabelList().size() > 0) {
            viewHolder.tipFlowLayout.setVisibility(View.VISIBLE);
            viewHolder.adapter.setTipDatas(item.getLabelList());
        } else {
            viewHolder.tipFlowLayout.setVisibility(View.GONE);
        }
    }

    private void onBindViewHolder(SearchItem item, DesignerViewHolder viewHolder) {
        // Designer rows rebuild the title from the name and city through a format string,
        // replacing the shared title.
        viewHolder.rowTag.setText(mContext.getString(R.string.designer_title));
        if (!TextUtils.isEmpty(item.getDesignerName())) {
            viewHolder.title.setVisibility(View.VISIBLE);
            viewHolder.title.setText(Html.fromHtml(
                    mContext.getString(R.string.designer_format, item.getDesignerName(), item.getCity())));
        } else {
            viewHolder.title.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getDesignFee())) {
            viewHolder.designFee.setVisibility(View.VISIBLE);
            // A fee of exactly "0" shows the gray "not filled in" text. Any other non-empty value
            // goes into the fee range format in black. The color is set on both paths because
            // holders are recycled.
            if (item.getDesignFee().equals("0")) {
                viewHolder.designFee.setTextColor(ContextCompat.getColor(mContext, R.color.txt_light_gray));
                viewHolder.designFee.setText(mContext.getString(R.string.no_fill_in));
            } else {
                viewHolder.designFee.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_black));
                viewHolder.designFee.setText(
                        mContext.getString(R.string.design_fee_range_format, item.getDesignFee()));
            }
        } else {
            viewHolder.designFee.setVisibility(View.GONE);
        }
    }

    private void onBindViewHolder(CaseViewHolder viewHolder) {
        viewHolder.rowTag.setText(mContext.getString(R.string.decoration_case));
        viewHolder.subTitle.setVisibility(View.GONE);
    }

    private void onBindViewHolder(SearchItem item, StrategyViewHolder viewHolder) {
        viewHolder.rowTag.setText(mContext.getString(R.string.strategy));
        if (!TextUtils.isEmpty(item.getSubTitle())) {
            viewHolder.subTitle.setVisibility(View.VISIBLE);
            // The color is reset on each bind so a reused holder never keeps another row's color.
            viewHolder.subTitle.setTextColor(ContextCompat.getColor(mContext, R.color.txt_light_gray));
            viewHolder.subTitle.setText(item.getSubTitle());
        } else {
            viewHolder.subTitle.setVisibility(View.GONE);
        }
    }

    private void onBindViewHolder(SearchItem item, ProductViewHolder viewHolder) {
        viewHolder.rowTag.setText(mContext.getString(R.string.product_title));
        if (!TextUtils.isEmpty(item.getPrice())) {
            viewHolder.price.setVisibility(View.VISIBLE);
            viewHolder.price.setTextColor(ContextCompat.getColor(mContext, R.color.color_text_black));
            // The price string is inserted as-is into the currency format.
            viewHolder.price.setText(mContext.getString(R.string.rmb_format, item.getPrice()));
        } else {
            viewHolder.price.setVisibility(View.GONE);
        }

    }

    /**
     * Takes effect at the next getItemCount. This method does not notify the adapter itself.
     */
    public void setIconList(List<String> iconStringList) {
        this.mIconList = iconStringList;
    }

}
