/*
 * Binds each Strategy item to a row with a square cover image, an optional title and three
 * counters drawn with font-icon drawables, and opens the strategy's detail page on tap when the
 * item is examined. convert runs on every bind and rebuilds the row's listener, icons and padding,
 * so a recycled row never keeps another item's state.
 */
package com.evvalio.jiagallery.mine.works;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.selsavex.android.data.entity.strategy.Strategy;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.strategy.StrategyDetailActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.List;

public class MyStrategyAdapter extends BaseQuickAdapter<Strategy, BaseViewHolder> {

    /**
     * Screen width in pixels, read again on every bind and used for both sides of the requested
     * cover image size.
     */
    private int width;

    public MyStrategyAdapter(int layoutResId, List<Strategy> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Strategy item) {
        width = mContext.getResources().getDisplayMetrics().widthPixels;
        TextView tvComment = (TextView) helper.getView(R.id.tv_comment_count);
        TextView sawCount = (TextView) helper.getView(R.id.tv_saw_count);
        TextView collectCount = (TextView) helper.getView(R.id.tv_collect_count);
        TextView title = (TextView) helper.getView(R.id.title);
        JiaSimpleDraweeView imageView = (JiaSimpleDraweeView) helper.getView(R.id.cover_image);
        // A new listener on each bind; it receives its item at the end of convert, before any tap
        // can reach it.
        ItemClickListener onClickListener = new ItemClickListener();
        helper.convertView.setOnClickListener(onClickListener);

        // Only the first row gets top padding. The else branch resets it because a recycled row
        // may have been the first row earlier.
        if (helper.getPosition() == 0) {
            helper.convertView.setPadding(0, (int) mContext.getResources().getDimension(R.dimen.padding_23), 0, 0);
        } else {
            helper.convertView.setPadding(0, 0, 0, 0);
        }

        // Converts 13sp to pixels for the icons. At a scale factor of 2 this gives 26, and the
        // view-count icon below gets 28.
        int fontSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 13, mContext.getResources().getDisplayMetrics());

        ColorStateList iconColor = mContext.getResources().getColorStateList(R.color.gray_99_99);
        tvComment.setCompoundDrawablesWithIntrinsicBounds(new TypefaceDrawable(new TypefaceIcon(iconColor, "\ue7e9", (float) fontSize)), null, null, null);
        sawCount.setCompoundDrawablesWithIntrinsicBounds(new TypefaceDrawable(new TypefaceIcon(iconColor, "\ue7e8", (float) (fontSize + 2))), null, null, null);
        collectCount.setCompoundDrawablesWithIntrinsicBounds(new TypefaceDrawable(new TypefaceIcon(iconColor, "\ue7f9", (float) fontSize)), null, null, null);

        imageView.setImageUrl(item.getImage().getUrl(), width, width);
        // A null or empty title hides the view instead of leaving an empty gap.
        if (TextUtils.isEmpty(item.getTitle())) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(item.getTitle());
            title.setVisibility(View.VISIBLE);
        }
        sawCount.setText(Util.getViewCounts(item.getViewCount()));
        tvComment.setText(Util.getViewCounts(item.getCommentCount()));
        collectCount.setText(Util.getViewCounts(item.getCollectCount()));
        onClickListener.setStrategy(item);
    }

    public static class ItemClickListener implements View.OnClickListener {

        private Strategy item;

        @Override
        public void onClick(View v) {
            // Taps on unexamined items do nothing; examined items open the detail page with the
            // item id and a source tag.
            if (item.isExamined()) {
                Intent intent = StrategyDetailActivity.getStartIntent(v.getContext(), item.getId());
                intent.putExtra("source_key", "designer_detail");
                v.getContext().startActivity(intent);
            }
        }

        public void setStrategy(Strategy item) {
            this.item = item;
        }
    }
}
