/*
 * Opens one shared CommentFragment set up for either a new comment or a reply. commentOrReplay
 * decides which, and replying to your own comment is turned into a new comment.
 * showCommentFragment takes the target id, sub-target id and target object from the entity's
 * concrete type, then a reply item replaces the target object with its own.
 */
package com.evvalio.jiagallery.widget;

import androidx.fragment.app.FragmentManager;

import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.designcase.detail.DesignCasePicDetail;
import com.selsavex.android.data.entity.showhome.ShowHomeEntity;
import com.selsavex.android.data.entity.strategy.StrategyDetail;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.comment.CommentFragment;

public class CommentUtil {
    CommentFragment.CommentFragmentListener listener;
    FragmentManager fragmentManager;
    private CommentFragment commentFragment;

    public CommentUtil(CommentFragment.CommentFragmentListener listener, FragmentManager fragmentManager) {
        this.listener = listener;
        this.fragmentManager = fragmentManager;
    }

    /**
     * The fragment is created once and reused, so the listener is attached only at creation, while
     * each call overwrites every target field before showing it.
     */
    private void showCommentFragment(Object entity, CommentResponse.CommentItem item) {
        if (commentFragment == null) {
            commentFragment = new CommentFragment();
            commentFragment.setCommentFragmentListener(listener);
        }
        String targetId = "";
        String subTargetId = "";
        String targetObject = "";
        // A null entity or an unmatched type leaves all three values as empty strings.
        if (entity != null) {
            if (entity instanceof ShowHomeEntity) {
                ShowHomeEntity showHomeEntity = (ShowHomeEntity) entity;
                targetId = showHomeEntity.getSourceId();
                targetObject = ((ShowHomeEntity) entity).getSourceCommentFrom();
            } else if (entity instanceof DesignCasePicDetail) {
                targetId = ((DesignCasePicDetail) entity).getDesignCase().getId();
                subTargetId = ((DesignCasePicDetail) entity).getId();
                targetObject = "4";
            } else if (entity instanceof StrategyDetail) {
                StrategyDetail strategyDetail = (StrategyDetail) entity;
                targetId = strategyDetail.getId();
                targetObject = strategyDetail.getType() + "";
            }
        }
        // A reply takes its title and target object from the item, and a new comment clears the
        // title.
        if (item == null) {//新评论
            commentFragment.setTargetTitle("");
        } else {//回复
            commentFragment.setTargetTitle(item.getTargetTitle());
            targetObject = item.getTargetObject();
        }
        commentFragment.setTargetObject(targetObject);
        commentFragment.setTargetId(targetId);
        commentFragment.setSubTargetId(subTargetId);
        commentFragment.setCurrentCommentItem(item);
        commentFragment.show(fragmentManager, null);
    }

    public void commentOrReplay(Object entity, CommentResponse.CommentItem item) {
        String userId = MainApplication.getInstance().getUserId_2();
        // A null item, or one sent by another user, is passed through. When the sender matches
        // getUserId_2 the item is dropped and a new comment opens instead.
        if (item == null || !item.getSenderId().equals(userId)) {
            showCommentFragment(entity, item);
        } else {
            showCommentFragment(entity, null);
        }
    }


}
