/*
 * Shows one collected design case: a cover image with clickable product tags, a title, the
 * designer's portrait and name with city, a design fee, a reservation count, a view count and a
 * hand-picked badge. The constructor finds the views, builds the tinted icon drawables and wires
 * three listeners. onBindViewHolder then pushes the current AnliItem into the holder and into each
 * listener, so a recycled row opens the case, product or designer of the item it shows now.
 * Tapping the row or cover opens case detail, a tag opens product detail, and the portrait opens
 * the designer page.
 */
package com.evvalio.jiagallery.mine.collection;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selsavex.android.data.entity.designcase.detail.Tag;
import com.selsavex.android.data.entity.home.AnliItem;
import com.selsavex.android.track.JiaTrack;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.designcase.DesignCaseDetailActivity;
import com.evvalio.jiagallery.designer.DesignerActivity;
import com.evvalio.jiagallery.product.ProductDetailPageActivity;
import com.evvalio.jiagallery.tags.JiaTagDraweeView;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

class DesignCaseViewHolder extends BaseCollectionViewHolder<AnliItem> {

    private JiaTagDraweeView designCaseImage;
    private JiaSimpleDraweeView designerPortrait;
    private TextView designerName;
    private TextView designFee;
    private TextView reservation;
    private TextView viewCount;
    private TextView caseTitle;
    private TextView handPick;

    /**
     * Screen width in pixels, read once and used as both the target width and height when loading
     * the cover image.
     */
    private int width;

    public DesignCaseViewHolder(View itemView) {
        super(itemView);
        width = itemView.getResources().getDisplayMetrics().widthPixels;

        Drawable designFeeIcon;
        Drawable viewCountIcon;
        Context context = itemView.getContext();
        // The Resources.getColorStateList overload that takes a Theme exists only from API 23 (M).
        // Older devices use the one-argument form, which resolves the colour without theme
        // attributes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            designFeeIcon =
                    new TypefaceDrawable(new TypefaceIcon(itemView.getResources().getColorStateList(R.color.icon_7cb342),
                            "\ue630",
                            itemView.getResources().getDimension(R.dimen.text_size_20)));

            viewCountIcon =
                    new TypefaceDrawable(new TypefaceIcon(itemView.getResources().getColorStateList(R.color.icon_white),
                            "\ue637",
                            itemView.getResources().getDimension(R.dimen.text_size_20)));
        } else {
            designFeeIcon =
                    new TypefaceDrawable(new TypefaceIcon(itemView.getResources().getColorStateList(R.color.icon_7cb342, context.getTheme()),
                            "\ue630",
                            itemView.getResources().getDimension(R.dimen.text_size_20)));
            viewCountIcon =
                    new TypefaceDrawable(new TypefaceIcon(itemView.getResources().getColorStateList(R.color.icon_white, context.getTheme 
                            ()),
                            "\ue637",
                            itemView.getResources().getDimension(R.dimen.text_size_20)));
        }

        designCaseImage = (JiaTagDraweeView) itemView.findViewById(R.id.iv_design_case_img);
        designerPortrait = (JiaSimpleDraweeView) itemView.findViewById(R.id.iv_design_case_designer);
        designerName = (TextView) itemView.findViewById(R.id.tv_design_case_designer);
        designFee = (TextView) itemView.findViewById(R.id.tv_designer_fee);
        // setCompoundDrawables draws the icon with whatever bounds the drawable already has,
        // instead of sizing it from its intrinsic size.
        designFee.setCompoundDrawables(designFeeIcon, null,
                null, null);
        reservation = (TextView) itemView.findViewById(R.id.tv_design_reservation);
        viewCount = (TextView) itemView.findViewById(R.id.design_case_view_nun);
        viewCount.setCompoundDrawables(viewCountIcon, null,
                null, null);

        caseTitle = (TextView) itemView.findViewById(R.id.tv_desigh_title);
        handPick = (TextView) itemView.findViewById(R.id.handpick_text);

        caseClickListener = new DesignCaseClickListener();
        itemView.setOnClickListener(caseClickListener);

        // The cover image shares the row's case listener, so tapping the image itself also opens
        // the case detail.
        designCaseImage.setOnClickListener(caseClickListener);

        tagClickListener = new TagClickListener();
        // Tag taps go through the tag view's own listener interface, which delivers the tapped Tag
        // together with a Context.
        designCaseImage.setListener(tagClickListener);

