/*
 * Implements the view side of the simple comment flow. The SimpleCommentPresenter created in
 * onCreate reads every target, user and text value through the getters here, and calls back to
 * toggle the send button, show progress and report the result. The getters turn null fields into
 * empty strings, except getSubTargetId, which returns the field as set. Reply mode depends on
 * currentCommentItem, which sets the hint, the parent id and the receiver id, and which is cleared
 * after a successful send. The text watcher enables the send button only while the trimmed text is
 * non-empty.
 */
package com.evvalio.jiagallery.comment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.diary.DiaryBaseResult;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ProgressDialog;

/**
 * 底部弹出的评论输入框。调用方先设好评论目标（setTargetId/Object/Title，回复时 setCurrentCommentItem），
 * 再 show()；发出成功后关闭并通知 CommentFragmentListener.onCommentFinish(true)。
 * 同一个实例会被反复 show，目标和回复对象每次 show 前重新设置。
 */
public class CommentFragment extends DialogFragment implements ISimpleCommentView, View.OnClickListener {

    /**
     * Returned by getCommentRequestCode. onActivityResult passes every result to the presenter
     * without filtering by code.
     */
    public static final int REQUEST_CODE_LOGIN = 1003;

    private CommentFragmentListener commentFragmentListener;
    private ISimpleCommentPresenter presenter;

    private String targetId;
    private String subTargetId;
    private String targetObject;
    private String targetTitle;
    /**
     * Null for a top-level comment; when set, the comment is a reply to this item.
     */
    private CommentResponse.CommentItem currentCommentItem;

    private EditText commentEdit;
    private TextView sendText;
    private ProgressDialog progressDialog;

    public interface CommentFragmentListener {
        /**
         * 输入框关闭时调用；success 为 true 表示评论已发出。
         */
        void onCommentFinish(boolean success);
    }

