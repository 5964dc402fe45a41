/*
 * Lists designers as single-choice rows and passes every other view type to BaseProgressAdapter.
 * The hosting context must implement OnQueryDesignerListener, which receives each designer the
 * user taps. Selection lives in each Designer's hasChecked flag plus prePosition, the index of the
 * last chosen row. designerId preselects the row whose user id matches when it is bound, until the
 * first tap clears it. A tap unchecks the old row in the data and, if that row is on screen, in
 * its view directly; tapping a portrait opens that designer's info page.
 */
package com.evvalio.jiagallery.reservation.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.Designer;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.home.adapter.base.BaseProgressAdapter;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class DesignerListAdapter extends BaseProgressAdapter<Designer> {


    private OnQueryDesignerListener listener;
    private static final int DESIGNER_ITEM_TYPE = 15002;
    /**
     * Compared with each designer's user id on bind; it must be set before the list is bound,
     * because onBindViewHolder calls equals on it.
     */
    private String designerId;
    /**
     * -1 means no row has been chosen yet.
     */
    private int prePosition = -1;

    public DesignerListAdapter(Context activity) {
        super(activity);

        // The cast fails at construction: a context without the listener interface raises
        // ClassCastException here, with the package name in the message, rather than on the first
        // tap.
        try {
            listener = (OnQueryDesignerListener) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException(activity
                    .getPackageName()
                    + "must be implemented OnQueryDesignerListener");
        }
    }

    public interface OnQueryDesignerListener {
        void query(Designer designer);
    }

    public void setDesignerId(String designerId) {
        this.designerId = designerId;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions inside the designer list use DESIGNER_ITEM_TYPE; positions past its end get
        // 15001 and are created and bound by the base adapter.
        if (position < mList.size()) {
            return DESIGNER_ITEM_TYPE;
        }
        return 15001;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == DESIGNER_ITEM_TYPE) {
            return new DesignerViewHolder(mInflater.inflate(R.layout.list_item_designer, parent, false));
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == DESIGNER_ITEM_TYPE) {
            final DesignerViewHolder viewHolder = (DesignerViewHolder) holder;
            final Designer designer = mList.get(position);

            // A fresh listener is set on every bind, capturing this row's designer and position,
            // so a recycled holder never acts on an earlier item.
            viewHolder.radioBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the checked flag. designerId becomes "" so later binds do not
                    // re-check the preselected row.
                    boolean hasChecked = designer.hasChecked;
                    hasChecked = !hasChecked;
                    designer.hasChecked = hasChecked;
                    designerId = "";

                    // On uncheck, the icon goes back to the follow state: shown for followed
                    // designers, hidden for the rest.
                    if (!hasChecked) {
                        if (designer.isFollowed()) {
                            viewHolder.attentionIcon.setVisibility(View.VISIBLE);
                            viewHolder.attentionIcon.setImageResource(R.drawable.reservation_icon);
                        } else {
                            viewHolder.attentionIcon.setVisibility(View.INVISIBLE);
                        }
                    }

                    // Uncheck the previously selected row if it is currently visible
                    if (prePosition != -1 && position != prePosition) {
                        // The old row's flag is cleared in the data first, so it binds unchecked
                        // whenever it scrolls back; the view update below only covers rows on
                        // screen now.
                        mList.get(prePosition).hasChecked = false;
                        RecyclerView recyclerView = (RecyclerView) viewHolder.itemView.getParent();

                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        // Children are in adapter order starting at the first visible position, so
                        // a row's child index is its position minus firstPosition; for example,
                        // with rows 10 to 16 shown and prePosition 12, the old row is child 2.
                        int firstPosition = layoutManager.getPosition(recyclerView.getChildAt(0));
                        int lastPosition = layoutManager.getPosition(recyclerView.getChildAt(recyclerView
                                .getChildCount() - 1));
                        if (prePosition >= firstPosition && prePosition <= lastPosition) {
                            View lastView = recyclerView.getChildAt(prePosition - firstPosition);
                            RadioButton radioButton = (RadioButton) lastView.findViewById(R.id.rowRadioBtn);
                            radioButton.setChecked(false);

                            Designer preDesigner = mList.get(prePosition);
                            if (preDesigner.isFollowed()) {
                                lastView.findViewById(R.id.rowIcon).setVisibility(View.VISIBLE);
                                ((ImageView) lastView.findViewById(R.id.rowIcon)).setImageResource(R.drawable
                                        .reservation_icon);
                            } else {
                                lastView.findViewById(R.id.rowIcon).setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    // Recorded after the old row is cleared, so the next tap compares against this
                    // one; tapping the same row again only toggles it and touches no other row.
                    prePosition = position;
                    listener.query(designer);
                }
            });

            // Reset on each bind, since a recycled holder may still show the icon state of another
            // row.
            viewHolder.attentionIcon.setVisibility(designer.isFollowed() ? View.VISIBLE : View.INVISIBLE);
            viewHolder.attentionIcon.setImageResource(R.drawable.reservation_icon);

            // A match makes this row checked, records it as the current selection and shows the
            // icon, so the preselected designer is marked without any tap.
            if (designerId.equals(designer.getUserId())) {
                designer.hasChecked = true;
                prePosition = position;
                viewHolder.attentionIcon.setVisibility(View.VISIBLE);
                viewHolder.attentionIcon.setImageResource(R.drawable.reservation_icon);
            }

            // Applied after the preselection check so the radio button reflects a flag that check
            // may just have set.
            viewHolder.radioBtn.setChecked(designer.hasChecked);
            viewHolder.designerPortrait.setImageUrl(designer.getPhoto());
            viewHolder.portraitClickListener.setDesigner(designer);
            viewHolder.designerInfo.setText(mContext.getString(R.string.designer_info, designer.getAccountName(),
                    designer.getCity()));
            viewHolder.reservationCount.setTextColor(mContext.getResources().getColor(R.color.txt_bg));
            viewHolder.reservationCount.setText(mContext.getString(R.string.designer_reservation, designer
                    .getReservationCount()));
            // The fee text prefers the local fee range, then the remote one; "0~0" counts as
            // unset, like an empty value, and when neither is set a gray not-filled-in label is
            // shown.
            if (!TextUtils.isEmpty(designer.getDesignFeeRange()) && !designer.getDesignFeeRange().equals("0~0")) {
                viewHolder.designFeeRange.setTextColor(mContext.getResources().getColor(R.color
                        .txt_bg));
                viewHolder.designFeeRange.setText(mContext.getString(R.string
                        .unit_fee_format, designer.getDesignFeeRange()));
            } else if (!TextUtils.isEmpty(designer.getRemoteDesignFeeRange()) && !designer
                    .getRemoteDesignFeeRange().equals("0~0")) {
                viewHolder.designFeeRange.setTextColor(mContext.getResources().getColor(R.color
                        .txt_bg));
                viewHolder.designFeeRange.setText(mContext.getString(R.string
                        .unit_fee_format, designer.getRemoteDesignFeeRange()));
            } else {
                viewHolder.designFeeRange.setTextColor(mContext.getResources().getColor(R.color
                        .txt_light_gray));
                viewHolder.designFeeRange.setText(mContext.getString(R.string.no_fill_in));
            }

            viewHolder.worksCount.setTextColor(mContext.getResources().getColor(R.color.txt_bg));
            viewHolder.worksCount.setText(mContext.getString(R.string.case_page_number_of_works,
                    designer.getCaseCount()));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * Holds the row's views and one portrait click listener, which is created with the holder and
     * pointed at a new designer on each bind.
     */
    static class DesignerViewHolder extends RecyclerView.ViewHolder {
        public ImageView attentionIcon;
        public RadioButton radioBtn;
        public JiaSimpleDraweeView designerPortrait;
        public TextView designerInfo;
        public TextView reservationCount;
        public TextView designFeeRange;
        public TextView worksCount;
        public OnPortraitClickListener portraitClickListener;

        public DesignerViewHolder(View itemView) {
            super(itemView);
            attentionIcon = (ImageView) itemView.findViewById(R.id.rowIcon);
            radioBtn = (RadioButton) itemView.findViewById(R.id.rowRadioBtn);
            designerPortrait = (JiaSimpleDraweeView) itemView.findViewById(R.id.rowImage);
            designerInfo = (TextView) itemView.findViewById(R.id.rowName);
            reservationCount = (TextView) itemView.findViewById(R.id.rowReservation);
            designFeeRange = (TextView) itemView.findViewById(R.id.rowFee);
            // Builds a tinted font-glyph drawable and places it to the left of the fee text.
            TypefaceIcon typefaceIcon = new TypefaceIcon(itemView.getResources().getColorStateList(R.color.icon_7cb342), "\ue630", itemView.getResources().getDimension(R.dimen.text_size_20));
            TypefaceDrawable drawable = new TypefaceDrawable(typefaceIcon);
            designFeeRange.setCompoundDrawables(drawable, null, null, null);
            worksCount = (TextView) itemView.findViewById(R.id.rowCount);
            portraitClickListener = new OnPortraitClickListener(itemView.getContext());
            designerPortrait.setOnClickListener(portraitClickListener);
        }
    }

    /**
     * Opens the info page of whichever designer setDesigner last set, so setDesigner must run
     * before a click, as onBindViewHolder does.
     */
    static class OnPortraitClickListener implements View.OnClickListener {
        private Context context;
        private Designer designer;

        public OnPortraitClickListener(Context context) {
            this.context = context;
        }

        public void setDesigner(Designer designer) {
            this.designer = designer;
        }

        @Override
        public void onClick(View v) {
            // The user id is parsed with Integer.valueOf, so it must be a decimal integer string,
            // or a NumberFormatException is thrown.
            Intent intent = InfoDesignActivity.getStartIntent(v.getContext(), Integer.valueOf(designer.getUserId()));
            context.startActivity(intent);
        }
    }

}
