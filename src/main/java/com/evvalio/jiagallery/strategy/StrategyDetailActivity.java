/*
 * Shows one strategy article, loaded by id from the launching intent, and lets the reader vote,
 * collect, comment, share and book a design from it. onCreate hides the content, creates
 * StrategyDetailPresenter and asks it for the detail; the presenter calls back through the view
 * interface, chiefly setStrategy, which stores strategyDetail, inflates the bottom bar and reveals
 * the page. Most handlers read strategyDetail and the bottom-bar check boxes, so they depend on
 * setStrategy having run first. An app bar offset listener switches header icons between a light,
 * expanded look and a dark, collapsed look. Share events from EventBus and finished comments
 * trigger coin requests through RequestUtil.
 */
package com.evvalio.jiagallery.strategy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.base.Userinfo;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.strategy.StrategyDetail;
import com.selsavex.android.domain.strategy.IStrategyDetailPresenter;
import com.selsavex.android.domain.strategy.StrategyDetailPresenter;
import com.selsavex.android.helper.BaseViewHolder;
import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.share.obj.ShareModel;
import com.selsavex.tjj.Attachment;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.comment.CommentActivity;
import com.evvalio.jiagallery.comment.CommentFragment;
import com.evvalio.jiagallery.diary.DiaryBrowDialogFragment;
import com.evvalio.jiagallery.diary.LiveDiaryGetCaseFragment;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.login2.LoginStatus;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.quote.QuoteActivity;
import com.evvalio.jiagallery.reservation.NewDesignReservationActivity2;
import com.evvalio.jiagallery.reservation.ReservationFillInActivity;
import com.evvalio.jiagallery.share.ShareActivity;
import com.evvalio.jiagallery.share.events.ShareEvent;
import com.evvalio.jiagallery.utils.StatusBarUtils;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ProgressDialog;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jiagallery.widget.view.UserInfoBarView;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the presenter's view, as the listener told when a comment fragment finishes, and as
 * the click handler for the bottom bar's vote, comment and action buttons.
 */
public class StrategyDetailActivity extends BaseActivity implements IStrategyDetailPresenter.IStrategyDetailView, CommentFragment.CommentFragmentListener, View.OnClickListener {
    /**
     * Compared with strategyDetail.getType() in setStrategy; TOPIC_TYPE gives the list a white
     * background.
     */
    public static final int TOPIC_TYPE = 1;
    public static final int ARTICLE_TYPE = 2;
    /**
     * Page size handed to the presenter through getRefreshPageSize, so comment refreshes ask for
     * two items.
     */
    public static final int SHOW_COMMENT_COUNT = 2;
    /**
     * Entity type passed with the strategy id to the vote calls and to DiaryBrowDialogFragment.
     */
    private static final String ENTITY_TYPE = "4";
    private static final int REQUSTCODE_LOGIN = 100;
    /**
     * The only request code acted on in onActivityResult; a RESULT_OK return reloads the comments.
     */
    private static final int REQ_CODE_COMMENT = 101;
    static final String INTENT_STRATEGY_ID = "strategy_id";
    /**
     * Null until the presenter delivers a detail to setStrategy; read by most handlers below.
     */
    StrategyDetail strategyDetail;
    RecyclerView recyclerView;
    StrategyDetailAdapter adapter;
    StrategyDetailPresenter presenter;
    private ProgressDialog progressDialog;
    View contentView;
    ImageButton backBtn;
    private SimpleDraweeView mImgHeard1;
    private TextView tvTitle;
    private TextView mUserName;
    private ImageView designerFlag;
    ImageView shareBtn;
    ImageView collectBtn;
    TextView mTvCollectCount;
    private View tranBar; //模仿沉浸式状态栏效果
    JiaSimpleDraweeView coverImage;
    private UserInfoBarView barView;
    private AppBarLayout mAppBarLayout;
    private CommentFragment commentFragment;
    Drawable drawableCommentGreen;
    CheckBox mCBCollect;
    private BaseViewHolder mHolder;
    /**
     * Both are created in setStrategy from the inflated ViewStub, so they are null before the
     * detail arrives.
     */
    CheckBox mCBCommentCount, mCBVoteCount;
    /**
     * Stays ARTICLE_TYPE until setStrategy copies the server's type, so strategyType() reports the
     * default before loading.
     */
    private int strategyType = ARTICLE_TYPE;
    private ShareModel shareModel;
    private int shareClickId;
    /**
     * Zero means the id has not been resolved yet; strategyId() fills it lazily.
     */
    private int mStrategyId;
    private final int APPBARL_STATUS_FOLD = 0;
    private final int APPBARL_STATUS_DEVELOP = 1;
    /**
     * Starts at 0, the folded value, until the first offset callback sets it.
     */
    private int appbar_status = 0;

