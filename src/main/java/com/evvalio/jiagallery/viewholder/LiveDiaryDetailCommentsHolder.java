/*
 * Binds the comment-preview section of a diary or strategy detail page: up to two comment rows, a
 * "view all" link and the viewer's own avatar. The constructor looks up views once,
 * onBindViewHolder reuses or inflates one row per shown comment, and updateCommentView styles each
 * row and tags it with its CommentItem. Clicks on the comment box and the "view all" link go to
 * whichever of three detail activities hosts the view. Clicks and long clicks on a comment row go
 * to the OnCommentClickListener, if one has been set.
 */
package com.evvalio.jiagallery.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.comment.CommentResponse.CommentItem;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.diary.NewLiveDiaryDetailActivity;
import com.evvalio.jiagallery.diary.WholeCourseDiaryDetailActivity;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.mine.InfoUserActivity;
import com.evvalio.jiagallery.strategy.StrategyDetailActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;

public class LiveDiaryDetailCommentsHolder extends RecyclerView.ViewHolder implements View
        .OnClickListener,View.OnLongClickListener{
    private Context mContext;
    /**
     * Holds the list from the latest onBindViewHolder call; it is replaced on every bind.
     */
    private ArrayList<CommentItem> comments;
    TextView moreComment;
    ViewGroup commentsView;
    /**
     * Stays null until setListener is called, and while it is null, row clicks and long clicks do
     * nothing.
     */
    private OnCommentClickListener listener;
    public void setListener(OnCommentClickListener listener) {
        this.listener = listener;
    }
    public LiveDiaryDetailCommentsHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    private void initView(View itemView) {
        // Kept so that onBindViewHolder can inflate new comment rows with the item view's context.
        mContext = itemView.getContext();
        itemView.findViewById(R.id.tv_comment).setOnClickListener(this);
        moreComment = (TextView) itemView.findViewById(R.id.more_comment);
        moreComment.setVisibility(View.VISIBLE);
        moreComment.setOnClickListener(this);
        JiaSimpleDraweeView myAvatar = (JiaSimpleDraweeView) itemView.findViewById(R.id.my_avatar);
        // A logged-in user sees their own photo; anyone else gets a fixed resource URI.
        if (MainApplication.getInstance().getLoginStatus()) {
            myAvatar.setImageUrl(MainApplication.getInstance().getUserInfo().photo_url);
        }else {
            myAvatar.setImageUrl("res:///2131231467");
        }
        commentsView = (ViewGroup) itemView.findViewById(R.id.comments_container);
    }

    @Override
    public void onClick(View v) {
        // The holder can sit inside three activity types, so each branch checks the context's type
        // before casting. A context of any other type makes the click a no-op.
        switch (v.getId()) {
            case R.id.tv_comment:
                // Passes null to commentOrReplay instead of a CommentItem, unlike the row click
                // path, which passes the tapped comment.
                if (v.getContext() instanceof NewLiveDiaryDetailActivity) {
                    ((NewLiveDiaryDetailActivity)v.getContext()).commentOrReplay(null);
                }
                if (v.getContext() instanceof WholeCourseDiaryDetailActivity) {
                    ((WholeCourseDiaryDetailActivity)v.getContext()).commentOrReplay(null);
                }
                if (v.getContext() instanceof StrategyDetailActivity) {
                    ((StrategyDetailActivity)v.getContext()).commentOrReplay(null);
                }
                break;
            case R.id.more_comment:
                if (v.getContext() instanceof NewLiveDiaryDetailActivity) {
                    ((NewLiveDiaryDetailActivity)v.getContext()).onLiveDiaryCommentClick(null);
                }
                if (v.getContext() instanceof WholeCourseDiaryDetailActivity) {
                    ((WholeCourseDiaryDetailActivity)v.getContext()).clickComment();
                }
                if (v.getContext() instanceof StrategyDetailActivity) {
                    ((StrategyDetailActivity)v.getContext()).commentClick();
                }
                break;
            case R.id.iv_user_icon://进入设计师或个人信息界面
            case R.id.sender_nick_name:
                // This case acts only when the view's tag holds a CommentItem. Designer senders
                // open InfoDesignActivity, where Integer.valueOf throws NumberFormatException if
                // the sender id is not numeric. Other senders open InfoUserActivity with their id,
                // photo and nickname.
                if (v.getTag() == null || !(v.getTag() instanceof CommentResponse.CommentItem)) {
                    break;
                }
                CommentResponse.CommentItem comment = (CommentResponse.CommentItem) v.getTag();
                Intent intent;
                if (comment.isSenderDesigner()) {
                    intent = InfoDesignActivity.getStartIntent(v.getContext(), Integer.valueOf(comment.getSenderId()));
                } else {
                    intent = InfoUserActivity.getStartIntent(v.getContext(), comment.getSenderId(),
                            comment.getSenderPhotoUrl(), comment.getSenderNickName());
                }
                v.getContext().startActivity(intent);
                break;

            // The tag read here is the CommentItem that updateCommentView stored on this TextView.
            case R.id.comment_tv:
                if (listener != null && v.getTag() != null && v.getTag() instanceof
                        CommentResponse.CommentItem) {
                    listener.onCommentItemClick(null, (CommentResponse.CommentItem) v.getTag());
                }
                break;
        }
    }

    /**
     * The holder parameter is not read; binding always updates this instance's views. The position
     * is passed on to updateCommentView unchanged.
     */
    public void onBindViewHolder(ArrayList<CommentItem> comments,
                                 LiveDiaryDetailCommentsHolder holder, int position, int totalCount) {
        this.comments = comments;
        // A null or empty list hides both the comment rows and the "view all" link.
        if (this.comments != null&&!this.comments.isEmpty()) {
            commentsView.setVisibility(View.VISIBLE);
            // The link appears only when more than two comments exist in total. For example,
            // totalCount 5 shows "查看全部5条评论", while totalCount 2 hides the link.
            if (totalCount > 2) {
                moreComment.setVisibility(View.VISIBLE);
                moreComment.setText("查看全部" + totalCount + "条评论");
            }else {
                moreComment.setVisibility(View.GONE);
            }
            // The loop is bounded by both totalCount and the list size, showing at most two
            // previews.
            int size = Math.min(Math.min(2,totalCount), this.comments.size());
            for (int i = 0; i < size; i++) {
                CommentResponse.CommentItem item = this.comments.get(i);
                // A null entry is skipped, so the row at that index is left as it was.
                if (item == null) {
                    continue;
                }
                // Rows inflated by earlier binds are reused by index, and a new row is inflated
                // only when none exists yet at i.
                View childAt = commentsView.getChildAt(i);
                if (childAt == null) {
                    childAt = LayoutInflater.from(mContext).inflate(R.layout.comment_simple_item1,
                            null);
                    commentsView.addView(childAt);
                }
                updateCommentView(position, childAt, item);
            }
            // Trims surplus rows left by a larger earlier bind. For example, with 2 existing
            // children and size 1, index 1 is removed and the loop stops at 1.
            int i = commentsView.getChildCount();
            while (i > size) {
                commentsView.removeViewAt(i - 1);
                i = commentsView.getChildCount();
            }
        }else {
            commentsView.setVisibility(View.GONE);
            moreComment.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the row text as "sender：content" or "sender 回复 receiver：content", with the names and
     * the colon in bold #333333. It then makes the row clickable and long-clickable.
     */
    private void updateCommentView(int position, View childAt, CommentItem item) {
        if (childAt == null) {
            return;
        }
        TextView commentTV = (TextView) childAt.findViewById(R.id.comment_tv);
        if (item != null) {
            // The sender nickname goes through Util.getSpecifiedLengthString with a limit of 8
            // before any span is applied.
            SpannableStringBuilder commenttext = new SpannableStringBuilder(Util
                    .getSpecifiedLengthString(item.getSenderNickName(),8));
            int commentSize = commenttext.length();
            int sizeToSet = 0;
            int replayStartSize = 0;
            // When a receiver is set, the sender name is styled here, and replayStartSize moves
            // past " 回复 " so that the later span covers only the receiver name and the colon. For
            // "Ann" and "Bo", the first span is 0–3, replayStartSize is 7 and the second span is
            // 7–10.
            if (!TextUtils.isEmpty(item.getReceiverId())) {
                int color = Color.parseColor("#333333");
                commenttext.setSpan(new ForegroundColorSpan(color), sizeToSet, commentSize,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                commenttext.setSpan(new StyleSpan(Typeface.BOLD), sizeToSet, commentSize,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                commenttext.append(" 回复 ");
                replayStartSize = commenttext.length();
                commenttext.append(item.getReceiverNickName());
            }
            // Without a receiver, replayStartSize is still 0, so this span covers the sender name
            // plus the colon.
            commenttext.append("：");
            commentSize = commenttext.length();
            commenttext.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),replayStartSize,
                    commentSize,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            commenttext.setSpan(new StyleSpan(Typeface.BOLD),replayStartSize,commentSize,Spannable
                    .SPAN_EXCLUSIVE_EXCLUSIVE);
            // The content is appended after the exclusive spans are set, so it stays unstyled.
            commenttext.append(item.getContent());
            commentTV.setText(commenttext);
        }
        // The tag and listeners are set even when item is null. The click handlers check the tag
        // type, so a null tag is ignored.
        commentTV.setTag(item);
        commentTV.setOnClickListener(this);
        commentTV.setOnLongClickListener(this);
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns true only when the listener received the long click. Otherwise it returns false,
        // so the event is not marked as consumed.
        switch (v.getId()){
            case R.id.comment_tv:
                if (listener != null && v.getTag() != null && v.getTag() instanceof
                        CommentResponse.CommentItem) {
                    listener.onCommentItemLongClick(null, (CommentResponse.CommentItem) v.getTag());
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * This layout must contain the ids that initView looks up: tv_comment, more_comment, my_avatar
     * and comments_container.
     */
    public static int getItemLayoutId() {
        return R.layout.layout_diary_detail_page_comments;
    }

    /**
     * The holder passes null as the view argument to both methods.
     */
    public interface OnCommentClickListener{
        void onCommentItemClick(Object view, CommentItem comment);
        void onCommentItemLongClick(Object view, CommentItem comment);
    }
}
