/*
 * Lists a design case's comments in a RecyclerView and, when the list is not empty, one extra
 * trailing "more comments" row. getItemCount adds that row, getItemViewType marks positions past
 * the list with MORE_COMMENT_TYPE, and onCreateViewHolder and onBindViewHolder pick the matching
 * holder. Each holder owns a CommentItemClickListener whose comment is replaced on every bind. A
 * tap opens CommentActivity for that comment's target; the more row uses the first comment's
 * target.
 */
package com.evvalio.jiagallery.designcase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.designcase.detail.Comment;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.comment.CommentActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

public class CommentAdapter extends BaseRecyclerAdapter<Comment, RecyclerView.ViewHolder> {

    /**
     * View type for the trailing more row; comment rows use the base adapter's type.
     */
    private static final int MORE_COMMENT_TYPE = 1;

    public CommentAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // Five comments give six rows; zero comments give zero rows, so an empty list has no more
        // row.
        return super.getItemCount() > 0 ? super.getItemCount() + 1 : super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions at or past the list size are the more row, e.g. position 5 in a five-comment
        // list.
        return position < mList.size() ? super.getItemViewType(position) : MORE_COMMENT_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == MORE_COMMENT_TYPE) {
            return new MoreCommentViewHolder(mInflater.inflate(R.layout.layout_design_case_more_comment, parent, false));
        }
        return new CommentViewHolder(mInflater.inflate(R.layout.layout_design_case_comment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type != MORE_COMMENT_TYPE) {
            CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
            final Comment comment = mList.get(position);

            //set listener
            commentViewHolder.listener.setComment(comment);

            //comment sender
            if(!TextUtils.isEmpty(comment.getSenderAvatarUrl())) {
                commentViewHolder.userAvatar.setImageUrl(comment.getSenderAvatarUrl());
            }

            String commentSender = comment.getSenderNickname();
            // Nicknames of 9 or more characters keep their first 8 plus "...", so "abcdefghij"
            // becomes "abcdefgh..."; 8 characters stay unchanged.
            if(!TextUtils.isEmpty(commentSender) && commentSender.length() >= 9){
                commentSender = String.format("%s...",commentSender.substring(0, 8));
            }
            // Sender identity 1 wraps the name in the sender-name resource; other identities show
            // it bare.
            commentViewHolder.userName.setText(comment.getSenderIdentity() == 1 ? mContext.getString(R.string.case_page_comment_sender_name, commentSender) : commentSender);
            commentViewHolder.commentTime.setText(Util.getCommentTimeStamp(comment.getSendTime()));
            String commentContent = comment.getContent();
            // Content over 100 characters keeps the first 100 plus "..."; exactly 100 stays
            // unchanged.
            if(!TextUtils.isEmpty(commentContent) && commentContent.length() > 100){
                commentContent = String.format("%s...", commentContent.substring(0, 100));

            }
            // A nonzero receiver id marks a reply: the reply resource, with the receiver's
            // nickname and the content, is rendered as HTML.
            if (comment.getReceiverId() != 0) {
                commentViewHolder.commentContent.setText(Html.fromHtml(mContext.getString(R.string.case_page_reply_content, comment.getReceiverNickname(), commentContent)));
            } else {
                commentViewHolder.commentContent.setText(commentContent);
            }
        } else {
            MoreCommentViewHolder moreCommentViewHolder = (MoreCommentViewHolder) holder;
            if (mList != null && mList.size() > 0) {
                // The more row opens the target of the first comment.
                moreCommentViewHolder.listener.setComment(mList.get(0));
            }
        }
    }

    /**
     * Opens CommentActivity with the comment's target id, object and title; the context is cast to
     * Activity for the slide animation, so the list must sit in an Activity.
     */
    public static final class CommentItemClickListener implements View.OnClickListener{

        private Comment comment;


        @Override
        public void onClick(View v) {
            Intent intent = CommentActivity.getCommentIntent(v.getContext(), String.valueOf(comment.getTargetId()), comment.getTargetObject(), comment.getTargetTitle());
            v.getContext().startActivity(intent);
            ((Activity)v.getContext()).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
        }

        public void setComment(Comment comment) {
            this.comment = comment;
        }
    }

    /**
     * Each holder keeps one listener for its whole life and only swaps the comment in it.
     */
    public static final class CommentViewHolder extends RecyclerView.ViewHolder {
        public JiaSimpleDraweeView userAvatar;
        public TextView userName;
        public TextView commentTime;
        public TextView commentContent;
        public CommentItemClickListener listener;

        public CommentViewHolder(View itemView) {
            super(itemView);
            userAvatar = (JiaSimpleDraweeView) itemView.findViewById(R.id.user_icon);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            commentTime = (TextView) itemView.findViewById(R.id.comment_time);
            commentContent = (TextView) itemView.findViewById(R.id.comment_content);
            listener = new CommentItemClickListener();
            itemView.setOnClickListener(listener);
        }
    }

    public static final class MoreCommentViewHolder extends RecyclerView.ViewHolder {
        public TextView moreComment;
        public CommentItemClickListener listener;

        public MoreCommentViewHolder(View itemView) {
            super(itemView);
            moreComment = (TextView) itemView.findViewById(R.id.more_comment);
            this.listener = new CommentItemClickListener();
            itemView.setOnClickListener(this.listener);
        }
    }
}
