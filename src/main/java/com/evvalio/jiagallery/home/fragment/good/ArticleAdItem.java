/*
 * Holds one product cell of an article row: its root view, cover image and price text, each looked
 * up by id once so that binding does not search again.
 */
package com.evvalio.jiagallery.home.fragment.good;

import android.view.View;
import android.widget.TextView;

import com.evvalio.jiagallery.R;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class ArticleAdItem {

    public final View view;
    public final JiaSimpleDraweeView draweeView;
    public final TextView price;

    public ArticleAdItem(View view) {
        this.view = view;
        draweeView = view.findViewById(R.id.cover_image);
        price = view.findViewById(R.id.price);
    }
}
