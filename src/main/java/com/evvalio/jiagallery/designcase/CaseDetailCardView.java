/*
 * Shows one design case as a page card: it holds the case id given by setParams, takes the case
 * from the hosting SnapableActivity's cache or asks DesignCaseDetailPresenter to load it, and
 * renders it through a DesignCaseAdapter list, a designer header and a bottom bar of vote, collect
 * and comment counts. The card is the presenter's view, so the presenter pulls ids, device and
 * user data from its getters and pushes results back through the on/set callbacks. EventBus events
 * for sharing, comments, follows and closing are filtered by activity name or hash codes so only
 * the matching card reacts. Taps on the bar change local counts at once and hand the server call
 * to the presenter.
 */
package com.evvalio.jiagallery.designcase;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.common.util.HashCodeUtil;
import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.designcase.detail.CollectResponse;
import com.selsavex.android.data.entity.designcase.detail.DesignCase;
import com.selsavex.android.domain.designcase.DesignCaseDetailPresenter;
import com.selsavex.android.domain.designcase.IDesignCaseDetailPresenter;
import com.selsavex.share.obj.ShareModel;
import com.selsavex.tjj.Attachment;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.comment.CommentActivity;
import com.evvalio.jiagallery.comment.CommentFragment;
import com.evvalio.jiagallery.designcase.adapter.DesignCaseAdapter;
import com.evvalio.jiagallery.designer.event.FollowEvent;
import com.evvalio.jiagallery.diary.DiaryBrowDialogFragment;
import com.evvalio.jiagallery.diary.LiveDiaryGetCaseFragment;
import com.evvalio.jiagallery.event.CaseDetailFinishEvent;
import com.evvalio.jiagallery.event.CommentEvent;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.login2.LoginStatus;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.reservation.NewDesignReservationActivity2;
import com.evvalio.jiagallery.reservation.ReservationFillInActivity;
import com.evvalio.jiagallery.share.ShareActivity;
import com.evvalio.jiagallery.share.events.ShareEvent;
import com.evvalio.jiagallery.share.events.ShareItemClickEvent;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.viewholder.CaseDetailCommentsHolder;
import com.evvalio.jiagallery.widget.ProgressDialog;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.ShowFullSizeImagePW;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts at once as the presenter's view, the click handler for every bar and header control, the
 * full-size image callback and the listener for the comment fragment and comment rows, so each of
 * those parts calls back into this same instance.
 */
