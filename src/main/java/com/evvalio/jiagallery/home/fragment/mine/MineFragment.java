/*
 * Drives the personal-center tab: it takes the current user from the application object and
 * redraws the header, counters, menu grid and notice strip for one of three states: logged out,
 * ordinary user or designer. onCreateView binds the views, fills both menu lists and the notice
 * list, then draws once with initImgShow. Each onResume refetches the user through
 * RequestUtil.getUser, and mCallBack redraws when the result arrives. Taps go through one shared
 * ClickEvents listener or through the adapter listeners, which map grid positions to MinePresenter
 * calls; the presenter answers through the IMineView methods here. EventBus carries red-point,
 * location and city-change events between this fragment and the rest of the app.
 */
package com.evvalio.jiagallery.home.fragment.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.home.bean.MineItemBean;
import com.selsavex.android.data.entity.home.bean.MineMsgItemBean;
import com.selsavex.share.obj.ShareModel;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.ali.BaiChuanManger;
import com.evvalio.jiagallery.diary.CheckInDiaryListMineActivity;
import com.evvalio.jiagallery.event.LocationEvent;
import com.evvalio.jiagallery.feedback.FeedbackActivity;
import com.evvalio.jiagallery.home.HomeActivity;
import com.evvalio.jiagallery.home.fragment.mine.adapter.MineAdapter;
import com.evvalio.jiagallery.home.fragment.mine.adapter.MineMsgAdapter;
import com.evvalio.jiagallery.home.fragment.mine.dialog.BindPhoneWarningDialog;
import com.evvalio.jiagallery.home.fragment.mine.events.CityChangedEvent;
import com.evvalio.jiagallery.home.fragment.mine.events.EventShowRedPoint;
import com.evvalio.jiagallery.interaction.InteractionActivity;
import com.evvalio.jiagallery.interaction.beans.InteractionNnReadBaen;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.manager.PopManager;
import com.evvalio.jiagallery.manager.SpManager;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.mine.InfoUserActivity;
import com.evvalio.jiagallery.mine.MemberShipCenterActivity;
import com.evvalio.jiagallery.mine.UserFollowedActivity;
import com.evvalio.jiagallery.mine.bedesigner.ApplyAuditingActivity;
import com.evvalio.jiagallery.mine.bedesigner.ApplyTobeDesignerActivity;
import com.evvalio.jiagallery.mine.center.IMineView;
import com.evvalio.jiagallery.mine.center.MinePresenter;
import com.evvalio.jiagallery.mine.order.DesignerOrderActivity;
import com.evvalio.jiagallery.mine.score.MyScoreActivity;
import com.evvalio.jiagallery.mine.setting.SettingActivity;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.model.UserScore;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.other.CitySelectedActivity;
import com.evvalio.jiagallery.share.ShareActivity;
import com.evvalio.jiagallery.showhome.MyShowHomeListActivity;
import com.evvalio.jiagallery.utils.FontIconUtil;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;
import com.evvalio.jiagallery.utils.StatusBarUtils;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.DecorationStatusWheelPicker;
import com.evvalio.jiagallery.widget.MineScrollView;
import com.evvalio.jiagallery.widget.dialogfragmnet.JiaUpdateDialogFragment;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的fragment
 */