    /**
     * Tries the int extra first, then parses a string extra named "data"; for example data "123"
     * gives 123. When both are absent the field stays 0 and the extras are read again on the next
     * call. Integer.valueOf throws NumberFormatException on a non-numeric string.
     */
    @Override
    public int strategyId() {
        if (mStrategyId == 0) {
            mStrategyId = getIntent().getIntExtra(INTENT_STRATEGY_ID, 0);
        }
        if (mStrategyId == 0) {
            final String data = getIntent().getStringExtra("data");
            mStrategyId = TextUtils.isEmpty(data) ? 0 : Integer.valueOf(data).intValue();
        }
        return mStrategyId;
    }

    @Override
    public int strategyType() {
        return strategyType;
    }

    /**
     * An empty result is treated as logged out by commentOrReplay and collectListener, which then
     * open the login screen.
     */
    @Override
    public String userId() {
        return MainApplication.getInstance().getUserId_2();

    }

    @Override
    public String device() {
        return Util.getDeviceId(this);
    }

    /**
     * Sets only the int extra, so strategyId() resolves through its first branch.
     */
    public static Intent getStartIntent(final Context context, final int strategyId) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_STRATEGY_ID, strategyId);
        intent.setClass(context, StrategyDetailActivity.class);

        return intent;
    }

    /**
     * Reuses one fragment instance and refreshes its target from the current detail each time;
     * with no detail loaded, the target fields are empty strings. A null comment starts a new
     * top-level comment instead of a reply.
     */
    private void showCommentFragment(CommentResponse.CommentItem comment) {
        if (commentFragment == null) {
            commentFragment = new CommentFragment();
            commentFragment.setCommentFragmentListener(this);
        }
        commentFragment.setTargetId(strategyDetail == null ? "" : strategyDetail.getId());
        commentFragment.setTargetObject(strategyDetail == null ? "" : String.valueOf(strategyDetail.getType()));
        commentFragment.setTargetTitle(strategyDetail == null ? "" : strategyDetail.getTitle());
        commentFragment.setCurrentCommentItem(comment);
        commentFragment.show(getSupportFragmentManager(), null);
    }


    /**
     * A missing user id opens login; a failed LoginStatus check returns without feedback. Replying
     * to one's own comment is turned into a new top-level comment by passing null.
     */
    public void commentOrReplay(CommentResponse.CommentItem comment) {
        if (TextUtils.isEmpty(userId())) {
            navigateToLogin();
            return;
        } else {
            if (!LoginStatus.loginStatus(this.getContext())) {
                return;
            }
            if (comment != null && comment.getSenderId().equals(userId())) {
                showCommentFragment(null);
            } else {
                showCommentFragment(comment);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated hidden and kept in contentView so setStrategy can reveal it once data arrives;
        // getStrategyFailure leaves it hidden.
        contentView = LayoutInflater.from(this).inflate(R.layout.layout_strategy_detail, null);
        contentView.setVisibility(View.GONE);
        mHolder = new BaseViewHolder(contentView);
        // Registered here and unregistered in onDestroy, so onEvent only receives ShareEvents
        // while the activity exists.
        EventBus.getDefault().register(this);
        setContentView(contentView);
        drawableCommentGreen = new TypefaceDrawable(new TypefaceIcon(getResources().getColorStateList(R.color.icon_7cb342), "\ue63a", getResources().getDimension(R.dimen.text_size_24)));

        tvTitle = (TextView) findViewById(R.id.title);
        backBtn = (ImageButton) findViewById(R.id.ibtn_back);
        backBtn.setOnClickListener(backListener);
        mImgHeard1 = (SimpleDraweeView) findViewById(R.id.img_heard1);
        mUserName = (TextView) findViewById(R.id.tv_user_name);
        designerFlag = (ImageView) findViewById(R.id.row_flag_top);
        shareBtn = (ImageView) findViewById(R.id.ibtn_right);
        shareBtn.setOnClickListener(shareListener);
        collectBtn = (ImageView) findViewById(R.id.tv_collect);
        mTvCollectCount = (TextView) getView(R.id.collect_count);
        collectBtn.setOnClickListener(collectListener);
        recyclerView = (RecyclerView) findViewById(R.id.strategy_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(false);
        // Five pixels of top padding with clipping off lets items scroll through the padded area.
        recyclerView.setPadding(0, 5, 0, 0);
        recyclerView.setClipToPadding(false);
        adapter = new StrategyDetailAdapter(this);
        recyclerView.setAdapter(adapter);
        presenter = new StrategyDetailPresenter();
        presenter.setView(this);
        // The request starts before the dialog is shown; setStrategy and getStrategyFailure are
        // the callbacks that dismiss it.
        presenter.getStrategyDetail();
        progressDialog = new ProgressDialog(this);
        progressDialog.show();

        tranBar = findViewById(R.id.tranbar);
        // On API 23 and above the status bar is hidden and tranBar is shown to fill its space;
        // below that the placeholder is removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBarHid(this);
            tranBar.setVisibility(View.VISIBLE);//android 6.0以上支持沉浸式状态栏 则显示该view
        } else {
            tranBar.setVisibility(View.GONE);
        }
        coverImage = findViewById(R.id.cover_image);
        barView = findViewById(R.id.user_bar);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        // Offset 0 means fully expanded and maps to DEVELOP; an offset whose magnitude reaches the
        // total scroll range means fully collapsed and maps to FOLD. In between, for example
        // offset -150 with a range of 300, the previous status is kept, but checkAppBarStatus
        // still reapplies it on every callback.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (i == 0) {
                    appbar_status = APPBARL_STATUS_DEVELOP;
                } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                    appbar_status = APPBARL_STATUS_FOLD;
                }
                checkAppBarStatus(appbar_status);
            }
        });
    }

    /**
     * Folded uses dark icons and shows the author avatar and name in the toolbar, with the
     * designer flag only when the detail has a designer; expanded uses white icons and hides all
     * three. The bottom-bar collect box gets the dark drawable in both states. Reads
     * strategyDetail and mCBCollect, both set in setStrategy.
     */
    private void checkAppBarStatus(int status) {
        switch (status) {
            case APPBARL_STATUS_FOLD:
                backBtn.setImageResource(R.drawable.icon_back_black);
                shareBtn.setImageResource(R.drawable.icon_share_black);
                if (isCollected()) {
                    collectBtn.setImageResource(R.drawable.icon_collected_black);
                    mCBCollect.setButtonDrawable(R.drawable.icon_collected_black);
                } else {
                    collectBtn.setImageResource(R.drawable.icon_collect_black);
                    mCBCollect.setButtonDrawable(R.drawable.icon_collect_black);
                }
                mTvCollectCount.setTextColor(getResources().getColor(R.color.color_333333));
                mImgHeard1.setVisibility(View.VISIBLE);
                mUserName.setVisibility(View.VISIBLE);
                if (strategyDetail.getDesigner() !=null)
                designerFlag.setVisibility(View.VISIBLE);
                else
                designerFlag.setVisibility(View.GONE);
                break;
            case APPBARL_STATUS_DEVELOP:
                backBtn.setImageResource(R.drawable.icon_back_while);
                shareBtn.setImageResource(R.drawable.icon_share_while);
                if (isCollected()) {
                    collectBtn.setImageResource(R.drawable.icon_collected_white);
                    mCBCollect.setButtonDrawable(R.drawable.icon_collected_black);
                } else {
                    collectBtn.setImageResource(R.drawable.icon_collect_while);
                    mCBCollect.setButtonDrawable(R.drawable.icon_collect_black);
                }
                mTvCollectCount.setTextColor(getResources().getColor(R.color.white));
                mImgHeard1.setVisibility(View.GONE);
                mUserName.setVisibility(View.GONE);
                designerFlag.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Reads straight from strategyDetail, so it needs a loaded detail.
     */
    @Override
    public boolean isCollected() {
        return strategyDetail.isCollect();
    }

    @Override
    public void setStrategy(StrategyDetail strategyDetail) {
        initHeaderView(strategyDetail);
        strategyType = strategyDetail.getType();
        if (strategyType == TOPIC_TYPE) {
            recyclerView.setBackgroundResource(R.color.white);
        }
        // The action code and strategy id are sent with an empty description; RequestUtil defines
        // the request.
        RequestUtil.userGoldCoinsApi(userId(), "XW00008",
                String.valueOf(strategyDetail.getId()), "");
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (contentView.getVisibility() != View.VISIBLE) {
            contentView.setVisibility(View.VISIBLE);
        }
        this.strategyDetail = strategyDetail;
        String title;
        if (strategyDetail != null) {
            title = strategyDetail.getTitle();

            if (!TextUtils.isEmpty(title))
                tvTitle.setText(title);

            final ViewStub viewStub = (ViewStub) findViewById(R.id.view_stub);
            viewStub.setLayoutResource(R.layout.layout_free_quote_btn);
            View btnView = viewStub.inflate();
            TextView bottomButton = (TextView) btnView.findViewById(R.id.bottom_button);
            bottomButton.setOnClickListener(this);
            mCBVoteCount = (CheckBox) btnView.findViewById(R.id.cb_zan);
            mCBVoteCount.setOnClickListener(this);
            mCBCommentCount = (CheckBox) btnView.findViewById(R.id.cb_comment);
            mCBCommentCount.setOnClickListener(this);
            mCBCollect = (CheckBox) btnView.findViewById(R.id.cb_collect);
            mCBCollect.setOnClickListener(collectListener);


            // Counts become labels by one rule, also used for votes, comments and in setCollected:
            // above 99 shows "99+", zero shows a word label, anything else shows the number. For
            // example 150 gives "99+" and 42 gives "42".
            int size = strategyDetail.getCollectCount();
            if (size > 99) {
                title = "99+";
            } else {
                title = String.valueOf(size);
            }

            if (title.equals("0")) {
                title = "收藏";
            }
            mTvCollectCount.setText(title);
            mCBCollect.setText(title);
            // The header icon colour follows the current app bar state so it matches what
            // checkAppBarStatus would set.
            if (appbar_status == APPBARL_STATUS_DEVELOP) {
                if (isCollected()) {
                    collectBtn.setImageResource(R.drawable.icon_collected_white);
                } else {
                    collectBtn.setImageResource(R.drawable.icon_collect_while);
                }
            } else {
                if (isCollected()) {
                    collectBtn.setImageResource(R.drawable.icon_collected_black);
                } else {
                    collectBtn.setImageResource(R.drawable.icon_collect_black);
                }
            }

            if (isCollected()) {
                mCBCollect.setButtonDrawable(R.drawable.icon_collected_black);
            } else {
                mCBCollect.setButtonDrawable(R.drawable.icon_collect_black);
            }


            size = strategyDetail.getVoteCount();
            if (size > 99) {
                title = "99+";
            } else {
                title = String.valueOf(size);
            }

            if (title.equals("0")) {
                title = "点赞";
            }
            mCBVoteCount.setText(title);
            mCBVoteCount.setChecked(strategyDetail.isVote());

            size = strategyDetail.getCommentCount();
            if (size > 99) {
                title = "99+";
            } else {
                title = String.valueOf(size);
            }

            if (title.equals("0")) {
                title = "评论";
            }
            mCBCommentCount.setText(title);
            // The label matches onClick: with a designer the button books that designer, otherwise
            // it opens the case request fragment.
            if (strategyDetail.getDesigner() != null) {
                bottomButton.setText("预约TA");
            } else {
                bottomButton.setText("免费预约设计");
            }
        }
        // The adapter gets the detail for its list; the editor badge is shown only when
        // getEditorRecommend() equals 1.
        adapter.setStrategyDetail(strategyDetail);
        collectBtn.setSelected(strategyDetail.isCollect());
        View editorRecommend = findViewById(R.id.icon_editor_recommend);
        editorRecommend.setVisibility(strategyDetail.getEditorRecommend() == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCollected(boolean isCollected, int count) {
        if (count >= 0) {
            strategyDetail.setCollectCount(count);
        } else {
            strategyDetail.setCollectCount(strategyDetail.getCollectCount() - 1);
        }
        strategyDetail.setCollect(isCollected);
        if (appbar_status == APPBARL_STATUS_DEVELOP) {
            if (isCollected()) {
                collectBtn.setImageResource(R.drawable.icon_collected_white);
            } else {
                collectBtn.setImageResource(R.drawable.icon_collect_while);
            }
        } else {
            if (isCollected()) {
                collectBtn.setImageResource(R.drawable.icon_collected_black);
                mCBCollect.setButtonDrawable(R.drawable.icon_collected_black);
            } else {
                collectBtn.setImageResource(R.drawable.icon_collect_black);
                mCBCollect.setButtonDrawable(R.drawable.icon_collect_black);
            }
        }


        if (isCollected()) {
            mCBCollect.setButtonDrawable(R.drawable.icon_collected_black);
        } else {
            mCBCollect.setButtonDrawable(R.drawable.icon_collect_black);
        }


        // Formats the new collect count into both collect labels by the same 99+ and zero-label
        // rule as setStrategy.
        String title;
        int size = strategyDetail.getCollectCount();
        if (size > 99) {
            title = "99+";
        } else {
            title = String.valueOf(size);
        }

        if (title.equals("0")) {
            title = "收藏";
        }
        mCBCollect.setText(title);
        mTvCollectCount.setText(title);
    }

    @Override
    public void addUserCoins() {
        RequestUtil.userGoldCoinsApi(userId(), strategyDetail.isHasProduct() ?
                        "XW00017" : "XW00016",
                String.valueOf(strategyDetail.getId()), getString(R.string.collect_strategy));
    }

    @Override
    public void onDeleteCommentFail() {
        ToastUtil.showToast(this, "评论删除失败");
    }

    @Override
    public void onDeleteCommentSuccess(BaseResult result) {
        if ("success".equals(result.status)) {
            ToastUtil.showToast(this, "评论删除成功");
            presenter.getComment();
        } else {
            onDeleteCommentFail();
        }
    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public void showToast(String msg) {
        PromptToast promptToast = new PromptToast(this);
        promptToast.setText(msg);
    }

    @Override
    public void getStrategyFailure() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public String getAppVersion() {
        return Util.getVersionName(this);
    }

    @Override
    public int getRefreshPageSize() {
        return SHOW_COMMENT_COUNT;
    }

    /**
     * The presenter's comment calls use this id and the type string from getTargetObject, both
     * read from the loaded detail.
     */
    @Override
    public String getTargetId() {
        return strategyDetail.getId();
    }

    @Override
    public String getTargetObject() {
        return String.valueOf(strategyDetail.getType());
    }

    /**
     * Follows the application's login state.
     */
    @Override
    public boolean getIsSpecialQuery() {
        return MainApplication.getInstance().getLoginStatus();
    }

    @Override
    public void getCommentSuccess(CommentResponse data) {
        String title;
        int count = data.getCount();
        if (count > 99) {
            title = "99+";
        } else {
            title = String.valueOf(count);
        }
        if (title.equals("0")) {
            title = "评论";
        }

        mCBCommentCount.setText(title);
        adapter.setComments(data.getCommentList(), count);
    }

    @Override
    public void getCommentFailure() {

    }

    @NonNull
    @Override
    public String getPageId() {
        // Fixed page identifier returned to BaseActivity.
        return "page_article_detail";
    }

    @Override
    public String getName() {
        return getString(R.string.learn_decoration_page);
    }

    @Override
    protected String getObjectId() {
        // Uses strategyId() instead of the detail, so it gives a value before the detail loads.
        return String.valueOf(strategyId());
    }

    @Override
    protected Attachment setObjectInfo(Attachment track) {
        // Extends the attachment built by the superclass with this page's action description.
        track = super.setObjectInfo(track);
        track.putAction(getString(R.string.article_detail_page_action_description));
        return track;
    }

    /**
     * One ShareModel is kept and its fields are overwritten on each call. The URL joins a host, a
     * path prefix and the id; id "57" gives the host followed by "/gl/detail-57". A missing or
     * empty subtitle becomes an empty description.
     */
    private ShareModel getShareModel() {
        if (shareModel == null) {
            shareModel = new ShareModel();
        }
        shareModel.title = strategyDetail.getTitle();
        shareModel.shareUrl = String.format("%s%s%s", "http://share.example", "/gl/detail-", strategyDetail.getId());
        if (!TextUtils.isEmpty(strategyDetail.getSubTitle())) {
            shareModel.description = strategyDetail.getSubTitle();
        } else {
            shareModel.description = "";
        }
        shareModel.applogoId = R.drawable.ic_share_logo;
        return shareModel;
    }

    /**
     * 跳转到登录页面
     */
    void navigateToLogin() {
        // Started for result with REQUSTCODE_LOGIN; onActivityResult takes no action for that
        // code.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, REQUSTCODE_LOGIN);
    }

    /**
     * 分享成功，添加金币接口
     **/
    @Subscribe
    public void onEvent(ShareEvent shareEvent) {
        // Compares the strings by value, so this matches whenever the names are equal.
        if (this.getClass().getName().equals(shareEvent.getShareActivityName())) {
            // The action code depends on whether the detail has a product, as in addUserCoins,
            // with a sharing description.
            RequestUtil.userGoldCoinsApi(userId(), strategyDetail.isHasProduct() ? "XW00018" : "XW00009",
                    String.valueOf(strategyDetail.getId()), getString(R.string.share_strategy));
        }
    }

    /**
     * Id and type are sent as strings; returning with RESULT_OK and REQ_CODE_COMMENT makes
     * onActivityResult reload the comments.
     */
    public void goToComment() {
        Intent intent = new Intent(this, CommentActivity.class);
        intent.putExtra("title", strategyDetail.getTitle());
        intent.putExtra("targetId", String.valueOf(strategyDetail.getId()));
        intent.putExtra("targetObject", String.valueOf(strategyDetail.getType()));
        startActivityForResult(intent, REQ_CODE_COMMENT);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
    }

    /**
     * With a designer, records a tracking event and builds a designer booking intent; an open
     * Alipay flag of 1 adds the extra flag, and a registered designer adds a title, in both
     * branches. Without a designer, the fill-in page gets source type 205 with key "article" for
     * product articles, otherwise 202 with "strategy".
     */
    public void goToReservation() {
        Intent toFillInPage;
        final Designer designer = strategyDetail.getDesigner();
        if (designer != null) {
            track.trackButton("article_detail_require_click", new Attachment().putObjectId(app.getUserId_2()));
            if (strategyDetail.getDesigner().getOpenAlipay() == 1) {
                toFillInPage = NewDesignReservationActivity2.getStartIntentFromStrategy(this, strategyDetail.getDesigner().getUserId(), String.valueOf(strategyId()));
                toFillInPage.putExtra("extra_open_alipay", true);
                if (strategyDetail.getDesigner().isRegisterDesigner()) {
                    toFillInPage.putExtra("extra_title", getString(R.string.ask_for_design));
                }
            } else {
                toFillInPage = NewDesignReservationActivity2.getStartIntentFromStrategy(this, strategyDetail.getDesigner().getUserId(), String.valueOf(strategyId()));
                if (strategyDetail.getDesigner().isRegisterDesigner()) {
                    toFillInPage.putExtra("extra_title", getString(R.string.ask_for_design));
                }
            }
            toFillInPage.putExtra("source_key", "article");
            // Fixed source type for designer bookings, unlike the product-dependent types in the
            // other branch.
            toFillInPage.putExtra("source_from_type", 304);
        } else {
            toFillInPage = ReservationFillInActivity.getStartIntentFromStrategy(this, String.valueOf(strategyId()));
            toFillInPage.putExtra("source_from_type",
                    strategyDetail.isProductArticle() ? 205 : 202);
            toFillInPage.putExtra("source_key", strategyDetail.isProductArticle() ? "article" : "strategy");
        }

        startActivity(toFillInPage);
    }

    /**
     * The page URL ends with parameters built from type 4 and the strategy id. A negative request
     * code makes startActivityForResult behave like startActivity, so no result comes back.
     */
    public void goToFreeDesign() {
        Intent intent = new Intent();
        intent.putExtra("url", "http://wap.example/v1.2.4/h5/reservation/new" + Util.getFreeDesignNFreeQuoteH5Params(4, strategyId() + ""));
        intent.setClass(this, HybridActivity.class);
        startActivityForResult(intent, -1);
    }

    public void goToFreeQuote() {
        // Opens a dialog for this entity type and id through a fresh fragment transaction, then
        // records a button event.
        DiaryBrowDialogFragment.newInstance(ENTITY_TYPE, strategyId() + "")
                .show(getSupportFragmentManager().beginTransaction(), "strategy");

        MainApplication.getTracker().trackButton("strategy_detail_quote");
    }

    /**
     * Source type 28 is sent for product articles and 14 for others, with the strategy id as
     * source entity.
     */
    public void goToQuote() {
        Intent intent = QuoteActivity.getStartIntent(this);
        intent.putExtra("source_entity_id", strategyId() + "");
        intent.putExtra("source_from_type", strategyDetail.isProductArticle() ?
                28 : 14);
        intent.putExtra("source_key", "article");
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQ_CODE_COMMENT) {
                getComment();
            }
        }
    }

    public void getComment() {
        presenter.getComment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
        EventBus.getDefault().unregister(this);
        if (shareBtn != null) {
            shareBtn.setOnClickListener(null);
        }
        if (backBtn != null) {
            backBtn.setOnClickListener(null);
        }
        if (collectBtn != null) {
            collectBtn.setOnClickListener(null);
        }
    }

    @Override
    public void onCommentFinish(boolean isSuccessed) {
        if (isSuccessed) {
            RequestUtil.userGoldCoinsApi(MainApplication.getInstance().getUserId_2(), "XW00013",
                    getString(R.string.post_comments));
            getComment();
        }
    }

    private final View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    /**
     * 未登录时点击跳转至登录页面
     */
    private final View.OnClickListener collectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The LoginStatus check runs before the user id check, so a failing status returns
            // without opening login. Otherwise an empty id opens login and a logged-in user has
            // the presenter toggle the collection.
            if (!LoginStatus.loginStatus(getContext()))
                return;
            if (TextUtils.isEmpty(userId())) {
                navigateToLogin();
                return;
            } else {
                presenter.collectStrategy();
            }
        }
    };

    private final View.OnClickListener shareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Keeps the tapped view's id, then fills the cached share model before starting
            // ShareActivity with a fade.
            shareClickId = v.getId();
            ShareModel shareModel = getShareModel();
            // getImage() may be null, as initHeaderView allows, and then no image path is set.
            shareModel.imagePath = strategyDetail.getImage() == null ? null : strategyDetail.getImage().getUrl();
            Intent i = ShareActivity.getStartIntent(StrategyDetailActivity.this, shareModel);
            startActivity(i);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    };

    /**
     * Updates the local state before the presenter call finishes: a cancel lowers the count
     * without going below 0, an add raises it, and the checked state flips. For example a voted
     * article with 1 vote becomes unvoted with 0, whose label is the word label.
     */
    private void clickZan() {
        boolean preStatus = strategyDetail.isVote();
        int voteCount = strategyDetail.getVoteCount();
        if (preStatus) {
            if (voteCount > 0) {
                --voteCount;
            } else {
                voteCount = 0;
            }
            presenter.voteCancel(ENTITY_TYPE, strategyDetail.getId());
        } else {
            ++voteCount;
            presenter.voteAdd(ENTITY_TYPE, strategyDetail.getId());
        }
        preStatus = !preStatus;
        strategyDetail.setVote(preStatus);
        strategyDetail.setVoteCount(voteCount);
        // The raw number set here is replaced a few lines below by the formatted label.
        mCBVoteCount.setText(voteCount + "");
        mCBVoteCount.setChecked(preStatus);

        String title;
        int count = voteCount;
        if (count > 99) {
            title = "99+";
        } else {
            title = String.valueOf(count);
        }
        if (title.equals("0")) {
            title = "点赞";
        }

        mCBVoteCount.setText(title);

    }

    /**
     * Opens comments with the detail's id, type and title; the result returns under
     * REQ_CODE_COMMENT like goToComment.
     */
    public void commentClick() {
        startActivityForResult(CommentActivity.getCommentIntent(getContext(), strategyDetail.getId(), String.valueOf(strategyDetail.getType()), strategyDetail.getTitle()), REQ_CODE_COMMENT);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);

    }

    @Override
    public void onClick(View v) {
        // Only the vote box, comment box and bottom button are dispatched here; the collect box
        // uses collectListener.
        switch (v.getId()) {
            case R.id.cb_zan:
                clickZan();
                break;
            case R.id.cb_comment:
                commentClick();
                break;
            /**
             * 如果有设计师 跳转预约页面 否 申请免费设计
             */
            case R.id.bottom_button:
                // With a designer the booking flow opens; otherwise a case request fragment is
                // shown with a source code and the strategy id.
                if (strategyDetail != null && strategyDetail.getDesigner() != null) {
                    goToReservation();
                } else {
                    LiveDiaryGetCaseFragment.newInstance("202",
                            "entity_id", strategyDetail.getId()).show(getSupportFragmentManager().beginTransaction(), "getCase");
                }
                break;
        }
    }

    /**
     * The cover image is set only when the picture and its URL are present. A showTitle of 0 hides
     * the title, as does an empty title. When getUserIdentity() is 1 the author fields come from
     * the designer and getDesigner() must be non-null; otherwise the user photo and name are used
     * and designerId stays null.
     */
    private void initHeaderView(StrategyDetail detail) {
        if (detail != null) {
            Picture heroImgPicture = detail.getImage();
            if (heroImgPicture != null && !TextUtils.isEmpty(heroImgPicture.getUrl())) {
                coverImage.setImageUrl(heroImgPicture.getUrl());
            }

            if (detail.getShowTitle() == 0) {
                tvTitle.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(detail.getTitle())) {
                    tvTitle.setText(detail.getTitle());
                    tvTitle.setVisibility(View.VISIBLE);
                } else {
                    tvTitle.setVisibility(View.GONE);
                }
            }
            String designerId = null;
            String name = "";
            String headImage = "";
            boolean isDesigner = false;
            boolean isFollowed = false;
            if (detail.getUserIdentity() == 1) {
                designerId = detail.getDesigner().getUserId();
                headImage = detail.getDesigner().getPhoto();
                name = detail.getDesigner().getAccountName();
                isFollowed = detail.getDesigner().isFollowed();
                isDesigner = true;
            } else {
                headImage = detail.getUserPhoto();
                name = detail.getUserName();
            }
            mImgHeard1.setImageURI(headImage);
            mUserName.setText(name);
            barView.initView(new Userinfo(designerId, name, headImage, isDesigner, isFollowed ? 1 : 0));
            // Hides the user bar when there is no designer id, which is the case for every
            // non-designer author.
            if (TextUtils.isEmpty(designerId)) {
                barView.setVisibility(View.GONE);
            }
        }


    }
}
