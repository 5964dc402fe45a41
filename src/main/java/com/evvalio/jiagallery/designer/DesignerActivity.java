/*
 * Shows a designer's profile page. onCreate resolves the designer id from the launching intent,
 * builds the header views and a four-page tab pager, then asks a DesignerPresenter to load the
 * designer, which reports back through setDesigner or getDesignerFailure. setDesigner stores the
 * designer and fills the header, counts and tab titles; the share, reservation and avatar clicks
 * read that stored designer. Follow results arrive through setFollow, which posts a FollowEvent on
 * EventBus that this activity also receives to adjust the fan count. Pull-to-refresh reloads the
 * designer and the visible tab's list, and the activity registers with EventBus in onCreate and
 * unregisters in onDestroy.
 */
package com.evvalio.jiagallery.designer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.google.android.material.tabs.TabLayout;
import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.designcase.detail.HomePageCaseResult;
import com.selsavex.android.domain.designer.DesignerPresenter;
import com.selsavex.android.domain.designer.IDesignerPresenter;
import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.share.obj.MSG;
import com.selsavex.share.obj.ShareCallBack;
import com.selsavex.share.obj.ShareModel;
import com.selsavex.tjj.Attachment;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.ScrollAbleFragment;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.designer.event.FollowEvent;
import com.evvalio.jiagallery.diary.CheckInDiaryListFragment;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.mine.UserFollowedActivity;
import com.evvalio.jiagallery.mine.bedesigner.NewDesignerInfoActivity;
import com.evvalio.jiagallery.mine.works.fragment.BaseRecyclerViewFragment;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.reservation.NewDesignReservationActivity2;
import com.evvalio.jiagallery.share.ShareActivity;
import com.evvalio.jiagallery.share.events.ShareEvent;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.PromptToast;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jiagallery.widget.refresh.PullToRefreshLayout;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 设计师主页
 */
