/*
 * Binds a flat list of strategy articles, one per row, in the shared diary/strategy entry layout.
 * The image comes from the article's picture, and the info line shows the subtitle only when one
 * exists. Tapping the image or the row container opens the article's detail screen by id.
 */
package com.evvalio.jiagallery.mine.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.selsavex.android.data.entity.strategy.Strategy;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.strategy.StrategyDetailActivity;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.List;

public class InfoUserCTStrategyAdapter extends BaseQuickAdapter<Strategy, BaseViewHolder> {

    public InfoUserCTStrategyAdapter(@Nullable List<Strategy> data) {
        super(R.layout.item_info_user_ct_diary_and_strategy, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Strategy data) {

        JiaSimpleDraweeView img = (JiaSimpleDraweeView) helper.getView(R.id.img);

        // setImageUrl is called only when a picture exists and its url is non-empty; otherwise the
        // image view is left as it is.
        if (data.getImage() != null) {
            if (!TextUtils.isEmpty(data.getImage().getUrl())) {
                img.setImageUrl(data.getImage().getUrl());
            }
        }

        helper.setText(R.id.tv_title, data.getTitle());
        // TextUtils.isEmpty treats null and "" alike, so both hide the info line.
        if (!TextUtils.isEmpty(data.getSubTitle())) {
            helper.setText(R.id.tv_info, data.getSubTitle());
            helper.setVisible(R.id.tv_info, true);
        } else {
            helper.setVisible(R.id.tv_info, false);
        }
        img.setOnClickListener(new goDetailClickListener(mContext, data));
        // Both targets get separate listener objects for the same entry, so either tap opens the
        // same article.
        helper.getView(R.id.parent).setOnClickListener(new goDetailClickListener(mContext, data));
    }

    class goDetailClickListener implements View.OnClickListener {

        private Strategy mItem;
        private Context mContext;

        public goDetailClickListener(Context context, Strategy item) {
            mContext = context;
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            // The id is passed through Integer.valueOf to get the Integer the detail screen's
            // start intent takes.
            Intent intent = StrategyDetailActivity.getStartIntent(mContext, Integer.valueOf(mItem.getId()));
            mContext.startActivity(intent);
        }
    }
}
