/*
 * Field-only holder grouping a strategy row's root view, cover image, view count, title texts and
 * click listener.
 */
package com.evvalio.jiagallery.strategy;

import android.view.View;
import android.widget.TextView;

import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

class StrategyRecommandItemView {

    View view;
    JiaSimpleDraweeView coverImage;
    TextView viewCount;
    TextView title;
    TextView subTitle;
    StrategyItemClickListener listener;

}
