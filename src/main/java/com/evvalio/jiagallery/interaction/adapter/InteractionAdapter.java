/*
 * Binds each InteractionBean to one row of an interaction list, and the mode set through setType
 * picks the row's form: mode 0 shows a comment or a reply, mode 1 shows like counts, and any other
 * value shows a favorite notice. convert reads mType each time it binds a row, so setType rebinds
 * every row to switch all of them at once. Each call sets the visibility of the views its branch
 * uses, because rows are reused for other items and would otherwise keep state from a previous
 * bind.
 */
package com.evvalio.jiagallery.interaction.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.interaction.beans.InteractionBean;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.List;

public class InteractionAdapter extends BaseQuickAdapter<InteractionBean, BaseViewHolder> {
    private boolean mIsDesign;

    public InteractionAdapter(List<InteractionBean> data) {
        super(R.layout.layout_interaction_commened_item, data);
    }

    public void setIsDesign(boolean isDesign) {
        mIsDesign = isDesign;
    }

    @Override
    protected void convert(BaseViewHolder helper, final InteractionBean item) {
        helper.setText(R.id.tv_from_name, item.getUserName());
        helper.setText(R.id.tv_time, item.getCreateDateStr());
        LinearLayout ly_2 = helper.getView(R.id.ly_type_2);
        LinearLayout ly_13 = helper.getView(R.id.ly_type_13);
        // Every row starts with the comment/favorite container shown and the like container
        // hidden, and mode 1 swaps them.
        ly_2.setVisibility(View.GONE);
        ly_13.setVisibility(View.VISIBLE);

        if (mType == 0) {
            helper.setVisible(R.id.tv_reply, true);
            String type = switchEntityType(item.getEntityType());

            helper.setText(R.id.tv_type, String.format("评论了您的%s", type));
            helper.setText(R.id.tv_content_title, item.getTitle());
            // Concatenating with "" turns a null content into the text "null" rather than passing
            // null to setText.
            helper.setText(R.id.tv_content, "" + item.getContent());
            helper.setVisible(R.id.tv_content, true);
            if (item.getParentCommentContent() == null || "".equals(item.getParentCommentContent())) {
                helper.setGone(R.id.tv_centent_parent, false);
                helper.setBackgroundColor(R.id.rl_2, Color.WHITE);
                helper.setBackgroundColor(R.id.linear_layout3, 0XFFF3F3F3);
            } else {
                helper.setVisible(R.id.tv_centent_parent, true);
                helper.setText(R.id.tv_centent_parent, item.getParentCommentContent());
                helper.setText(R.id.tv_type, "回复了您的评论");
                helper.setBackgroundColor(R.id.rl_2, 0XFFF3F3F3);
                helper.setBackgroundColor(R.id.linear_layout3, Color.WHITE);
            }
        } else if (mType == 1) {
            ly_13.setVisibility(View.GONE);
            ly_2.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_content_title, item.getTitle());
            helper.setVisible(R.id.tv_reply, false);
            helper.setVisible(R.id.tv_content, false);
            helper.setGone(R.id.tv_centent_parent, false);
            // With voteNew 0 and a total of 12, only the subtitle "共12赞" is shown and the title is
            // hidden. With voteNew 3, the title reads "该内容新增3个赞" and the subtitle "/共12赞", and the
            // slash joins the two texts.
            if (item.getVoteNew() == 0) {
                helper.setText(R.id.tv_dian_zan_subtitle, String.format("共%d赞", item.getVoteTotal()));
                helper.setGone(R.id.tv_dian_zan_title, false);
            } else {
                helper.setText(R.id.tv_dian_zan_title, String.format("该内容新增%d个赞", item.getVoteNew()));
                helper.setText(R.id.tv_dian_zan_subtitle, String.format("/共%d赞", item.getVoteTotal()));
                helper.setVisible(R.id.tv_dian_zan_title, true);
            }
        } else{
            helper.setText(R.id.tv_type, String.format("收藏了您的%s", switchEntityType(item.getEntityType())));
            helper.setVisible(R.id.tv_reply, false);
            helper.setText(R.id.tv_content_title, item.getTitle());
            helper.setGone(R.id.tv_content, false);
            helper.setGone(R.id.tv_centent_parent, false);
        }

        // Only an identity of exactly "1" shows the designer badge, while null or any other value
        // hides it.
        if ("1".equals(item.getIdentity())) {
            helper.setVisible(R.id.img_is_design, true);
        } else {
            helper.setVisible(R.id.img_is_design, false);
        }
        JiaSimpleDraweeView  userIcon = (JiaSimpleDraweeView) helper.getView(R.id.img_user_head);
        userIcon.setImageUrl(item.getPhotoUrl());
        JiaSimpleDraweeView  headImg = (JiaSimpleDraweeView) helper.getView(R.id.img_content);
        if (item.getImageUrl() != null) {
            headImg.setImageUrl(Util.getAvatarUrl(item.getImageUrl()));
        }
        // Registers the reply button as a child-click target, so taps on it reach the adapter's
        // child-click listener rather than the row click.
        helper.addOnClickListener(R.id.tv_reply);
    }

    /**
     * Defaults to 0, so rows render in comment mode until setType is called.
     */
    private int mType;

    /**
     * notifyDataSetChanged is needed because changing the mode changes the layout of every
     * already-bound row.
     */
    public void setType(int type) {
        mType = type;
        notifyDataSetChanged();
    }

    /**
     * Codes 1, 4 and 15 have their own labels, so 4 returns "攻略". Every other code, including 0,
     * falls through to "晒家".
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
