/*
 * Shows a live diary passed in as a parcelable bean, laid out either plainly or with a background
 * template, and lets the viewer vote, collect, follow, comment and share, or, when the
 * SHOWTRASHVIEW extra is set, delete, edit and share it. Each action updates the bean at once,
 * sends a presenter request, and usually calls canFreshView so the caller receives RESULT_OK with
 * the updated bean. Presenter replies come back through setResponse, which dispatches on the reply
 * type. Share counting is driven by EventBus events, and comment and edit screens report back
 * through onActivityResult, which re-fetches comments or the whole detail. Layout runs
 * setDiaryDetail, switchThome, checkIsEditSelf and checkHasTemplate in that order, so mHasTemplate
 * is computed before margins and colors are applied.
 */
package com.evvalio.jiagallery.diary;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.diary.AddShareCountResponse;
import com.selsavex.android.data.entity.new_diary.DiaryDetailBean;
import com.selsavex.android.data.entity.new_diary.TemplateBean;
import com.selsavex.android.data.entity.showhome.CollectResult;
import com.selsavex.android.data.entity.showhome.VoteResult;
import com.selsavex.android.domain.diary.ILiveDiaryDetailPresenter;
import com.selsavex.android.domain.diary.LiveDiaryDetailPresenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.selsavex.share.obj.ShareModel;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.comment.CommentActivity;
import com.evvalio.jiagallery.comment.CommentFragment;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.mine.InfoUserActivity;
import com.evvalio.jiagallery.network.RequestUtil;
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
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the presenter's view, the comment fragment's listener and the click handler for this
 * screen's buttons; fields such as mAdapter, mTemplate, templateMap and recyclerView are not
 * declared here and come from the superclass.
 */
public class NewLiveDiaryPreviewActivity extends NewLiveDiaryViewActivity implements ILiveDiaryDetailPresenter.ILiveDiaryDetailView, CommentFragment.CommentFragmentListener, BottomCommentsHolder1.OnCommentClickListener, View.OnClickListener {

    /**
     * Extra key read in onCreate for the diary id; getStartIntent does not put it, so a screen
     * started that way keeps diaryId null.
     */
    private static final String LIVE_DIARY_ID = "live_diary_id";
    /**
     * Target object code handed to the comment fragment through getTargetObject; the same literal
     * is passed when opening CommentActivity.
     */
    private static final String TARGET_OBJECT = "9";
    public static final int REQUEST_CODE = 10009;
    @Override
    public String getTargetObject() {
        return TARGET_OBJECT;
    }

    /**
     * Carries only the bean, which onCreate reads back under the same "bean" key.
     */
    public static Intent getStartIntent(Context context, DiaryDetailBean bean) {
        Intent starter = new Intent(context, NewLiveDiaryPreviewActivity.class);
        starter.putExtra("bean", bean);
        return starter;
    }

    /**
     * Entity type sent with both voteAdd and voteCancel.
     */
    private static final String ENTITY_TYPE = "15";
    /**
     * Request code matched in onActivityResult, where a RESULT_OK under it re-fetches the whole
     * diary detail.
     */
    private static final int DIARY_EDIT_REQ_CODE = 3000;
    /**
     * Stays null unless the launch intent carries LIVE_DIARY_ID; getParam then falls back to the
     * bean's id.
     */
    private String diaryId;
    private LiveDiaryDetailPresenter mPresenter;

    private ImageButton mImgBack;
    private JiaSimpleDraweeView mImgHead2;
    private TextView mTvName2;
    private TextView mTvShowHome2;
    private TextView mTvFnum2;
    private View mRlUserInfo2;
    private View mRowFlag;
    private TextView mTitle;
    private LinearLayout mLyHeadTitle;
    private NestedScrollView mSVContent;
    private LinearLayout mLyContent;
    private JiaSimpleDraweeView mImgHeadCover;

