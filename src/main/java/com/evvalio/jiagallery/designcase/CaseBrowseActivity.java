/*
 * Shows a design case's effect pictures in a full-screen pager, opening at the page index and
 * parcelled DesignCase packed by getStartPageIntent. onCreate reads both extras and creates the
 * presenters; initViews then builds the pager and the designer strip. onPageSelected keeps
 * currentPageIndex, the page label, the collect button state and the overlay visibility in step
 * with the shown page. The collect button, the album picker and onActivityResult all use
 * currentPageIndex to pick the DesignCasePage whose album flag is changed, sent to the album
 * presenter and posted as an AlbumChgEvent. setResponse closes the progress and picker and shows
 * the stored msg for type 2 results.
 */
package com.evvalio.jiagallery.designcase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.TypeResult;
import com.selsavex.android.data.entity.designcase.detail.DesignCase;
import com.selsavex.android.data.entity.designcase.detail.DesignCasePage;
import com.selsavex.android.data.entity.inspiration.album.InspirationPictureBean;
import com.selsavex.android.domain.designcase.CaseBrowsePresenter;
import com.selsavex.android.domain.designcase.ICaseBrowsePresenter;
import com.selsavex.android.domain.inspiration.IinspirationAlbumPresenter;
import com.selsavex.android.domain.inspiration.InspirationAlbumPresenter;
import com.selsavex.share.obj.ShareModel;
import com.selsavex.tjj.Attachment;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designcase.adapter.BrowseCasePagerAdapter;
import com.evvalio.jiagallery.event.AlbumChgEvent;
import com.evvalio.jiagallery.home.fragment.mine.dialog.BindPhoneWarningDialog;
import com.evvalio.jiagallery.inspiration.album.InspirationsPopupDialog;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.reservation.NewDesignReservationActivity2;
import com.evvalio.jiagallery.reservation.ReservationFillInActivity;
import com.evvalio.jiagallery.showhome.CaseShareActivity;
import com.evvalio.jiagallery.utils.FontIconUtil;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.widget.MyViewPager;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import org.greenrobot.eventbus.EventBus;

public class CaseBrowseActivity extends BaseActivity implements ViewPager.OnPageChangeListener, ICaseBrowsePresenter.IProductBrowseView, InspirationsPopupDialog.OnClickInspirationItemListener, IinspirationAlbumPresenter.IinspirationAlbumView {

    private ImageView closeBtn;
    private ImageView shareBtn;
    private TextView collectBtn;
    private TextView tvPageIndex;
    private InspirationsPopupDialog inspirationsPopupDialog;

    /**
     * Intent extra key for the parcelled DesignCase that onCreate reads.
     */
    public static final  String EXTRA_DESIGN_CASE ="extra_design_case";

    //control what page to show
    public static final String PAGE_INDEX = "page_index";

    private JiaSimpleDraweeView mDvHead;
    private TextView mTitleTv;
    private TextView mWordTv;
    private TextView mReservationTv;
    private RelativeLayout mBowRl;

    private ICaseBrowsePresenter presenter;

    /**
     * Zero-based index of the shown page, taken from PAGE_INDEX and then from onPageSelected; the
     * collect, share and album actions use it to index getEffectPics.
     */
    private int currentPageIndex;

    /**
     * Null when the intent carried no case; the click listeners then return early and the pager
     * gets no adapter.
     */
    private DesignCase designCase;
    private Button mGoDesignBtn;
    private SharePreferenceUtil sharePreferenceUtil;
    private View albumTip;

    /**
     * Album presenter that sends add and remove requests; its answers come back through
     * setResponse.
     */
    private InspirationAlbumPresenter myPresenter;

    /**
     * Builds the intent this activity reads in onCreate: index is the page to open first, 0 for
     * the first picture, and caseDetail goes in as a parcelable extra.
     */
    public static Intent getStartPageIntent(Context context, int index, DesignCase caseDetail){
        Intent intent = new Intent(context, CaseBrowseActivity.class);
        intent.putExtra(PAGE_INDEX, index);
        intent.putExtra(EXTRA_DESIGN_CASE, caseDetail);
        return intent;
    }

