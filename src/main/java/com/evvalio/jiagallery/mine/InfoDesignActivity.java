/*
 * Shows one designer's profile screen. onCreate takes the designer id from the launch intent,
 * builds two tab fragments in a pager and asks the presenter for the designer. The presenter
 * answers through setDesigner, which fills the header and hands the data to the home tab. The
 * collapsing app bar swaps icon colours and shows or hides the small avatar and name. Clicks open
 * follower lists, content lists, a reservation screen or sharing. The activity listens on EventBus
 * from onCreate to onDestroy, and a share-item click aimed at this class records a share clue.
 */
package com.evvalio.jiagallery.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.base.Userinfo;
import com.selsavex.android.data.entity.collect_user.CollectUserInfo;
import com.selsavex.android.data.entity.designcase.detail.HomePageCaseResult;
import com.selsavex.android.domain.designer.DesignerPresenter;
import com.selsavex.android.domain.designer.IDesignerPresenter;
import com.selsavex.share.obj.ShareModel;
import com.selsavex.tjj.Attachment;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designer.PhotoViewDialog;
import com.evvalio.jiagallery.home.fragment.mine.events.OpenPushEvent;
import com.evvalio.jiagallery.manager.CollectUserManager;
import com.evvalio.jiagallery.reservation.NewDesignReservationActivity2;
import com.evvalio.jiagallery.share.ShareDesignerActivity;
import com.evvalio.jiagallery.share.events.ShareItemClickEvent;
import com.evvalio.jiagallery.utils.StatusBarUtils;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.NoScrollViewPager;
import com.evvalio.jiagallery.widget.view.AttentionBtnView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InfoDesignActivity extends BaseActivity implements View.OnClickListener, IDesignerPresenter.IDesignerView {
    /**
     * Extra key for the designer id as an int. getStartIntent writes it and onCreate reads it.
     */
    static final String DESIGNER_ID = "designer_id";

    /**
     * Stays 0 unless the int extra is non-zero or the "data" string extra holds a number. The same
     * value goes to child screens, fragments, share URLs and the presenter.
     */
    private int designerId;

    private ImageButton mImgBack;
    private AppBarLayout mAppBarLayout;
    private SimpleDraweeView mImgHeard1;
    private SimpleDraweeView mImgHeard2;
    private TextView mUserName;
    private View mLyDesignerLabs;
    private TextView mTvLabel1;
    private TextView mTvLabel2;
    private TextView mTvLabel3;
    private TextView mTvTitle;
    private View isGoldDesign;
    private TextView mTvCity;
    private TextView mTvFans;
    private TextView mTvAttention;
    private AttentionBtnView mAttentionBtnView;
    private TextView mTvCaseCount;
    private TextView mTvShowHomeCount;
    private TextView mTvDiaryCount;
    private TextView mTvStrategyCount;
    private View tranBar;

    private final int APPBARL_STATUS_FOLD = 0;
    private final int APPBARL_STATUS_DEVELOP = 1;

    /**
     * Changes only when the bar is fully expanded or fully collapsed, so in-between offsets keep
     * the last state.
     */
    private int appbar_status = APPBARL_STATUS_FOLD;

    private ImageView mImgShare;

    private NoScrollViewPager mViewPager;
    private SlidingTabLayout mTabLayout;
    private int pageIndex = 0;
    /**
     * Index 0 is the home fragment and index 1 the feed fragment. setDesigner depends on index 0
     * being InfoShowHomeFragment.
     */
    private ArrayList<BaseFragment> fragmentArrayList = new ArrayList<>();

    private IDesignerPresenter presenter;

    /**
     * Null until setDesigner gets a non-null designer. Every click branch that reads it returns
     * early while it is null.
     */
    private Designer designer;

    public static Intent getStartIntent(Context context, int designId) {
        Intent intent = new Intent(context, InfoDesignActivity.class);
        intent.putExtra(DESIGNER_ID, designId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything can post a ShareItemClickEvent. The matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        // Hidden again by setDesigner or getDesignerFailure, whichever the presenter calls.
        showProgress();
        presenter = new DesignerPresenter();
        // The view must be set before getDesigner is called at the end of onCreate, because the
        // presenter reads the id and paging values back through this activity's getters.
        presenter.setView(this);
        setContentView(R.layout.activity_info_design);

        // The int extra is applied only when non-zero. If it is missing, designerId keeps its
        // default of 0.
        if (getIntent().getIntExtra(DESIGNER_ID, 0) != 0) {
            designerId = getIntent().getIntExtra(DESIGNER_ID, 0);
        }
        // Built before the "data" extra is applied, so the tracking attachment carries the int
        // extra id, not the string one.
        Attachment attachment = new Attachment().putEntity("user_detail")
                .putObjectId(designerId + "");

        track.onPagePause(getPageId(), attachment);

        // A non-empty "data" string overrides the int extra. Integer.parseInt throws
        // NumberFormatException if the string is not a plain integer.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("data"))) {
            designerId = Integer.parseInt(getIntent().getStringExtra("data"));
        }

        tranBar = findViewById(R.id.tranbar);
        // The tranbar view is shown only on API 23 and above, where StatusBarUtils.setStatusBarHid
        // is applied. On older versions it is set to GONE so it takes no space.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBarHid(this);
            tranBar.setVisibility(View.VISIBLE);
        } else {
            tranBar.setVisibility(View.GONE);
        }
        // initView runs before dealFragment, which uses mViewPager. getDesigner comes last, so
        // every view exists when setDesigner is called back.
        initView();
        dealFragment();
        presenter.getDesigner();
    }

    private void initView() {
        findViewById(R.id.ibtn_back).setOnClickListener(this);
        mImgHeard1 = (SimpleDraweeView)findViewById(R.id.img_heard1);
        mImgHeard2 = (SimpleDraweeView)findViewById(R.id.img_heard2);
        mImgHeard2.setOnClickListener(avatarClickListener);
        mUserName = (TextView)findViewById(R.id.tv_user_name);
        mLyDesignerLabs = findViewById(R.id.ly_designer_labs);
        mTvLabel1 = (TextView)findViewById(R.id.tv_label1);
        mTvLabel2 = (TextView)findViewById(R.id.tv_label2);
        mTvLabel3 = (TextView)findViewById(R.id.tv_label3);
        mTvTitle = (TextView)findViewById(R.id.tv_title);
        isGoldDesign = findViewById(R.id.img_is_design);
        findViewById(R.id.ly_case).setOnClickListener(this);
        findViewById(R.id.ly_showhome).setOnClickListener(this);
        findViewById(R.id.ly_diary).setOnClickListener(this);
        findViewById(R.id.ly_strategy).setOnClickListener(this);
        findViewById(R.id.ly_search_design).setOnClickListener(this);
        mTvCity = (TextView)findViewById(R.id.tv_city);
        mTvFans = (TextView)findViewById(R.id.tv_fans);
        mTvFans.setOnClickListener(this);
        mTvAttention = (TextView)findViewById(R.id.tv_attention);
        mTvAttention.setOnClickListener(this);
        mAttentionBtnView = (AttentionBtnView)findViewById(R.id.atv_attention);
        // setAttentionVisible runs after any "data" override, so it compares the final designer
        // id.
        mAttentionBtnView.setInfoUserStyle();
        setAttentionVisible(designerId + "");
        mTvCaseCount = (TextView)findViewById(R.id.tv_case_count);
        mTvShowHomeCount = (TextView)findViewById(R.id.tv_showhome_count);
        mTvDiaryCount = (TextView)findViewById(R.id.tv_diary_count);
        mTvStrategyCount = (TextView)findViewById(R.id.tv_strategy_count);
        mImgShare = getView(R.id.ibtn_right);
        mImgShare.setOnClickListener(this);

        mViewPager = (NoScrollViewPager)getView(R.id.viewpager);
        // Keeps the bold tab title in step with the selected page. mTabLayout is assigned later in
        // dealFragment, but this listener only fires after that.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setUpIndicationSize(mTabLayout, position);
            }
        });

        mImgBack = getView(R.id.ibtn_back);
        mImgBack.setOnClickListener(this);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        // An offset of 0 means fully expanded (DEVELOP). An absolute offset at or past
        // getTotalScrollRange means fully collapsed (FOLD). With a range of 300, an offset of -300
        // gives FOLD, while -150 leaves the status unchanged.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    appbar_status = APPBARL_STATUS_DEVELOP;
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    appbar_status = APPBARL_STATUS_FOLD;
                }
                checkAppBarStatus(appbar_status);
            }
        });

    }

    /**
     * FOLD uses black back and share icons and shows the small avatar and name. DEVELOP uses the
     * white icons and hides them.
     */
    private void checkAppBarStatus(int appbar_status) {
        switch (appbar_status) {
            case APPBARL_STATUS_FOLD:
                mImgBack.setImageResource(R.drawable.icon_back_black);
                mImgShare.setImageResource(R.drawable.icon_share_black);
                mImgHeard1.setVisibility(View.VISIBLE);
                mUserName.setVisibility(View.VISIBLE);
                break;
            case APPBARL_STATUS_DEVELOP:
                mImgBack.setImageResource(R.drawable.icon_back_while);
                mImgShare.setImageResource(R.drawable.icon_share_while);
                mImgHeard1.setVisibility(View.GONE);
                mUserName.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The third argument picks the list: 1 here for fans, 0 in goAttentionDetail for the accounts
     * followed.
     */
    private void goFansDetail() {
        startActivity(UserFollowedActivity.getStartIntent(this, designerId + "", 1));
    }

    private void goAttentionDetail() {
        startActivity(UserFollowedActivity.getStartIntent(this, designerId + "", 0));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_back:
                finish();
                break;
            case R.id.tv_attention:
                goAttentionDetail();
                break;
            case R.id.tv_fans:
                goFansDetail();

                break;
            case R.id.ly_case:
                // Each content list needs the designer's account name, so the click does nothing
                // until setDesigner has run.
                if (designer == null) {
                    return;
                }
                startActivity(InfoListCaseActivity.getStartIntent(this, designerId, designer.getAccountName()));
                break;
            case R.id.ly_showhome:
                if (designer == null) {
                    return;
                }
                startActivity(InfoListShowHomeActivity.getStartIntent(this, designerId, designer.getAccountName()));
                break;
            case R.id.ly_diary:
                if (designer == null) {
                    return;
                }
                startActivity(InfoListDiaryActivity.getStartIntent(this, designerId, designer.getAccountName()));
                break;
            case R.id.ly_strategy:
                if (designer == null) {
                    return;
                }
                startActivity(InfoListStrategyActivity.getStartIntent(this, designerId, designer.getAccountName()));
                break;
            case R.id.ly_search_design:
                if (designer == null) {
                    return;
                }

                // 按钮埋点
                Attachment attachment = new Attachment();
                // The user id goes into the tracking attachment only when someone is logged in.
                if (MainApplication.getInstance().getLoginStatus()) {
                    attachment.putObjectId(MainApplication.getInstance().getUserId_2());
                }
                track.trackButton(
                        "case_detail_designer_require_click",
                        attachment);

                Intent intent;
                // When getOpenAlipay() is 1, the two-argument intent is used and extra_open_alipay
                // is set to true. Otherwise the four-argument form is used with false, false. In
                // both branches a registered designer gets the ask_for_design title.
                if (designer.getOpenAlipay() == 1) {
                    intent = NewDesignReservationActivity2
                            .getStartIntent(this, designer.getUserId());
                    intent.putExtra("extra_open_alipay", true);
                    if (designer.isRegisterDesigner()) {
                        intent.putExtra("extra_title", getString(R.string.ask_for_design));
                    }
                } else {
                    intent = NewDesignReservationActivity2
                            .getStartIntent(this, designer.getUserId(), false, false);
                    if (designer.isRegisterDesigner()) {
                        intent.putExtra("extra_title", getString(R.string.ask_for_design));
                    }
                }

                intent.putExtra("source_from_type", 302);
                startActivity(intent);
                break;
            case R.id.ibtn_right:
                share();
                break;
        }
    }


    ShareModel shareModel;

    /**
     * Creates the model once and reuses it, overwriting its fields on each call. It reads designer
     * without a null check, so callers must check designer first, as share does. userId is set
     * only when the logged-in user_id is non-empty; otherwise it keeps any earlier value.
     */
    public ShareModel getShareModel() {
        if (shareModel == null) {
            shareModel = new ShareModel();
        }
        shareModel.applogoId = R.drawable.ic_share_logo;
        shareModel.sharePageName = "设计师个人主页";
        if (!TextUtils.isEmpty(app.getUserInfo().user_id)) {
            shareModel.userId = app.getUserInfo().user_id;
        }
        // The landing URL ends with the designer id, e.g. id 42 gives ".../landing-page/42".
        shareModel.shareUrl = "http://share.example/sjs/landing-page/" + designerId;
        shareModel.title = String.format("我发现了一个天赋异禀的设计师「%s」，快来看看",
                designer.getAccountName());
        shareModel.description = "为你推荐最美装修设计师，请惠存！";

        return shareModel;
    }

    /**
     * Returns at once if the designer is not loaded. The model returned by getShareModel is the
     * shareModel field itself, so imagePath and path set here reach ShareDesignerActivity. With id
     * 42 the path ends "designerId=42&isShare=1".
     */
    private void share() {
        if (designer == null) {
            return;
        }
        ShareModel model = getShareModel();
        //封面的地址
        model.imagePath = designer.getPortrait();
        model.path = String.format(Locale.getDefault(),
                "/pages/designer/showCard/showCard?designerId=%d&isShare=1", designerId);
        startActivity(ShareDesignerActivity.getStartIntent(this, shareModel));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    //********************IDesignerView*****************************************************

    @Override
    public int getDesignerId() {
        return designerId;
    }

    @Override
    public String getUserId_2() {
        return app.getUserId_2();
    }

    @Override
    public boolean isAttention() {
        return designer != null && designer.isFollowed();
    }

    @Override
    public int getPageSize() {
        // Page size is fixed at 10 for every presenter request.
        return 10;
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public String getAppVersion() {
        return Util.getVersionName(this);
    }

    /**
     * Builds the home and feed fragments. The offscreen limit equals the fragment count (2), so
     * both pages stay created when switching tabs. The tab layout is bound after the adapter is
     * set, and the first tab starts bold.
     */
    private void dealFragment() {
        InfoShowHomeFragment showHomeFragment = InfoShowHomeFragment.getInstance(designerId + "", true);
        showHomeFragment.setTitle("主页");
        fragmentArrayList.add(showHomeFragment);
        InfoAttentionFragment designerAndSiteFragment = InfoAttentionFragment.getInstance(designerId + "", true);
        designerAndSiteFragment.setTitle("动态");
        fragmentArrayList.add(designerAndSiteFragment);


        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        mViewPager.setOffscreenPageLimit(fragmentArrayList.size());

        mTabLayout = ((SlidingTabLayout) getView(R.id.tabs));
        mTabLayout.setViewPager(mViewPager);
        setUpIndicationSize(mTabLayout, 0);
    }

    @Override
    public void setDesigner(Designer designer) {
        hideProgress();
        if (designer == null) {
            return;
        }
        this.designer = designer;
        if (designer != null) {
            BaseFragment fragment = fragmentArrayList.get(0);
            if (fragment instanceof InfoShowHomeFragment) {
                InfoShowHomeFragment showHomeFragment = (InfoShowHomeFragment)fragment;
                showHomeFragment.setDesigner(designer);
                showHomeFragment.setAdapterParams(designerId, designer.getAccountName());
            }
        }
        mImgHeard1.setImageURI(designer.getPhoto());
        mImgHeard2.setImageURI(designer.getPhoto());
        dealDesignerLabels(designer.getDesignerLabelList());

        mTvTitle.setText(designer.getAccountName());
        mUserName.setText(designer.getAccountName());
        // A golden designer flag of 1 shows the badge. INVISIBLE still keeps its space in the
        // layout.
        isGoldDesign.setVisibility(designer.getIsGoldenDesigner() == 1 ? View.VISIBLE : View.INVISIBLE);
        mTvCity.setText("所在城市:" + designer.getCity());
        // Fan and following counts go through formaterValue, with the label above the number on
        // its own line.
        mTvFans.setText("粉丝" + "\n" + formaterValue(designer.getFollowCount()));
        mTvAttention.setText("关注" + "\n" + formaterValue(designer.getFollowingCount()));
        designer.getFollowType();
        // The follow button gets the designer's id, user name, photo and follow type, so it can
        // show the current follow state.
        Userinfo userinfo = new Userinfo(designer.getUserId(), designer.getUserName(), designer.getPhoto(), true, designer.getFollowType());
        mAttentionBtnView.initView(userinfo);
        mTvCaseCount.setText(designer.getCaseCount() + "");
        mTvShowHomeCount.setText(designer.getShowHomeCount() + "");
        mTvDiaryCount.setText(designer.getLiveDiaryAmount() + "");
        mTvStrategyCount.setText(designer.getStrategyCount() + "");


    }

    /**
     * Up to 999 the number is printed as is. From 1000 to 9999 it is divided by 1000 with one
     * decimal plus "k", e.g. 1530 → "1.5k", and 9999 → "10.0k". From 10000 up it is divided by
     * 10000 plus "w", e.g. 25600 → "2.6w".
     */
    private String formaterValue(int number) {
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        if (number <= 999) {
            return number + "";
        } else if (number < 10000) {
            //k
            return decimalFormat.format(number / 1000f) + "k";
        } else {
            //w
            return decimalFormat.format(number / 10000f) + "w";
        }
    }


    /**
     * Subscribes to Object, so every posted event arrives here. Only a ShareItemClickEvent whose
     * activity name equals this class's name records a share clue.
     */
    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof ShareItemClickEvent) {
            ShareItemClickEvent clickEvent = (ShareItemClickEvent) event;
            if (clickEvent.getShareActivityName().equals(getClass().getName())) {
                collectUserClue();
            }
        }
    }

    /**
     * Sends a SHARE clue of type CARD with designerId as both the entity id and the entity user
     * id. Any exception is caught and ignored, so the event handler never throws.
     */
    public void collectUserClue() {
        try {
            CollectUserInfo info = new CollectUserInfo();
            info.setType("SHARE");
            info.setEntityType("CARD");
            info.setEntityId(designerId);
            info.setEntityUserId(designerId);
            CollectUserManager.getInstance().collectUserClue(info);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        // Posts OpenPushEvent on every finish call, including the back button path in onClick.
        super.finish();
        EventBus.getDefault().post(new OpenPushEvent());
    }

    /**
     * A null list hides the label row. Otherwise 1 to 3 labels show that many views, more than 3
     * show all three, and 0 hides all three. The loop then fills at most the first three texts;
     * with 5 labels it sets indexes 0 to 2 and breaks at 3.
     */
    private void dealDesignerLabels(List<String> labels) {
        if (labels != null) {
            mLyDesignerLabs.setVisibility(View.VISIBLE);
            switch (labels.size()) {
                case 1:
                    mTvLabel1.setVisibility(View.VISIBLE);
                    mTvLabel2.setVisibility(View.INVISIBLE);
                    mTvLabel3.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    mTvLabel1.setVisibility(View.VISIBLE);
                    mTvLabel2.setVisibility(View.VISIBLE);
                    mTvLabel3.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    mTvLabel1.setVisibility(View.VISIBLE);
                    mTvLabel2.setVisibility(View.VISIBLE);
                    mTvLabel3.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            if (labels.size() > 3) {
                mTvLabel1.setVisibility(View.VISIBLE);
                mTvLabel2.setVisibility(View.VISIBLE);
                mTvLabel3.setVisibility(View.VISIBLE);
            }
            if (labels.size() <= 0) {
                mTvLabel1.setVisibility(View.INVISIBLE);
                mTvLabel2.setVisibility(View.INVISIBLE);
                mTvLabel3.setVisibility(View.INVISIBLE);
            }
            for (int i = 0; i < labels.size(); i++) {
                if (i == 0) {
                    mTvLabel1.setText(labels.get(i));
                } else if (i == 1) {
                    mTvLabel2.setText(labels.get(i));
                } else if (i == 2) {
                    mTvLabel3.setText(labels.get(i));
                } else {
                    break;
                }
            }
        } else {
            mLyDesignerLabs.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Hides the follow button when the shown designer id equals the logged-in user's id, i.e. on
     * one's own profile.
     */
    private void setAttentionVisible(String designerId) {
        if (designerId.equals(MainApplication.getInstance().getUserId_2())) {
            mAttentionBtnView.setVisibility(View.INVISIBLE);
        } else {
            mAttentionBtnView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void setFollow(FollowResult followResult) {
    }

    /**
     * Only the progress is hidden here. designer stays null, so the guarded clicks and share keep
     * doing nothing.
     */
    @Override
    public void getDesignerFailure() {
        hideProgress();
    }

    @Override
    public void getDesignCasesFailure() {
    }

    @Override
    public void setDesignCases(HomePageCaseResult caseResult) {

    }


    /**
     * Serves the pre-built fragments from fragmentArrayList. After notifyDataSetChanged,
     * getItemPosition returns POSITION_NONE once for each page, so the pager drops and rebuilds
     * every page. After that it falls back to the default position handling.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {


        private int mChildCount = 0;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void notifyDataSetChanged() {
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }

            return super.getItemPosition(object);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the existing instance from the list, not a new fragment, so the pager always
            // gets the same objects that setDesigner updates.
            return fragmentArrayList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentArrayList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentArrayList.get(position).getTitle();
        }

    }

    /**
     * Bolds the title of the selected tab and un-bolds the rest through the text paint, then asks
     * the layout to redraw. It is called with 0 from dealFragment and on each page selection.
     */
    private void setUpIndicationSize(SlidingTabLayout tabLayout, int currentTabPos) {
        final int tabCount = tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TextView tv = tabLayout.getTitleView(i);
            if (currentTabPos == i) {
                tv.getPaint().setFakeBoldText(true);
            } else {
                tv.getPaint().setFakeBoldText(false);
            }
        }
        tabLayout.postInvalidate();
    }

    private View.OnClickListener avatarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String url = "res:///2131231467";
            if (designer != null && !TextUtils.isEmpty(designer.getPhoto())) {
                url = designer.getPhoto();
            }
            PhotoViewDialog dialog = new PhotoViewDialog(InfoDesignActivity.this, url);
            dialog.show();
        }
    };

}