    private LiveDiaryDetailCommentsHolder holder;
    private ShareModel shareModel;
    /**
     * Header states tested by checkAppBarStatus; appbar_status starts in the folded state.
     */
    private final int APPBARL_STATUS_FOLD = 0;
    private final int APPBARL_STATUS_DEVELOP = 1;
    private int appbar_status = APPBARL_STATUS_FOLD;
    /**
     * True only when a template other than the default one is set; chosen in setDiaryDetail and
     * read by checkHasTemplate.
     */
    boolean mHasTemplate = false;
    /**
     * Set from the SHOWTRASHVIEW extra; when true the right button deletes instead of sharing and
     * the collect text opens editing.
     */
    public boolean mIsEditSelf=false;
    /**
     * Mirrors the bean's collect flag; taken from the detail and flipped together with it in
     * onLiveDiaryCollectClick.
     */
    private boolean mIsCollect=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so share events arriving
        // anywhere in between reach onEvent.
        EventBus.getDefault().register(this);
        // Read before super.onCreate so the bean is already set if the parent's setup reads
        // mDetailBean.
        mDetailBean = getIntent().getParcelableExtra("bean");
        super.onCreate(savedInstanceState);
        // The progress indicator is hidden again in setDiaryDetail, which runs at the end of this
        // method.
        showProgress();
        if (getIntent() != null) {
            diaryId = getIntent().getStringExtra(LIVE_DIARY_ID);
            // A missing extra defaults to false, the viewer mode.
            mIsEditSelf=getIntent().getBooleanExtra("SHOWTRASHVIEW",false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBarHid(this);
        }
        // Its view is cleared again in onDestroy.
        mPresenter = new LiveDiaryDetailPresenter();
        mPresenter.setView(this);
        // Renders straight from the bean passed in, without waiting for a network reply.
        setDiaryDetail(mDetailBean);


    }

    /**
     * Subscribed to Object, so with EventBus's default event inheritance it receives every posted
     * event; only a matching ShareItemClickEvent changes anything.
     */
    @Subscribe
    public void onEvent(Object object) {
        if (object instanceof ShareEvent) {
            String sharePage = ((ShareEvent) object).getShareActivityName();
            String className = getClass().getName();
        }
        // Only item clicks on a share started from this screen raise the share count; a plain
        // ShareEvent changes nothing.
        if(object instanceof ShareItemClickEvent && getClass().getName().equals(((ShareItemClickEvent) object).getShareActivityName())){// 点击了分享，累加一次分享数
            mPresenter.addShareCount(mDetailBean.getId());
            canFreshView();
        }
    }

    /**
     * Stores RESULT_OK with a "fresh" flag and the current bean; each call replaces the previous
     * result, so the caller gets the bean as it stands at the last call before the screen
     * finishes.
     */
    private void canFreshView(){
        Intent freshData=new Intent();
        freshData.putExtra("fresh",true);
        freshData.putExtra("diarydetail",mDetailBean);
        setResult(RESULT_OK,freshData);
    }


