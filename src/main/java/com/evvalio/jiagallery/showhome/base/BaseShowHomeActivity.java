/*
 * Abstract base for a show-home detail screen that serves as the view for both a detail presenter
 * and a comment presenter. onCreate registers with EventBus and sets the subclass layout. It then
 * reads the id and scroll position from the intent, runs the initView hook and finally starts the
 * presenter, which asks for the details and recommendations. Collect, attention, comment and like
 * actions are gated on login, and LoginActivity is opened for a result otherwise. The shared
 * entity is never assigned in this class, so every method reading it depends on a subclass having
 * set it first. On back, the screen returns either a change bundle or the entity to its caller.
 */
package com.evvalio.jiagallery.showhome.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.Ext;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.collect_user.CollectUserInfo;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.showhome.CollectResult;
import com.selsavex.android.data.entity.showhome.ShowHomeEntity;
import com.selsavex.android.data.entity.showhome.VoteResult;
import com.selsavex.android.domain.showhome.IShowHomeDetailPresenter;
import com.selsavex.android.domain.showhome.ShowHomeDetailPresenter;
import com.selsavex.share.obj.MSG;
import com.selsavex.share.obj.ShareCallBack;
import com.selsavex.share.obj.ShareModel;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.comment.CommentFragment;
import com.evvalio.jiagallery.comment.CommentPresenter;
import com.evvalio.jiagallery.comment.DeleteCommentDialog;
import com.evvalio.jiagallery.comment.ICommentPresenter;
import com.evvalio.jiagallery.comment.ICommentView;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.manager.CollectUserManager;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.mine.InfoUserActivity;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.share.events.ShareItemClickEvent;
import com.evvalio.jiagallery.showhome.ShowHomeShareActivity2;
import com.evvalio.jiagallery.showhome.adapter.ShowHomeDetailAdapter;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.viewholder.BottomCommentsHolder1;
import com.evvalio.jiagallery.widget.CommentPopupWindow;
import com.evvalio.jiagallery.widget.CommentUtil;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.popupwindow.Tips;
import com.evvalio.jiagallery.widget.recycler.HidingViewScrollListener;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseShowHomeActivity extends BaseActivity implements View.OnClickListener, HidingViewScrollListener.OnHindAndShowLister, IShowHomeDetailPresenter.IShowHomeDetailView, CommentFragment.CommentFragmentListener, BottomCommentsHolder1.OnCommentClickListener, ShowHomeDetailAdapter.OnButtonClickListener, ShareCallBack, ICommentView {
    /**
     * Intent extra keys read by getIntentData.
     */
    public static final String SCROLL_TO = "scroll_to";
    public static final String EXTRA_ID = "extra_id";
    protected ShowHomeEntity entity;
    private String id;
    /**
     * Chooses between collect and uncollect in doCollect; updated only by setCollectState.
     */
    protected boolean isCollected;
    /**
     * Reset to 0 whenever the comment list is reloaded from the start.
     */
    private int pageIndex = 0;
    private PromptToast promptToast;
    private int scroll_to = 0;
    private int pageCount = 1;
    private int PAGE_SIZE = 10;
    /**
     * The long-pressed item is the target of copy and delete; the current item decides the reply
     * receiver.
     */
    public CommentResponse.CommentItem currentLongPressItem, currentCommentItem;
    protected IShowHomeDetailPresenter presenter;
    private int index;
    /**
     * Created lazily; its contents are returned to the caller in onBackPressed and hasUpdate.
     */
    private  Bundle resultBundle;
    private  CommentPopupWindow commentPopupWindow;
    private DeleteCommentDialog dialog;
    private ImageView reminderIcon;
    private TextView reminderText,tvComment;
    private LinearLayout reminderContainer;
    /**
     * Set once comments change or one is deleted, which switches the back result to the bundle
     * form.
     */
    private boolean isSetResultOk;
    private ShowHomeDetailAdapter.TopShowHouseViewHolder holder;
    protected CommentUtil commentUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        promptToast = new PromptToast(this);
        commentUtil = new CommentUtil(this, getSupportFragmentManager());
        // The layout must exist before initView looks up views in it.
        setContentView(getLayoutId());
        getIntentData();
        initView();
        // Runs last, so getId() already holds the intent id when details are requested.
        initPresenter();
    }

    @Subscribe
    public void onEvent(Object o) {
        // Every posted object arrives here; only share clicks coming from ShowHomeShareActivity2
        // are reported.
        if (o instanceof ShareItemClickEvent && ShowHomeShareActivity2.class.getName().equals(((ShareItemClickEvent) o).getShareActivityName())) {
            collectUserClue();
        }
    }

    // 埋点：上报晒家分享行为
    public void collectUserClue() {
        // Any exception, such as a non-numeric id or a null entity, is swallowed so reporting
        // never interrupts the screen.
        try {
            CollectUserInfo collectUserInfo = new CollectUserInfo();
            collectUserInfo.setType("SHARE");
            collectUserInfo.setEntityType("SHOW_HOME");

            // An empty id is reported as null, while "12" becomes 12.
            if (TextUtils.isEmpty(getId())) {
                collectUserInfo.setEntityId(null);
            } else {
                collectUserInfo.setEntityId(Integer.valueOf(getId()));
            }
            if (TextUtils.isEmpty(entity.getUserId())) {
                collectUserInfo.setEntityUserId(null);
            } else {
                collectUserInfo.setEntityUserId(Integer.valueOf(entity.getUserId()));
            }

            CollectUserManager.getInstance().collectUserClue(collectUserInfo);
        } catch (Exception e) {

        }
    }

    protected void getIntentData() {
        id = getIntent().getStringExtra(EXTRA_ID);
        scroll_to = getIntent().getIntExtra(SCROLL_TO, 0);
    }

    protected void initPresenter() {
        // iPresenter is an inherited field; the comment actions below cast it to
        // ICommentPresenter.
        iPresenter = new CommentPresenter(this);
        presenter = new ShowHomeDetailPresenter();
        presenter.setView(this);
        presenter.getDetails(getId());
        presenter.getRecmdShowHomes(getSearchParams());
    }


    public void initView() {


    }

    public abstract int getLayoutId();


    /**
     * The popup is built once and reused; only the delete button's visibility changes between
     * shows, and it is anchored to tvComment.
     */
    public void showCommentWindow(boolean isShowDeleteButton) {
        if (commentPopupWindow == null) {
            commentPopupWindow = new CommentPopupWindow(this, this);
        }
        commentPopupWindow.setShowDeleteButton(isShowDeleteButton);
        commentPopupWindow.show(tvComment);
    }

    public void showDeleteCommentDialog() {
        // Built once with this activity as the confirm listener; confirmation arrives in onClick
        // as query_tv.
        if (dialog == null) {
            dialog = new DeleteCommentDialog();
            dialog.setOnQueryClickListener(this);
        }
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_back:
                onBackPressed();
                break;
            case R.id.ibtn_right:
                presenter.share();
                break;
            case R.id.iv_collect:
            case R.id.tv_collect:
                // The share tip shows only while the setup count is below 3 and the click count is
                // 0; raising the click count stops it on later taps.
                int setupClickCount = MainApplication.getInstance().getClickCount();
                if (MainApplication.getInstance().getSetupCount() < 3 && setupClickCount == 0) {
                    View parentView = (View) view.getParent();
                    MainApplication.getInstance().setClickCount(++setupClickCount);
                    Tips.showTips(view.getContext(), getString(R.string.share_showhome_tip), parentView.findViewById(R.id.ibtn_share));
                }

                doCollect();
                break;
            case R.id.delete_tv:
                // delete_tv and copy_tv come from the comment popup, so the popup already exists
                // when they fire.
                commentPopupWindow.dismiss();
                showDeleteCommentDialog();
                break;
            case R.id.copy_tv:
                commentPopupWindow.dismiss();
                copyComment("label", currentLongPressItem.getContent());
                break;
            case R.id.tv_comment:
                commentOrReplay(null);
                break;
            case R.id.query_tv:
                // The confirmed delete targets the comment that was long-pressed before the popup
                // opened.
                dialog.dismiss();
                ((ICommentPresenter) iPresenter).deleteComment(getUserId_2(), currentLongPressItem.getId());
                break;
        }
    }

    @Override
    public void onScroll(RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView.getChildAt(0) == null) {
        }
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public void navigateToLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        // Request code 1002 marks results coming back from login.
        startActivityForResult(intent, 1002);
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
    public void onCommentFinish(boolean succ) {
        // On success a coin reward is requested and comments reload from the first page.
        if (succ) {

            RequestUtil.userGoldCoinsApi(MainApplication.getInstance().getUserId_2(),"XW00023",getString(R.string.post_comments));
            pageIndex = 0;
            ((ICommentPresenter) iPresenter).getCommentList();
        }
    }

    @Override
    public String getTargetId() {
        // Comments are keyed by the entity's source id and source rather than the show-home id.
        return entity.getSourceId();
    }

    @Override
    public String getTargetObject() {
        return entity.getSourceCommentFrom();
    }

    @Override
    public void onCommentItemClick(Object activity, CommentResponse.CommentItem commentItem) {

    }

    @Override
    public void showFailedToast(String error) {
        promptToast.setDrawableIcon(R.drawable.icon_dialog_failed);
        promptToast.setText(error);
    }

    @Override
    public void showSuccessToast(String error) {
        promptToast.setDrawableIcon(R.drawable.icon_dialog);
        promptToast.setText(error);
    }

    @Override
    public String getUserId_2() {
        return MainApplication.getInstance().getUserId_2();
    }

    @Override
    public void onGetCommentFail() {

    }

    @Override
    public void setNoMore() {

    }

    @Override
    public void payAttentionOrNot() {
        if (MainApplication.getInstance().getLoginStatus()) {
            presenter.payAttention();
        } else {
            navigateToLogin();
        }
    }

    @Override
    public void like(View v, boolean isLike) {
        int setupClickCount = MainApplication.getInstance().getClickCount();
        // Same first-click counting as collect, but no tip is shown.
        if (MainApplication.getInstance().getSetupCount() < 3 && setupClickCount == 0) {
            MainApplication.getInstance().setClickCount(++setupClickCount);
        }
        if (isLike) {
            presenter.doLike(entity);
        } else {
            presenter.doNotLike(entity);
        }
    }

    @Override
    public void onUserClick(ShowHomeEntity entity) {
        // 进入用户主页
        if (entity.isDesigner()) {
            // Integer.valueOf throws on a non-numeric user id; non-designers open the user page
            // with id, photo and name.
            Intent intent = InfoDesignActivity.getStartIntent(BaseShowHomeActivity.this, Integer.valueOf(entity.getUserId()));
            intent.putExtra("source_key", "show_detail");
            startActivity(intent);
        } else {
            startActivity(InfoUserActivity.getStartIntent(BaseShowHomeActivity.this, entity.getUserId(), entity.getUserPhoto(), entity.getUserName()));

        }
    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    public String getParentId() {
        return null;
    }


    @Override
    public void setSendButtonEnable() {

    }

    @Override
    public void setSendButtonUnable() {

    }

    @Override
    public String getSubTargetId() {
        return null;
    }

    @Override
    public String getUserNickName() {
        return null;
    }

    @Override
    public void setAttentionState(Boolean state) {
        entity.setHasAttention(!entity.isHasAttention());
    }

    @Override
    public void setCollectState(CollectResult collectResult) {
        // Type 0 means collected; a count of 5 becomes 6 on collect and 4 on uncollect, while 0
        // stays 0.
        if (collectResult.isSuccess()) {
            isCollected = collectResult.getType() == 0;
            int count = entity.getCollectCount();

            if (isCollected) {
                entity.setCollectCount(count + 1);
            } else {
                if (count >= 1) {
                    entity.setCollectCount(count - 1);
                }
            }
            entity.setHasCollected(isCollected);
        }
    }

    @Override
    public void setVoteState(VoteResult result) {
        result.isSuccess();
    }

    @Override
    public void collect(View v, boolean isCollected) {
        int setupClickCount = MainApplication.getInstance().getClickCount();

        if (MainApplication.getInstance().getSetupCount() < 3 && setupClickCount == 0) {
            View parentView = (View) v.getParent();
            MainApplication.getInstance().setClickCount(++setupClickCount);
            Tips.showTips(v.getContext(), getString(R.string.share_showhome_tip), parentView.findViewById(R.id.ibtn_share));
        }
        doCollect();
    }

    @Override
    public void share() {
        doShare();
    }

    @Override
    public String getVoteJson(ShowHomeEntity entity) {
        // Serialised map of entity type, entity id, user id and device token for the vote request.
        HashMap<String, Object> params = new HashMap<>();
        params.put("entity_type", entity.getSourceFrom());
        params.put("entity_id", entity.getSourceId());
        params.put("user_id", app.getUserId_2());
        params.put("device_token", Ext.getInstance().getDeviceId());
        return Util.objectToJson(params);
    }

    @Override
    public String getAttentionUserId() {
        return entity.getUserId();
    }

    @Override
    public boolean getAttentionState() {
        return entity.isHasAttention();
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    protected String getObjectId() {
        return id;
    }

    @Override
    public String getTargetTitle() {
        return null;
    }

    @Override
    protected String getEntity() {
        return "show_home_detail";
    }

    @Override
    public void shareSuccess() {

    }

    @Override
    public void shareFailed(MSG msg) {

    }

    protected void doCollect() {
        // Logged-out users go to login; otherwise the current isCollected value decides the
        // request.
        if (MainApplication.getInstance().getLoginStatus()) {
            if (!isCollected) {
                presenter.collect();
            } else {
                presenter.unCollect();
            }
        } else {
            navigateToLogin();
        }
    }

    @Override
    public void refreshDataAndUi(boolean isAddComment) {
        // Marks the result as changed and clears the long-press target before reloading comments
        // from page 0.
        isSetResultOk = true;
        currentLongPressItem = null;
        pageIndex = 0;
        ((ICommentPresenter) iPresenter).getCommentList();
    }

    @Override
    public void showDeclineReminder(String tip) {
        // Returns silently while either view is null; neither is assigned in this class.
        if (reminderContainer == null || reminderText == null) {
            return;
        }
        reminderContainer.setVisibility(View.VISIBLE);
        reminderText.setText(tip);
    }

    @Override
    public void addCoin() {

    }

    private void commentOrReplay(CommentResponse.CommentItem commentItem) {
        if (!MainApplication.getInstance().getLoginStatus()) {
            navigateToLogin();
            return;
        }
        // Passing a null item, as tv_comment does, starts a new comment rather than a reply.
        commentUtil.commentOrReplay(entity
                , commentItem);
    }

    @NonNull
    @Override
    public String getPageId() {
        return "page_show_home_detail";
    }

    @Override
    public String getCurrentReceiverId() {
        // A receiver is returned only when replying to someone else's comment; no item, an empty
        // sender or the user's own comment all give "".
        if (currentCommentItem == null) {
            return "";
        }
        if (TextUtils.isEmpty(currentCommentItem.getSenderId())) {
            return "";
        }
        if (!currentCommentItem.getSenderId().equals(getUserId_2())) {
            return currentCommentItem.getSenderId();
        }
        return "";
    }

    @Override
    public boolean getIsSpecialQuery() {
        return isLogin();
    }

    @Override
    public String getDeleteJson() {

        HashMap<String, String> params = new HashMap<>();
        // This local copy shadows the field with the same show-home id.
        String id = getId();
        params.put("id", id);
        params.put("user_id", getUserId_2());
        return Util.objectToJson(params);
    }

    @Override
    public void deleteSuccess() {
        isSetResultOk = true;
        // A fresh empty bundle replaces any data hasUpdate stored earlier.
        resultBundle = new Bundle();

    }

    @Override
    public void hasUpdate(boolean isAttention) {


        if (resultBundle == null) {
            resultBundle = new Bundle();

        }

        // For user "7" and true the string is {"user_id":"7","is_comment":true}.
        resultBundle.putString("databack", String.format("{\"user_id\":\"%s\",\"is_comment\":%s}", getUserId_2(), String.valueOf(isAttention)));
        resultBundle.putBoolean("is_comment", isAttention);

        // The result is set right away, but onBackPressed sets it again on leaving.
        setResult(RESULT_OK, new Intent().putExtras(resultBundle));
    }

    @Override
    public void onBackPressed() {

        // This replaces any earlier result; type 1 carries the bundle, or an empty one, while type
        // 2 carries the entity and drops the bundle.
        if (isSetResultOk) {
            setResult(RESULT_OK, new Intent().putExtras(resultBundle == null ? new Bundle() : resultBundle).putExtra("resultType", 1));
        } else {
            setResult(RESULT_OK, new Intent().putExtra("showHomeEntity", entity).putExtra("resultType", 2));
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is cleaned and released after the base teardown, then the bus subscription
        // ends.
        presenter.clean();
        presenter = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void doShare() {
        // Sharing is skipped until the entity is loaded.
        if (entity != null) {
            final ShareModel toShare = getShareModel();
            List<Picture> pictures = entity.getImageList();
            if (pictures == null || pictures.isEmpty()) {
                // getShareModel leaves imagePath unset when there are no pictures; the empty
                // string is set explicitly here.
                toShare.imagePath = "";
            } else {
                toShare.imagePath = pictures.get(0).getUrl();
            }


            hideProgress();
            startActivity(ShowHomeShareActivity2.getStartIntent(this, entity, toShare));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    private ShareModel getShareModel() {
        ShareModel share = new ShareModel();
        share.applogoId = R.drawable.ic_share_logo;
        share.sharePageName = "晒家详情页";
        List<Picture> pictures = entity.getImageList();
        if (pictures != null && !pictures.isEmpty()) {
            share.imagePath = pictures.get(0).getUrl();
        }

        share.title = String.format(getString(R.string.showhome_share_title), entity.getUserName());
        share.description = entity.getContent();
        // The share URL is the fixed base and path followed by the show-home id.
        share.shareUrl = String.format("%1$s%2$s%3$s", "http://share.example", "/sj/detail-", getId());

        // userId is set only when the logged-in user info has a non-empty id.
        if (!TextUtils.isEmpty(app.getUserInfo().user_id)) {
            share.userId = app.getUserInfo().user_id;
        }

        return share;
    }

    private boolean isPressOthersItem() {
        return currentLongPressItem != null && !app.getUserInfo().user_id.equals(currentLongPressItem.getSenderId());
    }

    private void copyComment(String label, String content) {
        try {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(label, content);
            clipboardManager.setPrimaryClip(clip);
            showSuccessToast(getString(R.string.copy_success));
        } catch (Exception e) {
            // Any failure, such as a missing clipboard service, shows the copy-fail message
            // instead.
            showSuccessToast(getString(R.string.copy_fail));
        }
    }
}
