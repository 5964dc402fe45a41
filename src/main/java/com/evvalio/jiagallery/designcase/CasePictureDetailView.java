/*
 * Shows one inspiration picture from a design case: a header with the cover image, description,
 * source case, designer card and comments, above a two-column staggered grid of related pictures
 * that loads page by page. The host context is cast to SnapablePicActivity in the constructor and
 * in several callbacks, so this view only works inside that activity. The two-argument constructor
 * inflates both layouts, builds the grid adapter, presenter and label interactor, and registers on
 * EventBus. setParams then loads the picture detail, either from the host's cache or through the
 * presenter, and setIntent builds the grid request and fetches its first page.
 * onGetDesignCasePicSuccess fills the header and asks the host to preload the neighbouring
 * pictures; a CaseDetailPicFinishEvent for the same host ends the EventBus subscription and
 * detaches the presenter.
 */
package com.evvalio.jiagallery.designcase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selsavex.android.data.api.home.designCase.SpaceLabelInteractor;
import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.base.CommentInfo;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.designcase.SpaceLabelBean;
import com.selsavex.android.data.entity.designcase.SpaceLabelResult;
import com.selsavex.android.data.entity.designcase.detail.CaseSample;
import com.selsavex.android.data.entity.designcase.detail.DesignCase;
import com.selsavex.android.data.entity.designcase.detail.DesignCasePage;
import com.selsavex.android.data.entity.designcase.detail.DesignCasePicDetail;
import com.selsavex.android.data.entity.showhome.VoteResult;
import com.selsavex.android.domain.designcase.DesignCasePicDetailPresenter;
import com.selsavex.android.domain.designcase.IDesignCasePicDetailPresenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.selsavex.android.helper.listener.OnItemClickListener;
import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.tjj.Attachment;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.comment.CommentActivity;
import com.evvalio.jiagallery.designcase.adapter.SpaceLabelAdapter;
import com.evvalio.jiagallery.diary.DiaryBrowDialogFragment;
import com.evvalio.jiagallery.event.AlbumChgEvent;
import com.evvalio.jiagallery.event.CaseDetailPicFinishEvent;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.reservation.NewDesignReservationActivity2;
import com.evvalio.jiagallery.reservation.ReservationFillInActivity;
import com.evvalio.jiagallery.share.events.ShareEvent;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.recycler.SpaceItemDecoration;
import com.evvalio.jiagallery.widget.view.CommentWidgetView;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CasePictureDetailView extends LinearLayout implements View.OnClickListener, IDesignCasePicDetailPresenter.IDesignCasePicDetailView, SpaceLabelInteractor.OnSpaceLableApiListener, CommentWidgetView.CommentChangeListener {

    /**
     * Entity type sent with every vote add and vote cancel request in clickZan.
     */
    private static final String ENTITY_TYPE = "2";//灵感

    /**
     * Target kind handed to CommentActivity and returned by getTargetObject.
     */
    public static final String TARGETOBJECT = "4";//灵感
    /**
     * Origin key stored by setParams from its actionFrom argument.
     */
    private String sourceKey = "";

    DesignCasePicDetailPresenter presenter;
    TextView caseFrom;
    TextView descpView;
    Intent mIntent;
    CheckBox mCBVoteCount;
    CheckBox mCBCommentCount;
    JiaSimpleDraweeView caseCover;
    View mBarView;
    ImageView guideMask;
    /**
     * When true, the next successful detail load shows the guide mask once and then clears the
     * flag.
     */
    private boolean firstShow = false;
    BaseViewHolder mViewHolder;
    /**
     * Zero-based page of the related grid. loadMoreListData increments it before requesting,
     * onApiFailed rolls it back, and onApiSuccess uses 0 to choose a full refresh over a range
     * insert.
     */
    protected int page_index = 0;
    private String title;
    private SpaceLabelInteractor mInfoInteractor;
    /*需要传递给服务端的请求参数*/
    private HashMap<String, Object> currentParams;

    /**
     * Backing list shared with mSpaceLabelAdapter; onApiSuccess appends to it and then notifies
     * the adapter.
     */
    List<SpaceLabelBean> mBeanList = new ArrayList<>();
    private SpaceLabelAdapter mSpaceLabelAdapter;
    /**
     * Detail currently shown. It stays null until a load succeeds, and most click handlers return
     * early while it is null.
     */
    private DesignCasePicDetail mCasePicDetail;
    private RecyclerView mRecyclerView;
    View loadingView;
    private CommentWidgetView mCommentView;
    /**
     * Header inflated with the host activity's inflater and added to the grid adapter as a header,
     * so it scrolls together with the grid.
     */
    private View headView;
    /**
     * Wraps headView so initDesignerCardView can look up the designer card views inside the
     * header.
     */
    BaseViewHolder headViewHolder;
    /**
     * Filled lazily by getObjectId from the design case id.
     */
    private String objectId;//所要评论的对象Id，（案例的Id）
    // 用于区分加载的什么id的内容
    private String picId;

    // 用于 recyclerView scroll 回调滚动距离
    private int scrollY = 0;

    private Context mContext;

    /**
     * Screen width in pixels. It sizes the cover image height and the grid cell width.
     */
    private int screenWidth;

    /**
     * Only calls super. The inflation, listeners and presenter are set up in the two-argument
     * constructor, which the rest of the class relies on.
     */
    public CasePictureDetailView(Context context) {
        super(context);
    }

    /**
     * Order matters here: screenWidth and headView must exist before initView, because initAdapter
     * reads both and registerListener looks up views in the header.
     */
    public CasePictureDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        // mRecyclerView is still null at this point, so the inflater returns the header without a
        // parent. That is why the layout params are set explicitly just below.
        headView = ((SnapablePicActivity) mContext)
                .getLayoutInflater().inflate(R.layout.header_inspirationdetail_new,
                        mRecyclerView, true);

        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // Negative 5dp margins on both sides widen the header by 5dp at each edge of its slot.
        lp.setMargins(Util.dip2px(getContext(), -5), 0, Util.dip2px(getContext(), -5), 0);
        headView.setLayoutParams(lp);

        headViewHolder = new BaseViewHolder(headView);

        // The body layout is attached directly to this LinearLayout, and mViewHolder wraps the
        // same root.
        View root = LayoutInflater.from(context).inflate(R.layout.activity_inspirationdetail_new, this);
        mViewHolder = new BaseViewHolder(root);
        // Needs mViewHolder and headView, because registerListener and initAdapter look up views
        // in both.
        initView();
        mCommentView = (CommentWidgetView) headView.findViewById(R.id.comment_section_new);
        mCommentView.setCommetChangeListener(this);
        presenter = new DesignCasePicDetailPresenter();
        presenter.setView(this);
        // Paired with onDesyory, which unregisters when the host finishes.
        EventBus.getDefault().register(this);
    }

    public CasePictureDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the label name used when opening another picture from the grid, and shows it in the
     * header as "更多<name>美图". The null fallback changes only the displayed text; the field keeps
     * the value that was passed in.
     */
    public void setLableName(String title){
        this.title = title;
        if (title == null) {
            title = "";
        }
        TextView mTextViewTitle = (TextView) headView.findViewById(R.id.label_youwant_see);
        mTextViewTitle.setText("更多" + title + "美图");
    }

    /**
     * Builds the grid request on the first call only, then requests a page. picId is copied into
     * the params at this point, so setParams must already have run for house_picture_info_id to be
     * filled.
     */
    public void setIntent(Intent mIntent){
        this.mIntent = mIntent;
        setCurrentParams();
        mInfoInteractor.getSpaceLableList(Util.objectToJson(currentParams));
    }

    /**
     * Renders at once from the host's cache when the picture is already known. Otherwise it
     * requests the detail with two comments. If picId is empty and nothing is cached, nothing is
     * loaded.
     */
    public void setParams(String picId,String actionFrom){
        this.picId =picId;
        this.sourceKey = actionFrom;
        //判断集合中是否存在此案例，如若存在，直接去该案例，不用请求，减少延迟
        mCasePicDetail = ((SnapablePicActivity) mContext).findCaseById(picId);

        if (mCasePicDetail != null) {
            //回填数据
            onGetDesignCasePicSuccess(mCasePicDetail);
        } else if (!TextUtils.isEmpty(picId)) {
            //如若集合中不存在该案例，则请求
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("id", picId);
            params.put("user_id", MainApplication.getInstance().getUserId_2());
            params.put("comment_size", 2);//评论条数
            presenter.getDesignCaseByPic(Util.objectToJson(params));
        }
    }

    /**
     * Always goes to the server, skipping the host cache that setParams checks first.
     */
    public void onRefresh(){
        if (!TextUtils.isEmpty(picId)) {
            //重新请求该图片的数据
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("id", picId);
            params.put("user_id", MainApplication.getInstance().getUserId_2());
            params.put("comment_size", 2);//评论条数
            presenter.getDesignCaseByPic(Util.objectToJson(params));
        }
    }

    public void setFirstShow(boolean isFirstShow) {
        firstShow = isFirstShow;
    }

    /**
     * Listeners and view lookups come first, then the adapter. The label interactor is created
     * last, and setIntent needs it.
     */
    private void initView(){
        registerListener();

        mRecyclerView = (RecyclerView) mViewHolder.getView(R.id.recycler_view);
        mRecyclerView.setFocusable(false);
        initAdapter();

        mInfoInteractor = new SpaceLabelInteractor();
        mInfoInteractor.setApiListener(this);

    }


    /**
     * Prepares the view for showing another picture: the loading view is shown and the scroll
     * counter restarts at 0.
     */
    public void resetView() {
        showProgress();
        scrollY = 0;
    }

    /**
     * Does nothing without a context. It collects views from both the body (loading, vote,
     * comment, register) and the header (designer bar, guide mask, cover, description, source),
     * and wires their clicks.
     */
    private void registerListener() {
        if (mContext == null) return;

        loadingView = mViewHolder.getView(R.id.loading_view);

        mBarView = headView.findViewById(R.id.layout_designer_card_new);
        guideMask = (ImageView) headView.findViewById(R.id.mask_guide);
        mCBVoteCount = (CheckBox) mViewHolder.getView(R.id.cb_zan);
        mCBCommentCount = (CheckBox) mViewHolder.getView(R.id.cb_comment);

        mCBVoteCount.setOnClickListener(this);

        mViewHolder.getView(R.id.show_register).setOnClickListener(this);

        mCBCommentCount.setOnClickListener(this);
        caseCover = (JiaSimpleDraweeView) headView.findViewById(R.id.cover_image);

        caseCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a reduced copy of the current case whose effect pictures hold only this
                // one picture. CaseBrowseActivity then opens at index 0 on it, flagged with
                // islingan.
                if (mCasePicDetail != null) {
                    DesignCase caseInDetail = mCasePicDetail.getDesignCase();
                    ArrayList<DesignCasePage> pages = new ArrayList<>();
                    final DesignCasePage page = new DesignCasePage();
                    // The album flag comes from the detail, which AlbumChgEvent keeps up to date
                    // in onEvent.
                    page.setAddToAlbum(mCasePicDetail.isAddToAlbum());
                    final Picture picture = new Picture();
                    picture.setUrl(mCasePicDetail.getImageUrl());
                    picture.setHeight(mCasePicDetail.getImgHeight());
                    picture.setWidth(mCasePicDetail.getImgWidth());
                    page.setPicture(picture);
                    // The page id is the picture id, not the case id.
                    page.setId(picId);
                    pages.add(page);

                    final DesignCase designCase = new DesignCase();
                    designCase.setId(caseInDetail.getId());
                    designCase.setNextId(caseInDetail.getNextId());
                    designCase.setTitle(caseInDetail.getTitle());
                    designCase.setNextTitle(caseInDetail.getNextTitle());
                    designCase.setDesignerId(caseInDetail.getDesignerId());
                    designCase.setEffectPics(pages);
                    designCase.setCoverImage(caseInDetail.getCoverImage());
                    designCase.setCoverImageUrl(caseInDetail.getCoverImageUrl());
                    designCase.setMaterialTitle(caseInDetail.getMaterialTitle());
                    designCase.setMaterialUrl(caseInDetail.getMaterialUrl());
                    designCase.setDesigner(caseInDetail.getDesigner());
                    designCase.setBudgets(caseInDetail.getBudgets());
                    designCase.setBuildArea(caseInDetail.getBuildArea());
                    designCase.setHouseType(caseInDetail.getHouseType());
                    designCase.setTimeLabels(caseInDetail.getTimeLabels());
                    designCase.setPictureCount(caseInDetail.getPictureCount());
                    designCase.setRecommendDesignCases(caseInDetail.getRecommendDesignCases());
                    designCase.setDecorateStyle(caseInDetail.getDecorateStyle());
                    Intent intent = CaseBrowseActivity.getStartPageIntent(getContext(), 0, designCase);
                    intent.putExtra("islingan", true);
                    getContext().startActivity(intent);
                }
            }
        });
        descpView = (TextView) headView.findViewById(R.id.content);
        caseFrom = (TextView) headView.findViewById(R.id.case_from);
        caseFrom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tracks the tap, then opens the whole source case in SnapableActivity.
                if (mCasePicDetail == null || mCasePicDetail.getDesignCase() == null) {
                    return;
                }
                Attachment attachment = new Attachment();
                attachment.putObjectId(mCasePicDetail.getId());
                MainApplication.getTracker().trackButton("show_home_label_click",attachment);
                Intent intent = SnapableActivity.getStarIntent(mContext, mCasePicDetail.getDesignCase().getId(), 0);
                intent.putExtra("source_key", "inspiration_detail");
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * The tap is tracked before the null check, so it is counted even when nothing opens. The
     * hybrid page URL gets the case id through Util's parameter builder.
     */
    public void goToFreeDesign() {
        if (mContext == null) return;

        MainApplication.getTracker().trackButton(
                "label_detail_quote");

        if (mCasePicDetail == null || mCasePicDetail.getDesignCase() == null) return;

        Intent mIntent = new Intent();
        mIntent.putExtra("url", "http://app.example/v1.2.4/h5/reservation/new"
                + Util.getFreeDesignNFreeQuoteH5Params(1, mCasePicDetail.getDesignCase().getId()));
        mIntent.setClass(mContext, HybridActivity.class);
        ((Activity) mContext).startActivityForResult(mIntent, -1);
    }

    /**
     * Needs a FragmentActivity context, because the dialog is shown through its support fragment
     * manager with the tag "diary".
     */
    public void goToQuote() {
        if (mContext == null) return;

        DiaryBrowDialogFragment fragment =
                DiaryBrowDialogFragment.newInstance("35", picId);
        fragment.show(((FragmentActivity) mContext).getSupportFragmentManager()
                .beginTransaction(), "diary");

        MainApplication.getTracker().trackButton(
                "design_case_quote");
    }

    /**
     * Subscribed to Object, so every posted event reaches this method and is dispatched by type
     * here.
     */
    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof ShareEvent) {
            // Only shares whose activity name equals this class's name are reported; they send a
            // behaviour record and a gold-coin request for the case.
            if (((ShareEvent) event).getShareActivityName().equals(
                    this.getClass().getName())) {
                RequestUtil.userBehaviorApi("","XW00006",getObjectId());
                RequestUtil.userGoldCoinsApi(userId(), "XW00005", getObjectId(), mContext.getResources().getString(R.string.share_case));
            }
        } else if (event instanceof CaseDetailPicFinishEvent) {
            // Matches on the host context's hash. Every detail view inside the same host tears
            // down on one event.
            if (((CaseDetailPicFinishEvent) event).hashCode == mContext.hashCode()) {
                onDesyory();
            }
        } else if (event instanceof AlbumChgEvent) {
            AlbumChgEvent album = (AlbumChgEvent) event;
            // Keeps the album flag in sync, so the next cover tap passes the current state to the
            // browser.
            if (mCasePicDetail != null && album.id.equals(mCasePicDetail.getId())) {
                mCasePicDetail.setAddToAlbum(album.flag);
            }
        }
    }

    /**
     * The first non-null case id found is kept and returned from then on.
     */
    protected String getObjectId() {
        if (objectId == null) {
            if (mCasePicDetail != null && mCasePicDetail.getDesignCase() != null) {
                objectId = mCasePicDetail.getDesignCase().getId();
            }
        }
        return objectId;
    }

    /**
     * Shared by the body buttons and the designer card views that initDesignerCardView wires to
     * this listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_comment:
                // Records this view as current on the host, then opens comments for result with
                // request code 3000 and a slide-up animation.
                if (mContext == null || mCasePicDetail == null || mCasePicDetail.getDesignCase() == null) return;

                ((SnapablePicActivity) mContext).setCurrDetailView(this);
                Intent intent = CommentActivity.getCommentIntent(mContext,
                        picId,
                        mCasePicDetail.getDesignCase().getId(), TARGETOBJECT, "");
                ((Activity) mContext).startActivityForResult(intent, 3000);
                ((Activity) mContext).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
                break;
            case R.id.show_register:
            case R.id.button1:
                navigateToReservation();
                break;
            case R.id.button2:
                goToFreeDesign();
                break;
            case R.id.dv_designer_icon:
            case R.id.user_icon:
            case R.id.user_info:
            case R.id.designer_name_with_city:
            case R.id.design_case_designer:
                navigateToDesignerDetail();
                break;
            case R.id.cb_zan:
                clickZan();
                break;
            case R.id.ibtn_back:
                ((SnapablePicActivity) mContext).onBackPressed();
                break;
        }
    }

    /**
     * Updates the view before the server answers: the vote flag flips and the count changes
     * locally. Cancelling at 0 stays at 0. Examples: 1 liked goes to 0 and shows "点赞"; 99 unliked
     * goes to 100 and shows "99+".
     */
    public void clickZan() {
        if (mCasePicDetail == null) return;

        // The CheckBox toggles its own checked state on click; this method only sets its text.
        boolean isLiked = mCasePicDetail.isVote();
        int vCount = mCasePicDetail.getVoteCount();
        if (isLiked) {
            if (vCount > 0) vCount--;
            else vCount = 0;
            presenter.voteCancel(MainApplication.getInstance().getUserId_2(),
                    ENTITY_TYPE, mCasePicDetail.getId());
        } else {
            vCount++;
            presenter.voteAdd(MainApplication.getInstance().getUserId_2(),
                    ENTITY_TYPE, mCasePicDetail.getId());
        }
        isLiked = !isLiked;
        mCasePicDetail.setVote(isLiked);
        mCasePicDetail.setVoteCount(vCount);

        String displayVoteCount = vCount > 99 ? "99+" : String.valueOf(vCount);
        if (displayVoteCount.equals("0")) displayVoteCount = "点赞";
        mCBVoteCount.setText(displayVoteCount);
    }

    /**
     * Reached from the designer card, which is shown only when the designer is non-null.
     * Integer.valueOf throws NumberFormatException if the user id is not numeric.
     */
    private void navigateToDesignerDetail() {
        if (mContext == null) return;

        if (mCasePicDetail != null) {
            DesignCase designCase = mCasePicDetail.getDesignCase();
            if (designCase != null) {
                Intent intent = InfoDesignActivity.getStartIntent(getContext(), Integer.valueOf(designCase.getDesigner().getUserId()));
                intent.putExtra("source_key", "inspiration_detail");
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Registered designers open NewDesignReservationActivity2 with source 303 and a title, plus
     * the payment and change-designer flags when getOpenAlipay() is 1. Other designers open
     * ReservationFillInActivity with source 206.
     */
    public void navigateToReservation() {
        if (mContext == null) return;

        if (mCasePicDetail != null) {
            DesignCase designCase = mCasePicDetail.getDesignCase();
            if (designCase != null) {
                Designer designer = designCase.getDesigner();
                if (designer != null) {
                    String title = "";
                    if (designCase.getDesigner().isRegisterDesigner()) {
                        title = getResources().getString(R.string.ask_for_design);
                    } else {
                        title = getResources().getString(R.string.order_free_design);
                    }

                    Intent intent;
                    if (designCase.getDesigner().isRegisterDesigner()) {
                        if (designer.getOpenAlipay() == 1) {
                            intent = NewDesignReservationActivity2.getStartIntentFromDesignCase(getContext(), designer.getUserId(), designCase.getId());
                            intent.putExtra("source_from_type", 303);
                            intent.putExtra("extra_open_alipay", true);
                            intent.putExtra("extra_canchange_designer", true);
                            intent.putExtra("extra_title", title);
                        } else {
                            intent = NewDesignReservationActivity2.getStartIntentFromDesignCase(getContext(), designer.getUserId(), designCase.getId());
                            intent.putExtra("source_from_type", 303);
                            intent.putExtra("extra_title", title);

                        }
                    } else {
                        intent = ReservationFillInActivity.getStartIntentFromCase(getContext(), designCase.getId());
                        intent.putExtra("source_from_type", 206);
                    }
                    intent.putExtra("source_key", "inspiration_detail");
                    mContext.startActivity(intent);
                }
            }
        }
    }

    @Override
    public void showProgress() {
        if (loadingView != null) {
            loadingView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }
    }


    /**
     * Current user id from the application; getUserId_2 supplies the user for every request in
     * this class.
     */
    public String userId() {
        return MainApplication.getInstance().getUserId_2();
    }

    protected String getEntity() {
        return "inspiration";
    }

    public String getTargetId() {
        return picId;
    }

    public String getTargetObject() {
        return TARGETOBJECT;
    }

    /**
     * Vote responses are ignored, so the count shown stays as clickZan set it.
     */
    @Override
    public void setResponse(VoteResult response) {

    }

    @Override
    public void setResponseFialed() {

    }

    /**
     * Main render path for both cached and fetched details. It resets scroll, stores the detail,
     * records it in the host's history, and asks the host to add the next and previous ids so
     * neighbouring pictures can be swiped to.
     */
    @Override
    public void onGetDesignCasePicSuccess(DesignCasePicDetail response) {
        scrollY = 0;
        hideProgress();
        if (mContext == null) return;

        mCasePicDetail = response;

        //存入最近浏览集合
        ((SnapablePicActivity) mContext).addHistory(mCasePicDetail);

        String preId = mCasePicDetail.getPreId();
        String nextId = mCasePicDetail.getNextId();

        //加载下一张图片的数据
        if (!TextUtils.isEmpty(nextId)) {
            ((SnapablePicActivity) mContext).addDataToLast(nextId);
        }
        if (!TextUtils.isEmpty(preId)) {
            ((SnapablePicActivity) mContext).addDataToFirst(preId);
        }

        if (mCasePicDetail == null) return;
        //评论
        mCommentView.setCommentInfo((SnapablePicActivity) mContext,new CommentInfo(mCasePicDetail, mCasePicDetail.getCommentCount(), mCasePicDetail.getCommentList()));

        if (firstShow) {
            firstShow = false;
            guideMask.setVisibility(VISIBLE);
            // Any touch on the mask hides it and consumes the event.
            guideMask.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    guideMask.setVisibility(GONE);
                    return true;
                }
            });
        }
        ViewGroup.LayoutParams params = caseCover.getLayoutParams();
        int width = mCasePicDetail.getImgWidth();
        int height = mCasePicDetail.getImgHeight();
        int showW = 750;
        int showH = 750;
        if (width > 0 && height > 0) {
            // The product is computed before dividing, in int. Example: width 1080px and an
            // 800x1200 image give 1080*1200/800 = 1620.
            showH = screenWidth * height / width;
            caseCover.setAspectRatio((float) width / height);
            showW = screenWidth;
        } else {
            caseCover.setAspectRatio((float) 1);
        }
        // 根据图片的比例截取最多高度为屏幕高度60%的视图区域
        double heightMetrics =
                getResources().getDisplayMetrics().heightPixels;
        // Example: a 1920px-tall screen caps the view at 1152px, so the 1620 above becomes 1152.
        int maxHeight = (int) (heightMetrics * 0.6);
        params.height = showH > maxHeight ? maxHeight : showH;
        caseCover.setLayoutParams(params);
        // The image is requested at the uncapped size; only the view height is capped.
        caseCover.setImageUrl(mCasePicDetail.getImageUrl(), showW,
                showH);
        descpView.setText(mCasePicDetail.getDescription());
        DesignCase designCase = mCasePicDetail.getDesignCase();
        // Without a case, the source text, designer card and counters are left unchanged.
        if (designCase == null) return;

        caseFrom.setText("来自作品 " + designCase.getTitle());
        Designer designer = designCase.getDesigner();
        if (designer != null) {
            mBarView.setVisibility(View.VISIBLE);
            initDesignerCardView(headViewHolder, designer);
        } else {
            mBarView.setVisibility(View.GONE);
        }

        boolean isLight = mCasePicDetail.isVote();
        int vCount = mCasePicDetail.getVoteCount();
        mCBVoteCount.setChecked(isLight);

        // Counts above 99 show as "99+", and 0 shows the word "点赞" instead of a number.
        String displayVoteCount = vCount > 99 ? "99+" : String.valueOf(vCount);
        if (displayVoteCount.equals("0")) displayVoteCount = "点赞";
        mCBVoteCount.setText(displayVoteCount);

        int cCount = mCasePicDetail.getCommentCount();
        String displayCommentCount = cCount > 99 ? "99+" : String.valueOf(cCount);
        if (displayCommentCount.equals("0")) displayCommentCount = "评论";
        mCBCommentCount.setText(displayCommentCount);

        // The gold-coin request is sent only for a logged-in user.
        if (!TextUtils.isEmpty(MainApplication.getInstance().getUserId_2())) {
            RequestUtil.userGoldCoinsApi(
                    MainApplication.getInstance().getUserId_2(),
                    "XW00004",
                    designCase.getId(),
                    mContext.getString(R.string.read_case));
        }
    }

    /**
     * Only hides the loading view; the previous content stays.
     */
    @Override
    public void onGetDesignCasePicFailure() {
        hideProgress();
    }

    /**
     * Called only from the CaseDetailPicFinishEvent branch of onEvent.
     */
    private void onDesyory() {
        EventBus.getDefault().unregister(this);
        presenter.setView(null);
        presenter = null;
    }

    /**
     * Runs once. Filters come from the intent extras, and the page size is fixed at 10.
     */
    private void setCurrentParams() {
        if (currentParams == null && mIntent != null) {
            currentParams = new HashMap<>();
            currentParams.put("design_case_id", mIntent.getStringExtra("design_case_id"));
            currentParams.put("category_id", mIntent.getStringExtra("category_id"));
            currentParams.put("label_id", mIntent.getStringExtra("label_id"));
            currentParams.put("house_picture_info_id", picId);
            currentParams.put("page_index", page_index);
            currentParams.put("page_size", 10);
        }
    }

    /**
     * Increments before the request; onApiFailed decrements it if the request fails.
     */
    private void loadMoreListData() {
        page_index += 1;
        currentParams.put("page_index", page_index);
        mInfoInteractor.getSpaceLableList(Util.objectToJson(currentParams));
    }

    /**
     * Cell width is half of the screen minus 30dp. Example: 1080px at density 3 gives (1080 - 90)
     * / 2 = 495px.
     */
    private void initAdapter() {
        mSpaceLabelAdapter = new SpaceLabelAdapter(mBeanList);
        mSpaceLabelAdapter.setViewImgShowWidth((screenWidth - Util.dip2px(getContext(), 30)) / 2);
        mSpaceLabelAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreListData();
            }
        });

        // The header shifts adapter positions by the header count, which onApiSuccess adds when
        // inserting.
        mSpaceLabelAdapter.addHeaderView(headView);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mSpaceLabelAdapter);

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(Util.dip2px(mContext,9));
        mRecyclerView.addItemDecoration(spaceItemDecoration);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens a new SnapablePicActivity for the tapped picture with the same filter
                // extras and title, so setIntent must have supplied mIntent.
                SpaceLabelBean spaceLabelBean = (SpaceLabelBean) adapter.getItem(position);
                Intent intent  = SnapablePicActivity.getStartIntent(getContext(),spaceLabelBean.getId()
                        ,mIntent.getStringExtra("design_case_id")
                        ,mIntent.getStringExtra("category_id")
                        ,mIntent.getStringExtra("label_id")
                        ,title);
                mContext.startActivity(intent);
            }
        });


        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reports the accumulated offset together with the cover's bottom edge, letting
                // the host react to how far the cover has scrolled.
                scrollY += dy;
                final int adBarHeadY = caseCover.getBottom();
                ((SnapablePicActivity) getContext()).scrollChanged(scrollY, adBarHeadY);
            }
        });

    }


    /**
     * Load-more state is completed first, even for an unexpected result type. Example: after 10
     * items with one header, a second page of 10 is inserted at position 11 with a count of 10.
     */
    @Override
    public void onApiSuccess(Object object) {
        mSpaceLabelAdapter.loadMoreComplete();

        if (object instanceof SpaceLabelResult) {
            SpaceLabelResult spaceLabelResult = (SpaceLabelResult) object;
            int oldSize = mBeanList.size();
            List<SpaceLabelBean> records = spaceLabelResult.getRecords();
            mBeanList.addAll(records);

            if (page_index == 0) {
                mSpaceLabelAdapter.notifyDataSetChanged();
            } else {
                mSpaceLabelAdapter.notifyItemRangeInserted(oldSize + mSpaceLabelAdapter.getHeaderLayoutCount(), records.size());
            }

            // Paging stops once the loaded count reaches the server total.
            if (mBeanList.size()>=spaceLabelResult.getTotal()) {
                mSpaceLabelAdapter.loadMoreEnd();
            }

        }

    }

    /**
     * A first-page failure leaves page_index at 0 and sets no load-more fail state.
     */
    @Override
    public void onApiFailed() {
        if (page_index > 0) {
            page_index -= 1;
            mSpaceLabelAdapter.loadMoreFail();
        }
    }

    @Override
    public void showFailedToast() {

    }

    /**
     * Keeps the comment counter in step with the comment widget, using the same format as the vote
     * count.
     */
    @Override
    public void onCommentChange(CommentResponse response) {
        if (response != null) {
            int cCount = response.getCount();
            String displayCommentCount = cCount > 99 ? "99+" : String.valueOf(cCount);
            if (displayCommentCount.equals("0")) displayCommentCount = "评论";
            mCBCommentCount.setText(displayCommentCount);
        }
    }

    /**
     * The value is stored both before and after scrollToPosition, so the counter ends at the given
     * value.
     */
    @Override
    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
        mRecyclerView.scrollToPosition(0);
        this.scrollY = scrollY;
    }

    /**
     * The local named caseFrom is the fee label (design_fee), not the field of the same name.
     */
    private void initDesignerCardView(BaseViewHolder holder, Designer designer) {
        TextView designerNameWithCity = (TextView) holder.getView(R.id.designer_name_with_city);
        JiaSimpleDraweeView userIcon = (JiaSimpleDraweeView) holder.getView(R.id.user_icon);
        TextView reserveButton = (TextView) holder.getView(R.id.button1);
        TextView caseFrom = (TextView) holder.getView(R.id.design_fee);
        TextView caseCount = (TextView) holder.getView(R.id.case_count);
        TextView bookCount = (TextView) holder.getView(R.id.booking_count);
        TextView fansCount = (TextView) holder.getView(R.id.fans_count);
        designerNameWithCity.setOnClickListener(this);
        userIcon.setOnClickListener(this);
        reserveButton.setOnClickListener(this);
        holder.getView(R.id.button1).setOnClickListener(this);

        View mCaseSample = holder.getView(R.id.case_sample);
        JiaSimpleDraweeView mCaseSampleCover0 = (JiaSimpleDraweeView) holder.getView(R.id.case_sample_cover0);
        JiaSimpleDraweeView mCaseSampleCover1 = (JiaSimpleDraweeView) holder.getView(R.id.case_sample_cover1);
        TextView mSampleCaseTitle0 = (TextView) holder.getView(R.id.sample_case_title0);
        TextView mSampleCaseTitle1 = (TextView) holder.getView(R.id.sample_case_title1);
        TextView mSampleCaseDescp0 = (TextView) holder.getView(R.id.sample_case_descp0);
        TextView mSampleCaseDescp1 = (TextView) holder.getView(R.id.sample_case_descp1);

        userIcon.setImageUrl(designer.getPhoto());
        designerNameWithCity.setText(designer.getAccountName() + "/" + designer.getCity());

        getResources().getDimension(R.dimen.text_size_20);
        getResources().getColorStateList(R.color.color_other_text);
        // The local fee range is preferred, then the remote one; a missing range or "0~0" hides
        // the label.
        if (!TextUtils.isEmpty(designer.getDesignFeeRange())
                && !"0~0".equals(designer.getDesignFeeRange())) {
            caseFrom.setVisibility(VISIBLE);
            caseFrom.setText(getContext().getString(R.string.unit_fee_format, designer.getDesignFeeRange()));
        } else if (!TextUtils.isEmpty(designer.getRemoteDesignFeeRange())
                && !"0~0".equals(designer.getRemoteDesignFeeRange())) {
            caseFrom.setVisibility(VISIBLE);
            caseFrom.setText(getContext().getString(R.string.unit_fee_format,
                    designer.getRemoteDesignFeeRange()));
        } else {
            caseFrom.setVisibility(GONE);
        }
        caseCount.setText("" + designer.getCaseCount());
        fansCount.setText(designer.getFollowCount() + "");
        bookCount.setText(designer.getReservationCount() + "");

        final ArrayList<CaseSample> sampleCase = designer.getSampleCase();
        // The sample row needs at least two samples and shows only the first two; each card opens
        // its case in SnapableActivity.
        if (sampleCase != null && sampleCase.size() > 1) {
            mCaseSample.setVisibility(VISIBLE);
            final CaseSample sample0 = sampleCase.get(0);
            final CaseSample sample1 = sampleCase.get(1);
            mCaseSampleCover0.setImageUrl(sample0.getImageUrl(), 600, 600);
            mSampleCaseTitle0.setText(sample0.getTitle());
            mSampleCaseDescp0.setText(sample0.getLabelStr());
            ((View) mSampleCaseDescp0.getParent()).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = SnapableActivity.getStarIntent(getContext(), sample0.getId(), 0);
                    intent.putExtra("source_key", "show_home_detail");
                    getContext().startActivity(intent);
                }
            });

            mCaseSampleCover1.setImageUrl(sample1.getImageUrl(), 600, 600);
            mSampleCaseTitle1.setText(sample1.getTitle());
            mSampleCaseDescp1.setText(sample1.getLabelStr());
            ((View) mSampleCaseDescp1.getParent()).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = SnapableActivity.getStarIntent(getContext(), sample1.getId(), 0);
                    intent.putExtra("source_key", "show_home_detail");
                    getContext().startActivity(intent);
                }
            });
        } else {
            mCaseSample.setVisibility(GONE);
        }

    }
}
