/*
 * Profile screen for the user whose id, name and avatar arrive in the launching intent. onCreate
 * reads the extras, wires up the views and a two-page pager (a works page and a feed page), then
 * asks ShowHomePresenter for the owner summary. setResponse fills in the counters, names, avatars
 * and follow button, and passes the id and name to the first page. While the app bar scrolls, a
 * listener switches the icon set and shows a compact avatar and name once the bar is collapsed.
 * The activity is registered on EventBus from onCreate to onDestroy: share clicks naming this
 * class trigger collectUserClue, and finish posts OpenPushEvent.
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
import com.selsavex.android.data.entity.base.Userinfo;
import com.selsavex.android.data.entity.collect_user.CollectUserInfo;
import com.selsavex.android.data.entity.showhome.ShowHomeOwnerResult;
import com.selsavex.android.domain.showhome.IShowHomePresenter;
import com.selsavex.android.domain.showhome.ShowHomePresenter;
import com.selsavex.share.obj.ShareModel;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designer.PhotoViewDialog;
import com.evvalio.jiagallery.home.fragment.mine.events.OpenPushEvent;
import com.evvalio.jiagallery.manager.CollectUserManager;
import com.evvalio.jiagallery.share.ShareActivity;
import com.evvalio.jiagallery.share.events.ShareItemClickEvent;
import com.evvalio.jiagallery.utils.StatusBarUtils;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.NoScrollViewPager;
import com.evvalio.jiagallery.widget.view.AttentionBtnView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InfoUserActivity extends BaseActivity implements View.OnClickListener, IShowHomePresenter.IShowHomeView {
    protected ShowHomePresenter showHomePresenter;
    private SlidingTabLayout mTabLayout;
    private NoScrollViewPager mViewPager;
    private SimpleDraweeView mImgHeard1;
    private SimpleDraweeView mImgHeard2;
    private TextView mUserName;
    private TextView mTvTitle;
    private TextView mTvCity;
    private TextView mTvFans;
    private TextView mTvAttention;
    private TextView mTvShowHomeCount;
    private TextView mTvDiaryCount;
    private ImageButton mImgBack;
    private ImageView mImgShare;
    private AppBarLayout mAppBarLayout;
    /**
     * App bar states tracked by the offset listener; the screen starts out as folded.
     */
    private final int APPBARL_STATUS_FOLD = 0;
    private final int APPBARL_STATUS_DEVELOP = 1;
    private int appbar_status = APPBARL_STATUS_FOLD;
    private String avatar;
    private ShowHomeOwnerResult mResult;
    private AttentionBtnView mAttentionBtnView;
    /**
     * The list order is the tab order. The pager adapter, the page listener and setResponse all
     * index into it, and setResponse expects the works fragment at index 0.
     */
    private java.util.ArrayList<BaseFragment> fragmentArrayList = new java.util.ArrayList<>();
    /**
     * The page whose tracking is currently active, so that a page change can close the old page
     * before opening the new one.
     */
    private int mCurPos = 0;
    private View tranBar;
    /**
     * The extra keys are shared by getStartIntent and onCreate, so both sides always agree.
     */
    private static String intent_key_userId = "userId";
    private static String intent_key_username = "username";
    private String userId;
    private String userName;
    private static String intent_key_avatar = "avatar";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so no events reach the activity after it is
        // destroyed.
        EventBus.getDefault().register(this);
        showProgress();
        showHomePresenter = new ShowHomePresenter();
        showHomePresenter.setView(this);
        setContentView(R.layout.activity_info_user);
        showProgress();
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getStringExtra(intent_key_userId);
            userName = intent.getStringExtra(intent_key_username);
            avatar = intent.getStringExtra(intent_key_avatar);
        }
        tranBar = findViewById(R.id.tranbar);
        // From Android M onward the status bar is hidden and the tranbar spacer is shown in its
        // place; on older versions the spacer is removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBarHid(this);
            tranBar.setVisibility(View.VISIBLE);
        } else {
            tranBar.setVisibility(View.GONE);
        }
        // The order matters. initView needs userId from the extras and creates mViewPager, which
        // dealFragment needs; the request comes last so its response finds every view ready.
        initView();
        dealFragment();
        showHomePresenter.showHomeIndexRequestWithOwner(getJson1());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        // Every path out through finish(), including the back button in onClick, posts this event
        // before the activity closes.
        EventBus.getDefault().post(new OpenPushEvent());
        super.finish();
    }

    /**
     * Receives every event object but acts only on share clicks whose activity name equals this
     * class's name, so shares started from other screens are not reported here.
     */
    @Subscribe
    public void onEvent(Object object) {
        if (object instanceof ShareItemClickEvent) {
            if (((ShareItemClickEvent) object).getShareActivityName().equals(getClass().getName())) {
                collectUserClue();
            }
        }
    }

    /**
     * Reports a share of this profile card. An empty userId sends null ids. A non-numeric id makes
     * Integer.valueOf throw, and the catch drops the report without a message.
     */
    public void collectUserClue() {
        try {
            CollectUserInfo collectUserInfo = new CollectUserInfo();
            collectUserInfo.setType("SHARE");
            collectUserInfo.setEntityType("CARD");
            if (TextUtils.isEmpty(userId)) {
                collectUserInfo.setEntityId(null);
                collectUserInfo.setEntityUserId(null);
            } else {
                collectUserInfo.setEntityId(Integer.valueOf(userId));
                collectUserInfo.setEntityUserId(Integer.valueOf(userId));
            }
            CollectUserManager.getInstance().collectUserClue(collectUserInfo);
        } catch (Exception e) {
        }
    }

    private void dealFragment() {
        BaseFragment baseFragment = InfoShowHomeFragment.getInstance("" + userId,false);
        baseFragment.setTitle("主页");
        fragmentArrayList.add(baseFragment);
        InfoAttentionFragment attentionFragment = InfoAttentionFragment.getInstance("" + userId,false);
        // The works page starts with tracking on and the feed page with tracking off; the page
        // listener swaps these when the user changes tab.
        attentionFragment.forbidTrack();
        attentionFragment.setTitle("动态");
        fragmentArrayList.add(attentionFragment);
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // A limit equal to the page count keeps both pages alive while the other one is shown.
        mViewPager.setOffscreenPageLimit(fragmentArrayList.size());
        mTabLayout = (SlidingTabLayout) getView(R.id.tabs);
        mTabLayout.setViewPager(mViewPager);
        setUpIndicationSize(mTabLayout, mCurPos);
    }

    private void setAttentionVisible(String userId) {
        // Hides the follow button on the viewer's own profile. INVISIBLE keeps its space in the
        // layout, so the header does not shift.
        if (userId.equals(MainApplication.getInstance().getUserId_2())) {
            mAttentionBtnView.setVisibility(View.INVISIBLE);
        } else {
            mAttentionBtnView.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        mAttentionBtnView = (AttentionBtnView) findViewById(R.id.atv_attention);
        mImgHeard1 = (SimpleDraweeView) findViewById(R.id.img_heard1);
        mImgHeard2 = (SimpleDraweeView) findViewById(R.id.img_heard2);
        mUserName = (TextView) findViewById(R.id.tv_user_name);
        mAttentionBtnView.setInfoUserStyle();
        setAttentionVisible(userId);
        mImgShare = (ImageView) getView(R.id.ibtn_right);
        mImgShare.setOnClickListener(this);
        mViewPager = (NoScrollViewPager) getView(R.id.viewpager);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Runs only on a real change of page. It bolds the new tab, closes and stops
                // tracking the old page, starts the new one, and then updates mCurPos.
                if (mCurPos != position) {
                    setUpIndicationSize(mTabLayout, position);
                    fragmentArrayList.get(mCurPos).pageClose();
                    fragmentArrayList.get(mCurPos).forbidTrack();
                    fragmentArrayList.get(position).pageBegin();
                    fragmentArrayList.get(position).allowTrack();
                    mCurPos = position;
                }
            }
        });
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvCity = (TextView) findViewById(R.id.tv_city);
        mTvFans = (TextView) findViewById(R.id.tv_fans);
        mTvFans.setOnClickListener(this);
        mTvAttention = (TextView) findViewById(R.id.tv_attention);
        findViewById(R.id.tv_attention).setOnClickListener(this);
        mTvShowHomeCount = (TextView) findViewById(R.id.tv_showhome_count);
        mTvDiaryCount = (TextView) findViewById(R.id.tv_diary_count);
        findViewById(R.id.ly_showhome).setOnClickListener(this);
        findViewById(R.id.ly_diary).setOnClickListener(this);
        mImgBack = (ImageButton) getView(R.id.ibtn_back);
        mImgBack.setOnClickListener(this);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Offset 0 means fully expanded and an absolute offset at or beyond the total
                // scroll range means fully collapsed. Offsets in between keep the previous status,
                // so the header only changes state at the two ends.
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
     * Expanded: the compact avatar and name are hidden and the _while icons are used. Folded: the
     * _black icons are used and the compact avatar and name are shown.
     */
    private void checkAppBarStatus(int appbar_status) {
        switch (appbar_status) {
            case APPBARL_STATUS_DEVELOP:
                mImgHeard1.setVisibility(View.GONE);
                mUserName.setVisibility(View.GONE);
                mImgBack.setImageResource(R.drawable.icon_back_while);
                mImgShare.setImageResource(R.drawable.icon_share_while);
                break;
            case APPBARL_STATUS_FOLD:
                mImgBack.setImageResource(R.drawable.icon_back_black);
                mImgShare.setImageResource(R.drawable.icon_share_black);
                mImgHeard1.setVisibility(View.VISIBLE);
                mUserName.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Builds the same body as getJson, with user_id always included, whereas the fragment's
     * getParams sends it only while logged in.
     */
    public String getJson1() {
        HashMap<String, String> map = new HashMap<>();
        map.put("owner_id", userId);
        map.put("user_id", MainApplication.getInstance().getUserId_2());
        return Util.objectToJson(map);
    }

    public void share() {
        ShareModel shareModel = getShareModel();
        // The share image is the avatar passed in the intent, not the photo loaded in setResponse.
        shareModel.imagePath = avatar;
        Intent intent = ShareActivity.getStartIntent(this, shareModel);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public ShareModel getShareModel() {
        ShareModel shareModel = new ShareModel();
        shareModel.applogoId = R.drawable.ic_share_logo;
        shareModel.sharePageName = "晒家首页";
        if (!TextUtils.isEmpty(app.getUserId_2())) shareModel.userId = app.getUserId_2();
        shareModel.shareUrl = "http://app.example/user/landing-page/" + userId;
        // userName starts as the intent extra and is replaced by the server name once setResponse
        // runs, so the title depends on whether the summary has arrived.
        shareModel.title = String.format(getResources().getString(R.string.shape_info_title), userName);
        shareModel.description = getResources().getString(R.string.shape_info_sub_title);
        return shareModel;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_back:
                finish();
                break;
            case R.id.ibtn_right:
                share();
                break;
            case R.id.tv_attention:
                goAttentionDetail();
                break;
            case R.id.tv_fans:
                goFansDetail();
                break;
            case R.id.ly_diary:
                // These buttons do nothing until the summary has loaded. Integer.parseInt requires
                // a numeric userId.
                if (mResult == null) return;
                startActivity(InfoListDiaryActivity.getStartIntent(this, Integer.parseInt(userId), userName));
                break;
            case R.id.ly_showhome:
                if (mResult == null) return;
                startActivity(InfoListShowHomeActivity.getStartIntent(this, Integer.parseInt(userId), userName));
                break;
        }
    }

    /**
     * Only the tab at curPos is drawn in fake bold; postInvalidate then redraws the tab strip with
     * the new weights.
     */
    private void setUpIndicationSize(SlidingTabLayout tabLayout, int curPos) {
        int tabCount = tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TextView tab = tabLayout.getTitleView(i);
            if (curPos == i) {
                tab.getPaint().setFakeBoldText(true);
            } else {
                tab.getPaint().setFakeBoldText(false);
            }
        }
        tabLayout.postInvalidate();
    }

    @Override
    public String getJson() {
        HashMap<String, String> map = new HashMap<>();
        map.put("owner_id", userId);
        map.put("user_id", MainApplication.getInstance().getUserId_2());
        return Util.objectToJson(map);
    }

    /**
     * Shortens counts with one decimal, rounded by DecimalFormat's default HALF_EVEN mode. For
     * example, 999 gives "999", 1500 gives "1.5k", 9999 gives "10.0k" because 9.999 rounds up, and
     * 25000 gives "2.5w". Negative values fall through to the plain number.
     */
    private String formaterValue(int value) {
        DecimalFormat df = new DecimalFormat("0.0");
        if (value > 999 && value < 10000) {
            return df.format((float) value / 1000) + "k";
        } else if (value >= 10000) {
            return df.format((float) value / 10000) + "w";
        } else {
            return "" + value;
        }
    }

    @Override
    public void setResponse(Object o) {
        // The progress indicator is hidden before the type check, so even an unexpected result
        // type clears it.
        hideProgress();
        if (o instanceof ShowHomeOwnerResult) {
            mResult = (ShowHomeOwnerResult) o;
            if (mResult != null) {
                // dealFragment put the works fragment first. Its setAdapterParams does nothing if
                // that fragment's view has not been created yet.
                BaseFragment fragment = fragmentArrayList.get(0);

                if (fragment instanceof InfoShowHomeFragment) {
                    ((InfoShowHomeFragment) fragment).setAdapterParams(Integer.parseInt(userId), mResult.getUserName());
                }

                mTvAttention.setText("关注\n" + formaterValue(mResult.getFollowingCount()));
                mTvFans.setText("粉丝\n" + formaterValue(mResult.getFollowCount()));

                Userinfo userinfo = new Userinfo(mResult.getUserId(),
                        mResult.getUserName(),
                        mResult.getUserPhoto(),
                        false,
                        mResult.getFollowType());

                mAttentionBtnView.initView(userinfo);

                // Replaces the intent's name, so later shares and list screens use the server's
                // name.
                userName = mResult.getUserName();

                String city = mResult.getCity();
                mTvCity.setText("所在城市:" + city);

                mTvTitle.setText(userName);
                mUserName.setText(userName);
                mImgHeard1.setImageURI(mResult.getUserPhoto());
                mImgHeard2.setImageURI(mResult.getUserPhoto());
                mImgHeard2.setOnClickListener(avatarClickListener);
                mImgHeard2.setOnClickListener(avatarClickListener);
                mTvShowHomeCount.setText("" + mResult.getShowHomeCount());
                mTvDiaryCount.setText("" + mResult.getLiveDiaryAmount());


            }
        }
    }


    private View.OnClickListener avatarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String url = mResult != null && !TextUtils.isEmpty(mResult.getUserPhoto()) ? mResult.getUserPhoto() : "res:///" + R.drawable.new_avatar;
            PhotoViewDialog photoViewDialog = new PhotoViewDialog(InfoUserActivity.this, url);
            photoViewDialog.show();
        }
    };

    @Override
    public String getUserId_2() {
        return app.getUserId_2();
    }

    @Override
    public void showFailedToast() {
        // A failed request only clears the progress indicator; the header keeps its initial
        // contents.
        hideProgress();
    }

    /**
     * After notifyDataSetChanged, the next mChildCount calls to getItemPosition return
     * POSITION_NONE, which makes the pager rebuild each page; later calls use the default. With
     * two fragments, the first two lookups after a change return POSITION_NONE.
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

    private void goFansDetail() {
        // The last argument chooses the list: 1 for followers here, 0 for followed users in
        // goAttentionDetail.
        startActivity(UserFollowedActivity.getStartIntent(this, userId + "", 1));
    }

    private void goAttentionDetail() {
        startActivity(UserFollowedActivity.getStartIntent(this, userId + "", 0));
    }

    /**
     * Writes the same extra keys that onCreate reads back. A userId that is missing or not numeric
     * breaks the later parseInt calls.
     */
    public static Intent getStartIntent(Context context, String userId, String avatar, String username) {
        Intent intent = new Intent(context, InfoUserActivity.class);
        intent.putExtra(intent_key_userId, userId);
        intent.putExtra(intent_key_avatar, avatar);
        intent.putExtra(intent_key_username, username);
        return intent;
    }
}
