/*
 * Binds strategy items showing a content image, the author's avatar and name, a designer badge
 * when identity is 1, a title and subtitle, and a follow button. Tapping the card or the content
 * image passes the item's content URL to UrlManager. Tapping the name or avatar opens a designer
 * page or a user page, depending on identity. The follow button posts an event tagged with a hash
 * of the parent label ID from setLabelId, then flips the item's follow flag and restyles the
 * button at once.
 */
package com.evvalio.jiagallery.home.fragment.decoration.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.common.util.HashCodeUtil;
import com.selsavex.android.data.entity.new_strategy.StrategyLabel;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.UrlManager;
import com.evvalio.jiagallery.home.events.EventDecorationProcessAttention;
import com.evvalio.jiagallery.login2.LoginStatus;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.mine.InfoUserActivity;
import com.evvalio.jiagallery.tags.JiaTagDraweeView;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DecorationProcessAdapter extends BaseQuickAdapter<StrategyLabel, BaseViewHolder> {

    public DecorationProcessAdapter(@Nullable List<StrategyLabel> data) {
        super(R.layout.item_decorationprocess_list, data);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final StrategyLabel label) {
        JiaTagDraweeView img_content = baseViewHolder.getView(R.id.img_content);
        img_content.setImageUrl(label.getImageUrl());
        JiaSimpleDraweeView img_head = baseViewHolder.getView(R.id.img_head);
        img_head.setImageUrl(label.getUserPhoto());
        if (label.getIdentity() == 1) {
            baseViewHolder.setVisible(R.id.img_is_design, true);
        } else {
            baseViewHolder.setVisible(R.id.img_is_design, false);
        }

        baseViewHolder.setText(R.id.tv_name, label.getUserName());
        // The button style comes from the item's stored flag, so a flag flipped by a tap earlier
        // survives rebinding.
        hasAttantion(baseViewHolder, label.getHasFollow());
        //专辑标题
        baseViewHolder.setText(R.id.txt_title, label.getTitle());
        //专辑描述
        baseViewHolder.setText(R.id.tv_sub_title, label.getSubTitle());
        // Both the whole card and the content image send the same content URL.
        baseViewHolder.getView(R.id.relative_layout).setOnClickListener(new MyClick(label.getContentUrl()));
        img_content.setOnClickListener(new MyClick(label.getContentUrl()));
        baseViewHolder.getView(R.id.ly_follow_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No event is posted and the flag is left unchanged when the author has no user ID
                // or when loginStatus returns false.
                if (TextUtils.isEmpty(label.getUserId())) {
                    return;
                }
                if (!LoginStatus.loginStatus(mContext)) {
                    return;
                }
                EventDecorationProcessAttention eventFollow = new EventDecorationProcessAttention();
                //请求接口
                eventFollow.setHasdCode(HashCodeUtil.hashCode(mParentLabelId));
                eventFollow.setLabel(label);
                EventBus.getDefault().post(eventFollow);
                // The flag flips right after posting and without waiting for a reply, so the
                // button changes as soon as it is tapped.
                label.setHasFollow(!label.getHasFollow());
                hasAttantion(baseViewHolder, label.getHasFollow());
            }
        });

        baseViewHolder.getView(R.id.tv_name).setOnClickListener(new GoUserClick(label));
        img_head.setOnClickListener(new GoUserClick(label));

    }

    /**
     * Parent label ID, read only when the follow button is tapped.
     */
    private String mParentLabelId;

    public void setLabelId(String hasdCode) {
        this.mParentLabelId = hasdCode;
    }

    /**
     * Styles the follow button: true gives the grey background, followed icon, followed wording
     * and grey text, and false gives the orange background, follow icon, follow wording and orange
     * text.
     */
    private void hasAttantion(BaseViewHolder holder, boolean value) {
        if (value) {
            holder.setBackgroundRes(R.id.ly_follow_status, R.drawable.shape_cdcdcd_rectangle_50);
            holder.setImageResource(R.id.img_follow_status, R.drawable.icon_followed);
            holder.setText(R.id.tv_follow_status, "已关注");
            holder.setTextColor(R.id.tv_follow_status, mContext.getResources().getColor(R.color.color_666666));
        } else {
            holder.setBackgroundRes(R.id.ly_follow_status, R.drawable.shape_ff7300_rectangle_50);
            holder.setImageResource(R.id.img_follow_status, R.drawable.icon_follow);
            holder.setText(R.id.tv_follow_status, "关注");
            holder.setTextColor(R.id.tv_follow_status, mContext.getResources().getColor(R.color.color_ff7300));
        }
    }

    class MyClick implements View.OnClickListener {
        private String mUrl;

        MyClick(String url) {
            this.mUrl = url;
        }

        @Override
        public void onClick(View v) {
            // The view's own context is used here, unlike the other listeners, which use the
            // adapter's mContext.
            UrlManager.SwitchOption(v.getContext(), mUrl);
        }
    }

    class GoUserClick implements View.OnClickListener {
        StrategyLabel label;

        GoUserClick(StrategyLabel label) {
            this.label = label;
        }

        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(label.getUserId())) {
                return;
            }
            // Identity 1 opens the designer page with the user ID parsed as an Integer, so such
            // IDs must be numeric or Integer.valueOf throws; any other identity opens the user
            // page with the ID, photo and name.
            if (label.getIdentity() == 1) {
                mContext.startActivity(InfoDesignActivity.getStartIntent(mContext, Integer.valueOf(label.getUserId())));
            } else {
                mContext.startActivity(InfoUserActivity.getStartIntent(mContext, label.getUserId(), label.getUserPhoto(), label.getUserName()));
            }
        }
    }
}
