/*
 * Shows one live diary in full and lets the viewer vote on it, collect it, follow its author,
 * comment on it, share it, delete it or edit it. onCreate reads the diary id and the edit flag
 * from the intent, then asks LiveDiaryDetailPresenter for the detail. The presenter answers
 * through setDiaryDetail, which fills the header, the two author rows, the counters, the comments
 * footer, the recommendations, the designer card and the template styling. Taps change the
 * DiaryDetailBean held by the parent class and redraw the view at once, while the matching
 * presenter request is sent. Replies to those requests arrive in setResponse. canFreshView stores
 * the changed bean in the activity result so the calling screen can refresh.
 */
package com.evvalio.jiagallery.diary;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.designcase.detail.CaseSample;
import com.selsavex.android.data.entity.diary.AddShareCountResponse;
import com.selsavex.android.data.entity.new_diary.DiaryDetailBean;
import com.selsavex.android.data.entity.new_diary.DiarySectionBean;
import com.selsavex.android.data.entity.new_diary.LiveDiaryRecommendListBean;
import com.selsavex.android.data.entity.showhome.CollectResult;
import com.selsavex.android.data.entity.showhome.VoteResult;
import com.selsavex.android.domain.diary.ILiveDiaryDetailPresenter;
import com.selsavex.android.domain.diary.LiveDiaryDetailPresenter;
import com.selsavex.android.helper.BaseViewHolder;
import com.selsavex.share.obj.ShareModel;
import com.selsavex.tjj.Attachment;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.comment.CommentActivity;
import com.evvalio.jiagallery.comment.CommentFragment;
import com.evvalio.jiagallery.designcase.SnapableActivity;
import com.evvalio.jiagallery.diary.adapter.LiveDiaryDetailRecommendAdapter;
import com.evvalio.jiagallery.diary.release.DiaryReleaseActivity;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.login2.LoginStatus;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.mine.InfoUserActivity;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.reservation.NewDesignReservationActivity2;
import com.evvalio.jiagallery.reservation.ReservationFillInActivity;
import com.evvalio.jiagallery.share.ShareActivity;
import com.evvalio.jiagallery.share.events.ShareEvent;
import com.evvalio.jiagallery.share.events.ShareItemClickEvent;
import com.evvalio.jiagallery.showhome.events.EventType;
import com.evvalio.jiagallery.showhome.events.LiveDiaryEvent;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.StatusBarUtils;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.viewholder.BottomCommentsHolder1;
import com.evvalio.jiagallery.viewholder.LiveDiaryDetailCommentsHolder;
import com.evvalio.jiagallery.widget.popupwindow.Tips;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the presenter's view and as the listener for the comment fragment, both comment holders
 * and every clickable view, so all callbacks end up in this one activity.
 */
