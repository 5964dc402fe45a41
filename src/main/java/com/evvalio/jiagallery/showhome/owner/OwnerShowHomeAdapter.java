/*
 * Binds a two-type list of owner show-home entries: type 2 rows show a section key as a title, and
 * type 1 rows show a cover image, content text, an image-count badge and a status line with
 * support and comment counts. The designer flag is read from the application once, in the
 * constructor, and decides how entries under review (status 0) and rejected entries (status 2) are
 * shown. The item width is half the screen width, computed on the first bind and reused for the
 * image size and for the height of text-only cells. A nested load-more view supplies the footer
 * layout and its state view ids.
 */
package com.evvalio.jiagallery.showhome.owner;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selsavex.android.data.entity.showhome.OwnerItem;
import com.selsavex.android.helper.BaseMultiItemQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.selsavex.android.helper.loadmore.LoadMoreView;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.List;

/**
 * Rows report type 2 for section titles and type 1 for content, each mapped to its own layout in
 * the constructor.
 */
public class OwnerShowHomeAdapter extends BaseMultiItemQuickAdapter<OwnerItem, BaseViewHolder> {

    private boolean isDesigner;
    /**
     * Zero until the first bind, then half the screen width in pixels, e.g. 540 on a
     * 1080-pixel-wide screen.
     */
    private int mItemWidth;

    public OwnerShowHomeAdapter(List<OwnerItem> data) {
        super(data);
        setLoadMoreView(new CsLoaderMoreView());
        // Read once, so a later change of the designer flag is not seen by an existing adapter.
        isDesigner = MainApplication.getInstance().isDesigner();
        addItemType(2, R.layout.owner_title);
        addItemType(1, R.layout.owner_content);
    }

    @Override
    protected void convert(BaseViewHolder helper, OwnerItem item) {
        if (mItemWidth == 0) {
            mItemWidth = mContext.getResources().getDisplayMetrics().widthPixels / 2;
        }
        helper.convertView.setTag(item.getSectionPos());
        switch (helper.getItemViewType()) {
            case 2:
                helper.setText(R.id.text_view_3, item.getKey());
                break;
            case 1:
                String imageUrl = item.getCoverImageUrl();
                JiaSimpleDraweeView view = (JiaSimpleDraweeView) helper.getView(R.id.image_view);
                view.setImageUrl(imageUrl, mItemWidth, mItemWidth);
                TextView contentTv = (TextView) helper.getView(R.id.text1);
                // A null content clears the text so a recycled view shows no stale content.
                if (item.getContent() != null) {
                    contentTv.setText(item.getContent());
                } else {
                    contentTv.setText("");
                }
                // With no image, the text takes the image's place: up to 20 lines and a fixed
                // height equal to the item width, so the cell keeps a square shape. With an image,
                // the text drops back to one wrapping line and the image frame is shown again.
                if (TextUtils.isEmpty(imageUrl)) {
                    contentTv.setMaxLines(20);
                    contentTv.getLayoutParams().height = mItemWidth;
                    helper.setGone(R.id.image_view_lay, false);
                } else {
                    contentTv.setMaxLines(1);
                    contentTv.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    helper.setGone(R.id.image_view_lay, true);
                }
                int imageCount = item.getImageCount();
                // The badge is switched on only for two or more images, e.g. 3 images shows "3",
                // while 0 or 1 hides it.
                if (imageCount > 1) {
                    helper.setGone(R.id.tv_count, true);
                    helper.setText(R.id.tv_count, imageCount + "");
                } else {
                    helper.setGone(R.id.tv_count, false);
                }
                int checkStatus = item.getCheckStatus();
                TextView supportTv = (TextView) helper.getView(R.id.text2);
                TextView commentTv = (TextView) helper.getView(R.id.text3);
                // The comment view and the mask are reset first because status 0 and the designer
                // branch of status 2 hide them, and a recycled row would otherwise keep that
                // state.
                commentTv.setVisibility(View.VISIBLE);
                helper.setGone(R.id.tv_mask, false);

                TypefaceIcon supportTypefaceIcon = new TypefaceIcon(ContextCompat.getColorStateList(mContext, R.color.gray_99_99), "\ue838", mContext.getResources().getDimension(R.dimen.text_size_14));
                TypefaceDrawable supportIcon = new TypefaceDrawable(supportTypefaceIcon);

                switch (checkStatus) {
                    case 0:
                        supportTv.setText("审核中");
                        supportTv.setTextColor(mContext.getResources().getColor(R.color.green_a2d007));
                        supportTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        commentTv.setVisibility(View.GONE);
                        if (isDesigner) {
                            break;
                        }
                        // non-designers also see the support count while under review
                    case 1:
                        int supportCount = item.getSupportCount();
                        // Counts are capped for display, e.g. 1500 supports shows as 999.
                        if (supportCount > 999) {
                            supportCount = 999;
                        }
                        supportTv.setText(supportCount + "");
                        supportTv.setTextColor(mContext.getResources().getColor(R.color.gray_99_99));
                        supportTv.setCompoundDrawablesWithIntrinsicBounds(supportIcon, null, null, null);
                        break;
                    case 2:
                        if (isDesigner) {
                            helper.setGone(R.id.tv_mask, false);
                            supportTv.setText("审核未通过");
                            supportTv.setTextColor(mContext.getResources().getColor(R.color.red_ff3000));
                            supportTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            commentTv.setVisibility(View.GONE);
                        } else {
                            // Reuses the supportCount local declared in case 1, since switch cases
                            // share one scope.
                            supportCount = item.getSupportCount();
                            if (supportCount > 999) {
                                supportCount = 999;
                            }
                            supportTv.setText(supportCount + "");
                            supportTv.setTextColor(mContext.getResources().getColor(R.color.gray_99_99));
                            supportTv.setCompoundDrawablesWithIntrinsicBounds(supportIcon, null, null, null);
                            helper.setGone(R.id.tv_mask, true);
                            // Non-designers see a rejected entry with its normal support count
                            // plus a mask whose text is the showhome_down string filled with the
                            // refusal reason.
                            helper.setText(R.id.tv_mask, mContext.getResources().getString(R.string.showhome_down, item.getRefuseReason()));
                        }
                        break;
                }
                // The comment icon and capped count are set for every content row, even when the
                // comment view was hidden above.
                TypefaceIcon commentTypefaceIcon = new TypefaceIcon(ContextCompat.getColorStateList(mContext, R.color.gray_99_99), "\ue7d0", mContext.getResources().getDimension(R.dimen.text_size_14));
                TypefaceDrawable commentIcon = new TypefaceDrawable(commentTypefaceIcon);
                commentTv.setCompoundDrawablesWithIntrinsicBounds(commentIcon, null, null, null);
                int commentCount = item.getCommentCount();
                if (commentCount > 999) {
                    commentCount = 999;
                }
                commentTv.setText(commentCount + "");
                break;
        }
    }

    /**
     * Gives the load-more footer its layout and the ids of the views shown while loading, after a
     * failure and when no more items remain.
     */
    static class CsLoaderMoreView extends LoadMoreView {

        @Override
        public int getLayoutId() {
            return R.layout.quick_view_load_more1;
        }

        @Override
        protected int getLoadingViewId() {
            return R.id.load_more_loading_view;
        }

        @Override
        protected int getLoadFailViewId() {
            return R.id.load_more_load_fail_view;
        }

        @Override
        protected int getLoadEndViewId() {
            return R.id.load_more_load_end_view;
        }
    }
}
