/*
 * Screen base that shows one diary as a scrolling list with a pull-to-refresh header and a title
 * bar whose background fades in as the list scrolls. A presenter loads the diary and calls back
 * through the view interface; each success stores the response and restyles the title icons.
 * Subclasses supply the `adapter` and the `fresh` reload, which runs on create, on pull-down,
 * after a delete and after a comment screen returns OK. Taps on the delete dialog and title
 * buttons arrive through `onClick`. Sharing first downloads the cover image, and `success` then
 * builds the share payload from the stored response.
 */
package com.evvalio.jiagallery.decorationdiary.diarylist;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.api.CallBack;
import com.selsavex.android.data.entity.collect.CollectModel;
import com.selsavex.android.data.entity.diary.NewestDiaryListResponse;
import com.selsavex.android.data.entity.diary.SimpleUserDiaryResponse;
import com.selsavex.android.domain.diary.INewestDiaryListPresenter;
import com.selsavex.android.domain.diary.NewestDiaryListPresenter;
import com.selsavex.share.obj.ShareModel;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.comment.CommentActivity;
import com.evvalio.jiagallery.decorationdiary.write.EditDiaryInfoActivity;
import com.evvalio.jiagallery.decorationdiary.write.WriteDiaryActivity;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.reservation.widget.parent.CustomerViewDialog;
import com.evvalio.jiagallery.share.ShareActivity;
import com.evvalio.jiagallery.share.events.ShareEvent;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.ShowFullSizeImagePW;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jiagallery.widget.recycler.HidingViewScrollListener;
import com.evvalio.jiagallery.widget.refresh.PullToRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own presenter view, refresh handler, click listener, scroll-hide listener and image
 * download callback, so the presenter, the refresh layout, the dialog buttons and the downloader
 * all call back into this one instance.
 */
