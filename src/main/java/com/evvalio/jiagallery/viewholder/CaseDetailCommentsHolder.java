/*
 * Renders the comments block of a design-case detail page: a preview of at most two comments, a
 * link to the full list and an entry for writing a new comment. onBindViewHolder reuses or
 * inflates one row per shown comment and removes leftover rows. For each row, updateCommentView
 * builds the styled text and stores the CommentItem as the text view's tag, which the click
 * handlers read back. Taps on comment text go to the registered OnCommentClickListener. Taps on a
 * sender's avatar or name open a profile. The "more" and "comment" actions go to the
 * CaseDetailCardView helper when one was given, otherwise to a hosting DesignCaseDetailActivity.
 */
package com.evvalio.jiagallery.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.comment.CommentResponse;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designcase.CaseDetailCardView;
import com.evvalio.jiagallery.designcase.DesignCaseDetailActivity;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.mine.InfoUserActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;

public class CaseDetailCommentsHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Receives taps on comment text; while null, short and long taps on comments are ignored.
     */
    private OnCommentClickListener listener;
    private Context mContext;
    private ArrayList<CommentResponse.CommentItem> comments;

    public void setListener(OnCommentClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for taps on a comment row; this holder always passes null as topic.
     */
    public interface OnCommentClickListener {

        void onCommentItemClick(Object topic, CommentResponse.CommentItem commentItem);

        void onCommentItemLongClick(Object topic, CommentResponse.CommentItem commentItem);

    }

    ViewGroup commentsView;
    TextView moreComment;

    /**
     * When non-null, the "more" and "comment" actions go here instead of to the hosting activity.
     */
    private CaseDetailCardView viewHelper;

    /**
     * initView runs before viewHelper is assigned, which works because initView never reads it.
     */
    public CaseDetailCommentsHolder(View itemView, CaseDetailCardView viewHelper) {
        super(itemView);
        initView(itemView);
        this.viewHelper = viewHelper;
    }


    private void initView(View itemView) {
        mContext = itemView.getContext();
        itemView.findViewById(R.id.tv_comment).setOnClickListener(this);

        moreComment = (TextView) itemView.findViewById(R.id.more_comment);
        moreComment.setVisibility(View.VISIBLE);
        moreComment.setOnClickListener(this);

        JiaSimpleDraweeView myAvatar = (JiaSimpleDraweeView) itemView.findViewById(R.id.my_avatar);
        // Logged-in users see their own photo next to the comment entry; otherwise a bundled
        // resource URI is loaded.
        if (MainApplication.getInstance().getLoginStatus()) {
            myAvatar.setImageUrl(MainApplication.getInstance().getUserInfo().photo_url);
        } else {
            myAvatar.setImageUrl("res:///2131231467");
        }

        // Holds one inflated row per visible comment; onBindViewHolder adds and removes its
        // children.
        commentsView = (ViewGroup) itemView.findViewById(R.id.comments_container);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_comment:
                // The fallback only works when the view's context is a DesignCaseDetailActivity
                // itself; in any other context the tap does nothing.
                if (viewHelper != null) {
                    viewHelper.navigateToComment(3);
                } else {
                    Context context = v.getContext();
                    if (context instanceof DesignCaseDetailActivity) {
                        DesignCaseDetailActivity activity = (DesignCaseDetailActivity) context;
                        activity.navigateToComment(3);
                    }
                }
                break;
            case R.id.tv_comment:
                if (viewHelper != null) {
                    viewHelper.commentOrReplay(null);
                } else {
                    Context context = v.getContext();
                    if (context instanceof DesignCaseDetailActivity) {
                        DesignCaseDetailActivity activity = (DesignCaseDetailActivity) context;
                        activity.commentOrReplay(null);
                    }
                }
                break;
            // Both ids share this branch and rely on the view's tag holding a CommentItem; with no
            // such tag nothing opens.
            case R.id.iv_user_icon:
            case R.id.sender_nick_name:
                Intent startIntent;
                if (v.getTag() != null && v.getTag() instanceof CommentResponse.CommentItem) {
                    CommentResponse.CommentItem item = (CommentResponse.CommentItem) v.getTag();
                    // Designers open the designer profile, which needs a numeric id from
                    // Integer.valueOf; other senders open the user profile with id, photo and
                    // nickname passed along.
                    if (item.isSenderDesigner()) {
                        startIntent = InfoDesignActivity.getStartIntent(v.getContext(), Integer.valueOf(item.getSenderId()));
                    } else {
                        startIntent = InfoUserActivity.getStartIntent(v.getContext(), item.getSenderId(), item.getSenderPhotoUrl(), item.getSenderNickName());
                    }
                    v.getContext().startActivity(startIntent);
                }
                break;
            // The tag is set in updateCommentView, so this branch fires only for rows that have
            // been bound.
            case R.id.comment_tv:
                if (listener != null && v.getTag() != null && v.getTag() instanceof CommentResponse.CommentItem) {
                    listener.onCommentItemClick(null, (CommentResponse.CommentItem) v.getTag());
                }
                break;
            default:
                break;
        }

    }

    /**
     * A null or empty list hides both the rows and the "more" link. totalSize is the full comment
     * count and may exceed the list; the link appears only when it is above 2, e.g. 5 shows the
     * text with "5".
     */
    public void onBindViewHolder(ArrayList<CommentResponse.CommentItem> comments, CaseDetailCommentsHolder holder, int pos, int totalSize) {
        this.comments = comments;
        if (this.comments == null || this.comments.isEmpty()) {
            commentsView.setVisibility(View.GONE);
            moreComment.setVisibility(View.GONE);
        } else {
            commentsView.setVisibility(View.VISIBLE);
            if (totalSize > 2) {
                moreComment.setVisibility(View.VISIBLE);
                moreComment.setText("查看全部" + totalSize + "条评论");
            } else {
                moreComment.setVisibility(View.GONE);
            }

            // Max number of comments to show
            int maxCommentsToShow = 2;
            // Bounded by both totalSize and comments.size(), since totalSize can report more than
            // the list holds.
            int numCommentsToShow = Math.min(maxCommentsToShow, Math.min(totalSize, comments.size()));

            // Update child views
            for (int i = 0; i < numCommentsToShow; i++) {
                // Trace: with totalSize 5 and a list of 1, numCommentsToShow is min(2, min(5, 1))
                // = 1, so only index 0 is bound.
                CommentResponse.CommentItem commentItem = comments.get(i);
                if (commentItem != null) {
                    View childAt = commentsView.getChildAt(i);
                    if (childAt == null) {
                        // Inflated with a null root, so the row gets its layout params from
                        // commentsView when it is added.
                        childAt = LayoutInflater.from(mContext).inflate(R.layout.comment_simple_item1, null);
                        commentsView.addView(childAt);
                    }
                    updateCommentView(pos, childAt, commentItem);
                }
            }
            // Remove extra child views
            int childCount = commentsView.getChildCount();
            // Trims rows from the end down to numCommentsToShow; e.g. 2 existing rows with 1
            // comment removes index 1.
            while (childCount > numCommentsToShow) {
                commentsView.removeViewAt(childCount - 1);
                childCount = commentsView.getChildCount();
            }
        }
    }

    /**
     * Builds "sender 回复 receiver：content" when the comment has a receiver id, or "sender：content"
     * when it does not. The sender name goes through Util.getSpecifiedLengthString with 8.
     * Example: sender "Ann", receiver "Bo" and content "hi" give bold dark spans over [0,3) and
     * [7,10); " 回复 " and "hi" stay plain.
     */
    private void updateCommentView(final int pos, View commentView, final CommentResponse.CommentItem data) {
        if (commentView == null) {
            return;
        }
        TextView commentText = (TextView) commentView.findViewById(R.id.comment_tv);
        if (null != data) {
            SpannableStringBuilder builder = new SpannableStringBuilder(Util.getSpecifiedLengthString(data.getSenderNickName(), 8));
            int nickNameLength = builder.length();
            int receiverNickNameStart = 0;
            // Without a receiver, receiverNickNameStart stays 0, so the single span added below
            // covers the sender name and the colon together.
            if (!TextUtils.isEmpty(data.getReceiverId())) {
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, nickNameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                //粗体
                builder.setSpan(new StyleSpan(Typeface.BOLD), 0, nickNameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                //添加回复
                builder.append(" 回复 ");
                receiverNickNameStart = builder.length();
                builder.append(data.getReceiverNickName());
            }

            builder.append("：");
            int replyTextEnd = builder.length();
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), receiverNickNameStart, replyTextEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //粗体
            builder.setSpan(new StyleSpan(Typeface.BOLD), receiverNickNameStart, replyTextEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append(data.getContent());

            commentText.setText(builder);

        }
        // The tag and listeners are set even when data is null; the click handlers check the tag
        // type before using it.
        commentText.setTag(data);
        commentText.setOnClickListener(this);
        commentText.setOnLongClickListener(this);
    }

    /**
     * Returns true only when the listener handled the press; returning false lets the view go on
     * to deliver a normal click on release.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.comment_tv:
                if (listener != null && v.getTag() != null && v.getTag() instanceof CommentResponse.CommentItem) {
                    listener.onCommentItemLongClick(null, (CommentResponse.CommentItem) v.getTag());
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Layout the adapter should inflate for this holder.
     */
    public static int getItemLayoutId() {
        return R.layout.layout_case_detail_page_comments;
    }

}
