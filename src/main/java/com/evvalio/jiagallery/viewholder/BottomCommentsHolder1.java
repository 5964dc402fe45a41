/*
 * Shows the first three comments of a list in fixed rows with a more-comments link, and hides a
 * row's separator line when that row is the last one filled. The constructor caches each row's
 * children in CommentView slots and registers this holder for row, avatar and name taps.
 * onBindViewHolder fills rows through setCommentView and hides the unused ones. onClick reads the
 * CommentItem tags those writes leave to notify the listener or open the sender's profile. There
 * is no empty-state panel and no per-host row limit.
 */
package com.evvalio.jiagallery.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.comment.CommentResponse;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.designcase.DesignCaseDetailActivity;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.mine.InfoUserActivity;
import com.evvalio.jiagallery.strategy.StrategyDetailActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;

public class BottomCommentsHolder1 extends RecyclerView.ViewHolder implements View.OnClickListener {

    public void setListener(OnCommentClickListener listener) {
        this.listener = listener;
    }

    /**
     * Optional. While it is null, row taps are ignored, but avatar and name taps still open
     * profiles.
     */
    private OnCommentClickListener listener;

    private Context mContext;
    public BottomCommentsHolder1(View view) {
        super(view);
        mContext = view.getContext();
        // A tap on more_comment is dispatched on the host activity type in onClick.
        moreComment = view.findViewById(R.id.more_comment);
        moreComment.setOnClickListener(this);

        TypefaceDrawable drawable = new TypefaceDrawable(new TypefaceIcon(ContextCompat.getColorStateList(mContext, R.color.color_mine_stage), "\ue7d0", mContext.getResources().getDimension(R.dimen.padding_14)));
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, width, height);

