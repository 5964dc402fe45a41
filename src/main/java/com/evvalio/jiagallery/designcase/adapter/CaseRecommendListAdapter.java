/*
 * Shows a list of recommended design cases, each row with a square cover thumbnail, a title and a
 * view count, and opens the tapped case in SnapableActivity. Callers replace the whole content
 * through setList, which copies the items into the adapter's own list and redraws every row.
 * RecyclerView then asks onCreateViewHolder and onBindViewHolder for each position.
 */
package com.evvalio.jiagallery.designcase.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.designcase.detail.DesignCase;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designcase.SnapableActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 案例详情末页的相关案例推荐列表，点一项打开那个案例。
 */
public class CaseRecommendListAdapter extends RecyclerView.Adapter<CaseRecommendListAdapter.Holder> {

    private final Context mContext;
    /**
     * Owned by the adapter. setList copies into it rather than keeping the caller's list, so later
     * changes to that list do not reach the rows until setList runs again.
     */
    private final List<DesignCase> mList = new ArrayList<>();
    /**
     * Cover thumbnails are requested at this pixel size for both width and height. It is read once
     * from the padding_80 dimension.
     */
    private final int mImageSize;

    public CaseRecommendListAdapter(Context context) {
        mContext = context;
        mImageSize = (int) context.getResources().getDimension(R.dimen.padding_80);
    }

    public void setList(List<DesignCase> list) {
        mList.clear();
        // A null list leaves the adapter empty instead of failing.
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(mContext).inflate(R.layout.list_recommend_item_layout, parent, false);
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The item is final so the click listener keeps the case that was bound at this position.
        final DesignCase item = mList.get(position);
        // Rows whose case has no cover image skip the picture request.
        if (item.getCoverImage() != null) {
            holder.rowImage.setImageUrl(item.getCoverImage().getUrl(), mImageSize, mImageSize);
        }
        holder.title.setText(item.getTitle());
        holder.viewCounts.setText(Util.getViewCounts(item.getPageView()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the case at picture index 0 and tags the intent with source_key set to
                // recommend_case.
                Intent intent = SnapableActivity.getStarIntent(v.getContext(), item.getId(), 0);
                intent.putExtra("source_key", "recommend_case");
                v.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final JiaSimpleDraweeView rowImage;
        final TextView title;
        final TextView viewCounts;

        Holder(View row) {
            super(row);
            rowImage = (JiaSimpleDraweeView) row.findViewById(R.id.rowImage);
            title = (TextView) row.findViewById(R.id.rowName);
            viewCounts = (TextView) row.findViewById(R.id.viewCount);
        }
    }
}
