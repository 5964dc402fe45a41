/*
 * Binds magazine records to list rows and leaves positions past the records to the base progress
 * adapter. getItemViewType tells the two apart, and onCreateViewHolder and onBindViewHolder handle
 * only the magazine type themselves, passing anything else to the base class.
 */
package com.evvalio.jiagallery.magazine;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.magazine.MagazineBean;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.adapter.base.BaseProgressAdapter;
import com.evvalio.jiagallery.utils.DateFormatUtil;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class MagazineListAdapter extends BaseProgressAdapter<MagazineBean> {

    /**
     * View type for record rows; any other type is created and bound by the base class.
     */
    private static final int MAGAZINE_VIEW_TYPE = 15002;

    public MagazineListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the records are extra rows handled by the base class.
        if (position >= mList.size()) {
            return 15001;
        }
        return MAGAZINE_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == MAGAZINE_VIEW_TYPE) {
            return new MagazineViewHolder(mInflater.inflate(R.layout.list_row_magazine_item_layout, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == MAGAZINE_VIEW_TYPE) {
            MagazineViewHolder viewHolder = (MagazineViewHolder) holder;
            MagazineBean bean = mList.get(position);
            viewHolder.imageView.setImageUrl(bean.getCoverImageUrl());
            // Visibility is set on every bind because holders are recycled across rows; a missing
            // title is removed with GONE, while a missing subtitle is only hidden with INVISIBLE
            // and keeps its space.
            if (!TextUtils.isEmpty(bean.getTitle())) {
                viewHolder.title.setVisibility(View.VISIBLE);
                viewHolder.title.setText(Html.fromHtml(bean.getTitle()));
            } else {
                viewHolder.title.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.getSubTitle())) {
                viewHolder.subTitle.setVisibility(View.VISIBLE);
                viewHolder.subTitle.setText(Html.fromHtml(bean.getSubTitle()));
            } else {
                viewHolder.subTitle.setVisibility(View.INVISIBLE);
            }
            String period;
            // Volume numbers below ten get a leading zero: 7 becomes "Vol · 07", while 12 stays
            // "Vol · 12".
            if (bean.getVolNum() > 9) {
                period = String.valueOf(bean.getVolNum());
            } else {
                period = String.format("0%d", bean.getVolNum());
            }
            viewHolder.period.setText(String.format("Vol · %s", period));
            // Deploy date shown in the short pattern.
            viewHolder.date.setText(DateFormatUtil.formatDateTime(bean.getDeployDate(), DateFormatUtil.SHORT_TIME_PATTERN));
        } else {
            super.onBindViewHolder(holder, position);
        }

    }

    /**
     * Holds the row's views so each is looked up once per inflated row.
     */
    static class MagazineViewHolder extends RecyclerView.ViewHolder {

        JiaSimpleDraweeView imageView;
        TextView subTitle;
        TextView title;
        TextView period;
        TextView date;

        public MagazineViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.magazine_image);
            title = itemView.findViewById(R.id.title);
            subTitle = itemView.findViewById(R.id.sub_title);
            period = itemView.findViewById(R.id.period_text);
            date = itemView.findViewById(R.id.date_text);
        }
    }
}