public class NewLiveDiaryDetailActivity extends NewLiveDiaryViewActivity
        implements ILiveDiaryDetailPresenter.ILiveDiaryDetailView, CommentFragment.CommentFragmentListener, BottomCommentsHolder1.OnCommentClickListener, View.OnClickListener, LiveDiaryDetailCommentsHolder.OnCommentClickListener{
    /**
     * Request code for CommentActivity. A RESULT_OK reply reloads only the comments and refreshes
     * the activity result.
     */
    protected static final int DIARY_COMMENT = 3001;
    /**
     * Request code for DiaryReleaseActivity. A RESULT_OK reply reloads the whole diary detail.
     */
    private static final int DIARY_EDIT_REQ_CODE = 3000;
    public static final int REQUEST_CODE = 10009;
    /**
     * Intent extra key for the diary id. Both getStartIntent overloads write it and onCreate reads
     * it.
     */
    private static final String LIVE_DIARY_ID = "live_diary_id";
    /**
     * Entity type sent with every voteAdd and voteCancel request.
     */
    private static final String ENTITY_TYPE = "15";
    /**
     * Target-object code shared by the comment fragment, CommentActivity and getTargetObject, so
     * comments are filed against diaries.
     */
    private static final String TARGET_OBJECT = "9";

    private ImageButton mImgBack;
    protected ImageView mImgCollect;
    private ImageView mImgShare;

    private LinearLayout mLyContent;
    private AppBarLayout mAppBarLayout;
    private LinearLayout mLyTopHeard;
    private JiaSimpleDraweeView mImgHeadCover;

    private LinearLayout mLyHeadTitle;
    private View mRlUserInfo1;
    private JiaSimpleDraweeView mImgHead1;
    private TextView mTvName1;
    private TextView mTvShowHome1;
    private TextView mTvFnum1;
    private View mRowFlag1;

    private TextView mTitle;

    /**
     * Backs mRecommendAdapter. setDiaryDetail clears and refills this same list instance, so the
     * adapter never needs a new list.
     */
    List<LiveDiaryRecommendListBean> mRecommendListBeans = new ArrayList<>();

    /**
     * Second author row, with the same content as row 1. checkAppBarStatus shows row 1 only while
     * the app bar is folded.
     */
    private View mRlUserInfo2;
    private JiaSimpleDraweeView mImgHead2;
    private TextView mTvName2;
    private TextView mTvShowHome2;
    private TextView mTvFnum2;
    private View mRowFlag2;
    private TextView attentionBtn1;
    private TextView attentionBtn2;
    private LinearLayout mLyFollowStatus;
    private TextView mImgFollowStatus;
    private TextView mTvFollowStatus;

    /**
     * Bottom action button. Its label is share for the owner, and otherwise a free-case offer, or
     * "预约TA" when the diary has a designer.
     */
    private TextView mRegistNShareView;
    private TextView mTvCollectCount;
    private RecyclerView mRecyclerView2;
    private LiveDiaryDetailRecommendAdapter mRecommendAdapter;
    /**
     * Vote, comment and collect counters. Each shows its count capped at "99+", or a word label
     * when the count is zero.
     */
    CheckBox mCBVoteCount;
    CheckBox mCBCommentCount;
    CheckBox mCBCollectCount;

    private NestedScrollView mSVContent;
    private LiveDiaryDetailPresenter mPresenter;
    private HashMap<String, Object> mParam;
    /**
     * App bar states read by checkAppBarStatus. The status starts as folded until the offset
     * listener first reports a change.
     */
    private final int APPBARL_STATUS_FOLD = 0;
    private final int APPBARL_STATUS_DEVELOP = 1;
    private int appbar_status = APPBARL_STATUS_FOLD;

    private CommentFragment commentFragment;
    /**
     * Cached share model that getShareModel reuses and refills on each share.
     */
    private ShareModel shareModel;
    private View tranBar;
    Handler mHandler = new Handler();

    /**
     * Set in setDiaryDetail. checkHasTemplate chooses its template or plain layout branch from
     * this flag.
     */
    boolean mHasTemplate = false;//是否有模板

    /**
     * Starts from the intent flag and is forced to false in setDiaryDetail when the viewer is not
     * the author. It switches the right-hand buttons to edit and delete.
     */
    public boolean mIsEditSelf = false; //是否是编辑自己发表的
    /**
     * Mirrors the bean's collect state and picks the filled or empty collect drawable.
     */
    private boolean mIsCollect = false;
    private String diaryId;
    /**
     * Comments holder, created once on the first initCommentsView call and rebound on each later
     * call.
     */
    private LiveDiaryDetailCommentsHolder holder;
    private View bottomView;
    private View designerCard;

    /**
     * 打开日记详情，isEditSelf 表示是否为本人可编辑的日记
     */
    public static Intent getStartIntent(Context context, String diaryId, boolean isEditSelf) {
        // The edit flag travels under the "SHOWTRASHVIEW" key. onCreate reads it with false as the
        // default.
        Intent intent = new Intent(context, NewLiveDiaryDetailActivity.class);
        intent.putExtra(LIVE_DIARY_ID, diaryId);
        intent.putExtra("SHOWTRASHVIEW", isEditSelf);
        return intent;
    }

    /**
     * 打开日记详情
     */
    public static Intent getStartIntent(Context context, String diaryId) {
        // Leaves the edit flag unset, so the page opens read-only.
        Intent intent = new Intent(context, NewLiveDiaryDetailActivity.class);
        intent.putExtra(LIVE_DIARY_ID, diaryId);
        return intent;
    }

    @Override
    protected String getObjectId() {
        // Stays null until onCreate has read the intent.
        return this.diaryId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroy, so onEvent receives posts only while the
        // activity exists.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

        // The progress indicator stays up until setDiaryDetail is called.
        showProgress();
        if (getIntent() != null) {
            // The id has to be read before the presenter request below, because getParam builds
            // the request body from diaryId.
            diaryId = getIntent().getStringExtra(LIVE_DIARY_ID);
            mIsEditSelf = getIntent().getBooleanExtra("SHOWTRASHVIEW", false);
        }
        tranBar = findViewById(R.id.tranbar);
        // From Android M on, the status bar is made transparent and the tranbar view is shown to
        // fill the space under it. Older versions hide that view.
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.M) {//设置透明状态栏
            StatusBarUtils.setStatusBarHid(this);
            tranBar.setVisibility(View.VISIBLE);
        } else {
            tranBar.setVisibility(View.GONE);
        }

        // setView must come before getDiaryDetail so the presenter has a view to call back into.
        mPresenter = new LiveDiaryDetailPresenter();
        mPresenter.setView(this);
        mPresenter.getDiaryDetail();

    }

    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof ShareEvent) {
            String shareActivityName = ((ShareEvent) event).getShareActivityName();
            String actName = getClass().getName();
        }
        // A share item click counts as a share of this diary when the share was started from this
        // page. The result intent is refreshed so the caller reloads the diary.
        if (event instanceof ShareItemClickEvent && getClass().getName().equals(((ShareItemClickEvent) event).getShareActivityName())) {
            // A successful share-count reply makes setResponse reload the whole detail, so the new
            // share count appears.
            mPresenter.addShareCount(mDetailBean.getId());
            canFreshView();
        }
    }

    /**
     * Returns RESULT_OK with "fresh" set to true and the current bean. Each call replaces the
     * previous result, so the caller gets the bean as it stood after the last change.
     */
    private void canFreshView() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("fresh", true);
        resultIntent.putExtra("diarydetail", mDetailBean);
        setResult(RESULT_OK, resultIntent);
    }

    @Override
    public void initView() {
        // The parent's initView runs first; recyclerView, used below, is not declared in this
        // class.
        super.initView();
        bottomView = getView(R.id.bow_bar);

        mImgShare = (ImageView) getView(R.id.ibtn_right);

        mImgBack = (ImageButton) getView(R.id.ibtn_back);
        mImgBack.setOnClickListener(this);

        mSVContent = (NestedScrollView) findViewById(R.id.sv_content);

        mLyContent = (LinearLayout) findViewById(R.id.ly_content);

        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        mLyTopHeard = (LinearLayout) findViewById(R.id.ly_top_heard);
        mImgHeadCover = (JiaSimpleDraweeView) findViewById(R.id.img_head_show);
        mImgCollect = (ImageView) getView(R.id.tv_collect);

        // An offset of 0 means fully expanded. An absolute offset at or past the total scroll
        // range means fully folded. For example, with a range of 600, an offset of -600 folds the
        // bar, while -300 keeps the previous status. Icons are re-applied on every offset
        // callback.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {//展开状态
                    appbar_status = APPBARL_STATUS_DEVELOP;
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {//折叠完毕
                    appbar_status = APPBARL_STATUS_FOLD;
                }
                checkAppBarStatus(appbar_status);
            }
        });

        mLyHeadTitle = (LinearLayout) getView(R.id.ly_head_title);

        mRlUserInfo1 = getView(R.id.rl_user_info1);
        mImgHead1 = (JiaSimpleDraweeView) getView(R.id.img_head1);
        mTvName1 = (TextView) getView(R.id.tv_name1);
        mTvShowHome1 = (TextView) getView(R.id.tv_showhome_num1);
        mTvFnum1 = (TextView) getView(R.id.tv_fnum1);
        mRowFlag1 = getView(R.id.row_flag1);
        mImgHead1.setOnClickListener(this);
        mRlUserInfo1.setOnClickListener(this);

        mTitle = (TextView) getView(R.id.id_title_name);

        mRlUserInfo2 = getView(R.id.rl_user_info2);
        mImgHead2 = (JiaSimpleDraweeView) getView(R.id.img_head2);
        mImgHead2.setOnClickListener(this);
        mTvName2 = (TextView) getView(R.id.tv_name2);
        mTvShowHome2 = (TextView) getView(R.id.tv_showhome_num2);
        mTvFnum2 = (TextView) getView(R.id.tv_fnum2);
        mRowFlag2 = getView(R.id.row_flag2);
        mRlUserInfo2.setOnClickListener(this);

        mLyFollowStatus = (LinearLayout) getView(R.id.ly_follow_status);
        mImgFollowStatus = (TextView) getView(R.id.img_follow_status);
        mTvFollowStatus = (TextView) getView(R.id.tv_follow_status);

        mRegistNShareView = (TextView) getView(R.id.show_register);
        mCBVoteCount = (CheckBox) getView(R.id.cb_zan);
        mCBCommentCount = (CheckBox) getView(R.id.cb_comment);
        mCBCollectCount = (CheckBox) getView(R.id.cb_collect);
        mRecyclerView2 = (RecyclerView) getView(R.id.recycler_view2);

        mRecommendAdapter = new LiveDiaryDetailRecommendAdapter(mRecommendListBeans);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView2.setLayoutManager(linearLayoutManager2);
        mRecyclerView2.setAdapter(mRecommendAdapter);

        // Nested scrolling is turned off on both lists so they scroll with the NestedScrollView
        // instead of scrolling on their own.
        recyclerView.setNestedScrollingEnabled(false);
        mRecyclerView2.setNestedScrollingEnabled(false);
        // The comments and designer block (footView) becomes the header of the recommendation
        // list, so it is drawn above the recommended diaries.
        mRecommendAdapter.addHeaderView(footView);

        mImgCollect.setOnClickListener(this);
        mRegistNShareView.setOnClickListener(this);

        // The size is not fixed because the diary sections change the list's height.
        recyclerView.setHasFixedSize(false);
        recyclerView.setClipToPadding(false);
        mCBVoteCount.setOnClickListener(this);
        mCBCommentCount.setOnClickListener(this);
        mCBCollectCount.setOnClickListener(this);
        mImgShare.setOnClickListener(this);
        mLyFollowStatus.setOnClickListener(this);
    }

    @Override
    public void initBottomView() {
        // Inflates with recyclerView as the parent for layout params but does not attach (false).
        // The designer card lives inside this footer view.
        footView = getLayoutInflater().inflate(LiveDiaryDetailCommentsHolder.getItemLayoutId(), recyclerView, false);
        designerCard = footView.findViewById(R.id.designer_card);
    }

    @Override
    public String getParam() {
        // Builds a fresh map on each call and returns it as JSON. For a logged-in viewer it holds
        // the id, visitor_id and return_comment_count 3. For a guest, visitor_id is left out.
        mParam = new HashMap<>();
        mParam.put("id", diaryId);
        if (app.getLoginStatus()) {
            mParam.put("visitor_id", app.getUserId_2());
        }

        mParam.put("return_comment_count", 3);
        return Util.objectToJson(mParam);
    }

    private void initCommentsView() {
        // Nothing is drawn until the detail has loaded.
        if (mDetailBean == null) {
            return;
        }
        List<CommentResponse.CommentItem> commentList = mDetailBean.getCommentList();
        if (holder == null) {
            holder = new LiveDiaryDetailCommentsHolder(footView);
            holder.setListener(this);
        }

        if (commentList != null) {
            // The cast requires the bean to hold an ArrayList. When the list is null, the holder
            // is bound with no items and a count of 0.
            holder.onBindViewHolder((ArrayList<CommentResponse.CommentItem>)commentList, holder, 0, mDetailBean.getCommentCount());
        }else {
            holder.onBindViewHolder(null, holder, 0, 0);
        }


        String comment;
        // Counter label rule: 150 becomes "99+", 5 becomes "5", and 0 shows the word "评论" instead
        // of a number.
        int commentCount = mDetailBean.getCommentCount();
        if (commentCount > 99) {
            comment = "99+";
        }else {
            comment = String.valueOf(commentCount);
        }
        comment = comment.equals("0") ? "评论" : comment;

        if (mCBCommentCount != null) {
            mCBCommentCount.setText(comment);
        }
    }

    /**
     * Looks for the first section with status 2. If one is found, the app bar is collapsed and
     * mRunnable starts scrolling toward that section. The parameter shadows the parent's bean
     * field.
     */
    private void dealReturnDetail(DiaryDetailBean mDetailBean) {

        // Resets the scroll target on every load. height2 takes the house-info header's current
        // height as an extra offset.
        returnIndex = -1;
        height1 = 0;
        height2 = headerHouseInfo.getHeight();

        List<DiarySectionBean> diarySectionList = mDetailBean.getDiarySectionList();
        if (diarySectionList == null || diarySectionList.size() == 0) {
            return;
        }

        for (int i = 0; i < diarySectionList.size(); i++) {
            if (diarySectionList.get(i).getStatus() == 2) {
                returnIndex = i;
                break;
            }
        }
        if (returnIndex < 0) {
            return;
        }

        // Collapsing first keeps the app bar from taking up the space the scroll is aiming at. The
        // first scroll step runs 100 ms later.
        mAppBarLayout.setExpanded(false);
        mLyContent.postDelayed(mRunnable,100);

    }

    @Override
    public void setDiaryDetail(DiaryDetailBean data) {
        // The parent's call runs first, and mDetailBean is read from here on. When data is null,
        // the method returns early and the mask view stays visible.
        super.setDiaryDetail(data);
        hideProgress();
        if (data == null) {
            return;
        }
        // Set before the icons are drawn, because checkAppBarStatus and the collect counter read
        // this field.
        mIsCollect = data.isCollect();

        initCommentsView();

        if (data != null) {
            // Only the author may keep the edit flag. Any other viewer gets read-only mode,
            // whatever the intent said.
            if (app.getUserId_2().equals(mDetailBean.getUserId())) {
                //userid = 本人
            } else {
                //非本人发表的日记不可编辑
                mIsEditSelf = false;
            }

            mAdapter.setDiaryDetail(data);

            if (!TextUtils.isEmpty(mDetailBean.getCoverUrl())){
                if (mDetailBean.getCoverUrl().startsWith("http")){
                    mImgHeadCover.setImageUrl(mDetailBean.getCoverUrl());
                }else {
                    mImgHeadCover.setImageUrl("file://" + mDetailBean.getCoverUrl());
                }
            }

            mRecommendListBeans.clear();
            // addAll needs a non-null recommendation list.
            mRecommendListBeans.addAll(mDetailBean.getRecommendList());
            mRecommendAdapter.notifyDataSetChanged();

            mImgHead1.setImageUrl(mDetailBean.getAvatar());
            mImgHead2.setImageUrl(mDetailBean.getAvatar());

            mTitle.setText(mDetailBean.getTitle());

            // User identity 1 is shown as a designer and gets "nickname/city". Other users show
            // only the nickname.
            if (mDetailBean.getUserIdentity() == 1){//设计师
                mTvName1.setText(mDetailBean.getNickName() + "/" + mDetailBean.getCity());
                mTvName2.setText(mDetailBean.getNickName() + "/" + mDetailBean.getCity());
            }else {//普通用户
                mTvName1.setText(mDetailBean.getNickName());
                mTvName2.setText(mDetailBean.getNickName());
            }

            mTvFnum1.setText(mDetailBean.getFansCount() + "粉丝");
            mTvFnum2.setText(mDetailBean.getFansCount() + "粉丝");
            mTvShowHome1.setText(mDetailBean.getShowHomeCount() + "篇晒家");
            mTvShowHome2.setText(mDetailBean.getShowHomeCount() + "篇晒家");
            hasAttantion(mDetailBean.isHasAttention());
           if (mDetailBean.getUserIdentity() == 1) {
                mRowFlag1.setVisibility(View.VISIBLE);
                mRowFlag2.setVisibility(View.VISIBLE);
            } else {
                mRowFlag1.setVisibility(View.GONE);
                mRowFlag2.setVisibility(View.GONE);
            }

            // Sets the final text of both stat lines. Designers show fans, then reservations.
            // Other users show their show-home count, then fans.
            if (mDetailBean.getUserIdentity() == 1) {//设计师
                mRowFlag1.setVisibility(View.VISIBLE);
                mRowFlag2.setVisibility(View.VISIBLE);
                mTvShowHome2.setText(mDetailBean.getFansCount() + "粉丝");
                mTvFnum2.setText(mDetailBean.getReservationCount() + "预约");
                mTvShowHome1.setText(mDetailBean.getFansCount() + "粉丝");
                mTvFnum1.setText(mDetailBean.getReservationCount() + "预约");
            } else {//普通用户
                mRowFlag1.setVisibility(View.GONE);
                mRowFlag2.setVisibility(View.GONE);
                mTvShowHome2.setText(mDetailBean.getShowHomeCount() + "篇晒家");
                mTvFnum2.setText(mDetailBean.getFansCount() + "粉丝");
                mTvShowHome1.setText(mDetailBean.getShowHomeCount() + "篇晒家");
                mTvFnum1.setText(mDetailBean.getFansCount() + "粉丝");
            }

            // Same label rule as comments: over 99 shows "99+", and 0 shows "点赞".
            mCBVoteCount.setChecked(data.isVote());
            String vote;
            int voteCount = data.getVoteCount();
            if (voteCount > 99) {
                vote = "99+";
            } else {
                vote = String.valueOf(voteCount);
            }

            vote = vote.equals("0") ? "点赞" : vote;
            mCBVoteCount.setText(vote);

            String collect;
            int collectCount = data.getCollectCount();
            if (collectCount > 99) {
                collect = "99+";
            } else {
                collect = String.valueOf(collectCount);
            }
            collect = collect.equals("0") ? "收藏" : collect;
            if(mIsCollect){
                mCBCollectCount.setButtonDrawable(R.drawable.icon_collected_black);
            }else {
                mCBCollectCount.setButtonDrawable(R.drawable.icon_collect_black);
            }
            mCBCollectCount.setText(collect);


            // The bottom bar is shown for any status other than 2 and is never hidden here.
            if (mDetailBean.getStatus() != 2) {
                bottomView.setVisibility(View.VISIBLE);
            }

            // A template counts only when it is set and is not the default one. This has to be
            // computed before switchThome, which styles the page from it.
            mHasTemplate = mTemplate != null && mTemplate != templateDeault;
            switchThome();

            // The jump to a returned section starts after styling and binding are done.
            dealReturnDetail(data);
            initDesignerCardView(data.getDesigner());
            findViewById(R.id.icon_editor_recommend).setVisibility(data.getEditorRecommend() == 1 ? View.VISIBLE : View.GONE);
        }


        // Reached only when data is not null.
        findViewById(R.id.mask_view).setVisibility(View.GONE);
    }

    @Override
    public void onDeleteCommentFail() {
        ToastUtil.showToast(this, "评论删除失败");
    }

    @Override
    public void onDeleteCommentSuccess(BaseResult data) {
        // Only a status of exactly "success" counts. Any other status falls back to the failure
        // toast. A successful delete reloads the comment list.
        if ("success".equals(data.status)) {
            ToastUtil.showToast(this, "评论删除成功");
            mPresenter.getComment(mDetailBean, app.getLoginStatus());
        } else {
            onDeleteCommentFail();
        }
    }

    /**
     * 应用模板
     */
    private void switchThome() {
        // Gives the template to both adapters, then restyles through checkIsEditSelf,
        // checkHasTemplate and checkAppBarStatus, in that order.
        mAdapter.setTemplateBean(mTemplate);
        mRecommendAdapter.setTemplateBean(mTemplate);
        checkIsEditSelf();
    }

    private void checkIsEditSelf() {
        // The collect counter is always made visible here. The bottom label depends on ownership;
        // initDesignerCardView may overwrite it afterward.
        mCBCollectCount.setVisibility(View.VISIBLE);
        if (mIsEditSelf) {//展开bar 右边显示删除按钮，用于自己编辑过的日记
            mRegistNShareView.setText(R.string.share);
        } else {
            mRegistNShareView.setText(R.string.get_designcase_for_free);
        }
        checkHasTemplate();
        checkAppBarStatus(appbar_status);
    }

    private void checkHasTemplate(){
        // Template layout: side margins of paddingSize and a 69 dp bottom margin. The background
        // comes from the template, and the cover shows the template background resource instead of
        // the cover image.
        if (mHasTemplate) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLyContent.getLayoutParams();
            layoutParams.setMargins(paddingSize, 0, paddingSize, Util.dip2px(this, 69));
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams1.setMargins(0, 0, 0, Util.dip2px(this, 14));
            recyclerView.setLayoutParams(layoutParams1);
            mLyHeadTitle.setPadding(Util.dip2px(this,14),0, 0, 0);
            mLyContent.setLayoutParams(layoutParams);
            mSVContent.setBackgroundColor(mTemplate.getBgColor());
            mLyContent.setBackgroundResource(R.color.white_pc_88);
            //设置高度
            mImgHeadCover.setImageResource(R.drawable.transparent);
            mImgHeadCover.setBackgroundResource(mTemplate.getBgResid());
            FrameLayout.LayoutParams headViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            mImgHeadCover.setLayoutParams(headViewLayoutParams);

            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) mTitle.getLayoutParams();
            layoutParams2.setMargins(0, Util.dip2px(this, 39), 0, 0);
            mTitle.setLayoutParams(layoutParams2);
            mTitle.setTextColor(mTemplate.getTextColor());
            mTitle.setGravity(Gravity.CENTER);
            mLyHeadTitle.setBackgroundResource(R.color.white_pc_88);
            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) mLyHeadTitle.getLayoutParams();
            // An anchor of 0 removes the BELOW rule, so the title block is no longer placed below
            // the cover.
            layoutParams3.addRule(RelativeLayout.BELOW, 0);
            mLyHeadTitle.setLayoutParams(layoutParams3);
            infoLine1.setBackgroundColor(mTemplate.getTextColor());
            infoLine2.setBackgroundColor(mTemplate.getTextColor());
            diaryLabel1.setTextColor(mTemplate.getTextColor());
            diaryLabel2.setTextColor(mTemplate.getTextColor());
        }else {
            // Plain layout: white backgrounds, the cover image reloaded, the cover fixed at 202
            // dp, a left-aligned title with an 18 dp top margin, and the title block placed below
            // the cover layout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLyContent.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, Util.dip2px(this, 14));
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams1.setMargins(0, 0, 0, Util.dip2px(this, 14));
            recyclerView.setLayoutParams(layoutParams1);
            mLyHeadTitle.setPadding(0,0, 0, 0);
            mLyContent.setLayoutParams(layoutParams);
            mLyContent.setBackgroundResource(R.color.white);

            mLyTopHeard.setBackgroundResource(R.color.white);
            mSVContent.setBackgroundResource(R.color.white);

            if (!TextUtils.isEmpty(mDetailBean.getCoverUrl())){
                if (mDetailBean.getCoverUrl().startsWith("http")){
                    mImgHeadCover.setImageUrl(mDetailBean.getCoverUrl());
                }else {
                    mImgHeadCover.setImageUrl("file://" + mDetailBean.getCoverUrl());
                }
            }

            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) mTitle.getLayoutParams();
            layoutParams2.setMargins(0, Util.dip2px(this, 18), 0, 0);
            mTitle.setLayoutParams(layoutParams2);
            mTitle.setTextColor(getResources().getColor(R.color.color_text_black));
            mTitle.setGravity(Gravity.LEFT);
            RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) mLyHeadTitle.getLayoutParams();
            layoutParams3.addRule(RelativeLayout.BELOW, R.id.img_head_show_lay);
            mLyHeadTitle.setLayoutParams(layoutParams3);
            mLyHeadTitle.setBackgroundResource(R.color.white_pc_88);
            //设置高度
            ViewGroup.LayoutParams layoutParams4 = mImgHeadCover.getLayoutParams();
            layoutParams4.height = Util.dip2px(this, 202);
            mImgHeadCover.setLayoutParams(layoutParams4);
            infoLine1.setBackgroundResource(R.color.color_text_black);
            infoLine2.setBackgroundResource(R.color.color_text_black);
            diaryLabel1.setTextColor(getResources().getColor(R.color.color_text_black));
            diaryLabel2.setTextColor(getResources().getColor(R.color.color_text_black));
        }
    }

    private void checkAppBarStatus(int status) {
        // The collect checkbox drawable is refreshed on every call, so bar changes cannot leave it
        // out of step with mIsCollect.
        if(mIsCollect){
            mCBCollectCount.setButtonDrawable(R.drawable.icon_collected_black);
        }else {
            mCBCollectCount.setButtonDrawable(R.drawable.icon_collect_black);
        }
        switch (status) {
            // Expanded: white icons, and author row 1 is hidden. Owners get delete and edit icons,
            // and other viewers get share and collect icons.
            case APPBARL_STATUS_DEVELOP:
                mRlUserInfo1.setVisibility(View.INVISIBLE);
                mImgBack.setImageResource(R.drawable.icon_back_while);
                if (mIsEditSelf) {
                    mImgShare.setImageResource(R.drawable.icon_del_while);
                    mImgCollect.setImageResource(R.drawable.icon_edit_while);
                } else {
                    mImgCollect.setImageResource(R.drawable.icon_collect_while);
                    mImgShare.setImageResource(R.drawable.icon_share_while);
                }
                break;

            // Folded: black icons, and author row 1 is shown.
            case APPBARL_STATUS_FOLD:
                mRlUserInfo1.setVisibility(View.VISIBLE);
                mImgBack.setImageResource(R.drawable.icon_back_black);
                if (mIsEditSelf) {
                    mImgCollect.setImageResource(R.drawable.icon_edit_black);
                    mImgShare.setImageResource(R.drawable.icon_del_black);
                } else {
                    mImgShare.setImageResource(R.drawable.icon_share_black);
                }
                break;
        }
    }

    private void hasAttantion(boolean status) {
        // Following: the plus icon is hidden and "已关注" is shown in grey at 12 sp. Not following:
        // the icon is shown and "关注" appears at 13 sp on a light background.
        if (status) {//已经关注
            mImgFollowStatus.setVisibility(View.GONE);
            mTvFollowStatus.setText("已关注");
            mTvFollowStatus.setTextColor(getResources().getColor(R.color.color_c1c1c1));
            mTvFollowStatus.setTextSize(12);
            mLyFollowStatus.setBackgroundResource(R.drawable.shape_f3f3f3_rectangle_50);

        } else {
            mImgFollowStatus.setVisibility(View.VISIBLE);
            mTvFollowStatus.setText("关注");
            mTvFollowStatus.setTextSize(13);
            mTvFollowStatus.setTextColor(getResources().getColor(R.color.color_333333));
            mLyFollowStatus.setBackgroundResource(R.drawable.shape_fff_e5_rectangle_50);
        }
    }

    /**
     * 编辑日记
     */
    public void toEditLiveDiary() {
        // Opens the editor for a result. A RESULT_OK reply reloads the whole diary in
        // onActivityResult.
        if(mDetailBean != null){
            track.trackButton("mine_final_diary_edit");
            Intent intent = DiaryReleaseActivity.getStartIntent(this, mDetailBean.getId());
            startActivityForResult(intent, DIARY_EDIT_REQ_CODE);
        }
    }

    @Override
    public void setResponse(Object response) {
        // Follow and vote replies are ignored because the view already changed when the user
        // tapped. BaseResult is tested last, so a plain BaseResult reply is handled as the
        // delete-diary answer.
        if (response instanceof FollowResult
                || response instanceof VoteResult
                ) {
            //来源于点击
        } else if (response instanceof CollectResult) {
            CollectResult collectResult = (CollectResult) response;
            if (collectResult.status.equals("success")) {
                canFreshView();
            }
        } else if (response instanceof CommentResponse) {
            CommentResponse commentResponse = (CommentResponse) response;
            // The comment count and list are replaced from the reply, then the footer is redrawn.
            mDetailBean.setCommentCount(commentResponse.getCount());
            mDetailBean.setCommentList(commentResponse.getCommentList());
            initCommentsView();
        } else if (response instanceof AddShareCountResponse) {
            AddShareCountResponse addShareCountResponse = (AddShareCountResponse) response;
            if (addShareCountResponse.isSuccess()) {
                mPresenter.getDiaryDetail();
            }
       }else if (response instanceof BaseResult) {
            BaseResult baseResult = (BaseResult) response;
            if (baseResult.isSuccess()) {
                // Tells other screens through EventBus that this diary was deleted, sets "isdel"
                // in the result and closes the page.
                EventBus.getDefault().post(new LiveDiaryEvent(EventType.DEL, mDetailBean));
                Intent intent = new Intent();
                intent.putExtra("isdel", true);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                ToastUtil.showToast(getContext(), R.string.delete_fail);
            }
        }
    }

    @Override
    public String getUserId_2() {
        // The id comes from the application's logged-in user.
        return userId();
    }

    @Override
    public void onCommentItemClick(Object itemData, CommentResponse.CommentItem comment) {
        commentOrReplay(comment);
    }

    @Override
    public void onCommentItemLongClick(Object itemData, final CommentResponse.CommentItem comment) {
        // Only the sender of a comment can delete it with a long press. Confirming sends the
        // delete request, and the reply arrives in onDeleteCommentSuccess or onDeleteCommentFail.
        if (comment != null && comment.getSenderId().equals(getUserId_2())) {
            DialogUtils.TwoButtonShowMessageDialog(this, "您要删除该评论吗？", new DialogInterface.OnClickListener() {
                                                       @Override
                                                       public void onClick(DialogInterface dialog, int which) {
                                                           mPresenter.deleteComment(getUserId_2(), comment.getId());
                                                       }
                                                   }
                    , false);
        }
    }

    private void showCommentFragment(CommentResponse.CommentItem comment) {
        // The fragment and its listener are created once. The target and title are reset on every
        // show, so one instance serves both new comments and replies.
        if (commentFragment == null) {
            commentFragment = new CommentFragment();
            commentFragment.setCommentFragmentListener(this);
        }
        commentFragment.setTargetObject(TARGET_OBJECT);
        commentFragment.setTargetId(mDetailBean.getId());
        // A null comment means a new top-level comment titled with the diary title. Otherwise the
        // reply takes the title of the comment it answers.
        if (comment == null) {
            commentFragment.setTargetTitle(mDetailBean == null ? "" : mDetailBean.getTitle());
        } else {
            commentFragment.setTargetTitle(comment.getTargetTitle());
        }
        commentFragment.setCurrentCommentItem(comment);
        commentFragment.show(getSupportFragmentManager(), null);
    }

    /**
     * 评论或回复
     */
    public void commentOrReplay(CommentResponse.CommentItem currentData) {
        // With no user id, the login screen opens. If LoginStatus rejects the user, nothing
        // happens. Replying to one's own comment turns into a new top-level comment.
        if (TextUtils.isEmpty(userId())) {
            navigateToLogin();
        } else if (!LoginStatus.loginStatus(getContext())) {
            return;
        } else {
            if (currentData == null || !currentData.getSenderId().equals(userId())) {
                showCommentFragment(currentData);
            } else {
                //自己的评论不回复，改为直接评论
                showCommentFragment(null);
            }
        }
    }


    private void navigateToLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        // onActivityResult here does not match request code 1002, so the login result goes to the
        // parent's handler.
        startActivityForResult(intent, 1002);
    }

    private String userId() {
        return MainApplication.getInstance().getUserId_2();
    }


    @Override
    public void onCommentFinish(boolean isCommentSuccess) {
        // After a successful comment, the gold-coin request is sent for the current user, then the
        // comments are reloaded.
        if (isCommentSuccess) {
            RequestUtil.userGoldCoinsApi(MainApplication.getInstance().getUserId_2(), "XW00013", getString(R.string.post_comments));
            getComment();
        }
    }

    private void getComment() {
        mPresenter.getComment(mDetailBean, app.getLoginStatus());
    }

    @Override
    public void onClick(View v) {
        // All taps are ignored until the detail has loaded.
        if (mDetailBean == null) {
            return;
        }

        int id = v.getId();
        switch (id) {
            case R.id.author_info:
                if (mDetailBean.getUserIdentity() == 1) {
                    // Integer.valueOf throws on a user id that is not numeric.
                    startActivity(InfoDesignActivity.getStartIntent(this, Integer.valueOf(mDetailBean.getUserId())));
                } else {
                    startActivity(InfoUserActivity.getStartIntent(this, mDetailBean.getUserId(), mDetailBean.getAvatar(), mDetailBean.getNickName()));
                }
                break;
            case R.id.cb_collect:
                // Collect needs a login check first. onLiveDiaryCollectClick also sends guests to
                // the login screen.
                if (!LoginStatus.loginStatus(getContext())) {
                    return;
                }
                onLiveDiaryCollectClick(v);
                break;
            case R.id.cb_comment:
                onLiveDiaryCommentClick(v);
                break;
            case R.id.cb_zan:
                onLiveDiaryVoteClick(v);
                break;
            case R.id.edit_btn:
                Intent intent = DiaryReleaseActivity.getStartIntent(this, mDetailBean.getId());
                intent.putExtra("isedit", true);
                startActivityForResult(intent, DIARY_EDIT_REQ_CODE);
                break;
            case R.id.ibtn_back:
                onBackPressed();
                break;
            // The right-hand title button deletes the diary for its owner and shares it for anyone
            // else.
            case R.id.ibtn_right:
                if(mIsEditSelf){
                    delDiary();
                }else {
                    share();
                }
                break;
            // The two avatars and the two author rows all open the author's profile.
            case R.id.img_head1:
            case R.id.img_head2:
            case R.id.rl_user_info2:
            case R.id.rl_user_info1:
                headImgClick();
                break;
            case R.id.ly_follow_status:
                if (!LoginStatus.loginStatus(getContext())) {
                    return;
                }

                if(!app.getLoginStatus()){
                    navigateToLogin();
                    return;
                }

                // The request carries the state before the change, and the view is then flipped at
                // once. For example, hasAttention false sends attention(id, false), stores true
                // and shows "关注成功".
                boolean follow = mDetailBean.isHasAttention();
                mPresenter.attention(mDetailBean.getUserId(), follow);
                follow = !follow;
                mDetailBean.setHasAttention(follow);
                hasAttantion(follow);
                if (follow) {
                    ToastUtil.showToast(this, "关注成功");
                } else {
                    ToastUtil.showToast(this, "取消关注成功");
                }
                canFreshView();
                break;
            case R.id.show_register:
                // Owners share. If the diary has a designer, the tap is tracked and opens a
                // reservation. Otherwise the get-case fragment opens with this diary's id.
                if(mIsEditSelf){//分享
                    share();
                }else {
                    if (mDetailBean.getDesigner() != null) {//预约TA
                        Attachment attachment = new Attachment();
                        attachment.putObjectId(mDetailBean.getId());
                        track.trackButton("live_diary_detail_bottom_require_click", attachment);
                        navigateToReservation();

                    } else {//免费获取同款
                        LiveDiaryGetCaseFragment fragment = LiveDiaryGetCaseFragment.newInstance("214", "diary_id", mDetailBean.getId());
                        fragment.show(getSupportFragmentManager().beginTransaction(), "getCase");
                    }
                }
                break;
            case R.id.tv_allcomments:
                // Opens all comments without waiting for a result, unlike the comment counter,
                // which reloads comments when it returns.
                Intent commentIntent = CommentActivity.getCommentIntent(getContext(), mDetailBean.getId(), TARGET_OBJECT, mDetailBean.getTitle());
                startActivity(commentIntent);
                overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
                break;
            case R.id.tv_collect:
                // The collect slot becomes an edit button for the owner.
                if(mIsEditSelf) {//编辑
                    toEditLiveDiary();
                }else {//收藏
                    onLiveDiaryCollectClick(v);
                }
                break;

            default:
                // Every other id goes to the parent's handler, including the name and avatar in
                // the designer card.
                super.onClick(v);
                break;
        }

    }

    //点击头像、昵称
    private void headImgClick() {
        if (mDetailBean == null) {
            return;
        }
        // An empty user id falls back to 0. Non-designers get the id as a string, so an empty id
        // becomes "0".
        int id = 0;
        if (!TextUtils.isEmpty(mDetailBean.getUserId())) {
            id = Integer.valueOf(mDetailBean.getUserId());
        }
        if (mDetailBean.getUserIdentity() == 1) {
            startActivity(InfoDesignActivity.getStartIntent(this, id));
        } else {
            startActivity(InfoUserActivity.getStartIntent(this, id + "", mDetailBean.getAvatar(), mDetailBean.getNickName()));
        }
    }

    public void delDiary() {
        // Deleting requires a loaded diary, a logged-in viewer and a viewer who is the author.
        // Confirming sends deleteDiary, and the reply is handled in setResponse's BaseResult
        // branch.
        if (mDetailBean == null || !app.getLoginStatus() || !app.getUserId_2().equals(mDetailBean.getUserId())) {
            return;
        }
        DialogUtils.TwoButtonShowMessageDialog(getContext(),
                "确定要删除这篇日记吗？", "编辑不易，经过你的辛勤耕耘，这篇日记非常珍贵。", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.deleteDiary(mDetailBean.getId());
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, false);
    }

    public void onLiveDiaryVoteClick(View v) {
        // While the setup count is under 3 and nothing has been counted yet, the shared click
        // count goes from 0 to 1, so it only changes on the first tap.
        int clickCount = MainApplication.getInstance().getClickCount();
        if (MainApplication.getInstance().getSetupCount() < 3 && clickCount == 0) {
            MainApplication.getInstance().setClickCount(++clickCount);
        }
        //计算之后的投票
        boolean isVote = mDetailBean.isVote();
        int voteCount = mDetailBean.getVoteCount();
        if (isVote) {
            if (voteCount > 0) {
                voteCount--;
            } else {
                voteCount = 0;
            }
            mPresenter.voteCancel(ENTITY_TYPE, mDetailBean.getId());
        } else {
            voteCount++;
            mPresenter.voteAdd(ENTITY_TYPE, mDetailBean.getId());
        }
        isVote = !isVote;
        mDetailBean.setVote(isVote);
        mDetailBean.setVoteCount(voteCount);
        mCBVoteCount.setText("" + voteCount);
        mCBVoteCount.setChecked(isVote);

        String vote;
        if (voteCount > 99) {
            vote = "99+";
        } else {
            vote = String.valueOf(voteCount);
        }
        // This replaces the raw number set above with the final label. A count of 0 shows "点赞".
        vote = vote.equals("0") ? "点赞" : vote;
        mCBVoteCount.setText(vote);
        canFreshView();
    }


    /**
     * Opens comments for a result, the same as tapping the comment counter.
     */
    public void gotoComment(){
        Intent intent = CommentActivity.getCommentIntent(getContext(), mDetailBean.getId(), TARGET_OBJECT, mDetailBean.getTitle());
        startActivityForResult(intent,DIARY_COMMENT);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
    }

    public void onLiveDiaryCommentClick(View v) {
        Intent intent = CommentActivity.getCommentIntent(getContext(), mDetailBean.getId(), TARGET_OBJECT, mDetailBean.getTitle());
        startActivityForResult(intent,DIARY_COMMENT);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
    }

    public void onLiveDiaryCollectClick(View v) {
        // On the first qualifying tap, a tip appears. For the owner it is anchored to the bottom
        // button; otherwise it is anchored to the tapped view.
        int clickCount = MainApplication.getInstance().getClickCount();
        if (MainApplication.getInstance().getSetupCount() < 3 && clickCount == 0) {
            MainApplication.getInstance().setClickCount(++clickCount);
            if (mIsEditSelf) {
                Tips.showTips(v.getContext(), getString(R.string.share_showhome_tip), mRegistNShareView);
            } else {
                Tips.showTips(v.getContext(), getString(R.string.share_showhome_tip), v);
            }
        }
        // Guests are sent to login before any state changes.
        if (!app.getLoginStatus()) {
            navigateToLogin();
            return;
        }
        //合计后收藏
        boolean isCollect = mDetailBean.isCollect();
        int collectCount = mDetailBean.getCollectCount();
        if (isCollect) {
            //收藏取消
            if (collectCount > 0) {
                collectCount--;
            } else {
                collectCount = 0;
            }
            mPresenter.unCollectDiary(mDetailBean.getId());
        } else {
            collectCount++;
            //收藏
            mPresenter.collectDiary(mDetailBean.getId());

        }
        mIsCollect = !isCollect;
        mDetailBean.setCollect(mIsCollect);
        String collect;
        if (collectCount > 99) {
            collect = "99+";
        } else {
            collect = String.valueOf(collectCount);
        }
        // For example, uncollecting at a count of 1 gives 0 and shows "收藏".
        collect = collect.equals("0") ? "收藏" : collect;
        mCBCollectCount.setText(collect);
        if(mIsCollect){
            mCBCollectCount.setButtonDrawable(R.drawable.icon_collected_black);
        }else {
            mCBCollectCount.setButtonDrawable(R.drawable.icon_collect_black);
        }
        mDetailBean.setCollectCount(collectCount);
        // Re-applies the icon set so the drawables match the new mIsCollect.
        checkAppBarStatus(appbar_status);
    }

    private void share() {
        if (mDetailBean != null) {
            // The share text is the formatted title with the share address added after it. The
            // cover address also becomes the image path.
            ShareModel shareModel = getShareModel();
            shareModel.imagePath = mDetailBean.getCoverUrl();
            startActivity(ShareActivity.getStartIntent(this, shareModel, String.format(getString(R.string.check_in_diary_share_title), mDetailBean.getTitle()) + shareModel.shareUrl));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        // Counts a share for this diary. The reply makes setResponse reload the detail.
        mPresenter.addShareCount(mDetailBean.getId());
    }

    //分享页面统一获取shareModel
    private ShareModel getShareModel() {
        // Returns null until the detail has loaded. Otherwise it refills the cached model each
        // time. userId changes only when the logged-in user info has an id.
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
        // The share address is a fixed base with the diary id added after it.
        String url = "http://diary-share.example/live-diary/" + mDetailBean.getId();
        shareModel.shareUrl = url;
        shareModel.title = String.format("我的朋友「%s」入住新家了，简直太好看，大家一起来围观", mDetailBean.getNickName());
        shareModel.description = mDetailBean.getTitle();
        return shareModel;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, detaches the fragment listener and releases the presenter.
        // The presenter is set to null, so nothing may call it after this point.
        EventBus.getDefault().unregister(this);
        if (commentFragment != null) {
            commentFragment.setCommentFragmentListener(null);
        }
        mPresenter.clean();
        mPresenter = null;
        if(mImgShare != null) {
            mImgShare.setOnClickListener(null);
        }
        if (mRegistNShareView != null) {
            mRegistNShareView.setOnClickListener(null);
        }
        if (mCBCommentCount != null) {
            mCBCommentCount.setOnClickListener(null);
        }
        if (mImgCollect != null) {
            mImgCollect.setOnClickListener(null);
        }
        if (attentionBtn1 != null) {
            attentionBtn1.setOnClickListener(null);
        }
        if (attentionBtn2 != null) {
            attentionBtn2.setOnClickListener(null);
        }
        if (mParam != null) {
            mParam = null;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An edit result reloads the whole detail. A comment result reloads the comments and
        // refreshes the activity result. Any other result goes to the parent, including login.
        if (RESULT_OK == resultCode && DIARY_EDIT_REQ_CODE == requestCode) {
            mPresenter.getDiaryDetail();
        }else if (RESULT_OK == resultCode && requestCode == DIARY_COMMENT) {
            mPresenter.getComment(mDetailBean, app.getLoginStatus());
            canFreshView();
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_diary_detail_new;
    }

    @Override
    @NonNull
    public String getPageId() {
        return "page_live_diary_detail";
    }

    @Override
    public String getTargetObject() {
        return TARGET_OBJECT;
    }

    @Override
    public void onApiFailed() {

    }

    @Override
    public void showFailedToast() {

    }

    /**
     * 绑定设计师卡片数据
     */
    private void initDesignerCardView(final Designer designer) {
        // The card is filled only when both the card view and a designer exist. With no designer,
        // the card is hidden.
        if (designerCard != null && designer != null) {

            if (mIsEditSelf) {
                // When the diary has a designer, the bottom button offers "预约TA" to non-owners.
                mRegistNShareView.setText(R.string.share);
            } else {
                mRegistNShareView.setText("预约TA");
            }
            designerCard.setVisibility(View.VISIBLE);
            BaseViewHolder holder = new BaseViewHolder(designerCard);
            final TextView nameView = (TextView) holder.getView(R.id.designer_name_with_city);
            JiaSimpleDraweeView avatarView = (JiaSimpleDraweeView) holder.getView(R.id.user_icon);
            TextView bookButton = (TextView) holder.getView(R.id.button1);

            TextView feeView = (TextView) holder.getView(R.id.design_fee);
            TextView caseCountView = (TextView) holder.getView(R.id.case_count);
            TextView bookingCountView = (TextView) holder.getView(R.id.booking_count);
            TextView fansCountView = (TextView) holder.getView(R.id.fans_count);

            nameView.setOnClickListener(this);
            avatarView.setOnClickListener(this);
            bookButton.setOnClickListener(this);

            // A view holds only one click listener, so this tracking listener replaces the `this`
            // listener set on the same button above.
            holder.getView(R.id.button1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Attachment attachment = new Attachment();
                    attachment.putObjectId(MainApplication.getInstance().getUserId_2());
                    track.trackButton("live_diary_detail_designer_require_click", attachment);
                    navigateToReservation();
                }
            });

            View caseSampleLayout = holder.getView(R.id.case_sample);
            final JiaSimpleDraweeView caseCover0 = (JiaSimpleDraweeView) holder.getView(R.id.case_sample_cover0);
            final JiaSimpleDraweeView caseCover1 = (JiaSimpleDraweeView) holder.getView(R.id.case_sample_cover1);
            final TextView caseNamDecCaseNam = (TextView) holder.getView(R.id.sample_case_title0);
            final TextView caseHouseDecAdress = (TextView) holder.getView(R.id.sample_case_title1);
            final TextView caseNamDecCaseDec = (TextView) holder.getView(R.id.sample_case_descp0);
            final TextView caseHouseDecDec = (TextView) holder.getView(R.id.sample_case_descp1);

            avatarView.setImageUrl(designer.getPhoto());
            nameView.setText(designer.getAccountName() + "/" + designer.getCity());

            getResources().getDimension(R.dimen.text_size_20);
            getResources().getColorStateList(R.color.color_other_text);

            // The local fee range is used unless it is empty or "0~0". Then the remote range is
            // tried with the same rule, and if neither qualifies the fee is hidden. For example,
            // "0~0" local and "100~200" remote shows the remote range.
            if (!TextUtils.isEmpty(designer.getDesignFeeRange()) && !"0~0".equals(designer.getDesignFeeRange())) {
                feeView.setVisibility(View.VISIBLE);
                feeView.setText(getString(R.string.unit_fee_format, designer.getDesignFeeRange()));
            } else {
                if (!TextUtils.isEmpty(designer.getRemoteDesignFeeRange()) && !"0~0".equals(designer.getRemoteDesignFeeRange())) {
                    feeView.setVisibility(View.VISIBLE);
                    feeView.setText(getString(R.string.unit_fee_format, designer.getRemoteDesignFeeRange()));
                } else {
                    feeView.setVisibility(View.GONE);
                }
            }

            caseCountView.setText(designer.getCaseCount() + "");
            fansCountView.setText(designer.getFollowCount() + "");
            bookingCountView.setText(designer.getReservationCount() + "");

            ArrayList<CaseSample> caseSampleList = designer.getSampleCase();
            // The sample row needs at least two cases, and only the first two are shown. With one
            // case or none, the row is hidden.
            if (caseSampleList == null || caseSampleList.size() <= 1) {
                caseSampleLayout.setVisibility(View.GONE);
            } else {
                caseSampleLayout.setVisibility(View.VISIBLE);

                final CaseSample caseSample0 = caseSampleList.get(0);
                final CaseSample caseSample1 = caseSampleList.get(1);

                caseCover0.setImageUrl(caseSample0.getImageUrl(), 600, 600);
                caseNamDecCaseNam.setText(caseSample0.getTitle());
                caseNamDecCaseDec.setText(caseSample0.getLabelStr());
                ((View) caseNamDecCaseDec.getParent()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = SnapableActivity.getStarIntent(NewLiveDiaryDetailActivity.this, caseSample0.getId(), 0);
                        startActivity(intent);
                    }
                });

                caseCover1.setImageUrl(caseSample1.getImageUrl(), 600, 600);
                caseHouseDecAdress.setText(caseSample1.getTitle());
                caseHouseDecDec.setText(caseSample1.getLabelStr());

                ((View) caseHouseDecDec.getParent()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = SnapableActivity.getStarIntent(NewLiveDiaryDetailActivity.this, caseSample1.getId(), 0);
                        startActivity(intent);
                    }
                });
            }
        } else if (designerCard != null) {
            designerCard.setVisibility(View.GONE);
        }
    }

    public void navigateToReservation() {
        // Nothing happens without a loaded diary and a designer.
        if (mDetailBean == null) {
            return;
        }

        Intent navigateIntent;
        Designer designer = mDetailBean.getDesigner();
        if (designer != null) {

            String starBookText = getResources().getString(R.string.ask_for_design);
            if (!designer.isRegisterDesigner()) {
                starBookText = getResources().getString(R.string.order_free_design);
            }
            // Registered designers open the design reservation screen with source 312 and the
            // title text. An open-Alipay value of 1 adds two more flags. Unregistered designers
            // open the fill-in form with source 214.
            if (designer.isRegisterDesigner()) {
                if (designer.getOpenAlipay() == 1) {
                    navigateIntent = NewDesignReservationActivity2.getStartIntentFromDiary(this, designer.getUserId(), mDetailBean.getId());
                    navigateIntent.putExtra("source_from_type", 312);
                    navigateIntent.putExtra("extra_open_alipay", true);
                    navigateIntent.putExtra("extra_canchange_designer", true);
                    navigateIntent.putExtra("extra_title", starBookText);
                } else {
                    navigateIntent = NewDesignReservationActivity2.getStartIntentFromDiary(this, designer.getUserId(), mDetailBean.getId());
                    navigateIntent.putExtra("source_from_type", 312);
                    navigateIntent.putExtra("extra_title", starBookText);

                }
            }
            else {
                navigateIntent = ReservationFillInActivity.getStartIntentFromDiary(this, mDetailBean.getId());
                navigateIntent.putExtra("source_from_type", 214);

            }
            // Every reservation intent is tagged with this page as its source key.
            navigateIntent.putExtra("source_key", "live_diary_detail");
            startActivity(navigateIntent);
        }
    }



    /**
     * State for mRunnable. dealReturnDetail sets returnIndex and resets the two height offsets
     * before each scroll.
     */
    int returnIndex = 0;
    int height1;
    int height2;
    // 逐步向下滚动，直到目标日记段落已布局，再滚动到该段落
    Runnable mRunnable  =new  Runnable(){
        @Override
        public void run() {
            // Each pass scrolls down 1024 px so more sections get laid out. The target is looked
            // up by its child index among the views laid out so far.
            mSVContent.scrollBy(0,1024);
            View view = recyclerView.getLayoutManager().getChildAt(returnIndex);
            if(view != null) {
                // Once found, pending passes are cancelled, and the page scrolls to the section's
                // top plus the two offsets. If the section is not found, the runnable tries again
                // after 100 ms.
                mLyContent.removeCallbacks(mRunnable);
                int y = (int)view.getY();
                mSVContent.scrollTo(0, y + height1 + height2);
            }else {
                mLyContent.postDelayed(this,100);
            }
        }
    };
}
