/*
 * Shows a read-only preview of a live diary and lets its author submit, share or comment on it.
 * The DiaryDetailBean comes from the "bean" intent extra and is stored in the inherited
 * mDetailBean, which every handler reads. setDiaryDetail fills the collapsing header and then
 * restyles the page in one of two layouts, chosen by whether the inherited mTemplate is set.
 * Clicks, EventBus share events and presenter responses either refresh the caller through an OK
 * result carrying "fresh" and the bean, or post an event and finish. initView must bind its views
 * before setDiaryDetail runs, because setDiaryDetail writes to them.
 */
package com.evvalio.jiagallery.diary;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.diary.AddShareCountResponse;
import com.selsavex.android.data.entity.new_diary.DiaryDetailBean;
import com.selsavex.android.data.entity.showhome.CollectResult;
import com.selsavex.android.data.entity.showhome.VoteResult;
import com.selsavex.android.domain.diary.ILiveDiaryDetailPresenter;
import com.selsavex.share.obj.ShareModel;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.comment.CommentFragment;
import com.evvalio.jiagallery.diary.events.PreviewSubmitEvent;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.share.ShareActivity;
import com.evvalio.jiagallery.share.events.ShareEvent;
import com.evvalio.jiagallery.share.events.ShareItemClickEvent;
import com.evvalio.jiagallery.showhome.events.EventType;
import com.evvalio.jiagallery.showhome.events.LiveDiaryEvent;
import com.evvalio.jiagallery.utils.StatusBarUtils;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.viewholder.BottomCommentsHolder1;
import com.evvalio.jiagallery.viewholder.LiveDiaryDetailCommentsHolder;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the view for the diary detail presenter, the listener for CommentFragment and the
 * comment holder, and the click handler for its own header buttons.
 */