        designerClickListener = new DesignerClickListener();
        designerPortrait.setOnClickListener(designerClickListener);
    }

    @Override
    public void onBindViewHolder(AnliItem entity, int position) {
        // This must run before setDesignerInfo, which hands this.item to the designer listener.
        // Moving it later would leave that listener holding the previously bound item.
        setItem(entity);

        if (!TextUtils.isEmpty(entity.getTitle())) {
            caseTitle.setVisibility(View.VISIBLE);
            caseTitle.setText(entity.getTitle());
        } else {
            // INVISIBLE rather than GONE keeps the space reserved for the title when it is empty.
            caseTitle.setVisibility(View.INVISIBLE);
        }

        // The ratio is width divided by height when both are positive; for example, 1200 by 800
        // gives 1.5. A zero or negative dimension falls back to a square ratio of 1f instead of a
        // ratio built from a zero height.
        designCaseImage.setAspectRatio(entity.getImage().getWidth() > 0 && entity.getImage().getHeight() > 0 ?
                (float) entity.getImage().getWidth() / entity.getImage().getHeight() : 1f);
        designCaseImage.setImageUrl(entity.getCaseCoverImage(), width, width);
        // A null or empty tag list is passed as null instead of an empty array.
        designCaseImage.setTags(entity.getTags() != null && entity.getTags().size() > 0 ?
                entity.getTags().toArray(new Tag[entity.getTags().size()]) : null);
        // The tag listener needs the item for the material title and URL it passes on to product
        // detail.
        tagClickListener.setItem(entity);

        setDesignerInfo(entity);

        reservation.setText(itemView.getContext().getString(R.string.designer_reservation, entity
                .getReservationQuantity()));
        viewCount.setText(Util.getViewCounts(entity.getPageView()));
        caseClickListener.setItem(entity);
        handPick.setVisibility(entity.isHandPicked() ? View.VISIBLE : View.GONE);
    }

    /**
     * Writes the designer's text and portrait and picks the fee. The local fee range is used if it
     * is non-empty and not "0~0". Otherwise the remote range is used under the same test.
     * Otherwise the fee view is hidden. For example, a local "0~0" with a remote "200~300" shows
     * the remote range.
     */
    private void setDesignerInfo(AnliItem item) {
        designerName.setText(getDesignerShowText(item));
        designerPortrait.setImageUrl(Util.getAvatarUrl(item.getDesignerPhotoUrl()));
        // Uses the holder field set in onBindViewHolder, which on that path is the same object as
        // the item parameter.
        designerClickListener.setItem(this.item);
        if (item.getDesignFeeRange() != null && !TextUtils.isEmpty(item.getDesignFeeRange
                ()) && !"0~0".equals(item.getDesignFeeRange())) {
            designFee.setText(itemView.getContext().getString(R.string.unit_fee_format, item
                    .getDesignFeeRange()));
            designFee.setVisibility(View.VISIBLE);
        } else if (item.getRemoteDesignFeeRange() != null && !TextUtils.isEmpty(item
                .getRemoteDesignFeeRange()) && !"0~0".equals(item.getRemoteDesignFeeRange())) {
            designFee.setText(itemView.getContext().getString(R.string.unit_fee_format, item
                    .getRemoteDesignFeeRange()));
            designFee.setVisibility(View.VISIBLE);
        } else {
            designFee.setVisibility(View.GONE);
        }

    }

    /**
     * Builds "NAME [CITY]" from whichever parts are non-empty. A name alone keeps its trailing
     * space ("NAME "), a city alone gives "[CITY]", and if neither is present it returns null.
     */
    private static String getDesignerShowText(AnliItem item) {

        StringBuilder sb = null;

        if (!TextUtils.isEmpty(item.getDesignerName())) {
            sb = new StringBuilder(item.getDesignerName())
                    .append(" ");

        }

        if (!TextUtils.isEmpty(item.getDesignerCity())) {

            if (sb == null) {
                sb = new StringBuilder();
            }

            sb.append("[")
                    .append(item.getDesignerCity())
                    .append("]");
        }

        return sb == null ? null : sb.toString();
    }


    /**
     * The listeners are created once per holder and reused across binds. Each keeps its own
     * reference to the bound item, replaced on every bind.
     */
    private DesignCaseClickListener caseClickListener;
    private TagClickListener tagClickListener;
    private DesignerClickListener designerClickListener;

    /**
     * The item most recently bound, set through setItem and read by setDesignerInfo.
     */
    private AnliItem item;

    public void setItem(AnliItem item) {
        this.item = item;
    }

    /**
     * Opens the case detail screen using the case id and designer id of the last item set.
     */
    static class DesignCaseClickListener implements View.OnClickListener {

        private AnliItem item;

        public void setItem(AnliItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            Intent intent = DesignCaseDetailActivity.getStarIntent(v.getContext(), item
                    .getDesignCaseId(), item.getDesignerId());
            v.getContext().startActivity(intent);
        }
    }

    /**
     * Opens product detail for the tapped tag's product, passing the item's material title and
     * URL. It does nothing until an item has been set.
     */
    static class TagClickListener implements JiaTagDraweeView.OnTagClickListener {

        private AnliItem item;

        public void setItem(AnliItem item) {
            this.item = item;
        }

        @Override
        public void onClick(Context context, Tag tag) {
            if (item != null) {
                Intent intent = ProductDetailPageActivity.getStartPageIntent(context, tag.getProduct(),
                        item.getMaterialTitle(), item.getMaterialUrl());
                context.startActivity(intent);
            }
        }
    }

    /**
     * On a portrait tap, records a Read_Case user action with source list_case and a list_case
     * button event, then opens the designer page for the item's designer id. It does nothing until
     * an item has been set.
     */
    static class DesignerClickListener implements View.OnClickListener {

        private AnliItem item;

        public void setItem(AnliItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (item != null) {
                ObjectInfo info = ObjectInfo.create(v.getContext());
                info.put("source", "list_case");
                JiaTrack.create(v.getContext())
                        .trackUserAction("Read_Case", info);
                JiaTrack.create(v.getContext()).trackButton("list_case");
                Intent intent = DesignerActivity.getStartIntent(v.getContext(),
                        Integer.valueOf(item.getDesignerId()));
                v.getContext().startActivity(intent);
            }
        }
    }

}