    public void setCommentFragmentListener(CommentFragmentListener listener) {
        this.commentFragmentListener = listener;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setSubTargetId(String subTargetId) {
        this.subTargetId = subTargetId;
    }

    public void setTargetObject(String targetObject) {
        this.targetObject = targetObject;
    }

    public void setTargetTitle(String targetTitle) {
        this.targetTitle = targetTitle;
    }

    public void setCurrentCommentItem(CommentResponse.CommentItem currentCommentItem) {
        this.currentCommentItem = currentCommentItem;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here and set to null in onDestroy.
        presenter = new SimpleCommentPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            // Requested before the view is inflated, because window features must be set before
            // content is added.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        commentEdit = (EditText) view.findViewById(R.id.comment_et);
        sendText = (TextView) view.findViewById(R.id.send_text);
        sendText.setOnClickListener(this);
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text keeps the button disabled; onClick repeats this check.
                sendText.setEnabled(s.toString().trim().length() > 0);
            }
        });
        progressDialog = new ProgressDialog(getActivity());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Anchored at the bottom and full width, with the keyboard asked to show at once.
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        // 回复别人时提示“回复 某某”，否则是普通评论的提示
        if (currentCommentItem != null && !TextUtils.isEmpty(currentCommentItem.getSenderNickName())) {
            commentEdit.setHint(getString(R.string.comment_somebody, currentCommentItem.getSenderNickName()));
        } else {
            commentEdit.setHint(R.string.comment_hint);
        }
        // Recomputed on each start, since text may remain from an earlier show that did not send.
        sendText.setEnabled(commentEdit.getText().toString().trim().length() > 0);
        commentEdit.requestFocus();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.send_text) {
            // A second guard, because setSendButtonEnable can enable the button while the text is
            // blank.
            if (TextUtils.isEmpty(getContent().trim())) {
                return;
            }
            // Reaches the presenter only with non-blank text. The untrimmed text is what
            // getContent returns to it.
            presenter.send();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            // Every result is passed on unfiltered.
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Released here; onActivityResult checks for null in case a result arrives after this
            // point.
            presenter.onDestroy();
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean isLogin() {
        // Reads the app-wide login state on each call; nothing is cached.
        return MainApplication.getInstance().getLoginStatus();
    }

    @Override
    public String getUserId() {
        // A missing id becomes "", which getCurrentReceiverId also compares against.
        String userId = MainApplication.getInstance().getUserId_2();
        return userId == null ? "" : userId;
    }

    @Override
    public String getUserNickName() {
        UserInfo userInfo = MainApplication.getInstance().getUserInfo();
        if (userInfo == null) {
            return "";
        }
        // 设计师用设计师名发言
        if ("1".equals(userInfo.identity) && userInfo.designer != null
                && !TextUtils.isEmpty(userInfo.designer.getAccountName())) {
            return userInfo.designer.getAccountName();
        }
        // Everyone else, including a designer without an account name, uses the nickname, or ""
        // when it is empty.
        return TextUtils.isEmpty(userInfo.nickname) ? "" : userInfo.nickname;
    }

    @Override
    public String getCurrentReceiverId() {
        // There is no receiver for a top-level comment, for a sender without an id, or when
        // replying to oneself. For sender "42" and current user "42", the result is "".
        if (currentCommentItem == null || TextUtils.isEmpty(currentCommentItem.getSenderId())
                || currentCommentItem.getSenderId().equals(getUserId())) {
            return "";
        }
        return currentCommentItem.getSenderId();
    }

    @Override
    public String getContent() {
        // Returns the raw, untrimmed text, or "" before the view exists.
        return commentEdit == null ? "" : commentEdit.getText().toString();
    }

    @Override
    public String getTargetObject() {
        return targetObject == null ? "" : targetObject;
    }

    @Override
    public String getTargetTitle() {
        return targetTitle == null ? "" : targetTitle;
    }

    @Override
    public String getTargetId() {
        return targetId == null ? "" : targetId;
    }

    @Override
    public String getParentId() {
        // The replied-to comment's id becomes the parent; "" marks a top-level comment.
        if (currentCommentItem != null && !TextUtils.isEmpty(currentCommentItem.getId())) {
            return currentCommentItem.getId();
        }
        return "";
    }

    @Override
    public String getSubTargetId() {
        // Unlike the other getters, this returns null if the field was never set.
        return subTargetId;
    }

    @Override
    public int getCommentRequestCode() {
        // Always this fragment's own code, 1003, not the 100 that CommentPresenter uses.
        return REQUEST_CODE_LOGIN;
    }

    @Override
    public void setSendButtonEnable() {
        if (sendText != null) {
            sendText.setEnabled(true);
        }
    }

    @Override
    public void setSendButtonUnable() {
        if (sendText != null) {
            sendText.setEnabled(false);
        }
    }

    @Override
    public void addCoin() {
        // 发评论的金币由监听方在 onCommentFinish 里领取
    }

    @Override
    public void onSendCommentSuccess(DiaryBaseResult result) {
        // The order is: clear the text and keyboard, leave reply mode, close, then tell the
        // listener. Dismissing with state loss allowed lets this run even after
        // onSaveInstanceState.
        commentEdit.setText("");
        Util.hideSoftInput(commentEdit);
        currentCommentItem = null;
        dismissAllowingStateLoss();
        if (commentFragmentListener != null) {
            commentFragmentListener.onCommentFinish(true);
        }
    }

    @Override
    public void onSendCommentFail() {
    }

    @Override
    public void showCommmetFailedToast(String msg) {
        showToast(msg);
    }

    @Override
    public void showProgress() {
        // Built in onCreateView; calls made before that are ignored.
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        // Dismissed only while showing, so extra calls do nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        // No toast is shown once the fragment has no context.
        if (getContext() != null) {
            ToastUtil.showToast(getContext(), msg);
        }
    }

    @Override
    public void showToast(int resId) {
        if (getContext() != null) {
            ToastUtil.showToast(getContext(), resId);
        }
    }
}
