/*
 * Binds a designer card: avatar, name, city, reservation count, fee range and number of works,
 * with font-glyph icons drawn as compound drawables. onBindViewHolder stores the Designer, which
 * onClick reads to open the designer's profile from the avatar. The two buttons delegate to the
 * hosting activity. MyHandler holds the holder only weakly and turns a message's what code into
 * the follow button text, a toast and a FollowEvent posted to the default EventBus.
 */
package com.evvalio.jiagallery.viewholder;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.Designer;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.designcase.DesignCaseDetailActivity;
import com.evvalio.jiagallery.designer.event.FollowEvent;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.strategy.StrategyDetailActivity;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class DesignCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private Context mContext;
    /**
     * Set by onBindViewHolder; the avatar tap reads it, so a bind must come before that tap.
     */
    private Designer designer;

    private JiaSimpleDraweeView userAvatarImageView;
    private TextView userNameTextView;
    private TextView cityView;
    private TextView askForDesign;
    private TextView followBtn;
    private TextView reservationTextView;
    private TextView designFeeTextView;
    private TextView worksNumTextView;

    /**
     * The weak reference lets the holder be collected while messages are pending; messages that
     * arrive after that are dropped.
     */
    static class MyHandler extends Handler {
        WeakReference<DesignCardHolder> wkHolder;

        MyHandler(DesignCardHolder holder) {
            wkHolder = new WeakReference<>(holder);
        }

        @Override
        public void handleMessage(Message msg) {
            DesignCardHolder holder = wkHolder.get();
            if (holder != null) {
                String followText = null;
                // A what code above 1 means followed. For example, 2 gives the "followed" text and
                // toast and FollowEvent(1); 1 gives the "follow" text, the unfollowed toast and
                // FollowEvent(0).
                boolean followIt = msg.what > 1;
                if (followIt) {
                    followText = holder.mContext.getString(R.string.followed_it);
                } else {
                    followText = holder.mContext.getString(R.string.follow);
                }
                holder.followBtn.setText(followText);
                if (followIt) {
                    new PromptToast(holder.mContext).setText(holder.mContext.getString(R.string.followed_it));
                } else {
                    new PromptToast(holder.mContext).setText(holder.mContext.getString(R.string.unfollowed_it));
                }
                // Posted for both outcomes, carrying what - 1.
                EventBus.getDefault().post(new FollowEvent(msg.what - 1));
            }
        }
    }

    public DesignCardHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();

        userNameTextView = (TextView) itemView.findViewById(R.id.designer_name_with_city);
        cityView = (TextView) itemView.findViewById(R.id.text_view_8);
        userAvatarImageView = (JiaSimpleDraweeView) itemView.findViewById(R.id.user_icon);
        askForDesign = (TextView) itemView.findViewById(R.id.button1);
        reservationTextView = (TextView) itemView.findViewById(R.id.reservation_num);
        designFeeTextView = (TextView) itemView.findViewById(R.id.design_fee);
        worksNumTextView = (TextView) itemView.findViewById(R.id.works_num);
        followBtn = (TextView) itemView.findViewById(R.id.button2);

        userAvatarImageView.setOnClickListener(this);
        askForDesign.setOnClickListener(this);
        followBtn.setOnClickListener(this);
    }

    /**
     * Writes into the views of the given holder, while the designer is stored on this instance for
     * onClick.
     */
    public void onBindViewHolder(Designer user, DesignCardHolder holder, int pos) {
        this.designer = user;

        holder.userAvatarImageView.setImageUrl(user.getPhoto());
        holder.userNameTextView.setText(user.getAccountName());

        // The city appears with a leading "/" after the name, and is hidden when empty.
        if (TextUtils.isEmpty(user.getCity())) {
            holder.cityView.setVisibility(View.GONE);
        } else {
            holder.cityView.setText("/" + user.getCity());
            holder.cityView.setVisibility(View.VISIBLE);
        }

        float textSize = mContext.getResources().getDimension(R.dimen.text_size_20);
        ColorStateList colorStateList = mContext.getResources().getColorStateList(R.color.color_other_text);
        // Each stat gets an icon glyph drawn by TypefaceDrawable at text_size_20 in the other-text
        // colour, placed left of its text.
        TypefaceIcon reservation = new TypefaceIcon(colorStateList, "\ue7cf", textSize);
        holder.reservationTextView.setCompoundDrawablesWithIntrinsicBounds(new TypefaceDrawable(reservation), null, null, null);
        holder.reservationTextView.setText(mContext.getString(R.string.designer_reservation, user.getReservationCount()));

        TypefaceIcon design_fee = new TypefaceIcon(colorStateList, "\ue630", textSize);
        holder.designFeeTextView.setCompoundDrawablesWithIntrinsicBounds(new TypefaceDrawable(design_fee), null, null, null);

        // The local fee range is preferred and the remote range is the fallback; an empty range or
        // "0~0" counts as absent. For example, local "0~0" with remote "100~200" shows the remote
        // range, and if both are absent the view is hidden.
        if (!TextUtils.isEmpty(user.getDesignFeeRange()) && !"0~0".equals(user.getDesignFeeRange())) {
            holder.designFeeTextView.setVisibility(View.VISIBLE);
            holder.designFeeTextView.setText(mContext.getString(R.string.unit_fee_format, user.getDesignFeeRange()));
        } else if (!TextUtils.isEmpty(user.getRemoteDesignFeeRange()) && !"0~0".equals(user.getRemoteDesignFeeRange())) {
            holder.designFeeTextView.setVisibility(View.VISIBLE);
            holder.designFeeTextView.setText(mContext.getString(R.string.unit_fee_format, user.getRemoteDesignFeeRange()));
        } else {
            holder.designFeeTextView.setVisibility(View.GONE);
        }

        // Works are inspirations plus cases plus strategies; e.g. 3 + 2 + 0 shows 5. The icon is
        // set only when the count is shown.
        int numWorks = user.getInspirationCount() + user.getCaseCount() + user.getStrategyCount();
        if (numWorks > 0) {
            TypefaceIcon works_num = new TypefaceIcon(colorStateList, "\ue7d1", textSize);
            holder.worksNumTextView.setCompoundDrawablesWithIntrinsicBounds(new TypefaceDrawable(works_num), null, null, null);
            holder.worksNumTextView.setVisibility(View.VISIBLE);
            holder.worksNumTextView.setText(mContext.getString(R.string.case_page_number_of_works, numWorks));
        } else {
            holder.worksNumTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // In any context other than DesignCaseDetailActivity this tap does nothing.
            case R.id.button2:
                if (v.getContext() instanceof DesignCaseDetailActivity) {
                    DesignCaseDetailActivity activity = (DesignCaseDetailActivity) v.getContext();
                    activity.goToFreeDesign();
                }
                break;
            // Reservation goes through whichever of the two detail activities hosts the card; any
            // other host ignores the tap.
            case R.id.button1:
                if (v.getContext() instanceof DesignCaseDetailActivity) {
                    DesignCaseDetailActivity activity = (DesignCaseDetailActivity) v.getContext();
                    activity.navigateToReservation();
                } else if (v.getContext() instanceof StrategyDetailActivity) {
                    StrategyDetailActivity activity = (StrategyDetailActivity) v.getContext();
                    activity.goToReservation();
                }
                break;
            case R.id.user_icon:
                Intent startIntent = InfoDesignActivity.getStartIntent(v.getContext(), Integer.valueOf(designer.getUserId()));
                v.getContext().startActivity(startIntent);
                break;
        }
    }

    /**
     * Layout the adapter should inflate for this holder.
     */
    public static int getItemLayout() {
        return R.layout.layout_designer_card;
    }

}