public class NewLiveDiaryPreview2Activity extends NewLiveDiaryViewActivity implements ILiveDiaryDetailPresenter.ILiveDiaryDetailView, CommentFragment.CommentFragmentListener,
        BottomCommentsHolder1.OnCommentClickListener, View.OnClickListener {

    /**
     * Intent extra key for the diary id; onCreate copies it into diaryId, which getParam sends as
     * "id".
     */
    private static final String LIVE_DIARY_ID = "live_diary_id";

    /**
     * Value returned by getTargetObject, which is also handed to CommentFragment as its target
     * object.
     */
    private static final String TARGET_OBJECT = "9";

    private static final String ENTITY_TYPE = "15";

    /**
     * onActivityResult consumes a RESULT_OK for this request code instead of passing it to the
     * superclass.
     */
    private static final int DIARY_EDIT_REQ_CODE = 3000;

    /**
     * Handled the same way as DIARY_EDIT_REQ_CODE: a RESULT_OK with this code stops in
     * onActivityResult.
     */
    protected static final int DIARY_COMMENT = 3001;

    public static final int REQUEST_CODE = 10009;

    /**
     * The showTrashView flag travels as "SHOWTRASHVIEW" and becomes mIsEditSelf, so true makes the
     * show_register button share the diary instead of opening the case dialog.
     */
    public static Intent getStartIntent(Context context, String id, boolean showTrashView) {
        Intent intent = new Intent(context, NewLiveDiaryPreview2Activity.class);
        intent.putExtra(LIVE_DIARY_ID, id);
        intent.putExtra("SHOWTRASHVIEW", showTrashView);
        return intent;
    }

    /**
     * Sets no "SHOWTRASHVIEW" extra, so mIsEditSelf keeps its default of false.
     */
    public static Intent getStartIntent(Context context, String id) {
        Intent intent = new Intent(context, NewLiveDiaryPreview2Activity.class);
        intent.putExtra(LIVE_DIARY_ID, id);
        return intent;
    }

    /**
     * Passes the whole bean under "bean" and sets no id, so diaryId stays null and getParam sends
     * a null "id".
     */
    public static Intent getStartIntent(Context context, DiaryDetailBean detailBean) {
        Intent intent = new Intent(context, NewLiveDiaryPreview2Activity.class);
        intent.putExtra("bean", detailBean);
        return intent;
    }

    private String diaryId;

    /**
     * Cached so repeated shares reuse one ShareModel; getShareModel refills its fields on each
     * call.
     */
    private ShareModel shareModel;
    private View mTvSend;
    private AppBarLayout mAppBarLayout;
    private ImageButton mImgBack;
    private final int APPBARL_STATUS_FOLD = 0;
    private final int APPBARL_STATUS_DEVELOP = 1;
    /**
     * Starts as FOLD; only the AppBarLayout offset listener in initView changes it.
     */
    private int appbar_status = APPBARL_STATUS_FOLD;
    private LinearLayout mLyHeadTitle;
    private View mRlUserInfo2;
    private JiaSimpleDraweeView mImgHead2;
    private TextView mTitle;
    private TextView mTvName2;
    private TextView mTvShowHome2;
    private TextView mTvFnum2;
    private View mRowFlag;
    private ImageView mImgFollowStatus;
    private TextView mTvFollowStatus;
    private LinearLayout mLyFollowStatus;
    private LinearLayout mLyTopHeard;
    private LinearLayout mLyContent;
    private NestedScrollView mSVContent;
    /**
     * Set in setDiaryDetail and read by checkHasTemplate to pick between the two page layouts.
     */
    boolean mHasTemplate = false;//有无模板
    /**
     * Set from the "SHOWTRASHVIEW" extra; it decides what the show_register button does in
     * onClick.
     */
    public boolean mIsEditSelf = false;//编辑自己的
    private JiaSimpleDraweeView mImgHeadCover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so share events posted during setup are received; the
        // matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // The bean is read before super.onCreate, so it is already in place while the inherited
        // setup runs.
        mDetailBean = getIntent().getParcelableExtra("bean");
        super.onCreate(savedInstanceState);
        // The progress shown here is hidden in setDiaryDetail, which is called at the end of
        // onCreate even when the bean is null.
        showProgress();
        if (null != getIntent()) {
            diaryId = getIntent().getStringExtra(LIVE_DIARY_ID);
            mIsEditSelf = getIntent().getBooleanExtra("SHOWTRASHVIEW", false);
        }

        // The status bar change is applied only on API 23 and above; older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= 23) {
            StatusBarUtils.setStatusBarHid(this);
        }
        // With a null bean, setDiaryDetail only hides the progress and returns, and the header
        // stays empty.
        setDiaryDetail(mDetailBean);
    }

    /**
     * Because it subscribes to Object, this method receives every event posted on the default bus;
     * only ShareItemClickEvent leads to a result update here.
     */
    @Subscribe
    public void onEvent(Object o) {
        if (o instanceof ShareEvent) {
            ((ShareEvent) o).getShareActivityName();
        }
        if (o instanceof ShareItemClickEvent) {
            canFreshView();
        }
    }


    /**
     * Marks the caller's result as OK with "fresh" set to true and the current bean. Later calls
     * overwrite the same result, so the last state is what the caller receives when this activity
     * finishes.
     */
    private void canFreshView() {
        Intent intent = new Intent();
        intent.putExtra("fresh", true);
        intent.putExtra("diarydetail", mDetailBean);
        setResult(RESULT_OK, intent);

    }

    @Override
    public void initView() {
        super.initView();
        mImgBack = getView(R.id.ibtn_back);
        mImgBack.setOnClickListener(this);
        mSVContent = findViewById(R.id.sv_content);
        mLyContent = (LinearLayout) findViewById(R.id.ly_content);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        mLyTopHeard = findViewById(R.id.ly_top_heard);
        mImgHeadCover = findViewById(R.id.img_head_show);

        // An offset of 0 means fully expanded, and an absolute offset at or past
        // getTotalScrollRange means fully collapsed. Offsets in between leave appbar_status as it
        // was: with a range of 300, an offset of -150 keeps the old icon and -300 switches to
        // FOLD.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    //展开
                    appbar_status = APPBARL_STATUS_DEVELOP;
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    //折叠
                    appbar_status = APPBARL_STATUS_FOLD;
                }
                checkAppBarStatus(appbar_status);
            }
        });
        mLyHeadTitle = getView(R.id.ly_head_title);
        mTitle = getView(R.id.tv_title);
        mRlUserInfo2 = getView(R.id.rl_user_info2);
        mImgHead2 = getView(R.id.img_head2);
        mTvSend = getView(R.id.tv_send);
        mTvName2 = getView(R.id.tv_name2);
        mTvShowHome2 = getView(R.id.tv_showhome_num2);
        mTvFnum2 = getView(R.id.tv_fnum2);
        mRowFlag = getView(R.id.row_flag);
        mLyFollowStatus = getView(R.id.ly_follow_status);
        mImgFollowStatus = getView(R.id.img_follow_status);
        mTvFollowStatus = getView(R.id.tv_follow_status);
        // The recycler may resize with its content and does not take part in nested scrolling
        // itself, and its children may draw into its padding.
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setClipToPadding(false);
        mLyFollowStatus.setOnClickListener(this);
        mTvSend.setOnClickListener(this);
    }


    @Override
    public void initBottomView() {
        // Inflated with the recycler as parent only for layout params; attachToRoot is false, so
        // the view is not added to it here.
        footView = getLayoutInflater().inflate(LiveDiaryDetailCommentsHolder.getItemLayoutId(), recyclerView, false);
    }


    @Override
    public String getTargetObject() {
        return TARGET_OBJECT;
    }

    /**
     * Builds the JSON request body. A logged-out visitor gets only "id" and
     * "return_comment_count", e.g. {"id":"42","return_comment_count":3}; "visitor_id" is added
     * only when app reports a login.
     */
    @Override
    public String getParam() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", diaryId);
        if (app.getLoginStatus()) {
            params.put("visitor_id", app.getUserId_2());
        }
        params.put("return_comment_count", 3);
        return Util.objectToJson(params);
    }

    @Override
    public void onDeleteCommentFail() {

    }

    @Override
    public void onDeleteCommentSuccess(BaseResult result) {

    }

    /**
     * Runs the inherited handling first, then fills the header. The header values are read from
     * the inherited mDetailBean, not from the parameter, and the adapter is put into preview mode
     * before it receives the bean.
     */
    @Override
    public void setDiaryDetail(DiaryDetailBean bean) {
        super.setDiaryDetail(bean);
        hideProgress();
        if (null == bean) return;
        if (null != bean) {
            mAdapter.setIsPreview(true);
            mAdapter.setDiaryDetail(bean);

            if (!TextUtils.isEmpty(mDetailBean.getCoverUrl())) {
                if (mDetailBean.getCoverUrl().startsWith("http")) {
                    mImgHeadCover.setImageUrl(mDetailBean.getCoverUrl());
                } else {
                    mImgHeadCover.setImageUrl("file://" + mDetailBean.getCoverUrl());
                }
            }
            mImgHead2.setImageUrl(mDetailBean.getAvatar());
            mTitle.setText(mDetailBean.getTitle());
            mTvName2.setText(mDetailBean.getNickName());
            mTvFnum2.setText(mDetailBean.getFansCount() + "粉丝");
            mTvShowHome2.setText(mDetailBean.getShowHomeCount() + "篇晒家");
            hasAttantion(mDetailBean.isHasAttention());
            // Only identity value 1 shows the row flag; every other value hides it and removes it
            // from layout.
            int identity = mDetailBean.getUserIdentity();
            if (identity == 1) {
                mRowFlag.setVisibility(View.VISIBLE);
            } else {
                mRowFlag.setVisibility(View.GONE);
            }
            // Compares references, so a template that equals templateDeault but is a different
            // instance still counts as having a template.
            mHasTemplate = mTemplate != null && mTemplate != templateDeault;
            switchThome();
        }
    }

    /**
     * Passes the template to the adapter before the layout is restyled and the back icon is
     * refreshed for the current app bar state.
     */
    private void switchThome() {
        mAdapter.setTemplateBean(mTemplate);
        checkIsEditSelf();
    }

    private void checkIsEditSelf() {
        checkHasTemplate();
        checkAppBarStatus(appbar_status);
    }

    /**
     * 判断是否是带模板的，如果带模板的是一种 非模板的是另外一种
     */
    private void checkHasTemplate() {
        // Template layout: the content is inset by paddingSize on both sides with a 69dp bottom
        // margin. The cover shows only the template background at wrap-content height, and the
        // centred title and divider colours use the template text colour.
        if (mHasTemplate) {//有模板的
            android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) mLyContent.getLayoutParams();
            lp.setMargins(paddingSize, 0, paddingSize, Util.dip2px(this, 69));
            android.widget.LinearLayout.LayoutParams lp2 = (android.widget.LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            lp2.setMargins(0, 0, 0, Util.dip2px(this, 14));
            recyclerView.setLayoutParams(lp2);
            mLyContent.setLayoutParams(lp);
            mLyHeadTitle.setPadding(Util.dip2px(this, 14), 0, 0, 0);
            mSVContent.setBackgroundColor(mTemplate.getBgColor());
            mLyContent.setBackgroundResource(R.color.white_pc_88);
            mImgHeadCover.setImageResource(R.drawable.transparent);
            mImgHeadCover.setBackgroundResource(mTemplate.getBgResid());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mImgHeadCover.setLayoutParams(params);
            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) mTitle.getLayoutParams();
            lp1.setMargins(0, Util.dip2px(this, 39), 0, 0);
            mTitle.setLayoutParams(lp1);
            mTitle.setTextColor(mTemplate.getTextColor());
            mTitle.setGravity(Gravity.CENTER);
            mLyHeadTitle.setBackgroundResource(R.color.white_pc_88);
            RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) mLyHeadTitle.getLayoutParams();
            // Passing 0 as the anchor removes the BELOW rule, so in the template layout the title
            // block is no longer placed under the cover image.
            lp3.addRule(RelativeLayout.BELOW, 0);
            mLyHeadTitle.setLayoutParams(lp3);
            infoLine1.setBackgroundColor(mTemplate.getTextColor());
            infoLine2.setBackgroundColor(mTemplate.getTextColor());
            diaryLabel1.setTextColor(mTemplate.getTextColor());
            diaryLabel2.setTextColor(mTemplate.getTextColor());
        } else {//非模板的
            // Non-template layout: white backgrounds, the cover loaded from its URL at a fixed
            // 202dp height, and a left-aligned title with an 18dp top margin.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mLyContent.getLayoutParams();
            lp.setMargins(0, 0, 0, Util.dip2px(this, 14));
            LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            lp2.setMargins(0, 0, 0, Util.dip2px(this, 14));
            recyclerView.setLayoutParams(lp2);
            mLyHeadTitle.setPadding(0, 0, 0, 0);
            mLyContent.setLayoutParams(lp);
            mLyContent.setBackgroundResource(R.color.white);
            mLyTopHeard.setBackgroundResource(R.color.white);
            mSVContent.setBackgroundResource(R.color.white);
            if (!TextUtils.isEmpty(mDetailBean.getCoverUrl())) {
                if (mDetailBean.getCoverUrl().startsWith("http")) {
                    mImgHeadCover.setImageUrl(mDetailBean.getCoverUrl());
                } else {
                    mImgHeadCover.setImageUrl("file://" + mDetailBean.getCoverUrl());
                }
            }
            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) mTitle.getLayoutParams();
            lp1.setMargins(0, Util.dip2px(this, 18), 0, 0);
            mTitle.setLayoutParams(lp1);
            mTitle.setTextColor(getResources().getColor(R.color.color_text_black));
            mTitle.setGravity(Gravity.LEFT);
            RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) mLyHeadTitle.getLayoutParams();
            // Restores the BELOW rule on the cover view, undoing the rule removal in the template
            // branch if the layout switches back.
            lp3.addRule(RelativeLayout.BELOW, R.id.img_head_show);
            mLyHeadTitle.setLayoutParams(lp3);
            mLyHeadTitle.setBackgroundResource(R.color.white_pc_88);
            ViewGroup.LayoutParams lp_Head = mImgHeadCover.getLayoutParams();
            lp_Head.height = Util.dip2px(this, 202);
            mImgHeadCover.setLayoutParams(lp_Head);

            infoLine1.setBackgroundResource(R.color.color_text_black);
            infoLine2.setBackgroundResource(R.color.color_text_black);
            diaryLabel1.setTextColor(getResources().getColor(R.color.color_text_black));
            diaryLabel2.setTextColor(getResources().getColor(R.color.color_text_black));
        }
    }


    /**
     * 改变Appbar的标题栏
     */
    private void checkAppBarStatus(int status) {
        switch (status) {
            case APPBARL_STATUS_FOLD:
                mImgBack.setImageResource(R.drawable.icon_back_black);
                break;
            case APPBARL_STATUS_DEVELOP:
                mImgBack.setImageResource(R.drawable.icon_back_while);

        }
    }

    /**
     * True shows the followed icon with grey text on a grey outline; false shows the follow icon
     * with orange text and an orange outline.
     */
    private void hasAttantion(boolean isCollected) {
        if (isCollected) {
            mImgFollowStatus.setImageResource(R.drawable.icon_followed);
            mTvFollowStatus.setText("已关注");
            mTvFollowStatus.setTextColor(getResources().getColor(R.color.color_666666));
            mLyFollowStatus.setBackgroundResource(R.drawable.shape_cdcdcd_rectangle_50);
        } else {
            mImgFollowStatus.setImageResource(R.drawable.icon_follow);
            mTvFollowStatus.setText("关注");
            mTvFollowStatus.setTextColor(getResources().getColor(R.color.color_ff7300));
            mLyFollowStatus.setBackgroundResource(R.drawable.shape_ff7300_rectangle_50);
        }
    }

    /**
     * The instanceof checks run in order, so the final BaseResult branch only sees results that
     * matched none of the earlier types. A successful BaseResult posts a DEL LiveDiaryEvent with
     * the bean, returns RESULT_OK and closes the screen.
     */
    @Override
    public void setResponse(Object data) {
        if (data instanceof FollowResult || data instanceof VoteResult) {
        } else if (data instanceof CollectResult) {
            CollectResult result = (CollectResult) data;
            // Only a status of exactly "success" marks the caller for a refresh; any other status
            // leaves the result untouched.
            if (result.status.equals("success")) {
                canFreshView();
            }
        } else if (data instanceof CommentResponse) {
            CommentResponse commentres = (CommentResponse) data;
            // Stores the new comment count and list on the bean, so canFreshView hands them back
            // to the caller if it runs later.
            mDetailBean.setCommentCount(commentres.getCount());
            mDetailBean.setCommentList(commentres.getCommentList());
        } else if (data instanceof AddShareCountResponse) {
            AddShareCountResponse response = (AddShareCountResponse) data;
            response.isSuccess();
        } else if (data instanceof BaseResult) {
            if (((BaseResult) data).isSuccess()) {
                EventBus.getDefault().post(new LiveDiaryEvent(EventType.DEL, mDetailBean));
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtil.showToast(getContext(), R.string.delete_fail);
            }
        }
    }


    @Override
    public void onApiFailed() {
        // Uses the application object as the Toast context, so the message does not depend on this
        // activity's window.
        Toast.makeText(app, "获取数据失败，请重试！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public String getUserId_2() {
        return userId();
    }

    @Override
    public void onCommentItemClick(Object holder, CommentResponse.CommentItem commentItem) {
        commentOrReplay(commentItem);
    }


    private CommentFragment commentFragment;

    /**
     * The fragment is created and given its listener once, then reused. The title shown is the
     * diary title when no comment is selected, or the selected comment's own target title
     * otherwise.
     */
    private void showCommentFragment(CommentResponse.CommentItem selectedComment) {
        if (commentFragment == null) {
            commentFragment = new CommentFragment();
            commentFragment.setCommentFragmentListener(this);
        }
        commentFragment.setTargetObject(getTargetObject());
        commentFragment.setTargetId(mDetailBean.getId());
        if (selectedComment == null) {
            commentFragment.setTargetTitle(mDetailBean == null ? "" : mDetailBean.getTitle());
        } else {
            commentFragment.setTargetTitle(selectedComment.getTargetTitle());
        }

        commentFragment.setCurrentCommentItem(selectedComment);
        commentFragment.show(getSupportFragmentManager(), null);
    }

    /**
     * An empty user id sends the user to login. Replying to someone else's comment targets that
     * comment, while choosing one's own comment, or none, opens a new comment on the diary.
     */
    public void commentOrReplay(CommentResponse.CommentItem item) {
        if (TextUtils.isEmpty(userId())) {
            navigateToLogin();
        } else {
            if (item == null || !item.getSenderId().equals(userId())) {
                showCommentFragment(item);
            } else {
                showCommentFragment(null);
            }
        }
    }

    private void navigateToLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        // Started for a result with request code 1002, so onActivityResult passes it on to the
        // superclass.
        startActivityForResult(intent, 1002);
    }

    private String userId() {
        return MainApplication.getInstance().getUserId_2();
    }

    /**
     * Runs only when a comment was actually posted: it reports the gold-coin action for the
     * current user and then calls getComment.
     */
    @Override
    public void onCommentFinish(boolean isComment) {
        if (isComment) {
            RequestUtil.userGoldCoinsApi(MainApplication.getInstance().getUserId_2(), "XW00013", getString(R.string.post_comments));
            getComment();
        }
    }

    private void getComment() {
    }

    @NonNull
    @Override
    public String getPageId() {
        return "final_diary_detail";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_diary_preview2_new;
    }

    @Override
    public void showFailedToast() {

    }

    /**
     * Does nothing until a bean is present, so no header button acts before the diary data
     * arrives. Ids without their own case go to the inherited onClick.
     */
    @Override
    public void onClick(View view) {

        if (null == mDetailBean) {
            return;
        }
        switch (view.getId()) {
            case R.id.ibtn_back:
                onBackPressed();
                break;
            case R.id.ibtn_right:
                break;
            case R.id.show_register:
                // When editing one's own diary this button shares it. Otherwise a logged-in user
                // gets the case dialog for this diary id, and a logged-out user is sent to login
                // without waiting for a result.
                if (mIsEditSelf) {//编辑自己时候分享按钮
                    share();
                } else {
                    if (app.getLoginStatus()) {
                        LiveDiaryGetCaseFragment
                                .newInstance("214", "diary_id", mDetailBean.getId())
                                .show(getSupportFragmentManager().beginTransaction(), "getCase");
                    } else {
                        Intent login = LoginActivity.getStartIntent(this);
                        startActivity(login);
                    }
                }
                break;
            case R.id.tv_send:
                // Submission needs a cover image. With one, PreviewSubmitEvent is posted and the
                // preview closes, leaving the subscriber to handle the submit.
                if (TextUtils.isEmpty(mDetailBean.getCoverUrl())) {
                    ToastUtil.showToast(this, "请您完善封面图所有信息");
                } else {
                    EventBus.getDefault().post(new PreviewSubmitEvent());
                    finish();
                }
                break;
            default:
                super.onClick(view);
        }
    }

    /**
     * Replaces the description set by getShareModel with fixed text and adds the cover as
     * imagePath. The text passed to ShareActivity is the formatted title directly followed by the
     * share URL.
     */
    private void share() {
        if (mDetailBean == null) return;
        ShareModel shareModel = getShareModel();
        shareModel.description = "装得漂亮靠本钱，写得漂亮靠本事。";
        shareModel.imagePath = mDetailBean.getCoverUrl();

        String shareTitle = String.format(getString(R.string.check_in_diary_share_title), mDetailBean.getTitle());

        Intent shareIntent = ShareActivity.getStartIntent(this, shareModel, shareTitle + shareModel.shareUrl);
        startActivity(shareIntent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Refills the cached model from the current bean on each call. userId is written only when
     * non-empty, so a value from an earlier call stays if the user info later has none.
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

        if (!TextUtils.isEmpty(app.getUserInfo().user_id)) {
            shareModel.userId = app.getUserInfo().user_id;
        }
        shareModel.shareUrl = "http://diary.example/live-diary/" + mDetailBean.getId();
        shareModel.title = String.format("我的朋友「%s」入住新家了，简直太好看，大家一起来围观", mDetailBean.getNickName());
        shareModel.description = mDetailBean.getTitle();
        return shareModel;
    }

    @Override
    protected void onDestroy() {
        // Balances the register call in onCreate, so the bus stops delivering events to this
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (commentFragment != null) {
            // Detaches this activity from the reused comment fragment, so the fragment no longer
            // calls back into it after destruction.
            commentFragment.setCommentFragmentListener(null);
        }
        if (attentionBtn1 != null) {
            attentionBtn1.setOnClickListener(null);
        }
        if (attentionBtn2 != null) {
            attentionBtn2.setOnClickListener(null);
        }
    }

    private TextView attentionBtn1;
    private TextView attentionBtn2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A RESULT_OK for the edit or comment request codes is consumed here, while every other
        // combination is passed on to the superclass.
        if (resultCode == RESULT_OK && requestCode == DIARY_EDIT_REQ_CODE) {
            return;
        }

        if (resultCode == RESULT_OK && requestCode == DIARY_COMMENT) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
