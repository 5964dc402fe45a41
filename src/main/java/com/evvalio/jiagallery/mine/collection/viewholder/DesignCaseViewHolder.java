/*
 * Binds one design-case card in the collection list: a tagged cover sized to its aspect ratio, a
 * title, the designer's name, city, portrait and fee, a reservation count, a view count and a
 * hand-pick badge. Three listener objects are created once in the constructor and attached to the
 * views. Each bind hands them the current item, so taps open the case screen, the designer's
 * profile or a tagged product. The designer listener depends on setItem running first in
 * onBindViewHolder, because setDesignerInfo passes it the stored field rather than its argument.
 */
package com.evvalio.jiagallery.mine.collection.viewholder;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selsavex.android.data.entity.designcase.detail.Tag;
import com.selsavex.android.data.entity.home.AnliItem;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.designcase.SnapableActivity;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.mine.collection.viewholder.base.BaseCollectionViewHolder;
import com.evvalio.jiagallery.product.ProductDetailPageActivity;
import com.evvalio.jiagallery.tags.JiaTagDraweeView;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class DesignCaseViewHolder extends BaseCollectionViewHolder<AnliItem> {
    private JiaTagDraweeView designCaseImage;
    private JiaSimpleDraweeView designerPortrait;
    private TextView designerName;
    private TextView reservation;
    private TextView viewCount;
    private TextView caseTitle;
    private TextView handPick;
    private TextView designFee;

    /**
     * Screen width in pixels, read once; the cover is requested at this size in both dimensions.
     */
    private int width;
    /**
     * Item of the last bind; it stays null until the first bind.
     */
    private AnliItem item;

    private TagClickListener tagClickListener;
    private DesignCaseClickListener caseClickListener;
    private DesignerClickListener designerClickListener;

    /**
     * Builds the fee and view-count icons from font glyphs. It uses the theme-aware
     * getColorStateList overload on API 23 and later, and the older overload below that.
     */
    public DesignCaseViewHolder(View itemView) {
        super(itemView);
        width = itemView.getResources().getDisplayMetrics().widthPixels;
        final Context context = itemView.getContext();
        TypefaceDrawable feeIcon;
        TypefaceDrawable viewCountIcon;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            feeIcon = new TypefaceDrawable(new TypefaceIcon(itemView.getResources().getColorStateList(R.color.icon_7cb342), "\ue630", itemView.getResources().getDimension(R.dimen.text_size_20)));
            viewCountIcon = new TypefaceDrawable(new TypefaceIcon (itemView.getResources().getColorStateList(R.color.icon_white), "\ue637", itemView.getResources().getDimension(R.dimen.text_size_20)));
        } else {
            feeIcon = new TypefaceDrawable(new TypefaceIcon(itemView.getResources().getColorStateList(R.color.icon_7cb342, context.getTheme()), "\ue630", itemView.getResources().getDimension(R.dimen.text_size_20)));
            viewCountIcon = new TypefaceDrawable(new TypefaceIcon (itemView.getResources().getColorStateList(R.color.icon_white, context.getTheme()), "\ue637", itemView.getResources().getDimension(R.dimen.text_size_20)));
        }

        designCaseImage = (JiaTagDraweeView) itemView.findViewById(R.id.iv_design_case_img);
        designerPortrait = (JiaSimpleDraweeView) itemView.findViewById(R.id.iv_design_case_designer);
        designerName = (TextView) itemView.findViewById(R.id.tv_design_case_designer);
        designFee = (TextView) itemView.findViewById(R.id.tv_designer_fee);
        designFee.setCompoundDrawables(feeIcon, null, null, null);
        reservation = (TextView) itemView.findViewById(R.id.tv_design_reservation);
        viewCount = (TextView) itemView.findViewById(R.id.design_case_view_nun);
        viewCount.setCompoundDrawables(viewCountIcon, null, null, null);
        caseTitle = (TextView) itemView.findViewById(R.id.tv_desigh_title);
        handPick = (TextView) itemView.findViewById(R.id.handpick_text);

        // One case listener serves both the whole row and the cover image, so either tap opens the
        // case screen.
        caseClickListener = new DesignCaseClickListener();
        itemView.setOnClickListener(caseClickListener);
        designCaseImage.setOnClickListener(caseClickListener);

        tagClickListener = new TagClickListener();
        designCaseImage.setListener(tagClickListener);

        designerClickListener = new DesignerClickListener();
        designerPortrait.setOnClickListener(designerClickListener);
    }

    @Override
    public void onBindViewHolder(AnliItem item, int position) {
        setItem(item);
        if (!TextUtils.isEmpty(item.getTitle())) {
            caseTitle.setVisibility(View.VISIBLE);
            caseTitle.setText(item.getTitle());
        } else {
            caseTitle.setVisibility(View.INVISIBLE);
        }

        // Falls back to a square ratio when either dimension is zero or negative. For example, an
        // 800 by 600 image gives 1.333, while 800 by 0 gives 1.
        float aspectRatio = 1;
        if (item.getImage().getWidth() > 0 && item.getImage().getHeight() > 0) {
            aspectRatio = 1.0f * item.getImage().getWidth() / item.getImage().getHeight();
        }
        designCaseImage.setAspectRatio(aspectRatio);
        designCaseImage.setImageUrl(item.getCaseCoverImage(), width, width);

        // A null or empty tag list is passed on as null rather than as an empty array.
        Tag[] tags = null;
        if (item.getTags() != null && item.getTags().size() > 0) {
            tags = item.getTags().toArray(new Tag[item.getTags().size()]);
        }
        designCaseImage.setTags(tags);

        tagClickListener.setItem(item);
        setDesignerInfo(item);

        reservation.setText(itemView.getContext().getString(R.string.designer_reservation, item.getReservationQuantity()));
        viewCount.setText(Util.getViewCounts(item.getPageView()));
        caseClickListener.setItem(item);

        handPick.setVisibility(item.isHandPicked() ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the name and city text, the portrait and the designer listener, then picks the fee to
     * show. The local fee range wins over the remote one. A range that is null, empty or exactly
     * "0~0" counts as missing, and when both are missing the fee view is hidden. For example, a
     * local "0~0" with a remote "200~400" shows the remote range.
     */
    private void setDesignerInfo(AnliItem item) {
        String designerShow = getDesignerShowText(item);
        designerName.setText(designerShow);
        designerPortrait.setImageUrl(Util.getAvatarUrl(item.getDesignerPhotoUrl()));
        // Uses the field set by setItem, not the argument; both refer to the same item only
        // because onBindViewHolder calls setItem first.
        designerClickListener.setItem(this.item);

        if (item.getDesignFeeRange() != null && !TextUtils.isEmpty(item.getDesignFeeRange()) && !"0~0".equals(item.getDesignFeeRange())) {
            designFee.setText(itemView.getContext().getString(R.string.unit_fee_format, item.getDesignFeeRange()));
            designFee.setVisibility(View.VISIBLE);
        } else if (item.getRemoteDesignFeeRange() != null && !TextUtils.isEmpty(item.getRemoteDesignFeeRange()) && !"0~0".equals(item.getRemoteDesignFeeRange())) {
            designFee.setText(itemView.getContext().getString(R.string.unit_fee_format, item.getRemoteDesignFeeRange()));
            designFee.setVisibility(View.VISIBLE);
        } else {
            designFee.setVisibility(View.GONE);
        }

    }

    /**
     * Joins the designer name and city. Name X and city Y give "X [Y]", a name alone gives "X "
     * with its trailing space, a city alone gives "[Y]", and neither gives null.
     */
    private static String getDesignerShowText(AnliItem item) {
        StringBuilder designerShow = null;
        if (!TextUtils.isEmpty(item.getDesignerName())) {
            designerShow = new StringBuilder(item.getDesignerName());
            designerShow.append(" ");
        }
        if (!TextUtils.isEmpty(item.getDesignerCity())) {
            if (designerShow == null) {
                designerShow = new StringBuilder();
            }
            designerShow.append("[");
            designerShow.append(item.getDesignerCity());
            designerShow.append("]");
        }
        String result = null;
        if (designerShow != null) {
            result = designerShow.toString();
        }
        return result;
    }

    public void setItem(AnliItem item) {
        this.item = item;
    }


    /**
     * Ignores taps until an item is set, then parses the designer id as an integer for the profile
     * intent.
     */
    static class DesignerClickListener implements View.OnClickListener {
        private AnliItem item;
        public void setItem(AnliItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (item == null) {
                return;
            }
            Intent intent = InfoDesignActivity.getStartIntent(v.getContext(), Integer.parseInt(item.getDesignerId()));
            v.getContext().startActivity(intent);
        }
    }

    /**
     * Opens the case screen at index 0 and tags the intent with the mine_collection source; it
     * holds the item of the last bind.
     */
    static class DesignCaseClickListener implements View.OnClickListener {
        private AnliItem item;
        @Override
        public void onClick(View v) {
            Intent intent = SnapableActivity.getStarIntent(v.getContext(), item.getDesignCaseId(), 0);
            intent.putExtra("source_key","mine_collection");
            v.getContext().startActivity(intent);
        }

        public void setItem(AnliItem item) {
            this.item = item;
        }
    }

    /**
     * Called by the tag drawee with the tapped tag. It opens that tag's product with the item's
     * material title and URL, and ignores taps before the first bind.
     */
    static class TagClickListener implements JiaTagDraweeView.OnTagClickListener {
        private AnliItem item;

        @Override
        public void onClick(final Context context, Tag tag) {
            if (item == null) {
                return;
            }

            Intent intent = ProductDetailPageActivity.getStartPageIntent(context, tag.getProduct(), item.getMaterialTitle(), item.getMaterialUrl());
            intent.putExtra("source_key","mine_collection");
            context.startActivity(intent);
        }

        public void setItem(AnliItem item) {
            this.item = item;
        }
    }

}
