/*
 * Shows up to two comments for a design-case picture, plus a write-comment entry and the user's
 * avatar, and serves as the comment view for a CommentPresenter. The two-argument constructor
 * inflates the layout, creates the presenter and draws an empty section. setCommentInfo then
 * supplies the host activity and the CommentInfo and redraws. Presenter callbacks such as
 * onGetCommentSuccess store the new count and list, redraw through initCommentSection and notify
 * the change listener. Taps go through onClick, and writing requires login; a long press on the
 * user's own comment offers deletion, after which the list reloads from page index 0.
 */
package com.evvalio.jiagallery.widget.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.selsavex.android.data.entity.base.CommentInfo;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.designcase.detail.DesignCasePicDetail;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.comment.CommentFragment;
import com.evvalio.jiagallery.comment.CommentPresenter;
import com.evvalio.jiagallery.comment.DeleteCommentDialog;
import com.evvalio.jiagallery.comment.ICommentPresenter;
import com.evvalio.jiagallery.comment.ICommentView;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.showhome.adapter.ShowHomeDetailAdapter;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.viewholder.BottomCommentsHolder1;
import com.evvalio.jiagallery.widget.CommentUtil;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.List;

/**
 * Implements the comment view callbacks for the presenter, receives clicks from its own rows and
 * from the delete dialog, and handles results from CommentFragment through onCommentFinish.
 */