public class MineFragment extends BaseFragment implements IMineView {
    /**
     * Passed by isLogin when it opens the login screen; onActivityResult only matches the city
     * code, so a login result goes on to super.
     */
    private final static int LOGIN_ACTION_REQUEST_CODE = 100;
    /**
     * Request code for the city picker; onActivityResult acts on it only together with RESULT_OK.
     */
    private static final int USER_SELECT_CITY_REQUEST_CODE = 1001;
    /**
     * Menu for ordinary users. initGenaralTabsData fills it with seven entries, and their order
     * fixes the grid positions that the non-designer switch in initListener dispatches on.
     */
    ArrayList<MineItemBean> mUseItem = new ArrayList<>();
    /**
     * Menu for designers. initDesignerTabsData fills it with six entries, and their order fixes
     * the positions used by the designer switch in initListener.
     */
    ArrayList<MineItemBean> mUseDesignItem = new ArrayList<>();
    /**
     * Four notice entries (comment, like, collect, notice). initNoticeData rebuilds this list in
     * place, so an adapter that already holds the list shows the new values after
     * notifyDataSetChanged.
     */
    ArrayList<MineMsgItemBean> mUseMsgItem = new ArrayList<>();
    MinePresenter mPresenter;
    /**
     * Decoration status as an index into decorationStatusList (0 to 3). It is set from the server
     * user and from the picker position, and is copied into mUserInfo only when
     * setDecorationSuccess runs.
     */
    int decorationStatus;
    NumberShowPointListener mShowPointListener;
    private TextView mCityTV;
    private LinearLayout mLyType;
    private ImageView mImgType;
    private TextView mTvUserName;
    private JiaSimpleDraweeView mImgUserHead;
    private ImageView mIsDesign;
    private ImageView mImgGoldDesigner;
    private ClickEvents mClickEvents;
    private RecyclerView mRecyclerView;
    private MineAdapter mAdapter;
    private RecyclerView mRecyclerViewMsg;
    private MineMsgAdapter mMsgAdapter;
    private RelativeLayout mRLCheckInL1;
    private RelativeLayout mRLCheckInL2;
    private RelativeLayout mRLCheckInL3;
    private RelativeLayout mRLCheckInL4;
    private RelativeLayout mRLCheckInL5;
    private EventShowRedPoint mShowRedPoint;
    private TextView tvDecorationStatus;
    private ImageView mSettingImg;
    private ImageView mCityImg;
    private TextView mIsComplete;
    private SharePreferenceUtil mSharePreference;
    private MainApplication app;
    private View mCtlyName;
    private MineScrollView mScrollView;
    private LinearLayout mLyMineTop;
    private UserInfo mUserInfo;
    private TextView mTvGoInfo;
    private TextView mTvGoInfoRight;
    private TextView mTvTypeNo;
    private DecorationStatusWheelPicker wheelPicker;
    /**
     * Values returned by getUserType and handled by switchTypeShow.
     */
    private final int USER_TYPE_UNLOGIN = 0;
    private final int USER_TYPE_LOGIN_GENERAL = 1;
    private final int USER_TYPE_LOGIN_DESIGN = 2;
    /**
     * Records whether the last onResume saw a logged-in user, so a logout between two resumes
     * triggers exactly one redraw as logged out.
     */
    boolean hasLogin = false;
    List<String> decorationStatusList = new ArrayList<>();
    private TextView mTvGheckIn2;
    /**
     * Handles the result of RequestUtil.getUser started in onResume.
     */
    CallBack mCallBack = new CallBack() {
        @Override
        public void onSuccess(Object data) {
            // The data argument is not used; the refreshed user is read back from the application
            // object.
            mUserInfo = app.getUserInfo();
            if (mUserInfo != null) {
                decorationStatus = mUserInfo.getDecorationStatus();
                initImgShow();
                // The pop-up check runs only after a successful refresh that produced a non-null
                // user.
                PopManager.checkPop(getActivity());
            }
        }

        @Override
        public void onFailed(Object data) {
            // On failure the page is still redrawn, using whatever mUserInfo already held, if any.
            Log.e("apidata", "fail get userinfo:" + mUserInfo);
            if (mUserInfo != null) {
                initImgShow();
            }
        }
    };
    /**
     * Time of the last accepted tap, used for debouncing: ClickEvents uses this one with 500 ms,
     * and the message strip uses lastMsgItemClickTime with 800 ms.
     */
    private long lastItemClickTime = 0;
    private long lastMsgItemClickTime = 0;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    /**
     * Can be called from outside at any time, so it does nothing until onCreateView has bound
     * mCityTV.
     */
    public void setLocationCity(String city) {
        if (mCityTV != null) {
            mCityTV.setText(city);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);

        // onCreateView can run again for the same fragment while unregistering happens only in
        // onDestroy, and registering the same subscriber twice makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Cached so that the callback, goSysMessage and showBindPhoneDialog can reach the user
        // without an activity.
        app = (MainApplication) getActivity().getApplicationContext();
        mUserInfo = app.getUserInfo();

        mClickEvents = new ClickEvents();
        mPresenter = new MinePresenter(this);
        wheelPicker = new DecorationStatusWheelPicker(getActivity());
        // A picker choice stores the position and sends it to the presenter. The label on screen
        // changes only when the presenter calls setDecorationSuccess.
        wheelPicker.setItemSelectedListener(new DecorationStatusWheelPicker.OnItemSelectedListener() {
            @Override
            public void OnItemSelected(String item, int position) {
                decorationStatus = position;
                mPresenter.setDecorationStatus(position);
            }
        });
        // Must come after wheelPicker is created, because it hands the label list to the picker.
        initDecorationStatusString();
        mSharePreference = new SharePreferenceUtil(getActivity());
        // The order matters: the lists are filled before the adapters get them, the views are
        // bound before initAdapter uses the recycler views, listeners are attached after the
        // adapters exist, and initImgShow comes last because it uses all of these.
        initData();
        initView(view);
        initAdapter();
        initListener();
        initImgShow();

        String userSelectCity = JiaLocationManager.getInstance().getUserSelectCity(getActivity());
        mCityTV.setText(userSelectCity);
        mPresenter.getInteractionData();
        return view;
    }

