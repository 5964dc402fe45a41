/*
 * Builds the personal-center screen as one list: a header with the user's profile (or a login
 * prompt), three shortcut items and a become-designer panel, five settings rows from the adapter,
 * and a footer with three app-or-web links. onResume re-reads the user from the app and repaints
 * the header at once. For a signed-in user it then requests fresh user/designer data and the
 * unread message count, and repaints the header and message icon when these return. A designer
 * account can switch between a user view and a designer view, tracked by isOnDesignerStatus, which
 * decides the header's names, avatars and shortcut actions. Header, footer and title-bar clicks
 * all go through one onClick that dispatches by view id, then by tag.
 */
package com.evvalio.jiagallery.mine;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavex.android.guide.Guide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.diarylist.DiaryListActivity;
import com.evvalio.jiagallery.designcase.BidRequirementActivity;
import com.evvalio.jiagallery.login.MultiLoginActivity;
import com.evvalio.jiagallery.message.MessageCenterActivity;
import com.evvalio.jiagallery.mine.bedesigner.BeDesignerActivity;
import com.evvalio.jiagallery.mine.designer.DesignerInfoActivity;
import com.evvalio.jiagallery.mine.user.MineInfoActivity;
import com.evvalio.jiagallery.model.MessageResult;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.other.AboutActivity;
import com.evvalio.jiagallery.other.FeedbackActivity;
import com.evvalio.jiagallery.utils.DataCleanManager;
import com.evvalio.jiagallery.utils.DownloadService;
import com.evvalio.jiagallery.utils.UpdatePopupWindow;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.pull.PullToRefreshListView;

import java.util.ArrayList;