public class DesignerActivity extends BaseActivity implements IDesignerPresenter.IDesignerView,
        BaseRecyclerViewFragment.DealListener, ShareCallBack, PtrHandler {
    /**
     * Intent extra keys; the getStartIntent factories write them and onCreate reads them back.
     */
    static final String TAB_INDEX = "tab_index";
    static final String DESIGNER_ID = "designer_id";
    /**
     * Starts at 0 and is only reported to the presenter through getPageIndex; nothing in this
     * class changes it.
     */
    private int pageIndex = 0;
    /**
     * Holds the four tab fragments in tab order. A tab position indexes straight into this list in
     * onTabSelected, the title avatar click and onRefreshBegin, and the pager adapter is given
     * this same list instance.
     */
    private ArrayList<ScrollAbleFragment> fragmentArrayList = new ArrayList<>();

    private TextView tvRight;
    private JiaSimpleDraweeView titleAvatar;
    private JiaSimpleDraweeView avatar;
    private TextView designerName;
    private TextView attentionCount;
    private TextView fansCount;
    private TextView reservationCount;
    private TextView serviceCity;
    private TextView designConcept;
    private TextView designFee;
    private TextView selfIntroduction;
    private TextView btnReservation;
    private TextView btnAttention;
    private ImageButton shareBtn;
    protected PullToRefreshLayout refreshLayout;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * Stays null until setDesigner receives a non-null result, which is why the click handlers
     * check it before use.
     */
    private Designer designer;
    private IDesignerPresenter presenter;
    /**
     * Must be resolved before initView runs, because initView passes it to every tab fragment and
     * compares it with the logged-in user id.
     */
    private int designerId;
    /**
     * Created lazily by getShareModel and reused across share clicks, with its fields rewritten on
     * each call.
     */
    private ShareModel shareModel;
    private ScrollableLayout mScrollLayout;
    /**
     * Cached string form of designerId, filled on the first getObjectId call.
     */
    private String objectId;
    CustomFragmentPagerAdapter pagerAdapter;


    /**
     * Opens the profile on a given tab. tabIndex goes to ViewPager.setCurrentItem in initView, so
     * 0 to 3 select the case, show-home, strategy and diary pages in the order they are added.
     */
    public static Intent getStartIntent(Context context, int designerId, int tabIndex) {
        Intent intent = new Intent(context, DesignerActivity.class);
        intent.putExtra(DESIGNER_ID, designerId);
        intent.putExtra(TAB_INDEX, tabIndex);
        return intent;
    }

    /**
     * Without a TAB_INDEX extra, onCreate reads the default 0 and opens the first tab.
     */
    public static Intent getStartIntent(Context context, int designerId) {
        Intent intent = new Intent(context, DesignerActivity.class);
        intent.putExtra(DESIGNER_ID, designerId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered first so FollowEvent and ShareEvent posts reach this instance for its whole
        // life; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.layout_designer);
        // An int extra of 0 is treated as absent. A non-empty "data" string extra, as from a link,
        // then overrides it when it parses as an int; otherwise it is ignored.
        if (getIntent().getIntExtra(DESIGNER_ID, 0) != 0)
            designerId = getIntent().getIntExtra(DESIGNER_ID, 0);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("data"))) {
            try {
                designerId = Integer.parseInt(getIntent().getStringExtra("data"));
            } catch (NumberFormatException e) {
                // keep the id from the int extra
            }
        }
        // Runs only after designerId is settled, since fragment creation and the own-profile check
        // both use it.
        initView(getIntent().getIntExtra(TAB_INDEX, 0));
        // The view is attached before getDesigner so the load can report back through setDesigner
        // or getDesignerFailure; this interface also exposes getDesignerId, getUserId_2 and
        // getPageSize to the presenter.
        presenter = new DesignerPresenter();
        presenter.setView(this);
        presenter.getDesigner();

    }

    @Override
    @NonNull
    public String getPageId() {
        return "designer_card_detail";
    }

    /**
     * Receives the FollowEvent posted by setFollow. Any positive followType counts as a follow and
     * adds one fan, while zero or less removes one. For example, with 10 fans and followType 2,
     * the count becomes 11 and followed becomes true.
     */
    @Subscribe
    public void onEventMainThread(FollowEvent event) {
        if (event.followType > 0) {
            designer.setFollowCount(designer.getFollowCount() + 1);
        } else {
            designer.setFollowCount(designer.getFollowCount() - 1);
        }
        // Derives the followed flag from the same followType, so isAttention stays in step with
        // the fan count.
        designer.setFollowed(event.followType > 0);
        designer.setFollowType(event.followType);

        fansCount.setText(String.valueOf(designer.getFollowCount()));
    }

    /**
     * Logs a Share_Case user action with the designer as the tracked object when the share event
     * names this activity as its source.
     */
    @Subscribe
    public void onEvent(ShareEvent event) {
        // Compares the strings by value, so this matches whenever the names are equal.
        if (getClass().getName().equals(event.getShareActivityName())) {
            track.trackUserAction("Share_Case", setObjectInfo(new Attachment().putEntity("designer_detail").putObjectId(getObjectId())));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter's reference to this view before unregistering from EventBus.
        presenter.setView(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Binds the views and wires the listeners; index is the tab selected at the very end.
     */
    private void initView(int index) {
        tvRight = (TextView) findViewById(R.id.tv_right);
        titleAvatar = (JiaSimpleDraweeView) findViewById(R.id.drawee_view);
        // The title-bar text and avatar stay hidden until onScrollListener reports that the header
        // has stuck.
        tvRight.setVisibility(View.GONE);
        titleAvatar.setVisibility(View.GONE);
        findViewById(R.id.ibtn_back).setOnClickListener(backClickListener);
        shareBtn = (ImageButton) findViewById(R.id.ibtn_right);
        shareBtn.setVisibility(View.VISIBLE);
        // The share icon is drawn from an icon-font glyph tinted with black_2d2d and sized by
        // padding_24.
        TypefaceDrawable typefaceDrawable = new TypefaceDrawable(new TypefaceIcon(ContextCompat.getColorStateList(this, R.color.black_2d2d), "\ue7db", getResources().getDimension(R.dimen.padding_24)));
        shareBtn.setImageDrawable(typefaceDrawable);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissProgressDialog();
                // Sharing waits until setDesigner has received a non-null designer.
                if (designer == null) return;
                // getShareModel refreshes the title, URL and description, and the image is then
                // taken from the designer's photo.
                getShareModel().imagePath = designer.getPhoto();
                Intent intent = ShareActivity.getStartIntent(DesignerActivity.this, shareModel);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        btnAttention = (TextView) findViewById(R.id.follow_btn);
        btnAttention.setOnClickListener(attentionClickListener);
        avatar = (JiaSimpleDraweeView) findViewById(R.id.user_avatar);
        avatar.setOnClickListener(avatarClickListener);
        titleAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls the outer header back to the top, then moves the current tab's list to
                // its first item. The instanceof test already rejects null, and views that are not
                // a RecyclerView are left where they are.
                mScrollLayout.scrollTo(0, 0);
                int selectPosition = tabLayout.getSelectedTabPosition();
                Fragment currentFragment = fragmentArrayList.get(selectPosition);
                View scrollableView = ((ScrollAbleFragment) currentFragment).getScrollableView();
                if (scrollableView != null && scrollableView instanceof RecyclerView) {
                    ((RecyclerView) scrollableView).scrollToPosition(0);
                }
            }
        });
        btnReservation = (TextView) findViewById(R.id.reservation_btn);
        btnReservation.setOnClickListener(reservationClickListener);
        findViewById(R.id.reservation_btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                // Opens the hosted reservation page in HybridActivity, with query parameters built
                // by Util from 102 and an empty string. A negative request code means no result is
                // delivered back to this activity.
                intent.putExtra("url","http://wap.gallery.example/v1.2.4/h5/reservation/new"+Util.getFreeDesignNFreeQuoteH5Params(102,""));
                intent.setClass(DesignerActivity.this, HybridActivity.class);
                startActivityForResult(intent, -1);
            }
        });

        // On one's own profile, where the logged-in user id equals the designer id as a string
        // (for example "42" and 42), the follow and reservation buttons become INVISIBLE, which
        // keeps their layout space.
        if (!TextUtils.isEmpty(app.getUserId_2()) && app.getUserId_2().equals(String.valueOf(getDesignerId()))) {
            btnAttention.setVisibility(View.INVISIBLE);
            btnReservation.setVisibility(View.INVISIBLE);
        }

        designerName = (TextView) findViewById(R.id.user_name);
        serviceCity = (TextView) findViewById(R.id.cityText);
        attentionCount = (TextView) findViewById(R.id.follow_count);
        fansCount = (TextView) findViewById(R.id.fans_count);
        reservationCount = (TextView) findViewById(R.id.reservation_count);
        designConcept = (TextView) findViewById(R.id.design_concept);
        TextView conceptLabel = (TextView) findViewById(R.id.design_concept_label);

        // The label icons use 11sp converted to pixels with the display metrics and truncated to
        // an int.
        TypefaceIcon typefaceIcon = new TypefaceIcon(getResources().getColorStateList(R.color.txt_light_gray), "\ue80c", (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        conceptLabel.setCompoundDrawablesWithIntrinsicBounds(new TypefaceDrawable(typefaceIcon), null, null, null);

        designFee = (TextView) findViewById(R.id.design_fee);
        selfIntroduction = (TextView) findViewById(R.id.self_introduction);
        TextView selfIntroductionLabel = (TextView) findViewById(R.id.self_introduction_label);
        TypefaceIcon typefaceIcon2 = new TypefaceIcon(getResources().getColorStateList(R.color.txt_light_gray), "\ue85e", (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        selfIntroductionLabel.setCompoundDrawablesWithIntrinsicBounds(new TypefaceDrawable(typefaceIcon2), null, null, null);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        // This activity is the refresh handler, supplying both checkCanDoRefresh and
        // onRefreshBegin.
        refreshLayout.setPtrHandler(this);


        mScrollLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);
        mScrollLayout.setOnScrollListener(onScrollListener);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        // 设置viewpager
        fragmentArrayList.add(DesignerCaseFragment.newInstance(designerId));
        // Uses the same designer id as the first page, passed in string form.
        fragmentArrayList.add(DesignerShowHomeFragment.newInstance("" + designerId));
        fragmentArrayList.add(DesignerStrategyFragment.newInstance(String.valueOf(designerId)));
        fragmentArrayList.add(CheckInDiaryListFragment.newInstance(String.valueOf(designerId), true));
        // An offscreen limit equal to the page count keeps every page within reach of the current
        // one, so all four fragments stay created. The add order above fixes tab positions 0 to 3,
        // which getPageTitle, onRefreshBegin and the tab counts in setDesigner rely on.
        viewPager.setOffscreenPageLimit(fragmentArrayList.size());

        pagerAdapter = new CustomFragmentPagerAdapter(getSupportFragmentManager(), fragmentArrayList);
        viewPager.setAdapter(pagerAdapter);
        // 默认的可滚动容器为第一个Fragment
        mScrollLayout.getHelper().setCurrentScrollableContainer(fragmentArrayList.get(0));
        // setupWithViewPager builds the tabs from the adapter's page titles. The listener below
        // then both switches the page and points the scroll helper at the newly visible fragment,
        // so the header collapse follows that fragment's list.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                mScrollLayout.getHelper().setCurrentScrollableContainer(fragmentArrayList.get(tab.getPosition()));

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Applied only after the adapter and tab listener are in place.
        viewPager.setCurrentItem(index);

    }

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
        // Reports false until a designer has loaded.
        return designer != null && designer.isFollowed();
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public int getPageSize() {
        // A fixed page size of 5 is reported to the presenter.
        return 5;
    }

    @Override
    public void setDesigner(Designer designer) {
        // Ends the refresh spinner before the null check, so even a null result stops it.
        if (refreshLayout.isRefreshing())
            refreshLayout.refreshComplete();
        if (designer == null) return;
        this.designer = designer;
        avatar.setImageUrl(designer.getPhoto());
        titleAvatar.setImageUrl(designer.getPhoto());
        designerName.setText(designer.getAccountName());
        // Turns the comma-separated city list into a space-separated one, so "A,B" shows as "A B".
        serviceCity.setText(designer.getServeCity().replace(",", " "));
        attentionCount.setText(String.valueOf(designer.getFollowingCount()));
        ((View) attentionCount.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(UserFollowedActivity.getStartIntent(DesignerActivity.this, designerId + ""));
            }
        });
        fansCount.setText(String.valueOf(designer.getFollowCount()));
        ((View) fansCount.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(UserFollowedActivity.getStartIntent(DesignerActivity.this, designerId + "", 1));
            }
        });

        int reserveCount = designer.getReservationCount();
        // Caps the display at 99, so 150 shows "99+" while 99 shows "99".
        if (reserveCount > 99)
            reservationCount.setText("99+");
        else
            reservationCount.setText(String.valueOf(designer.getReservationCount()) + "");

        if (TextUtils.isEmpty(designer.getDesignConcept())) {
            designConcept.setVisibility(View.GONE);
        } else {
            designConcept.setVisibility(View.VISIBLE);
            // Concept text is shown collapsed to at most 3 lines, with an expand link.
            SetExpandAbleText(designConcept, designer.getDesignConcept(), 3);
        }

        // The follow button and the title-bar text both reflect the loaded followType.
        renderFollowBtn(designer.getFollowType());
        renderTvRight(designer.getFollowType());

        // Hides the whole fee row when the range is empty or "0~0"; otherwise the range is placed
        // in the rmb_per_one_square_meter string.
        if ("0~0".equals(designer.getDesignFeeRange()) || TextUtils.isEmpty(designer.getDesignFeeRange())) {
            ((View) (designFee.getParent())).setVisibility(View.GONE);
        } else {
            designFee.setText(getString(R.string.rmb_per_one_square_meter, designer.getDesignFeeRange()));
        }

        if (TextUtils.isEmpty(designer.getDescription())) {
            selfIntroduction.setVisibility(View.GONE);
        } else {
            selfIntroduction.setVisibility(View.VISIBLE);
            SetExpandAbleText(selfIntroduction, designer.getDescription(), 3);
        }
        // 设置各标签的标题及数量
        tabLayout.getTabAt(0).setText(pagerAdapter.getPageTitle(0) + "(" + designer.getCaseCount() + ")");
        tabLayout.getTabAt(1).setText(pagerAdapter.getPageTitle(1) + "(" + designer.getShowHomeCount() + ")");
        tabLayout.getTabAt(2).setText(pagerAdapter.getPageTitle(2) + "(" + designer.getStrategyCount() + ")");
        tabLayout.getTabAt(3).setText(pagerAdapter.getPageTitle(3) + "(" + designer.getLiveDiaryAmount() + ")");
    }

    @Override
    public void setDesignCases(HomePageCaseResult homePageCaseResult) {

    }

    @Override
    public void getDesignCasesFailure() {

    }

    @Override
    public void getDesignerFailure() {
        // A failed load only stops the refresh spinner; the previously shown designer stays on
        // screen.
        if (refreshLayout.isRefreshing())
            refreshLayout.refreshComplete();
    }

    @Override
    public void setFollow(FollowResult followResult) {
        // The button and title-bar text are updated before the null check, but the event, toasts
        // and reward call need a loaded designer.
        int followType = followResult.getFollowType();
        renderFollowBtn(followType);
        renderTvRight(followType);
        if (designer == null) return;

        // This activity's own FollowEvent subscriber then updates the fan count and followed
        // state.
        EventBus.getDefault().post(new FollowEvent(followResult.getFollowType()));

        if (followResult.getFollowType() > 0) {
            new PromptToast(this).setText(getString(R.string.followed_it));
            // After a follow, RequestUtil.userGoldCoinsApi is called with the user id, the action
            // code, this object id and the follow_up label.
            RequestUtil.userGoldCoinsApi(String.valueOf(getUserId_2()), "XW00021", getObjectId(), getString(R.string.follow_up));
        } else {
            new PromptToast(this).setText(getString(R.string.unfollowed_it));
        }
    }

    @Override
    public void shareSuccess() {

    }

    @Override
    public void shareFailed(MSG msg) {

    }

    /**
     * The text is replaced only when getFollowStr knows the type (0, 1 or 2); the selected state
     * is true for any positive type.
     */
    private void renderFollowBtn(int followType) {
        String followText = getFollowStr(followType);
        if (btnAttention != null && !TextUtils.isEmpty(followText)) {
            btnAttention.setText(followText);
        }

        if (followType > 0) {
            btnAttention.setSelected(true);
        } else {
            btnAttention.setSelected(false);
        }
    }

    @Override
    public void showBottomButton() {

    }

    @Override
    public void hideBottomButton() {

    }

    /**
     * Fills in the share fields on every call, so they match the current designer. The URL ends
     * with getObjectId, and the description is set only once a designer has loaded.
     */
    public ShareModel getShareModel() {
        if (shareModel == null) {
            shareModel = new ShareModel();
        }
        shareModel.applogoId = R.drawable.ic_share_logo;
        shareModel.sharePageName = "设计师个人主页";
        // The user id is copied only when non-empty, so an earlier value is otherwise kept.
        if (!TextUtils.isEmpty(app.getUserInfo().user_id)) {
            shareModel.userId = app.getUserInfo().user_id;
        }
        shareModel.shareUrl = "http://zm.gallery.example/user-index/designer/" + getObjectId();
        shareModel.title = getString(R.string.designer_share_prompt);
        if (designer != null)
            shareModel.description = String.format("火速围观%s的最新家装案例", designer.getAccountName());
        return shareModel;
    }

    @Override
    protected String getObjectId() {
        // designerId is not changed after onCreate, so the cached string stays valid.
        if (objectId == null) {
            objectId = String.valueOf(getDesignerId());
        }
        return objectId;
    }

    @Override
    public String getAppVersion() {
        return Util.getVersionName(this);
    }

    @Override
    public void showProgressDialog() {
        showProgress();
    }

    @Override
    public void dismissProgressDialog() {
        hideProgress();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull is allowed only when the ScrollableLayout reports it can refresh.
        return mScrollLayout.canPtr();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Reloads the designer, then refreshes the selected tab's list through a cast that matches
        // its position. Tab 3 matches no case, so only the designer is reloaded.
        presenter.getDesigner();
        int selectPosition = tabLayout.getSelectedTabPosition();
        switch (selectPosition) {
            case 2:
                DesignerStrategyFragment strategyFragment = (DesignerStrategyFragment) fragmentArrayList.get(selectPosition);
                strategyFragment.onRefresh();
                break;
            case 1:
                DesignerShowHomeFragment showHomeFragment = (DesignerShowHomeFragment) fragmentArrayList.get(selectPosition);
                showHomeFragment.onRefresh();
                break;
            case 0:
                DesignerCaseFragment caseFragment = (DesignerCaseFragment) fragmentArrayList.get(selectPosition);
                caseFragment.onRefresh();
                break;
        }
    }

    @Override
    public void showTabName(String tabName, int pageIndex) {

    }

    /**
     * Serves the shared fragment list to the ViewPager.
     */
    private static class CustomFragmentPagerAdapter extends FragmentStatePagerAdapter {
        ArrayList<ScrollAbleFragment> fragmentList;
        /**
         * Set to the page count by notifyDataSetChanged. getItemPosition then answers
         * POSITION_NONE for that many calls, so the pager treats each page as changed and rebuilds
         * it. With 4 pages, the next 4 calls return POSITION_NONE and later calls use the default.
         */
        private int mChildCount = 0;

        public CustomFragmentPagerAdapter(FragmentManager supportFragmentManager, ArrayList<ScrollAbleFragment> fragmentArrayList) {
            super(supportFragmentManager);
            fragmentList = fragmentArrayList;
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
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        /**
         * Each title comes from the fragment's own getTitle, cast by position; positions outside 0
         * to 3 give an empty title.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return ((DesignerCaseFragment) getItem(position)).getTitle();
                case 1:
                    return ((DesignerShowHomeFragment) getItem(position)).getTitle();
                case 2:
                    return ((DesignerStrategyFragment) getItem(position)).getTitle();
                case 3:
                    return ((CheckInDiaryListFragment) getItem(position)).getTitle();
            }
            return "";
        }
    }

    private View.OnClickListener avatarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Shows the designer's photo in a PhotoViewDialog, or falls back to a bundled resource
            // URI when there is no designer or photo.
            String path;
            if (designer != null && !TextUtils.isEmpty(designer.getPhoto()))
                path = designer.getPhoto();
            else
                path = "res:///2131231467";
            PhotoViewDialog photoDialog = new PhotoViewDialog(DesignerActivity.this, path);
            photoDialog.show();
        }
    };

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };
    /***
     * 点击预约
     */
    private final View.OnClickListener reservationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Acts only once a designer has loaded. When openAlipay is 1, the intent carries
            // extra_open_alipay true; otherwise the four-argument form is used with both flags
            // false. Registered designers get the ask_for_design title in both branches, and every
            // intent is tagged with source type 302.
            if (designer != null) {
                Intent intent;
                if (designer.getOpenAlipay() == 1) {
                    intent = NewDesignReservationActivity2.getStartIntent(DesignerActivity.this, designer.getUserId());
                    intent.putExtra("extra_open_alipay", true);
                    if (designer.isRegisterDesigner()) {
                        intent.putExtra("extra_title", getString(R.string.ask_for_design));
                    }
                } else {
                    intent = NewDesignReservationActivity2.getStartIntent(DesignerActivity.this, designer.getUserId(), false, false);
                    if (designer.isRegisterDesigner()) {
                        intent.putExtra("extra_title", getString(R.string.ask_for_design));
                    }
                }
                intent.putExtra("source_from_type", 302);
                startActivity(intent);
            }
        }
    };

    /**
     * 点击关注
     */
    private final View.OnClickListener attentionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A logged-in user toggles the follow through the presenter, whose result comes back
            // through setFollow; anyone else is sent to LoginActivity.
            if (app.getLoginStatus()) {
                presenter.attention();
            } else {
                startActivity(new Intent(DesignerActivity.this, LoginActivity.class));
            }
        }
    };

    private ScrollableLayout.OnScrollListener onScrollListener = new ScrollableLayout.OnScrollListener() {
        @Override
        public void onScroll(int currentY, int maxY) {
            // Ignores the scroll offsets and shows the title-bar text and avatar only while the
            // header is stuck.
            if (mScrollLayout.isSticked()) {
                tvRight.setVisibility(View.VISIBLE);
                titleAvatar.setVisibility(View.VISIBLE);
            } else {
                tvRight.setVisibility(View.GONE);
                titleAvatar.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Keeps two copies of the text: builder[0] is the collapsed form and builder[1] the full form.
     * After layout, if the text runs past maxLine, the text from 7 characters before the end of
     * the last allowed line is replaced by the 7-character suffix, and its last 4 characters
     * become a green expand link. Tapping that link shows builder[1], which is covered by a gray
     * span that collapses back to builder[0]. For example, with maxLine 3 and the third line
     * ending at index 60, the text is cut at 53, giving a length of 60 with the link on 56 to 60.
     */
    private void SetExpandAbleText(final TextView tv, String text, final int maxLine) {
        if (!TextUtils.isEmpty(text)) {

            // An array is used so the anonymous spans can see builder[0] after it is reassigned.
            final SpannableStringBuilder[] builder = {new SpannableStringBuilder(text), new SpannableStringBuilder(text)};

            final ClickableSpan[] clickableSpans = new ClickableSpan[2];
            clickableSpans[0] = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.txt_light_gray));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    tv.setText(builder[0]);
                }
            };

            clickableSpans[1] = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.color_42bd56));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    // Removes any click listener on the text view before swapping in the expanded
                    // text.
                    widget.setOnClickListener(null);
                    builder[1].setSpan(clickableSpans[0], 0, builder[1].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv.setText(builder[1]);
                }
            };
            tv.setText(builder[0]);
            // Posted so it runs after layout, when getLineCount and getLayout reflect the full
            // text.
            tv.post(new Runnable() {
                @Override
                public void run() {
                    if (tv.getLineCount() > maxLine) {
                        tv.setOnClickListener(null);
                        int lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                        // 超出行数时用省略号和展开提示替换末尾的文字
                        String expandSuffix = "..." + "展开全部";
                        if (lineEndIndex - 7 <= builder[0].length()) {
                            builder[0] = builder[0].replace(lineEndIndex - 7, builder[0].length(), expandSuffix);
                            builder[0].setSpan(clickableSpans[1], lineEndIndex - 4, lineEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        tv.setText(builder[0]);
                    }
                }
            });
            // LinkMovementMethod is what passes touches to the ClickableSpans.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Opens the designer-info editor; renderTvRight wires it only on one's own profile.
     */
    private View.OnClickListener updateUserInfoClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startActivity(new Intent(getContext(), NewDesignerInfoActivity.class));
        }
    };

    /***
     * 右上角是编辑信息还是关注or取消
     */
    private void renderTvRight(int followType) {
        // On one's own profile the title-bar text becomes an edit-info action; on any other
        // profile it shows the follow state and toggles the follow.
        if (String.valueOf(designerId).equals(app.getUserId_2())) {
            tvRight.setText("修改信息");
            tvRight.setOnClickListener(updateUserInfoClick);
        } else {
            tvRight.setText(getFollowStr(followType));
            tvRight.setOnClickListener(attentionClickListener);
        }
    }

    /***
     * 获取关注状态的文字
     */
    private String getFollowStr(int followType) {
        // Maps 0, 1 and 2 to the follow labels. Any other type gives an empty string, which
        // renderFollowBtn skips but renderTvRight still sets as the text.
        String followText = "";
        switch (followType) {
            case 0:
                followText = "关注";
                break;
            case 1:
                followText = "已关注";
                break;
            case 2:
                followText = "互相关注";
                break;
        }
        return followText;
    }

}
