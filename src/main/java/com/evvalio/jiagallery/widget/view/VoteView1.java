/*
 * Shows a vote toggle with a red or gray icon and no count text. A click requires login, plays the
 * loaded animation, and sends the add or cancel request. As in VoteView, only the two-argument
 * constructor calls initView, with null, and each initView call installs a new listener that
 * changes the given entity in place.
 */
package com.evvalio.jiagallery.widget.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.selsavex.android.data.entity.base.VoteEntity;
import com.selsavex.android.domain.common.CommonPresenter;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.login2.LoginActivity;

public class VoteView1 extends AppCompatTextView {
    public VoteView1(Context context) {
        super(context);
    }

    public VoteView1(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(null);
    }

    public VoteView1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initView(final VoteEntity voteEntity) {
        // The animation is loaded once per initView call and reused by every click on the listener
        // installed here.
        final Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.zan_anim);
        VoteEntity networkEntity = voteEntity;
        if (networkEntity == null) {
            networkEntity = new VoteEntity(0, false, "", "", "");
        }

        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable select = getResources().getDrawable(R.drawable.icon_zan_red1);
        Drawable unselect = getResources().getDrawable(R.drawable.icon_zan_gray1);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, select);
        stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, unselect);

        networkEntity.getVoteCount();
        networkEntity.isHasVote();

        // The initial selection mirrors the entity, so an entry that is already voted shows the
        // selected icon.
        setSelected(networkEntity.isHasVote());
        setCompoundDrawablesWithIntrinsicBounds(stateListDrawable, null, null, null);
        final VoteEntity entity = networkEntity;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to the login screen and the click ends there, with no
                // animation, request or state change.
                if (!MainApplication.getInstance().getLoginStatus()) {
                    v.getContext().startActivity(LoginActivity.getStartIntent(v.getContext()));
                    return;
                }
                startAnimation(animation);
                int voteCountBack = entity.getVoteCount();
                boolean hasVote = entity.isHasVote();
                // Cancelling lowers the count but not below zero, and adding raises the earlier
                // count by one. The count is kept on the entity even though this view never
                // displays it, so other views sharing the entity can see the new value.
                if (hasVote) {
                    CommonPresenter.getInstance(null).voteCancel(entity.getVoteJson());
                    int newVote = entity.getVoteCount();
                    if (newVote > 0) {
                        newVote -= 1;
                    }
                    entity.setVoteCount(newVote);
                    entity.setHasVote(false);

                    VoteView1.this.setSelected(entity.isHasVote());
                } else {
                    CommonPresenter.getInstance(null).voteAdd(entity.getVoteJson());
                    int newVote = voteCountBack + 1;
                    entity.setVoteCount(newVote);
                    entity.setHasVote(true);

                    VoteView1.this.setSelected(entity.isHasVote());
                }
            }
        });
    }
}
