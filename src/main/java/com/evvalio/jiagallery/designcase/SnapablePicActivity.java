/*
 * Shows a design case's pictures as a horizontally paged list, one full-width page per picture id,
 * with a title bar for sharing the picture and adding it to an album. The list starts with the id
 * from the launch intent; outside callers extend it at either end through addDataToLast and
 * addDataToFirst. Picture details come from two places: the presenter's reply for the first
 * picture, and a newest-first history cache that addHistory fills. A scroll listener turns the
 * summed horizontal offset into a page index measured from the first picture. From that index it
 * updates the current picture id, the page-tracking calls and the title bar. Album results and
 * AlbumChgEvent broadcasts keep the collect button's selected state in step with the shown
 * picture.
 */
package com.evvalio.jiagallery.designcase;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.TypeResult;
import com.selsavex.android.data.entity.designcase.detail.DesignCase;
import com.selsavex.android.data.entity.designcase.detail.DesignCasePicDetail;
import com.selsavex.android.data.entity.inspiration.album.InspirationPictureBean;
import com.selsavex.android.data.entity.showhome.VoteResult;
import com.selsavex.android.domain.designcase.DesignCasePicDetailPresenter;
import com.selsavex.android.domain.designcase.IDesignCasePicDetailPresenter;
import com.selsavex.android.domain.inspiration.IinspirationAlbumPresenter;
import com.selsavex.android.domain.inspiration.InspirationAlbumPresenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.selsavex.share.obj.ShareModel;
import com.selsavex.tjj.Attachment;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.diary.LiveDiaryGetCaseFragment;
import com.evvalio.jiagallery.event.AlbumChgEvent;
import com.evvalio.jiagallery.event.CaseDetailPicFinishEvent;
import com.evvalio.jiagallery.home.fragment.mine.events.OpenPushEvent;
import com.evvalio.jiagallery.inspiration.album.InspirationsPopupDialog;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.login2.LoginStatus;
import com.evvalio.jiagallery.showhome.CaseShareActivity;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;
import com.evvalio.jiagallery.utils.StatusBarUtils;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.recycler.BetterRecyclerView;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SnapablePicActivity extends BaseActivity implements
        View.OnClickListener, IinspirationAlbumPresenter.IinspirationAlbumView,
        InspirationsPopupDialog.OnClickInspirationItemListener, IDesignCasePicDetailPresenter.IDesignCasePicDetailView {

    /**
     * Intent extra key for the picture to open first; getStartIntent, onCreate and onNewIntent all
     * use it.
     */
    private static final String DESIGN_CASE_PICID_KEY = "design_case_pic_id";

    private BetterRecyclerView recyclerView;
    /**
     * Backed by the data list itself, so every change to data must be followed by a notify call on
     * this adapter.
     */
    private BaseQuickAdapter mAdapter;

    /**
     * Detail of the picture the title bar describes; share, collect and the AlbumChgEvent handler
     * all act on it.
     */
    private DesignCasePicDetail mCasePicDetail;

    DesignCasePicDetailPresenter presenter;

    private ImageButton backBtn;
    private ImageView shareBtn;
    private ImageView collectBtn;
    private ShareModel shareModel;
    private String sourceKey="";
    /**
     * Upper bound on how many details history keeps; addHistory trims past it.
     */
    private int MaxLen=100;
    /**
     * Cached picture details, newest at index 0, searched by id to fill the title bar and share
     * data.
     */
    private ArrayList<DesignCasePicDetail> history=new ArrayList<DesignCasePicDetail>(MaxLen);
    /**
     * Ordered picture ids, one per page; ids are unique because both add methods skip an id
     * already present.
     */
    private ArrayList<String> data=new ArrayList<>();
    private SharePreferenceUtil mPreferenceUtil;


    /**
     * True only on the first ever visit to this screen; the adapter hands it to the first view it
     * binds and then clears it.
     */
    private boolean firstShow=false;

    private int screenWidth;

    private View titleBar;
    private View userBar;
    private JiaSimpleDraweeView userIcon;
    private ImageView designerFlag;
    private TextView userName;

    /**
     * Running sum of horizontal scroll deltas in pixels, relative to where the first picture sat
     * when the list was built or reset.
     */
    private int scrollX=0;
    /**
     * Page offset from firstPicId, computed as scrollX / screenWidth with integer division.
     */
    private int pageIndex=0;
    /**
     * Id of the page last reached by scrolling; stays null until the first page change, and code
     * then falls back to firstPicId.
     */
    private String currPicId;
    private View tranBar;

    private InspirationAlbumPresenter myPresenter;
    private InspirationsPopupDialog inspirationsPopupDialog;

    /**
     * Ids added by addDataToFirst or addDataToLast that have not yet been scrolled to; reaching
     * one reports a page create instead of a page load.
     */
    private ArrayList<String> preLoads=new ArrayList<>();

    private CasePictureDetailView currDetailView;
    private View albumTip;

    /**
     * Anchor for page counting: its index in data plus pageIndex gives the visible position.
     */
    private String firstPicId;
    /**
     * When set by the launch intent, both add methods ignore new ids, so the list stays at one
     * picture.
     */
    private boolean onlyOnePic=false;

    /**
     * Builds the launch intent; onCreate reads the extras source_key and Only_One_Pic, but this
     * method does not set them.
     */
    public static Intent getStartIntent(Context context, String picId, String caseId, String categoryId,
                                        String labelId, String labelName) {
        Intent intent = new Intent();
        intent.setClass(context, SnapablePicActivity.class);
        intent.putExtra("design_case_id", caseId);
        intent.putExtra("category_id", categoryId);
        intent.putExtra("label_id", labelId);
        intent.putExtra("label_name", labelName);
        intent.putExtra(DESIGN_CASE_PICID_KEY, picId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_snapable_pic);

        EventBus.getDefault().register(this);

        myPresenter=new InspirationAlbumPresenter(this);
        inspirationsPopupDialog=new InspirationsPopupDialog(this);
        inspirationsPopupDialog.setOnClickInspirationItemListener(this);

        presenter = new DesignCasePicDetailPresenter();
        presenter.setView(this);

        mPreferenceUtil = new SharePreferenceUtil(this);

        screenWidth = getResources().getDisplayMetrics().widthPixels;

        Intent intent = getIntent();
        if (intent != null) {
            // An empty or missing id adds nothing to data, so the list starts with no pages.
            if (!TextUtils.isEmpty(intent.getStringExtra(DESIGN_CASE_PICID_KEY))) {
                firstPicId = intent.getStringExtra(DESIGN_CASE_PICID_KEY);
                data.add(firstPicId);
            }
            if(!TextUtils.isEmpty(intent.getStringExtra("source_key"))){
                sourceKey=intent.getStringExtra("source_key");
            }
            onlyOnePic = intent.getBooleanExtra("Only_One_Pic", false);
            // Request body for the first picture's detail; comment_size 0 is sent as a number and
            // the user id comes from the application object.
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("id", firstPicId);
            hashMap.put("user_id", MainApplication.getInstance().getUserId_2());
            hashMap.put("comment_size", 0);
            presenter.getDesignCaseByPic(Util.objectToJson(hashMap));
        }
        backBtn=(ImageButton)findViewById(R.id.ibtn_back);
        shareBtn=(ImageView)findViewById(R.id.ibtn_right);
        collectBtn=(ImageView)findViewById(R.id.tv_collect);
        titleBar=findViewById(R.id.title_bar);

        userIcon=(JiaSimpleDraweeView)findViewById(R.id.img_head1);
        userName=(TextView)findViewById(R.id.tv_name1);
        userBar=findViewById(R.id.rl_user_info1);
        designerFlag=(ImageView)findViewById(R.id.row_flag_top);

        backBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        collectBtn.setOnClickListener(this);


        changeOtherColor(true);

        tranBar=findViewById(R.id.tranbar);
        // On API 23 and up the status bar is hidden and tranBar is shown as a spacer in its place;
        // it is hidden on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBarHid(this);
            tranBar.setVisibility(View.VISIBLE);
        }else{
            tranBar.setVisibility(View.GONE);
        }

        recyclerView = findViewById(R.id.recyclerview);

        mAdapter = getAdapter();
        recyclerView.setAdapter(mAdapter);
        // Snaps each fling to exactly one page, so scrollX moves in steps of about one screen
        // width, which the page math relies on.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);

        // Reading the flag and clearing it straight away means only this launch sees the
        // first-visit state.
        firstShow = mPreferenceUtil.getIsFirstInCasePicDetail();
        if (firstShow) {
            mPreferenceUtil.setIsFirstInCasePicDetail(false);
        }

        albumTip=findViewById(R.id.album_tip);
        // The album tip appears once ever; the flag is stored before it is shown, and the tip
        // hides itself after 3000 ms.
        if(!mPreferenceUtil.hasShowAlbumTip()){
            albumTip.setVisibility(View.VISIBLE);
            mPreferenceUtil.setHasShowAlbumTip();
            albumTip.postDelayed(new Runnable() {
                @Override
                public void run() {
                    albumTip.setVisibility(View.GONE);
                }
            },3000);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //防止状态每次回调值的时候改变
                scrollX += dx;
                // Example with screenWidth 1080: scrollX 2200 gives page 2; scrollX -1100 gives
                // -1, but -500 gives 0 because Java division truncates toward zero.
                int newIndex=scrollX / screenWidth;
                if(!(pageIndex==newIndex)){
                    pageIndex=newIndex;
                    // Pages are counted relative to where the first picture sits in data, because
                    // items can be inserted before it. If firstPicId is not in the list, no page
                    // change is handled.
                    int firstIndex=data.indexOf(firstPicId);
                    if(firstIndex>-1){
                        // Example: after one addDataToFirst, firstPicId sits at index 1, so
                        // scrolling back one screen (pageIndex -1) yields position 0, the new
                        // picture.
                        int now=firstIndex+pageIndex;
                        if(now>-1){
                            if(now<data.size()){
                                String newPicId=data.get(now);
                                // Tracking is reported only when the picture actually changes: the
                                // pause is for the picture being left, and firstPicId stands in
                                // before any scroll.
                                if(!newPicId.equals(currPicId)){
                                    Attachment attachment=new Attachment().putEntity("inspiration").putObjectId(currPicId==null?firstPicId:currPicId);
                                    if(!TextUtils.isEmpty(sourceKey)){
                                        attachment.put("source_key", sourceKey);
                                    }
                                    track.onPagePause(getPageId(), attachment);
                                    currPicId=newPicId;
                                }
                                // Every page reached after the first is attributed to sliding, and
                                // later bound pages also receive this key through setParams.
                                sourceKey="slide";
                                if(preLoads.indexOf(currPicId)>-1){
                                    track.onPageCreate("inspiration_detail");
                                    preLoads.remove(currPicId);
                                }else{
                                    track.onPageLoaded("inspiration_detail");
                                }
                                // Distance 0 against height 1 always takes the transparent title
                                // bar style when a new page is entered.
                                scrollChanged(0,1);

                                // The new page opens scrolled to its top; the view holder is null
                                // if the page is not laid out yet, in which case nothing is reset.
                                RecyclerView.ViewHolder viewHolder=recyclerView.findViewHolderForAdapterPosition(now);
                                if(viewHolder!=null&&viewHolder.itemView!=null){
                                    currDetailView=(CasePictureDetailView) viewHolder.itemView.findViewById(R.id.case_pic_view);
                                    if(currDetailView!=null){
                                        currDetailView.setScrollY(0);
                                    }
                                }
                            }
                        }
                    }

                }
                // Runs on every scroll callback, not just on page changes, so the title bar
                // follows the current picture once its detail is in history.
                updateViews();
            }
        });
    }

    /**
     * Selected state on these two buttons switches their appearance; onCreate always passes true.
     */
    private void changeOtherColor(boolean bool){
        backBtn.setSelected(bool);
        shareBtn.setSelected(bool);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            if (!TextUtils.isEmpty(intent.getStringExtra(DESIGN_CASE_PICID_KEY))) {
                String picId = intent.getStringExtra(DESIGN_CASE_PICID_KEY);
                // A new intent replaces the whole list with one picture and restarts page tracking
                // from it.
                firstPicId = picId;
                // Clearing mCasePicDetail lets onGetDesignCasePicSuccess accept the new picture's
                // detail, because it only stores a reply when the field is null.
                currPicId = null;
                mCasePicDetail = null;
                scrollX = 0;
                pageIndex = 0;
                data.clear();
                // The list is reset to only the new picture and the scroll counters go back to
                // zero, so page math restarts from it.
                data.add(0,picId);
                mAdapter.notifyDataSetChanged();
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("id", firstPicId);
                hashMap.put("user_id", MainApplication.getInstance().getUserId_2());
                hashMap.put("comment_size", 0);
                presenter.getDesignCaseByPic(Util.objectToJson(hashMap));
            }
            // Updated independently of the picture id, so an intent may change only the tracking
            // source.
            if(!TextUtils.isEmpty(intent.getStringExtra("source_key"))){
                sourceKey=intent.getStringExtra("source_key");
            }
        }
       }

    /**
     * Each page gets its picture id, the current source key, the activity's intent and its label
     * name; resetView runs first so a recycled view does not keep the previous page's state.
     */
    private BaseQuickAdapter getAdapter() {
        return new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_casepic_fragment, data) {

            @Override
            protected void convert(BaseViewHolder helper, final String item) {
                CasePictureDetailView view=helper.getView(R.id.case_pic_view);
                if (firstShow) {
                    firstShow = false;
                    view.setFirstShow(true);
                }
                view.resetView();
                view.setParams(item, sourceKey);
                view.setIntent(getIntent());
                view.setLableName(getIntent().getStringExtra("label_name"));
            }
        };
    }

    @Override
    @NonNull
    public String getPageId(){
        return "page_inspiration_detail";
    }

    /**
     * Opens the get-case dialog fragment for the given entity; the fragment receives the code
     * "206" and the key name "entity_id".
     */
    public void showFragDialog(String entityId) {
        LiveDiaryGetCaseFragment fragment = LiveDiaryGetCaseFragment.newInstance("206", "entity_id", entityId);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        fragment.show(ft, "getCase");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Posted to the main looper so the insert happens after the current frame's work. Duplicates
     * are skipped before the onlyOnePic check.
     */
    public void addDataToLast(final String picId) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (!data.contains(picId)) {
                    if(onlyOnePic){
                        return;
                    }
                    data.add(picId);
                    preLoads.add(picId);
                    // The index passed is the new item's position, the last in the list.
                    mAdapter.notifyItemInserted(data.size() - 1);
                    // 轻微来回滚动以刷新列表
                    try {
                        recyclerView.scrollBy(1, 0);
                        recyclerView.scrollBy(-1,0);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Posted like addDataToLast; inserting at 0 raises firstPicId's index by one, which the page
     * math in the scroll listener accounts for.
     */
    public void addDataToFirst(final String picId) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (!data.contains(picId)) {
                    if(onlyOnePic){
                        return;
                    }
                    data.add(0,picId);
                    preLoads.add(picId);
                    mAdapter.notifyItemRangeInserted(0,1);
                    try {
                        // Nudges in the reverse order of addDataToLast, so the list lays out the
                        // new first item with no net offset.
                        recyclerView.scrollBy(-1,0);
                        recyclerView.scrollBy(1, 0);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Returns the first cached detail with this id and takes it out of history; null for an empty
     * id, an empty cache or no match. Removing inside the loop is fine only because the method
     * returns right away.
     */
    public synchronized DesignCasePicDetail  findCaseById(String id){
        if(TextUtils.isEmpty(id)||history.isEmpty()){
            return  null;
        }

        for (DesignCasePicDetail detail:history){
            if(detail==null){
                continue;
            }
            if(detail.getId().equals(id)){
                history.remove(detail);
                return detail;
            }
        }
        return null;
    }

    /**
     * Same search as findCaseById but leaves the detail in history; the title bar, share and
     * collect code use this one.
     */
    public synchronized DesignCasePicDetail  findCaseToshare(String id){
        if(TextUtils.isEmpty(id)||history.isEmpty()){
            return  null;
        }

        for (DesignCasePicDetail detail:history){
            if(detail==null){
                continue;
            }
            if(detail.getId().equals(id)){
                return detail;
            }
        }
        return null;
    }

    /**
     * Skips null details, details without an id and details already cached (by equals), then
     * inserts at the front. Example with MaxLen 100: the 101st add pushes the list to 101 entries,
     * and the loop drops index 100, the oldest.
     */
    public synchronized void addHistory(DesignCasePicDetail detail){
        if(detail==null||detail.getId()==null||history.contains(detail)){
            return;
        }
        history.add(0,detail);

        //限制历史记录数量，避免占用过多内存
        while (history.size()>MaxLen){
            history.remove(MaxLen);
        }
    }

    @Override
    public void finish() {
        // Posted on every finish, before the activity starts closing.
        EventBus.getDefault().post(new OpenPushEvent());
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The event carries this instance's hash code so listeners can tell which screen closed.
        EventBus.getDefault().post(new CaseDetailPicFinishEvent(hashCode()));

        // Detaching the adapter lets the RecyclerView release its bound page views before the
        // activity is destroyed.
        recyclerView.setAdapter(null);

        scrollX=0;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The share button re-reads the detail for the visible picture so the shared data matches
        // the page on screen.
        switch (v.getId()) {
            case R.id.ibtn_right:
                if(currPicId==null){
                    mCasePicDetail=findCaseToshare(firstPicId);
                }else{
                    mCasePicDetail=findCaseToshare(currPicId);
                }
                share();
                break;
            case R.id.ibtn_back:
                onBackPressed();
                break;
            case R.id.tv_collect: {
                // If this login check fails, nothing more happens; what it shows the user is up to
                // LoginStatus.
                if (!LoginStatus.loginStatus(getContext())) {
                    break;
                }
                if (MainApplication.getInstance().getLoginStatus()) {
                    if (mCasePicDetail != null) {
                        // Selected already: the button is cleared and the picture is marked as not
                        // added before the remove request goes out; the reply is handled in
                        // setResponse type 4.
                        if (mCasePicDetail.isAddToAlbum()) {
                            collectBtn.setSelected(false);
                            mCasePicDetail.setAddToAlbum(false);
                            String delPicJson=String.format("{\"user_id\":%s,\"id_list\":[%s]}",MainApplication.getInstance().getUserId_2(),mCasePicDetail.getId());
                            myPresenter.delPicFromAlbum(delPicJson);
                        } else {
                            track.trackButton("collection_click",new Attachment().putObjectId(mCasePicDetail.getId()));
                            // Not yet added: the album picker opens, and the pick arrives in
                            // onClickItemonInspiration.
                            inspirationsPopupDialog.show();
                        }
                        break;
                    }
                }
                // Reached when the app reports no login or no detail is loaded yet.
                intent = new Intent();
                intent.setClass(getContext(), LoginActivity.class);
                getContext().startActivity(intent);
            }
            break;
        }
    }

    /**
     * Request body for the picture as entity type "30", owned by the current user.
     */
    private String getCollectParams() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("entity_id", mCasePicDetail.getId());
        hashMap.put("entity_type", "30");
        hashMap.put("owner_id", app.getUserId_2());
        return Util.objectToJson(hashMap);
    }

    /**
     * Does nothing until the detail and its design case are known. The image and designer-named
     * title set here replace the image and title from getShareModel.
     */
    public void share() {
        if (mCasePicDetail != null) {
            DesignCase designCase = mCasePicDetail.getDesignCase();
            if (designCase != null) {
                ShareModel shareModel = getShareModel();
                shareModel.imagePath=mCasePicDetail.getImageUrl();
                shareModel.title=String.format("人气装修设计师「%s」的方案作品@美宅家居，快来看看吧！免费获取千元优惠券！",designCase.getDesigner().getAccountName());
                startActivity(CaseShareActivity.getStartIntent(getContext(), designCase, shareModel, mCasePicDetail.getImageUrl()));
                overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
            }
        }
    }

    /**
     * Id of the design case that owns the current picture, or an empty string while the detail or
     * case is missing; getShareModel puts it into the share link.
     */
    @Override
    protected String getObjectId() {
        if (mCasePicDetail != null) {
            if (mCasePicDetail.getDesignCase() != null) {
                return mCasePicDetail.getDesignCase().getId();
            }
        }
        return "";
    }

    /**
     * Returns null until a detail is loaded. The same ShareModel object is reused and overwritten
     * on each call, and the description falls back to default text when the case or its title is
     * missing.
     */
    public ShareModel getShareModel() {
        if (mCasePicDetail == null) {
            return null;
        }
        DesignCase designCase = mCasePicDetail.getDesignCase();
        if (shareModel == null) {
            shareModel = new ShareModel();
        }
        shareModel.applogoId = R.drawable.ic_share_logo;
        shareModel.sharePageName = "灵感详情页";
        if (!TextUtils.isEmpty(MainApplication.getInstance().getUserInfo().user_id)) {
            shareModel.userId = MainApplication.getInstance().getUserInfo().user_id;
        }
        shareModel.shareUrl = "http://cases.example/anli/detail-" + getObjectId();
        if (designCase != null) {
            shareModel.title = parseShareParams("想要装修好看又实用，看这一篇方案就够用");
        }
        shareModel.description = parseShareParams(designCase != null ? designCase.getTitle() : null);
        return shareModel;
    }

    /**
     * Replaces a null or empty string with the default share text.
     */
    private String parseShareParams(String content) {
        return TextUtils.isEmpty(content) ? "数百套绝美装修案例，我就要装成这个范儿！" : content;
    }

    /**
     * The bar turns white with dark icons and shows the designer row only when distance is
     * strictly greater than height; an equal value keeps it transparent.
     */
    public void scrollChanged(int distance,int height){
        boolean isWhiteBar= distance > height ? true : false;
        if (isWhiteBar) {
            backBtn.setImageResource(R.drawable.icon_back_black);
            shareBtn.setImageResource(R.drawable.icon_share_black);
            collectBtn.setImageResource(R.drawable.selector_album_collect_black);
            userBar.setVisibility(View.VISIBLE);
            titleBar.setBackgroundResource(R.color.white);
            tranBar.setBackgroundResource(R.color.white);
        } else {
            backBtn.setImageResource(R.drawable.icon_back_while);
            shareBtn.setImageResource(R.drawable.icon_share_while);
            collectBtn.setImageResource(R.drawable.selector_album_collect_white);
            userBar.setVisibility(View.INVISIBLE);
            titleBar.setBackgroundResource(R.color.transparent);
            tranBar.setBackgroundResource(R.color.transparent);
        }

        // Only tries to load a detail when none is held yet; a held detail stays until updateViews
        // finds a different id.
        if(mCasePicDetail==null){
             updateViews();
        }

    }

    private void updateViews(){
        if(currPicId==null){
            // The detail is looked up again only when the held one belongs to another picture; if
            // history has no entry, the field becomes null.
            if(mCasePicDetail==null||!mCasePicDetail.getId().equals(firstPicId)){
                mCasePicDetail=findCaseToshare(firstPicId);
            }
        }else{
            if(mCasePicDetail==null||!mCasePicDetail.getId().equals(currPicId)){
                mCasePicDetail=findCaseToshare(currPicId);
            }
        }
        if (mCasePicDetail != null) {
            DesignCase designCase=mCasePicDetail.getDesignCase();
            if(designCase!=null){
                userIcon.setVisibility(View.VISIBLE);
                userName.setVisibility(View.VISIBLE);

                Designer designer=designCase.getDesigner();
                // Designer photo is requested at 300 by 300; a case is expected to always carry a
                // designer.
                userIcon.setImageUrl(designer.getPhoto(),300,300);
                userName.setText(designer.getAccountName());
                designerFlag.setVisibility(View.VISIBLE);
            }else{
                userIcon.setVisibility(View.GONE);
                userName.setVisibility(View.GONE);
                designerFlag.setVisibility(View.GONE);
            }
            boolean favoured = mCasePicDetail.isAddToAlbum();
            collectBtn.setSelected(favoured);
        }
    }

    public void setCurrDetailView(CasePictureDetailView currDetailView) {
        this.currDetailView = currDetailView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            switch (requestCode) {
                // Result code RESULT_OK with request 3000 reloads the visible page's detail view,
                // when one is known.
                case 3000:
                    if(currDetailView!=null){
                        currDetailView.onRefresh();
                    }
                    break;
                // A newly created album comes back as the parcelable extra atlas and is handled as
                // if the user had picked it from the dialog.
                case InspirationsPopupDialog.CREATE_REQ_CODE:
                    if(data!=null){
                        InspirationPictureBean bean =data.getParcelableExtra("atlas");
                        if(bean!=null){
                            onClickItemonInspiration(bean);
                        }
                    }
                    break;
            }
        }
    }



    /**
     * Toast text for the next successful add, set in onClickItemonInspiration; it stays null until
     * an album is picked.
     */
    String msg;
    @Override
    public void setResponse(Object object) {
        hideProgress();//关闭加载进度
        inspirationsPopupDialog.dismiss();
        if(object instanceof TypeResult){
            switch (((TypeResult) object).getType()){
                case 2:
                    if(!TextUtils.isEmpty(msg)) {
                        ToastUtil.showToast(getContext(),msg);
                        EventBus.getDefault().post(new AlbumChgEvent(mCasePicDetail.getId(),true));
                    }
                    break;
                case 4:
                    ToastUtil.showToast(getContext(),"取消收藏成功");
                    EventBus.getDefault().post(new AlbumChgEvent(mCasePicDetail.getId(),false));
                    break;
            }
        }

    }

    @Override
    public void setResponseFialed() {

    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public void onInspirationDialogDismiss() {

    }

    @Override
    public void onInspirationCreate() {

    }

    @Override
    public void onClickItemonInspiration(InspirationPictureBean bean) {
        // The collect button and the detail's flag are set before the server replies, and msg is
        // kept for the type 2 toast. Values go into the JSON unquoted.
        String addPicJson=String.format("{\"user_id\":%s,\"entity_id\":%s,\"inspiration_id\":%s}",MainApplication.getInstance().getUserId_2(),mCasePicDetail.getId(),bean.getId());
        myPresenter.addPicToAlbum(addPicJson);
        collectBtn.setSelected(true);
        mCasePicDetail.setAddToAlbum(true);
        msg=String.format("已添加到「 %s 」",bean.getTitle());
    }

    @Override
    public void onGetDesignCasePicSuccess(DesignCasePicDetail casePicDetail) {
        hideProgress();//关闭加载进度
        if (mCasePicDetail == null) {
            mCasePicDetail = casePicDetail;
        }
        if (mCasePicDetail != null) {
            DesignCase designCase=mCasePicDetail.getDesignCase();
            if(designCase!=null){
                userIcon.setVisibility(View.VISIBLE);
                userName.setVisibility(View.VISIBLE);

                Designer designer=designCase.getDesigner();
                userIcon.setImageUrl(designer.getPhoto(),300,300);
                userName.setText(designer.getAccountName());
                designerFlag.setVisibility(View.VISIBLE);
            }else{
                userIcon.setVisibility(View.GONE);
                userName.setVisibility(View.GONE);
                designerFlag.setVisibility(View.GONE);
            }
            boolean favoured = mCasePicDetail.isAddToAlbum();
            collectBtn.setSelected(favoured);
        }

    }

    @Override
    public void onGetDesignCasePicFailure() {
        hideProgress();//关闭加载进度
    }

    @Override
    public void setResponse(VoteResult voteResult) {

    }

    @Subscribe
    public void onEvent(Object event){
        if(event instanceof AlbumChgEvent){
            AlbumChgEvent chgEvent=(AlbumChgEvent) event;
            if(mCasePicDetail!=null&&chgEvent.id.equals(mCasePicDetail.getId())){
                mCasePicDetail.setAddToAlbum(chgEvent.flag);
                collectBtn.setSelected(mCasePicDetail.isAddToAlbum());
            }
        }
    }


}