    @Override
    public void initView() {
        // The views bound below are dereferenced by setDiaryDetail and checkHasTemplate, so those
        // need this method to have run first.
        super.initView();
        mImgBack = getView(R.id.ibtn_back);
        mImgBack.setOnClickListener(this);
        mSVContent = (NestedScrollView)findViewById(R.id.sv_content);
        mLyContent = (LinearLayout) findViewById(R.id.ly_content);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mSVContent.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                }
            });
        }
        mImgHeadCover = (JiaSimpleDraweeView) findViewById(R.id.img_head_show);

        mLyHeadTitle = getView(R.id.ly_head_title);
        mTitle = getView(R.id.tv_title_new);
        mRlUserInfo2 = getView(R.id.rl_user_info2);
        mImgHead2 = getView(R.id.img_head2);
        mTvName2 = getView(R.id.tv_name2);
        mTvShowHome2 = getView(R.id.tv_showhome_num2);
        mTvFnum2 = getView(R.id.tv_fnum2);
        mRowFlag = getView(R.id.row_flag);

        List<Object> list = new ArrayList<Object>();
        list.add(new Object());
        list.add(new Object());
        list.add(new Object());
        list.add(new Object());
        list.add(new Object());

        //这四句话，就是为了禁止滑动事件
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.setFocusable(false);
        recyclerView.setClipToPadding(false);

    }

    /**
     * Orders template beans by ascending id, treating a null on either side as equal; the sort
     * runs on an array built from templateMap's values.
     */
    private void dealTemplate() {
        Arrays.sort(templateMap.values().toArray(new TemplateBean[templateMap.size()]), new Comparator<TemplateBean>() {
            @Override
            public int compare(TemplateBean o1, TemplateBean o2) {
                if (o1 == null || o2 == null) {
                    return 0;
                } else {
                    if (o1.getId() < o2.getId()) {
                        return -1;
                    } else {
                        return 1;
                    }
                }
            }
        });
    }

    /**
     * Builds the JSON body for the detail request. The id prefers diaryId and falls back to the
     * bean's id when diaryId is null, as it is after getStartIntent; visitor_id is added only for
     * a logged-in user, and return_comment_count is fixed at 3.
     */
    @Override
    public String getParam() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", diaryId == null && mDetailBean != null ? mDetailBean.getId() : diaryId);
        if (app.getLoginStatus()) {
            map.put("visitor_id", app.getUserId_2());
        }
        map.put("return_comment_count", 3);
        return Util.objectToJson(map);
    }

    @Override
    public void setDiaryDetail(DiaryDetailBean detail) {
        // Below, mDetailBean and mTemplate are read instead of detail, so what is shown follows
        // whatever those fields hold after the parent call.
        super.setDiaryDetail(detail);
        mIsCollect=detail.isCollect();
        // Hides the progress shown in onCreate.
        hideProgress();
        if (detail != null) {
            mAdapter.setNewData(mDetailBean.getSections());

            if (!TextUtils.isEmpty(mDetailBean.getCoverUrl())) {
                if (mDetailBean.getCoverUrl().startsWith("http"))
                    mImgHeadCover.setImageUrl(mDetailBean.getCoverUrl());
                else mImgHeadCover.setImageUrl("file://" + mDetailBean.getCoverUrl());
            }
            mImgHead2.setImageUrl(mDetailBean.getAvatar());
            mTitle.setText(mDetailBean.getTitle());
            mTvName2.setText(mDetailBean.getNickName());
            // Fans and show-home counts are shown uncapped with a fixed text suffix.
            mTvFnum2.setText(mDetailBean.getFansCount() + "粉丝");
            mTvShowHome2.setText(mDetailBean.getShowHomeCount() + "篇晒家");

            boolean isFollow = mDetailBean.isHasAttention();
            if (mDetailBean.getUserIdentity() == 1) {//身份认证，1--设计师
                mRowFlag.setVisibility(View.VISIBLE);
            } else {
                mRowFlag.setVisibility(View.GONE);
            }


            int likes = detail.getVoteCount();
            String countLikes = likes > 99 ? "99+" : String.valueOf(likes);
            if (countLikes.equals("0")) {
                countLikes = "";
            }
            int favCount = detail.getCollectCount();
            String countFav = favCount > 99 ? "99+" : String.valueOf(favCount);
            if (countFav.equals("0")) {
                countFav = "";
            } else {
                countFav = countFav;
            }

            if (mIsEditSelf) {
            } else {
            }

            // No template, or the default template compared by reference, counts as no template
            // and gives the plain layout; any other template gives the themed one.
            mHasTemplate = mTemplate == null ? false : mTemplate == templateDeault ? false : true;
            // mHasTemplate has to be set before this call because checkHasTemplate reads it.
            switchThome();
        }
    }

    /**
     * Hands the template to the adapter first, then re-applies the page layout through
     * checkIsEditSelf.
     */
    private void switchThome() {
        mAdapter.setTemplateBean(mTemplate);
        checkIsEditSelf();
    }

    private void checkIsEditSelf() {
        if (mIsEditSelf) {
        } else {
        }
        // Both steps run on every detail update, so a change from themed to plain, or back, is
        // reapplied in full.
        checkHasTemplate();
        checkAppBarStatus(appbar_status);

    }


    /**
     * Request code for CommentActivity; a RESULT_OK under it re-fetches comments and sets this
     * screen's result.
     */
    protected static final int DIARY_COMMENT = 3001;

    /**
     * Each branch sets every margin, background and color it touches, so calling this again after
     * the template changes fully replaces the previous look.
     */
    private void checkHasTemplate() {
        if (mHasTemplate) {
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) mLyContent.getLayoutParams();
            // Themed: content gets side margins of paddingSize and 68dp at the bottom, and the
            // list 14dp below it.
            ll.setMargins(paddingSize, 0, paddingSize, Util.dip2px(NewLiveDiaryPreviewActivity.this, 68));
            LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            rl.setMargins(0, 0, 0, Util.dip2px(NewLiveDiaryPreviewActivity.this, 14));
            recyclerView.setLayoutParams(rl);
            mLyContent.setLayoutParams(ll);

            mSVContent.setBackgroundColor(mTemplate.getBgColor());
            mLyContent.setBackgroundResource(R.color.white_pc_88);
            // The cover photo is swapped for a transparent image so the template's background
            // drawable shows through.
            mImgHeadCover.setImageResource(R.drawable.transparent);
            mImgHeadCover.setBackgroundResource(mTemplate.getBgResid());

            // A new params object replaces the old one, dropping any rules and the fixed 202dp
            // height the plain branch sets, so the cover takes its content height.
            RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mImgHeadCover.setLayoutParams(rl2);

            LinearLayout.LayoutParams l2 = (LinearLayout.LayoutParams) mTitle.getLayoutParams();
            l2.setMargins(0, Util.dip2px(this, 39), 0, 0);
            mTitle.setLayoutParams(l2);
            mTitle.setTextColor(mTemplate.getTextColor());
            mTitle.setGravity(Gravity.CENTER);

            mLyHeadTitle.setBackgroundResource(R.color.white_pc_88);
            RelativeLayout.LayoutParams rLayout = (RelativeLayout.LayoutParams) mLyHeadTitle.getLayoutParams();
            rLayout.addRule(RelativeLayout.BELOW, 0);//RelativeLayout.BELOW所对控件的id，取消@id值只能在代码里设置
            mLyHeadTitle.setLayoutParams(rLayout);
            infoLine1.setBackgroundColor((mTemplate.getTextColor()));
            infoLine2.setBackgroundColor((mTemplate.getTextColor()));
            diaryLabel1.setTextColor(mTemplate.getTextColor());
            diaryLabel2.setTextColor(mTemplate.getTextColor());

        } else {

            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) mLyContent.getLayoutParams();
            ll.setMargins(0, 0, 0, Util.dip2px(NewLiveDiaryPreviewActivity.this, 14));
            LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            rl.setMargins(0, 0, 0, 0);
            recyclerView.setLayoutParams(rl);
            mLyContent.setLayoutParams(ll);

            mLyContent.setBackgroundResource(R.color.white);
            mSVContent.setBackgroundResource(R.color.white);
            // Reloads the cover because the themed branch replaced it with a transparent image;
            // same http/file rule as in setDiaryDetail.
            if (!TextUtils.isEmpty(mDetailBean.getCoverUrl())) {
                if (mDetailBean.getCoverUrl().startsWith("http"))
                    mImgHeadCover.setImageUrl(mDetailBean.getCoverUrl());
                else mImgHeadCover.setImageUrl("file://" + mDetailBean.getCoverUrl());
            }

            LinearLayout.LayoutParams l2 = (LinearLayout.LayoutParams) mTitle.getLayoutParams();
            l2.setMargins(0, Util.dip2px(this, 18), 0, 0);
            mTitle.setLayoutParams(l2);
            mTitle.setTextColor(getResources().getColor(R.color.color_text_black));
            mTitle.setGravity(Gravity.LEFT);

            RelativeLayout.LayoutParams rLayout = (RelativeLayout.LayoutParams) mLyHeadTitle.getLayoutParams();
            // Plain: the title block sits below the cover again, undoing the rule cleared in the
            // themed branch.
            rLayout.addRule(RelativeLayout.BELOW, R.id.img_head_show);
            mLyHeadTitle.setLayoutParams(rLayout);

            mLyHeadTitle.setBackgroundResource(R.color.white_pc_88);
            // Reuses whichever params the cover currently has, original or created by the themed
            // branch, and fixes the height at 202dp.
            ViewGroup.LayoutParams rll = mImgHeadCover.getLayoutParams();
            rll.height = Util.dip2px(NewLiveDiaryPreviewActivity.this, 202);
            mImgHeadCover.setLayoutParams(rll);
            infoLine1.setBackgroundResource(R.color.color_text_black);
            infoLine2.setBackgroundResource(R.color.color_text_black);
            diaryLabel1.setTextColor(getResources().getColor(R.color.color_text_black));
            diaryLabel2.setTextColor(getResources().getColor(R.color.color_text_black));
        }
    }

    private void checkAppBarStatus(int status) {
        // Only the expanded state changes the back icon; the folded state leaves it as it is.
        if (status == APPBARL_STATUS_FOLD) {

        } else if (status == APPBARL_STATUS_DEVELOP) {
            mImgBack.setImageResource(R.drawable.icon_back_while);

        }
    }

    /**
     * Only records a tracking event, and only when a diary is loaded.
     */
    public void toEditLiveDiary() {
        if (mDetailBean != null) {
            track.trackButton("mine_final_diary_edit");
        }
    }

    @Override
    public void setResponse(Object o) {
        if (o instanceof FollowResult || o instanceof VoteResult) {
            return;
        } else if (o instanceof CollectResult) {
            CollectResult result = (CollectResult) o;
            // A non-success reply leaves the toggled collect state in place without setting a
            // result.
            boolean isSuccess = result.status.equals("success");
            if (isSuccess) {
                canFreshView();
            }
        } else if (o instanceof CommentResponse) {
            CommentResponse commentResponse = (CommentResponse) o;
            // Only the bean is updated here; no comment view is redrawn in this method.
            mDetailBean.setCommentCount(commentResponse.getCount());
            mDetailBean.setCommentList(commentResponse.getCommentList());
        } else if (o instanceof AddShareCountResponse){
            AddShareCountResponse addShareCountResponse = (AddShareCountResponse) o;
            if(addShareCountResponse.isSuccess()) {
                // Re-fetches the detail so the share count comes from the server.
                mPresenter.getDiaryDetail(); // 更新分享数
            }
        } else if (o instanceof BaseResult) {
            BaseResult baser = (BaseResult) o;
            if (baser.isSuccess()) {
                // Other screens learn of the removal through the DEL event, then this screen
                // closes with RESULT_OK.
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

    }

    @Override
    public void onDeleteCommentSuccess(BaseResult baser) {
    }

    @Override
    public void onDeleteCommentFail() {
    }

    @Override
    public void showFailedToast() {
    }

    @Override
    public String getUserId_2() {
        return userId();
    }

    @NonNull
    @Override
    public String getPageId() {
        // Fixed page identifier returned to the parent.
        return "final_diary_detail";
    }

    @Override
    public void onCommentItemClick(Object sender, CommentResponse.CommentItem data) {
        // A tapped comment leads to a reply, or to login when nobody is signed in.
        commentOrReplay(data);
    }

    private CommentFragment commentFragment;

    /**
     * One fragment is created lazily and reused for later comments; its listener is set once here
     * and cleared in onDestroy. A null item means a new top-level comment titled with the diary
     * title, otherwise the reply carries the tapped item's target title.
     */
    private void showCommentFragment(CommentResponse.CommentItem currentCommentItem) {
        if (commentFragment == null) {
            commentFragment = new CommentFragment();
            commentFragment.setCommentFragmentListener(this);
        }

        commentFragment.setTargetObject(getTargetObject());
        commentFragment.setTargetId(mDetailBean.getId());
        if (currentCommentItem == null) {
            commentFragment.setTargetTitle(mDetailBean == null ? "" : mDetailBean.getTitle());
        } else {
            commentFragment.setTargetTitle(currentCommentItem.getTargetTitle());
        }

        commentFragment.setCurrentCommentItem(currentCommentItem);
        commentFragment.show(getSupportFragmentManager(), null);
    }

    /**
     * Login is judged by a non-empty user id. Tapping one's own comment opens a new top-level
     * comment instead of a reply to oneself.
     */
    public void commentOrReplay(CommentResponse.CommentItem currentCommentItem) {
        boolean isLogin = !TextUtils.isEmpty(userId());
        if (!isLogin) {
            navigateToLogin();
        } else {
            if (currentCommentItem != null && currentCommentItem.getSenderId().equals(userId())) {
                showCommentFragment(null);
                return;
            }
            showCommentFragment(currentCommentItem);
        }
    }

    private void navigateToLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        // Request code 1002 has no branch in onActivityResult, so its result goes to the parent.
        startActivityForResult(intent, 1002);
    }

    private String userId() {
        return MainApplication.getInstance().getUserId_2();
    }

    @Override
    public void onCommentFinish(boolean isSucceed) {
        // Only a successful post calls the gold-coin API and reloads the comments; a failed one
        // changes nothing.
        if (isSucceed) {
            RequestUtil.userGoldCoinsApi(MainApplication.getInstance().getUserId_2(), "XW00013", getString(R.string.post_comments));
            getComment();
        }
    }

    private void getComment() {
        mPresenter.getComment(mDetailBean, app.getLoginStatus());
    }

    @Override
    public void onClick(View view) {
        // With no bean loaded every click is ignored. Several buttons act differently when
        // mIsEditSelf is set: the right button deletes instead of sharing, the collect text opens
        // editing, and the register button shares only then. Unknown ids go to the parent's
        // onClick.
        if (mDetailBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.author_info:
                // Designer authors open the designer profile, which takes the user id parsed as an
                // integer; others open the user profile with avatar and nickname.
                if (mDetailBean.getUserIdentity() == 1) {
                    startActivity(InfoDesignActivity.getStartIntent(this, Integer.valueOf(mDetailBean.getUserId())));
                } else {
                    startActivity(InfoUserActivity.getStartIntent(this, mDetailBean.getUserId(), mDetailBean.getAvatar(), mDetailBean.getNickName()));
                }
                break;
            case R.id.ibtn_back:
                onBackPressed();
                break;
            case R.id.cb_comment:
                onLiveDiaryCommentClick(view);
                break;
            case R.id.ibtn_right:
                if (mIsEditSelf)
                    delDiary();
                else
                    share();
                break;
            case R.id.cb_zan:
                onLiveDiaryVoteClick(view);
                break;
            case R.id.cb_collect:
                onLiveDiaryCollectClick(view);
                break;
            case R.id.tv_collect:
                if (mIsEditSelf) {
                    toEditLiveDiary();
                } else {
                    onLiveDiaryCollectClick(view);
                }
                break;
            case R.id.ly_follow_status:
                if (!app.getLoginStatus()) {
                    navigateToLogin();
                    return;
                }
                // Follow toggles at once: the presenter gets the current state, the local flag
                // flips, and the result is set before any reply arrives; setResponse ignores the
                // FollowResult.
                boolean isFollow = mDetailBean.isHasAttention();
                mPresenter.attention(mDetailBean.getUserId(), isFollow);
                mDetailBean.setHasAttention(!isFollow);
                canFreshView();
                break;
            case R.id.show_register:
                if (mIsEditSelf) {
                    share();
                }
                break;
            case R.id.tv_allcomments:
                // Opens the full comment list without asking for a result, unlike the comment
                // button.
                startActivity(CommentActivity.getCommentIntent(getContext(), mDetailBean.getId(), "9", mDetailBean.getTitle()));
                overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
                break;

            default:
                super.onClick(view);
                break;
        }

    }

    /**
     * Deletion is offered only when a user is logged in and owns the diary; otherwise nothing
     * happens. Confirming sends the delete, and a successful plain BaseResult in setResponse then
     * finishes the screen.
     */
    public void delDiary() {
        if (mDetailBean != null && app.getLoginStatus() && app.getUserId_2().equals(mDetailBean.getUserId())) {
            DialogUtils.TwoButtonShowMessageDialog(getContext(), "确定要删除这篇日记吗？", "编辑不易，经过你的辛勤耕耘，这篇日记非常珍贵。",
                    "确定", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            mPresenter.deleteDiary(mDetailBean.getId());
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }, false);
        }
    }

    /**
     * Voting does not check login. The first click during the app's first three setups raises the
     * shared click count. The count moves at once and never below zero: liked with 5 votes becomes
     * unliked with 4 and sends voteCancel; unliked with 5 becomes liked with 6 and sends voteAdd.
     */
    public void onLiveDiaryVoteClick(View view) {
        int clickCount = MainApplication.getInstance().getClickCount();
        if (MainApplication.getInstance().getSetupCount() < 3 && clickCount == 0) {
            clickCount++;
            MainApplication.getInstance().setClickCount(clickCount);
        }
        boolean isLike = mDetailBean.isVote();
        int likes = mDetailBean.getVoteCount();
        if (isLike) {
            if (likes > 0) likes--;
            else likes = 0;
            mPresenter.voteCancel(ENTITY_TYPE, mDetailBean.getId());
        } else {
            likes++;
            mPresenter.voteAdd(ENTITY_TYPE, mDetailBean.getId());
        }
        isLike = !isLike;
        mDetailBean.setVote(isLike);
        mDetailBean.setVoteCount(likes);
        String countLikes = likes > 99 ? "99+" : String.valueOf(likes);
        if (countLikes.equals("0")) {
            countLikes = "";
        }

        canFreshView();
    }

    /**
     * Opens the comment screen for a result under DIARY_COMMENT, the same as
     * onLiveDiaryCommentClick.
     */
    public void gotoComment(){
        startActivityForResult(CommentActivity.getCommentIntent(getContext(), mDetailBean.getId(), "9", mDetailBean.getTitle()), DIARY_COMMENT);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
    }

    public void onLiveDiaryCommentClick(View view) {
        startActivityForResult(CommentActivity.getCommentIntent(getContext(), mDetailBean.getId(), "9", mDetailBean.getTitle()), DIARY_COMMENT);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
    }


    public void onLiveDiaryCollectClick(View view) {
        // The tip runs only while the shared click count is 0 and the setup count is below 3, and
        // raises the count to 1, so it shows once. It comes before the login check, so a
        // logged-out user still sees it.
        int clickCount = MainApplication.getInstance().getClickCount();
        if (MainApplication.getInstance().getSetupCount() < 3 && clickCount == 0) {
            clickCount++;
            MainApplication.getInstance().setClickCount(clickCount);
            Tips.showTips(view.getContext(), getString(R.string.share_showhome_tip), view);
        }
        if (!app.getLoginStatus()) {
            navigateToLogin();
            return;
        }
        // The count moves at once with a floor of 0, like voting; the screen result is set only
        // when setResponse later sees a successful CollectResult.
        boolean isCollect = mDetailBean.isCollect();
        int favCount = mDetailBean.getCollectCount();
        if (isCollect) {
            if (favCount > 0) favCount--;
            else favCount = 0;
            mPresenter.unCollectDiary(mDetailBean.getId());
        } else {
            favCount++;
            mPresenter.collectDiary(mDetailBean.getId());
        }
        mIsCollect=isCollect = !isCollect;
        mDetailBean.setCollect(isCollect);
        String countFav = favCount > 99 ? "99+" : String.valueOf(favCount);
        if (countFav.equals("0")) {
            if (mIsEditSelf) {
            } else {
            }
        }

        mDetailBean.setCollectCount(favCount);
        // Re-applies the header state after the toggle.
        checkAppBarStatus(appbar_status);
    }

    private void share() {
        // The slogan overrides the title-based description that getShareModel sets. The share is
        // counted only when onEvent later gets a ShareItemClickEvent naming this class.
        if (mDetailBean != null) {
            ShareModel shareModel = getShareModel();
            shareModel.description = "装得漂亮靠本钱，写得漂亮靠本事。";
            shareModel.imagePath = mDetailBean.getCoverUrl();
            Intent intent = ShareActivity.getStartIntent(NewLiveDiaryPreviewActivity.this, shareModel, String.format(getString(R.string.check_in_diary_share_title), mDetailBean.getTitle()) + shareModel.shareUrl);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Returns null with no bean; otherwise reuses one cached model and rewrites its fields on each
     * call. userId is overwritten only when the app has a non-empty user id, so an earlier value
     * stays otherwise.
     */
    private ShareModel getShareModel() {
        if (mDetailBean == null) return null;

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
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // Listener and presenter view are cleared so neither calls back into the destroyed
        // activity.
        if (commentFragment != null) {
            commentFragment.setCommentFragmentListener(null);
        }
        if (mPresenter != null) {
            mPresenter.setView(null);
        }

    }


    /**
     * Adapter for template choices that keeps one selected item view.
     */
    public static class TemplateAdapter extends BaseQuickAdapter<TemplateBean, BaseViewHolder> {
        private View selectView = null;

        public TemplateAdapter(int layoutResId, List<TemplateBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, TemplateBean templateBean) {

            ((JiaSimpleDraweeView) baseViewHolder.getView(R.id.drawee_view)).setImageUrl(
                    Uri.parse("res://" + "/" + templateBean.getThumbnail()).toString(), 300, 300);
            baseViewHolder.setText(R.id.text_view, templateBean.getNameCn());

            // Before any selection exists, the first bound item with id 0 becomes selected.
            if (selectView == null && templateBean.getId() == 0) {
                selectView = baseViewHolder.convertView;
                selectView.setSelected(true);
            }

        }

        /**
         * Moves the selection only when one exists and differs; with no current selection the call
         * does nothing, and tapping the selected view again changes nothing.
         */
        public void setSelectView(View view) {
            if (selectView != null && selectView != view) {
                selectView.setSelected(false);
                view.setSelected(true);
                selectView = view;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An edit result re-fetches the whole detail and a comment result re-fetches comments and
        // sets this screen's result; anything else, including canceled results, goes to the
        // parent.
        if (resultCode == RESULT_OK && requestCode == DIARY_EDIT_REQ_CODE) {
            mPresenter.getDiaryDetail();
        } else if (resultCode == RESULT_OK && requestCode == DIARY_COMMENT) {

            mPresenter.getComment(mDetailBean, app.getLoginStatus());
            canFreshView();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public int getLayoutId() {
        // Layout for this screen, handed to the parent.
        return R.layout.activity_live_diary_preview_new;
    }
}
