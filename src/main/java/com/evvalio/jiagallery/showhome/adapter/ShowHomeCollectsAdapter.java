/*
 * Binds a two-column grid of show-home posts, each with a cover image, text, an image-count badge
 * and a status line that depends on the post's review state and on whether the current user is a
 * designer. onCreateViewHolder inflates owner_content for the single view type. The holder caches
 * its views and a square cell size taken from the screen width. onBindViewHolder then fills those
 * views from one OwnerItem per position, and tapping a card opens the detail screen for that
 * item's id.
 */
package com.evvalio.jiagallery.showhome.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selsavex.android.data.entity.showhome.OwnerItem;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.mine.collection.BaseCollectionAdapter;
import com.evvalio.jiagallery.mine.collection.viewholder.base.BaseCollectionViewHolder;
import com.evvalio.jiagallery.showhome.UserShowHomeDetailActivity;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class ShowHomeCollectsAdapter extends BaseCollectionAdapter<OwnerItem> {

    @Override
    public BaseCollectionViewHolder<OwnerItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShowHomeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.owner_content, parent, false));
    }

    /**
     * Every row reports view type 0, so all rows share the one holder class created above.
     */
    @Override
    protected int onGetItemViewType(OwnerItem data, int position) {
        return 0;
    }

    class ShowHomeViewHolder extends BaseCollectionViewHolder<OwnerItem> {

        JiaSimpleDraweeView draweeView;

        TextView tvContent;

        TextView tvSupport;

        TextView tvComment;

        TextView tvCount;

        TextView tvMask;

        View viewLay;

        Context context;

        /**
         * Side length in pixels of the square cover, set to half the screen width; it is used both
         * as the image decode size and as the text height when there is no cover.
         */
        int mItemWidth;

        public ShowHomeViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            if (mItemWidth == 0) {
                // With a 1080 px wide screen this gives 540, so every cover is requested at 540 x
                // 540.
                mItemWidth = context.getResources().getDisplayMetrics().widthPixels / 2;
            }
            draweeView = itemView.findViewById(R.id.image_view);
            tvContent = itemView.findViewById(R.id.text1);
            tvSupport = itemView.findViewById(R.id.text2);
            tvComment = itemView.findViewById(R.id.text3);
            tvCount = itemView.findViewById(R.id.tv_count);
            tvMask = itemView.findViewById(R.id.tv_mask);
            viewLay = itemView.findViewById(R.id.image_view_lay);
        }

        @Override
        public void onBindViewHolder(final OwnerItem item, int position) {
            String url = item.getCoverImageUrl();
            draweeView.setImageUrl(url, mItemWidth, mItemWidth);
            // The listener is replaced on every bind so it captures the current item; the id is
            // concatenated onto an empty string because the detail intent takes it as text.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = UserShowHomeDetailActivity.getStartIntent(context, "" + item.getId());
                    context.startActivity(intent);
                }
            });
            tvContent.setText(item.getContent());
            // Without a cover URL the text takes the cover's square slot (up to 20 lines,
            // mItemWidth tall) and the image layout is hidden; with one, the text shrinks to a
            // single wrapping-height line. Both branches set every value so a reused holder does
            // not keep the other layout.
            if (TextUtils.isEmpty(url)) {
                tvContent.setMaxLines(20);
                tvContent.getLayoutParams().height = mItemWidth;
                viewLay.setVisibility(View.GONE);
            } else {
                tvContent.setMaxLines(1);
                tvContent.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                viewLay.setVisibility(View.VISIBLE);
            }

            //设置图片数量
            int count = item.getImageCount();
            // The badge appears only for multi-image posts: a count of 3 shows "3", while 0 or 1
            // hides it.
            if (count > 1) {
                tvCount.setVisibility(View.VISIBLE);
                tvCount.setText(count + "");
            } else {
                tvCount.setVisibility(View.GONE);
            }
            //设置点赞数和评论数
            int checkStatus = item.getCheckStatus();
            // Comment and mask visibility are reset before the switch because the status cases
            // below hide or show them and holders are reused.
            tvComment.setVisibility(View.VISIBLE);
            tvMask.setVisibility(View.GONE);
            TypefaceDrawable supportDrawable = new TypefaceDrawable(new TypefaceIcon(ContextCompat.getColorStateList(context, R.color.gray_99_99), "\ue838", context.getResources().getDimension(R.dimen.text_size_14)));
            // Status 0 shows the pending label in green with no icon and hides comments; for a
            // designer it stops there, but for anyone else it falls through into case 1, which
            // overwrites the label with the support count and icon while comments stay hidden.
            switch (checkStatus) {
                case 0:
                    tvSupport.setText("审核中");
                    tvSupport.setTextColor(context.getResources().getColor(R.color.green_a2d007));
                    tvSupport.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    tvComment.setVisibility(View.GONE);
                    if (MainApplication.getInstance().isDesigner()) {
                        break;
                    }
                case 1:
                    int likeCount = item.getSupportCount();
                    // Counts are capped for display, so 1500 supports shows as 999.
                    if (likeCount > 999) {
                        likeCount = 999;
                    }
                    tvSupport.setText(likeCount + "");
                    tvSupport.setTextColor(context.getResources().getColor(R.color.gray_99_99));
                    tvSupport.setCompoundDrawablesWithIntrinsicBounds(supportDrawable, null, null, null);
                    break;
                case 2:
                    // Status 2: a designer sees the rejection label in red with comments hidden;
                    // any other user sees the capped support count plus the mask text built from
                    // showhome_down and the item's refuse reason.
                    if (MainApplication.getInstance().isDesigner()) {
                        tvMask.setVisibility(View.GONE);
                        tvSupport.setText("审核未通过");
                        tvSupport.setTextColor(context.getResources().getColor(R.color.red_ff3000));
                        tvSupport.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        tvComment.setVisibility(View.GONE);

                    } else {
                        likeCount = item.getSupportCount();
                        if (likeCount > 999) {
                            likeCount = 999;
                        }
                        tvSupport.setText(likeCount + "");
                        tvSupport.setTextColor(context.getResources().getColor(R.color.gray_99_99));
                        tvSupport.setCompoundDrawablesWithIntrinsicBounds(supportDrawable, null, null, null);
                        tvMask.setVisibility(View.VISIBLE);
                        tvMask.setText(context.getResources().getString(R.string.showhome_down, item.getRefuseReason()));
                    }
                    break;
            }

            // The comment icon and count are set for every status, even when an earlier case hid
            // tvComment, using the same 999 cap.
            TypefaceDrawable commentDrawable = new TypefaceDrawable(new TypefaceIcon(ContextCompat.getColorStateList(context, R.color.gray_99_99), "\ue7d0", context.getResources().getDimension(R.dimen.text_size_14)));
            tvComment.setCompoundDrawablesWithIntrinsicBounds(commentDrawable, null, null, null);
            int comentCount = item.getCommentCount();
            if (comentCount > 999) {
                comentCount = 999;
            }
            tvComment.setText(comentCount + "");
        }
    }
}