    /**
     * The list index equals the decoration status value, because both initDecorationStatusShow and
     * the l1 click look up labels with get(status). For example, status 2 shows the third label.
     */
    private void initDecorationStatusString() {
        decorationStatusList.add("暂无装修计划");
        decorationStatusList.add("准备装修");
        decorationStatusList.add("正在装修");
        decorationStatusList.add("已经入住");
        wheelPicker.setDataList(decorationStatusList);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MainApplication.getInstance().getLoginStatus()) {
            hasLogin = true;
            // Sends the user id and the app version name; the page redraws later in mCallBack, not
            // here.
            RequestUtil.getUser(MainApplication.getInstance().getUserId_2(), mCallBack, Util.getVersionName(getActivity()));
        } else {
            if (hasLogin) {
                hasLogin = false;
                initImgShow();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Toast.makeText(app, "" + hidden, Toast.LENGTH_SHORT).show();
    }

    public void startAnim() {
    }


    /**
     * The menu is a four-column grid, so seven ordinary items take two rows. The notices are a
     * horizontal list. Both adapters start with the ordinary and notice lists, and initShowData
     * and switchTypeShow may swap the grid list later.
     */
    private void initAdapter() {
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new MineAdapter(getActivity());
        mAdapter.setList(mUseItem);
        mRecyclerView.setAdapter(mAdapter);

        mMsgAdapter = new MineMsgAdapter(getActivity());
        LinearLayoutManager manager1 = new LinearLayoutManager(getActivity());
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewMsg.setLayoutManager(manager1);
        mMsgAdapter.setList(mUseMsgItem);
        mRecyclerViewMsg.setAdapter(mMsgAdapter);
    }

    /**
     * 普通用户底部菜单
     */
    void initGenaralTabsData() {
        // Grid positions for ordinary users: 0 appointment, 1 quote, 2 orders, 3 decoration
        // package, 4 my home, 5 diary, 6 favorites. These match cases 0 to 6 of the non-designer
        // click switch.
        mUseItem.add(new MineItemBean(R.color.color_other_text, R.drawable.icon_mine_p1, R.string.mine_appointment));
        mUseItem.add(new MineItemBean(R.color.color_other_text, R.drawable.icon_mine_p2, R.string.my_quote));
        mUseItem.add(new MineItemBean(R.color.color_other_text, R.drawable.icon_mine_p3, R.string.good_order));
        mUseItem.add(new MineItemBean(R.color.color_other_text, R.drawable.icon_mine_p4, R.string.decoration_package));
        mUseItem.add(new MineItemBean(R.color.color_other_text, R.drawable.icon_mine_p5, R.string.mine_center_my_showhome));
        mUseItem.add(new MineItemBean(R.color.color_other_text, R.drawable.icon_mine_p6, R.string.mine_diary));
        mUseItem.add(new MineItemBean(R.color.color_other_text, R.drawable.icon_mine_p7, R.string.favorite));
    }

    /**
     * 设计师底部菜单
     */
    void initDesignerTabsData() {
        // Grid positions for designers: 0 orders, 1 works, 2 favorites, 3 card, 4 my home, 5
        // diary. These match the designer click switch.
        mUseDesignItem.add(new MineItemBean(R.color.color_other_text, R.drawable.icon_mine_d1, R.string.orders_manger));
        mUseDesignItem.add(new MineItemBean(R.color.color_other_text, R.drawable.icon_mine_d2, R.string.work_manager));
        mUseDesignItem.add(new MineItemBean(R.color.color_other_text, R.drawable.icon_mine_d9, R.string.favorite));
        mUseDesignItem.add(new MineItemBean(R.color.color_other_text, R.drawable.icon_mine_d4, R.string.mine_card));
        mUseDesignItem.add(new MineItemBean(R.color.color_other_text, R.drawable.icon_mine_d6, R.string.mine_center_my_showhome));
        mUseDesignItem.add(new MineItemBean(R.color.color_other_text, R.drawable.icon_mine_d7, R.string.mine_diary));
    }

    /**
     * 提示信息显示各种需要提示的信息,状态
     */
    void initNoticeData(UserInfo userInfo) {
        // The list is cleared and refilled instead of replaced, so adapters that hold this same
        // reference pick up the change.
        mUseMsgItem.clear();
        if (userInfo != null) {
            // Each entry carries the total count, the new count and a label. With no user, all
            // four entries get 0 and 0.
            mUseMsgItem.add(new MineMsgItemBean(userInfo.getTotalcommentcount(), userInfo.getNewcommentcount(), R.string.comment));
            mUseMsgItem.add(new MineMsgItemBean(userInfo.getTotalvotecount(), userInfo.getNewvotecount(), R.string.zan));
            mUseMsgItem.add(new MineMsgItemBean(userInfo.getTotalcollectcount(), userInfo.getNewcollectcount(), R.string.collect));
            mUseMsgItem.add(new MineMsgItemBean(userInfo.getTotalmessagecount(), userInfo.getNewmessagecount(), R.string.mine_notice));
        } else {
            mUseMsgItem.add(new MineMsgItemBean(0, 0, R.string.comment));
            mUseMsgItem.add(new MineMsgItemBean(0, 0, R.string.zan));
            mUseMsgItem.add(new MineMsgItemBean(0, 0, R.string.collect));
            mUseMsgItem.add(new MineMsgItemBean(0, 0, R.string.mine_notice));
        }
        // initData calls this from onCreateView before initAdapter has created mMsgAdapter, so the
        // first call skips the notify.
        if (mMsgAdapter != null) {
            mMsgAdapter.notifyDataSetChanged();
        }
    }

    private void initData() {
        //初始化底部tab数据
        initGenaralTabsData();
        initDesignerTabsData();
        //初始化提示信息
        initNoticeData(null);
    }

    /**
     * 初始图片显示
     */
    private void initImgShow() {
        // The network callback can arrive after the fragment has been detached, when getContext
        // and getActivity return null and views must not be touched.
        if (!this.isAdded()) {
            return;
        }
        mCityImg.setImageDrawable(FontIconUtil.getDrawable(getContext(), R.color.color_other_text, "\ue7d9", R.dimen.padding_20));
        mSettingImg.setImageDrawable(FontIconUtil.getDrawable(getContext(), R.color.color_other_text, "\ue85c", R.dimen.padding_20));

        initShowData();
        // hasLogin is set only in onResume. On the first draw from onCreateView it is still false,
        // so the notices show zeros until the refreshed user arrives.
        if (hasLogin) {
            initNoticeData(mUserInfo);
        } else {
            initNoticeData(null);
        }
        // isDesigner runs first and returns false when logged out, so mUserInfo is read only for a
        // logged-in designer.
        if (isDesigner() && mUserInfo.new_reservation_count > 0) {
            mAdapter.setDesignHasNewOrder(true);
        } else {
            mAdapter.setDesignHasNewOrder(false);
        }

        // A new red-point event is built on every redraw but is posted only in the logged-in
        // branch below.
        mShowRedPoint = new EventShowRedPoint(false, 0);
        if (MainApplication.getInstance().getLoginStatus()) {
            // For ordinary users the flag follows hasCoupon, and designers are then forced to
            // true. The same rule appears in onEvent for type-1 red-point events.
            mAdapter.setHadDecoration(mUserInfo.hasCoupon);
            mTvGoInfo.setVisibility(View.VISIBLE);
            mTvGoInfoRight.setVisibility(View.VISIBLE);
            if (isDesigner())
                mAdapter.setHadDecoration(true);
        } else {
            mTvGoInfo.setVisibility(View.GONE);
            mTvGoInfoRight.setVisibility(View.GONE);
        }
        if (MainApplication.getInstance().getLoginStatus()) {
            if (isDesigner()) {
                // A designer gets the red point when the sum of the four new counts is above zero.
                // For example, 0 reservations + 2 fans + 0 interactions + 0 messages = 2, so the
                // point is shown.
                if (mUserInfo.new_reservation_count + mUserInfo.new_fan_count + mUserInfo.new_interaction_count + mUserInfo.newmessagecount > 0) {
                    mShowRedPoint.setVisible(true);
                } else {
                    mShowRedPoint.setVisible(false);
                }
                // The profile-incomplete hint is hidden only when the designer's data is complete
                // and the status is "A"; any other status keeps it visible.
                if (mUserInfo.getDesigner().isDataComplete() && mUserInfo.getDesigner().getStatus().equals("A")) {
                    mIsComplete.setVisibility(View.INVISIBLE);
                } else {
                    mIsComplete.setVisibility(View.VISIBLE);
                }
            } else {
                mIsComplete.setVisibility(View.INVISIBLE);
                // Ordinary users also get the red point when they have no coupon, even if every
                // new count is zero.
                if (mUserInfo.new_reservation_count + mUserInfo.new_fan_count + mUserInfo.new_interaction_count + mUserInfo.getNewmessagecount() > 0
                        || !mUserInfo.hasCoupon) {
                    mShowRedPoint.setVisible(true);
                } else {
                    mShowRedPoint.setVisible(false);
                }
            }
            EventBus.getDefault().post(mShowRedPoint);
        }
        // switchTypeShow runs last and sets mTvGoInfo again (to INVISIBLE when logged out),
        // overriding the visibility chosen above.
        initDecorationStatusShow();
        switchTypeShow(getUserType());
    }

    //根据用户身份设置菜单列表
    private void initShowData() {
        // Identity "1" selects the designer menu, the same test that isDesigner uses. The
        // new-interaction count is also published on the application instance.
        if (MainApplication.getInstance().getLoginStatus()) {
            if ("1".equals(mUserInfo.identity)) {
                mAdapter.setList(mUseDesignItem);
            } else {
                mAdapter.setList(mUseItem);
            }
            MainApplication.getInstance().interactionCount = mUserInfo.new_interaction_count;
            mMsgAdapter.setList(mUseMsgItem);

        } else {
            mMsgAdapter.setList(mUseMsgItem);
        }
    }

    /**
     * Logged out maps to 0, a logged-in designer to 2, and any other logged-in user to 1.
     */
    private int getUserType() {
        if (!MainApplication.getInstance().getLoginStatus()) {
            return USER_TYPE_UNLOGIN;
        } else {
            return isDesigner() ? USER_TYPE_LOGIN_DESIGN : USER_TYPE_LOGIN_GENERAL;
        }
    }

    private void switchTypeShow(int type) {
        // Every shared widget is reset to the ordinary look before the switch, so moving from
        // designer to another state removes the badges, the red type background and the designer
        // label.
        mImgGoldDesigner.setVisibility(View.GONE);//default is gone
        mIsDesign.setVisibility(View.GONE);//default is gone
        mImgType.setImageDrawable(FontIconUtil.getDrawable(getContext(), R.color.white, "\ue852", R.dimen.padding_20));
        mLyType.setBackgroundResource(R.drawable.shape_half_round_yellow);
        mTvUserName.setTextColor(getActivity().getResources().getColor(R.color.color_other_text));
        mTvGheckIn2.setText(getString(R.string.register_designer));

        switch (type) {
            case USER_TYPE_UNLOGIN:
                mTvGoInfo.setVisibility(View.INVISIBLE);
                mImgUserHead.setImageUrl(String.format("res:///%s", R.drawable.icon_user));
                mTvUserName.setTextColor(getActivity().getResources().getColor(R.color.color_42be55));
                mTvUserName.setText(getActivity().getResources().getString(R.string.login_and_regidter));
                mTvTypeNo.setText("0");
                mAdapter.setList(mUseItem);
                mMsgAdapter.setList(mUseMsgItem);
                mRLCheckInL1.setVisibility(View.VISIBLE);
                mRLCheckInL2.setVisibility(View.GONE);
                mRLCheckInL5.setVisibility(View.VISIBLE);
                break;
            case USER_TYPE_LOGIN_GENERAL:
                mTvGoInfo.setVisibility(View.VISIBLE);
                mImgUserHead.setImageUrl(mUserInfo.photo_url);
                mTvUserName.setText(mUserInfo.nickname);
                // Above 9999 the full number is shown with "+" appended, so 12345 shows as
                // "12345+" and 9999 shows as "9999".
                if (mUserInfo.coin_count > 9999) {
                    mTvTypeNo.setText(mUserInfo.coin_count + "+");
                } else {
                    mTvTypeNo.setText("" + mUserInfo.coin_count);
                }
                mAdapter.setList(mUseItem);
                mRLCheckInL1.setVisibility(View.VISIBLE);
                mRLCheckInL2.setVisibility(View.VISIBLE);
                mRLCheckInL5.setVisibility(View.VISIBLE);
                break;
            case USER_TYPE_LOGIN_DESIGN:
                mTvGheckIn2.setText(getString(R.string.designer_data_change));
                mTvGoInfo.setVisibility(View.VISIBLE);
                // Designers show the photo and account name of their designer record, not the
                // user's photo_url and nickname.
                String photo_url = mUserInfo.designer.getPhoto();
                mImgUserHead.setImageUrl(photo_url);
                mTvUserName.setText(mUserInfo.designer.getAccountName());
                mIsDesign.setVisibility(View.VISIBLE);
                if (mUserInfo.designer_score > 9999) {
                    mTvTypeNo.setText(mUserInfo.designer_score + "+");
                } else {
                    mTvTypeNo.setText("" + mUserInfo.designer_score);
                }
                mAdapter.setList(mUseDesignItem);
                mRLCheckInL1.setVisibility(View.GONE);
                mRLCheckInL2.setVisibility(View.VISIBLE);
                // The gold badge appears only when the designer record exists and its golden flag
                // is 1.
                if (mUserInfo.designer != null && mUserInfo.designer.getIsGoldenDesigner() == 1) {
                    mImgGoldDesigner.setVisibility(View.VISIBLE);
                } else {
                    mImgGoldDesigner.setVisibility(View.GONE);
                }
                mRLCheckInL5.setVisibility(View.VISIBLE);
                mLyType.setBackgroundResource(R.drawable.shape_half_round_red);
                mImgType.setImageDrawable(FontIconUtil.getDrawable(getContext(), R.color.white, "\ue854", R.dimen.padding_20));
                break;
        }
    }

    private void initListener() {
        // All header and row views share the single ClickEvents instance, which tells them apart
        // by view id. The fans button is wired in initView instead.
        mCityTV.setOnClickListener(mClickEvents);
        mSettingImg.setOnClickListener(mClickEvents);
        mImgUserHead.setOnClickListener(mClickEvents);
        mCtlyName.setOnClickListener(mClickEvents);
        mTvGoInfo.setOnClickListener(mClickEvents);
        mTvGoInfoRight.setOnClickListener(mClickEvents);

        mRLCheckInL1.setOnClickListener(mClickEvents);
        mRLCheckInL2.setOnClickListener(mClickEvents);
        mRLCheckInL3.setOnClickListener(mClickEvents);
        mRLCheckInL4.setOnClickListener(mClickEvents);
        mRLCheckInL5.setOnClickListener(mClickEvents);
        mLyType.setOnClickListener(mClickEvents);

        mAdapter.setOnItemClickListener(new MineAdapter.OnClickListener() {
            @Override
            public void onClick(MineItemBean item, int postion) {
                // The same position means different actions depending on identity. For example,
                // position 2 opens orders for an ordinary user and favorites for a designer.
                if (isDesigner()) {
                    switch (postion) {
                        case 0:
                            mPresenter.showMyDesignerOrders();
                            break;
                        case 1:
                            //我的作品
                            mPresenter.showDesignCase();
                            break;
                        case 2:
                            mPresenter.showCollections();
                            break;
                        case 3:
                            //我的名片
                            mPresenter.showBusinessCard();
                            break;
                        case 4:
                            //我的家
                            mPresenter.showHome();
                            break;
                        case 5:
                            mPresenter.goCheckInDiary();
                            break;
                        case 6:
                            getActivity().startActivity(MemberShipCenterActivity.getStartIntent(getActivity()));
                            break;
                    }
                } else {
                    switch (postion) {
                        case 0:
                            mPresenter.decoration();
                            break;
                        case 1:
                            mPresenter.showQuote();
                            break;
                        case 2:
                            mPresenter.showMyOrders();
                            break;
                        case 3:
                            mPresenter.toFutureHouse();
                            break;
                        case 4:
                            mPresenter.showHome();
                            break;
                        case 5:
                            mPresenter.goCheckInDiary();
                            break;
                        case 6:
                            mPresenter.showCollections();
                            break;
                    }
                }
            }
        });
        mMsgAdapter.setOnItemClickListener(new MineMsgAdapter.OnClickListener() {

            @Override
            public void onClick(MineMsgItemBean item, int postion) {
                // Every tap, including a rejected one, moves the timestamp. With taps at 0, 500
                // and 1000 ms, only the first opens a screen, because each later tap comes less
                // than 800 ms after the one before it.
                if (System.currentTimeMillis() - lastMsgItemClickTime < 800) {
                    lastMsgItemClickTime = System.currentTimeMillis();
                    return;
                }
                lastMsgItemClickTime = System.currentTimeMillis();
                if (mPresenter.isLogin()) {
                    // The tapped position is passed on to the interaction screen. A negative
                    // request code means no result is delivered back.
                    getActivity().startActivityForResult(InteractionActivity.getStartIntent(getActivity(), postion), -1);
                }
            }
        });

        mScrollView.setScrollViewListener(new MineScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(MineScrollView scrollView, int x, int y, int oldx, int oldy) {
                // At the very top the header shows the background image, and after any scroll it
                // switches to the solid title-bar color.
                if (y == 0) {
                    mLyMineTop.setBackgroundResource(R.drawable.mine_bg_top);
                } else {
                    mLyMineTop.setBackgroundResource(R.color.color_main_title_bar);
                }
            }
        });
    }