public class CaseDetailCardView extends LinearLayout implements IDesignCaseDetailPresenter.IDesignCaseDetailView, View.OnClickListener,
        ShowFullSizeImagePW.CallBack, CommentFragment.CommentFragmentListener, CaseDetailCommentsHolder.OnCommentClickListener {

    /**
     * Entity type sent with the case id when adding or cancelling a vote.
     */
    private static final String ENTITY_TYPE = "1";
    private static final int REQUSTCODE_LOGIN = 100;
    private static final int REQ_CODE_COMMENT = 101;
    /**
     * When true, onGetDesignCaseSuccess refreshes only the adapter item at position instead of the
     * whole list; that method resets it to false on every pass.
     */
    private boolean isNotifyPosition;
    /**
     * 作品评论页面显示的评论条数
     */
    public static final int SHOW_COMMENT_COUNT = 2;

    /**
     * Target object type for case comments; it is passed to the comment screens and the comment
     * fragment, and it feeds the comment hash code.
     */
    public static final String TARGETOBJECT = "4";

    /**
     * Cached id for share and tracking calls; null means getObjectId copies designCaseId on its
     * next use.
     */
    private String objectId;
    DesignCaseDetailPresenter presenter;
    private String designCaseId;
    private DesignCase designCase;
    /**
     * List position to scroll to after the case renders; onGetDesignCaseSuccess scrolls there once
     * and then sets it back to 0.
     */
    private int startPos = 0;
    private String sourceKey = "";
    /**
     * Adapter position remembered by navigateToComment; -1 until a comment row opens the comment
     * screen.
     */
    private int position = -1;
    private Context mContext;
    private DesignCaseAdapter adapter;
    private RecyclerView recyclerView;
    private View loadingView;
    private ImageButton backBtn;
    private ImageView shareBtn, collectBtn;

    private View userInfoLay;
    private JiaSimpleDraweeView headerDesignerIcon;
    private TextView fansCount;
    private TextView bookingCount;
    private TextView caseCount;
    private TextView userNameAndCity;
    private ProgressDialog progressDialog;
    private TextView reserveBtn;

    //设计经验贴评论
    private CommentFragment commentFragment;
    private ShareModel shareModel;
    /**
     * Hash of case id, target object and title, taken when a comment screen is opened; a
     * CommentEvent with the same value reloads this card's comments.
     */
    private int commentHashCode;

    TextView mTvCollectCount;

    CheckBox mCBVoteCount;
    CheckBox mCBCollect;
    CheckBox mCBCommentCount;

    private TextView collectNum;

    private View rootView;

    public CaseDetailCardView(Context context) {
        super(context);
    }

    /**
     * The layout is inflated into this view before initView runs, because every findViewById there
     * goes through rootView. The card registers on EventBus before the presenter exists, so events
     * can arrive while the presenter is still being built.
     */
    public CaseDetailCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mPreferenceUtil = new SharePreferenceUtil(context);
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_design_case_detail,this);
        EventBus.getDefault().register(this);
        initView();
        presenter = new DesignCaseDetailPresenter();
        presenter.setIDesignCaseDetailView(this);
    }

    public CaseDetailCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**设置pager滑动时需要的参数*/
    public void setParams(String designCaseId,int startPos,String sourceKey) {
        // Clearing objectId makes getObjectId pick up the new case id, so share links and tracking
        // follow the case now shown on this card.
        this.designCaseId = designCaseId;
        this.objectId = null;
        this.startPos = startPos;
        this.sourceKey = sourceKey;
        // The host activity is asked first for a case it already holds; only when that returns
        // null and the id is non-empty is the presenter asked to load it, and the presenter reads
        // the id back through getDesignCaseId.
        designCase = ((SnapableActivity)mContext).findCaseById(designCaseId);
        if(designCase != null) {
            onGetDesignCaseSuccess(designCase);
        } else {
            if(!TextUtils.isEmpty(designCaseId)) {
                if (presenter != null) {
                    presenter.getDesignCase();
                }
            }
        }
    }

    /**
     * Puts a reused card back into its blank state (loading overlay, list at the top, header
     * hidden) before setParams fills it with another case.
     */
    public void resetView() {
        showLoadingView();
        if(recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        getUserHeadView().setVisibility(View.GONE);
    }

    private void initView() {

        registerListener();
    }

    private void registerListener() {

        if (mContext == null) {
            return;
        }

        backBtn = rootView.findViewById(R.id.ibtn_back);
        loadingView = rootView.findViewById(R.id.loading_view);
        shareBtn = rootView.findViewById(R.id.ibtn_right);

        reserveBtn = rootView.findViewById(R.id.button2);
        reserveBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);

        collectBtn = rootView.findViewById(R.id.tv_collect);
        mTvCollectCount = rootView.findViewById(R.id.collect_count);
        collectBtn.setSelected(false);
        collectBtn.setOnClickListener(this);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setHasFixedSize(false);
        recyclerView.setClipToPadding(false);

        recyclerView.setDrawingCacheEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The sticky designer header appears once the designer block in the first list
                // item has scrolled far enough up, and it stays visible whenever any later item is
                // first on screen.
                int firstVisibleItemPosition = recyclerView.getLayoutManager().getPosition(recyclerView.getChildAt(0));
                //判断当前滑动item是否是标题
                if (firstVisibleItemPosition == 0) {
                    View headerView = recyclerView.getChildAt(0);
                    // The header's y, the designer block's y inside it and the padding_177
                    // dimension are added together; for example with y = -300, block at 100 and a
                    // padding of 177, the sum is -23, so the header is shown, while y = -200 gives
                    // 77 and hides it.
                    if (headerView.getY() + headerView.findViewById(R.id.design_case_designer).getY() + MainApplication.getInstance().getResources().getDimension(R.dimen.padding_177) > 0) {
                        getUserHeadView().setVisibility(View.GONE);
                    } else {
                        getUserHeadView().setVisibility(View.VISIBLE);
                    }
                } else {
                    getUserHeadView().setVisibility(View.VISIBLE);
                }

                //滚动到最后一项时读取底部位置，结果未被使用
                if ((recyclerView.getAdapter().getItemCount() - 1) == recyclerView.getLayoutManager().getPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1))) {
                    int bottom1 = recyclerView.getChildAt(recyclerView.getChildCount() - 1).getBottom();
                    float recy_url_padding_top = getResources().getDimension(R.dimen.padding_58);
                    int rececleViewHei = recyclerView.getBottom();
                }
            }
        });
        // Puts the back and share buttons in the selected state so their selectors show the
        // alternate drawables.
        changeOtherColor(true);
        backBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);

        collectBtn.setOnClickListener(this);

        getUserHeadView().setOnClickListener(this);

        mCBVoteCount = rootView.findViewById(R.id.cb_zan);
        mCBVoteCount.setOnClickListener(this);
        mCBCommentCount = rootView.findViewById(R.id.cb_comment);
        mCBCommentCount.setOnClickListener(this);
        mCBCollect = rootView.findViewById(R.id.cb_collect);
        mCBCollect.setOnClickListener(this);

        headerDesignerIcon = rootView.findViewById(R.id.dv_designer_icon);
        fansCount = rootView.findViewById(R.id.fans_count);
        bookingCount = rootView.findViewById(R.id.booking_count);
        caseCount = rootView.findViewById(R.id.case_count);
        userNameAndCity = rootView.findViewById(R.id.designer_name_with_city);
    }

    public void goToFreeDesign() {

        if (mContext == null) {
            return;
        }
        // A case with a designer goes to the reservation flow; a case without one opens the
        // get-case dialog keyed by the case id, and nothing happens if no case has loaded yet.
        if (designCase != null && designCase.getDesigner() != null) {
            navigateToReservation();
        } else {
            if (designCase != null) {
                LiveDiaryGetCaseFragment.newInstance("206","entity_id",designCase.getId())
                        .show(((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction(), "getCase");
            }
        }
        return;
    }

    @Subscribe
    public void onEvent(Object event) {
        // Only share events raised for this class's name are handled; they send behaviour and coin
        // requests for the current object id and build a tracking attachment that carries
        // sourceKey when it is non-empty.
        if (event instanceof ShareEvent) {
            if (((ShareEvent) event).getShareActivityName().equals(getClass().getName())) {
                //user behavior
                RequestUtil.userBehaviorApi("", "XW00006", getObjectId());
                //coin behavior
                //send task info
                RequestUtil.userGoldCoinsApi(userId(), "XW00005", getObjectId(), mContext.getResources().getString(R.string.share_case));
                //统计
                Attachment attachment = new Attachment()
                        .putAction("分享案例")
                        .putEntity("design_case")
                        .putObjectId(getObjectId());
                if (!TextUtils.isEmpty(sourceKey)) {
                    attachment.put("source_key", sourceKey);
                }
            }
        } else if (event instanceof CommentEvent) {
            // The hash check makes only the card that opened the comment screen reload its
            // comments.
            if (commentHashCode == ((CommentEvent) event).commentHashCode) {
                getComment();
            }
        } else if (event instanceof CaseDetailFinishEvent) {
            // Pages are closed when the finish event carries the host activity's hash code, which
            // unhooks this card from EventBus and from the presenter.
            if (((CaseDetailFinishEvent) event).hashCode == mContext.hashCode()) {
                onDesyory();
            }
        } else if (event instanceof ShareItemClickEvent) {
            // Any share-item tap raised for the snap activity makes the host record a user clue
            // for the current case id.
            if ("com.evvalio.jiagallery.designcase.SnapableActivity".equals(((ShareItemClickEvent) event).getShareActivityName())) {
                ((SnapableActivity) mContext).collectUserClue(designCaseId);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(FollowEvent event) {
        // A positive followType means the user now follows the designer: the count goes up by one,
        // otherwise down by one, and the whole list is redrawn so the adapter's designer block
        // shows the change.
        boolean followRst = (event.followType > 0) ? true : false;
        if (designCase != null && adapter != null) {
            Designer designer = designCase.getDesigner();
            if (designer != null) {
                designer.setFollowed(followRst);
                if (followRst) {
                    designer.setFollowCount(designer.getFollowCount() + 1);
                } else {
                    designer.setFollowCount(designer.getFollowCount() - 1);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }



    /**
     * Lazily copied from designCaseId on first use and cleared by setParams, so a page that is
     * reused for a different case reports the current id.
     */
    protected String getObjectId() {
        if (objectId == null) {
            objectId = getDesignCaseId();
        }
        return objectId;
    }

    public void commentClick() {
        if (designCase == null || designCase.getId() == null) {
            return;
        }
        Intent intent = CommentActivity.getCommentIntent(getContext(),
                designCase.getId(), TARGETOBJECT, designCase.getTitle());
        // Same hash inputs as navigateToComment, so the CommentEvent sent back after commenting
        // matches this card.
        commentHashCode = HashCodeUtil.hashCode(designCase.getId(), TARGETOBJECT, designCase.getTitle());
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
    }

    private void clickZan() {

        if(designCase == null)
            return;

        boolean vote= designCase.isVote();
        int voteCount= designCase.getVoteCount();

        // The vote is toggled locally before the server answers: for example a voted case with 5
        // votes becomes 4 and unvoted, while an unvoted case with 0 becomes 1 and voted; a voted
        // count already at 0 stays at 0 instead of going negative.
        if (vote) {
            if (voteCount > 0) {
                voteCount--;
            } else {
                voteCount = 0;
            }
            presenter.voteCancel(ENTITY_TYPE, designCase.getId());
        } else {
            voteCount++;
            presenter.voteAdd(ENTITY_TYPE, designCase.getId());
        }

        // The toggled flag and count are written back into designCase so a later redraw or another
        // tap starts from the new state.
        vote = !vote;
        designCase.setVote(vote);
        designCase.setVoteCount(voteCount);

        mCBVoteCount.setText(voteCount+"");
        mCBVoteCount.setChecked(vote);

        String voteNum = "";
        // The label shows "99+" above 99 and the vote word instead of "0"; for example 150 gives
        // "99+", 0 gives the word and 42 stays "42", and this text replaces the raw number set
        // just above.
        if (voteCount > 99) {
            voteNum = "99+";
        } else {
            voteNum=String.valueOf(voteCount);
        }
        if(voteNum.equals("0")){
            voteNum="点赞";
        }
        mCBVoteCount.setText(voteNum);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.design_case_designer:
            case R.id.user_info:
            case R.id.user_icon:
            case R.id.dv_designer_icon:
                navigateToDesignerDetail();
                break;
            case R.id.ibtn_back:
                ((SnapableActivity) mContext).onBackPressed();
                break;
            case R.id.ibtn_right:
                share();
                break;

            case R.id.button2:
                goToFreeDesign();
                break;

            case R.id.tv_collect:
            case R.id.cb_collect:
                // A user who is not logged in gets no collect change at all; LoginStatus handles
                // that case itself.
                if (!LoginStatus.loginStatus(getContext())) {
                    return;
                }
                //收藏或取消收藏
                if (presenter != null) {
                    // The presenter is asked to collect while designCase still holds the state
                    // before the tap; the flag, the count and both icons are then flipped locally,
                    // but only when the application also reports a login and a case is loaded.
                    presenter.collectDesignCase();
                    if (MainApplication.getInstance().getLoginStatus()) {
                        if (designCase != null) {
                            int collectNum = designCase.getCollectCount();
                            boolean isCollected = !designCase.isCollected();
                            designCase.setCollected(isCollected);
                            if (isCollected) {
                                designCase.setCollectCount(collectNum + 1);
                                collectBtn.setImageResource(R.drawable.icon_collected_black);
                                mCBCollect.setButtonDrawable(R.drawable.icon_collected_black);
                                new PromptToast(getContext()).setText(mContext.getString(R.string.collect_success));
                            } else {
                                // Uncollecting never drops below zero: a count of 1 becomes 0 and
                                // a count of 0 stays 0.
                                designCase.setCollectCount(collectNum < 1 ? 0 : collectNum - 1);
                                collectBtn.setImageResource(R.drawable.icon_collect_black);
                                mCBCollect.setButtonDrawable(R.drawable.icon_collect_black);
                                new PromptToast(getContext()).setText(mContext.getString(R.string.uncollect_success));
                            }

                            String collectCount = "";
                            collectNum = designCase.getCollectCount();
                            // Same display rule as the vote label: above 99 shows "99+" and 0
                            // shows the collect word, on both the text view and the check box.
                            if (collectNum > 99) {
                                collectCount = "99+";
                            } else {
                                collectCount=String.valueOf(collectNum);
                            }

                            if(collectCount.equals("0")){
                                collectCount="收藏";
                            }
                            mTvCollectCount.setText(collectCount);
                            mCBCollect.setText(collectCount);
                        }
                    }
                }
                break;
            case R.id.cb_zan:
                clickZan();
                break;
            case R.id.cb_comment:
                commentClick();
                break;
        }
    }

    private void trackCreateBidBtn() {
        //统计
        Attachment attachment = new Attachment();
        attachment.putObjectId(MainApplication.getInstance().getUserId_2());
        MainApplication.getInstance().getTrack().trackButton("case_detail_bottom_require_click", attachment);
    }
    public String getDesignerId() {
        // Returns an empty string rather than null while no case has loaded.
        return designCase != null ? designCase.getDesignerId() : "";
    }

    /**
     * Case详情的展示和操作
     */
    @Override
    public String getDesignCaseId() {
        return designCaseId;
    }

    /**
     * 获取设备标识
     */
    @Override
    public String getDeviceId_2() {
        return Util.getDeviceId(getContext());
    }

    /**
     * 获取版本号
     */
    @Override
    public String getVersion() {
        return Util.getVersionName(getContext());
    }

    @Override
    public void goReservationFree() {
        if (mContext == null) {
            return;
        }
        // The case id and the fixed source type 206 are what the reservation form gets to know
        // about where the request came from.
        Intent intent = ReservationFillInActivity.getStartIntentFromCase(getContext(), designCaseId);
        intent.putExtra("source_from_type", 206);
        mContext.startActivity(intent);
    }

    public void goToQuote() {
        DiaryBrowDialogFragment diaryBrowDialogFragment = DiaryBrowDialogFragment.newInstance("1", designCaseId);
        diaryBrowDialogFragment.show(((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction(), "strategy");
        MainApplication.getTracker().trackButton("design_case_quote");
    }

    @Override
    public boolean isCollected() {
        return designCase != null && designCase.isCollected();
    }

    /**
     * 收藏相关
     */
    @Override
    public void setCollectSuccess(boolean isCollected) {

        // Behaviour and coin requests are sent only when the result says the case is now
        // collected; uncollecting reports nothing.
        if (designCase != null && isCollected) {
            //user behavior
            RequestUtil.userBehaviorApi(MainApplication.getInstance().getUserId_2(), "XW00005", designCase.getId());
            //coin behavior
            RequestUtil.userGoldCoinsApi(MainApplication.getInstance().getUserId_2(), "XW00014",
                    designCase.getId(), mContext.getString(R.string.collect_case));
        }
    }

    /**
     * 关注相关
     */
    @Override
    public void setAttentionSuccess() {
        RequestUtil.userGoldCoinsApi(MainApplication.getInstance().getUserId_2(), "XW00021",
                designCase.getDesignerId(), mContext.getString(R.string.follow_up));
    }

    /**
     * 通用
     */
    @Override
    public void showFailedToast(String messageStr) {
        ToastUtil.showToast(mContext, messageStr);
    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public void showSuccessToast(String messageStr) {
        ToastUtil.showToast(mContext, messageStr);
    }

    @Override
    public void showLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void navigateToLogin() {
        if (mContext != null) {
            Intent intent = new Intent();
            intent.setClass(getContext(), LoginActivity.class);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onGetDesignCaseSuccess(DesignCase designCase) {
        hideLoadingView();
        if(mContext==null){
            return;
        }
        // The case is stored and added to the host's history before the neighbour ids are read, so
        // the host knows about this case even if nothing else renders.
        this.designCase = designCase;
        ((SnapableActivity)mContext).addHistory(designCase);

        String preId = this.designCase.getPreId();
        String nextId = this.designCase.getNextId();

        // The next id is appended and the previous id prepended to the host's list, which lets the
        // pager grow in both directions as each case loads.
        if(!TextUtils.isEmpty(nextId)) {
            ((SnapableActivity)mContext).addDataToLast(nextId);
        }
        if(!TextUtils.isEmpty(preId)) {
            ((SnapableActivity)mContext).addDataToFirst(preId);
        }
        if (this.designCase == null) {
            return;
        }
        // One adapter is created per card on the first load and then reused, with only its case
        // data swapped on later loads.
        if (adapter == null) {
            adapter = new DesignCaseAdapter(this, this);
            recyclerView.setAdapter(adapter);
        }
        adapter.setDesignCase(designCase);
        // A positioned refresh redraws just that item; the default path redraws every item for the
        // new case.
        if (isNotifyPosition) {
            adapter.notifyItemChanged(position);
        } else {
            adapter.notifyDataSetChanged();
        }

        boolean flag = this.designCase.isVote();
        int voteNum = this.designCase.getVoteCount();
        this.designCase.setVoteCount(voteNum);

        mCBVoteCount.setText(voteNum+"");
        mCBVoteCount.setChecked(flag);

        String voteNumStr = "";
        // Vote label rule: for example 120 shows "99+", 0 shows the vote word and 7 shows "7".
        if (voteNum > 99) {
            voteNumStr="99+";
        } else {
            voteNumStr=String.valueOf(voteNum);;
        }
        if(voteNumStr.equals("0")){
            voteNumStr="点赞";
        }
        mCBVoteCount.setText(voteNumStr);

        // With no designer the header is filled with empty or zero values, and the reserve button
        // text is left as it is.
        Designer designer = designCase.getDesigner();
        if (designer != null) {
            headerDesignerIcon.setImageUrl(designer.getPhoto());
            fansCount.setText(designer.getFollowCount() + "");
            bookingCount.setText(designer.getReservationCount() + "");
            caseCount.setText(designer.getCaseCount() + "");
            userNameAndCity.setText(designer.getAccountName() + "/" + designer.getCity());
            reserveBtn.setText("预约TA");
        } else {
            headerDesignerIcon.setImageUrl("");
            fansCount.setText("0");
            bookingCount.setText("0");
            caseCount.setText("0");
            userNameAndCity.setText("");
        }

        //user behavior
        if(!TextUtils.isEmpty(MainApplication.getInstance().getUserId_2())) {
            RequestUtil.userGoldCoinsApi(MainApplication.getInstance().getUserId_2(), "XW00004", this.designCase.getId(), mContext.getString(R.string.read_case));
        }
        isNotifyPosition = false;
        // A positive startPos jumps the list there and shows the header, since the designer block
        // is then off screen; resetting it to 0 keeps later reloads at the top.
        if (startPos > 0) {
            getUserHeadView().setVisibility(View.VISIBLE);
            recyclerView.scrollToPosition(startPos);
            startPos = 0;
        }
        // The collect icon, the collect label and the selected state are all rebuilt from the case
        // so a reused card does not keep the previous case's look.
        if (designCase.isCollected()) {
            collectBtn.setImageResource(R.drawable.icon_collected_black);
            mCBCollect.setButtonDrawable(R.drawable.icon_collected_black);
        } else {
            collectBtn.setImageResource(R.drawable.icon_collect_black);
            mCBCollect.setButtonDrawable(R.drawable.icon_collect_black);
        }
        String collectNum = "";
        int collectCount = designCase.getCollectCount();
        if (collectCount > 99) {
            collectNum = "99+";
        } else {
            collectNum=String.valueOf(collectCount);
        }

        if(collectNum.equals("0")){
            collectNum="收藏";
        }
        mTvCollectCount.setText(collectNum);
        mCBCollect.setText(collectNum);

        // Comment label rule: above 99 shows "99+", 0 shows the comment word, and any other count
        // is shown as is.
        int commentCount = this.designCase.getCommentTotalRecords();
        String commentNum = "";
        if (commentCount > 99) {
            commentNum = "99+";
        } else {
            commentNum=String.valueOf(commentCount);
        }
        if (commentNum.equals("0")) {
            commentNum = "评论";
        }
        mCBCommentCount.setText(commentNum);

        collectBtn.setSelected(this.designCase.isCollected());

        // The guide screen opens only the first time a case is shown; the preference flag is
        // cleared before it starts so it does not open again.
        if(mPreferenceUtil.getIsFirstInCase()){
            mPreferenceUtil.setIsFirstInCase(false);
            Intent intent = new Intent(mContext, CaseDetailGuideActivity.class);
            mContext.startActivity(intent);
            ((Activity)mContext).overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
        }
    }

    @Override
    public void onGetDesignCaseFailure() {
        hideLoadingView();
    }

    @Override
    public void onIsCollected(CollectResponse entity) {
        if (designCase != null) {
            // Only the stored flag changes here; icons and counts keep what was last drawn until
            // the next render or tap.
            designCase.setCollected(entity.isCollected());
        }
    }

    @Override
    public String getUserSelectCity() {
        return JiaLocationManager.getInstance().getUserSelectCity(getContext());
    }

    public void navigateToComment(int position) {
        if (mContext != null) {
            // Stores the tapped position, then opens the comment screen with the same hash as
            // commentClick so the returning CommentEvent matches this card.
            this.position = position;
            Intent intent = new Intent();
            intent.setClass(getContext(), CommentActivity.class);
            intent.putExtra("targetId", designCase.getId());
            intent.putExtra("targetObject", TARGETOBJECT);
            intent.putExtra("title", designCase.getTitle());
            commentHashCode = HashCodeUtil.hashCode(designCase.getId(), TARGETOBJECT, designCase.getTitle());
            mContext.startActivity(intent);
        }
    }

    private void navigateToDesignerDetail() {
        if (mContext != null) {
            // The designer's user id string is parsed to an int to build the designer page intent,
            // which is tagged with this page's source key.
            Intent intent = InfoDesignActivity.getStartIntent(getContext(), Integer.valueOf(designCase.getDesigner().getUserId()));
            intent.putExtra("source_key", "design_case_detail");
            mContext.startActivity(intent);
        }
    }

    public void navigateToReservation() {
        Designer designer = designCase.getDesigner();
        if (designer == null || mContext == null) {
            return;
        }
        trackCreateBidBtn();
        String uiString;

        // Registered designers get a different screen title than the free-design one.
        if(designCase.getDesigner().isRegisterDesigner()) {
            uiString =  getResources().getString(R.string.ask_for_design);
        } else {
            uiString = getResources().getString(R.string.order_free_design);
        }

        final Intent intent;
        if (designCase.getDesigner().isRegisterDesigner()) {
            // Registered designers go to NewDesignReservationActivity2 with source type 303; when
            // getOpenAlipay() returns 1 two more flags are added, and other designers go to the
            // fill-in form with source type 206.
            if (designer.getOpenAlipay() == 1) {
                intent = NewDesignReservationActivity2.getStartIntentFromDesignCase(getContext(), designCase.getDesignerId(), designCase.getId());
                intent.putExtra("source_from_type",303);
                intent.putExtra("extra_open_alipay", true);
                intent.putExtra("extra_canchange_designer", true);
                intent.putExtra("extra_title", uiString);
            } else {
                intent = NewDesignReservationActivity2.getStartIntentFromDesignCase(getContext(),
                    designCase.getDesignerId(), designCase.getId());
                intent.putExtra("source_from_type",303);
                intent.putExtra("extra_title", uiString);
            }
        } else {
            intent = ReservationFillInActivity.getStartIntentFromCase(getContext(),designCaseId);
            intent.putExtra("source_from_type",206);
        }
        // Every reservation path carries the same source key, whichever screen it opens.
        intent.putExtra("source_key","design_case_detail");
        mContext.startActivity(intent);
    }

    /**
     * The header view is looked up once and cached, so scroll handling does not search the layout
     * on each frame.
     */
    public View getUserHeadView() {
        if (userInfoLay == null) {
            userInfoLay = rootView.findViewById(R.id.user_info);
        }
        return userInfoLay;
    }

    public void share() {
        if (designCase == null || mContext == null) {
            return;
        }
        // Any progress dialog is dismissed before the share screen opens over it.
        hideProgress();
        ShareModel shareModel = getShareModel();
        shareModel.imagePath = designCase.getCoverImageUrl();
        Intent intent = ShareActivity.getStartIntent(getContext(), shareModel);
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public ShareModel getShareModel() {
        // One ShareModel is kept per card and its fields are overwritten on each call, so it
        // always describes the case shown now.
        if (shareModel == null) {
            shareModel = new ShareModel();
        }
        shareModel.applogoId = R.drawable.ic_share_logo;
        shareModel.sharePageName = "案例详情页";
        // The user id is set only when it is non-empty, so an id written by an earlier call stays
        // on the reused model.
        if (!TextUtils.isEmpty(MainApplication.getInstance().getUserInfo().user_id)) {
            shareModel.userId = MainApplication.getInstance().getUserInfo().user_id;
        }
        // The share link is built from getObjectId, which follows the case last set on this card.
        shareModel.shareUrl = "http://cases.example/anli/detail-" + getObjectId();
        shareModel.title = "想要装修好看又实用，看这一篇方案就够用";
        shareModel.description = designCase.getTitle();
        return shareModel;
    }

    private String parseShareParams(String title) {
        if (TextUtils.isEmpty(title)) {
            // An empty or null title is replaced by a fixed default line.
            title = "数百套绝美装修案例，我就要装成这个范儿！";
        }

        return title;
    }

    @Override
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onPhotoPageSelected(int position) {

    }

    private void changeOtherColor(boolean isReverse) {
        backBtn.setSelected(isReverse);
        shareBtn.setSelected(isReverse);
    }

    /******
     * 设计经验贴评论相关
     ************/

    private void showCommentFragment(CommentResponse.CommentItem commentItem) {
        // One comment fragment is created per card and reused; target, title and reply item are
        // set again before each show.
        if (commentFragment == null) {
            commentFragment = new CommentFragment();
            commentFragment.setCommentFragmentListener(this);
        }
        commentFragment.setTargetObject(TARGETOBJECT);
        commentFragment.setTargetId(designCaseId);
        // A null item means a new comment on the case, titled with the case title or "" when no
        // case has loaded; otherwise it is a reply that takes the item's own target title.
        if (commentItem == null) {
            commentFragment.setTargetTitle(designCase == null ? "" : designCase.getTitle());
        } else {
            commentFragment.setTargetTitle(commentItem.getTargetTitle());
        }
        commentFragment.setCurrentCommentItem(commentItem);
        commentFragment.show(((FragmentActivity) mContext).getSupportFragmentManager(), null);
    }

    public void commentOrReplay(CommentResponse.CommentItem commentItem) {
        // No user id sends the user to login; when LoginStatus.loginStatus returns false nothing
        // more is done here.
        if (TextUtils.isEmpty(userId())) {
            navigateToLogin();
        } else if (!LoginStatus.loginStatus(mContext)) {

        } else if (commentItem != null && commentItem.getSenderId().equals(userId())) {
            showCommentFragment(null);
        } else {
            showCommentFragment(commentItem);
        }
    }

    @Override
    public String userId() {
        return MainApplication.getInstance().getUserId_2();
    }

    @Override
    public void onCommentFinish(boolean commentSuccess) {
        if (commentSuccess) {
            //user behavior
            RequestUtil.userGoldCoinsApi(MainApplication.getInstance().getUserId_2(), "XW00013", mContext.getString(R.string.post_comments));

            getComment();
        }
    }

    public void getComment() {
        presenter.getComment();
    }

    @Override
    public String getTargetId() {
        return designCaseId;
    }

    @Override
    public boolean getIsSpecialQuery() {
        return MainApplication.getInstance().getLoginStatus();
    }

    @Override
    public void getCommentFailure() {

    }

    @Override
    public void getCommentSuccess(CommentResponse commentResponse) {
        // The new total from the server replaces the stored count, then the label follows the same
        // rule: 250 shows "99+", 0 shows the comment word; the adapter gets the new comment list.
        designCase.setCommentTotalRecords(commentResponse.getCount());
        String commentNum = "";
        int commentCount = designCase.getCommentTotalRecords();
        if (commentCount > 99) {
            commentNum ="99+";
        } else {
            commentNum=String.valueOf(commentCount);;
        }
        if (commentNum.equals("0")) {
            commentNum="评论";
        }
        mCBCommentCount.setText(commentNum);
        adapter.setComments(commentResponse.getCommentList());
    }

    @Override
    public void onCommentItemClick(Object sender, CommentResponse.CommentItem commentItem) {
        commentOrReplay(commentItem);
    }

    @Override
    public void onCommentItemLongClick(Object sender, final CommentResponse.CommentItem commentItem) {
        // Only comments whose sender id equals the current user id offer deletion, and the
        // presenter deletes only after the dialog is confirmed.
        if (commentItem != null && commentItem.getSenderId().equals(userId())) {
            //确认删除自己的评论
            DialogUtils.TwoButtonShowMessageDialog(mContext, "您要删除该评论吗？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    presenter.deleteComment(userId(), commentItem.getId());
                }
            }, false);
        }
    }

    /******
     * end 设计经验贴评论相关
     ****************/

    /**界面销毁
     * */
    private void onDesyory() {
        // Unregistering stops further events reaching this card, and clearing the presenter's view
        // stops late results from calling back into it.
        EventBus.getDefault().unregister(this);
        presenter.setIDesignCaseDetailView(null);
        presenter = null;
    }

    protected String getEntity() {
        return "design_case";
    }

    @Override
    public int getRefreshPageSize() {
        // Comment page size sent to the presenter, which equals the number of comments the card
        // shows.
        return SHOW_COMMENT_COUNT;
    }

    @Override
    public String getTargetObject() {
        return TARGETOBJECT;
    }

    private SharePreferenceUtil mPreferenceUtil;
}
