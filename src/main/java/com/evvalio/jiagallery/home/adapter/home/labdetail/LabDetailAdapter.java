/*
 * Binds each LableEntity to the item_lable_detail layout in a BaseQuickAdapter list, filling the
 * tagged cover image, the avatar, the title and a name-and-label line. Tapping the card opens
 * SnapableActivity for that item's id, with a source extra added to the intent.
 */
package com.evvalio.jiagallery.home.adapter.home.labdetail;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selsavex.android.data.entity.designcase.detail.Tag;
import com.selsavex.android.data.entity.home.LableEntity;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designcase.SnapableActivity;
import com.evvalio.jiagallery.tags.JiaTagDraweeView;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.List;

public class LabDetailAdapter extends BaseQuickAdapter<LableEntity,BaseViewHolder>{

    public LabDetailAdapter(@Nullable List<LableEntity> data) {
        super(R.layout.item_lable_detail,data);
    }

    @Override
    protected void convert(BaseViewHolder helper,final LableEntity item) {
        final  JiaTagDraweeView jiaTagDraweeView = (JiaTagDraweeView) helper.getView(R.id.cover_image);
        jiaTagDraweeView.setImageUrl(item.getImgUrl());
        // Tags go over as an array only when the list is non-empty; a null or empty list sets
        // null.
        jiaTagDraweeView.setTags(((item.getTags()!=null && item.getTags().size() >0 ? item.getTags().toArray(new Tag[item.getTags().size()]) : null )));
        JiaSimpleDraweeView draweeView = (JiaSimpleDraweeView) helper.getView(R.id.iv_design_case_designer);
        draweeView.setImageUrl(item.getAvatar());
        TextView title = (TextView) helper.getView(R.id.title);
        title.setText(item.getTitle());
        TextView nameAbout = (TextView) helper.getView(R.id.tv_desigh_name);
        // Slashes in the label become bars to match the separator, e.g. user "u1" and label "a/b"
        // give "u1 | a|b".
        nameAbout.setText(item.getUserName()+" | "+item.getLabel().replace("/","|"));

        View cardView = helper.getView(R.id.cardView);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // item is final, so the listener keeps the entity bound on this call; a recycled
                // view gets a new listener on its next bind, replacing the old one.
                Intent intent = SnapableActivity.getStarIntent(mContext, item.getId()+"", 0);
                intent.putExtra("source_key", "case_collection_page");
                mContext.startActivity(intent);
            }
        });
    }
}
