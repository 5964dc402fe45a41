/*
 * Adapter for the strategy list, built on BaseProgressAdapter, which supplies mList, getItem and
 * the progress footer. The header row holds one vertical LinearLayout filled through addHeader.
 * Item rows stretch their cover image to the screen width at 16:9 and share two icon drawables
 * built once in the constructor. Each row stores its item as the view tag, so the holder's click
 * handler can open the detail screen with the item's numeric id.
 */
package com.evvalio.jiagallery.home.fragment.strategy;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.new_strategy.HomeStrategyListResult;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.home.adapter.base.BaseProgressAdapter;
import com.evvalio.jiagallery.strategy.StrategyDetailActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.viewholder.HeaderViewHolder;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class HomeStrategyListAdapter extends BaseProgressAdapter<HomeStrategyListResult.DesignerAnalysisItem> {

    /**
     * Both view types must differ from the base's PROGRESS_TYPE so the switch in
     * onCreateViewHolder routes each row correctly.
     */
    private static final int DESIGNER_ANALYSIS_ITEM_TYPE = 15002;
    private static final int HEADER_VIEW_TYPE = 13001;
    /**
     * Screen width in pixels, read once at construction and used as the width of every cover
     * image.
     */
    private final int mWidth;
    /**
     * These icon drawables are created once and set on every bound row instead of being built per
     * bind.
     */
    private final TypefaceDrawable mEyesDrawable;
    private final TypefaceDrawable mStarDrawable;

    /**
     * Created lazily by addHeader; every header holder wraps this same container, so addHeader
     * must run before the first layout.
     */
    private LinearLayout mHeaderContainer;


    public HomeStrategyListAdapter(Context context) {
        super(context);
        mWidth = context.getResources().getDisplayMetrics().widthPixels;

        float textSize = context.getResources().getDimension(R.dimen.text_size_19);
        ColorStateList highLightColor = ContextCompat.getColorStateList(context, R.color.gray_99_99);
        mEyesDrawable = new TypefaceDrawable(new TypefaceIcon(highLightColor, "\ue7e8", textSize));
        mStarDrawable = new TypefaceDrawable(new TypefaceIcon(highLightColor, "\ue685", textSize));
    }

    /**
     * Any position past mList is the footer progress row, type PROGRESS_TYPE, which is handled by the base
     * adapter. Position 0 inside the list is always treated as the header, whatever item sits
     * there.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < mList.size()) {
            if (position == 0) {
                return HEADER_VIEW_TYPE;
            } else {
                return DESIGNER_ANALYSIS_ITEM_TYPE;
            }
        } else {
            return PROGRESS_TYPE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case HEADER_VIEW_TYPE:
                holder = new HeaderViewHolder(mHeaderContainer);
                break;
            case DESIGNER_ANALYSIS_ITEM_TYPE:
                View v = mInflater.inflate(R.layout.list_home_strategy_item_layout, parent, false);
                holder = new DesignerAnalysisViewHolder(v);
                break;
            default:
                // The progress footer and any other type are created by the base adapter.
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows fall through to the base binding; the fragment updates the
        // header's content on its own views.
        if (getItemViewType(position) == DESIGNER_ANALYSIS_ITEM_TYPE) {
            DesignerAnalysisViewHolder designerAnalysisViewHolder = (DesignerAnalysisViewHolder) holder;
            HomeStrategyListResult.DesignerAnalysisItem item = getItem(position);
            // The tag is what DesignerAnalysisViewHolder.onClick reads to find the tapped item.
            designerAnalysisViewHolder.itemView.setTag(item);
            ViewGroup.LayoutParams lp = designerAnalysisViewHolder.coverImage.getLayoutParams();
            // Height is 9/16 of the width in integer math, for example 1080 * 9 / 16 = 607.
            lp.width = lp.width = mWidth;
            lp.height = lp.width * 9 / 16;
            designerAnalysisViewHolder.coverImage.setLayoutParams(lp);
            // 1.7777778 is 16/9, the same ratio used for the height above.
            designerAnalysisViewHolder.coverImage.setAspectRatio(1.7777778f);
            // Each item must carry a non-null image, because its URL is read here without a check.
            designerAnalysisViewHolder.coverImage.setImageUrl(item.getImage().getUrl());
            if (item.getDesigner() != null && !TextUtils.isEmpty(item.getDesigner().getAccountName())) {
                // The account name is passed through Html.fromHtml, so markup in it is rendered
                // rather than shown as text.
                designerAnalysisViewHolder.designerName.setText(Html.fromHtml(item.getDesigner().getAccountName()));
            }
            if (!TextUtils.isEmpty(item.getTitle())) {
                designerAnalysisViewHolder.title.setText(item.getTitle());
            }
            designerAnalysisViewHolder.aIcon.setImageDrawable(mEyesDrawable);
            designerAnalysisViewHolder.cIcon.setImageDrawable(mStarDrawable);
            // View and collect counts are formatted by Util.getViewCounts before display.
            designerAnalysisViewHolder.viewCount.setText(Util.getViewCounts(item.getPageView()));
            designerAnalysisViewHolder.collectCount.setText(Util.getViewCounts(item.getCollectCount()));
            designerAnalysisViewHolder.des.setText(item.getDescription());

            if (item.getDesigner() != null && !TextUtils.isEmpty(item.getDesigner().getPhoto())) {
                designerAnalysisViewHolder.designerIcon.setImageUrl(item.getDesigner().getPhoto());
            }
        } else {
            super.onBindViewHolder(holder, position);
        }
    }


    /**
     * The container is a vertical LinearLayout with RecyclerView layout params, matching the
     * parent's width and wrapping its content; header views stack in call order, and a null view
     * is ignored.
     */
    public void addHeader(View headView) {
        if (mHeaderContainer == null) {
            mHeaderContainer = new LinearLayout(mContext);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mHeaderContainer.setLayoutParams(lp);
            mHeaderContainer.setOrientation(LinearLayout.VERTICAL);
        }
        if (headView != null) {
            mHeaderContainer.addView(headView);
        }
    }


    /**
     * Each holder handles its own row clicks and gets the item from the view tag rather than from
     * a position.
     */
    static class DesignerAnalysisViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        JiaSimpleDraweeView coverImage;
        JiaSimpleDraweeView designerIcon;
        TextView designerName;
        TextView title;
        ImageView aIcon;
        ImageView cIcon;
        TextView viewCount;
        TextView collectCount;
        TextView des;

        public DesignerAnalysisViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            coverImage = (JiaSimpleDraweeView) itemView.findViewById(R.id.row_image);
            designerName = (TextView) itemView.findViewById(R.id.rowText);
            title = (TextView) itemView.findViewById(R.id.rowSubText);
            aIcon = (ImageView) itemView.findViewById(R.id.row_icon1);
            cIcon = (ImageView) itemView.findViewById(R.id.row_icon2);
            viewCount = (TextView) itemView.findViewById(R.id.view_count);
            collectCount = (TextView) itemView.findViewById(R.id.collect_count);
            des = (TextView) itemView.findViewById(R.id.row_des);
            designerIcon = (JiaSimpleDraweeView) itemView.findViewById(R.id.row_icon);
        }

        @Override
        public void onClick(View v) {
            HomeStrategyListResult.DesignerAnalysisItem item = (HomeStrategyListResult.DesignerAnalysisItem) v.getTag();
            if (item != null) {
                // Item ids must be numeric strings, because Integer.parseInt throws
                // NumberFormatException otherwise; source_key marks that the detail screen was
                // opened from this list.
                Intent intent = StrategyDetailActivity.getStartIntent(v.getContext(), Integer.parseInt(item.getId()));
                intent.putExtra("source_key", "strategy_list");
                v.getContext().startActivity(intent);
            }
        }
    }
}
