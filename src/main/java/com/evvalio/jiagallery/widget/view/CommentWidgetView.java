/*
 * Shows the comment section under a design-case picture or a strategy: a preview of up to two
 * comments, a comment button with the viewer's avatar, and a link to the full comment screen. The
 * host calls setCommentInfo with its activity and a CommentInfo, and that info's object decides
 * the target ids the CommentPresenter reads back through the ICommentView getters. Presenter
 * results arrive in onGetCommentSuccess, which writes the new count and list into the same
 * CommentInfo and rebinds. Row taps, long presses and the delete dialog all meet in onClick and
 * currentLongPressItem, and login refresh events reach the avatar through EventBus while the view
 * is attached.
 */
package com.evvalio.jiagallery.widget.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.selsavex.android.data.entity.base.CommentInfo;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.designcase.detail.DesignCasePicDetail;
import com.selsavex.android.data.entity.strategy.StrategyDetail;
import com.selsavex.android.helper.BaseViewHolder;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.comment.CommentActivity;
import com.evvalio.jiagallery.comment.CommentFragment;
import com.evvalio.jiagallery.comment.CommentPresenter;
import com.evvalio.jiagallery.comment.DeleteCommentDialog;
import com.evvalio.jiagallery.comment.ICommentPresenter;
import com.evvalio.jiagallery.comment.ICommentView;
import com.evvalio.jiagallery.home.fragment.home.events.LoginFreshEvent;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.login2.LoginStatus;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommentWidgetView extends LinearLayout implements View.OnClickListener,
        CommentFragment.CommentFragmentListener, BottomCommentsHolder1.OnCommentClickListener,ICommentView {

    /**
     * Holder over the inflated layout_comments tree; initCommentSection starts its view lookups
     * from it.
     */
    BaseViewHolder mViewHolder;
    /**
     * Supplies the commented object, the total count and the preview list; onGetCommentSuccess
     * writes into it, so it must be set before the presenter reports back.
     */
    private CommentInfo mCommentInfo;
    /**
     * Created on first use and then reused for later delete prompts.
     */
    private DeleteCommentDialog dialog;
    /**
     * Built lazily by hasUpdate, which overwrites its keys on each call.
     */
    private Bundle resultBundle;

    private String id;

    /**
     * The comment last long-pressed; the delete and copy branches of onClick and the long-press
     * dialog read it, and refreshDataAndUi clears it.
     */
    public CommentResponse.CommentItem currentLongPressItem;

    JiaSimpleDraweeView myAvatar; //自己的头像

    private CommentChangeListener mChangeListener;

    private ShowHomeDetailAdapter.TopShowHouseViewHolder holder;

    protected static final int REQUEST_CODE_LOGIN = 1002;
    protected CommentUtil commentUtil;

    /**
     * Set by setCommentInfo; needed for the fragment manager, strings, activity results and
     * transitions.
     */
    FragmentActivity mActivity;
    private PromptToast promptToast;
    ICommentPresenter iPresenter;
    /**
     * Paging values handed to the presenter through the getters; every reload sets pageIndex back
     * to 0, and pageCount and PAGE_SIZE are not changed here.
     */
    private int pageIndex = 0;
    private int pageCount = 1;
    private int PAGE_SIZE = 10;

    public CommentWidgetView(Context context) {
        super(context);
    }

    public CommentWidgetView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates layout_comments into this view, then binds once with no CommentInfo, so the
        // list container starts hidden and only the avatar reflects login state.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_comments, this);
        mViewHolder = new BaseViewHolder(view);
        promptToast = new PromptToast(context);
        iPresenter = new CommentPresenter(this);
        initCommentSection(mViewHolder);
    }

    public CommentWidgetView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, paired with the unregister in onDetachedFromWindow, so a
        // detached view receives no login events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The activity is stored before CommentUtil is built because CommentUtil takes its fragment
     * manager; call this before any click that needs mActivity or commentUtil.
     */
    public void setCommentInfo(FragmentActivity activity, CommentInfo commentInfo) {
        mActivity = activity;
        commentUtil=new CommentUtil(this,mActivity.getSupportFragmentManager());
        mCommentInfo = commentInfo;
        initCommentSection(mViewHolder);
    }


    @Override
    public void addCoin() {}

    @NonNull
    @Override
    public String getPageId() {
        return getClass().getSimpleName();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (mActivity!=null){
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        getContext().startActivity(intent);
    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void setNoMore() {

    }



    @Override
    public void setSendButtonEnable() {
    }

    @Override
    public void setSendButtonUnable() {
    }


    /**
     * Needs mActivity from setCommentInfo; the dialog gets this view as its query listener, so its
     * button press comes back through onClick.
     */
    public void showDeleteCommentDialog() {
        if (dialog == null) {
            dialog = new DeleteCommentDialog();
            dialog.setOnQueryClickListener(this);
        }
        dialog.show(mActivity.getSupportFragmentManager(), null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_comment:
                // A null item means a new top-level comment rather than a reply.
                commentOrReplay(null);
                break;
            case R.id.comment_tv:
                // The row's tag is the CommentItem set in updateCommentView, so tapping a row
                // replies to that comment.
                if (view.getTag() != null && view.getTag() instanceof CommentResponse.CommentItem) {
                    commentOrReplay((CommentResponse.CommentItem) view.getTag());
                }
                break;
            case R.id.delete_tv:
                showDeleteCommentDialog();
                break;
            case R.id.query_tv:
                // Depends on currentLongPressItem having been set by a long press before the
                // dialog was shown.
                dialog.dismiss();
                iPresenter.deleteComment(getUserId_2(),currentLongPressItem.getId());
                break;
            case R.id.copy_tv:
                copyComment("label", currentLongPressItem.getContent());
                break;
            case R.id.more_comment:
                // Opens the full comment screen with the same sub-target, target and type values
                // the presenter gets, then plays the slide-in transition.
                startActivity(CommentActivity.getCommentIntent(mActivity,getSubTargetId(),
                        getTargetId(), getTargetObject(),""));
                mActivity.overridePendingTransition(R.anim.slide_in_from_bottom,R.anim.slide_out_to_bottom);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isLogin() {
        return MainApplication.getInstance().getLoginStatus();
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

    @Override
    public String getTargetId() {
        if (mCommentInfo != null) {
            Object object = mCommentInfo.getObject();
            if (object != null && object instanceof DesignCasePicDetail) {
                return ((DesignCasePicDetail) object).getDesignCase().getId();
            }
            if (object != null && object instanceof StrategyDetail) {
                return ((StrategyDetail) object).getId();
            }
        }
        return null;
    }

    @Override
    public String getSubTargetId() {
        if (mCommentInfo != null) {
            Object object = mCommentInfo.getObject();
            if (object != null && object instanceof DesignCasePicDetail) {
                return ((DesignCasePicDetail) object).getId();
            }
            if (object != null && object instanceof StrategyDetail) {
                return "";
            }
        }
        return null;
    }

    @Override
    public String getTargetObject() {
        if (mCommentInfo != null) {
            Object object = mCommentInfo.getObject();
            if (object != null && object instanceof DesignCasePicDetail) {
                return "4";
            }
            if (object != null && object instanceof StrategyDetail) {
                return "" + ((StrategyDetail) object).getType();
            }
        }
        return null;
    }

    @Override
    public String getTargetTitle() {
        return null;
    }

    @Override
    public void onGetCommentSuccess(CommentResponse commentsBlock) {
        // A null response is ignored; otherwise the count and list replace the old ones before the
        // rebind, and the listener gets the same response after the view is updated.
        if (commentsBlock != null) {
            mCommentInfo.setCommentCount(commentsBlock.getCount());
            mCommentInfo.setComments(commentsBlock.getCommentList());
            initCommentSection(mViewHolder);
            if (mChangeListener != null) {
                mChangeListener.onCommentChange(commentsBlock);
            }
        }
    }


    @Override
    public void onGetCommentFail() {
    }


    @Override
    public void showFailedToast(String msg) {
        promptToast.setDrawableIcon(R.drawable.icon_dialog_failed);
        promptToast.setText(msg);
    }

    @Override
    public void showSuccessToast(String msg) {
        promptToast.setDrawableIcon(R.drawable.icon_dialog);
        promptToast.setText(msg);
    }

    @Override
    public String getUserId_2() {
        return MainApplication.getInstance().getUserId_2();
    }

    @Override
    public boolean getIsSpecialQuery() {
        return isLogin();
    }

    @Override
    public void hasUpdate(boolean isComment) {
        if (resultBundle == null)
            resultBundle = new Bundle();
        resultBundle.putString("databack", String.format("{\"user_id\":\"%s\",\"is_comment\":%s}", getUserId_2(), String.valueOf(isComment)));
        resultBundle.putBoolean("is_comment", isComment);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void refreshDataAndUi(boolean isRefreshing) {
        currentLongPressItem = null;
        pageIndex = 0;
        iPresenter.getCommentList();
    }

    @Override
    public void onCommentItemClick(Object object, CommentResponse.CommentItem commentItem) {

    }


    public void commentOrReplay( CommentResponse.CommentItem item) {
        // Logged-out users go to the login screen through the activity; when the second check,
        // LoginStatus.loginStatus, returns false, the action simply ends.
        if (!MainApplication.getInstance().getLoginStatus()) {
            navigateToLogin();
            return;
        }
        if (!LoginStatus.loginStatus(getContext())) {
            return;
        }

        // CommentUtil receives the commented object and the item; a null item starts a new
        // comment.
        commentUtil.commentOrReplay(mCommentInfo.getObject(),item);
    }



    public void navigateToLogin() {
        Intent intent = new Intent();
        intent.setClass(getContext(), LoginActivity.class);
        startActivityForResult(intent, REQUEST_CODE_LOGIN);
    }

    @Override
    public void onCommentFinish(boolean success) {
        // Only a successful post sends the coin request; the list then reloads from page 0 so the
        // new comment appears in the preview.
        if (success) {
            /*获取金币*/
            RequestUtil.userGoldCoinsApi(MainApplication.getInstance().getUserId_2(), "XW00023", mActivity.getString(R.string.post_comments));
            pageIndex=0;
            iPresenter.getCommentList();
        }
    }


    @Override
    public String getParentId() {
        return null;
    }

    @Override
    public String getCurrentReceiverId() {
        return "";
    }

    @Override
    public String getUserNickName() {
        return null;
    }






    private void copyComment(String title, String content) {
        // Any exception while getting the clipboard or setting the clip is caught and reported
        // with the copy_fail string.
        try {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(title, content));
            showSuccessToast(mActivity.getString(R.string.copy_success));
        } catch (Exception e) {
            showSuccessToast(mActivity.getString(R.string.copy_fail));
        }
    }



    @Override
    public void showToast(String str) {
        ToastUtil.showToast(getContext(), str);
    }

    @Override
    public void showToast(int resId) {
        ToastUtil.showToast(getContext(), resId);
    }

    /**
     * Rebuilds the section from mCommentInfo; it runs at construction, in setCommentInfo and after
     * every successful load, so it reuses existing rows instead of adding new ones each time.
     */
    private void initCommentSection(BaseViewHolder holder) {
        View commentSection = holder.getView(R.id.comment_section_new);
        ViewGroup commentsContainer = commentSection.findViewById(R.id.comments_container);
        TextView commentMore = holder.getView(R.id.more_comment);
        commentMore.setOnClickListener(this);

        final TextView commentBtn = commentSection.findViewById(R.id.tv_comment);
        commentBtn.setOnClickListener(this);

        myAvatar = commentSection.findViewById(R.id.my_avatar);
        // Logged-in users see their photo at 300 by 300; otherwise an empty URL is passed.
        if (MainApplication.getInstance().getLoginStatus()) {
            myAvatar.setImageUrl(MainApplication.getInstance().getUserInfo().photo_url, 300, 300);
        } else {
            myAvatar.setImageUrl("");
        }

        List<CommentResponse.CommentItem> comments = null;
        int commentCount = 0;
        if (mCommentInfo != null) {
            comments = mCommentInfo.getComments();
            commentCount = mCommentInfo.getCommentCount();
        }
        // With no comments the container is hidden, so rows from an earlier binding do not show.
        if (comments == null || comments.isEmpty()) {
            commentsContainer.setVisibility(GONE);
            holder.setGone(R.id.more_comment,false);
        } else {
            commentsContainer.setVisibility(VISIBLE);
            // The more-comments link gets a true setGone flag and a label carrying the total only
            // when the server count is above two; for example, 5 gives 查看全部5条评论.
            if (commentCount > 2) {
                holder.setGone(R.id.more_comment,true);
                commentMore.setText("查看全部" + commentCount + "条评论");
            } else {
                holder.setGone(R.id.more_comment,false);
            }

            // Bounded by both the server count and the list size.
            int len = Math.min(Math.min(2, commentCount), comments.size());
            for (int i = 0; i < len; i++) {
                CommentResponse.CommentItem item = comments.get(i);
                if (item != null) {
                    // Rows are reused by index, and a new row is inflated only when the container
                    // has no child at that position.
                    View child = commentsContainer.getChildAt(i);
                    if (child == null) {
                        child = LayoutInflater.from(getContext()).inflate(R.layout.comment_simple_item2, null);
                        commentsContainer.addView(child);
                    }
                    updateCommentView(child, item);
                }
            }
            // Trims rows left over from an earlier, longer binding so that exactly len rows
            // remain.
            int realLen = commentsContainer.getChildCount();
            while (realLen > len) {
                commentsContainer.removeViewAt(realLen - 1);
                realLen = commentsContainer.getChildCount();
            }

        }

    }

    private void updateCommentView(View child, CommentResponse.CommentItem item) {
        if (child == null) {
            return;
        }
        final TextView commentContent = child.findViewById(R.id.comment_tv);
        if (item != null) {
            int highLightPoint = 0;
            // Builds "sender 回复 receiver：content" for replies and "sender：content" otherwise; the
            // sender name is limited by Util.getSpecifiedLengthString with 8.
            SpannableStringBuilder builder = new SpannableStringBuilder(Util.getSpecifiedLengthString(item.getSenderNickName(), 8));
            int senderLen = builder.length();
            // For a reply the sender gets its own bold dark span, and highLightPoint moves past "
            // 回复 " so the later span covers the receiver name and the colon; with sender "Ann" and
            // receiver "Bo" the spans run from 0 to 3 and from 7 to 10.
            if (!TextUtils.isEmpty(item.getReceiverId())) {
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, senderLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StyleSpan(Typeface.BOLD), 0, senderLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                builder.append(" 回复 ");
                highLightPoint = builder.length();
                builder.append(item.getReceiverNickName());
            }
            builder.append("：");
            int len = builder.length();
            // Without a receiver highLightPoint stays 0, so this span covers the sender name and
            // the colon.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), highLightPoint, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), highLightPoint, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(item.getContent());
            commentContent.setText(builder);
        }
        // The tag carries the item to onClick's comment_tv branch, which ignores rows whose tag is
        // not a CommentItem.
        commentContent.setTag(item);
        commentContent.setOnClickListener(this);
        commentContent.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                currentLongPressItem = item;
                // Only the comment's author is offered deletion; for anyone else the long press
                // shows nothing.
                if (currentLongPressItem != null && currentLongPressItem.getSenderId().equals(MainApplication.getInstance().getUserId_2())) {
                    DialogUtils.TwoButtonShowMessageDialog(getContext(), "您要删除该评论吗？", new
                            DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Reads currentLongPressItem when the button is pressed, so it
                                    // deletes the comment that was last long-pressed.
                                    iPresenter.deleteComment(MainApplication.getInstance()
                                            .getUserId_2(), currentLongPressItem.getId());
                                }
                            },false);
                }
                // Returning true consumes the long press so the click handler does not also run.
                return true;
            }
        });
    }

    /**
     * Notified after each successful load, once the preview has been rebuilt.
     */
    public interface CommentChangeListener {
        void onCommentChange(CommentResponse commentInfo);
    }

    /**
     * Holds one listener; a later call replaces it.
     */
    public void setCommetChangeListener(CommentChangeListener listener) {
        mChangeListener = listener;
    }

    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof LoginFreshEvent) {
            updateAvatar();
        }
    }

    public void updateAvatar() {
        // myAvatar is null until initCommentSection has run.
        if (myAvatar == null)
            return;
        if (MainApplication.getInstance().getLoginStatus()) {
            myAvatar.setImageUrl(MainApplication.getInstance().getUserInfo().photo_url, 300, 300);
        } else {
            myAvatar.setImageUrl("");
        }
    }


}