    /**
     * 检查登录状态
     *
     * @return
     */
    public boolean isLogin() {
        // When logged out it opens the login screen and returns false, so each caller that is
        // gated by it skips its action for that tap.
        MainApplication mainApplication = ((MainApplication) getActivity().getApplicationContext());

        if (!mainApplication.getLoginStatus()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent, LOGIN_ACTION_REQUEST_CODE);
            return false;
        }
        return true;
    }


    private void initView(View view) {

        mScrollView = (MineScrollView) view.findViewById(R.id.scrollview);
        mLyMineTop = (LinearLayout) view.findViewById(R.id.ly_mine_top);

        mCityTV = (TextView) view.findViewById(R.id.text_view_1);
        mTvGoInfo = (TextView) view.findViewById(R.id.tv_go_info);
        mTvGoInfoRight = (TextView) view.findViewById(R.id.tv_go_info_right);

        mCityImg = (ImageView) view.findViewById(R.id.image_view);
        mSettingImg = (ImageView) view.findViewById(R.id.img_set);
        view.findViewById(R.id.img_go_fans).setOnClickListener(mClickEvents);

        mCtlyName = view.findViewById(R.id.ctly_name);
        mImgUserHead = (JiaSimpleDraweeView) view.findViewById(R.id.img_user_head);
        mTvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        mImgGoldDesigner = view.findViewById(R.id.is_gole_design);
        mIsDesign = (ImageView) view.findViewById(R.id.img_is_design);
        mLyType = (LinearLayout) view.findViewById(R.id.ly_type);
        mImgType = (ImageView) view.findViewById(R.id.img_type);
        mTvTypeNo = (TextView) view.findViewById(R.id.tv_type_no);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerViewMsg = (RecyclerView) view.findViewById(R.id.recycler_view1);

        mRLCheckInL1 = (RelativeLayout) view.findViewById(R.id.rl_mine_check_in_l1);
        tvDecorationStatus = (TextView) view.findViewById(R.id.tv_decoration_status);
        mRLCheckInL2 = (RelativeLayout) view.findViewById(R.id.rl_mine_check_in_l2);
        mTvGheckIn2 = (TextView) view.findViewById(R.id.tv_mine_check_in2);
        mIsComplete = (TextView) view.findViewById(R.id.tv_is_complete);
        mRLCheckInL3 = (RelativeLayout) view.findViewById(R.id.rl_mine_check_in_l3);
        mRLCheckInL4 = (RelativeLayout) view.findViewById(R.id.rl_mine_check_in_l4);
        mRLCheckInL5 = (RelativeLayout) view.findViewById(R.id.rl_mine_check_in_l5);
        View v_status = view.findViewById(R.id.v_status);
        // On API 23 and above the spacer view is given the status bar's height so the header
        // starts below it; on older versions the spacer is removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            v_status.setVisibility(View.VISIBLE);
            v_status.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(getActivity());
        } else {
            v_status.setVisibility(View.GONE);
        }
    }

    @Override
    public String getName() {
        return getString(R.string.person_center);
    }

    @Override
    public boolean isDesigner() {
        // Logged out returns false without reading mUserInfo; logged in compares identity with
        // "1".
        return !MainApplication.getInstance().getLoginStatus() ? false : "1".equals(mUserInfo.identity);
    }

    @Override
    public boolean hasQuote() {
        // This and the following accessors read mUserInfo fields directly, so they need a loaded
        // user. Callers reach them only after the login checks above.
        return mUserInfo.hasQuote;
    }

    @Override
    public String getUserid() {
        return mUserInfo.user_id;
    }

    @Override
    public String getDesignerid() {
        return mUserInfo.designer.getId();
    }

    @Override
    public String getUserAvatar() {
        return mUserInfo.photo_url;
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void setInteractionData(InteractionNnReadBaen baen) {

    }

    @Override
    public void showToast(String info) {
    }

    @Override
    public void showToast(int id) {
    }

    @Override
    public void showMyOrders() {
        // Opens the shop orders page through BaiChuanManger with a null second argument.
        BaiChuanManger.getInstance().showMyOrdersPage(getActivity(), null);
    }

    @Override
    public void showMyDesignerOrders() {
        startActivity(DesignerOrderActivity.getStartIntent(getActivity()));
    }

    @Override
    public void showHome() {
        Intent intent = new Intent(getActivity(),
                MyShowHomeListActivity.class);
        getActivity().startActivity(intent);
    }


    public void setCityData(Intent data) {
        // Nothing happens when the chosen city equals the saved one. Otherwise the city is saved,
        // flagged as changed, shown shortened, and announced as a CityChangedEvent, which onEvent
        // passes on to the React Native side.
        String city = data.getStringExtra("city");
        String cityTem = JiaLocationManager.getInstance().getUserSelectCity(getActivity());
        if (!cityTem.equals(city)) {
            JiaLocationManager.getInstance().setUserSelectCity(city, getActivity());
            JiaLocationManager.getInstance().setUserSelectCityChange(true);
            mCityTV.setText(subUserSelectCity(city));
            EventBus.getDefault().post(new CityChangedEvent());
        }
    }

    private String subUserSelectCity(String city) {
        // Names longer than three characters keep their first three and get an ellipsis, so a
        // five-character name becomes three characters plus "…". A name of exactly three
        // characters is shown unchanged.
        if (city.length() > 3) {
            return (city.substring(0, 3) + "…");
        }
        return city;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful city pick is handled here; any other code or a cancelled result is
        // passed to super.
        if (resultCode == Activity.RESULT_OK && requestCode == USER_SELECT_CITY_REQUEST_CODE) {
            setCityData(data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void goSysMessage() {
        // The URI is parsed only to split out its path and query: here the host is "comment", the
        // path is "/comment/sys/0" and the query is null, so the path extra has no "?" suffix.
        String content = "tukuapp://comment/comment/sys/0";//消息

        Uri uri = Uri.parse(content);
        uri.getHost();
        String path = uri.getPath();//各个具体的页面
        String query = uri.getEncodedQuery();

        Intent newIntent = new Intent();
        Bundle b = new Bundle();

        // The screen is reached through an implicit intent action, and the user id is read from
        // the application's current user.
        newIntent.setAction("com.evvalio.jiagallery.action.COMMENTS");
        b.putString("userId", app.getUserInfo().user_id);
        b.putString("path", path + (query == null ? "" : "?" + query));
        b.putString("query", query);
        newIntent.putExtras(b);
        startActivity(newIntent);

    }

    @Override
    public void goCheckInDiary() {
        startActivity(CheckInDiaryListMineActivity.getStartIntent(getActivity()));
    }

    @Override
    public void goPoint() {
        startActivity(MyScoreActivity.getStartIntent(getActivity()));
    }

    @Override
    public void setDecorationSuccess() {
        if (mUserInfo != null) {
            mUserInfo.setDecorationStatus(decorationStatus);
            initDecorationStatusShow();
        }
    }

    @Override
    public void setUserScore(UserScore userScore) {
    }

    private void initDecorationStatusShow() {
        // A label is shown only for logged-in non-designers; designers and logged-out users get
        // empty text. The label is looked up by the user's status index.
        if (MainApplication.getInstance().getLoginStatus()) {
            if (!isDesigner()) {
                if (decorationStatusList.size() > 0) {
                    tvDecorationStatus.setText("" + decorationStatusList.get(mUserInfo.getDecorationStatus()));
                }
            } else {
                tvDecorationStatus.setText("");
            }
        } else {
            tvDecorationStatus.setText("");
        }
    }

    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof EventShowRedPoint) {
            EventShowRedPoint showRedPoint = (EventShowRedPoint) event;
            // Only type-1 red-point events change the decoration flag: a visible point sets it
            // false. Designers are forced back to true, the same rule as in initImgShow.
            if (showRedPoint.getType() == 1) {
                mAdapter.setHadDecoration(!showRedPoint.getVisible());
                if (isDesigner())
                    mAdapter.setHadDecoration(true);
            }
        } else if (event instanceof LocationEvent) {
            String userSelectCity = JiaLocationManager.getInstance().getUserSelectCity(getActivity());
            mCityTV.setText(userSelectCity);
        } else if (event instanceof CityChangedEvent) {
            // The new city is sent to the React Native side as "NativeLocationChange" through the
            // host HomeActivity and is then shown in the city label.
            String userSelectCity = JiaLocationManager.getInstance().getUserSelectCity(getActivity());
            WritableMap params = new WritableNativeMap();
            params.putString("city", userSelectCity);
            ((HomeActivity) getActivity()).sendEventToRN("NativeLocationChange", params);
            mCityTV.setText(userSelectCity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCallBack = null;
        // Unregistering here matches the guarded register in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Debounces with the same pattern as the message strip, but with 500 ms: a rejected tap also
     * moves lastItemClickTime.
     */
    class ClickEvents implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (System.currentTimeMillis() - lastItemClickTime < 500) {
                lastItemClickTime = System.currentTimeMillis();
                return;
            }
            lastItemClickTime = System.currentTimeMillis();
            switch (v.getId()) {
                case R.id.tv_go_info:
                case R.id.tv_go_info_right:
                    // Designers open their profile with the user id parsed to an integer; other
                    // users open the user profile with id, photo and nickname.
                    if (isLogin()) {
                        if (isDesigner()) {
                            startActivity(InfoDesignActivity.getStartIntent(getActivity(), Integer.valueOf(mUserInfo.user_id)));
                        } else {
                            startActivity(InfoUserActivity.getStartIntent(getActivity(), mUserInfo.user_id, mUserInfo.photo_url, mUserInfo.nickname));
                        }
                    }
                    break;
                case R.id.img_go_fans:
                    if (isLogin()) {
                        startActivity(UserFollowedActivity.getStartIntent(getActivity(), MainApplication.getInstance().getUserId_2()));
                    }
                    break;
                case R.id.img_set:
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                    break;
                case R.id.img_user_head:
                case R.id.ctly_name:
                    mPresenter.showUserinfo();
                    break;
                case R.id.ly_type:
                    mPresenter.goTypePointAndGold();
                    break;
                case R.id.text_view_1:
                    // The result comes back to onActivityResult under
                    // USER_SELECT_CITY_REQUEST_CODE.
                    startActivityForResult(CitySelectedActivity.getStartPageIntent(getActivity()), USER_SELECT_CITY_REQUEST_CODE);
                    break;
                case R.id.rl_mine_check_in_l1:
                    if (isLogin()) {
                        // The picker opens preselected on the label for the user's current status
                        // and is anchored to the bottom of the window.
                        wheelPicker.setCurData(decorationStatusList.get(mUserInfo.getDecorationStatus()));
                        wheelPicker.showAtLocation(mRLCheckInL1.getRootView(), Gravity.BOTTOM, 0, 0);
                    }
                    break;
                case R.id.rl_mine_check_in_l2:
                    if (isLogin()) {
                        // A non-designer whose designer record has status "N" goes to the auditing
                        // screen. Without a record, or with another status, the application form
                        // opens with the user's avatar. A designer instead opens their profile
                        // through the presenter.
                        if (!isDesigner()) {
                            Designer designer = MainApplication.getInstance().getUserInfo().designer;
                            if (designer != null && designer.getStatus().equals("N")) {
                                Intent intent = new Intent(getContext(), ApplyAuditingActivity.class);
                                startActivity(intent);
                            } else {
                                startActivity(new Intent(getActivity(), ApplyTobeDesignerActivity.class).putExtra("avatar", mUserInfo.photo_url));
                            }
                        } else
                            mPresenter.showUserinfo();
                    }
                    break;
                case R.id.rl_mine_check_in_l3:
                    // Sharing needs no login; the share screen opens with a fade transition.
                    ShareModel shareModel = getShareModel();
                    Intent startIntent = ShareActivity.getStartIntent(getContext(), shareModel);
                    getActivity().startActivity(startIntent);
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    break;
                case R.id.rl_mine_check_in_l4:
                    if (isLogin()) {
                        startActivity(new Intent(getActivity(), FeedbackActivity.class));
                    }
                    break;
                case R.id.rl_mine_check_in_l5:
                    // The update dialog is shown from the activity's fragment manager, with no
                    // tag.
                    JiaUpdateDialogFragment jiaUpdateDialogFragment = new JiaUpdateDialogFragment();
                    jiaUpdateDialogFragment.show(getActivity().getSupportFragmentManager(),null);
                    break;
            }
        }
    }


    private ShareModel getShareModel() {
        // Builds the app share content from two string resources, the share logo and a fixed
        // download landing URL.
        ShareModel shareModel = new ShareModel();
        shareModel.title = res.getString(R.string.share_app_default);
        shareModel.description = res.getString(R.string.share_app_title);
        shareModel.applogoId = R.drawable.ic_share_logo;

        shareModel.shareUrl = "http://app.example/landingpage/download"; //分享跳转地址

        return shareModel;
    }

    public void showBindPhoneDialog() {
        // The warning is shown at most once: it needs a logged-in user with an empty phone, and
        // the stored flag is set right after the dialog is shown.
        if (MainApplication.getInstance().getLoginStatus()) {
            boolean isShowBindPhone = SpManager.getBoolean("isShowBindPhone", false);
            if (!isShowBindPhone) {
                MainApplication mainApplication = this.app;
                if (mainApplication != null) {
                    UserInfo userInfo = mainApplication.getUserInfo();
                    if (userInfo != null && TextUtils.isEmpty(userInfo.phone)) {
                        BindPhoneWarningDialog   loginDialog = new BindPhoneWarningDialog();
                        loginDialog.show(getChildFragmentManager(), null);
                        SpManager.setBoolean("isShowBindPhone", true);
                    }
                }

            }
        }
    }

    /**
     * Stores the listener given by the host.
     */
    public void setOnNumberShowPointListener(NumberShowPointListener shopPointListener) {
        this.mShowPointListener = shopPointListener;
    }

    @Override
    public String getPageId() {
        return "tab_wode";
    }

    public interface NumberShowPointListener {
        void setVisible(boolean showPoint);
    }

}
