/*
 * Binds each show-home entity into a list row: a cover image shaped by its first picture's aspect
 * ratio, an avatar, a description, a shortened user name, a designer badge and a support counter.
 * Tapping the parent of the support text toggles the entity's supported flag and count in place
 * and refreshes the row's views, then hands the changed entity to the optional ZanListener. The
 * listener therefore always sees the new state. Tapping anywhere else on the row opens the detail
 * screen for the entity's id.
 */
package com.evvalio.jiagallery.showhome.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.showhome.ShowHomeEntity;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.selsavex.tjj.Attachment;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.showhome.NewShowHomeDetailActivity;
import com.evvalio.jiagallery.utils.TextUtil;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.List;

public class ShowHomeSpecialAdapter extends BaseQuickAdapter<ShowHomeEntity, BaseViewHolder> {

    /**
     * Optional callback; while it is null, a tap only changes the entity and the row's views.
     */
    private ZanListener zanListener;

    public void setZanListener(ZanListener zanListener) {
        this.zanListener = zanListener;
    }

    /**
     * Receives the entity after its supported flag and count have already been updated.
     */
    public interface ZanListener {
        void zan(ShowHomeEntity entity);
    }

    public ShowHomeSpecialAdapter(int layoutResId, @Nullable List<ShowHomeEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowHomeEntity entity) {
        JiaSimpleDraweeView cover = (JiaSimpleDraweeView) helper.getView(R.id.cover_image);
        JiaSimpleDraweeView avatar = (JiaSimpleDraweeView) helper.getView(R.id.user_avatar);
        // With a null entity or image list nothing below runs, so this row gets no text, images or
        // click listeners.
        if (entity != null && entity.getImageList() != null) {
            // The cover comes from the first picture in the image list, when there is one.
            Picture picture = entity.getImageList().isEmpty() ? null : entity.getImageList().get(0);
            if (picture != null) {
                cover.setImageUrl(picture.getUrl(), picture.getWidth(), picture.getHeight());
            }
            // Both sides must be positive to avoid dividing by zero; a 800x600 picture gives a
            // ratio of about 1.333.
            if (picture != null && picture.getWidth() > 0 && picture.getHeight() > 0) {
                float Proportion = (float) picture.getWidth() / picture.getHeight();
                cover.setAspectRatio(Proportion);
                cover.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            avatar.setImageUrl(entity.getUserPhoto(), 300, 300);
            TextView descp = (TextView) helper.getView(R.id.descp);
            TextUtil.addEllipsis(descp, 2);
            String desc = entity.getContent();
            helper.setText(R.id.descp, desc);
            if (TextUtils.isEmpty(desc)) {
                helper.setGone(R.id.descp, false);
            } else {
                helper.setVisible(R.id.descp, true);
            }

            String user = entity.getUserName();
            // Names over 8 characters keep their first 8 and gain "...", so a 10-character name
            // shows as 8 characters plus the dots; null or empty names pass through unchanged.
            if (!TextUtils.isEmpty(user) && user.length() > 8) {
                user = user.substring(0, 8) + "...";
            }
            helper.setText(R.id.user_name, user);
            if (entity.isDesigner()) {
                helper.setVisible(R.id.layout_designer, true);
            } else {
                helper.setVisible(R.id.layout_designer, false);
            }

            int count = entity.getSupportCount();
            // 150 shows "99+", 42 shows "42", and zero or a negative count shows empty text.
            if (count > 99) {
                helper.setText(R.id.zan_count, "99+");
            } else {
                helper.setText(R.id.zan_count, count > 0 ? (count + "") : "");
            }
            final TextView tvZan = helper.getView(R.id.tv_zan);
            final TextView zanCount = helper.getView(R.id.zan_count);
            tvZan.setSelected(entity.isHasSupported());
            ((View) (tvZan.getParent())).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the count and flag from the entity at tap time, not at bind time, so
                    // repeated taps keep toggling correctly.
                    int c = entity.getSupportCount();
                    if (entity.isHasSupported()) {
                        // Withdrawing support never takes the count below zero.
                        if (c > 0) {
                            c--;
                        }
                        entity.setHasSupported(false);
                    } else {
                        // The tracking event is sent only when support is added, not when it is
                        // withdrawn.
                        MainApplication.getTracker().trackButton("show_home_topic_support_click", new Attachment()
                                .putObjectId(entity.getId()));
                        c++;
                        entity.setHasSupported(true);
                    }

                    entity.setSupportCount(c);
                    // Unlike binding, no 99+ cap is applied here, so going from 99 to 100 shows
                    // "100" until the row is bound again.
                    zanCount.setText(c > 0 ? (c + "") : "");
                    tvZan.setSelected(entity.isHasSupported());


                    if (zanListener != null) {
                        zanListener.zan(entity);
                    }
                }
            });

            helper.convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = NewShowHomeDetailActivity.getStartIntent(mContext, entity.getId());
                    mContext.startActivity(intent);
                }
            });

        }

    }

}