    /**
     * Tracking page id: the "islingan" boolean extra, false by default, switches between the
     * inspiration big-image id and the design case id.
     */
    @NonNull
    @Override
    public String getPageId() {
        final Intent intent = getIntent();
        final boolean isInspiration = intent.getBooleanExtra("islingan", false);
        if (isInspiration ) {
            return "page_inspiration_detail_big_img";
        } else {
            return "design_case_image_view";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharePreferenceUtil = new SharePreferenceUtil(this);
        setContentView(R.layout.activity_case_browse);

        // The extras are read before initViews runs because it relies on designCase and
        // currentPageIndex.
        Intent intent = getIntent();
        currentPageIndex = intent.getIntExtra(PAGE_INDEX, 0);
        designCase = intent.getParcelableExtra(EXTRA_DESIGN_CASE);
        //init presenter
        presenter = new CaseBrowsePresenter();
        presenter.setView(this);

        myPresenter = new InspirationAlbumPresenter(this);

        initViews();
    }

    /**
     * init views based on given data
     */
    private void initViews(){

        closeBtn = findViewById(R.id.close_btn);
        closeBtn.setImageDrawable(FontIconUtil.getDrawable(this, R.color.white, "\ue654", R.dimen.padding_20));
        closeBtn.setOnClickListener(closeListener);
        shareBtn = findViewById(R.id.share_btn);
        shareBtn.setOnClickListener(shareListener);
        tvPageIndex = (TextView) findViewById(R.id.page_index);
        mBowRl = findViewById(R.id.relative_layout);
        mDvHead = findViewById(R.id.dv_designer_icon);
        mTitleTv = findViewById(R.id.text_view_1);
        mReservationTv = findViewById(R.id.text_view_2);
        mWordTv = findViewById(R.id.text_view_3);
        mGoDesignBtn = findViewById(R.id.button);
        collectBtn = findViewById(R.id.collect_btn);
        albumTip = findViewById(R.id.album_tip);
        mDvHead.setOnClickListener(goDesignListener);
        mGoDesignBtn.setOnClickListener(reservationListener);

        // With a null designCase the pager gets no adapter, so no page callbacks fire and only the
        // close button and the collect login checks still act.
        MyViewPager viewPager = (MyViewPager) findViewById(R.id.view_pager);
        if(designCase != null){
            BrowseCasePagerAdapter adapter = new BrowseCasePagerAdapter(getSupportFragmentManager(), designCase);
            viewPager.setAdapter(adapter);
            //attach listener
            viewPager.addOnPageChangeListener(this);
            // For a nonzero start index the label and collect state are left to onPageSelected;
            // the index 0 branch below sets them directly.
            viewPager.setCurrentItem(currentPageIndex);

            Designer designer = designCase.getDesigner();
            if(designer != null) {
                mTitleTv.setText(designer.getAccountName());
                // The works count is the sum of inspirations, cases and strategies, e.g. 3 + 5 + 2
                // gives 10.
                int workNumber = designer.getInspirationCount() + designer.getCaseCount() + designer.getStrategyCount();
                mDvHead.setImageUrl(designer.getPhoto());
                mReservationTv.setText(getString(R.string.designer_reservation_case_brow, designer.getReservationCount()));
                mWordTv.setText(getString(R.string.case_page_number_of_works_case_browse, workNumber));
            } else {
                // INVISIBLE keeps the strip's space in the layout, unlike the GONE used in
                // onPageSelected.
                mBowRl.setVisibility(View.INVISIBLE);
            }

            if (currentPageIndex == 0) {
                // Requires getEffectPics to hold at least one picture when the case opens at page
                // 0.
                DesignCasePage page = designCase.getEffectPics().get(0);
                collectBtn.setSelected(page.isAddToAlbum());
                // The label is 1-based: index 0 of 12 pictures shows as 1/12.
                updatePageIndex(currentPageIndex + 1, designCase.getEffectPics().size());
            } else {
                // The album tip appears once: the flag is stored in SharePreferenceUtil before the
                // 3-second hide is posted, so later pages and later launches skip it.
                if (!sharePreferenceUtil.hasShowAlbumTip()) {
                    albumTip.setVisibility(View.VISIBLE);
                    sharePreferenceUtil.setHasShowAlbumTip();
                    albumTip.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            albumTip.setVisibility(View.GONE);
                        }
                    }, 3000);
                }
            }
        }

        inspirationsPopupDialog = new InspirationsPopupDialog(this);
        inspirationsPopupDialog.setOnClickInspirationItemListener(this);
        // Login is checked first, then a bound phone, and only then the page's album flag: a
        // collected page is removed at once, an uncollected one opens the album picker.
        collectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MainApplication.getInstance().getLoginStatus()) {
                    startActivity(LoginActivity.getStartIntent(getContext()));
                    return;
                }
                if (!MainApplication.getInstance().hasPhone()) {
                    new BindPhoneWarningDialog().show(getSupportFragmentManager().beginTransaction(), null);
                    return;
                }
                if (designCase != null) {
                    if (currentPageIndex < 0 || designCase.getEffectPics() == null) return;
                    DesignCasePage page = designCase.getEffectPics().get(currentPageIndex);
                    track.trackButton("collection_click", new Attachment().putObjectId(page.getId()));
                    if (page.isAddToAlbum()) {
                        // Removal body with the user id and a one-element id list, both inserted
                        // unquoted, e.g. {"user_id":42,"id_list":[7]}.
                        String data = String.format("{\"user_id\":%s,\"id_list\":[%s]}",
                                MainApplication.getInstance().getUserId_2(), page.getId());
                        myPresenter.delPicFromAlbum(data);
                        // The button, the page flag and the event are updated as soon as the
                        // request is sent, without waiting for setResponse.
                        collectBtn.setSelected(false);
                        page.setAddToAlbum(false);
                        EventBus.getDefault().post(new AlbumChgEvent(page.getId(), false));
                    } else {
                        // Adding waits for a choice in the picker, which arrives in
                        // onClickItemonInspiration.
                        inspirationsPopupDialog.show();
                        Attachment attachment = new Attachment();
                        if (!TextUtils.isEmpty(getObjectId())) {
                            attachment.putObjectId(getObjectId());
                        }
                        track.onPageCreate("page_inspiration_detail_choose", null, attachment);
                    }
                }
            }
        });
    }
    /**
     * update page index text, 1/n for example
     */
    private void updatePageIndex(int current, int total){
        // The indicator string resource takes the current page and then the total.
        if(tvPageIndex != null) {
            String pageStr = getString(R.string.case_page_indicator, current, total);
            pageStr.indexOf("/");
            SpannableString pageTip = new SpannableString(pageStr);
            tvPageIndex.setText(pageTip);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Positions at or past the picture count have no DesignCasePage, so the designer strip, label,
     * share and collect controls are hidden there and shown again on returning to a picture page.
     */
    @Override
    public void onPageSelected(int position) {
        this.currentPageIndex = position;
        // The same one-time album tip as in initViews, for any page after the first.
        if (this.currentPageIndex > 0) {
            if (!sharePreferenceUtil.hasShowAlbumTip()) {
                albumTip.setVisibility(View.VISIBLE);
                sharePreferenceUtil.setHasShowAlbumTip();
                albumTip.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        albumTip.setVisibility(View.GONE);
                    }
                }, 3000);
            }
        }
        if(position < designCase.getEffectPics().size()){
            track.onPageCreate("design_case_image_view");
            DesignCasePage page = designCase.getEffectPics().get(position);
            collectBtn.setSelected(page.isAddToAlbum());
            if(this.currentPageIndex < designCase.getEffectPics().size()) {
                updatePageIndex(this.currentPageIndex + 1, designCase.getEffectPics().size());
                mBowRl.setVisibility(View.VISIBLE);
            }
            tvPageIndex.setVisibility(View.VISIBLE);

            shareBtn.setVisibility(View.VISIBLE);
            collectBtn.setVisibility(View.VISIBLE);
        } else {
            track.onPageCreate("design_case_image_view_quote");
            mBowRl.setVisibility(View.GONE);
            tvPageIndex.setVisibility(View.GONE);
            shareBtn.setVisibility(View.GONE);
            collectBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void showFailedToast() {

    }

    View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    View.OnClickListener reservationListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The reservation, designer and share listeners all need designCase, so each returns
            // when it is null.
            if (designCase == null) {
                return;
            }
            navigateToReservation();
        }
    };

    View.OnClickListener goDesignListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (designCase == null) {
                return;
            }
            Designer designer = designCase.getDesigner();
            if (designer != null) {
                // The designer's user id is held as a string and parsed to an int for
                // InfoDesignActivity.
                Intent intent = InfoDesignActivity.getStartIntent(CaseBrowseActivity.this, Integer.parseInt(designer.getUserId()));
                intent.putExtra("source", "case_detail_image");
                startActivity(intent);
            }
        }
    };

    /**
     * Registered designers lead to NewDesignReservationActivity2 with source type 303 and the
     * ask-for-design title; when getOpenAlipay() is 1, payment and switching designer are also
     * allowed. Other designers lead to ReservationFillInActivity with source type 206. Nothing
     * starts when the case has no designer, and designCase must be non-null.
     */
    public void navigateToReservation() {
        Designer designer = designCase.getDesigner();
        track.trackButton("picture_detail_require_click", new Attachment().putObjectId(app.getUserId_2()));
        if (null != designer) {
            String title;
            if (designCase.getDesigner().isRegisterDesigner()) {
                title = getResources().getString(R.string.ask_for_design);
            } else {
                title = getResources().getString(R.string.order_free_design);
            }
            Intent intent;
            if (designCase.getDesigner().isRegisterDesigner()) {
                if (designer.getOpenAlipay() == 1) {
                    intent = NewDesignReservationActivity2.getStartIntentFromDesignCase(this, designer.getUserId(), designCase.getId());
                    intent.putExtra("source_from_type", 303);
                    intent.putExtra("extra_open_alipay", true);
                    //可以换设计师
                    intent.putExtra("extra_canchange_designer", true);
                    //标题
                    intent.putExtra("extra_title", title);
                } else {
                    intent = NewDesignReservationActivity2.getStartIntentFromDesignCase(this, designer.getUserId(), designCase.getId());
                    intent.putExtra("source_from_type", 303);
                    //标题
                    intent.putExtra("extra_title", title);
                }
            } else {
                intent = ReservationFillInActivity.getStartIntentFromCase(this, designCase.getId());
                intent.putExtra("source_from_type", 206);
            }
            intent.putExtra("source_key", "design_case");
            startActivity(intent);
        }
    }

    View.OnClickListener shareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (designCase == null) {
                return;
            }
            doShare();
        }
    };
    private ShareModel shareModel;
    /**
     * Starts CaseShareActivity with the case, the filled share model and the URL of the picture on
     * the current page.
     */
    private void doShare() {
        // The local refers to the same object as the shareModel field, so the edits below stay on
        // it.
        ShareModel shareModel = getShareModel();
        shareModel.imagePath = designCase.getCoverImageUrl();
        // Without a designer the title from getShareModel is kept.
        if (designCase.getDesigner() != null) {
            shareModel.title = String.format("示例应用设计师「%s」的方案作品@示例应用，快来看看吧！免费获取千元优惠券！", designCase.getDesigner().getAccountName());
        }

        Intent intent = CaseShareActivity.getStartIntent(this, designCase, shareModel, designCase.getEffectPics().get(currentPageIndex).getPicture().getUrl());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }

    /**
     * One ShareModel is reused per activity and all of its fields are rewritten on each call, so
     * doShare's designer title is reset here before doShare sets it again.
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
        // The share URL is built from the case id that getObjectId returns.
        shareModel.shareUrl = String.format("http://share.example/anli/detail-%s", getObjectId());
        shareModel.title = parseShareParams(getString(R.string.design_case_share_title));
        shareModel.description = parseShareParams(designCase.getTitle());
        return shareModel;
    }

    /**
     * Falls back to a fixed text when the given title is null or empty.
     */
    private String parseShareParams(String title) {
        return TextUtils.isEmpty(title) ? "数百套绝美装修案例，我就要装成这个范儿！" : title;
    }

    /**
     * Case id used for tracking and for the share URL; an empty string when there is no case.
     */
    @Override
    protected String getObjectId() {
        if (designCase != null) {
            return designCase.getId();
        }
        return "";
    }

    /** add to user album */
    @Override
    public void onClickItemonInspiration(InspirationPictureBean bean) {
        showProgress();
        if (designCase == null) return;
        if (currentPageIndex < 0 || designCase.getEffectPics() == null) return;
        DesignCasePage page = designCase.getEffectPics().get(currentPageIndex);
        if (page == null) return;

        String flag = String.format("{\"user_id\":%s,\"entity_id\":%s,\"inspiration_id\":%s}",
                MainApplication.getInstance().getUserId_2(), page.getId(), bean.getId());

        myPresenter.addPicToAlbum(flag);

        collectBtn.setSelected(true);
        page.setAddToAlbum(true);
        // Keeps the chosen album's title for the toast that setResponse shows.
        msg = String.format("已添加到「 %s 」", bean.getTitle());
        EventBus.getDefault().post(new AlbumChgEvent(page.getId(), true));
    }

    @Override
    public void onInspirationCreate() {

    }

    /**
     * Toast text from the last add; written in onClickItemonInspiration and read in setResponse.
     */
    String msg;
    @Override
    public void setResponse(Object result) {
        hideProgress();
        inspirationsPopupDialog.dismiss();
        if (result instanceof TypeResult) {
            int type = ((TypeResult) result).getType();
            if (type == 2) {
                //add to album
                if (!TextUtils.isEmpty(msg))
                    ToastUtil.showToast(getContext(), msg);
            }
        }
    }

    @Override
    public void onInspirationDialogDismiss() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A newly created album comes back under "atlas" and is added at once, as if picked; other
        // request codes go to the superclass.
        if (requestCode == InspirationsPopupDialog.CREATE_REQ_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                InspirationPictureBean bean = data.getParcelableExtra("atlas");
                if (bean != null) {
                    onClickItemonInspiration(bean);
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
