/*
 * Shows one live diary in detail and lets the viewer vote, collect, comment, follow the author and
 * share it. If the viewer is the author, it also lets them delete it. onCreate reads the diary id
 * from the intent and asks LiveDiaryDetailPresenter for the detail. The presenter answers through
 * setDiaryDetail, which fills the counters and sets up the toolbar for either the author or a
 * visitor, and through setResponse, which routes each action's result by its runtime type. Votes,
 * collects and follows change mDetailBean and the views at once, before the server answers. Each
 * local change is reported to the caller through canFreshView. The activity is registered on the
 * default EventBus from onCreate until onDestroy.
 */
package com.evvalio.jiagallery.diary;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.diary.AddShareCountResponse;
import com.selsavex.android.data.entity.new_diary.DiaryDetailBean;
import com.selsavex.android.data.entity.new_diary.DiarySectionBean;
import com.selsavex.android.data.entity.showhome.CollectResult;
import com.selsavex.android.data.entity.showhome.VoteResult;
import com.selsavex.android.domain.diary.ILiveDiaryDetailPresenter;
import com.selsavex.android.domain.diary.LiveDiaryDetailPresenter;
import com.selsavex.share.obj.ShareModel;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.comment.CommentActivity;
import com.evvalio.jiagallery.comment.CommentFragment;
import com.evvalio.jiagallery.diary.release.DiaryReleaseActivity;
import com.evvalio.jiagallery.home.fragment.mine.dialog.BindPhoneWarningDialog;
import com.evvalio.jiagallery.home.fragment.mine.events.OpenPushEvent;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.login2.LoginStatus;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.mine.InfoUserActivity;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.share.ShareActivity;
import com.evvalio.jiagallery.share.events.ShareEvent;
import com.evvalio.jiagallery.share.events.ShareItemClickEvent;
import com.evvalio.jiagallery.showhome.events.EventType;
import com.evvalio.jiagallery.showhome.events.LiveDiaryEvent;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.viewholder.BottomCommentsHolder;
import com.evvalio.jiagallery.viewholder.BottomCommentsHolder1;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jiagallery.widget.popupwindow.Tips;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Hosts the comment fragment and the bottom comment preview, and acts as the single click listener
 * for the toolbar buttons, the author header and the comment links.
 */
