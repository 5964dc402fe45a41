/*
 * Feeds a RecyclerView of design cases from the base adapter's mList, choosing for each row
 * between a full case card, a compact image-with-description card and an H5 banner card, plus the
 * base footer for positions past the list. getItemViewType picks the row kind from mode,
 * showBanner, the banner list and each item's local type; onCreateViewHolder inflates the matching
 * holder and onBindViewHolder fills it. Each holder owns one click listener that is created once
 * and pointed at the current item and position on every bind, because holders are recycled.
 * Callers set mode, filters, recommendations and banners through the setters, and only
 * setDesignCaseBanner refreshes the list itself.
 */
package com.evvalio.jiagallery.home.adapter.home.designCase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.designcase.detail.DesignCase;
import com.selsavex.android.data.entity.designcase.detail.Tag;
import com.selsavex.android.data.entity.home.AnliItem;
import com.selsavex.android.data.entity.showhome.DesignCaseBannerEntity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.ali.ProductNavigateHelper;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.designcase.SnapableActivity;
import com.evvalio.jiagallery.home.adapter.base.BaseNoMoreAdapter;
import com.evvalio.jiagallery.jiapush.ProcessPushUtils;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.tags.JiaTagDraweeView;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class DesignCaseAdapter extends BaseNoMoreAdapter<AnliItem> {

    /**
     * View type ids for the three row kinds; the default branches below hand every other type to
     * the base adapter.
     */
    private static final int DESIGN_CASE_SPACE_TYPE = 15006;
    private static final int DESIGN_CASE_TYPE = 15005;
    private static final int DESIGN_CASE_BANNER_TYPE = 15007;
    /**
     * Values for mode; any other value, including the initial 0, gets the normal card layout in
     * getItemViewType.
     */
    public static final int NORMALMODE = 1;
    public static final int SPACEMODE = 2;
    /**
     * Screen width in pixels, and the height derived from it, requested as the size of cover
     * images.
     */
    private final int width;
    private final int height;
    /**
     * Filter labels joined into the footer prompt; null or empty yields an empty quoted pair.
     */
    private String[] filterStrs;
    /**
     * Owned list filled by setRecommendList and shown in the footer's recommendation block.
     */
    private List<DesignCase> recommendItemList = new ArrayList<>();
    private int mode = 0;
    /**
     * Banner entries; the first feeds the banner row at position 2 and the second the one at
     * position 5.
     */
    private List<DesignCaseBannerEntity> mBannerEntityList;
    boolean showBanner = false;

    public DesignCaseAdapter(Context context) {
        super(context);
        width = context.getResources().getDisplayMetrics().widthPixels;
        // Integer arithmetic truncates: a 1080 px wide screen gives 1080*9/16 = 607.
        height = width*9/16;//高度 根据宽度计算 16:9
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or past the list length belong to the base adapter.
        if (position < mList.size()) {
            if (mode == SPACEMODE) {
                // Banner rows are possible only when banners are enabled, at least two entries
                // exist (onBindViewHolder reads indexes 0 and 1) and the list holds three or more
                // items; then an item with local type 1 becomes a banner row. Otherwise every item
                // in space mode is a space card.
                if (showBanner && mBannerEntityList != null && mBannerEntityList.size() > 1) {
                    if (mList.size() < 3) {
                        return DESIGN_CASE_SPACE_TYPE;
                    }
                    if (mList.get(position).getLocalType() == 1) {
                        return DESIGN_CASE_BANNER_TYPE;
                    }
                }
                return DESIGN_CASE_SPACE_TYPE;
            } else {

                // The same banner rule applies in normal mode, so a list shorter than three items
                // never shows banners.
                if (showBanner && mBannerEntityList != null && mBannerEntityList.size() > 1) {
                    if (mList.size() < 3) {
                        return DESIGN_CASE_TYPE;
                    }
                    if (mList.get(position).getLocalType() == 1) {
                        return DESIGN_CASE_BANNER_TYPE;
                    }
                }
                return DESIGN_CASE_TYPE;
            }

        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            // NO_MORE_TYPE is the footer type that the base adapter returns for positions past the list.
            case NO_MORE_TYPE:
                viewHolder = new NoMoreViewHolder(mInflater.inflate(R.layout.mars_footer, parent, false));
                break;
            case DESIGN_CASE_TYPE:
                viewHolder = new DesignCaseHolder(mInflater.inflate(R.layout.view_design_case_items, parent, false));
                break;
            case DESIGN_CASE_SPACE_TYPE:
                viewHolder = new DesignCaseWithSpaceHolder(mInflater.inflate(R.layout.view_design_case_items_with_space, parent, false));
                break;
            case DESIGN_CASE_BANNER_TYPE:
                viewHolder = new DesignCaseH5ItemHolder(mInflater.inflate(R.layout.view_design_case_items_h5, parent, false));
                break;
            default:
                viewHolder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type is recomputed from the current list, mode and banner state to pick the binding
        // branch.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case NO_MORE_TYPE:
                NoMoreViewHolder noMoreViewHolder = (NoMoreViewHolder) holder;
                // An empty list gets the generic no-more-content text instead of the filter-based
                // prompt.
                if (mList.size() > 0) {
                    noMoreViewHolder.promptText.setText(getNoMorePrompt());
                } else {
                    noMoreViewHolder.promptText.setText(mContext.getString(R.string.no_more_content));
                }
                noMoreViewHolder.typeName.setText(mContext.getString(R.string.guess_you_like));
                // The recommendation block keeps its space but is invisible when there are no
                // recommendations; a fresh recommendation adapter is built on each bind.
                noMoreViewHolder.layoutContainer.setVisibility(recommendItemList.size() > 0 ? View.VISIBLE : View.INVISIBLE);
                noMoreViewHolder.listLinearLayout.setAdapter(new DesignCaseRecommendListAdapter(mContext, recommendItemList));
                break;
            case DESIGN_CASE_TYPE:
                final DesignCaseHolder desighHolder = (DesignCaseHolder) holder;
                final AnliItem item = mList.get(position);
                // The holder keeps the item so its tag-click callback acts only once it has been
                // bound.
                desighHolder.setItem(item);
                if (!TextUtils.isEmpty(item.getTitle())) {
                    desighHolder.caseTitle.setVisibility(View.VISIBLE);
                    desighHolder.caseTitle.setText(item.getTitle());
                } else {
                    // INVISIBLE keeps the title's space, so the card height does not change when a
                    // title is missing.
                    desighHolder.caseTitle.setVisibility(View.INVISIBLE);
                }
                // Aspect ratio is width over height, e.g. 800x600 gives 1.333; a zero dimension
                // falls back to a square 1.0.
                if (item.getImage() != null) {
                    desighHolder.designCaseImage.setAspectRatio(item.getImage().getWidth() > 0 && item.getImage().getHeight() > 0 ?
                            (float) item.getImage().getWidth() / (float) item.getImage().getHeight() : 1.f);
                }
                // The cover is requested at screen width by the 16:9 height, whatever the image's
                // own ratio.
                desighHolder.designCaseImage.setImageUrl(item.getCaseCoverImage(), width, height);
                List<Tag> tags = item.getTags();
                // An empty tag list becomes null, so the image shows no tags.
                Tag[] tagsArr = tags != null && tags.size() > 0 ? tags.toArray(new Tag[tags.size()]) : null;
                desighHolder.designCaseImage.setTags(tagsArr);
                // A new listener is set on each bind so the closure captures this row's item.
                desighHolder.designerPortrait.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = InfoDesignActivity.getStartIntent(v.getContext(), Integer.valueOf(item.getDesignerId()));
                        intent.putExtra("source_key", "case_list");
                        v.getContext().startActivity(intent);
                    }
                });
                setDesignerInfo(desighHolder, item);

                // The count is set even though the holder hides this view when it is constructed.
                desighHolder.viewCount.setText(Util.getViewCounts(item.getPageView()));
                // Point the holder's row listener at this bind's item.
                desighHolder.listener.setItem(item);
                desighHolder.listener.setPosition(position);
                // GONE removes the badges from the layout entirely, unlike the title above.
                desighHolder.handPick.setVisibility(item.isHandPicked() ? View.VISIBLE : View.GONE);
                desighHolder.newTodayLabel.setVisibility(item.isNewToday() ? View.VISIBLE : View.GONE);
                // The city line is hidden when there is no message. It is shown only on position
                // 0 and hidden on other positions.
                if(TextUtils.isEmpty(getCityDataMessage())){
                    desighHolder.cityData.setVisibility(View.GONE);
                }else{
                    if(position == 0) {
                        desighHolder.cityData.setText(getCityDataMessage());
                        desighHolder.cityData.setVisibility(View.VISIBLE);
                    } else {
                        desighHolder.cityData.setVisibility(View.GONE);
                    }
                }
                break;
            case DESIGN_CASE_SPACE_TYPE:
                final DesignCaseWithSpaceHolder spaceHolder = (DesignCaseWithSpaceHolder) holder;
                final AnliItem spaceItem = mList.get(position);
                spaceHolder.setItem(spaceItem);
                spaceHolder.listener.setItem(spaceItem);
                spaceHolder.listener.setPosition(position);
                // Unlike the card branch, the cover is loaded only when image metadata is present.
                if (spaceItem.getImage() != null) {
                    spaceHolder.designCaseImage.setAspectRatio(spaceItem.getImage().getWidth() > 0 && spaceItem.getImage().getHeight() > 0 ?
                            (float) spaceItem.getImage().getWidth() / (float) spaceItem.getImage().getHeight() : 1.f);
                    spaceHolder.designCaseImage.setImageUrl(spaceItem.getCaseCoverImage(), width, height);
                }
                String pictureDescription = spaceItem.getPictureDescription();
                if (!TextUtils.isEmpty(pictureDescription)) {
                    spaceHolder.description.setText(pictureDescription);
                    spaceHolder.description.setVisibility(View.VISIBLE);
                } else {
                    // The text is cleared as well as hidden, so a recycled holder shows nothing
                    // from its previous item.
                    spaceHolder.description.setText("");
                    spaceHolder.description.setVisibility(View.GONE);
                }
                break;
            case DESIGN_CASE_BANNER_TYPE:
                DesignCaseH5ItemHolder h5Holder = (DesignCaseH5ItemHolder) holder;
                // Only positions 2 and 5 are mapped to banner entries; indexes 0 and 1 are in
                // range because getItemViewType requires at least two entries before it returns
                // the banner type.
                h5Holder.listener.setPosition(position);
                if (position == 2) {
                    DesignCaseBannerEntity entity = mBannerEntityList.get(0);
                    h5Holder.listener.setItem(entity);
                    if (entity != null) {
                        h5Holder.designCaseImage.setImageUrl(entity.getCoverUrl());
                    }
                }
                if (position == 5) {
                    DesignCaseBannerEntity entity = mBannerEntityList.get(1);
                    h5Holder.listener.setItem(entity);
                    if (entity != null) {
                        h5Holder.designCaseImage.setImageUrl(entity.getCoverUrl());
                    }
                }

                break;
            default:
                super.onBindViewHolder(holder, position);
                break;
        }
    }

    /**
     * Fills the name, the city and collect line, and the portrait from the item.
     */
    private void setDesignerInfo(DesignCaseHolder desighHolder, AnliItem item) {
        desighHolder.designerName.setText(item.getDesignerName());
        desighHolder.designInfo.setText(getDesignerShowText(item));
        desighHolder.designerPortrait.setImageUrl(item.getDesignerPhotoUrl());
    }

    /**
     * Always returns a non-null string starting with " / ": city "Nanjing" and 25 collects give "
     * / Nanjing / 收藏数 25", and an empty city gives " / 收藏数 25".
     */
    private String getDesignerShowText(AnliItem item) {
        StringBuilder builder = null;
        if (!TextUtils.isEmpty(item.getDesignerCity())) {
            builder = new StringBuilder();
            builder.append(" / ").append(item.getDesignerCity());
        }
        if (builder == null) {
            builder = new StringBuilder();
        }
        builder.append(" / ").append("收藏数 ").append(item.getCollectCount());
        return builder != null ? builder.toString() : null;
    }

    /**
     * Quotes the filters joined by "+": {"Modern","Small"} becomes "\"Modern+Small\"", which is
     * formatted into no_more_prompt. Removing the last "+" drops only the trailing separator the
     * loop appended.
     */
    private String getNoMorePrompt() {
        StringBuilder builder = new StringBuilder("\"");
        if (filterStrs != null && filterStrs.length > 0) {
            for (String filter: filterStrs) {
                builder.append(filter).append("+");
            }
            int lastIndex = builder.lastIndexOf("+");
            if (lastIndex >= 0) {
                builder.deleteCharAt(lastIndex);
            }
        }
        builder.append("\"");
        return mContext.getString(R.string.no_more_prompt, builder.toString());
    }

    /**
     * Stores the array as given; the footer reads it on its next bind.
     */
    public void setFilterStr(String[] filterStrs) {
        this.filterStrs = filterStrs;
    }

    /**
     * Full case card: cover with product tags, designer portrait and info, title, badges and the
     * optional city line.
     */
    static class DesignCaseHolder extends RecyclerView.ViewHolder implements JiaTagDraweeView.OnTagClickListener {
        private JiaTagDraweeView designCaseImage;
        private JiaSimpleDraweeView designerPortrait;
        private TextView designInfo;
        private TextView designerName;
        private TextView viewCount;
        private TextView caseTitle;
        private TextView handPick;
        private TextView cityData;
        private DesignCaseClickListener listener;
        private AnliItem item;
        private TextView newTodayLabel;

        public DesignCaseHolder(View itemView) {
            super(itemView);
            designCaseImage = itemView.findViewById(R.id.iv_design_case_img);
            designerPortrait = itemView.findViewById(R.id.iv_design_case_designer);
            designerName = itemView.findViewById(R.id.tv_designer_name);
            designInfo = itemView.findViewById(R.id.tv_design_case_designer);
            viewCount = itemView.findViewById(R.id.design_case_view_nun);
            // The view-count text gets an icon-font drawable on its left, and the view then starts
            // hidden.
            viewCount.setCompoundDrawables(
                    new TypefaceDrawable(new TypefaceIcon(itemView.getResources().getColorStateList(R.color.icon_white), "\ue637", itemView.getResources().getDimension(R.dimen.text_size_20))),
                    null, null, null);
            viewCount.setVisibility(View.GONE);
            caseTitle = itemView.findViewById(R.id.tv_desigh_title);
            handPick = itemView.findViewById(R.id.handpick_text);
            newTodayLabel = itemView.findViewById(R.id.text_view_8);
            cityData = itemView.findViewById(R.id.text_view_7);
            // One listener per holder, shared by the whole row and the cover, opens the case
            // viewer for whichever item was last bound.
            listener = new DesignCaseClickListener();
            itemView.setOnClickListener(listener);
            designCaseImage.setOnClickListener(listener);
            designCaseImage.setListener(this);
        }

        /**
         * Tag taps open the tag's product; the context must be an Activity for the cast to
         * succeed.
         */
        @Override
        public void onClick(Context context, Tag tag) {
            if (item != null) {
            	Activity activity = (Activity) context;
                ProductNavigateHelper.productNavigate(activity, tag.getProduct(), null);
            }
        }

        public void setItem(AnliItem item) {
            this.item = item;
        }
    }

    /**
     * Opens the case picture viewer at the item's design case id and picture sequence number,
     * tagged as coming from the case list; setItem must have been called before a click.
     */
    public static final class DesignCaseClickListener implements View.OnClickListener {

        private AnliItem item;
        private int position;

        @Override
        public void onClick(View v) {
            Intent starIntent = SnapableActivity.getStarIntent(v.getContext(), item.getDesignCaseId(), item.getPicSeqNum());
            starIntent.putExtra("source_key", "case_list");
            v.getContext().startActivity(starIntent);
        }

        public void setItem(AnliItem item) {
            this.item = item;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Compact card with a cover and an optional picture description, using the same click and tag
     * behaviour as the full card.
     */
    static class DesignCaseWithSpaceHolder extends RecyclerView.ViewHolder implements JiaTagDraweeView.OnTagClickListener {
        private JiaTagDraweeView designCaseImage;
        private TextView description;
        private DesignCaseClickListener listener;
        private AnliItem item;

        public DesignCaseWithSpaceHolder(View itemView) {
            super(itemView);
            designCaseImage = itemView.findViewById(R.id.iv_design_case_img);
            description = itemView.findViewById(R.id.tv_descrp);
            listener = new DesignCaseClickListener();
            itemView.setOnClickListener(listener);
            designCaseImage.setOnClickListener(listener);
            designCaseImage.setListener(this);
        }

        @Override
        public void onClick(Context context, Tag tag) {
            if (item != null) {
            	Activity activity = (Activity) context;
                ProductNavigateHelper.productNavigate(activity, tag.getProduct(), null);
            }
        }

        public void setItem(AnliItem item) {
            this.item = item;
        }
    }

    /**
     * Banner tap handler: position 2 passes the entity's target page straight to ProcessPushUtils,
     * position 5 appends the parameters from Util.getFreeDesignNFreeQuoteH5Params, and other
     * positions do nothing.
     */
    public static final class DesignCaseBannerClickListener implements View.OnClickListener {
        private int position;
        DesignCaseBannerEntity item;

        @Override
        public void onClick(View v) {
            if (position == 2) {
                ProcessPushUtils.process(v.getContext(), item.getTargetPage());
            }
            if (position == 5) {
                ProcessPushUtils.process(v.getContext(), item.getTargetPage() + Util.getFreeDesignNFreeQuoteH5Params(1, ""));
            }
        }

        public void setItem(DesignCaseBannerEntity item) {
            this.item = item;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Banner row showing one cover; tag taps are ignored and its listener gets a new position and
     * entity on each bind.
     */
    public static final class DesignCaseH5ItemHolder extends RecyclerView.ViewHolder implements JiaTagDraweeView.OnTagClickListener {

        private JiaTagDraweeView designCaseImage;
        DesignCaseBannerClickListener listener = new DesignCaseBannerClickListener();

        public DesignCaseH5ItemHolder(View itemView) {
            super(itemView);
            designCaseImage = itemView.findViewById(R.id.iv_design_case_h5img);
            designCaseImage.setOnClickListener(listener);
            designCaseImage.setListener(this);
        }

        @Override
        public void onClick(Context context, Tag tag) {
        }
    }

    /**
     * Copies into the owned list, so later changes to the caller's list have no effect; the
     * argument must be non-null, and the footer shows the new items only after it is rebound.
     */
    public void setRecommendList(List<DesignCase> list) {
        recommendItemList.clear();
        recommendItemList.addAll(list);
    }

    /**
     * Unlike setMode and setRecommendList, this refreshes the whole list, since the banner state
     * changes view types.
     */
    public void setDesignCaseBanner(List<DesignCaseBannerEntity> list, boolean isShowBanner) {
        showBanner = isShowBanner;
        mBannerEntityList = list;
        notifyDataSetChanged();
    }

    public int getMode() {
        return mode;
    }

    /**
     * Does not refresh; rows take the new layout kind only when the RecyclerView next rebinds or
     * is notified.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }
}