public abstract class AbsNewestDiaryListActivity extends BaseActivity implements
        INewestDiaryListPresenter.INewestDiayListView, PtrHandler, View.OnClickListener, HidingViewScrollListener.OnHindAndShowLister, FileUtils.DownloadCallBack {
    /**
     * Request code passed with the comment screen; only a result carrying this code and RESULT_OK
     * triggers a reload in `onActivityResult`.
     */
    public static final int NEWEST_DIARY_REQUEST_CODE = 101;

    protected PullToRefreshLayout pullToRefreshLayout;
    protected RecyclerView recyclerView;
    protected INewestDiaryListPresenter presenter;
    protected NewestDiaryListAdapter adapter;
    protected ImageView fab;
    protected ImageButton backButton;
    protected ImageButton shareButton;
    protected View title_bar;
    protected ImageView collect;
    protected TextView collectCount;
    protected PromptToast promptToast;
    /**
     * Last loaded diary; it stays null until the first success callback, and `success` returns
     * early while it is null.
     */
    protected NewestDiaryListResponse diaryListResponse;
    private Dialog exitDialog;
    /**
     * Id chosen in `onClickDelete`, read later when the dialog's positive button is tapped, so it
     * must be set before the shared dialog is shown.
     */
    private int deleteUserDiaryInfoId;
    /**
     * True while the first list item sits flush at the top; it picks the white icon set, and
     * `changeCollectCount` reads it to match icon colours.
     */
    protected boolean isTop=true;
    /**
     * Collect state from the server, flipped locally by the add/remove callbacks before the icon
     * is redrawn.
     */
    protected boolean isCollected;

    protected int shareType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_newest_diary_list);
        // Registered here and unregistered in `onDestroy`, so the subscription lasts for the
        // activity's whole lifetime.
        EventBus.getDefault().register(this);
        presenter = new NewestDiaryListPresenter();
        // The presenter must have its view before `fresh`, because a subclass reload can call back
        // into this activity.
        presenter.setView(this);

        // `init` binds views before `fresh` so that refresh-complete and restyle calls have
        // targets; `adapter` is not assigned here, so a subclass must create it, for example in an
        // overridden `init`.
        init();
        fresh();
    }

    protected void init() {
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        pullToRefreshLayout.setPtrHandler(this);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);

        fab = (ImageView) findViewById(R.id.fab);
        fab.setImageDrawable(new TypefaceDrawable(new TypefaceIcon(getResources().getColorStateList(R.color.icon_white),
                "\ue62f",
                getResources().getDimension(R.dimen.text_size_20))));


        backButton = (ImageButton) findViewById(R.id.ibtn_back);
        shareButton = (ImageButton) findViewById(R.id.ibtn_share);
        collect = (ImageView) findViewById(R.id.iv_collect);
        collectCount = (TextView) findViewById(R.id.tv_collect_count);

        title_bar = findViewById(R.id.rl_diary_title);
        title_bar.setBackgroundColor(getResources().getColor(R.color.color_main_title_bar));
        // Background starts fully transparent; `onScroll` later raises its alpha up to 255.
        title_bar.getBackground().setAlpha(0);

        backButton.setOnClickListener(this);
        collect.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        recyclerView.addOnScrollListener(new HidingViewScrollListener(this));
    }

    /**
     * Returns bedroom, parlour, kitchen and toilet values in that fixed order, or null when the
     * diary has no house-type map, so callers must null-check.
     */
    public String[] getHouseStructure(NewestDiaryListResponse.UserDiary userDiary) {
        if (userDiary.getHouseTypeMap() != null) {
            return new String[]{
                    userDiary.getHouseTypeMap().getBedroom(),
                    userDiary.getHouseTypeMap().getParlour(),
                    userDiary.getHouseTypeMap().getKitchen(),
                    userDiary.getHouseTypeMap().getToilet()
            };
        } else {
            return null;
        }
    }

    /**
     * Reads the collect flag before restyling, so `changeOtherColor` draws the correct collected
     * or uncollected icon for the current bar state.
     */
    protected void setDiaryData(NewestDiaryListResponse response) {
        isCollected=response.getUserDiary().isHasCollected();
        adapter.setCoverImageUrl(response.getUserDiary().getCoverUrl());
        diaryListResponse = response;
        changeOtherColor(isTop);
    }

    /**
     * Stores the flag for later collect-icon redraws, then chooses white icons over the
     * transparent bar or dark icons and a green count over the opaque bar.
     */
    protected void changeOtherColor(boolean isTop) {
        this.isTop=isTop;
        if (isTop) {
            backButton.setImageResource(R.drawable.arrow_left_white);
            shareButton.setImageResource(R.drawable.icon_share_white);
            if (!isCollected) {
                collect.setImageResource(R.drawable.icon_uncollected_white);
            } else {
                collect.setImageResource(R.drawable.icon_collected_white);
            }
            collectCount.setTextColor(Color.WHITE);
        } else {
            backButton.setImageResource(R.drawable.arrow_left);
            shareButton.setImageResource(R.drawable.icon_title_share);
            if (!isCollected) {
                collect.setImageResource(R.drawable.icon_uncollected);
            } else {
                collect.setImageResource(R.drawable.icon_collected);
            }
            collectCount.setTextColor(0xFF7CB342);
        }
    }

    @Override
    public void onGetUserDiaryFail() {
        // Both fail callbacks only stop the refresh spinner and leave the previous data on screen.
        pullToRefreshLayout.refreshComplete();

    }

    @Override
    public void onGetUserDiarySuccess(NewestDiaryListResponse response) {
        pullToRefreshLayout.refreshComplete();
        setDiaryData(response);

    }

    @Override
    public void onGetSpecDiaryFail() {
        pullToRefreshLayout.refreshComplete();
    }

    @Override
    public void onGetSpecDiarySuccess(NewestDiaryListResponse response) {
        pullToRefreshLayout.refreshComplete();
        setDiaryData(response);
    }

    @Override
    public void onAddFavoriteDiarySuccess(CollectModel model) {
        // The flag is set before `changeCollectCount` so the redrawn icon shows the new state.
        isCollected=true;
        showSuccessToast(getString(R.string.collect_success));
        changeCollectCount(model);

    }

    @Override
    public void onRemFavoriteDiarySuccess(CollectModel model) {
        isCollected=false;
        showSuccessToast(getString(R.string.uncollect_success));
        changeCollectCount(model);
    }

    /**
     * A delete changes the diary contents, so the whole diary is reloaded instead of removing a
     * row locally.
     */
    @Override
    public void onDeleteDiarySuccess() {
        fresh();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof ShareEvent) {
            if (((ShareEvent) event).getShareActivityName().equals(getClass().getName())) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-to-refresh starts only when the content cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fresh();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_negative:
                exitDialog.dismiss();
                break;
            case R.id.btn_positive:
                // Uses the id stored by the most recent `onClickDelete` call.
                exitDialog.dismiss();
                presenter.deleteDiary(deleteUserDiaryInfoId, app.getUserId_2());
                break;
            case R.id.fab:
                // An empty user id counts as logged out and sends the user to login instead of
                // querying the server.
                if(!TextUtils.isEmpty(MainApplication.getInstance().getUserId_2())){
                    RequestUtil.requestSimpleUserDiaryInfo(MainApplication.getInstance().getUserId_2(), new CallBack<SimpleUserDiaryResponse, Exception>() {
                        @Override
                        public void onApiResponse(SimpleUserDiaryResponse response) {
                            // A positive id means the user already has a diary, so the write
                            // screen opens for it; otherwise the diary-info editor opens to create
                            // one. A failed request does nothing.
                            if(response.getId()>0){
                                Intent intent = WriteDiaryActivity.getStartIntent(
                                        AbsNewestDiaryListActivity.this,response.getId(),0,null,null);
                                startActivity(intent);
                            }else{
                                Intent intent = new Intent(AbsNewestDiaryListActivity.this, EditDiaryInfoActivity.class);
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onApiFail(Exception ex) {

                        }
                    });
                }else{
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.ibtn_back:
                finish();
                break;
            case R.id.ibtn_share:
                prepareShare();
                break;

        }
    }

    private void prepareShare() {
        // Sharing waits for the cover download; `success` or `failed` continues the flow once it
        // finishes.
        FileUtils.downloadImage(adapter.getCoverImageUrl(), this);
    }

    @Override
    public void onScroll(RecyclerView recyclerView, int dx, int dy) {
        View child = recyclerView.getChildAt(0);
        if (child == null) return;
        if (recyclerView.getLayoutManager().getPosition(child) == 0) {
            int height = child.getHeight();
            int top = child.getTop();
            // title bar fades in as the first item scrolls up
            int alpha = (int) (top * -1.0F * 255.0F / height);
            // The white icon set is kept only while the item is exactly at the top; any scroll
            // offset switches to dark icons.
            changeOtherColor(child.getTop() == 0);
            title_bar.getBackground().setAlpha(alpha);
        } else {
            // Once the first item has left the screen the bar is fully opaque.
            title_bar.getBackground().setAlpha(255);
            changeOtherColor(false);
        }
    }
    /**
     * Redraws only the collect icon using the stored `isTop` instead of calling
     * `changeOtherColor`, then updates the count.
     */
    private void changeCollectCount(CollectModel entity) {
        if (isTop) {
            if (!isCollected) {
                collect.setImageResource(R.drawable.icon_uncollected_white);
            } else {
                collect.setImageResource(R.drawable.icon_collected_white);
            }
        } else {
            if (!isCollected) {
                collect.setImageResource(R.drawable.icon_uncollected);
            } else {
                collect.setImageResource(R.drawable.icon_collected);
            }
        }
        // Counts above 9999 are capped in the label, so 10000 shows "9999+" and 42 shows "42".
        collectCount.setText(String.format("%s", entity.getCount() > 9999 ? "9999+" : entity.getCount()));
    }

    public void showSuccessToast(String text) {
        // The toast is created lazily once and reused for every later message.
        if (promptToast == null) {
            promptToast = new PromptToast(this);
        }
        promptToast.setText(text);
    }

    @Override
    public void success(String uri) {
        hideProgress();
        // A download that finishes before any diary data has loaded opens no share screen.
        if(diaryListResponse==null){
            return;
        }
        ShareModel model = new ShareModel();
        model.imagePath=uri;
        model.title=diaryListResponse.getUserDiary().getTitle();
        // Description is the house type, then the first style only when styles are present, then a
        // closing prompt to open the diary.
        model.description=new StringBuilder().
                append("户型：").append(diaryListResponse.getUserDiary().getHouseTypeValuse())
                .append(TextUtils.isEmpty(diaryListResponse.getUserDiary().getStyleValues()) ? "":"， 风格："+getStyle(diaryListResponse.getUserDiary().getStyleValues()))
                .append("，日记详情请戳")
                .toString();


        // The share link embeds the diary id so the shared page opens this diary.
        model.shareUrl=String.format("%s/zxrj/detail-%s", "http://diary.example",diaryListResponse.getUserDiary().getId());
        // The simple class name identifies the sharing screen, so each subclass reports its own
        // name.
        model.sharePageName=getClass().getSimpleName();
        model.userId=app.getUserId_2();
        model.imagePath=uri;
        startActivity(ShareActivity.getStartIntent(this,model));
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }
    private String getStyle(String styleValues){
        // Keeps only the first comma-separated style: "modern,nordic" gives "modern"; a value
        // without a comma is returned whole.
        return styleValues.contains(",") ? styleValues.split(",")[0] : styleValues;
    }
    @Override
    public void failed() {
        hideProgress();
    }

    public void onPicturesClick(NewestDiaryListResponse.UserDiaryInfo userDiaryInfo, int position) {
        // Opens the full-size viewer on this entry's image list, starting at the tapped position.
        ShowFullSizeImagePW.showFullSizePicture(
                this,
                userDiaryInfo.getImageDetailList(),
                getWindow().getDecorView(),
                position, new ShowFullSizeImagePW.CallBack() {
                    @Override
                    public void onPhotoPageSelected(int position) {

                    }
                });
    }

    /**
     * Reload hook for subclasses; it runs on create, on pull-down, after a delete and after an OK
     * comment result.
     */
    protected abstract void fresh();

    public void onClickDelete(int userDiaryInfoId) {
        deleteUserDiaryInfoId = userDiaryInfoId;
        // Built once and reused, so both buttons keep routing to this activity's `onClick` and
        // each show uses the latest stored id.
        if (exitDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_write_diary_part_exit, null);
            TextView content = (TextView) view.findViewById(R.id.text_content);
            content.setText(getString(R.string.confirm_delete_diary));
            view.findViewById(R.id.btn_negative).setOnClickListener(this);
            view.findViewById(R.id.btn_positive).setOnClickListener(this);
            exitDialog = new CustomerViewDialog(this, view);
        }
        exitDialog.show();
    }

    public boolean onLikeChange(int userId, boolean isLiked, NewestDiaryListResponse.UserDiaryInfo userDiaryInfo) {
        // Logged-out users are sent to login and the caller gets false, meaning the local like
        // state was left unchanged.
        if (isLogin()) {
            userDiaryInfo.setIsLike(isLiked);
            // The local entry is updated before the request is sent, so the caller can redraw at
            // once; liking adds one and unliking subtracts one.
            userDiaryInfo.setLikeCount(userDiaryInfo.getLikeCount() + (isLiked?1:-1));
            presenter.likeDiary(userId, isLiked, MainApplication.getInstance().getUserId_2());
            return true;
        }
        gotoLoginActivity();
        return false;
    }

    private void gotoLoginActivity() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    private boolean isLogin() {
        return MainApplication.getInstance().getLoginStatus();
    }

    public void navigateToComment(int userDiaryId, String commentSize) {
        // The comment screen is started for a result so that a successful return can refresh the
        // counts here.
        startActivityForResult(CommentActivity.getCommentIntent(this, String.valueOf(userDiaryId), "6", commentSize),NEWEST_DIARY_REQUEST_CODE);
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes or a cancelled result leave the list as it is.
        if (requestCode == NEWEST_DIARY_REQUEST_CODE && resultCode == RESULT_OK) {
            fresh();
        }

    }

    @Override
    public void start() {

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
}
