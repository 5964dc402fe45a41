/*
 * Binds StrategyTag items into card rows that show a cover image, title, subtitle and an article
 * count. The constructor derives a half-screen card width from the display width and two dimension
 * resources. Each bind picks one of two local drawable URIs by title, then fixes the cover's
 * aspect ratio and scale type.
 */
package com.evvalio.jiagallery.home.fragment.strategy;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.new_strategy.StrategyTag;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class StrategyTagAdapter extends BaseRecyclerAdapter<StrategyTag, StrategyTagAdapter.StrategyTagViewHolder> {
    private final int mItemWidth;


    public StrategyTagAdapter(Context context) {
        super(context);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        float padding = context.getResources().getDimension(R.dimen.padding_12) * 2.0f;
        float space = context.getResources().getDimension(R.dimen.padding_10);
        // The cast applies to the whole float difference before the integer halving. For example,
        // with width 1080, padding_12 at 36 px and padding_10 at 30 px, this gives (1080 − 72 −
        // 30) = 978, then 489.
        mItemWidth = (int) (width - padding - space) / 2;
    }


    @Override
    public StrategyTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StrategyTagViewHolder(mInflater.inflate(R.layout.layout_card_view, parent, false));
    }

    @Override
    public void onBindViewHolder(StrategyTagViewHolder holder, int position) {
        final StrategyTag label = getItem(position);
        final String title=label.getTitle();
        // One fixed title gets its own drawable and every other title gets the shared one. A null
        // title would throw here.
        if(title.equals("空间研究所"))
        {
            holder.coverImage.setImageUrl("res:///2131231418");
        }
        else
        {
            holder.coverImage.setImageUrl("res:///2131231426");
        }
        // These are set on every bind, so a recycled view cannot carry over a different ratio or
        // scale type.
        holder.coverImage.setAspectRatio(1.4264f);
        holder.coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        holder.rowName.setText(title);
        holder.rowDes.setText(label.getSubTitle());
        // %d requires getStrategyCount to return an integer type. Otherwise String.format throws
        // at bind time.
        holder.viewCount.setText(String.format("%d篇攻略",label.getStrategyCount()));

    }


    static class StrategyTagViewHolder extends RecyclerView.ViewHolder {

        JiaSimpleDraweeView coverImage;
        TextView rowName;
        TextView rowDes;
        TextView viewCount;


        public StrategyTagViewHolder(View itemView) {
            super(itemView);
            coverImage= (JiaSimpleDraweeView)itemView.findViewById(R.id.label_image);
            rowName=(TextView)itemView.findViewById(R.id.label_name);
            rowDes=(TextView)itemView.findViewById(R.id.label_des);
            viewCount=(TextView)itemView.findViewById(R.id.label_article_count);

        }
    }
}