public class NewMineActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Inner list of the pull-to-refresh widget; it holds the header, the adapter rows and the
     * footer.
     */
    private ListView mListView;
    /**
     * Inflated once in addUserInfoViews; setHeadViewData repaints it in place on every resume,
     * profile response and view switch.
     */
    private View headView;
    /**
     * Tag values stored on the three shortcut rows: 19 to 21 are set in user view and 22 to 24 in
     * designer view, and onClick passes the tag to onClickUesrItems.
     */
    private final static int CLICK_ITEM_COLLECTION = 19;
    private final static int CLICK_ITEM_DESIGN_REQUIREMENT = 20;
    private final static int CLICK_ITEM_CARED_DESGNER = 21;

    private final static int CLICK_ITEM_MY_ANLI = 22;
    private final static int CLICK_ITEM_ID_CARD = 23;
    private final static int CLICK_ITEM_DESIGN_WITH_ME = 24;
    private ImageButton ibtnRight;
    /**
     * True only while a designer account is shown in designer view; changStatus toggles it, a
     * first-login default can set it, and setHeadViewData forces it false for non-designers.
     */
    private boolean isOnDesignerStatus;
    /**
     * Snapshot of the app's user, replaced in onResume and after the profile request; a non-empty
     * user_id is the signed-in test used by the click handlers.
     */
    private UserInfo info = null;
    /**
     * One-shot latch so getDefaultStatus can return true at most once per login; onActivityResult
     * re-arms it when the login screen returns.
     */
    private boolean firstInitToGetDufaultStatus = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ac_new_mine_activity);
        setupViews();
        Guide.onPageStart(this, "个人中心");
        track.onPageCreate("UserCenterPage");
    }

    @Override
    protected  void onPause() {
        super.onPause();
        track.onPagePause("UserCenterPage");
    }

    private void setupViews() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.person_center);
        View ibtn = findViewById(R.id.ibtn_left);
        ibtn.setOnClickListener(this);
        ibtnRight = (ImageButton) findViewById(R.id.ibtn_right);
        ibtnRight.setVisibility(View.VISIBLE);
        ibtnRight.setOnClickListener(this);
        ibtnRight.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.msg_default));
        // The list widget serves only as a container, so pull-to-refresh and load-more are
        // switched off.
        PullToRefreshListView mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.PullToRefreshListView);
        mPullToRefreshListView.setRefreshEnable(false);
        mPullToRefreshListView.setLoadMoreEnable(false);
        mListView = mPullToRefreshListView.getRefreshableView();
        // Footer and header are added before setAdapter, which ListView requires on older Android
        // releases.
        addFootView();
        addUserInfoViews();
        mListView.setAdapter(new ItemAdapter());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so a login or profile edit made in another screen shows up
        // here.
        info = app.getUserInfo();
        Log.i("TAG",info.user_id+"-------"+ info.photo_url);
        // Paints the header from cached data right away, before either request answers.
        setHeadViewData(getDefaultStatus());
        // Only signed-in users trigger the profile and message requests; a signed-out user keeps
        // the login prompt and default message icon.
        if (Util.stringIsNotEmpty(info.user_id)) {
            RequestUtil.getUesrAndDesignerMsg(info.user_id, new CallBack() {
                @Override
                public void onSuccess(Object object) {
                    // Reads the user back from the app instead of using the callback argument.
                    // getDefaultStatus is asked again, but if the latch was already spent on the
                    // first paint it returns false and the current view mode stays.
                    info = app.getUserInfo();
                    if (info != null) {
                        setHeadViewData(getDefaultStatus());
                    }
                }

                @Override
                public void onFailed(Object object) {

                }
            });

            RequestUtil.getMessage(info.user_id, new CallBack() {
                @Override
                public void onSuccess(Object object) {
                    MessageResult msg = (MessageResult) object;
                    // The unread amount arrives as a string. For example "3" parses to 3 and shows
                    // the alert icon, while "0" keeps the default icon.
                    int count = Integer.parseInt(msg.unread_amount);
                    if(count > 0) {
                        setMessageIcon(true);
                    } else {
                        setMessageIcon(false);
                    }
                }

                @Override
                public void onFailed(Object object) {
                    // A failed request falls back to the plain icon.
                    setMessageIcon(false);
                }
            });
        }
        track.onPageLoaded("UserCenterPage");
    }

    /**
     * Decodes a fresh bitmap from resources on every call.
     */
    private void setMessageIcon(boolean isUnread) {
        if (isUnread) {
            ibtnRight.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.msg_alert));
        } else {
            ibtnRight.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.msg_default));
        }
    }

    /**
     * Returns true only when the latch is armed, identity is non-empty, user_id is non-empty and
     * identity equals "1". The latch is cleared whenever identity and user_id are both present,
     * whatever the identity. Example: on the first resume after login with identity "1" it returns
     * true and clears the latch; on the next resume it returns false, so the earlier view mode is
     * kept.
     */
    private boolean getDefaultStatus() {
        boolean result = false;
        if(firstInitToGetDufaultStatus && Util.stringIsNotEmpty(info.identity) && info.user_id != null && info.user_id.length() > 0){
            firstInitToGetDufaultStatus = false;
            result = "1".equals(info.identity);
        }
        return result;
    }

    private void addUserInfoViews() {
        headView = getLayoutInflater().inflate(R.layout.user_info_page_nomal, null);
        mListView.addHeaderView(headView);
    }

    private void setHeadViewData(boolean defaultStatus) {
        // A user counts as a designer only with identity "1" and a non-empty user_id, so a
        // signed-out user is never treated as a designer.
        boolean isDesigner = "1".equals(info.identity) ? true : false;
        if(info.user_id != null && info.user_id.length() >0){
        }else{
            isDesigner = false;
        }

        // Listeners are set again on each repaint; setOnClickListener replaces the previous one.
        RelativeLayout rl_my_info=(RelativeLayout)headView.findViewById(R.id.my_info);
        rl_my_info.setOnClickListener(this);
        RelativeLayout rl_rl_change_status = (RelativeLayout)headView.findViewById(R.id.rl_change_status);
        rl_rl_change_status.setOnClickListener(this);

        TextView tvName = (TextView) findViewById(R.id.tv_name);
        ImageView iv_avatar = (ImageView)rl_my_info.findViewById(R.id.iv_avatar);
        TextView tvSmallName = (TextView) rl_rl_change_status.findViewById(R.id.tv_change_small);
        ImageView ivSmallAvatar = (ImageView)rl_rl_change_status.findViewById(R.id.iv_change_samll);
        ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // The default status can only switch designer view on, never off; only changStatus turns
        // it off.
        if (isDesigner) {
            if (defaultStatus) {
                isOnDesignerStatus = true;
            }
            rl_rl_change_status.setVisibility(View.VISIBLE);
            // In designer view the large slot shows the designer account name (after a
            // string-resource prefix) and the designer photo, and the small switch button shows
            // the personal nickname and photo; user view swaps the two.
            if (isOnDesignerStatus){
                tvSmallName.setText(info.nickname);
                tvName.setText(res.getString(R.string.type_shejisi)+info.designer.account_name);
                imageLoader.displayImage(info.designer.photo,iv_avatar,app.getDefaultAvatarOptions());
                imageLoader.displayImage(info.photo_url,ivSmallAvatar,app.getDefaultAvatarOptions());
            }else {
                tvName.setText(info.nickname);
                tvSmallName.setText(res.getString(R.string.type_shejisi)+info.designer.account_name);
                imageLoader.displayImage(info.photo_url,iv_avatar,app.getDefaultAvatarOptions());
                imageLoader.displayImage(info.designer.photo,ivSmallAvatar,app.getDefaultAvatarOptions());
            }
        }else {
            isOnDesignerStatus = false;
            // INVISIBLE hides the switch button but keeps its layout space.
            rl_rl_change_status.setVisibility(View.INVISIBLE);
            imageLoader.displayImage(info.photo_url,iv_avatar,app.getDefaultAvatarOptions());
            // Signed-out users see the login/register text in place of a name.
            if (info.user_id == null || info.user_id.length() <=0){
                tvName.setText(R.string.login_and_regidter);
            }else {
                tvName.setText(info.nickname);
            }
        }

        LinearLayout ll_to_be_designer = (LinearLayout) headView.findViewById(R.id.ll_to_be_designer);
        ll_to_be_designer.setOnClickListener(this);
        // Relies on child order: the panel's second child is a RelativeLayout whose children 0 and
        // 1 are shown to non-designers and child 2 is the hint text shown in designer view.
        RelativeLayout rl = (RelativeLayout) ll_to_be_designer.getChildAt(1);
        if(isDesigner) {
            if(isOnDesignerStatus) {
                ll_to_be_designer.setVisibility(View.VISIBLE);
                rl.getChildAt(0).setVisibility(View.INVISIBLE);
                rl.getChildAt(1).setVisibility(View.INVISIBLE);
                TextView tv= (TextView)rl.getChildAt(2);;
                tv.setVisibility(View.VISIBLE);
                // The hint is built only while the TextView holds fewer than 2 characters, so the
                // spans are applied once rather than on every repaint.
                if(tv.getText().toString().length()<2){
                String hint=getResources().getString(R.string.designer_load_webpage_hint);
                SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(hint);
                // Colors and underlines from index 6 up to 10 characters before the end of the
                // hint string; for a 30-character hint that is indices 6 to 20.
                mSpannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#689f38")), 6,hint.length()-10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mSpannableStringBuilder.setSpan(new UnderlineSpan(), 6,hint.length()-10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(mSpannableStringBuilder);}
            } else {
                // A designer in user view gets no panel at all; GONE also removes its space.
                ll_to_be_designer.setVisibility(View.GONE);
            }
        } else {
            rl.getChildAt(2).setVisibility(View.INVISIBLE);
            rl.getChildAt(0).setVisibility(View.VISIBLE);
            rl.getChildAt(1).setVisibility(View.VISIBLE);
            ll_to_be_designer.setVisibility(View.VISIBLE);
        }
        LinearLayout ll_item_container = (LinearLayout) headView.findViewById(R.id.ll_item_container);
        // The three shortcut rows are taken by position 0 to 2 in the container.
        RelativeLayout rlA = (RelativeLayout) ll_item_container.getChildAt(0);
        rlA.setOnClickListener(this);
        RelativeLayout rlB = (RelativeLayout) ll_item_container.getChildAt(1);
        rlB.setOnClickListener(this);
        RelativeLayout rlC = (RelativeLayout) ll_item_container.getChildAt(2);
        rlC.setOnClickListener(this);

        // The tags set here decide which screen onClickUesrItems opens for each row.
        if(isDesigner && isOnDesignerStatus) {
            rlA.setTag(CLICK_ITEM_MY_ANLI);
            rlB.setTag(CLICK_ITEM_ID_CARD);
            rlC.setTag(CLICK_ITEM_DESIGN_WITH_ME);
            changeItemForDesigner(rlA, R.string.my_design,R.drawable.icon_anli);
            changeItemForDesigner(rlB, R.string.my_ewm, R.drawable.icon_wodeerweima);
            changeItemForDesigner(rlC, R.string.canyudesheji, R.drawable.icon_canyudesheji);
        } else {
            rlA.setTag(CLICK_ITEM_COLLECTION);
            rlB.setTag(CLICK_ITEM_DESIGN_REQUIREMENT);
            rlC.setTag(CLICK_ITEM_CARED_DESGNER);
            // Only the user-view branch forces row B visible; the designer branch leaves its
            // visibility as it is.
            rlB.setVisibility(View.VISIBLE);
            changeItemForDesigner(rlA, R.string.soucang,R.drawable.icon_shoucang);
            changeItemForDesigner(rlB, R.string.shejixuqiu, R.drawable.icon_shejixuqiu);
            changeItemForDesigner(rlC, R.string.my_care_designer, R.drawable.icon_guanzhudeshejishi);
        }

    }

    /**
     * Expects child 0 to be the icon and child 1 the label; it is used for both the user-view and
     * designer-view rows.
     */
    private void changeItemForDesigner(RelativeLayout rl, int stringId, int imageId) {
        TextView tv = (TextView) rl.getChildAt(1);
        ImageView iv = (ImageView) rl.getChildAt(0);
        iv.setImageResource(imageId);
        tv.setText(stringId);
    }

    /**
     * The first three children of the apps container get the AppInfo entries in list order, so the
     * layout needs at least three children and the list exactly these three entries.
     */
    private void addFootView() {
        ArrayList<AppInfo> list = initAppData();

        View footView = getLayoutInflater().inflate(R.layout.layout_ac_new_mine_list_foot, null);
        mListView.addFooterView(footView);
        LinearLayout llApps = (LinearLayout) footView.findViewById(R.id.ll_apps);
        View v;
        for(int i = 0; i< 3; i++) {
            v = llApps.getChildAt(i);
            v.setOnClickListener(this);
            v.setTag(list.get(i));
        }
    }

    /**
     * The third entry has no package and isInstall false, so it always opens its web page.
     */
    private ArrayList<AppInfo> initAppData() {
        ArrayList<AppInfo> list = new ArrayList<AppInfo>();
        AppInfo mAppInfo = new AppInfo();
        mAppInfo.appPackage = "com.qijia.o2o";
        mAppInfo.loadUrl = "http://m.homeportal.example/qjzx";
        // The installed check runs once when the screen is created; an app installed later is not
        // seen until the activity is recreated.
        mAppInfo.isInstall = installedOrNot(mAppInfo.appPackage);
        list.add(mAppInfo);

        AppInfo mAppInfo1 = new AppInfo();
        mAppInfo1.appPackage = "com.example.huoban";
        mAppInfo1.loadUrl = "http://m.homeportal.example/huoban";
        mAppInfo1.isInstall = installedOrNot(mAppInfo1.appPackage);
        list.add(mAppInfo1);

        AppInfo mAppInfo2 = new AppInfo();
        mAppInfo2.loadUrl = "http://m.homeportal.example/";
        mAppInfo2.isInstall = false ;
        list.add(mAppInfo2);
        return list;
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, which becomes false.
     */
    private boolean installedOrNot(String packageName){
        PackageManager packageManager = getPackageManager();

        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch(PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    private void onJiaAppClick(AppInfo appInfo) {
        if (appInfo != null) {
            // Installed apps are launched through their launch intent; otherwise the entry's web
            // page is opened with a VIEW intent.
            if (appInfo.isInstall) {
                Intent mIntent = this.getPackageManager().getLaunchIntentForPackage(appInfo.appPackage);
                startActivity(mIntent);
            }else {
                try{
                    Intent mIntent = new Intent("android.intent.action.VIEW", Uri.parse(appInfo.loadUrl));
                    startActivity(mIntent);
                }
                catch(ActivityNotFoundException e) {
                    //手机上无浏览器
                    Toast.makeText(this, "无法打开网页.请安装web浏览器", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Passes the download URL from the app's version result to DownloadService under the key
     * "url"; it is called only from the update popup's done button when update is true.
     */
    private void goToDownload() {
        Intent intent = new Intent(this,DownloadService.class);
        intent.putExtra("url", app.getVersionResult().download_url);
        startService(intent);
    }


    /**
     * Holds one footer link: the package to launch, the web page to fall back to, and whether the
     * package was installed when checked.
     */
    private static class AppInfo {
        public String appPackage;
        public String loadUrl;
        public boolean isInstall;
        public AppInfo(){

        }
    }

    /**
     * 登录之后，点击 我的收藏等条目
     * @param clickItem
     */
    private void onClickUesrItems(int clickItem) {
        // All six shortcut actions need a signed-in user; otherwise the login screen opens.
        if(info.user_id != null && info.user_id.length() > 0) {
            switch (clickItem) {
                case CLICK_ITEM_COLLECTION:
                    ToStartActivity("/favorites/", NewMineCollectionActivity.class);
                    track.trackButton("my_favoriate");
                    break;
                case CLICK_ITEM_DESIGN_REQUIREMENT:
                    ToStartActivity("/bid/user/requirement?userId=", BidRequirementActivity.class);
                    track.trackButton("design_requirement");
                    break;
                case CLICK_ITEM_CARED_DESGNER:
                    ToStartActivity("/user-center/attention-designer/", AttentionDesignerActivity.class);
                    track.trackButton("cared_designer");
                    break;
                case CLICK_ITEM_MY_ANLI:
                    ToStartActivity("/designer/my-designCase?designerId=", MyDesignCaseActivity.class);
                    track.trackButton("my_case");
                    break;
                // The card screen is started without the path, userId or returnUrl extras and
                // without button tracking.
                case CLICK_ITEM_ID_CARD:
                    Intent startIntent = new Intent(NewMineActivity.this, ShareDesignerCardActivity.class);
                    startActivity(startIntent);
                    break;
                case CLICK_ITEM_DESIGN_WITH_ME:
                    ToStartActivity("/designer-my-design?designerId=", DesignerMyDesignActivity.class);
                    track.trackButton("design_with_me");
                    break;
            }
        } else {
            toLogin();
        }
    }

    /**
     * Appends the user id directly to the path prefix, e.g. "/favorites/" with id 123 gives
     * "/favorites/123", and "...?userId=" gives "...?userId=123". It reads the id from the app,
     * not from the cached info.
     */
    private <T>void ToStartActivity(String path, Class<T> className) {
        Intent intent = new Intent(NewMineActivity.this, className);
        intent.putExtra("path", path + app.getUserInfo().user_id);
        intent.putExtra("userId",app.getUserInfo().user_id);
        intent.putExtra("returnUrl","tukuapp://activity_finish");
        startActivity(intent);
    }

    /**
     * Prefills the login screen with the nickname when there is one; both branches use request
     * code 100, which onActivityResult matches.
     */
    private void toLogin() {
        String loginName = info.nickname;
        if (loginName != null && loginName.length() > 0){
            Intent loginSwitchIntent = new Intent(NewMineActivity.this, MultiLoginActivity.class);
            loginSwitchIntent.putExtra("login_name", loginName);
            startActivityForResult(loginSwitchIntent, 100);
        } else {
            Intent loginIntent = new Intent(NewMineActivity.this, MultiLoginActivity.class);
            startActivityForResult(loginIntent, 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from login, whatever the result code, re-arms the latch so the next onResume
        // can open a designer in designer view.
        if (requestCode == 100) {
            firstInitToGetDufaultStatus = true;
        }
    }

    //切换登陆用户和设计师用户
    private void changStatus() {
        // Flips the mode and repaints with defaultStatus false, so the default cannot override the
        // user's choice.
        if(isOnDesignerStatus) {
            isOnDesignerStatus = false;
        } else {
            isOnDesignerStatus = true;
        }
        setHeadViewData(false);
    }

    /**
     * update becomes true once checkUpdate finds a newer version; popupWindow is created there and
     * dismissed by the done button.
     */
    private boolean update;
    private UpdatePopupWindow popupWindow;
    @Override
    public void onClick(View v) {
        // Views with a known id are handled here; every other view falls to the default branch and
        // is dispatched by its tag.
        switch (v.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.ibtn_right:
                //消息中心
                if(info.user_id != null && info.user_id.length() > 0) {
                    Intent intent = new Intent(this,MessageCenterActivity.class);
                    // The message-center path uses getUserId_2 rather than info.user_id.
                    intent.putExtra("path","/messageCenter/" + app.getUserId_2());
                    intent.putExtra("returnUrl","tukuapp://activity_finish");
                    this.startActivity(intent);
                } else {
                    toLogin();
                }
                break;
            // The done button belongs to the update popup, which receives this activity as its
            // click listener in checkUpdate.
            case R.id.done:
                if(update) {
                    goToDownload();
                }
                popupWindow.dismiss();
                break;
            case R.id.my_info:
                if(info.user_id == null || info.user_id.length() <= 0){
                    toLogin();
                    track.trackButton("login");
                }else {
                    // Designer view opens DesignerInfoActivity with status 1, user view opens
                    // MineInfoActivity with status 0.
                    int status = isOnDesignerStatus ? 1 : 0;
                    Class c = (status == 0 ? MineInfoActivity.class : DesignerInfoActivity.class);
                    this.startActivity(new Intent(this, c).putExtra("status", status));
                }
                break;
            case R.id.rl_change_status:
                changStatus();
                track.trackButton("change_status");
                break;
            case R.id.ll_to_be_designer:
                if(info.user_id == null || info.user_id.length() <=0){
                    toLogin();
                    track.trackButton("login");
                }else {
                    // In designer view the panel shows the hint, and tapping it does nothing.
                    if (!isOnDesignerStatus) {
                        startActivity(new Intent(this, BeDesignerActivity.class)
                                .putExtra("avatar", app.getUserInfo().photo_url + ""));
                        track.trackButton("to_be_designer");
                    }
                }
                break;
            default:
                // Footer links carry AppInfo tags; shortcut rows carry the Integer item codes.
                Object object = v.getTag();
                if (object instanceof AppInfo) {
                    AppInfo appInfo = (AppInfo) v.getTag();
                    onJiaAppClick(appInfo);
                } else {
                    onClickUesrItems((int)object);
                }
                break;
        }
    }

    /**
     * Caches a row's icon and label so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        ImageView iv;
        TextView tv;
    }

    private class ItemAdapter extends BaseAdapter implements View.OnClickListener{

        /**
         * imageIds and stringIds are parallel arrays indexed by position; getCount uses imageIds,
         * so both must keep the same length and the same order as the cases in onClick.
         */
        private  int[] imageIds = new int[] {
                R.drawable.icon_clear_cache,
                R.drawable.icon_version,
                R.drawable.icon_opinion,
                R.drawable.icon_about_us,
                R.drawable.icon_share
        };

        private  int[] stringIds = new int[] {
                R.string.other_clear_cache,
                R.string.other_version,
                R.string.other_opinion,
                R.string.other_about_us,
                R.string.other_share
        };

        @Override
        public int getCount() {
            return imageIds.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(NewMineActivity.this).inflate(R.layout.layout_mine_list_item, null);
                mHolder = new ViewHolder();
                mHolder.iv = (ImageView) convertView.findViewById(R.id.iv_logo);
                mHolder.tv = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(mHolder);
                // The listener is set only when a row is inflated; recycled rows keep it.
                convertView.setOnClickListener(this);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            mHolder.iv.setImageResource(imageIds[position]);
            mHolder.tv.setText(stringIds[position]);
            // The position is stored again on each bind because recycled rows change position;
            // onClick reads it back.
            mHolder.iv.setTag(position);
            return convertView;
        }

        @Override
        public void onClick(View v) {
            ViewHolder mHolder = (ViewHolder) v.getTag();
            // Positions 0 to 4 follow the array order: clear cache, version, feedback, about,
            // share.
            int position = (int)mHolder.iv.getTag();
            switch (position) {
                case 0:
                    track.trackButton("clear_cache");
                    showClearCacheDialog();
                    break;
                case 1:
                    track.trackButton("check_version");
                    checkUpdate(v);
                    break;
                case 2:
                    track.trackButton("feedback");
                    startActivity(new Intent(NewMineActivity.this, FeedbackActivity.class));
                    break;
                case 3:
                    track.trackButton("about_us");
                    startActivity(new Intent(NewMineActivity.this, AboutActivity.class));
                    break;
                case 4:
                    track.trackButton("share");
                    startActivity(new Intent(NewMineActivity.this, DiaryListActivity.class));
                    break;
            }
        }
    }

    private void showClearCacheDialog() {
        View view = getLayoutInflater().inflate(R.layout.view_clear_cache_dialog, null);
        TextView btnCancel = (TextView) view.findViewById(R.id.btn_dialog_cancel);
        TextView btnConfirm = (TextView) view.findViewById(R.id.btn_dialog_confirm);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(view);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before the cache is cleaned.
                DataCleanManager.cleanData(NewMineActivity.this, 0 );
            }
        });
        dialog.show();
    }

    private void checkUpdate(View v) {
        // With no version result or the latest version, the popup shows an empty message and the
        // current update flag. Otherwise update is set to true and the server's message is shown,
        // so the done button then starts the download.
        if(app.getVersionResult() == null || app.getVersionResult().isLatestVersion()) {
            popupWindow = new UpdatePopupWindow(this, "", update, this);
        } else if(!app.getVersionResult().isLatestVersion()) {
            update = true;
            popupWindow = new UpdatePopupWindow(this, app.getVersionResult().message, update, this);
        }
        // The popup is shown against the version row that was clicked.
        popupWindow.show(v);
    }
}
