/*
 * Shows the comments on one target as a bottom sheet, and lets a logged-in user post comments and
 * replies and copy or delete comments through a long-press popup. The activity is the ICommentView
 * for a CommentPresenter. It starts loads, sends and deletes through the presenter, and the
 * presenter reads the target, content, reply ids and paging from the getters here and reports back
 * through the callbacks. Two fields drive the input: currentCommentItem marks the comment being
 * replied to, and currentLongPressItem is the row that copy and delete act on. pageIndex counts
 * the pages loaded so far, so the first success replaces the list and later successes append to
 * it. On back, any recorded change is returned as the activity result and announced with a
 * CommentEvent.
 */
package com.evvalio.jiagallery.comment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.common.util.HashCodeUtil;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.evvalio.jiagallery.AdapterBase;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.event.CommentEvent;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.login2.LoginStatus;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.mine.InfoUserActivity;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.utils.StatusBarUtils;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.CommentPopupWindow;
import com.evvalio.jiagallery.widget.ProgressDialog;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.pull.PullToRefreshBase;
import com.evvalio.jiagallery.widget.pull.PullToRefreshListView;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.io.Serializable;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity is its own click, refresh, item-click and long-click listener, so clicks from the
 * popup and the delete dialog also arrive in onClick.
 */
public class CommentActivity extends BaseActivity implements ICommentView, View.OnClickListener,
        PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private ImageView backIcon;
    private JiaSimpleDraweeView avatar;
    private EditText commentEdit;
    private TextView sendText;
    private ProgressDialog progress;
    public static final String DIARY_OBJECT = "3";
    public static final String NEWEST_DIARY_OBJECT = "6";

    private String subTargetId;
    private String targetId;
    private String targetObject;
    private String targetTitle;
    private PullToRefreshListView pullToRefreshListView;
    private CommentAdapter mAdapter;

    /**
     * Total comment count from the latest response, used to derive pageCount and to decide whether
     * the empty view is shown.
     */
    private int count;
    /**
     * Number of pages loaded so far. While it is 0 the next success replaces the list; it goes up
     * after every success and is reset to 0 by onRefresh and onNewIntent.
     */
    private int pageIndex;
    private int pageCount;
    private static final int PAGE_SIZE = 10;
    /**
     * Comment the user is replying to; null means the next send is a top-level comment.
     * getParentId, getCurrentReceiverId and the reply hint all read it.
     */
    public CommentResponse.CommentItem currentCommentItem;
    //long press
    public CommentResponse.CommentItem currentLongPressItem;
    private CommentPopupWindow commentPopupWindow;
    private DeleteCommentDialog dialog;

    private PromptToast promptToast;

    private View rootView;
    /**
     * Filled by hasUpdate; onBackPressed sends it back as the result only when isSetResultOk is
     * true.
     */
    private Bundle resultBundle;
    /**
     * Set by refreshDataAndUi after a successful change, and cleared when a new intent reuses the
     * activity.
     */
    private boolean isSetResultOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        init();
    }

    /**
     * Puts the three extras that initDate checks first. subTargetId is not set, so getSubTargetId
     * returns null for activities started this way.
     */
    public static Intent getCommentIntent(Context context, String targetId, String targetObject, String title) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("targetObject", targetObject);
        intent.putExtra("title", title);
        return intent;
    }

    /**
     * Same as the shorter overload, plus subTargetId, which the presenter reads through
     * getSubTargetId.
     */
    public static Intent getCommentIntent(Context context,String subTargetId ,String targetId, String targetObject,
                                          String title) {
        Intent intent = new Intent(context, CommentActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("targetObject", targetObject);
        intent.putExtra("subTargetId", subTargetId);
        intent.putExtra("title", title);
        return intent;
    }

    /**
     * 初始化
     */
    private void init() {
        // The presenter and the views must exist before initDate, because initDate starts the
        // first load and its callbacks touch the list and the empty view.
        iPresenter = new CommentPresenter(this);
        progress = new ProgressDialog(this);
        initView();
        initDate(getIntent());
    }

    /**
     * Resolves the target from three sources in order: explicit extras, a JSON "data" extra, or a
     * URL-encoded "query" extra of the form key=json. For example, a query that decodes to
     * data={"target_id":"12",...} splits on "=" into ["data", json], and params[1] is parsed. A
     * failed parse leaves all three fields as "", which the getters return unchanged.
     */
    private void initDate(Intent intent) {
        // Clears reply and long-press state so that a reused activity does not carry them over to
        // a new target.
        currentCommentItem = null;
        currentLongPressItem = null;
        subTargetId = intent.getStringExtra("subTargetId");
        if (!TextUtils.isEmpty(intent.getStringExtra("targetId"))) {
            targetId = intent.getStringExtra("targetId");
            targetObject = intent.getStringExtra("targetObject");
            targetTitle = intent.getStringExtra("title");
        } else if (!TextUtils.isEmpty(intent.getStringExtra("data"))) {
            try {
                FromDetailPageData detailPageData = JSON.parseObject(intent.getStringExtra("data"), FromDetailPageData.class);
                targetId = detailPageData.target_id;
                targetObject = detailPageData.target_object;
                targetTitle = detailPageData.target_title;
            } catch (Exception e) {
                e.printStackTrace();
                targetId = "";
                targetObject = "";
                targetTitle = "";
            }
        } else {
            try {
                // An absent query extra, or one without "=", throws inside this try and ends in
                // the empty-string branch below.
                String data = URLDecoder.decode(intent.getStringExtra("query"), "UTF-8");
                String[] params = data.split("=");
                FromDetailPageData detailPageData = JSON.parseObject(params[1], FromDetailPageData.class);
                targetId = detailPageData.target_id;
                targetObject = detailPageData.target_object;
                targetTitle = detailPageData.target_title;
            } catch (Exception e) {
                e.printStackTrace();
                targetId = "";
                targetObject = "";
                targetTitle = "";
            }
        }
        ((ICommentPresenter) iPresenter).getCommentList();
        ((ICommentPresenter) iPresenter).markRead();
    }

    /**
     * True when a reply target exists and it was written by someone other than the current user;
     * this assumes app.getUserInfo() is not null.
     */
    private boolean isReturnSomeOne() {
        return currentCommentItem != null && !app.getUserInfo().user_id.equals(currentCommentItem.getSenderId());
    }

    /**
     * Chooses the popup variant: comments by others get copy only, while the user's own comments
     * also get delete.
     */
    private boolean isPressOthersItem() {
        return currentLongPressItem != null && !app.getUserInfo().user_id.equals(currentLongPressItem.getSenderId());
    }

    /**
     * Dims the background 300 ms after focus is gained. onBackPressed sets it back to transparent
     * before the slide-out animation.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rootView.setBackgroundResource(R.color.color_50000000);
                }
            }, 300);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-read on every resume, so the avatar updates after the user returns from
        // LoginActivity.
        if (MainApplication.getInstance().getLoginStatus()) {
            avatar.setImageUrl(MainApplication.getInstance().getUserInfo().photo_url, 300, 300);
        } else {
            avatar.setImageUrl(null);
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        promptToast = new PromptToast(this);
        commentEdit = (EditText) findViewById(R.id.comment_et);
        backIcon = (ImageView) findViewById(R.id.close_btn);
        avatar = (JiaSimpleDraweeView) findViewById(R.id.my_avatar);
        sendText = (TextView) findViewById(R.id.send_text);
        rootView = findViewById(R.id.root_view);
        // Tapping outside the list and input hides the keyboard.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideSoftInput(commentEdit);
            }
        });

        View tranbar = findViewById(R.id.tranbar);
        // From API 23 the status bar is hidden and the tranbar view takes its space; below that
        // the placeholder is removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBarHid(this);
            tranbar.setVisibility(View.VISIBLE);
        } else {
            tranbar.setVisibility(View.GONE);
        }

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_listView);
        mAdapter = new CommentAdapter(this);
        pullToRefreshListView.getRefreshableView().setAdapter(mAdapter);
        pullToRefreshListView.getRefreshableView().setOnItemClickListener(this);
        pullToRefreshListView.getRefreshableView().setOnItemLongClickListener(this);
        pullToRefreshListView.setOnRefreshListener(this);
        // On focus gain, a user who is not logged in loses focus again and the method returns, so
        // the send button never appears. On focus loss with empty text, the reply target is
        // dropped, so the next send is top-level.
        commentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    boolean isLogin = LoginStatus.loginStatus(getContext());
                    if (!isLogin) {
                        v.clearFocus();
                        return;
                    }
                } else {
                    if (((EditText) v).getText().length() == 0) {
                        currentCommentItem = null;
                    }
                }
                // The send button is visible only while the editor has focus.
                if (hasFocus) {
                    sendText.setVisibility(View.VISIBLE);
                } else {
                    sendText.setVisibility(View.GONE);
                }
                // This is reached with focus only after LoginStatus.loginStatus passed. It still
                // opens the login screen if the app's own user id is empty.
                if (!isLogin() && hasFocus) {
                    startActivity(new Intent(CommentActivity.this, LoginActivity.class));
                }
            }
        });
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    setSendButtonEnable();
                } else {
                    if (isReturnSomeOne()) {
                        changeHintReplay();
                    } else {
                        changeHintComment();
                    }
                    setSendButtonUnable();
                }
            }
        });
        commentEdit.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        sendText.setOnClickListener(this);
        pullToRefreshListView.setOnRefreshListener(this);
    }

    /**
     * Needs a non-null currentCommentItem; a missing nickname becomes "" in the format string.
     */
    private void changeHintReplay() {
        commentEdit.setHint(getString(R.string.comment_somebody,
                TextUtils.isEmpty(currentCommentItem.getSenderNickName()) ? "" : currentCommentItem.getSenderNickName()));
    }

    private void changeHintComment() {
        commentEdit.setHint("你也来聊两句吧");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                onBackPressed();
                break;
            // The presenter sends first, reading content, parent id and receiver id through the
            // getters. A logged-in user then sees a local copy inserted at the top, with the time
            // set to "刚刚" and the reply fields copied from currentCommentItem. The editor is
            // cleared later by refreshDataAndUi(true), not here.
            case R.id.send_text:
                Util.hideSoftInput(commentEdit);
                ((ICommentPresenter) iPresenter).send();
                if(app.getLoginStatus()){
                    // This local item has no id, so a long-press delete on it is skipped by the id
                    // check in the query_tv case until the list is reloaded.
                    CommentResponse.CommentItem commentItem = new CommentResponse.CommentItem();
                    commentItem.setContent(getContent());
                    commentItem.setUserId(app.getUserId_2());
                    commentItem.setSenderNickName(getUserNickName());
                    commentItem.setSenderPhotoUrl(app.getUserInfo().photo_url);
                    commentItem.setSendTimeStr("刚刚");
                    if (currentCommentItem != null) {//reply
                        commentItem.setReceiverNickName(currentCommentItem.getSenderNickName());
                        commentItem.setReceiverPhotoUrl(currentCommentItem.getSenderPhotoUrl());
                        commentItem.setParentContent(currentCommentItem.getContent());
                        commentItem.setReceiverId(currentCommentItem.getSenderId());
                    }
                    mAdapter.getList().add(0, commentItem);
                    mAdapter.notifyDataSetChanged();
                    findViewById(R.id.tv_empty).setVisibility(View.GONE);
                    hideProgress();
                }
                break;
            // Confirm button of the delete dialog. The presenter deletes by id, the row is removed
            // locally, and the empty view returns when no rows are left.
            case R.id.query_tv:
                dialog.dismiss();
                if (currentLongPressItem != null && currentLongPressItem.getId() != null) {
                    ((ICommentPresenter) iPresenter).deleteComment(getUserId_2(), currentLongPressItem.getId());
                    mAdapter.getList().remove(currentLongPressItem);
                    mAdapter.notifyDataSetChanged();
                    if(mAdapter.getList().isEmpty()){
                        findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
                    }
                    currentLongPressItem = null;
                }
                break;
            case R.id.copy_tv:
                commentPopupWindow.dismiss();
                copyComment("label",this.currentLongPressItem.getContent());
                break;
            // Opens the confirmation dialog. The activity is its listener, so the confirmation
            // comes back as the query_tv case.
            case R.id.delete_tv:
                commentPopupWindow.dismiss();
                showDeleteCommentDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Any exception while reaching the clipboard is caught and shows the copy_fail text.
     */
    private void copyComment(String label, String content) {
        try{
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(label, content);
            clipboard.setPrimaryClip(clip);
            showSuccessToast(getString(R.string.copy_success));
        }catch (Exception e){
            showSuccessToast(getString(R.string.copy_fail));
        }
    }

    @Override
    public void showProgress() {
        if (progress != null) {
            progress.show();
        }
    }

    @Override
    public void hideProgress() {
        // Dismisses only a dialog that is currently showing, so calling this twice or before
        // showProgress does nothing.
        if (progress != null && progress.isShowing()) {
            this.progress.dismiss();
        }
    }

    /**
     * The popup is created once and reused. Only the delete button changes between shows, and the
     * popup is anchored to the comment editor.
     */
    public void showCommentWindow(boolean showDeleteView) {
        if (commentPopupWindow == null) {
            commentPopupWindow = new CommentPopupWindow(this, this);
        }
        commentPopupWindow.setShowDeleteButton(showDeleteView);
        commentPopupWindow.show(commentEdit);
    }

    /**
     * The dialog fragment is created once and shown again on every later delete request.
     */
    public void  showDeleteCommentDialog(){
        if(dialog == null){
            dialog = new DeleteCommentDialog();
            dialog.setOnQueryClickListener(this);
        }
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void showSuccessToast(String text) {
        promptToast.setDrawableIcon(R.drawable.icon_dialog);
        promptToast.setText(text);
    }

    /**
     * Hides the keyboard first. If a change was recorded, it returns resultBundle as RESULT_OK and
     * posts a CommentEvent carrying a hash of the target id, object and title.
     */
    @Override
    public void onBackPressed() {
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        if (isSetResultOk) {
            Intent intent = new Intent();
            intent.putExtras(resultBundle);
            setResult(RESULT_OK, intent);
            EventBus.getDefault().post(new CommentEvent(HashCodeUtil.hashCode(targetId, targetObject, targetTitle)));
        }
        rootView.setBackgroundResource(R.color.transparent);
        super.onBackPressed();
        // Replaces the default exit transition with a slide down, applied after the activity
        // starts finishing.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
    }

    /**
     * Marks that a result must be returned. With refresh true, it also drops the reply target and
     * clears the text, which through afterTextChanged resets the hint and disables send.
     */
    @Override
    public void refreshDataAndUi(boolean refresh) {
        isSetResultOk = true;
        currentLongPressItem = null;
        if (refresh) {
            currentCommentItem = null;
            commentEdit.setText("");
        }
    }

    @Override
    public void setSendButtonUnable() {
        sendText.setEnabled(false);
    }

    @Override
    public void setSendButtonEnable() {
        sendText.setEnabled(true);
    }

    @Override
    public String getUserId_2() {
        // Returns "" instead of null so callers can compare and format without a null check.
        return TextUtils.isEmpty(app.getUserId_2()) ? "" : app.getUserId_2();
    }

    /**
     * Returns "" when there is no reply target, when its sender id is empty, or when the sender is
     * the current user; otherwise it returns the sender id. For example, replying to user 7 while
     * logged in as user 3 gives "7".
     */
    @Override
    public String getCurrentReceiverId() {
        if (currentCommentItem == null) {
            return "";
        }
        if (TextUtils.isEmpty(currentCommentItem.getSenderId())) {
            return "";
        }
        if (currentCommentItem.getSenderId().equals(getUserId_2())) {
            return "";
        }
        return currentCommentItem.getSenderId();
    }

    @Override
    public String getContent() {
        return TextUtils.isEmpty(commentEdit.getText()) ? "" : commentEdit.getText().toString();
    }

    /**
     * A user with identity "1" and a designer record gets the designer account name, or "" if that
     * is empty, with no fallback to the nickname. Everyone else gets the nickname, or "".
     */
    @Override
    public String getUserNickName() {
        String nickName = "";
        if (app.getUserInfo() != null) {
            if ("1".equals(app.getUserInfo().identity) && app.getUserInfo().designer != null) {
                return !TextUtils.isEmpty(app.getUserInfo().designer.getAccountName()) ? app.getUserInfo().designer.getAccountName() : nickName;
            }
            nickName = TextUtils.isEmpty(app.getUserInfo().nickname) ? nickName : app.getUserInfo().nickname;
        }

        return nickName;
    }

    @Override
    public String getTargetTitle() {
        return TextUtils.isEmpty(targetTitle) ? "" : targetTitle;
    }

    /**
     * Based on the same check as isLogin: a non-empty user id.
     */
    @Override
    public boolean getIsSpecialQuery() {
        return isLogin();
    }

    /**
     * Saves the outcome as a JSON string and a flag, and sets the result at once. For user "42"
     * and a comment, databack is {"user_id":"42","is_comment":true}.
     */
    @Override
    public void hasUpdate(boolean isComment) {
        if (resultBundle == null) {
            resultBundle = new Bundle();
        }
        resultBundle.putString("databack", String.format("{\"user_id\":\"%s\",\"is_comment\":%s}", getUserId_2(), String.valueOf(isComment)));
        resultBundle.putBoolean("is_comment", isComment);
        Intent intent = new Intent();
        intent.putExtras(resultBundle);
        setResult(RESULT_OK, intent);
    }

    /**
     * The id of the reply target, or "" for a top-level comment.
     */
    @Override
    public String getParentId() {
        if (currentCommentItem != null && !TextUtils.isEmpty(currentCommentItem.getId())) {
            return currentCommentItem.getId();
        } else {
            return "";
        }
    }

    @Override
    public void addCoin() {
        RequestUtil.userGoldCoinsApi(app.getUserId_2(), "XW00013", getString(R.string.post_comments));
    }

    @Override
    public void showFailedToast(String text) {
        promptToast.setDrawableIcon(R.drawable.icon_dialog_failed);
        promptToast.setText(text);
    }


    /**
     * Counts the user as logged in only when the app holds a non-empty user id.
     */
    @Override
    public boolean isLogin() {
        return !TextUtils.isEmpty(app.getUserId_2());
    }

    @Override
    public int getPageCount() {
        return pageCount;
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Posted to the view's queue so that it runs on the UI thread. It ends the refresh indicator
     * and turns off load-more.
     */
    @Override
    public void setNoMore() {
        pullToRefreshListView.post(new Runnable() {
            @Override
            public void run() {
                pullToRefreshListView.onRefreshComplete();
                pullToRefreshListView.setLoadMoreEnable(false);
            }
        });
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public String getTargetId() {
        return TextUtils.isEmpty(targetId) ? "" : targetId;
    }

    @Override
    public String getTargetObject() {
        return TextUtils.isEmpty(targetObject) ? "" : targetObject;
    }

    @Override
    public String getSubTargetId() {
        return subTargetId;
    }

    @Override
    public void onGetCommentFail() {
        pullToRefreshListView.onRefreshComplete();
    }

    @Override
    public String getPageId() {
        return getString(R.string.comment_list_page_id);
    }

    @Override
    public String getName() {
        return getString(R.string.comment_list);
    }

    /**
     * pageCount rounds up: 23 comments give 2 + 1 = 3 pages, and 20 give exactly 2. The first page
     * replaces the rows and later pages append; pageIndex goes up in both cases.
     */
    @Override
    public void onGetCommentSuccess(CommentResponse result) {
        pullToRefreshListView.onRefreshComplete();
        count = result.getCount();
        View tv_empty = findViewById(R.id.tv_empty);
        CommentResponse.SimpleDiaryInfo simpleDiaryInfo = result.getSimpleDiaryInfo();
        // The empty view is shown only when there is no diary info and the count is zero.
        tv_empty.setVisibility(simpleDiaryInfo == null && count == 0 ? View.VISIBLE : View.GONE);
        pageCount = count / PAGE_SIZE + (count % PAGE_SIZE == 0 ? 0 : 1);
        if (pageIndex == 0) {
            // Load-more stays on for any non-zero count; setNoMore turns it off later.
            pullToRefreshListView.setLoadMoreEnable(count != 0);
            if(result.getSimpleDiaryInfo() != null){
                mAdapter.setSimpleDiaryInfo(result.getSimpleDiaryInfo());
            } else {
                mAdapter.removeSimpleDiaryInfo();
            }
            // A first page with no list clears the old rows, so a stale list does not stay after a
            // refresh.
            if (result.getCommentList() != null) {
                mAdapter.setList(result.getCommentList());
            }else{
                mAdapter.getList().clear();
                mAdapter.notifyDataSetChanged();
            }
        } else {
            if (result.getCommentList() != null) {
                mAdapter.addList(result.getCommentList());
            }
        }
        ++pageIndex;
    }

    /**
     * Resetting pageIndex makes the next success replace the list instead of appending to it.
     */
    @Override
    public void onRefresh() {
        pageIndex = 0;
        ((ICommentPresenter) iPresenter).getCommentList();
    }

    /**
     * Requests the page at the current pageIndex, which is the next one after the pages already
     * loaded.
     */
    @Override
    public void onLoadMore() {
        ((ICommentPresenter) iPresenter).getCommentList();
    }

    /**
     * Position 0 is not a comment row, so adapter rows are read at position - 1. Only comments by
     * another user with a sender id become the reply target. Clearing non-empty text sets the
     * reply hint through afterTextChanged; when the text is already empty, the hint changes here
     * only if the app hasPhone.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position > 0) {
            if (isLogin()) {
                CommentResponse.CommentItem item = mAdapter.getItem(position - 1);
                if (!TextUtils.isEmpty(item.getSenderId()) && !(app.getUserInfo().user_id.equals(item.getSenderId()))) {
                    currentCommentItem = item;
                    if (commentEdit.getText().length() > 0) {
                        commentEdit.setText("");
                    } else if (MainApplication.getInstance().hasPhone()) {
                        changeHintReplay();
                    }
                    commentEdit.requestFocus();
                    Util.showSoftInput(commentEdit);
                }
            } else {
                startActivityForResult(new Intent(CommentActivity.this, LoginActivity.class),100);
            }
        }
    }

    /**
     * Always returns true, so a long press never triggers the item click. Guests are sent to login
     * with request code 100, as with item clicks.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (position > 0) {
            if (isLogin()) {
                Util.hideSoftInput(commentEdit);
                currentLongPressItem = mAdapter.getItem(position - 1);
                if (isPressOthersItem()) {
                    showCommentWindow(false);
                } else {
                    showCommentWindow(true);
                }
            }else {
                startActivityForResult(new Intent(CommentActivity.this, LoginActivity.class),100);
            }
        }
        return true;
    }

    /**
     * A reused activity starts with no pending result and at page 0, then reloads for the new
     * target.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isSetResultOk = false;
        pageIndex = 0;
        initDate(intent);
    }

    /**
     * Declares two view types, and position 0 reports DIARY_HEADER_TYPE, but getView renders every
     * position through defaultView.
     */
    public static final class CommentAdapter extends AdapterBase<CommentResponse.CommentItem> {
        public static final int DIARY_HEADER_TYPE = 1;


        protected CommentAdapter(Context context) {
            super(context);
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return DIARY_HEADER_TYPE;
            }
            return super.getItemViewType(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            switch (type) {
                default:
                    return defaultView(position, convertView, parent);
            }
        }

        /**
         * The holder is stored under R.id.tag_first. Each row keeps one ItemContentOnclickListener
         * whose item is set again on every bind, so a recycled row opens the right profile.
         * Nicknames are cut by Util to 8, and an empty photo URL falls back to a local resource
         * URI.
         */
        private View defaultView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            CommentResponse.CommentItem commentItem = list.get(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.comment_list_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.icon = (JiaSimpleDraweeView) convertView.findViewById(R.id.iv_user_icon);
                viewHolder.rowFlag = (ImageView) convertView.findViewById(R.id.row_flag);
                viewHolder.senderNickName = (TextView) convertView.findViewById(R.id.sender_nick_name);
                viewHolder.senderDate = (TextView) convertView.findViewById(R.id.date_text);
                viewHolder.commentText = (TextView) convertView.findViewById(R.id.comment_tv);
                viewHolder.commentFather = (TextView) convertView.findViewById(R.id.comment_father);
                viewHolder.commentText.setOnTouchListener(new ClickAbleSpannerTouchListener());
                viewHolder.listener = new ItemContentOnclickListener(context);
                convertView.setTag(R.id.tag_first, viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag(R.id.tag_first);
            }
            if (commentItem != null) {
                if (commentItem.isSenderDesigner()) {
                    viewHolder.rowFlag.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.rowFlag.setVisibility(View.GONE);
                }
                viewHolder.listener.setCommentItem(commentItem);
                viewHolder.senderNickName.setOnClickListener(viewHolder.listener);
                viewHolder.senderNickName.setText(Util.getSpecifiedLengthString(commentItem.getSenderNickName(), 8));
                viewHolder.senderDate.setText(commentItem.getSendTimeStr());
                viewHolder.icon.setImageUrl(TextUtils.isEmpty(commentItem.getSenderPhotoUrl()) ? "res:///2131231467" : commentItem.getSenderPhotoUrl());
                viewHolder.icon.setOnClickListener(viewHolder.listener);
                viewHolder.commentText.setText(Util.getStyleSpannable(context, commentItem.getContent(), R.style.c333_s14));
                // The quoted block (the parent of commentFather) is shown only when both the
                // receiver id and the nickname are present. It reads "@name", a line break, then
                // the parent content if there is any.
                if (TextUtils.isEmpty(commentItem.getReceiverId()) || TextUtils.isEmpty(commentItem.getReceiverNickName())) {
                    ((View) viewHolder.commentFather.getParent()).setVisibility(View.GONE);
                } else {
                    String content = "@" + commentItem.getReceiverNickName() + "\r\n";
                    if (!TextUtils.isEmpty(commentItem.getParentContent())) {
                        content = content + commentItem.getParentContent();
                    }
                    viewHolder.commentFather.setText(content);
                    ((View) viewHolder.commentFather.getParent()).setVisibility(View.VISIBLE);
                }
            }

            return convertView;
        }

        /**
         * Inflates or recycles the header row, keeping its holder in the default tag, and shows
         * its empty label only while the list has no rows.
         */
        private View diaryHeaderView(int position, View convertView, ViewGroup parent) {
            HeaderViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.comment_list_diary_header, parent, false);
                holder = new HeaderViewHolder();
                holder.content = (TextView) convertView.findViewById(R.id.text_view);
                holder.image = (JiaSimpleDraweeView) convertView.findViewById(R.id.image_view);
                holder.emptyView = (TextView) convertView.findViewById(R.id.text_view_1);
                convertView.setTag(holder);
            } else {
                holder = (HeaderViewHolder) convertView.getTag();
            }
            int count = list.size();
            if (count == 0) {
                holder.emptyView.setVisibility(View.VISIBLE);
            } else {
                holder.emptyView.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Without a receiver, the text is just the content. Otherwise it is the reply label, then
         * " name: ", then the content in a lighter style. When the receiver is a designer, the
         * name becomes a clickable span without an underline that opens the designer page.
         */
        private SpannableStringBuilder getShowItemContent(final CommentResponse.CommentItem item) {
            SpannableStringBuilder builder;
            if (TextUtils.isEmpty(item.getReceiverId()) || TextUtils.isEmpty(item.getReceiverNickName())) {
                builder = Util.getStyleSpannable(context, item.getContent(), R.style.c333_s14);
            } else {
                builder = Util.getStyleSpannable(context, context.getString(R.string.reply), R.style.c333_s14);
                final String userName = String.format(" %s: ", item.getReceiverNickName());
                SpannableStringBuilder nameBuilder = Util.getStyleSpannable(context, userName, R.style.c689_s14);
                if (item.isReceiverDesigner()) {
                    nameBuilder.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            gotoDesignerFace(context, item.getReceiverId());
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(false);
                        }
                    }, 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                SpannableStringBuilder content = Util.getStyleSpannable(context, item.getContent(), R.style.c666_s14);
                builder.append(nameBuilder).append(content);
            }
            return builder;
        }


        /**
         * Only triggers a redraw; the info passed in is not stored.
         */
        public void setSimpleDiaryInfo(CommentResponse.SimpleDiaryInfo info) {
            notifyDataSetChanged();
        }

        public void removeSimpleDiaryInfo(){
            notifyDataSetChanged();
        }
    }

    static final class ViewHolder {
        JiaSimpleDraweeView icon;
        TextView senderNickName;
        TextView senderDate;
        TextView commentText;
        TextView commentFather;
        ItemContentOnclickListener listener;
        ImageView rowFlag;
    }

    static final class HeaderViewHolder {
        TextView content;
        JiaSimpleDraweeView image;
        TextView emptyView;
    }

    /**
     * One instance per row view, re-pointed at the bound comment by setCommentItem before clicks
     * can reach it.
     */
    static final class ItemContentOnclickListener implements View.OnClickListener {
        private CommentResponse.CommentItem commentItem;
        private Context context;

        public ItemContentOnclickListener(Context context) {
            this.context = context;

        }

        /**
         * An avatar or nickname click opens the designer page for designer senders and the user
         * info page for others. Nothing happens when the sender id is empty.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_user_icon:
                case R.id.sender_nick_name:
                    if (commentItem.isSenderDesigner() && !TextUtils.isEmpty(commentItem.getSenderId())) {
                        gotoDesignerFace(context, commentItem.getSenderId());
                    } else if(!TextUtils.isEmpty(commentItem.getSenderId())){
                        CommentResponse.CommentItem commentItem = this.commentItem;
                        Intent  intent =  InfoUserActivity.getStartIntent(context, commentItem.getSenderId(), commentItem.getSenderPhotoUrl(), commentItem.getSenderNickName());
                        context.startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }

        public void setCommentItem(CommentResponse.CommentItem commentItem) {
            this.commentItem = commentItem;
        }
    }

    /**
     * The id must be a decimal integer; Integer.valueOf throws NumberFormatException for anything
     * else. An empty id opens nothing.
     */
    static void gotoDesignerFace(final Context context, final String designerAccountId) {
        if (!TextUtils.isEmpty(designerAccountId)) {
            Intent intent = InfoDesignActivity.getStartIntent(context, Integer.valueOf(designerAccountId));
            context.startActivity(intent);
        }
    }


    /**
     * Lets ClickableSpans in a row's text respond to taps without making the whole TextView
     * intercept touches. DOWN over a span is consumed, UP over it runs the first span, and every
     * other touch returns false so that row clicks and long clicks still work.
     */
    public final static class ClickAbleSpannerTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            TextView widget = (TextView) v;
            CharSequence text = widget.getText();
            Spannable buffer = Spannable.Factory.getInstance().newSpannable(text);
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                // Converts the touch point to content coordinates: for example, x = 50 with 10 px
                // of left padding and no scroll gives 40, which is then mapped to a line and a
                // character offset.
                int x = (int) event.getX();
                int y = (int) event.getY();

                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    }
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * fastjson fills these fields by their snake_case names, which match the keys in the "data" or
     * "query" JSON.
     */
    static final class FromDetailPageData implements Serializable {
        public String target_id;
        public String target_object;
        public String target_title;
    }

}
