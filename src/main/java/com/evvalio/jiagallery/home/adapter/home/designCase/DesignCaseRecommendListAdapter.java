/*
 * Fills a list-style adapter with recommended design cases, one row per case, showing its cover,
 * title and view count. Tapping a row opens the case's snap viewer. Rows are recycled: the view
 * lookups are cached in a holder tag, and the bound case is stored under a separate tag key so the
 * click listener always reads the current item.
 */
package com.evvalio.jiagallery.home.adapter.home.designCase;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.android.data.entity.designcase.detail.DesignCase;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.AbsAdapter;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.designcase.SnapableActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.List;

public class DesignCaseRecommendListAdapter extends AbsAdapter<DesignCase> {
    /**
     * This is read only in the constructor, so changing it later affects only adapters built
     * afterwards. With 1.0 the image request is square.
     */
    public static float ITEM_ASPECT_RATIO = 1.0f;

    private final int width;
    private final int height;

    public DesignCaseRecommendListAdapter(Context context, List<DesignCase> data) {
        super(context, data);
        // The height comes from the padding_80 dimension, and the width is derived from it. For
        // example, 160px × 1.0 gives a width of 160px.
        height = (int) context.getResources().getDimension(R.dimen.padding_80);
        width = (int) (height * ITEM_ASPECT_RATIO);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;
        final ViewHolder holder;
        // The inflate, the view lookups and the eye-style icon setup happen only for new rows. A
        // recycled row reuses its holder and its left drawable.
        if (convertView == null) {
            holder = new ViewHolder();
            row = LayoutInflater.from(context).inflate(R.layout.list_recommend_item_layout, parent, false);
            holder.rowImage = (JiaSimpleDraweeView) row.findViewById(R.id.rowImage);
            holder.title = (TextView) row.findViewById(R.id.rowName);
            holder.subTitle = (TextView) row.findViewById(R.id.rowSubName);
            holder.viewCounts = (TextView) row.findViewById(R.id.viewCount);
            float size = row.getResources().getDimension(R.dimen.text_size_14);
            ColorStateList colorStateList = row.getResources().getColorStateList(R.color.icon_999999);
            // A font glyph, sized to text_size_14 and tinted with icon_999999, is drawn to the
            // left of the view count.
            TypefaceIcon icon = new TypefaceIcon(colorStateList, "\ue637", size);
            TypefaceDrawable typefaceDrawable = new TypefaceDrawable(icon);
            holder.viewCounts.setCompoundDrawablesWithIntrinsicBounds(typefaceDrawable, null, null, null);
            row.setTag(holder);
        } else {
            row = convertView;
            holder = (ViewHolder) row.getTag();
        }
        DesignCase item = list.get(position);
        holder.rowImage.setImageUrl(item.getCoverImage().getUrl(), width, height);
        // The item is re-tagged on each bind so that a recycled row's listener opens the case now
        // shown, not the one bound when the row was created.
        row.setTag(R.id.object_tag, item);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DesignCase designCase = (DesignCase) v.getTag(R.id.object_tag);
                // The viewer opens at index 0, with the source key marked as "recommend_case".
                Intent intent = SnapableActivity.getStarIntent(v.getContext(), designCase.getId(), 0);
                intent.putExtra("source_key", "recommend_case");
                v.getContext().startActivity(intent);

            }
        });
        holder.title.setText(item.getTitle());
        // The raw page-view count is formatted by Util.getViewCounts before display.
        holder.viewCounts.setText(Util.getViewCounts(item.getPageView()));
        return row;
    }

    /**
     * This holder caches the findViewById results and is stored as the row's plain tag.
     */
    private static class ViewHolder {
        JiaSimpleDraweeView rowImage;
        TextView title;
        TextView subTitle;
        TextView viewCounts;
    }
}