public class CommentPopView extends LinearLayout implements View.OnClickListener,
        CommentFragment.CommentFragmentListener,
        BottomCommentsHolder1.OnCommentClickListener, ICommentView {

    /**
     * Set by a long press on a row; onClick's query_tv and copy_tv cases and the delete prompt
     * read it, and refreshDataAndUi clears it.
     */
    public CommentResponse.CommentItem currentLongPressItem;
    /**
     * Request code passed with the login intent; the result goes to mActivity, not to this view.
     */
    protected static final int REQUEST_CODE_LOGIN = 1002;

    /**
     * Null until setCommentInfo runs; it holds the target object and the comment list and count
     * that initCommentSection draws.
     */
    private CommentInfo mCommentInfo;
    FragmentActivity mActivity;
    protected CommentUtil commentUtil;
    private DeleteCommentDialog dialog;
    private CommentChangeListener mChangeListener;
    BaseViewHolder mViewHolder;
    ICommentPresenter iPresenter;
    private Bundle resultBundle;
    private String id;

    public CommentPopView(Context context) {
        super(context);
    }

    /**
     * Used when the view is inflated from XML; only this constructor inflates the layout, creates
     * the presenter and makes the first call to initCommentSection, so the other two leave
     * mViewHolder and iPresenter null.
     */
    public CommentPopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mViewHolder = new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_case_detail_page_comments, this));
        promptToast = new PromptToast(context);
        iPresenter = new CommentPresenter(this);
        initCommentSection(mViewHolder);
    }

    public CommentPopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    private PromptToast promptToast;
    private ShowHomeDetailAdapter.TopShowHouseViewHolder holder;
    /**
     * Must run before any click or presenter callback, because CommentUtil, the dialog and
     * activity launches all use mActivity, and onGetCommentSuccess writes into mCommentInfo.
     */
    public void setCommentInfo(FragmentActivity activity, CommentInfo commentInfo) {
        this.mActivity = activity;
        commentUtil = new CommentUtil(this, activity.getSupportFragmentManager());
        this.mCommentInfo = commentInfo;
        initCommentSection(mViewHolder);
    }

    @Override
    public void addCoin() {

    }

    @Override
    public int getPageCount() {
        return pageCount;
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }

    /**
     * Paging state reported to the presenter through the getters above; pageIndex is reset to 0
     * before each reload, and the page size stays fixed at 10.
     */
    private int pageCount = 1;
    private int pageIndex = 0;
    private int PAGE_SIZE = 10;

    @Override
    public void onGetCommentFail() {

    }

    @Override
    public void setNoMore() {

    }

    @Override
    public boolean isLogin() {
        return MainApplication.getInstance().getLoginStatus();
    }

    @Override
    public String getTargetObject() {
        return "4";
    }

    /**
     * Gives the id of the design case that owns the picture; it is null when no info has been set
     * or the wrapped object is not a DesignCasePicDetail.
     */
    @Override
    public String getTargetId() {
        if (mCommentInfo == null){
            return null;
        }
        Object outputObj = mCommentInfo.getObject();
        if (outputObj != null && outputObj instanceof DesignCasePicDetail) {
            return ((DesignCasePicDetail)outputObj).getDesignCase().getId();
        }
        return null;
    }

    /**
     * Like getTargetId, but gives the picture's own id rather than its design case's id.
     */
    @Override
    public String getSubTargetId() {
        if (mCommentInfo == null){
            return null;
        }
        Object outputObj = mCommentInfo.getObject();
        if (outputObj != null && outputObj instanceof DesignCasePicDetail) {
            return ((DesignCasePicDetail)outputObj).getId();
        }
        return null;
    }

    @Override
    public String getParentId() {
        return null;
    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    public String getUserNickName() {
        return null;
    }

    @Override
    public String getCurrentReceiverId() {
        return "";
    }

    @Override
    public String getTargetTitle() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    /**
     * A null response is ignored; otherwise mCommentInfo must already be set, since the count and
     * list are written into it before the section is redrawn.
     */
    @Override
    public void onGetCommentSuccess(CommentResponse commentResponse) {
        if (commentResponse != null) {
            mCommentInfo.setCommentCount(commentResponse.getCount());
            mCommentInfo.setComments(commentResponse.getCommentList());
            initCommentSection(mViewHolder);
            if (mChangeListener != null) {
                mChangeListener.onCommentChange(commentResponse);
            }
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }


    /**
     * Sets the icon and the text on the shared PromptToast; the success variant differs only in
     * the icon.
     */
    @Override
    public void showFailedToast(String errorMessage) {
        promptToast.setDrawableIcon(R.drawable.icon_dialog_failed);
        promptToast.setText(errorMessage);
    }

    @Override
    public void showSuccessToast(String msg) {
        promptToast.setDrawableIcon(R.drawable.icon_dialog);
        promptToast.setText(msg);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(getContext(), message);
    }

    @Override
    public void showToast(int resId) {
        ToastUtil.showToast(getContext(), resId);
    }

    @Override
    public String getUserId_2() {
        return MainApplication.getInstance().getUserId_2();
    }

    @Override
    public boolean getIsSpecialQuery() {
        return isLogin();
    }

    @NonNull
    @Override
    public String getPageId() {
        return this.getClass().getSimpleName();
    }

    /**
     * Creates the bundle lazily and records the result twice: as a JSON-style string with the user
     * id and flag, and as a plain boolean. For example, user "u1" and true give
     * {"user_id":"u1","is_comment":true}.
     */
    @Override
    public void hasUpdate(boolean isComment) {
        if (resultBundle == null)
            resultBundle = new Bundle();
        resultBundle.putString("databack", String.format("{\"user_id\":\"%s\",\"is_comment\":%s}", getUserId_2(), String.valueOf(isComment)));
        resultBundle.putBoolean("is_comment", isComment);
    }

    /**
     * Sends the intent through the host activity so the result comes back there; if setCommentInfo
     * has not run, nothing is launched.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (mActivity != null)
            mActivity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void startActivity(Intent intent) {
        getContext().startActivity(intent);
    }

    /**
     * The dialog is created once and reused; registering this view routes its clicks into onClick.
     * It needs mActivity for the fragment manager.
     */
    public void showDeleteCommentDialog() {
        if(dialog == null){
            dialog = new DeleteCommentDialog();
            dialog.setOnQueryClickListener(this);
        }
        dialog.show(mActivity.getSupportFragmentManager(),null);
    }

    /**
     * Forgets the long-pressed item and restarts paging at index 0 before asking the presenter for
     * the list again.
     */
    @Override
    public void refreshDataAndUi(boolean isUpdate) {
        currentLongPressItem = null;
        pageIndex = 0;
        iPresenter.getCommentList();
    }

    @Override
    public void onCommentItemClick(Object o, CommentResponse.CommentItem commentItem) {

    }

    @Override
    public void setSendButtonEnable() {

    }

    @Override
    public void setSendButtonUnable() {

    }


    /**
     * comment_tv replies to the CommentItem stored in the view's tag. tv_comment writes a new
     * top-level comment. query_tv closes the delete dialog and deletes currentLongPressItem as the
     * current user, so both the dialog and the item must already be set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_tv:
                if (v.getTag() != null && v.getTag() instanceof CommentResponse.CommentItem)
                    commentOrReplay((CommentResponse.CommentItem) v.getTag());
                break;
            case R.id.tv_comment:
                commentOrReplay(null);
                break;
            case R.id.delete_tv:
                showDeleteCommentDialog();
                break;
            case R.id.query_tv:
                dialog.dismiss();
                iPresenter.deleteComment(getUserId_2(), currentLongPressItem.getId());
                break;
            case R.id.copy_tv:
                copyComment("label", currentLongPressItem.getContent());
                break;
        }
    }

    /**
     * A null item means a new comment rather than a reply; without login, the user is sent to the
     * login screen instead.
     */
    private void commentOrReplay(CommentResponse.CommentItem item) {
        if(!MainApplication.getInstance().getLoginStatus()){
            navigateToLogin();
        }else {
            this.commentUtil.commentOrReplay(mCommentInfo.getObject(), item);
        }
    }

    public void navigateToLogin() {
        Intent intent = new Intent();
        intent.setClass(getContext(), LoginActivity.class);
        startActivityForResult(intent, REQUEST_CODE_LOGIN);
    }

    /**
     * Runs only on success: it reports the post to the coins API with a fixed action code and
     * label, then reloads the comments from page index 0.
     */
    @Override
    public void onCommentFinish(boolean success) {
        if(success){
            RequestUtil.userGoldCoinsApi(MainApplication.getInstance().getUserId_2(), "XW00023", mActivity.getString(R.string.post_comments));
            pageIndex = 0;
            iPresenter.getCommentList();
        }
    }

    /**
     * Copies the text as a plain-text clip; any exception, such as a missing clipboard service, is
     * caught and reported with the copy_fail text.
     */
    private void copyComment(String label, String info) {
        try {
            android.content.ClipboardManager clip = (android.content.ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData data = ClipData.newPlainText(label, info);
            clip.setPrimaryClip(data);
            showSuccessToast(mActivity.getString(R.string.copy_success));
        } catch (Exception e) {
            showSuccessToast(mActivity.getString(R.string.copy_fail));
        }

    }

    /**
     * Rebinds the whole section every call, and can run before mCommentInfo exists, which draws
     * nothing. The avatar shows the user's photo at 300 by 300 only when logged in and is cleared
     * otherwise.
     */
    private void initCommentSection(final BaseViewHolder holder) {
        View commentSection = holder.getView(R.id.comment_section_new);
        ViewGroup itemsContainer = (ViewGroup) commentSection.findViewById(R.id.comments_container);
        holder.setOnClickListener(R.id.more_comment, this);
        View tvComment = commentSection.findViewById(R.id.tv_comment);
        tvComment.setOnClickListener(this);
        JiaSimpleDraweeView ivMyAvatar = (JiaSimpleDraweeView) commentSection.findViewById(R.id.my_avatar);
        if (MainApplication.getInstance().getLoginStatus()) {
            ivMyAvatar.setImageUrl(MainApplication.getInstance().getUserInfo().photo_url, 300, 300);
        } else {
            ivMyAvatar.setImageUrl("");
        }

        List<CommentResponse.CommentItem> comments = null;
        int count = 0;
        if (mCommentInfo != null) {
            comments = mCommentInfo.getComments();
            count = mCommentInfo.getCommentCount();
        }

        // With no comments the container is hidden and more_comment gets false; with a list,
        // more_comment gets true only when the total is above 2, so a count of 3 takes the true
        // branch.
        if (comments == null || comments.isEmpty()) {
            itemsContainer.setVisibility(GONE);
            holder.setGone(R.id.more_comment, false);
        } else {
            itemsContainer.setVisibility(VISIBLE);
            if (count > 2) {
                holder.setGone(R.id.more_comment, true);
            } else {
                holder.setGone(R.id.more_comment, false);
            }
            // At most two rows are drawn, bounded by both the server-reported total and the
            // list size. For example, a count of 5 with 3 items gives 2 rows, and a count of 1
            // gives 1 row.
            int len = Math.min(2, Math.min(count, comments.size()));
            // Rows are reused by position and inflated only when the container has no child at
            // that index. A null item leaves its row unchanged.
            for (int i = 0; i < len; i++) {
                CommentResponse.CommentItem commentItem = comments.get(i);
                if (commentItem != null) {
                    View child = itemsContainer.getChildAt(i);
                    if (child == null) {
                        child = LayoutInflater.from(getContext()).inflate(R.layout.comment_sample_item, null);
                        itemsContainer.addView(child);
                    }
                    updateCommentView(child, commentItem);
                }
            }
            // Remove rows left over from a previously longer list
            count = itemsContainer.getChildCount();
            while (count > len) {
                itemsContainer.removeViewAt(count - 1);
                count = itemsContainer.getChildCount();
            }
        }
    }

    /**
     * Binds one row and tags the avatar, name and content views with the item so onClick can read
     * it. Of these views, only comment_tv has a case in onClick.
     */
    private void updateCommentView(View child, final CommentResponse.CommentItem item) {
        if (child != null) {
            JiaSimpleDraweeView avatar = (JiaSimpleDraweeView) child.findViewById(R.id.iv_user_icon);
            ImageView imageView = (ImageView) child.findViewById(R.id.row_flag);
            TextView tvSender = (TextView) child.findViewById(R.id.sender_nick_name);
            TextView tvContent = (TextView) child.findViewById(R.id.comment_tv);
            if (item != null) {
                if (item.isSenderDesigner()) {
                    imageView.setVisibility(VISIBLE);
                } else {
                    imageView.setVisibility(GONE);
                }
                // The sender name is cut to 8 characters by Util. When a receiver id exists, the
                // 4-character separator " 回复 " is appended and coloured #333333, since the span
                // runs from length minus 4 to length, and then the receiver's name follows.
                SpannableStringBuilder sbSender = new SpannableStringBuilder(Util.getSpecifiedLengthString(item.getSenderNickName(), 8));
                if (!TextUtils.isEmpty(item.getReceiverId())) {
                    sbSender.append(" 回复 ");
                    sbSender.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), sbSender.length() - 4, sbSender.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sbSender.append(item.getReceiverNickName());
                }
                tvSender.setText(sbSender);
                // An empty sender photo URL falls back to a fixed resource URI.
                avatar.setImageUrl(TextUtils.isEmpty(item.getSenderPhotoUrl()) ? "res:///2131231467" : item.getSenderPhotoUrl());
                tvContent.setText(item.getContent());
            }
            avatar.setTag(item);
            tvSender.setTag(item);
            tvContent.setTag(item);
            avatar.setOnClickListener(this);
            tvSender.setOnClickListener(this);
            tvContent.setOnClickListener(this);
            tvContent.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    currentLongPressItem = item;
                    // Only the comment's own sender gets the delete prompt; anyone else's long
                    // press is consumed without effect.
                    if (currentLongPressItem != null && currentLongPressItem.getSenderId().equals(MainApplication.getInstance().getUserId_2())) {
                        DialogUtils.TwoButtonShowMessageDialog(getContext(), "您要删除该评论吗？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Reads currentLongPressItem when the user confirms, not when the
                                // prompt opened, so the field decides which comment is deleted.
                                iPresenter.deleteComment(MainApplication.getInstance().getUserId_2(), currentLongPressItem.getId());
                            }
                        }, false);
                    }
                    // Returning true consumes the long press, so the click does not also fire
                    // after the prompt.
                    return true;
                }
            });
        }
    }


    /**
     * Called after each successful load with the full response, so a host can update its own count
     * or list.
     */
    public interface CommentChangeListener {
        void onCommentChange(CommentResponse commentResponse);
    }


    public void setCommetChangeListener(CommentChangeListener listener) {
        this.mChangeListener = listener;
    }
}
