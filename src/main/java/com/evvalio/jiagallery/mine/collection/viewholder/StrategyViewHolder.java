/*
 * Binds one collected strategy into a list row: cover image, an optional designer header, a view
 * count and a title block. The constructor looks up the views once and installs two click
 * handlers. The designer area opens the designer's info page, and the whole row goes through a
 * nested listener that opens the strategy detail screen. Both handlers read the strategy stored by
 * onBindViewHolder, so binding must come before any click. Because rows are reused, every bind
 * sets the visibility of the designer and title containers again.
 */
package com.evvalio.jiagallery.mine.collection.viewholder;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selsavex.android.data.entity.strategy.Strategy;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.mine.collection.viewholder.base.BaseCollectionViewHolder;
import com.evvalio.jiagallery.strategy.StrategyDetailActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class StrategyViewHolder extends BaseCollectionViewHolder<Strategy> implements View.OnClickListener {

    JiaSimpleDraweeView coverImage;

    JiaSimpleDraweeView designerPortrait;
    TextView designerName;
    TextView title;
    TextView subTitle;
    TextView viewCount;

    Strategy strategy;
    StrategyItemClickListener listener;

    public StrategyViewHolder(View itemView) {
        super(itemView);
        coverImage = (JiaSimpleDraweeView) itemView.findViewById(R.id.cover_image);
        designerPortrait = (JiaSimpleDraweeView) itemView.findViewById(R.id.designer_portrait);
        designerName = (TextView) itemView.findViewById(R.id.designer_name);
        ((View)designerPortrait.getParent()).setOnClickListener(this);
        title = (TextView) itemView.findViewById(R.id.title);
        subTitle = (TextView) itemView.findViewById(R.id.sub_title);
        viewCount = (TextView) itemView.findViewById(R.id.view_count);
        TypefaceDrawable typefaceDrawable;
        // Before API 23 (M), getColorStateList has no theme parameter, so this branch picks the
        // overload that exists on the running platform. Both branches build the same glyph in
        // icon_white at the 14 text-size dimension.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            typefaceDrawable = new TypefaceDrawable(
                    new TypefaceIcon(itemView.getResources().getColorStateList(R.color.icon_white),
                            "\ue637",
                            itemView.getResources().getDimension(R.dimen.text_size_14)));
        } else {
            typefaceDrawable = new TypefaceDrawable(
                    new TypefaceIcon(itemView.getResources().getColorStateList(R.color.icon_white,itemView.getContext().getTheme()),
                            "\ue637",
                            itemView.getResources().getDimension(R.dimen.text_size_14)));
        }
        // Puts the icon at the left of the view count text, sized by its intrinsic bounds.
        viewCount.setCompoundDrawablesWithIntrinsicBounds(typefaceDrawable, null, null, null);
        // There is one listener per holder, and each bind reassigns its strategy field instead of
        // creating a new listener.
        listener = new StrategyItemClickListener();
        itemView.setOnClickListener(listener);
    }

    @Override
    public void onBindViewHolder(Strategy strategy, int position) {
        this.strategy = strategy;
        coverImage.setImageUrl(strategy.getImage().getUrl());
        // With no designer, the container is hidden but the name and portrait keep whatever an
        // earlier bind set.
        if ( strategy.getDesigner() != null) {
            ((View)designerPortrait.getParent()).setVisibility(View.VISIBLE);
            designerName.setText(strategy.getDesigner().getAccountName());
            if ( !TextUtils.isEmpty(strategy.getDesigner().getPhoto()) ) {
                designerPortrait.setImageUrl(strategy.getDesigner().getPhoto());
            } else {
                designerPortrait.setImageUrl(String.format("res:///%d",R.drawable.icon_user));
            }
        } else {
            ((View)designerPortrait.getParent()).setVisibility(View.GONE);
        }
        // Keeps the row's tap target in step with the item just bound.
        listener.strategy = strategy;
        viewCount.setText(Util.getViewCounts(strategy.getViewCount()));
        // A showTitle of 0 hides the whole title container and leaves both texts untouched. Any
        // other value shows each text only if it is non-empty.
        if (strategy.getShowTitle() == 0) {
            ((View)title.getParent()).setVisibility(View.GONE);
        } else {
            if ( !TextUtils.isEmpty(strategy.getSubTitle()) ) {
                subTitle.setText(strategy.getSubTitle());
                subTitle.setVisibility(View.VISIBLE);
            } else {
                subTitle.setVisibility(View.GONE);
            }
            if ( !TextUtils.isEmpty(strategy.getTitle()) ) {
                title.setText(strategy.getTitle());
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
            }
            // Hides the container only when both texts are hidden. For example, title "A" with an
            // empty subtitle leaves the container visible with just the title.
            if (subTitle.getVisibility() == View.GONE && title.getVisibility() == View.GONE) {
                ((View)title.getParent()).setVisibility(View.GONE);
            } else {
                ((View)title.getParent()).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (strategy.getDesigner() != null) {
            v.getContext().startActivity(InfoDesignActivity.getStartIntent(v.getContext(), strategy.getDesignerId()));
        }
    }

    /**
     * Holds only the strategy, not the holder. It does nothing until a strategy has been assigned,
     * and it tags the detail intent with a source_key of "mine_collection".
     */
    public static class StrategyItemClickListener implements View.OnClickListener {

        Strategy strategy;

        @Override
        public void onClick(View v) {
            if ( strategy != null ) {
                Intent intent = StrategyDetailActivity.getStartIntent(v.getContext(), strategy.getId());
                intent.putExtra("source_key", "mine_collection");
                v.getContext().startActivity(intent);
            }
        }

    }

}
