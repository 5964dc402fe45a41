/*
 * Renders a like button as a text view: the left icon switches with the selected state, the text
 * shows the vote count, and a click toggles the vote. initView builds the icon and label from a
 * VoteEntity. It also installs a click listener that calls the presenter's add or cancel request,
 * changes that same entity in place, and redraws the label and selection. Only the two-argument
 * constructor calls initView, and it passes null; callers supply a real entity by calling initView
 * again, which replaces the listener.
 */
package com.evvalio.jiagallery.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.selsavex.android.data.entity.base.VoteEntity;
import com.selsavex.android.domain.common.CommonPresenter;
import com.selsavex.tjj.Attachment;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;

public class VoteView extends AppCompatTextView {
    public VoteView(Context context) {
        super(context);
    }

    public VoteView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(null);
    }

    public VoteView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null input is replaced by an unvoted entity with a count of zero, so the view still shows
     * the fixed placeholder label and the unselected icon.
     */
    public void initView(final VoteEntity voteEntity) {

        VoteEntity networkEntity = voteEntity;
        if (networkEntity == null) {
            networkEntity = new VoteEntity(0, false, "", "", "");
        }

        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable select = getResources().getDrawable(R.drawable.icon_zan_check);
        Drawable unselect = getResources().getDrawable(R.drawable.icon_zan_default);
        // The selected state maps to the checked icon and the negated state attribute maps to the
        // default icon, so calling setSelected alone swaps the icon.
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, select);
        stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, unselect);

        // A voted entry always shows at least one vote
        int voteCount = networkEntity.getVoteCount();
        if (networkEntity.isHasVote() && voteCount < 1) {
            voteCount = 1;
        }

        String voteText;

        // A count above 99 shows 99+, a count below 1 shows the placeholder text, and any other
        // count shows the number. For example, a voted entry with count 0 is raised to 1 and shows
        // 1, and a count of 150 shows 99+.
        if (voteCount > 99) {
            voteText = "99+";
        } else {
            if (voteCount < 1) {
                voteText = "点赞";
            } else {
                voteText = String.valueOf(voteCount);
            }
        }

        setText(voteText);

        setSelected(networkEntity.isHasVote());
        setCompoundDrawablesWithIntrinsicBounds(stateListDrawable, null, null, null);
        // The listener captures this entity and changes it, so each later click sees the count and
        // flag left by the previous one; the view keeps no other vote state.
        final VoteEntity entity = networkEntity;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                int voteCountBack = entity.getVoteCount();
                boolean hasVote = entity.isHasVote();
                String voteText;
                // Cancelling reads the entity's own count, not the raised display value, and never
                // goes below zero: a count of 0 stays 0, and a count of 5 becomes 4.
                if (hasVote) {
                    CommonPresenter.getInstance(null).voteCancel(entity.getVoteJson());
                    int newVote = entity.getVoteCount();
                    if (newVote > 0) {
                        newVote -= 1;
                    }
                    entity.setVoteCount(newVote);
                    entity.setHasVote(false);

                    if (newVote > 99) {
                        voteText = "99+";
                    } else {
                        if (newVote < 1) {
                            voteText = "点赞";
                        } else {
                            voteText = String.valueOf(newVote);
                        }
                    }

                    VoteView.this.setText(voteText);
                    VoteView.this.setSelected(entity.isHasVote());
                } else {
                    // Only the add path records a tracking event, tagged with the target id, and
                    // it does so before sending the vote request.
                    Attachment attachment = new Attachment();
                    attachment.putObjectId(entity.getTargetId());
                    MainApplication.getInstance().getTrack().trackButton("support_click", attachment);
                    CommonPresenter.getInstance(null).voteAdd(entity.getVoteJson());
                    // Adding uses the count read before the request plus one, so 99 becomes 100
                    // and the label switches to 99+.
                    int newVote = voteCountBack + 1;
                    entity.setVoteCount(newVote);
                    entity.setHasVote(true);

                    if (newVote > 99) {
                        voteText = "99+";
                    } else {
                        if (newVote < 1) {
                            voteText = "点赞";
                        } else {
                            voteText = String.valueOf(newVote);
                        }
                    }

                    VoteView.this.setText(voteText);
                    VoteView.this.setSelected(entity.isHasVote());
                }
            }
        });
    }
}
