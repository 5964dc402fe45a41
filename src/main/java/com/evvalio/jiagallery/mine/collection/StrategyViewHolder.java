/*
 * Binds one collected strategy into a card row with its cover image, an optional designer portrait
 * and name, a view count with an icon, and a title block. The constructor wires two click targets.
 * The whole row goes to a StrategyItemClickListener, which opens the strategy. The portrait's
 * parent container opens the designer page. Each bind stores the strategy both here and in that
 * listener, so both clicks act on the item currently shown.
 */
package com.evvalio.jiagallery.mine.collection;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selsavex.android.data.entity.strategy.Strategy;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.designer.DesignerActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

class StrategyViewHolder extends BaseCollectionViewHolder<Strategy> implements View.OnClickListener {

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

        Drawable drawable;
        // The getColorStateList overload that takes a Theme exists only from API 23 (M), so older
        // devices use the one-argument form. Both branches build the same white font-glyph icon at
        // the text_size_14 dimension.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            drawable = new TypefaceDrawable(new TypefaceIcon(itemView.getResources().getColorStateList(R.color.icon_white),
                    "\ue637", itemView.getResources().getDimension(R.dimen.text_size_14)));
        }else {
            drawable = new TypefaceDrawable(new TypefaceIcon(itemView.getResources().getColorStateList(R.color.icon_white,
                    itemView.getContext().getTheme()),
                    "\ue637", itemView.getResources().getDimension(R.dimen.text_size_14)));
        }
        // Puts the icon to the left of the count text, sized by its intrinsic bounds.
        viewCount.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        listener = new StrategyItemClickListener();
        itemView.setOnClickListener(listener);
    }

    @Override
    public void onBindViewHolder(Strategy strategy, int position) {
        this.strategy = strategy;
        coverImage.setImageUrl(strategy.getImage().getUrl());

        // Holders are recycled, so both branches set visibility explicitly. Otherwise a row
        // without a designer would keep the previous row's portrait.
        if(strategy.getDesigner() != null){
            ((View)designerPortrait.getParent()).setVisibility(View.VISIBLE);
            designerName.setText(strategy.getDesigner().getAccountName());
            if(!TextUtils.isEmpty(strategy.getDesigner().getPhoto())){
                designerPortrait.setImageUrl(strategy.getDesigner().getPhoto());
            }else{
                designerPortrait.setImageUrl(String.format("res:///%d", R.drawable.icon_user));
            }
        }else{
            ((View)designerPortrait.getParent()).setVisibility(View.GONE);
        }
        // Keeps the row click in step with this bind, so a recycled row opens its current
        // strategy.
        listener.strategy = strategy;
        viewCount.setText(Util.getViewCounts(strategy.getViewCount()));

        // A showTitle of 0 hides the whole title block. Otherwise the title and subtitle each show
        // only when non-empty. For example, an empty title and an empty subtitle end up hiding the
        // block below.
        if(strategy.getShowTitle() == 0){
            ((View)title.getParent()).setVisibility(View.GONE);
        }else{
            if(!TextUtils.isEmpty(strategy.getSubTitle())){
                subTitle.setText(strategy.getSubTitle());
                subTitle.setVisibility(View.VISIBLE);
            }else{
                subTitle.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(strategy.getTitle())){
                title.setText(strategy.getTitle());
                title.setVisibility(View.VISIBLE);
            }else{
                title.setVisibility(View.GONE);
            }

            // Reads back the visibilities just set, so the parent is hidden only when neither line
            // has text.
            if(subTitle.getVisibility() == View.GONE && title.getVisibility() == View.GONE){
                ((View)title.getParent()).setVisibility(View.GONE);
            }else{
                ((View)title.getParent()).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Opens the designer page only when a designer object is present. The id passed comes from
        // the strategy's own getDesignerId, not from that object.
        if(strategy.getDesigner() != null){
            v.getContext().startActivity(DesignerActivity.getStartIntent(v.getContext(), strategy.getDesignerId()));
        }
    }
}
