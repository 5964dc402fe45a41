/*
 * Binds a flat list of design-case entries, one per row, each showing a cover image, a title and
 * an info line of style, house type and area. Tapping the image or the row container (R.id.parent,
 * which the layout must define) opens that case's detail screen by id.
 */
package com.evvalio.jiagallery.mine.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import com.selsavex.android.data.entity.showhome.InfoCaseEntity;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designcase.SnapableActivity;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.List;

public class InfoUserCTCaseAdapter extends BaseQuickAdapter<InfoCaseEntity, BaseViewHolder> {

    public InfoUserCTCaseAdapter(@Nullable List<InfoCaseEntity> data) {
        super(R.layout.item_info_user_ct_case, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoCaseEntity data) {

        JiaSimpleDraweeView img = (JiaSimpleDraweeView) helper.getView(R.id.img);
        img.setImageUrl(data.getImageUrl());

        helper.setText(R.id.tv_title, data.getTitle());
        // The info line comes from formatString, so missing fields appear as "未填" rather than
        // "null".
        helper.setText(R.id.tv_info, formatString(data));

        img.setOnClickListener(new goDetailClickListener(mContext, data));
        helper.getView(R.id.parent).setOnClickListener(new goDetailClickListener(mContext, data));

    }

    /**
     * StringBuffer.append writes "null" for a null String, and the replace swaps each one. Style
     * null, type "B" and area "80" give "未填 | B | 80".
     */
    private String formatString(InfoCaseEntity item) {
        StringBuffer info = new StringBuffer();
        String style = item.getHouseStyle();
        String type = item.getHouseType();
        String area = item.getArea();
        info.append(style).append(" | ").append(type).append(" | ").append(area);
        String text = info.toString();
        text = text.replace("null", "未填");
        return text;

    }

    /**
     * Each row gets its own listener holding its entry, so a tap opens that row's case even after
     * the data list changes.
     */
    class goDetailClickListener implements View.OnClickListener {

        private InfoCaseEntity mItem;
        private Context mContext;

        public goDetailClickListener(Context context, InfoCaseEntity item) {
            mContext = context;
            mItem = item;
        }

        @Override
        public void onClick(View v) {

            // The id is made into a String by concatenation before being passed to the case detail
            // screen.
            Intent detailIntent = SnapableActivity.getStarIntent(mContext, "" + mItem.getId(), 0);
            mContext.startActivity(detailIntent);
        }
    }
}
