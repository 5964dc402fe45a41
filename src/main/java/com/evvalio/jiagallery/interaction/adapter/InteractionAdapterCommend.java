/*
 * Binds each InteractionBean to a row that reports a comment on the user's content or a reply to
 * the user's comment. The entity type code picks the noun in the heading. A non-empty parent
 * comment switches the heading to a reply notice and shows the quoted parent text. Each bind also
 * sets the user avatar, the designer badge and the content image, and registers the reply button
 * for child clicks.
 */
package com.evvalio.jiagallery.interaction.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.interaction.beans.InteractionBean;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.List;

public class InteractionAdapterCommend extends BaseQuickAdapter<InteractionBean, BaseViewHolder> {
    private boolean mIsDesign;

    public InteractionAdapterCommend(List<InteractionBean> data) {
        super(R.layout.item_layout_interaction_1_commened, data);
    }

    public void setIsDesign(boolean isDesign) {
        mIsDesign = isDesign;
    }

    @Override
    protected void convert(BaseViewHolder helper, final InteractionBean item) {
        helper.setText(R.id.tv_from_name, item.getUserName());
        helper.setText(R.id.tv_time, item.getCreateDateStr());
        LinearLayout ly_13 = helper.getView(R.id.ly_type_13);
        ly_13.setVisibility(View.VISIBLE);
        helper.setVisible(R.id.tv_reply, true);
        String type = switchEntityType(item.getEntityType());

        helper.setText(R.id.tv_type, String.format("评论了您的%s", type));
        helper.setText(R.id.tv_content_title, item.getTitle());
        // Concatenating with "" shows a null content as the text "null" instead of passing null.
        helper.setText(R.id.tv_content, "" + item.getContent());
        helper.setVisible(R.id.tv_content, true);

        // Null and empty parent content are treated alike, and both hide the parent line.
        if (item.getParentCommentContent() == null || "".equals(item.getParentCommentContent())) {
            helper.setGone(R.id.tv_centent_parent, false);
        } else {
            helper.setVisible(R.id.tv_centent_parent, true);
            helper.setText(R.id.tv_centent_parent, item.getParentCommentContent());
            helper.setText(R.id.tv_type, "回复了您的评论");
        }
        // The badge is shown only for an identity of exactly "1", and set in both branches so a
        // reused row cannot keep it.
        if ("1".equals(item.getIdentity())) {
            helper.setVisible(R.id.img_is_design, true);
        } else {
            helper.setVisible(R.id.img_is_design, false);
        }
        JiaSimpleDraweeView userIcon = (JiaSimpleDraweeView) helper.getView(R.id.img_user_head);
        userIcon.setImageUrl(item.getPhotoUrl());
        JiaSimpleDraweeView headImg = (JiaSimpleDraweeView) helper.getView(R.id.img_content);
        if (item.getImageUrl() != null) {
            headImg.setImageUrl(Util.getAvatarUrl(item.getImageUrl()));
        }
        helper.addOnClickListener(R.id.tv_reply);
    }

    private int mType;

    /**
     * Rebinds every row through notifyDataSetChanged.
     */
    public void setType(int type) {
        mType = type;
        notifyDataSetChanged();
    }

    /**
     * Maps 1, 4 and 15 to their labels, and every other code returns "晒家".
     */
    public String switchEntityType(int type) {
        switch (type) {
            case 1:
                return "方案";
            case 4:
                return "攻略";
            case 15:
                return "入住日记";
            default:
                break;
        }
        return "晒家";
    }
}
