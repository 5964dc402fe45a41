/*
 * Binds up to three comments (two when the host Context is a SnapableActivity) into fixed rows of
 * a detail-page footer, and switches to an empty-state panel when the list is empty. The
 * constructors look up the three row views once, keep them in CommentView slots, and register this
 * holder as the click listener for the rows, avatars, names, the add-comment button and the
 * view-all button. onBindViewHolder decides how many rows to fill. setCommentView writes each row
 * and tags its views with the CommentItem, and onClick reads those tags back to notify the
 * OnCommentClickListener or open the sender's profile. The add-comment and view-all buttons work
 * by casting the host Context to specific activity types.
 */
package com.evvalio.jiagallery.viewholder;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.comment.CommentResponse;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designcase.DesignCaseDetailActivity;
import com.evvalio.jiagallery.designcase.SnapableActivity;
import com.evvalio.jiagallery.diary.NewLiveDiaryDetailActivity;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.mine.InfoUserActivity;
import com.evvalio.jiagallery.strategy.StrategyDetailActivity;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;

public class BottomCommentsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Type codes for the two-argument constructor, stored in mType. TYPE_DESIGINCASE picks the
     * design-case empty-state text, and TYPE_CHECK_IN_DIARY hides the view-all button and
     * commentsBow on bind.
     */
    public static final int TYPE_DESIGINCASE = 1;
    public static final int TYPE_CHECK_IN_DIARY = 2;

    public void setListener(OnCommentClickListener listener) {
        this.listener = listener;
    }

    /**
     * Optional. While it is null, taps on a whole comment row are ignored, but avatar and name
     * taps still open profiles.
     */
    private OnCommentClickListener listener;

    private Context mContext;
    /**
     * Single-argument form. mType stays 0, so the check-in-diary branch in onBindViewHolder never
     * runs and the unset commentsBow is never touched. The empty-state text is always
     * scratch_sofa, and the third row is not hidden here even on the picture page, though bind
     * still hides it there.
     */
    public BottomCommentsHolder(View view) {
        super(view);
        mContext = view.getContext();
        commentsView = view.findViewById(R.id.linear_layout1);
        noCommentsView = view.findViewById(R.id.linear_layout2);
        View addComment = view.findViewById(R.id.add_comment_btn);
        addComment.setOnClickListener(this);
        moreComment = view.findViewById(R.id.btn_view_comments);
        // Made visible here. Only a TYPE_CHECK_IN_DIARY bind hides it, and no bind shows it again,
        // which stays consistent because mType is fixed per instance.
        moreComment.setVisibility(View.VISIBLE);
        moreComment.setOnClickListener(this);
        commentViews[0] = new CommentView();
        commentViews[0].view = view.findViewById(R.id.comment_item_1);
        commentViews[0].view.setOnClickListener(this);
        commentViews[1] = new CommentView();
        commentViews[1].view = view.findViewById(R.id.comment_item_2);
        commentViews[1].view.setOnClickListener(this);
        commentViews[2] = new CommentView();
        commentViews[2].view = view.findViewById(R.id.comment_item_3);
        commentViews[2].view.setOnClickListener(this);
        // Every row must contain user_icon and user_name, because listeners are set on them
        // without a null check. Tapping them is routed by their own ids in onClick, apart from the
        // row tap.
        for (int i = 0; i < commentViews.length; i++) {
            CommentView commentView = commentViews[i];
            commentView.userIcon = commentView.view.findViewById(R.id.user_icon);
            commentView.rowFlag = commentView.view.findViewById(R.id.row_flag);
            commentView.userName = commentView.view.findViewById(R.id.user_name);
            commentView.commentTime = commentView.view.findViewById(R.id.comment_time);
            commentView.content = commentView.view.findViewById(R.id.comment_content);
            commentViews[i] = commentView;
            commentView.userIcon.setOnClickListener(this);
            commentView.userName.setOnClickListener(this);
        }

        TextView textView = view.findViewById(R.id.text_view);
        textView.setText(R.string.scratch_sofa);

        JiaSimpleDraweeView userAvatar = view.findViewById(R.id.user_avatar);
        userAvatar.setImageUrl(MainApplication.getInstance().getUserInfo() == null
                || TextUtils.isEmpty(MainApplication.getInstance().getUserInfo().photo_url) ?
                "res:///2131231467" :
                MainApplication.getInstance().getUserInfo().photo_url);
    }

    TextView moreComment;
    View commentsView;
    View noCommentsView;

    /**
     * Three slots, matching comment_item_1 to comment_item_3. onBindViewHolder indexes it by row
     * number.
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

    /**
     * Last list passed to onBindViewHolder, which reads comments through this field.
     */
    private ArrayList<CommentResponse.CommentItem> comments;
    private int mType;
    /**
     * Looked up only by the typed constructor and used only when mType is TYPE_CHECK_IN_DIARY.
     */
    View commentsBow;
    public BottomCommentsHolder(View view, int type) {
        super(view);
        mContext = view.getContext();
        commentsView = view.findViewById(R.id.linear_layout1);
        noCommentsView = view.findViewById(R.id.linear_layout2);
        commentsBow = view.findViewById(R.id.ly_comment_bow);
        mType = type;
        View addComment = view.findViewById(R.id.add_comment_btn);
        addComment.setOnClickListener(this);
        moreComment = view.findViewById(R.id.btn_view_comments);
        moreComment.setVisibility(View.VISIBLE);
        moreComment.setOnClickListener(this);
        commentViews[0] = new CommentView();
        commentViews[0].view = view.findViewById(R.id.comment_item_1);
        commentViews[0].view.setOnClickListener(this);
        commentViews[1] = new CommentView();
        commentViews[1].view = view.findViewById(R.id.comment_item_2);
        commentViews[1].view.setOnClickListener(this);
        commentViews[2] = new CommentView();
        commentViews[2].view = view.findViewById(R.id.comment_item_3);
        commentViews[2].view.setOnClickListener(this);
        // This hides the third row at construction time. onBindViewHolder also limits the picture
        // page to two rows, so the third row stays hidden on bind.
        if (mContext instanceof SnapableActivity) {
            //从图片页面跳转过来的 只展示2条评论
            commentViews[2].view.setVisibility(View.GONE);
        }
        for (int i = 0; i < commentViews.length; i++) {
            CommentView commentView = commentViews[i];
            commentView.userIcon = commentView.view.findViewById(R.id.user_icon);
            commentView.rowFlag = commentView.view.findViewById(R.id.row_flag);
            commentView.userName = commentView.view.findViewById(R.id.user_name);
            commentView.commentTime = commentView.view.findViewById(R.id.comment_time);
            commentView.content = commentView.view.findViewById(R.id.comment_content);
            commentViews[i] = commentView;
            commentView.userIcon.setOnClickListener(this);
            commentView.userName.setOnClickListener(this);
        }

        TextView textView = view.findViewById(R.id.text_view);
        if (TYPE_DESIGINCASE == type) {
            textView.setText(R.string.no_commnet_desing_case);
        } else {
            textView.setText(R.string.scratch_sofa);
        }

        JiaSimpleDraweeView userAvatar = view.findViewById(R.id.user_avatar);
        userAvatar.setImageUrl(MainApplication.getInstance().getUserInfo() == null
                || TextUtils.isEmpty(MainApplication.getInstance().getUserInfo().photo_url) ?
                "res:///2131231467" :
                MainApplication.getInstance().getUserInfo().photo_url);
    }

    /**
     * Layout resource that supplies the ids both constructors look up.
     */
    public static int getItemLayoutId() {
        return R.layout.layout_strategy_detail_page_comments;
    }

    /**
     * Dispatches on the view id. Rows, avatars and names depend on the CommentItem tag set in
     * setCommentView, so taps before the first bind do nothing. The listener always receives null
     * as its first argument.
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
            case R.id.add_comment_btn:
                // Only a DesignCaseDetailActivity host opens the comment editor. In any other host
                // the button does nothing.
                if (v.getContext() instanceof DesignCaseDetailActivity) {
                    ((DesignCaseDetailActivity) v.getContext()).commentOrReplay(null);
                }
                break;
            case R.id.btn_view_comments:
                // Picture-page, strategy and diary hosts are checked in that order. A picture-page
                // host and any unlisted host ignore the tap.
                if (v.getContext() instanceof SnapableActivity) {
                    // nothing to open from the picture page
                } else if (v.getContext() instanceof StrategyDetailActivity) {
                    ((StrategyDetailActivity) v.getContext()).goToComment();
                } else if (v.getContext() instanceof NewLiveDiaryDetailActivity) {
                    ((NewLiveDiaryDetailActivity) v.getContext()).gotoComment();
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
     * Writes to holder's views but reads mType and mContext from this instance. Null and empty
     * lists both show the empty-state panel. An empty list then hides all rows through the second
     * loop, while null returns before the rows are touched, leaving their old content inside the
     * hidden container.
     */
    public void onBindViewHolder(ArrayList<CommentResponse.CommentItem> comments, BottomCommentsHolder holder, int position) {
        this.comments = comments;
        if ((null != this.comments) && (this.comments.size() > 0)) {
            holder.commentsView.setVisibility(View.VISIBLE);
            holder.noCommentsView.setVisibility(View.GONE);
        } else {
            holder.commentsView.setVisibility(View.GONE);
            holder.noCommentsView.setVisibility(View.VISIBLE);
        }
        if (mType == TYPE_CHECK_IN_DIARY) {
            holder.moreComment.setVisibility(View.GONE);
            holder.commentsBow.setVisibility(View.GONE);
        }
        if (comments == null) return;
        final int itemCount = comments.size();
        final int maxRows = mContext instanceof SnapableActivity ? 2 : 3;
        int i = 0;
        // Only the first three comments are shown, or two on the picture page. With five comments,
        // rows 0 to 2 are filled and the loop below does nothing. With one comment, rows 1 and 2 are hidden.
        for (; i < itemCount && i < maxRows; i ++) {
            CommentResponse.CommentItem commentItem = this.comments.get(i);
            CommentView commentView = holder.commentViews[i];
            // isLast marks the final filled row. For example, with two comments on a non-picture
            // host, min(2, 3) - 1 = 1, so only row 1 gets true.
            setCommentView(commentView, commentItem, i == Math.min(itemCount, maxRows) - 1);
        }
        // Hides the rows the fill loop did not reach. A later bind that fills them makes them
        // visible again in setCommentView.
        for (; i < 3; i ++) {
            CommentView commentView = holder.commentViews[i];
            commentView.view.setVisibility(View.GONE);
        }
    }

    /**
     * Fills one row and tags the row, avatar and name with commentItem so onClick can recover it
     * from whichever view was tapped.
     */
    void setCommentView(CommentView commentView, CommentResponse.CommentItem commentItem, boolean isLast) {

        // Only the avatar is null-checked. The other child views are used directly.
        if (commentView.userIcon != null) {
            if (!TextUtils.isEmpty(commentItem.getSenderPhotoUrl())) {
                commentView.userIcon.setImageUrl(commentItem.getSenderPhotoUrl());
            } else {
                commentView.userIcon.setImageUrl("res:///2131231467");
            }
            commentView.userIcon.setTag(commentItem);
        }

        String nickName = commentItem.getSenderNickName();
        // A name of 9 or more characters keeps its first 8 characters plus "...", so a
        // 10-character name becomes 8 characters and "...". An 8-character name is shown whole.
        if(!TextUtils.isEmpty(nickName) && nickName.length() >= 9){
            nickName = String.format("%s...",nickName.substring(0,8));
        }
        commentView.userName.setText(nickName);

        if(commentItem.isSenderDesigner()){
            commentView.rowFlag.setVisibility(View.VISIBLE);
        } else {
            commentView.rowFlag.setVisibility(View.GONE);
        }

        commentView.commentTime.setText(Util.getCommentTimeStampLine(commentItem.getSendTime()));
        String commentContent = commentItem.getContent();
        // Content over 100 characters is cut to its first 100 plus "...", while exactly 100
        // characters stays whole. Truncation happens before the reply formatting below.
        if(!TextUtils.isEmpty(commentContent) && commentContent.length() > 100){
            commentContent = String.format("%s...",commentContent.substring(0,100));
        }

        // A non-empty receiver id marks a reply. The receiver's nickname and the content fill
        // case_page_reply_content, and the result is parsed as HTML, so any markup in either value
        // is interpreted. Otherwise the content is shown as plain text.
        if(!TextUtils.isEmpty(commentItem.getReceiverId())){
            commentView.content.setText(Html.fromHtml(mContext.getString(R.string.case_page_reply_content,commentItem.getReceiverNickName(),commentContent)));
        }else{
            commentView.content.setText(commentContent);
        }

        commentView.userName.setTag(commentItem);
        commentView.view.setTag(commentItem);
        // Undoes a GONE left by an earlier bind that had fewer comments.
        commentView.view.setVisibility(View.VISIBLE);
    }

    /**
     * Implemented by the host to react to taps on a whole comment row.
     */
    public interface OnCommentClickListener {
        void onCommentItemClick(Object view, CommentResponse.CommentItem commentItem);
    }

}