public class LiveDiaryDetailActivity extends LiveDiaryViewActivity implements ILiveDiaryDetailPresenter.ILiveDiaryDetailView,
        CommentFragment.CommentFragmentListener, BottomCommentsHolder1.OnCommentClickListener,
        View.OnClickListener {

    public static final int REQUEST_CODE = 10009;
    /**
     * Passed as the entity type to both voteAdd and voteCancel, so adding and removing a vote use
     * the same key.
     */
    private static final String ENTITY_TYPE = "15";
    /**
     * Sent as the comment target everywhere comments are opened or posted, and also returned by
     * getTargetObject.
     */
    private static final String TARGET_OBJECT = "9";
    private static final String LIVE_DIARY_ID = "live_diary_id";
    /**
     * Request code for CommentActivity; a RESULT_OK under this code reloads the comments in
     * onActivityResult.
     */
    protected static final int DIARY_COMMENT = 3001;
    /**
     * Request code for the diary release screen; a RESULT_OK under this code reloads the whole
     * detail.
     */
    private static final int DIARY_EDIT_REQ_CODE = 3000;
    /**
     * Taken from the intent, but the trash button and the scroll-to-section step only follow it
     * when the viewer is the diary's author.
     */
    public boolean showTrashView = false;
    protected ImageView voteBtn;
    private TextView trashBtn;
    protected ImageView rightBtn;
    /**
     * Points at whichever view acts as the share button in the current mode: mTextView for the
     * author, rightBtn for a visitor. The first-use tip shown by the vote and collect handlers is
     * anchored to it.
     */
    private View shareView;
    private TextView mTextView, shareCount;
    protected ImageView commentBtn, collectBtn;
    private TextView voteCount, commentCount, collectCount;
    private TextView attentionBtn1, attentionBtn2;
    private CommentFragment commentFragment;
    private String diaryId;
    private LiveDiaryDetailPresenter mPresenter;
    private ShareModel shareModel;
    /**
     * Created once over footView and reused, so later comment reloads rebind the same preview
     * instead of building a new one.
     */
    private BottomCommentsHolder holder;
    private View bottomView;
    /**
     * Used as the bottom button's action for visitors. It checks login first, then phone binding;
     * when no phone is bound it shows the warning dialog and stops. The release screen is opened
     * for result only when the app reports a login, so finishing a new diary reloads this page
     * through onActivityResult.
     */
    private View.OnClickListener toWriteLiveDiary =
            view -> {
                if (!MainApplication.getInstance().getLoginStatus()) {
                    startActivity(LoginActivity.getStartIntent(LiveDiaryDetailActivity.this));
                }
                if (!MainApplication.getInstance().hasPhone()) {
                    new BindPhoneWarningDialog().show(getSupportFragmentManager().beginTransaction(), null);
                    return;
                }
                if (app.getLoginStatus()) {
                    startActivityForResult(DiaryReleaseActivity.getStartIntent(LiveDiaryDetailActivity.this),
                            DIARY_EDIT_REQ_CODE);
                }
            };

    /**
     * Builds the launch intent; showTrash asks for the delete button and for the jump to a
     * section, which the author's view uses.
     */
    public static Intent getStartIntent(Context context, String diaryId, boolean showTrash) {
        Intent intent = new Intent(context, LiveDiaryDetailActivity.class);
        intent.putExtra(LIVE_DIARY_ID, diaryId);
        intent.putExtra("SHOWTRASHVIEW", showTrash);
        return intent;
    }

    /**
     * Leaves out the trash extra, so onCreate reads it as false.
     */
    public static Intent getStartIntent(Context context, String diaryId) {
        Intent intent = new Intent(context, LiveDiaryDetailActivity.class);
        intent.putExtra(LIVE_DIARY_ID, diaryId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration is undone in onDestroy, and onEvent only receives events while the activity
        // is registered.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        // The spinner stays up until setDiaryDetail calls hideProgress.
        showProgress();
        if (getIntent() != null) {
            // diaryId must be set before the fetch, because getParam puts it into the query as
            // "id".
            diaryId = getIntent().getStringExtra(LIVE_DIARY_ID);
            showTrashView = getIntent().getBooleanExtra("SHOWTRASHVIEW", false);
        }
        mPresenter = new LiveDiaryDetailPresenter();
        mPresenter.setView(this);
        mPresenter.getDiaryDetail();
    }

    /**
     * Receives every EventBus post, because the parameter type is Object, and filters by
     * instanceof below.
     */
    @Subscribe public void onEvent(Object object) {
        if (object instanceof ShareEvent) {
            ((ShareEvent) object).getShareActivityName();
            getClass().getName();
        }
        // A tap on a share target started from this page is counted as a share right away, and the
        // caller is told the diary changed.
        if (object instanceof ShareItemClickEvent && getClass().getName().equals(((ShareItemClickEvent) object).getShareActivityName())) {
            // After the server confirms, setResponse sees AddShareCountResponse and reloads the
            // detail, which is how the share counter picks up the new value.
            mPresenter.addShareCount(mDetailBean.getId());
            canFreshView();
        }
    }

    // Hands the updated diary back to the calling screen.
    private void canFreshView() {
        // Each call replaces the previous result. The caller therefore gets the bean as it was at
        // the last local change, with "fresh" set to true.
        Intent intent = new Intent();
        intent.putExtra("fresh", true);
        intent.putExtra("diarydetail", mDetailBean);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void initView() {
        super.initView();

        // bottomView is the whole bottom toolbar; setDiaryDetail hides it when the diary's status
        // is 2.
        bottomView = getView(R.id.tool_bar);
        trashBtn = getView(R.id.tv_right);
        shareCount = getView(R.id.share_count);
        shareCount.setOnClickListener(this);
        // The trash button starts hidden. Only the author branch of setDiaryDetail, with
        // showTrashView set, makes it visible.
        trashBtn.setVisibility(View.GONE);
        TypefaceDrawable upTrashDrawable = new TypefaceDrawable(
                new TypefaceIcon(ContextCompat.getColorStateList(this, R.color.black_2d2d), "\ue808",
                        getResources().getDimension(R.dimen.padding_20)));
        trashBtn.setCompoundDrawablesWithIntrinsicBounds(upTrashDrawable, null, null, null);
        trashBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                track.trackButton("mine_final_diary_delete");
                // The owner check is repeated at tap time. If the viewer is not logged in, or is
                // not the author, the button just hides itself and nothing is deleted.
                if (mDetailBean != null && app.getLoginStatus() &&
                        app.getUserId_2().equals(mDetailBean.getUserId())) {
                    DialogUtils.TwoButtonShowMessageDialog(getContext(),
                            "确定要删除这篇日记吗？",
                            "编辑不易，经过你的辛勤耕耘，这篇日记非常珍贵。", "确定", "取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // On confirm, the delete request's outcome returns to
                                    // setResponse as a BaseResult, which either closes the page or
                                    // shows a failure toast.
                                    mPresenter.deleteDiary(mDetailBean.getId());
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, false);
                } else {
                    trashBtn.setVisibility(View.GONE);
                }
            }
        });
        voteBtn = getView(R.id.ibtn_vote);
        // The selected state picks the filled green icon and the unselected state the outline
        // icon. setSelected on voteBtn alone then switches the look, with no need to swap
        // drawables.
        StateListDrawable voteDrawable = new StateListDrawable();
        TypefaceDrawable selectedVoteDrawable = new TypefaceDrawable(
                new TypefaceIcon(ContextCompat.getColorStateList(this, R.color.color_42bd56), "\ue839",
                        getResources().getDimension(R.dimen.text_size_15)));
        TypefaceDrawable normalVoteDrawable = new TypefaceDrawable(
                new TypefaceIcon(ContextCompat.getColorStateList(this, R.color.color_text_black), "\ue838",
                        getResources().getDimension(R.dimen.text_size_15)));
        voteDrawable.addState(new int[] { android.R.attr.state_selected }, selectedVoteDrawable);
        voteDrawable.addState(new int[] { -android.R.attr.state_selected }, normalVoteDrawable);
        voteBtn.setImageDrawable(voteDrawable);
        rightBtn = getView(R.id.ibtn_right);
        rightBtn.setVisibility(View.VISIBLE);

        collectBtn = getView(R.id.tv_collect);

        // Same two-state setup as the vote button: setSelected(true) shows the green collected
        // icon.
        StateListDrawable collectDrawable = new StateListDrawable();
        TypefaceDrawable selectedCollectDrawable = new TypefaceDrawable(
                new TypefaceIcon(ContextCompat.getColorStateList(this, R.color.color_42bd56), "\ue7fa",
                        getResources().getDimension(R.dimen.text_size_15)));
        TypefaceDrawable normalCollectDrawable = new TypefaceDrawable(
                new TypefaceIcon(ContextCompat.getColorStateList(this, R.color.black_2d2d), "\ue7f9",
                        getResources().getDimension(R.dimen.text_size_15)));
        collectDrawable.addState(new int[] { android.R.attr.state_selected }, selectedCollectDrawable);
        collectDrawable.addState(new int[] { -android.R.attr.state_selected }, normalCollectDrawable);
        collectBtn.setImageDrawable(collectDrawable);

        commentBtn = getView(R.id.ibtn_comment);
        TypefaceDrawable addIconDrawable = new TypefaceDrawable(
                new TypefaceIcon(ContextCompat.getColorStateList(this, R.color.black_2d2d), "\ue7e9",
                        getResources().getDimension(R.dimen.text_size_15)));
        commentBtn.setImageDrawable(addIconDrawable);
        mTextView = getView(R.id.text_view);
        voteCount = getView(R.id.vote_count);
        commentCount = getView(R.id.comment_count);
        collectCount = getView(R.id.collect_count);
        voteBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);
        collectBtn.setOnClickListener(this);
        commentBtn.setOnClickListener(this);
        mTextView.setOnClickListener(this);
        recyclerView.setHasFixedSize(false);
        recyclerView.setClipToPadding(false);

        // Both headers inflate a follow button with the same id, so both are kept and re-rendered
        // together when the follow state changes.
        attentionBtn1 = (TextView) header1.findViewById(R.id.btn_attention);
        attentionBtn2 = (TextView) header2.findViewById(R.id.btn_attention);
    }

    @Override
    public void initBottomView() {
        // footView must exist before the first setDiaryDetail, because initCommentsView builds the
        // comment holder on top of it.
        footView = getLayoutInflater().inflate(R.layout.layout_diary_comments, recyclerView, false);
    }

    @Override
    public String getParam() {
        Map<String, Object> param = new HashMap<>();
        param.put("id", diaryId);
        if (app.getLoginStatus()) {
            param.put("visitor_id", app.getUserId_2());
        }
        param.put("return_comment_count", 3);
        return Util.objectToJson(param);
    }

    /**
     * Binds the preview comments and the comment counter from mDetailBean; it does nothing until
     * the detail has loaded.
     */
    private void initCommentsView() {
        ArrayList<CommentResponse.CommentItem> comments;
        if (mDetailBean != null) {
            comments = (ArrayList<CommentResponse.CommentItem>) mDetailBean.getCommentList();
            if (holder == null) {
                holder = new BottomCommentsHolder(footView, 2);
            }
            holder.onBindViewHolder(comments, holder, 0);

            String nums = "";
            // Counter rule, shared with the vote, collect and share counts: above 99 shows "99+",
            // and 0 shows a text label instead of a number. For example, 150 shows "99+", 7 shows
            // "7" and 0 shows the label.
            int amount = mDetailBean.getCommentCount();
            if (amount > 99) {
                nums = "99+";
            } else {
                nums = String.valueOf(amount);
            }

            if (nums.equals("0")) {
                nums = "评论";
            }

            commentCount.setText(nums);
        }
    }

    @Override
    public void setDiaryDetail(DiaryDetailBean detailBean) {
        // The code below reads mDetailBean after this call, so the parent's handling must come
        // first.
        super.setDiaryDetail(detailBean);
        hideProgress();
        initCommentsView();
        if (detailBean != null) {
            // Each button and its count label are selected together, so both show the same
            // highlighted state.
            voteBtn.setSelected(detailBean.isVote());
            voteCount.setSelected(detailBean.isVote());
            collectBtn.setSelected(detailBean.isCollect());
            collectCount.setSelected(detailBean.isCollect());
            renderAttentionBtn(attentionBtn1, detailBean.isHasAttention());
            renderAttentionBtn(attentionBtn2, detailBean.isHasAttention());
            voteCount.setVisibility(View.VISIBLE);
            collectCount.setVisibility(View.VISIBLE);
            commentCount.setVisibility(View.VISIBLE);
            String nums = "";
            int amount = detailBean.getVoteCount();
            if (amount > 99) {
                nums = "99+";
            } else {
                nums = String.valueOf(amount);
            }

            if (nums.equals("0")) {
                nums = "点赞";
            }

            voteCount.setText(nums);

            nums = "";
            amount = detailBean.getCollectCount();
            if (amount > 99) {
                nums = "99+";
            } else {
                nums = String.valueOf(amount);
            }

            if (nums.equals("0")) {
                nums = "收藏";
            }

            collectCount.setText(nums);

            nums = "";
            amount = detailBean.getShareCount();
            if (amount > 99) {
                nums = "99+";
            } else {
                nums = String.valueOf(amount);
            }

            if (nums.equals("0")) {
                nums = "分享";
            }

            shareCount.setText(nums);

            // Owner mode: the right button becomes edit, the bottom button becomes share, and
            // deletion can be offered. Any other viewer, including one who is not logged in, gets
            // the branch below.
            if (app.getLoginStatus() && detailBean.getUserId().equals(app.getUserId_2())) {
                TypefaceDrawable upEditDrawable = new TypefaceDrawable(
                        new TypefaceIcon(ContextCompat.getColorStateList(this, R.color.black_2d2d), "\ue7ea",
                                getResources().getDimension(R.dimen.padding_20)));
                rightBtn.setImageDrawable(upEditDrawable);
                rightBtn.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        toEditLiveDiary();
                    }
                });

                if (showTrashView) {
                    trashBtn.setVisibility(View.VISIBLE);
                    shareCount.setVisibility(View.GONE);
                    List<DiarySectionBean> list = mDetailBean.getDiarySectionList();
                    if (list != null && !list.isEmpty()) {
                        for (int i = 0; i < list.size(); i++) {
                            DiarySectionBean bean = list.get(i);
                            if (bean != null && bean.getStatus() == 2) {
                                // Jumps to the first section whose status is 2, shifted by the
                                // adapter's header count. With two headers and a match at index 3,
                                // the list scrolls to position 5.
                                recyclerView.scrollToPosition(i + mAdapter.getHeaderLayoutCount());
                                break;
                            }
                        }
                    }
                }


                mTextView.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        share();
                    }
                });
                // Kept so the first-use tip in the vote and collect handlers points at the share
                // button in this mode.
                shareView = mTextView;
                mTextView.setText(R.string.share);
                TypefaceDrawable upShareDrawable = new TypefaceDrawable(
                        new TypefaceIcon(ContextCompat.getColorStateList(this, R.color.white), "\ue7db",
                                getResources().getDimension(R.dimen.padding_24)));
                mTextView.setCompoundDrawablesWithIntrinsicBounds(upShareDrawable, null, null, null);
                mTextView.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.padding_6));
            } else {

                TypefaceDrawable upShareDrawable = new TypefaceDrawable(
                        new TypefaceIcon(ContextCompat.getColorStateList(this, R.color.black_2d2d), "\ue7db",
                                getResources().getDimension(R.dimen.padding_24)));
                rightBtn.setImageDrawable(upShareDrawable);
                rightBtn.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        share();
                    }
                });
                shareView = rightBtn;
                // Hidden again here because the same activity can move from the owner branch to
                // this one on a later reload, for example after a logout.
                trashBtn.setVisibility(View.GONE);

                mTextView.setOnClickListener(toWriteLiveDiary);
                mTextView.setText(R.string.i_want_to_show);
                mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                mTextView.setCompoundDrawablePadding(0);
            }
            // Diaries with status 2 show no bottom toolbar. This runs for both viewer modes.
            if (mDetailBean.getStatus() == 2) {
                bottomView.setVisibility(View.GONE);
            } else {
                bottomView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setResponse(Object object) {
        // Only the optimistic updates already made in the click handlers apply to these results.
        if (object instanceof FollowResult || object instanceof VoteResult) {
            // Follow and vote results need no further handling here.
        } else if (object instanceof CollectResult) {
            CollectResult result = (CollectResult) object;
            if (result.status.equals("success")) {
                // The server's type decides the final state: type 0 marks the diary as collected,
                // and anything else marks it not collected.
                mDetailBean.setCollect(result.getType() == 0);
                canFreshView();
            }
        } else if (object instanceof CommentResponse) {
            CommentResponse response = (CommentResponse) object;
            // Comes from getComment after posting, or from a return from CommentActivity. The
            // fresh count and list replace the preview.
            mDetailBean.setCommentCount(response.getCount());
            mDetailBean.setCommentList(response.getCommentList());
            initCommentsView();
        } else if (object instanceof AddShareCountResponse) {
            AddShareCountResponse response = (AddShareCountResponse) object;
            if (response.isSuccess()) {
                mPresenter.getDiaryDetail();
            }
        } else if (object instanceof BaseResult) {
            BaseResult result = (BaseResult) object;
            if (result.isSuccess()) {
                EventBus.getDefault().post(new LiveDiaryEvent(EventType.DEL, mDetailBean));
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtil.showToast(getContext(), R.string.delete_fail);
            }
        }
    }

    @Override
    public String getTargetObject() {
        return TARGET_OBJECT;
    }

    /**
     * Always the current app user's id, not the diary author's.
     */
    @Override
    public String getUserId_2() {
        return userId();
    }

    public void toEditLiveDiary() {
    }

    @Override
    public void onCommentItemClick(Object object,
            CommentResponse.CommentItem commentItem) {
        commentOrReplay(commentItem);
    }

    /**
     * A single CommentFragment is created and then reused. Its target is reset on every call, so
     * the same instance works for both new comments and replies.
     */
    private void showCommentFragment(CommentResponse.CommentItem commentItem) {
        if (commentFragment == null) {
            commentFragment = new CommentFragment();
            commentFragment.setCommentFragmentListener(this);
        }
        commentFragment.setTargetObject(TARGET_OBJECT);
        commentFragment.setTargetId(mDetailBean.getId());
        if (commentItem == null) {
            // With no comment item, the fragment targets the diary itself and shows the diary's
            // title.
            commentFragment.setTargetTitle(mDetailBean == null ? "" : mDetailBean.getTitle());
        } else {
            commentFragment.setTargetTitle(commentItem.getTargetTitle());
        }
        commentFragment.setCurrentCommentItem(commentItem);
        commentFragment.show(getSupportFragmentManager(), null);
    }

    private void commentOrReplay(CommentResponse.CommentItem commentItem) {
        // An empty user id means the viewer is not logged in, so the login screen opens instead of
        // the comment box.
        if (TextUtils.isEmpty(userId())) {
            navigateToLogin();
        } else if (LoginStatus.loginStatus(getContext())) {
            // Replying to one's own comment is turned into a plain comment on the diary.
            if (commentItem == null || !commentItem.getSenderId().equals(userId())) {
                showCommentFragment(commentItem);
            } else {
                showCommentFragment(null);
            }
        }
    }

    /**
     * Opens login for result with request code 1002. This class has no branch for that code, so
     * the result passes to super.onActivityResult.
     */
    private void navigateToLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivityForResult(intent, 1002);
    }

    private String userId() {
        return MainApplication.getInstance().getUserId_2();
    }

    @Override
    public void onApiFailed() {
    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public void onDeleteCommentSuccess(BaseResult result) {

    }

    @Override
    public void onDeleteCommentFail() {

    }

    @Override
    public void onCommentFinish(boolean result) {
        if (result) {
            RequestUtil.userGoldCoinsApi(MainApplication.getInstance().getUserId_2(), "XW00013",
                    getString(R.string.post_comments));
            getComment();
        }
    }

    private void getComment() {
        // The response comes back to setResponse as a CommentResponse, which refreshes the preview
        // and the counter.
        mPresenter.getComment(mDetailBean, app.getLoginStatus());
    }

    @Override
    public void onClick(View v) {
        // Every button is inert until the first detail arrives, because each case below reads
        // mDetailBean.
        if (mDetailBean == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.author_info:
                // Identity 1 opens the designer profile, which needs the user id as an Integer.
                // Any other identity opens the general user profile with the avatar and nickname.
                if (mDetailBean.getUserIdentity() == 1) {
                    startActivity(InfoDesignActivity.getStartIntent(this,
                            Integer.valueOf(mDetailBean.getUserId())));
                } else {
                    startActivity(InfoUserActivity.getStartIntent(this, mDetailBean.getUserId(),
                            mDetailBean.getAvatar(), mDetailBean.getNickName()));
                }
                break;
            case R.id.ibtn_vote:
                onLiveDiaryVoteClick(v);
                break;
            case R.id.tv_collect:
                if (LoginStatus.loginStatus(getContext())) {
                    onLiveDiaryCollectClick(v);
                }
                break;
            case R.id.edit_btn:
                if (LoginStatus.loginStatus(getContext())) {
                    toEditLiveDiary();
                    super.onClick(v);
                }
                break;
            case R.id.ibtn_comment:
                onLiveDiaryCommentClick(v);
                break;
            case R.id.share_count:
                share();
                break;
            // Opened without a request code, so returning from this list does not reload the
            // preview. The comment button goes through onLiveDiaryCommentClick, which uses a
            // request code.
            case R.id.tv_allcomments:
                startActivity(CommentActivity.getCommentIntent(getContext(), mDetailBean.getId(),
                        TARGET_OBJECT, mDetailBean.getTitle()));
                overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
                break;
            case R.id.btn_attention:
                // Both login checks have to pass. If the app reports no login, the login screen
                // opens instead.
                if (!LoginStatus.loginStatus(getContext())) {
                    break;
                }
                if (!app.getLoginStatus()) {
                    navigateToLogin();
                    break;
                }

                boolean wasAttention = mDetailBean.isHasAttention();
                // The presenter gets the state before the toggle. The bean and the button then
                // flip at once, without waiting for FollowResult.
                mPresenter.attention(mDetailBean.getUserId(), wasAttention);
                wasAttention = !wasAttention;
                mDetailBean.setHasAttention(wasAttention);
                renderAttentionBtn((TextView) v, wasAttention);
                canFreshView();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Optimistic vote toggle. It sends voteAdd or voteCancel, then updates the bean, the icon and
     * the counter straight away. For example, with a vote and a count of 5, it cancels and shows
     * 4.
     */
    public void onLiveDiaryVoteClick(View v) {
        int mKey = MainApplication.getInstance().getClickCount();
        // A first-use tip anchored on shareView. Raising the click count from 0 means later taps
        // fail the mKey == 0 check while the count stays nonzero.
        if (MainApplication.getInstance().getSetupCount() < 3 && mKey == 0) {
            MainApplication.getInstance().setClickCount(++mKey);
            Tips.showTips(v.getContext(), getString(R.string.share_showhome_tip), shareView);
        }
        boolean vote = mDetailBean.isVote();
        int amount = mDetailBean.getVoteCount();
        if (vote) {
            // Keeps the count at zero or above when a vote is cancelled against a count that is
            // already 0.
            if (amount > 0) {
                amount--;
            } else {
                amount = 0;
            }
            mPresenter.voteCancel(ENTITY_TYPE, mDetailBean.getId());
        } else {
            mPresenter.voteAdd(ENTITY_TYPE, mDetailBean.getId());
            amount++;
        }
        vote = !vote;
        String nums = "";
        mDetailBean.setVote(vote);
        mDetailBean.setVoteCount(amount);
        voteBtn.setSelected(vote);
        voteCount.setSelected(vote);
        if (amount > 99) {
            nums = "99+";
        } else {
            nums = String.valueOf(amount);
        }

        if (nums.equals("0")) {
            nums = "点赞";
        }

        voteCount.setText(nums);
        canFreshView();
    }

    /**
     * Does the same as onLiveDiaryCommentClick. Both start CommentActivity with DIARY_COMMENT, so
     * a RESULT_OK return reloads the comments.
     */
    public void gotoComment() {
        startActivityForResult(
                CommentActivity.getCommentIntent(getContext(), mDetailBean.getId(), TARGET_OBJECT,
                        mDetailBean.getTitle()), DIARY_COMMENT);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
    }

    public void onLiveDiaryCommentClick(View v) {
        startActivityForResult(
                CommentActivity.getCommentIntent(getContext(), mDetailBean.getId(), TARGET_OBJECT,
                        mDetailBean.getTitle()), DIARY_COMMENT);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
    }

    /**
     * Optimistic collect toggle that works like the vote toggle. It also checks the login itself,
     * after the tip, and opens login when the app reports none.
     */
    public void onLiveDiaryCollectClick(View v) {
        int mKey = MainApplication.getInstance().getClickCount();
        if (MainApplication.getInstance().getSetupCount() < 3 && mKey == 0) {
            MainApplication.getInstance().setClickCount(++mKey);
            Tips.showTips(v.getContext(), getString(R.string.share_showhome_tip), shareView);
        }
        if (!app.getLoginStatus()) {
            navigateToLogin();
            return;
        }
        boolean collect = mDetailBean.isCollect();
        int amount = mDetailBean.getCollectCount();
        if (collect) {
            if (amount > 0) {
                amount--;
            } else {
                amount = 0;
            }
            // Whichever request is sent, its CollectResult later overwrites the collect flag from
            // the server's type, but leaves the count as set here.
            mPresenter.unCollectDiary(mDetailBean.getId());
        } else {
            amount++;
            mPresenter.collectDiary(mDetailBean.getId());
        }

        collect = !collect;
        mDetailBean.setCollect(collect);
        mDetailBean.setCollectCount(amount);
        String nums = "";
        collectBtn.setSelected(collect);
        collectCount.setSelected(collect);
        if (amount > 99) {
            nums = "99+";
        } else {
            nums = String.valueOf(amount);
        }

        if (nums.equals("0")) {
            nums = "收藏";
        }

        collectCount.setText(nums);
        canFreshView();
    }

    private void share() {
        // Because of the null check, getShareModel below never returns null here.
        if (mDetailBean != null) {
            ShareModel model = getShareModel();
            // Replaces the description that getShareModel just set to the diary title. The image
            // path is set from the same cover URL used for imageUrl.
            model.description = "装得漂亮靠本钱，写得漂亮靠本事。";
            model.imagePath = mDetailBean.getCoverUrl();
            String title =
                    String.format(getString(R.string.check_in_diary_share_title), mDetailBean.getTitle())
                            + model.shareUrl;
            startActivity(ShareActivity.getStartIntent(this, model, title));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Reuses one cached ShareModel and refreshes all its fields from the current bean on each
     * call, so a reloaded diary is shared with up-to-date data.
     */
    private ShareModel getShareModel() {
        if (mDetailBean == null) {
            return null;
        }
        if (shareModel == null) {
            shareModel = new ShareModel();
        }
        shareModel.applogoId = R.drawable.ic_share_logo;
        shareModel.imageUrl = mDetailBean.getCoverUrl();
        shareModel.sharePageName = "入住日记详情页";
        // The user id is copied only when it is not empty. Otherwise the model keeps whatever
        // value it held before.
        if (!TextUtils.isEmpty(app.getUserInfo().user_id)) {
            shareModel.userId = app.getUserInfo().user_id;
        }

        // The share link ends with the diary id, and share() also adds this URL to the end of the
        // share text.
        shareModel.shareUrl = "http://zm.example/live-diary/" + mDetailBean.getId();
        shareModel.title = String.format("我的朋友「%s」入住新家了，简直太好看，大家一起来围观",
                mDetailBean.getNickName());
        shareModel.description = mDetailBean.getTitle();
        return shareModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_diary_detail;
    }

    @NonNull
    @Override
    public String getPageId() {
        return "final_diary_detail";
    }

    @Override
    public void finish() {
        EventBus.getDefault().post(new OpenPushEvent());
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Stops onEvent from running after destruction, such as a share click that would call the
        // presenter.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (commentFragment != null) commentFragment.setCommentFragmentListener(null);
        // Detaches the presenter and the comment fragment, and clears every click listener set in
        // this class, so none of them keeps a reference to the destroyed activity.
        if (mPresenter != null) mPresenter.setView(null);
        toWriteLiveDiary = null;
        if (voteBtn != null) voteBtn.setOnClickListener(null);
        if (trashBtn != null) trashBtn.setOnClickListener(null);
        if (rightBtn != null) rightBtn.setOnClickListener(null);
        if (shareView != null) shareView.setOnClickListener(null);
        if (mTextView != null) mTextView.setOnClickListener(null);
        if (commentBtn != null) commentBtn.setOnClickListener(null);
        if (collectBtn != null) collectBtn.setOnClickListener(null);
        if (attentionBtn1 != null) attentionBtn1.setOnClickListener(null);
        if (attentionBtn2 != null) attentionBtn2.setOnClickListener(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK returns for the two codes of this class are handled here. Everything
        // else, including the login request code 1002, goes to the parent.
        if (resultCode == RESULT_OK && requestCode == DIARY_EDIT_REQ_CODE) {
            mPresenter.getDiaryDetail();
        } else if (resultCode == RESULT_OK && requestCode == DIARY_COMMENT) {
            mPresenter.getComment(mDetailBean, app.getLoginStatus());
            // The caller is told the diary changed now, before the reloaded comments arrive.
            canFreshView();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
