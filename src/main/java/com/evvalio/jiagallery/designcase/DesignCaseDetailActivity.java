/*
 * Shows the detail screen for one design case: it reads the case id from the launch intent, shows
 * a progress dialog, asks the presenter to load the case, and renders the result in a RecyclerView
 * through DesignCaseAdapter. The activity acts as the presenter's view. The presenter pulls ids,
 * device data and city through the getters here, and pushes results back through callbacks such as
 * onGetDesignCaseSuccess, setCollectSuccess and getCommentSuccess. Toolbar buttons and list rows
 * lead to sharing, collecting, the designer page, reservation pages and the comment input.
 * EventBus share and follow events update reporting and the designer's follow state. The loaded
 * designCase and the adapter are created on the first load, and several actions depend on them.
 */
package com.evvalio.jiagallery.designcase;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.designcase.detail.CollectResponse;
import com.selsavex.android.data.entity.designcase.detail.DesignCase;
import com.selsavex.android.domain.designcase.DesignCaseDetailPresenter;
import com.selsavex.android.domain.designcase.IDesignCaseDetailPresenter;
import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.share.obj.ShareModel;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.comment.CommentActivity;
import com.evvalio.jiagallery.comment.CommentFragment;
import com.evvalio.jiagallery.designcase.adapter.DesignCaseAdapter;
import com.evvalio.jiagallery.designer.event.FollowEvent;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.login2.LoginStatus;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.reservation.NewDesignReservationActivity2;
import com.evvalio.jiagallery.reservation.ReservationFillInActivity;
import com.evvalio.jiagallery.share.ShareActivity;
import com.evvalio.jiagallery.share.events.ShareEvent;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.FontIconUtil;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.viewholder.CaseDetailCommentsHolder;
import com.evvalio.jiagallery.widget.ProgressDialog;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.ShowFullSizeImagePW;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DesignCaseDetailActivity extends BaseActivity implements IDesignCaseDetailPresenter.IDesignCaseDetailView,
        View.OnClickListener, ShowFullSizeImagePW.CallBack,
        CommentFragment.CommentFragmentListener,
        CaseDetailCommentsHolder.OnCommentClickListener {

    /**
     * Intent extra keys: the designer id, the case id and the index of the row to scroll to on
     * first load.
     */
    private static final String DESIGNER_ID_KEY = "designer_id";
    private static final String DESIGN_CASE_ID_KEY = "design_case_id";
    private static final String PIC_CLICK_ITEM = "pic_clicked_item";
    /**
     * Request code that lets onActivityResult recognise a return from CommentActivity.
     */
    private static final int DESIGN_CASE_COMMENT_REQUEST_CODE = 101;
    /**
     * Number of comments the presenter is asked for, through getRefreshPageSize.
     */
    public static final int SHOW_COMMENT_COUNT = 3;
    /**
     * Sent as targetObject to CommentActivity and to the comment fragment, and returned by
     * getTargetObject, so all comment calls name the same kind of target.
     */
    public static final String TARGETOBJECT = "4";

    private RecyclerView recyclerView;
    private DesignCaseAdapter adapter;

    /**
     * 案例id
     */
    private String designCaseId;
    /**
     * 设计师id
     */
    private String designerId;

    private DesignCase designCase;
    private ImageButton backBtn;
    private ImageView shareBtn;

    private TextView collectNum;
    private ProgressDialog progressDialog;
    private ShareModel shareModel;
    private CommentFragment commentFragment;
    private String objectId;

    private JiaSimpleDraweeView headerDesignerIcon;

    /**
     * Row index from PIC_CLICK_ITEM; it is used once after the first successful load and then
     * reset to 0.
     */
    private int startPos = 0;
    /**
     * Adapter row recorded by navigateToComment; it is the row refreshed when a comment round trip
     * ends. It stays -1 until navigateToComment is called.
     */
    private int position = -1;

    IDesignCaseDetailPresenter presenter;

    private ImageView collectBtn;

    /**
     * Only this overload adds PIC_CLICK_ITEM, so only callers using it make the screen scroll to a
     * row after loading.
     */
    public static Intent getStarIntent(Context context, String designCaseId, String designerId, int position) {
        Intent intent = new Intent();
        intent.setClass(context, DesignCaseDetailActivity.class);
        intent.putExtra(DESIGNER_ID_KEY, designerId);
        intent.putExtra(DESIGN_CASE_ID_KEY, designCaseId);
        intent.putExtra(PIC_CLICK_ITEM, position);
        return intent;
    }


    public static Intent getStarIntent(Context context, String designCaseId, String designerId) {
        Intent intent = new Intent();
        intent.setClass(context, DesignCaseDetailActivity.class);
        intent.putExtra(DESIGNER_ID_KEY, designerId);
        intent.putExtra(DESIGN_CASE_ID_KEY, designCaseId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything else so share and follow events are received for the whole
        // life of the screen; onDestroy unregisters.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();

        if (intent != null) {
            if (!TextUtils.isEmpty(intent.getStringExtra(DESIGN_CASE_ID_KEY))) {
                designCaseId = intent.getStringExtra(DESIGN_CASE_ID_KEY);
            }
            // The "data" extra is read second, so it wins when both are present. For example,
            // design_case_id="a" and data="b" give designCaseId "b".
            if (!TextUtils.isEmpty(intent.getStringExtra("data"))){
                designCaseId = intent.getStringExtra("data");
            }

            startPos = intent.getIntExtra(PIC_CLICK_ITEM, 0);
        }
        setContentView(R.layout.activity_design_case_detail);
        initView();

        // The presenter is created after initView, so the progress dialog is already showing when
        // getDesignCase starts. It is dismissed in onGetDesignCaseSuccess or
        // onGetDesignCaseFailure.
        presenter = new DesignCaseDetailPresenter();
        presenter.setIDesignCaseDetailView(this);
        presenter.getDesignCase();
    }

    private void initView() {
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        registerListener();
    }

    private void registerListener() {
        backBtn = (ImageButton) getView(R.id.ibtn_back);
        shareBtn = (ImageView) findViewById(R.id.image_view_2);
        findViewById(R.id.button2).setOnClickListener(this);
        shareBtn.setImageDrawable(FontIconUtil.getShareDrawable(this));

        shareBtn.setOnClickListener(this);

        collectBtn = (ImageView) findViewById(R.id.image_view_1);
        // The selected state chooses between the two collect icons in the selector below. It
        // starts unselected until the loaded case reports its collect flag.
        collectBtn.setSelected(false);//添加状态
        StateListDrawable selectorDrawable = new StateListDrawable(); //添加图片选择器
        selectorDrawable.addState(new int[]{android.R.attr.state_selected},
                FontIconUtil.getCollectDrawable(DesignCaseDetailActivity.this, true));
        selectorDrawable.addState(new int[]{-android.R.attr.state_selected},
                FontIconUtil.getCollectDrawable(DesignCaseDetailActivity.this, false));
        collectBtn.setImageDrawable(selectorDrawable); //添加到ImageView上
        collectBtn.setOnClickListener(this);
        recyclerView = (RecyclerView) getView(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(false);
        recyclerView.setClipToPadding(false);
        recyclerView.setDrawingCacheEnabled(false);
        // Hides the floating designer avatar while the designer block in the first row is still on
        // screen, and shows it once that block has scrolled up past the padding_177 offset.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // When adapter row 0 is the top child, this looks up design_case_designer inside
                // it, so row 0's layout must contain that view.
                if (recyclerView.getLayoutManager().getPosition(recyclerView.getChildAt(0)) == 0) { //判断如果是第一个可见条目[this.position 0为第一个可见条目下标]
                    // The sum is the designer block's position in the list plus the offset. A
                    // positive value means the block is still below the threshold and the avatar
                    // stays hidden. At zero or below the avatar shows.
                    float position = recyclerView.getChildAt(0).getY() + recyclerView.getChildAt(0).findViewById(R.id.design_case_designer).getY() + getResources().getDimension(R.dimen.padding_177);
                    if (position > 0) {
                        getHeaderDesignerIcon().setVisibility(View.GONE);
                    } else {
                        getHeaderDesignerIcon().setVisibility(View.VISIBLE);
                    }
                } else {
                    // Once row 0 has scrolled away completely, the avatar stays visible.
                    getHeaderDesignerIcon().setVisibility(View.VISIBLE);
                }
                if (recyclerView.getAdapter().getItemCount() - 1 == recyclerView.getLayoutManager().getPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1))) {
                    float position = recyclerView.getChildAt(recyclerView.getChildCount() - 1).getBottom();
                    float bottom = getResources().getDimension(R.dimen.padding_58);
                    float y = recyclerView.getBottom();
                }
            }
        });

        TypefaceDrawable shareTD = new TypefaceDrawable(
                new TypefaceIcon(ContextCompat.getColorStateList(this, R.color.black_2d2d), "\ue7db",
                        getResources().getDimension(R.dimen.padding_24)));
        // This font-icon drawable replaces the share drawable set earlier in this method, so it is
        // the icon the share button shows.
        shareBtn.setImageDrawable(shareTD);

        // Marks the back and share buttons as selected, which picks the selected state of their
        // drawables.
        changeOtherColor(true);

        backBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        collectBtn.setOnClickListener(this);
        getHeaderDesignerIcon().setOnClickListener(this);

    }

    /**
     * Opens the hybrid web reservation page, with query parameters built from the case id.
     */
    public void goToFreeDesign() {
        Intent intent = new Intent();
        intent.putExtra("url", "http://mobile.example/v1.2.4/h5/reservation/new" + Util.getFreeDesignNFreeQuoteH5Params(1, designCaseId));
        intent.setClass(this, HybridActivity.class);
        // A negative request code means Android returns no result to onActivityResult for this
        // launch.
        startActivityForResult(intent, -1);
    }

    /**
     * Set when returning from comments and cleared in onGetDesignCaseSuccess. While it is set, a
     * case reload refreshes only the row at position instead of the whole list.
     */
    private boolean isNotifyPosition;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from CommentActivity is handled; the login result (1002) and
        // other codes are ignored here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case DESIGN_CASE_COMMENT_REQUEST_CODE:
                    isNotifyPosition = true;
                    presenter.getComment();
                    break;
            }
        }
    }

    /**
     * Receives every object posted on the bus. Only a ShareEvent naming this activity's class
     * counts as a share of this case, and it is reported under the case's object id.
     */
    @Subscribe
    public void onEvent(Object object) {
        if (object instanceof ShareEvent && ((ShareEvent) object).getShareActivityName().equals(getClass().getName())) {
            RequestUtil.userBehaviorApi("", "XW00006", getObjectId());
            RequestUtil.userGoldCoinsApi(app.getUserId_2(), "XW00005", getObjectId(), getString(R.string.share_case));
        }
    }

    @Subscribe
    public void onEventMainThread(FollowEvent followEvent) {
        // A followType above zero means followed. The cached count moves by one in that direction,
        // for example 10 becomes 11 on follow and 9 on unfollow.
        boolean isFollowed = followEvent.followType > 0 ? true : false;
        // Events that arrive before the case has loaded are dropped, since there is no designer or
        // adapter to update.
        if (designCase != null && adapter != null) {
            Designer designer = designCase.getDesigner();
            if (designer != null) {
                designer.setFollowed(isFollowed);
                if (isFollowed) {
                    designer.setFollowCount(designer.getFollowCount() + 1);
                } else {
                    designer.setFollowCount(designer.getFollowCount() - 1);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the view reference given to the presenter in onCreate, so callbacks no longer
        // target this activity after it is destroyed.
        presenter.setIDesignCaseDetailView(null);
        presenter = null;
    }

    @Override
    protected String getObjectId() {
        if (objectId == null) {
            objectId = getDesignCaseId();
        }
        return objectId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_back:
                onBackPressed();
                break;
            // Three view ids lead to the designer page: the floating header avatar and two ids
            // handled by the same listener.
            case R.id.user_icon:
            case R.id.dv_designer_icon:
            case R.id.design_case_designer:
                navigateToDesignerDetail();
                break;
            case R.id.button2:
                goToFreeDesign();
                break;
            case R.id.image_view_2:
                share();
                break;
            case R.id.image_view_1:
                // The presenter performs collect or uncollect; its outcome comes back through
                // setCollectSuccess.
                presenter.collectDesignCase();
                break;
        }
    }

    /**
     * Read lazily from the intent; an empty cached value makes it re-read on each call.
     */
    public String getDesignerId() {
        if (TextUtils.isEmpty(designerId)) {
            designerId = getIntent().getStringExtra(DESIGNER_ID_KEY);
        }
        return designerId;
    }

    @Override
    public String getDesignCaseId() {
        return designCaseId;
    }

    @Override
    public String getDeviceId_2() {
        return Util.getDeviceId(this);
    }

    @Override
    public String getVersion() {
        return Util.getVersionName(this);
    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public void goReservationFree() {
        Intent intent = ReservationFillInActivity.getStartIntentFromCase(this, designCaseId);
        intent.putExtra("source_from_type", 206);
        startActivity(intent);
    }

    @Override
    public boolean isCollected() {
        // Returns false until a case has loaded.
        return designCase != null && designCase.isCollected();
    }

    /**
     * Updates the button icon and prompt toast from the presenter's answer. A collect also reports
     * the behaviour and gold-coin events for this case. Afterwards the presenter is asked for the
     * collect state again, and onIsCollected stores it in designCase.
     */
    @Override
    public void setCollectSuccess(boolean isLiked) {
        if (designCase != null) {
            collectBtn.setSelected(isLiked);
            if (isLiked) {
                RequestUtil.userBehaviorApi(app.getUserId_2(), "XW00005", designCase.getId());
                RequestUtil.userGoldCoinsApi(app.getUserId_2(), "XW00014", designCase.getId(), getString(R.string.collect_case));
                new PromptToast(this).setText(getString(R.string.collect_success));
            } else {
                new PromptToast(this).setText(getString(R.string.uncollect_success));
            }
            presenter.isCollected();
        }
    }

    @Override
    public void setAttentionSuccess() {
        // Needs a loaded designCase, since the designer id for the gold-coin report comes from it.
        RequestUtil.userGoldCoinsApi(app.getUserId_2(), "XW00021", designCase.getDesignerId(), getString(R.string.follow_up));
    }

    @Override
    public void navigateToLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        // LoginActivity's result under code 1002 is not handled in onActivityResult.
        startActivityForResult(intent, 1002);
    }

    @Override
    public void onGetDesignCaseSuccess(DesignCase designCase) {
        // Dismissed before the null check, so an empty result still removes the loading dialog.
        progressDialog.dismiss();
        this.designCase = designCase;
        if (this.designCase == null) {
            return;
        }
        // The adapter is created once, on the first successful load; later loads reuse it with the
        // new case.
        if (adapter == null) {
            adapter = new DesignCaseAdapter(this);
            recyclerView.setAdapter(adapter);
        }
        adapter.setDesignCase(designCase);
        if (isNotifyPosition) {
            adapter.notifyItemChanged(position);
        } else {
            adapter.notifyDataSetChanged();
        }
        if (designCase.getDesigner() != null) {
            getHeaderDesignerIcon().setImageUrl(designCase.getDesigner().getPhoto());
        }

        // The read-case gold-coin event is sent only for a signed-in user, meaning the user id is
        // not empty.
        if (!TextUtils.isEmpty(app.getUserId_2())) {
            RequestUtil.userGoldCoinsApi(app.getUserId_2(), "XW00004", this.designCase.getId(), getString(R.string.read_case));
        }
        isNotifyPosition = false;
        // The one-time jump to the row from the launch intent. startPos is reset to 0 so later
        // reloads do not scroll again. The avatar is shown because the list then starts below the
        // designer block.
        if (startPos > 0) {
            getHeaderDesignerIcon().setVisibility(View.VISIBLE);
            recyclerView.scrollToPosition(startPos);
            startPos = 0;
        }
        // Syncs the collect icon with the loaded case's flag.
        collectBtn.setSelected(this.designCase.isCollected());
    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void showLoadingView() {

    }

    @Override
    public void onGetDesignCaseFailure() {
        progressDialog.dismiss();
    }

    @Override
    public void onIsCollected(CollectResponse collectResponse) {
        if (designCase != null) {
            designCase.setCollected(collectResponse.isCollected());
        }
    }

    @Override
    public String getUserSelectCity() {
        return JiaLocationManager.getInstance().getUserSelectCity(this);
    }

    /**
     * Records the row so that the partial refresh after the result can target it. Needs a loaded
     * designCase for its id and title.
     */
    public void navigateToComment(int position) {

        this.position = position;
        Intent intent = new Intent();
        intent.setClass(this, CommentActivity.class);
        intent.putExtra("targetId", designCase.getId());
        intent.putExtra("targetObject", TARGETOBJECT);
        intent.putExtra("title", designCase.getTitle());
        startActivityForResult(intent, DESIGN_CASE_COMMENT_REQUEST_CODE);
    }

    private void navigateToDesignerDetail() {
        // Needs a loaded case with a designer. The designer's user id must parse as a decimal
        // integer, or Integer.valueOf throws NumberFormatException.
        Intent intent = InfoDesignActivity.getStartIntent(this, Integer.valueOf(designCase.getDesigner().getUserId()));
        intent.putExtra("source_key", "case_detail");
        startActivity(intent);
    }

    /**
     * Nothing happens when the case has no designer. Registered designers go to
     * NewDesignReservationActivity2 with source type 303, and the Alipay extras are added only
     * when getOpenAlipay() is 1. Other designers go to ReservationFillInActivity with source type
     * 206. Every path adds source_key "design_case".
     */
    public void navigateToReservation() {
        Designer designer = designCase.getDesigner();
        if (designer != null) {
            String title;
            if (designCase.getDesigner().isRegisterDesigner()) {
                title = getResources().getString(R.string.ask_for_design);
            } else {
                title = getResources().getString(R.string.order_free_design);
            }
            Intent intent;
            if (designCase.getDesigner().isRegisterDesigner()) {
                if (designer.getOpenAlipay() == 1) {
                    intent = NewDesignReservationActivity2.getStartIntentFromDesignCase(this, designCase.getDesignerId(), designCase.getId());
                    intent.putExtra("source_from_type", 303);
                    intent.putExtra("extra_open_alipay", true);
                    intent.putExtra("extra_canchange_designer", true);
                    intent.putExtra("extra_title", title);
                } else {
                    intent = NewDesignReservationActivity2.getStartIntentFromDesignCase(this, designCase.getDesignerId(), designCase.getId());
                    intent.putExtra("source_from_type", 303);
                    intent.putExtra("extra_title", title);
                }
            } else {
                intent = ReservationFillInActivity.getStartIntentFromCase(this, designCaseId);
                intent.putExtra("source_from_type", 206);
            }
            intent.putExtra("source_key", "design_case");
            startActivity(intent);
        }
    }

    /**
     * Looked up on first use and cached; the scroll listener calls this on every scroll event.
     */
    public JiaSimpleDraweeView getHeaderDesignerIcon() {
        if (headerDesignerIcon == null) {
            headerDesignerIcon = (JiaSimpleDraweeView) findViewById(R.id.dv_designer_icon);
        }
        return headerDesignerIcon;
    }

    /**
     * Lazily found and cached, like the header avatar.
     */
    public TextView getCollectNum() {
        if (collectNum == null) {
            collectNum = (TextView) findViewById(R.id.tv_collect);
        }
        return collectNum;
    }

    public void share() {
        if (designCase != null) {
            // The share title set by getShareModel is overwritten here with a title naming the
            // designer's account; without a designer it is kept.
            progressDialog.dismiss();
            ShareModel shareModel = getShareModel();
            shareModel.imagePath = designCase.getCoverImageUrl();
            if (designCase.getDesigner() != null) {
                shareModel.title = String.format("最美装修设计师「%s」的方案作品@示例家居，快来看看吧！免费获取千元优惠券！", designCase.getDesigner().getAccountName());
            }
            // A fade animation is used for the share screen's entry and for this screen's exit.
            startActivity(ShareActivity.getStartIntent(getContext(), shareModel));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public int getRefreshPageSize() {
        return SHOW_COMMENT_COUNT;
    }

    /**
     * Reuses one ShareModel and overwrites its fields on each call. userId is set only when the
     * user info has a non-empty id, so an earlier id is kept otherwise. Needs a loaded designCase
     * for the description.
     */
    public ShareModel getShareModel() {
        if (shareModel == null) {
            shareModel = new ShareModel();
        }

        shareModel.applogoId = R.drawable.ic_share_logo;
        shareModel.sharePageName = "案例详情页";
        if (!TextUtils.isEmpty(app.getUserInfo().user_id)) {
            shareModel.userId = app.getUserInfo().user_id;
        }

        // The share link is built from the object id, meaning the case id.
        shareModel.shareUrl = "http://share.example/anli/detail-" + getObjectId();
        shareModel.title = parseShareParams(getString(R.string.design_case_share_title));
        shareModel.description = parseShareParams(designCase.getTitle());
        return shareModel;
    }

    private String parseShareParams(String params) {
        // Empty or null input falls back to the default share slogan, so the title and description
        // are never blank.
        return TextUtils.isEmpty(params) ? "数百套绝美装修案例，我就要装成这个范儿！" : params;
    }

    //设置其他部件颜色
    private void changeOtherColor(boolean isWhite) {
        backBtn.setSelected(isWhite);
        shareBtn.setSelected(isWhite);
    }

    /**
     * 显示评论输入框
     */
    private void showCommentFragment(CommentResponse.CommentItem currentCommentItem) {
        // One fragment is created lazily and reused; its listener is this activity, which receives
        // onCommentFinish.
        if (commentFragment == null) {
            commentFragment = new CommentFragment();
            commentFragment.setCommentFragmentListener(this);
        }
        commentFragment.setTargetObject(TARGETOBJECT);
        commentFragment.setTargetId(designCaseId);
        // A null item means a new comment on the case, titled with the case title, or "" if the
        // case has not loaded. Otherwise the reply carries the clicked comment's target title.
        if (currentCommentItem == null) {
            commentFragment.setTargetTitle(designCase == null ? "" : designCase.getTitle());
        } else {
            commentFragment.setTargetTitle(currentCommentItem.getTargetTitle());
        }
        commentFragment.setCurrentCommentItem(currentCommentItem);
        commentFragment.show(getSupportFragmentManager(), null);
    }

    public void commentOrReplay(final CommentResponse.CommentItem commentItem) {
        // Without a user id, login opens instead. With one, LoginStatus must still pass, or the
        // tap is ignored silently.
        if (TextUtils.isEmpty(userId())) {
            navigateToLogin();
        } else {
            if (!LoginStatus.loginStatus(getContext())) {
                return;
            }
            // Tapping one's own comment opens a plain new comment instead of a reply to oneself.
            if (commentItem != null && commentItem.getSenderId().equals(userId())) {
                showCommentFragment(null);
            } else {
                showCommentFragment(commentItem);
            }
        }
    }


    @Override
    public String userId() {
        return MainApplication.getInstance().getUserId_2();
    }

    @Override
    public void onCommentFinish(boolean isSuccess) {
        // After a successful post, the comment gold-coin event is sent and the comments are
        // reloaded.
        if (isSuccess) {
            RequestUtil.userGoldCoinsApi(MainApplication.getInstance().getUserId_2(), "XW00013", getString(R.string.post_comments));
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
    public String getTargetObject() {
        return TARGETOBJECT;
    }

    @Override
    public boolean getIsSpecialQuery() {
        return MainApplication.getInstance().getLoginStatus();
    }

    @Override
    public void getCommentSuccess(CommentResponse commentResponse) {
        // Replaces the adapter's comment list; the adapter exists only after
        // onGetDesignCaseSuccess has created it.
        adapter.setComments(commentResponse.getCommentList());

    }

    @Override
    public void getCommentFailure() {

    }

    @Override
    public void onCommentItemClick(Object view, CommentResponse.CommentItem commentItem) {
        commentOrReplay(commentItem);
    }

    @Override
    public void onCommentItemLongClick(Object view, final CommentResponse.CommentItem item) {
        // Only the sender of a comment is offered deletion, after confirming in a two-button
        // dialog.
        if (item == null) {
            return;
        }
        if (item.getSenderId().equals(userId())) {
            DialogUtils.TwoButtonShowMessageDialog(this, "您要删除该评论吗？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    presenter.deleteComment(userId(), item.getId());
                }
            }, false);
        }

    }

    @Override
    public void showFailedToast(String message) {
        ToastUtil.showToast(this, message);
    }

    @Override
    public void showSuccessToast(String message) {
        ToastUtil.showToast(this, message);
    }


    @Override
    protected String getEntity() {
        return "case_detail";
    }

    @Override
    public void onPhotoPageSelected(int position) {

    }

    @NonNull
    @Override
    public String getPageId() {
        return "design_case_detail";
    }

    @Override
    public String getName() {
        return "案例详情";
    }
}
