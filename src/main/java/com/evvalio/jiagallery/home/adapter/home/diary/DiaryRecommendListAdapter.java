/*
 * Fills a list-style adapter with recommended decoration diaries, each row showing a wide cover,
 * the title and the browse count. Tapping a row opens the diary list for that recommendation. Rows
 * are recycled through a cached holder, and the bound item is kept under a separate tag key that
 * the click listener reads.
 */
package com.evvalio.jiagallery.home.adapter.home.diary;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavex.android.data.entity.home.bean.DiaryRecommend;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.AbsAdapter;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.decorationdiary.diarylist.DiaryListActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.List;

public class DiaryRecommendListAdapter extends AbsAdapter<DiaryRecommend> {
    /**
     * This is a width-to-height ratio. For example, a 160px height gives (int)(160 × 1.76) = 281px
     * width.
     */
    public static float ITEM_ASPECT_RATIO = 1.76f;

    private int width;
    private int height;

    public DiaryRecommendListAdapter(Context context, List<DiaryRecommend> data) {
        super(context, data);
        // The cover request height comes from padding_80, and the width is derived from the ratio.
        // Both are fixed at construction time.
        height = (int) context.getResources().getDimension(R.dimen.padding_80);
        width = (int) (height * ITEM_ASPECT_RATIO);

    }

    /**
     * With this constructor, width and height stay 0, and those are the sizes passed to
     * setImageUrl.
     */
    public DiaryRecommendListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;
        final ViewHolder holder;
        // Inflation, the view lookups and the view-count icon are done once per new row. A
        // recycled row takes its holder back from the plain tag.
        if (convertView == null) {
            holder = new ViewHolder();
            row = LayoutInflater.from(context).inflate(R.layout.diary_list_recommend_item_layout, parent, false);
            holder.rowImage = (JiaSimpleDraweeView) row.findViewById(R.id.rowImage);
            holder.title = (TextView) row.findViewById(R.id.rowName);
            holder.subTitle = (TextView) row.findViewById(R.id.rowSubName);
            holder.viewCounts = (TextView) row.findViewById(R.id.viewCount);
            float size = row.getResources().getDimension(R.dimen.text_size_14);
            ColorStateList colorStateList = row.getResources().getColorStateList(R.color.icon_999999);
            TypefaceIcon icon = new TypefaceIcon(colorStateList, "\ue637", size);
            TypefaceDrawable typefaceDrawable = new TypefaceDrawable(icon);
            holder.viewCounts.setCompoundDrawablesWithIntrinsicBounds(typefaceDrawable, null, null, null);
            row.setTag(holder);
        } else {
            row = convertView;
            holder = (ViewHolder) row.getTag();
        }
        DiaryRecommend item = list.get(position);
        holder.rowImage.setImageUrl(item.getCoverImage().getUrl(), width, height);
        // The current item goes under object_tag on every bind, so a reused row's listener always
        // opens the diary shown now.
        row.setTag(R.id.object_tag, item);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiaryRecommend recommend = (DiaryRecommend) v.getTag(R.id.object_tag);
                // The recommendation id is the only extra passed. No source key is added here.
                Intent intent = DiaryListActivity.getStartIntent(v.getContext(), recommend.getId());
                v.getContext().startActivity(intent);

            }
        });
        holder.title.setText(item.getTitle());
        // The browse count, not a page-view field, is shown through Util.getViewCounts.
        holder.viewCounts.setText(Util.getViewCounts(item.getBrowseCount()));
        return row;
    }

    private static class ViewHolder {
        JiaSimpleDraweeView rowImage;
        TextView title;
        TextView subTitle;
        TextView viewCounts;
    }
}