        commentViews[0] = new CommentView();
        commentViews[0].view = view.findViewById(R.id.comment_item_1);
        commentViews[0].view.setOnClickListener(this);
        commentViews[1] = new CommentView();
        commentViews[1].view = view.findViewById(R.id.comment_item_2);
        commentViews[1].view.setOnClickListener(this);
        commentViews[2] = new CommentView();
        commentViews[2].view = view.findViewById(R.id.comment_item_3);
        commentViews[2].view.setOnClickListener(this);
        // Each row must contain user_icon, user_name and view3, because they are used later
        // without null checks.
        for (int i = 0; i < commentViews.length; i++) {
            CommentView commentView = commentViews[i];
            commentView.userIcon = commentView.view.findViewById(R.id.user_icon);
            commentView.rowFlag = commentView.view.findViewById(R.id.row_flag);
            commentView.userName = commentView.view.findViewById(R.id.user_name);
            commentView.commentTime = commentView.view.findViewById(R.id.comment_time);
            commentView.content = commentView.view.findViewById(R.id.comment_content);
            // view3 is the row's separator line. setCommentView hides it on the last filled row.
            commentView.lineView = commentView.view.findViewById(R.id.view3);
            commentViews[i] = commentView;
            commentView.userIcon.setOnClickListener(this);
            commentView.userName.setOnClickListener(this);
        }
    }

    View moreComment;

    /**
     * Three slots, matching comment_item_1 to comment_item_3 and indexed by row number during
     * bind.
     */
    CommentView[] commentViews = new CommentView[3];
    static class CommentView {
        View view;
        JiaSimpleDraweeView userIcon;
        View rowFlag;
        TextView userName;
        TextView commentTime;
        TextView content;
        View lineView;
    }

    private ArrayList<CommentResponse.CommentItem> comments;

    /**
     * Layout resource that supplies the ids the constructor looks up.
     */
    public static int getItemLayoutId() {
        return R.layout.layout_strategy_article_comments;
    }

    /**
     * Row, avatar and name taps depend on tags set in setCommentView, so they do nothing before
     * the first bind. The listener always receives null as its first argument.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.comment_item_1:
            case R.id.comment_item_2:
            case R.id.comment_item_3:
                if (listener != null && v.getTag() != null && v.getTag() instanceof CommentResponse.CommentItem) {
                    listener.onCommentItemClick(null, (CommentResponse.CommentItem) v.getTag());
                }
                break;
            case R.id.more_comment:
                // Only DesignCaseDetailActivity and StrategyDetailActivity hosts react. Any other
                // host ignores the tap.
                if (v.getContext() instanceof DesignCaseDetailActivity) {
                    ((DesignCaseDetailActivity) v.getContext()).navigateToComment(4);
                } else if (v.getContext() instanceof StrategyDetailActivity) {
                    ((StrategyDetailActivity) v.getContext()).goToComment();
                }
                break;
            case R.id.user_icon:
            case R.id.user_name:
                if (v.getTag() != null && v.getTag() instanceof CommentResponse.CommentItem) {
                    CommentResponse.CommentItem commentItem = (CommentResponse.CommentItem) v.getTag();
                    Intent intent;
                    // Designers open InfoDesignActivity with the sender id converted through
                    // Integer.valueOf. Other senders open InfoUserActivity with their id, photo
                    // URL and nickname.
                    if (commentItem.isSenderDesigner()) {
                        intent = InfoDesignActivity.getStartIntent(v.getContext(), Integer
                                .valueOf
                                (commentItem.getSenderId()));
                    } else {
                        intent = InfoUserActivity.getStartIntent(v.getContext(),
                                commentItem.getSenderId(), commentItem.getSenderPhotoUrl(),
                                commentItem.getSenderNickName());
                    }
                    v.getContext().startActivity(intent);
                }
                break;
        }
    }

    /**
     * comments must not be null, since its size is read without a check. With two comments, rows 0
     * and 1 are filled, row 1 counts as last, and row 2 is hidden. With an empty list all three
     * rows are hidden.
     */
    public void onBindViewHolder(ArrayList<CommentResponse.CommentItem> comments, BottomCommentsHolder1 holder, int position) {
        this.comments = comments;
        final int itemCount = this.comments.size();
        int i = 0;
        for (; i < itemCount && i < 3; i ++) {
            CommentResponse.CommentItem commentItem = this.comments.get(i);
            CommentView commentView = holder.commentViews[i];
            // isLast is true only on the row at index min(count, 3) - 1, so with five comments
            // that is row 2.
            setCommentView(commentView, commentItem, i == Math.min(itemCount, 3) - 1);
        }
        for (; i < 3; i ++) {
            CommentView commentView = holder.commentViews[i];
            commentView.view.setVisibility(View.GONE);
        }
    }

    /**
     * Fills one row, tags its avatar, name and row with commentItem for onClick, and uses isLast
     * to decide the separator's visibility.
     */
    void setCommentView(CommentView commentView, CommentResponse.CommentItem commentItem, boolean isLast) {

        if (!TextUtils.isEmpty(commentItem.getSenderPhotoUrl())) {
            commentView.userIcon.setImageUrl(commentItem.getSenderPhotoUrl());
        } else {
            commentView.userIcon.setImageUrl("res:///2131231467");
        }
        String nickName = commentItem.getSenderNickName();
        // A name of 9 or more characters keeps its first 8 characters plus "...". Content over 100
        // characters is cut the same way below, at 100.
        if(!TextUtils.isEmpty(nickName) && nickName.length() >= 9){
            nickName = String.format("%s...", nickName.substring(0, 8));
        }
        commentView.userName.setText(nickName);

        if(commentItem.isSenderDesigner()){
            commentView.rowFlag.setVisibility(View.VISIBLE);
        } else {
            commentView.rowFlag.setVisibility(View.GONE);
        }

        commentView.commentTime.setText(Util.getCommentTimeStampLine(commentItem.getSendTime()));
        String commentContent = commentItem.getContent();
        if(!TextUtils.isEmpty(commentContent) && commentContent.length() > 100){
            commentContent = String.format("%s...",commentContent.substring(0,100));
        }

        // Replies, marked by a non-empty receiver id, are formatted with the receiver's nickname
        // and parsed as HTML, so markup in either value is interpreted. Otherwise the content is
        // shown as plain text.
        if(!TextUtils.isEmpty(commentItem.getReceiverId())){
            commentView.content.setText(Html.fromHtml(mContext.getString(R.string.case_page_reply_content,
                    commentItem.getReceiverNickName(), commentContent)));
        }else{
            commentView.content.setText(commentContent);
        }

        commentView.userIcon.setTag(commentItem);
        commentView.userName.setTag(commentItem);
        commentView.view.setTag(commentItem);
        // Undoes a GONE left by an earlier bind that had fewer comments.
        commentView.view.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the separator's space on the last row. With three comments only row 2's
        // line is hidden, and a later bind where that row is not last shows it again.
        commentView.lineView.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Implemented by the host to react to taps on a whole comment row.
     */
    public interface OnCommentClickListener {
        void onCommentItemClick(Object view, CommentResponse.CommentItem commentItem);
    }

}
