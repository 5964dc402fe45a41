/*
 * Shows one user's home page: a header with avatar, name, city, follower counts and a follow
 * button, above two tabbed lists that scroll under it. onCreate reads the owner id from the
 * launching Intent, builds the views, then asks ShowHomePresenter for the owner's data. The
 * presenter reports back through setResponse, which fills the header and re-renders the follow
 * controls. Pull-to-refresh and follow clicks go back through the same presenter. followType is
 * shared by the header button, the title-bar text and the follow click, and is refreshed from
 * every response. The title-bar controls switch between "edit info" and "follow" depending on
 * whether the owner is the logged-in user.
 */
package com.evvalio.jiagallery.showhome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.showhome.ShowHomeOwnerResult;
import com.selsavex.android.domain.showhome.IShowHomePresenter;
import com.selsavex.android.domain.showhome.ShowHomePresenter;
import com.selsavex.share.obj.ShareModel;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.ScrollAbleFragment;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.designer.PhotoViewDialog;
import com.evvalio.jiagallery.diary.CheckInDiaryListFragment;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.mine.UserFollowedActivity;
import com.evvalio.jiagallery.mine.user.UserInfoActivity;
import com.evvalio.jiagallery.share.ShareActivity;
import com.evvalio.jiagallery.share.events.ShareEvent;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.JiaProgressBar;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jiagallery.widget.refresh.PullToRefreshLayout;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserShowHomeActivity extends BaseActivity implements IShowHomePresenter.IShowHomeView, PtrHandler {

    private ScrollableLayout mScrollLayout;
    /**
     * Extra keys for the launch Intent. Neither getStartIntent overload puts followType, so that
     * value stays at -1 unless some other caller supplies it.
     */
    private static String intent_key_userId = "userId";
    private static String intent_key_username = "username";
    private static String intent_key_avatar = "avatar";
    private static String intent_key_followType = "followType";
    private static String intent_key_tabIndex = "tabIndex";
    private String userId;
    private String userName;
    private String avatar;
    private String userPhoto;
    /**
     * -1 means not known yet. 0, 1 and 2 pick a label in getFollowStr, and any value above 0
     * counts as already following.
     */
    private int followType = -1;
    private int tabIndex = 0;
    protected ShowHomePresenter showHomePresenter;
    private JiaSimpleDraweeView draweeView;
    private JiaSimpleDraweeView titleAvatar;
    private TextView tvRight;
    private ImageButton  shareBtn;
    private TextView tvUserName;
    private TextView tvFansCount;
    private TextView tvFollowCount;
    private TextView tvCity;
    private TextView careBtn;
    /**
     * Holds the tab pages in tab order. The pager adapter, the tab listener and the title-avatar
     * click all index into it by tab position.
     */
    private ArrayList<ScrollAbleFragment> fragmentArrayList = new ArrayList<>();
    private TabLayout tabLayout;
    private ViewPager viewPager;
    protected JiaProgressBar progressBar;
    protected PullToRefreshLayout refreshLayout;
    /**
     * Shows the title-bar avatar and right text only once the header has scrolled away and the
     * layout is stuck. The avatar and text then stand in for the header.
     */
    private ScrollableLayout.OnScrollListener onScrollListener = new ScrollableLayout.OnScrollListener() {
        @Override
        public void onScroll(int currentY, int maxY) {
            if (mScrollLayout.isSticked()) {
                tvRight.setVisibility(View.VISIBLE);
                titleAvatar.setVisibility(View.VISIBLE);
            } else {
                // On the user's own page tvRight holds the "edit info" action, so it stays visible
                // even when the header is showing.
                if (!userId.equals(app.getUserId_2())) {
                    tvRight.setVisibility(View.GONE);
                }
                titleAvatar.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Same as the four-argument overload, plus a starting tab. The value is used as a ViewPager
     * index: 0 is the first tab and 1 is the second.
     */
    public static Intent getStartIntent(Context context, String userId, String avatar, String username, int tabIndex) {
        Intent intent = getStartIntent(context, userId, avatar, username);
        intent.putExtra(intent_key_tabIndex, tabIndex);
        return intent;
    }

    public static Intent getStartIntent(Context context, String userId, String avatar, String username) {
        Intent intent = new Intent(context, UserShowHomeActivity.class);
        intent.putExtra(intent_key_userId, userId);
        intent.putExtra(intent_key_avatar, avatar);
        intent.putExtra(intent_key_username, username);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent receives ShareEvent posts only
        // while the activity exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_user_homepage);
        showHomePresenter = new ShowHomePresenter();
        // The view must be attached before showHomeIndexRequestWithOwner runs, so that the
        // response can reach setResponse.
        showHomePresenter.setView(this);
        findViewById( R.id.backBtn ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showProgress();
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getStringExtra(intent_key_userId);
            userName = intent.getStringExtra(intent_key_username);
            avatar = intent.getStringExtra(intent_key_avatar);
            // Values missing from the Intent fall back to -1 for followType and 0 for the tab.
            followType = intent.getIntExtra(intent_key_followType, -1);
            tabIndex = intent.getIntExtra(intent_key_tabIndex, 0);
            // A web page's link (open/native "user_show_home") hands the user id on as "data".
            if (!TextUtils.isEmpty(intent.getStringExtra("data"))) {
                userId = intent.getStringExtra("data");
            }
        }
        // Must run before the request and before renderTvRight, because both setResponse and
        // renderTvRight use views that initViews looks up.
        initViews();
        showHomePresenter.showHomeIndexRequestWithOwner(getJson1());
        renderTvRight();
    }

    @Override
    public void setResponse(Object response) {
        hideProgress();
        // The same callback serves the first load, pull-to-refresh and follow clicks, so the
        // refresh spinner is stopped only when a refresh is running.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
        if (response instanceof ShowHomeOwnerResult) {
            ShowHomeOwnerResult ownerResult = (ShowHomeOwnerResult) response;
            if (ownerResult != null) {
                int followingCount = ownerResult.getFollowingCount();
                // Counts are capped for display: a following count of 12345 is shown as "9999".
                // The follow count below is capped the same way.
                if (followingCount > 9999) {
                    followingCount = 9999;
                }
                tvFollowCount.setText(followingCount + "");
                int followCount = ownerResult.getFollowCount();
                if (followCount > 9999) {
                    followCount = 9999;
                }
                tvFansCount.setText(followCount + "");
                // The server's follow state replaces the one from the Intent. The button and title
                // text are then redrawn from it.
                followType = ownerResult.getFollowType();
                renderFollowBtn(followType);
                renderTvRight();
                userName = ownerResult.getUserName();
                String city = ownerResult.getCity();
                tvCity.setText(city);
                tvUserName.setText(userName);
                draweeView.setImageUrl(ownerResult.getUserPhoto());
                titleAvatar.setImageUrl(ownerResult.getUserPhoto());
                // Kept so that an avatar tap shows the server photo rather than the Intent's
                // avatar.
                userPhoto = ownerResult.getUserPhoto();

            }
        } else if (response instanceof FollowResult){
            // Comes back after an attention call. Only the follow state changes, and both follow
            // controls are redrawn.
            FollowResult result = (FollowResult)response;
            if(result!=null) {
                followType = result.getFollowType();
                renderFollowBtn(followType);
                renderTvRight();
            }
        }
    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public String getUserId_2() {
        return app.getUserId_2();
    }

    private void initViews() {
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setPtrHandler(this);
        mScrollLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);
        mScrollLayout.setOnScrollListener(onScrollListener);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Both pages are built for the owner id read in onCreate. Their order fixes the tab order,
        // so index 0 is the first tab.
        fragmentArrayList.add(UserShowHomeListFragment.newInstance(userId));
        fragmentArrayList.add(CheckInDiaryListFragment.newInstance(userId, false));
        // A limit equal to the page count keeps both fragments alive. The fragment handed to the
        // scroll helper therefore keeps its view when tabs switch.
        viewPager.setOffscreenPageLimit(fragmentArrayList.size());
        pagerAdapter = new ShowHomeFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The scrollable layout has to know which inner view scrolls. It starts on the first page
        // and follows the selected tab afterwards.
        mScrollLayout.getHelper().setCurrentScrollableContainer(fragmentArrayList.get(0));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                mScrollLayout.getHelper().setCurrentScrollableContainer(fragmentArrayList.get(tab.getPosition()));
                track.trackButton("");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        int margin = (int) getResources().getDimension(R.dimen.padding_10);
        setIndicator(tabLayout, margin, margin);

        progressBar = (JiaProgressBar) findViewById(R.id.progressbar);

        tvRight = (TextView) findViewById(R.id.tv_right);
        // Initial state before any scrolling: visible only on the user's own page. After that,
        // onScrollListener and renderTvRight take over.
        if ( userId.equals(app.getUserId_2())){
            tvRight.setVisibility(View.VISIBLE);
        } else {
            tvRight.setVisibility(View.GONE);
        }

        titleAvatar = (JiaSimpleDraweeView) findViewById(R.id.drawee_view);
        titleAvatar.setVisibility(View.GONE);
        shareBtn = (ImageButton) findViewById(R.id.ibtn_right);
        shareBtn.setVisibility(View.VISIBLE);
        TypefaceDrawable shareDrawable = new TypefaceDrawable(new TypefaceIcon(ContextCompat.getColorStateList(this, R.color.black_2d2d), "\ue7db", getResources().getDimension(R.dimen.padding_24)) );
        shareBtn.setImageDrawable(shareDrawable);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareModel shareModel = getShareModel1();
                // The share image is always the avatar from the Intent, even after the server has
                // sent userPhoto.
                shareModel.imagePath = avatar;
                Intent intent = ShareActivity.getStartIntent(UserShowHomeActivity.this, shareModel);
                startActivity(intent);
                overridePendingTransition( android.R.anim.fade_in , android.R.anim.fade_out );
            }
        });
        draweeView = (JiaSimpleDraweeView) findViewById(R.id.user_avatar);
        tvUserName = (TextView) findViewById(R.id.user_name);
        tvFansCount = (TextView) findViewById(R.id.fans_count);
        tvFollowCount = (TextView) findViewById(R.id.follow_count);
        draweeView.setOnClickListener(avatarClickListener);
        titleAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title-bar avatar scrolls both the outer header and the current tab's
                // list back to the top. The list is reset only when its scrollable view is a
                // RecyclerView.
                mScrollLayout.scrollTo(0, 0);
                int curPosition = tabLayout.getSelectedTabPosition();
                ScrollAbleFragment scrollAbleFragment = fragmentArrayList.get(curPosition);
                View curView = scrollAbleFragment.getScrollableView();
                if (curView != null && (curView instanceof RecyclerView)) {
                    ((RecyclerView) curView).scrollToPosition(0);
                }
            }
        });
        ((View) tvFollowCount.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both count areas open UserFollowedActivity for this owner. The follow-count area
                // passes 0 and the fans-count area below passes 1.
                startActivity(UserFollowedActivity.getStartIntent(UserShowHomeActivity.this, userId, 0));
            }
        });
        ((View) tvFansCount.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(UserFollowedActivity.getStartIntent(UserShowHomeActivity.this, userId, 1));
            }
        });
        tvCity = (TextView) findViewById(R.id.cityText);
        careBtn = (TextView) findViewById(R.id.follow_btn);
        // The button is first reset to its unselected default label. renderFollowBtn then applies
        // the follow type from the Intent, if there is one.
        careBtn.setBackgroundResource(R.drawable.bg_btn_attention);
        careBtn.setTextColor(getResources().getColorStateList(R.color.text_color_btn_attention));
        careBtn.setGravity(Gravity.CENTER);
        careBtn.setPadding(0, 0, 0, 0);
        careBtn.setVisibility(View.VISIBLE);
        careBtn.setText(com.evvalio.jiagallery.R.string.follow);
        careBtn.setSelected(false);
        careBtn.setOnClickListener(attentionClick);
        renderFollowBtn(followType);

        // The user can't follow themselves, so the button is hidden on their own page. A null
        // userId falls into the visible branch.
        if (userId != null && userId.equals(app.getUserId_2())) {
            careBtn.setVisibility(View.GONE);
        } else {
            careBtn.setVisibility(View.VISIBLE);
        }
        // Shows the Intent's name and avatar until the server response replaces them.
        draweeView.setImageUrl(avatar);
        titleAvatar.setImageUrl(avatar);
        tvUserName.setText(userName);
        // Opens on the tab requested through getStartIntent, which is 0 when none was given.
        viewPager.setCurrentItem(tabIndex);
    }

    /**
     * Serves pages straight from fragmentArrayList. Titles come from each fragment's getTitle.
     */
    private class ShowHomeFragmentPagerAdapter extends FragmentStatePagerAdapter {
        private int mChildCount = 0;

        public ShowHomeFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void notifyDataSetChanged() {
            // Records how many pages exist so that getItemPosition can report each one as changed,
            // once.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // After notifyDataSetChanged, the next getCount calls return POSITION_NONE, which
            // makes the ViewPager rebuild those pages. With two fragments, the first two calls
            // return POSITION_NONE and later calls fall back to the default.
            if ( mChildCount > 0 ) {
                mChildCount--;
                return POSITION_NONE;
            }

            return super.getItemPosition(object);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentArrayList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentArrayList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            ScrollAbleFragment fragment = fragmentArrayList.get(position);
            return fragment.getTitle();
        }
    }

    /**
     * Builds the body for the owner request: the viewed owner's id plus the logged-in user's id,
     * serialized to JSON. getJson builds the same map.
     */
    public String getJson1() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("owner_id", userId);
        hashMap.put("user_id", MainApplication.getInstance().getUserId_2());
        return Util.objectToJson(hashMap);
    }

    @Override
    public String getJson() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("owner_id", userId);
        hashMap.put("user_id", MainApplication.getInstance().getUserId_2());
        return Util.objectToJson(hashMap);
    }

    ShowHomeFragmentPagerAdapter pagerAdapter;

    private OnClickListener attentionClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (app.getLoginStatus()) {
                showProgress();
                // Passes true when followType is 1 or 2, so the presenter is told whether the
                // owner is already followed. Logged-out users are sent to login instead.
                showHomePresenter.attention(userId, followType > 0);
            } else {
                startActivity(new Intent(UserShowHomeActivity.this, LoginActivity.class));
            }
        }
    };

    private OnClickListener updateUserInfoClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // A negative request code means no result comes back, so this acts like a plain
            // startActivity.
            startActivityForResult(new Intent(UserShowHomeActivity.this, UserInfoActivity.class), -1);
        }
    };

    /**
     * 头像点击事件
     */
    private OnClickListener avatarClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Prefers the photo from the server response and falls back to the Intent's avatar
            // before the first response arrives.
            String url = TextUtils.isEmpty(userPhoto) ? avatar : userPhoto;
            new PhotoViewDialog(UserShowHomeActivity.this, url).show();
        }
    };

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-to-refresh may start only when the scrollable layout allows it.
        return mScrollLayout.canPtr();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Re-sends the first-load request. setResponse ends the refresh when the answer arrives.
        showHomePresenter.showHomeIndexRequestWithOwner(getJson1());
    }

    /**
     * Sets the label and selected state from followType. An unknown type leaves the current label,
     * but selected is still set to true for any value above 0.
     */
    private void renderFollowBtn(int followType) {
        String followStr = getFollowStr(followType);
        if (careBtn != null && (!TextUtils.isEmpty(followStr))) {
            careBtn.setText(followStr);
        }
        if (followType > 0) {
            careBtn.setSelected(true);
        } else {
            careBtn.setSelected(false);
        }
    }

    /**
     * Only 0, 1 and 2 have labels. Any other value, including the initial -1, yields an empty
     * string.
     */
    private String getFollowStr(int followType) {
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

    private void renderTvRight() {
        // On the user's own page the right text opens the profile editor. For other owners it
        // shows the follow label and triggers the same follow action as the header button.
        if (userId != null && userId.equals(app.getUserId_2())) {
            tvRight.setText("修改信息");
            tvRight.setOnClickListener(updateUserInfoClick);
        } else {
            tvRight.setText(getFollowStr(followType));
            tvRight.setOnClickListener(attentionClick);
        }
    }
    @Subscribe
    public void onEvent(ShareEvent event){
        event.getShareActivityName();
        getClass().getName();
    }

    // share菜单
    public ShareModel getShareModel1() {
        ShareModel shareModel = new ShareModel();
        shareModel.applogoId = R.drawable.ic_share_logo;
        shareModel.sharePageName = "晒家首页";

        // The sharer's id is set only when a user id is available, so a logged-out share leaves
        // the field at its default.
        if ( !TextUtils.isEmpty(app.getUserId_2())  ){
            shareModel.userId = app.getUserId_2();
        }
        shareModel.shareUrl = "http://share.gallery.example/user-index/customer/" + userId ;
        // Title and description use the same text, built from userName. That name is the Intent's
        // value until a response replaces it.
        String infoStr = String.format("快来看看%s在最美装修上晒的家中美图吧",userName);
        shareModel.description = infoStr;
        shareModel.title = infoStr;
        return shareModel;
    }

    /**
     * Reaches into the TabLayout's "slidingTabIndicator" field by reflection and gives every tab an
     * equal share of the strip's width, with the given left and right margins. The lookup depends
     * on that field name existing in the TabLayout class in use.
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip){
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // A width of 0 with weight 1 splits the strip's free space evenly. With two tabs on a
            // 1080-pixel strip and margins of 30, each tab gets (1080 - 4 × 30) / 2 = 480 pixels.
            // The margins are used as pixels, since the caller passes getDimension's value.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.setMargins(leftDip, 0, rightDip, 0);
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
    @Override
    @NonNull
    public String getPageId() {
        return "user_card_detail";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the listeners and detaches the presenter's view. The EventBus unregister pairs
        // with the register in onCreate.
        attentionClick=null;
        updateUserInfoClick=null;
        avatarClickListener=null;
        draweeView.setOnClickListener( null );
        titleAvatar.setOnClickListener( null );
        tvRight.setOnClickListener( null );
        showHomePresenter.setView( null );
        EventBus.getDefault().unregister(this);
    }
}
