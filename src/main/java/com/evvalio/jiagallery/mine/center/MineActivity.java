/*
 * Shows the personal center screen as a list with pulling turned off. The list's header holds the
 * avatar, name, counters and role-specific buttons, ItemAdapter supplies the rows, and the footer
 * links to other apps. onCreate builds every view once. Each onResume reloads the cached UserInfo
 * from app and redraws the header through setHeadViewData. For a user with an id it then refreshes
 * the user, the level and the unread counts over the network. Most clicks go to MinePresenter
 * through IMinePresenter, which calls back through the IMineView methods here. The header and the
 * gift row switch between a designer layout and a plain user layout based on isDesigner.
 */
package com.evvalio.jiagallery.mine.center;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selsavex.android.track.JiaTrack;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.ali.BaiChuanManger;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.mine.MemberShipCenterActivity;
import com.evvalio.jiagallery.mine.UserFollowedActivity;
import com.evvalio.jiagallery.mine.order.DesignerOrderActivity;
import com.evvalio.jiagallery.mine.score.MyScoreActivity;
import com.evvalio.jiagallery.model.CommentMsgResult;
import com.evvalio.jiagallery.model.MessageResult;
import com.evvalio.jiagallery.model.UserInfo;
import com.evvalio.jiagallery.model.UserScore;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.other.CitySelectedActivity;
import com.evvalio.jiagallery.trackid.QQGroupManager;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jiagallery.widget.pull.PullToRefreshListView;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class MineActivity extends BaseActivity implements IMineView {

    /**
     * Dimension read in init and used as the glyph size of designerSecond.
     */
    private float iconSize;
    private LinearLayout userInfoLayout;
    private LinearLayout memberCenterLayout;
    private JiaSimpleDraweeView userAvatar;
    private TextView userName;
    private TextView userLevel;
    private TextView userSelectCity;
    private ItemAdapter adapter;
    private ListView mListView;

    private LinearLayout btnDesigner;
    private TextView btnUser1;
    private TextView btnUser2;
    private TextView btnUser3;
    private TextView btnUser4;
    private TextView btnFans;
    private TextView btnScore;
    private FrameLayout btnDesigner3Container;

    /**
     * Badge in the designer order area; setButtonData fills it with the frozen or new text, or
     * hides it.
     */
    private TextView redStatusIcon;
    private TextView btnDesigner1;
    private TextView btnDesigner2;
    private TextView btnDesigner3;
    private TextView firstLine;
    private TextView secondLine;
    private View departForGourp;
    /**
     * Both resources are loaded in init, with or without the theme depending on API level.
     */
    private ColorStateList colorStateList999999;
    private Drawable arrorGrey;
    /**
     * Null until onResume copies it from app; the header methods read it, and setHeadViewData is
     * only called from onResume and its callbacks.
     */
    private UserInfo userInfo = null;
    private LinearLayout optionsLayout;
    /**
     * Icon drawn above btnDesigner2's text; built in init before the header is inflated, so
     * initBtnDesigner can use it.
     */
    private Drawable designerSecond;

    /**
     * Separator shown and hidden together with the designer button row.
     */
    private View departLineForDesigner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        init();
    }

    private void init() {
        // QQGroupManager is set up here; the footer's QQ entry reads its group key later, on
        // click.
        QQGroupManager.getInstance().init(this);
        // The presenter must exist before any listener fires, since every listener casts
        // iPresenter to IMinePresenter.
        iPresenter = new MinePresenter(this);
        // Below API 23 the overloads that take a theme are not available, so the theme-less ones
        // are used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            colorStateList999999 = getResources().getColorStateList(R.color.icon_999999);
            arrorGrey = getResources().getDrawable(R.drawable.arrow_grey);
        } else {
            colorStateList999999 = getResources().getColorStateList(R.color.icon_999999, getTheme());
            arrorGrey = getResources().getDrawable(R.drawable.arrow_grey, getTheme());
        }
        // setCompoundDrawables draws a drawable at its bounds, so arrorGrey gets its intrinsic
        // size here before setFirstLine attaches it.
        if (arrorGrey != null) {
            arrorGrey.setBounds(0, 0, arrorGrey.getIntrinsicWidth(), arrorGrey.getIntrinsicHeight());
        }
        iconSize = getResources().getDimension(R.dimen.text_size_24);
        designerSecond = new TypefaceDrawable(new TypefaceIcon(colorStateList999999, "\ue61b", iconSize));
        // Order matters: initListView inflates the header, which reads designerSecond and the
        // color state list set just above.
        initTitle();
        initListView();
    }

    private void initTitle() {
        findViewById(R.id.ibtn_left).setOnClickListener(backClickListener);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.person_center);
        // Right title button that opens messages; setMessageIcon swaps its image between the
        // default and alert drawables.
        message = (ImageButton) findViewById(R.id.ibtn_right);
        message.setVisibility(View.VISIBLE);
        message.setOnClickListener(messageClickListener);
        message.setImageResource(R.drawable.msg_default);
        userSelectCity = (TextView) findViewById(R.id.text_view_1);
        // The stored city is shortened for the title bar by subUserSelectCity.
        userSelectCity.setText(subUserSelectCity(JiaLocationManager.getInstance().getUserSelectCity(getApplicationContext())));
        userSelectCity.setOnClickListener(citySelectClickListener);
    }


    /**
     * 免得用户选择的地址太长，超过3个字的部分用…代替
     */
    private String subUserSelectCity(String userSelectCity) {
        // Example: a five-character name gives its first three characters plus the ellipsis; a
        // name of one to three characters comes back unchanged.
        return userSelectCity.length() > 3 ? (userSelectCity.substring(0, 3) + "…") : userSelectCity;
    }


    private void initListView() {
        PullToRefreshListView mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.PullToRefreshListView);
        // Both pull directions are disabled, so the widget acts only as a holder for the inner
        // ListView.
        mPullToRefreshListView.setRefreshEnable(false);
        mPullToRefreshListView.setLoadMoreEnable(false);
        mListView = mPullToRefreshListView.getRefreshableView();
        // The header is attached before setAdapter is called below.
        initHeadView();
        // Six fixed rows. The gift row is not among them; addCouponItem inserts or removes it
        // later, depending on role.
        int[] stringIds = new int[]{
                R.string.my_order,
                R.string.coin_store, R.string.mine_center_my_showhome, R.string.my_quote, R.string.gift_center,
                R.string.more_settings
        };
        List<Item> items = new ArrayList<>();
        for (int i = 0; i < stringIds.length; i++) {
            // Each row carries only a string resource id; the first constructor argument stays
            // null for all of them.
            Item item = new Item(null, stringIds[i]);
            items.add(item);
        }
        // Row clicks are handled by the adapter, which gets the presenter here.
        adapter = new ItemAdapter(this, items, (IMinePresenter) iPresenter);
        mListView.setAdapter(adapter);
        // The footer is added after the adapter is set; its entries depend on which apps are
        // installed.
        initFootView();
    }


    private void initHeadView() {
        View headView = getLayoutInflater().inflate(R.layout.mine_center_head, null);
        initUserInfo(headView);
        initBtnUser(headView);
        initBtnDesigner(headView);
        firstLine = (TextView) headView.findViewById(R.id.line_first);
        secondLine = (TextView) headView.findViewById(R.id.line_second);
        // Grey separator between the two text lines; setFirstLine hides it when only the second
        // line is shown.
        departForGourp = headView.findViewById(R.id.greyLine);
        memberCenterLayout = (LinearLayout) headView.findViewById(R.id.linear_layout);
        // This member-center area is only visible for designers (see setHeadViewData).
        memberCenterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MineActivity.this.startActivity(MemberShipCenterActivity.getStartIntent(MineActivity.this));
            }
        });
        optionsLayout = (LinearLayout) headView.findViewById(R.id.linear_layout1);
        // Inflated with a null parent and attached only as a list header.
        mListView.addHeaderView(headView);
    }

    private void initUserInfo(View headView) {
        userInfoLayout = (LinearLayout) headView.findViewById(R.id.user_info);
        // Clicking the avatar and name area lets the presenter decide what to show.
        userInfoLayout.setOnClickListener(userInfoClickListener);
        userAvatar = (JiaSimpleDraweeView) userInfoLayout.findViewById(R.id.avatar_big);
        userName = (TextView) userInfoLayout.findViewById(R.id.name_big);
        userLevel = (TextView) userInfoLayout.findViewById(R.id.user_lvl);
    }

    private void initBtnDesigner(View headView) {
        btnDesigner = (LinearLayout) headView.findViewById(R.id.btn_designer);
        btnDesigner1 = (TextView) btnDesigner.findViewById(R.id.designer_btn_1);
        btnDesigner1.setOnClickListener(btnDesigner1ClickListener);
        btnDesigner2 = (TextView) btnDesigner.findViewById(R.id.designer_btn_2);
        // designerSecond is placed as the top compound drawable of the second designer button.
        btnDesigner2.setCompoundDrawables(null, designerSecond, null, null);
        btnDesigner2.setOnClickListener(btnDesigner2ClickListener);
        redStatusIcon = (TextView) headView.findViewById(R.id.status_icon);
        btnDesigner3 = (TextView) btnDesigner.findViewById(R.id.designer_btn_3);
        // The container reuses btnDesigner1ClickListener with designer_btn_1; that listener tells
        // them apart by view id.
        btnDesigner3Container = (FrameLayout) headView.findViewById(R.id.linear_layout2);
        btnDesigner3Container.setOnClickListener(btnDesigner1ClickListener);
        departLineForDesigner = headView.findViewById(R.id.depart_line);
    }

    private void initBtnUser(View headView) {
        btnUser1 = (TextView) headView.findViewById(R.id.user_btn_1);
        btnUser1.setOnClickListener(btnUser1ClickListener);
        btnUser2 = (TextView) headView.findViewById(R.id.user_btn_2);
        btnUser2.setOnClickListener(btnUser2ClickListener);
        btnUser3 = (TextView) headView.findViewById(R.id.user_btn_3);
        btnUser3.setOnClickListener(btnUser3ClickListener);
        btnUser4 = (TextView) headView.findViewById(R.id.user_btn_4);
        btnUser4.setOnClickListener(btnUser4ClickListener);
        // The fans and score texts are only visible for designers; fans has no click listener,
        // while score opens MyScoreActivity.
        btnFans = (TextView) headView.findViewById(R.id.text1);
        btnScore = (TextView) headView.findViewById(R.id.text2);
        btnScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MyScoreActivity.getStartIntent(MineActivity.this));
            }
        });
    }

    private View.OnClickListener userInfoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((IMinePresenter) iPresenter).showUserinfo();
        }
    };

    private View.OnClickListener btnUser1ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((IMinePresenter) iPresenter).showCollections();
            track.trackButton("my_favoriate");
        }
    };
    private View.OnClickListener btnUser2ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((IMinePresenter) iPresenter).decoration();
            track.trackButton("design_requirement");
        }
    };
    private View.OnClickListener btnUser3ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The followed-designer list is opened for app.getUserId_2(), not for
            // userInfo.user_id.
            Intent intent = UserFollowedActivity.getStartIntent(MineActivity.this, app.getUserId_2());
            startActivity(intent);
            track.trackButton("cared_designer");
        }
    };
    private View.OnClickListener btnUser4ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((IMinePresenter) iPresenter).showCoins();
            track.trackButton("my_jinbi");
        }
    };
    private View.OnClickListener btnDesigner1ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Container id opens the designer orders; designer_btn_1 opens the design cases and
            // records a tracking event. Any other id does nothing.
            switch (v.getId()) {
                case R.id.linear_layout2:
                    ((IMinePresenter) iPresenter).showMyDesignerOrders();
                    break;
                case R.id.designer_btn_1:
                    ((IMinePresenter) iPresenter).showDesignCase();
                    track.trackButton("my_case");
                    break;
            }
        }
    };
    private View.OnClickListener btnDesigner2ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((IMinePresenter) iPresenter).showBusinessCard();
        }
    };

    /**
     * Created in initTitle; onResume and its callbacks change only its image.
     */
    private ImageButton message;
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    private View.OnClickListener messageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((IMinePresenter) iPresenter).toMessageView();
        }
    };

    private View.OnClickListener citySelectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The chosen city comes back in onActivityResult under this request code.
            startActivityForResult(CitySelectedActivity.getStartPageIntent(MineActivity.this), USER_SELECT_CITY_REQUEST_CODE);
        }
    };

    /**
     * 选择城市的requestCode
     */
    private static final int USER_SELECT_CITY_REQUEST_CODE = 1001;

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so the header is first drawn from the cached copy before any
        // network result arrives.
        userInfo = app.getUserInfo();
        setHeadViewData();
        adapter.notifyDataSetChanged();
        // Network refreshes run only when a user id exists. Otherwise the header is drawn again
        // from cache, the message icon is reset and the rows are redrawn.
        if (!TextUtils.isEmpty(userInfo.user_id)) {
            // On success the callback's argument is ignored and userInfo is read back from app
            // before redrawing. On failure the header stays as drawn from cache.
            RequestUtil.getUser(userInfo.user_id, new CallBack() {
                @Override
                public void onSuccess(Object object) {
                    userInfo = app.getUserInfo();
                    if (userInfo != null) {
                        setHeadViewData();
                    }
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFailed(Object object) {

                }
            }, Util.getVersionName(this));
            ((IMinePresenter) iPresenter).getLevel();
            // Unread state needs two chained requests: the comment count is fetched only after the
            // message count arrives, and their sum decides the icon. Example: 0 unread messages
            // plus 2 unread comments gives 2, so the alert icon shows. A failure at either step
            // shows the default icon.
            RequestUtil.getMessage(userInfo.user_id, new CallBack() {
                @Override
                public void onSuccess(Object object) {
                    MessageResult msg = (MessageResult) object;
                    // unread_amount arrives as a string; it is parsed here and kept final so the
                    // inner callback can add it to the comment count.
                    final int count = Integer.parseInt(msg.unread_amount);
                    RequestUtil.getCommentMessage(userInfo.user_id, new CallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            CommentMsgResult data = (CommentMsgResult) object;
                            if (count + data.un_read_comment_count > 0) {
                                setMessageIcon(true);
                            } else {
                                setMessageIcon(false);
                            }
                        }

                        @Override
                        public void onFailed(Object object) {
                            setMessageIcon(false);
                        }
                    });
                }

                @Override
                public void onFailed(Object object) {
                    setMessageIcon(false);
                }
            });
        } else {
            setHeadViewData();
            setMessageIcon(false);
            adapter.notifyDataSetChanged();
        }
    }

    private void setMessageIcon(boolean unread) {
        if (unread) {
            message.setImageResource(R.drawable.msg_alert);
        } else {
            message.setImageResource(R.drawable.msg_default);
        }
    }

    private void setHeadViewData() {
        // The role is computed once and passed to every step, so the colors, buttons and text
        // lines all follow the same role.
        boolean isDesigner = isDesigner();
        userInfoLayout.setBackgroundColor(ContextCompat.getColor(this, isDesigner ? R.color.bg_green : R.color.white));
        // Designers get colored backgrounds for the info and options areas; users get white ones.
        optionsLayout.setBackgroundColor(ContextCompat.getColor(this, isDesigner ? R.color.green_6f9c : R.color.white));
        memberCenterLayout.setVisibility(isDesigner ? View.VISIBLE : View.GONE);
        setAvatar(isDesigner);
        setButtonData(isDesigner);
        setFirstLine(isDesigner);
    }

    private void setBtnForUser(TextView tv, int resId, String number, boolean isDesigner) {
        // Picks the designer or user format string and fills it with the count, then the label
        // text. The result is parsed as HTML, so markup in the format can style the count.
        String containredNumString = getString(isDesigner ? R.string.string_format_2 : R.string.string_format, number, getString(resId));
        tv.setText(Html.fromHtml(containredNumString));
    }

    private void setAvatar(boolean isDesigner) {
        if (!MainApplication.getInstance().getLoginStatus()) {
            userAvatar.setImageUrl(String.format("res:///%s", R.drawable.icon_user));
        } else {
            // Identity "1" picks the designer photo even if the designer status is not "A".
            // isDesigner, by contrast, also needs that status.
            if ("1".equals(userInfo.identity)) {
                //是设计师头像
                userAvatar.setImageUrl(Util.getAvatarUrl(userInfo.designer.getPhoto()));
            } else {
                userAvatar.setImageUrl(Util.getAvatarUrl(userInfo.photo_url));
            }
        }
        userName.setTextColor(ContextCompat.getColor(this, isDesigner ? R.color.white : R.color.color_text_black));
        // Designers hide the level, and their name is the designer title string followed by the
        // account name.
        if (isDesigner) {
            userLevel.setVisibility(View.INVISIBLE);
            userName.setText(String.format("%s%s", res.getString(R.string.type_shejisi), userInfo.designer.getAccountName()));
        } else {
            // Logged-in users see their nickname and level. Logged-out users see the login prompt,
            // with the level hidden.
            if (MainApplication.getInstance().getLoginStatus()) {
                userName.setText(userInfo.nickname);
                userLevel.setVisibility(View.VISIBLE);
            } else {
                userName.setText(R.string.login_and_regidter);
                userLevel.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void setButtonData(boolean isDesigner) {
        setBtnColor(btnUser1, isDesigner);
        setBtnColor(btnUser2, isDesigner);
        setBtnColor(btnUser3, isDesigner);
        setBtnColor(btnUser4, isDesigner);

        // The designer layout swaps the reservation button for the fans and score texts and shows
        // the designer button row.
        if (isDesigner) {
            btnFans.setVisibility(View.VISIBLE);
            btnScore.setVisibility(View.VISIBLE);
            btnUser2.setVisibility(View.GONE);
            btnDesigner.setVisibility(View.VISIBLE);
            departLineForDesigner.setVisibility(View.VISIBLE);
            //设计师
            btnDesigner1.setText(getString(R.string.my_works_format, String.valueOf(userInfo.designer.getProductionCount())));
            btnDesigner3.setText(getString(R.string.orders_manger_format, String.valueOf(userInfo.designer.getDesignerOrderCount())));
            btnDesigner3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.order_icon, 0, 0);
            // Freeze wins over a new bid: any nonzero freeze status shows the frozen badge even
            // when a new bid also exists.
            if (userInfo.designer.getFreezeStatus() != 0) {//被冻结
                redStatusIcon.setVisibility(View.VISIBLE);
                redStatusIcon.setText(R.string.frozen);
            } else if (userInfo.designer.isHasNewBid()) {//有新招标
                redStatusIcon.setVisibility(View.VISIBLE);
                redStatusIcon.setText(R.string.new_str);
            } else {
                redStatusIcon.setVisibility(View.GONE);
            }
            // Fans and score use the 9999 cap of getCoinCount rather than the 99 cap.
            setBtnForUser(btnFans, R.string.my_fans, getCoinCount(userInfo.fansCount), isDesigner);
            setBtnForUser(btnScore, R.string.my_score, getCoinCount(userInfo.designer.getScore()), isDesigner);
        } else {
            // 用户
            btnFans.setVisibility(View.GONE);
            btnScore.setVisibility(View.GONE);
            btnUser2.setVisibility(View.VISIBLE);
            // The reservation count is read from app.getUserInfo() directly, not from the userInfo
            // field.
            setBtnForUser(btnUser2, R.string.my_reservation, getCount(app.getUserInfo().reservation_count), isDesigner);
            btnDesigner.setVisibility(View.GONE);
            departLineForDesigner.setVisibility(View.GONE);
        }
        // These three buttons are filled for both roles. Collections and followed designers are
        // capped at 99, coins at 9999.
        setBtnForUser(btnUser1, R.string.shoucang, getCount(app.getUserInfo().collection_count), isDesigner);
        setBtnForUser(btnUser3, R.string.my_care_designer, getCount(app.getUserInfo().follow_amount), isDesigner);
        setBtnForUser(btnUser4, R.string.my_coin, getCoinCount(app.getUserInfo().coin_count), isDesigner);
    }

    private void setBtnColor(TextView btn, boolean isDesigner) {
        btn.setTextColor(ContextCompat.getColor(this, isDesigner ? R.color.white : R.color.color_text_black));
    }

    private String getCount(long count) {
        // Example: 42 gives "42" and 150 gives "99+".
        return count <= 99 ? String.valueOf(count) : "99+";
    }

    private String getCoinCount(long count) {
        // Example: 9999 gives "9999", while 12000 gives "9999+".
        return count <= 9999 ? String.valueOf(count) : "9999+";
    }

    private void setFirstLine(boolean isDesigner) {
        // Decides whether the gift row and gift line show the tip text or the plain gift text.
        boolean noCounpon = !userInfo.hasCoupon;
        String tip = getResources().getString(R.string.my_gifts_tip);
        SpannableStringBuilder build = new SpannableStringBuilder(tip);
        // Colors the characters at offsets 4 to 8 of the tip. The offsets are fixed, so the tip
        // string must have at least nine characters.
        build.setSpan(new ForegroundColorSpan(Color.parseColor("#a2cf07")),
                4, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (isDesigner) {
            firstLine.setGravity(Gravity.CENTER);
            firstLine.setCompoundDrawables(null, null, null, null);
            firstLine.setCompoundDrawablePadding(0);
            String webPageHint = getResources().getString(R.string.designer_load_webpage_hint);
            SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(webPageHint);
            // The span runs from offset 7 up to ten characters before the end. For a 30-character
            // hint that colors offsets 7 to 19. The hint must be at least 17 characters long for
            // the range to be valid.
            mSpannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#689f38")),
                    7, webPageHint.length() - 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            firstLine.setText(mSpannableStringBuilder);
            firstLine.setVisibility(View.VISIBLE);
            departForGourp.setVisibility(View.VISIBLE);
            secondLine.setText("");
            // Designer layout: the visible first line takes mode 0. The second line is set to mode
            // 1 but then hidden.
            firstLine.setOnClickListener(onItemClickListener(0));
            secondLine.setOnClickListener(onItemClickListener(1));
            secondLine.setVisibility(View.GONE);
            // Designers get the gift row at list index 5, which places it before the last fixed
            // row. Users pass -1, which only removes an existing gift row.
            addCouponItem(5, noCounpon);
        } else {
            addCouponItem(-1, noCounpon);
            secondLine.setVisibility(View.VISIBLE);
            // Logged-out users see only the second line, holding the gift tip and opening gifts.
            // Logged-in users see both lines.
            if (!MainApplication.getInstance().getLoginStatus()) {
                //未登录的显示
                firstLine.setVisibility(View.GONE);
                departForGourp.setVisibility(View.GONE);
                secondLine.setText(build);
                secondLine.setBackgroundResource(R.drawable.bg_txt_clickable1);
                secondLine.setOnClickListener(onItemClickListener(1));

            } else {
                //登录的显示
                departForGourp.setVisibility(View.VISIBLE);
                firstLine.setVisibility(View.VISIBLE);
                firstLine.setGravity(Gravity.START);
                firstLine.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.padding_10));
                firstLine.setCompoundDrawables(null, null, arrorGrey, null);
                // Identity "1" without status "A" gets the HTML refusal text. Every other
                // logged-in user gets the invitation to become a designer.
                if ("1".equals(userInfo.identity) && !("A".equals(userInfo.designer.getStatus()))) {
                    secondLine.setText(Html.fromHtml(getString(R.string.refuse_designer)));
                } else {
                    secondLine.setText(getString(R.string.to_be_designer));
                }
                // Without a coupon, the first line shows the colored tip with the highlighted
                // background; with one, it shows the plain gift text.
                if (noCounpon) {
                    firstLine.setText(build);
                    firstLine.setBackgroundResource(R.drawable.bg_txt_clickable1);
                } else {
                    firstLine.setText(getResources().getString(R.string.my_gifts));
                    firstLine.setBackgroundResource(R.drawable.bg_txt_clickable);
                }
                secondLine.setBackgroundResource(R.drawable.bg_txt_clickable);
                // The modes are swapped compared with the designer layout: here the first line
                // opens gifts (1) and the second opens become-designer (0).
                firstLine.setOnClickListener(onItemClickListener(1));
                secondLine.setOnClickListener(onItemClickListener(0));
            }
        }
    }

    private void initFootView() {
        ArrayList<AppInfo> appList = initAppData();
        View footView = getLayoutInflater().inflate(R.layout.layout_ac_new_mine_list_foot, null);
        LinearLayout llApps = (LinearLayout) footView.findViewById(R.id.ll_apps);
        // The footer layout has four slots and the list has two to four entries. Example: only
        // WeChat installed gives three entries, so slot 3 is made invisible.
        for (int i = 0; i < 4; i++) {
            ViewGroup ll = (ViewGroup) llApps.getChildAt(i);
            // INVISIBLE keeps the slot's space, so the filled slots keep their positions.
            if (i >= appList.size()) {
                ll.setVisibility(View.INVISIBLE);
            } else {
                ll.setVisibility(View.VISIBLE);
                AppInfo appInfo = appList.get(i);
                ll.setOnClickListener(appInfo.listener);
                // Each slot's child 1 is read as the label and child 0 as the icon, so the footer
                // layout must keep that child order.
                TextView tvApp = (TextView) ll.getChildAt(1);
                // A name of 0 marks the entry from getMore: its label is hidden and its background
                // made transparent.
                if (appInfo.name != 0) {
                    tvApp.setVisibility(View.VISIBLE);
                    tvApp.setText(appInfo.name);
                } else {
                    ll.setBackgroundColor(0x00FFFFFF);
                    tvApp.setVisibility(View.GONE);
                }
                ImageView ivApp = (ImageView) ll.getChildAt(0);
                ivApp.setImageResource(appInfo.icon);
            }
        }
        mListView.addFooterView(footView);
    }

    private ArrayList<AppInfo> initAppData() {
        // Order sets the slot order: WeChat and QQ only when installed, then the two entries that
        // are always present.
        ArrayList<AppInfo> appInfos = new ArrayList<>();
        if (isInstallWX()) {
            appInfos.add(getWXAppInfo());
        }
        if (isInstallQQ()) {
            appInfos.add(getQQAppInfo());
        }
        appInfos.add(getJiaAppInfo());
        appInfos.add(getMore());
        return appInfos;
    }

    @Override
    public boolean isDesigner() {
        // A designer here must be logged in, have identity "1" and have designer status "A". If
        // any check fails, the user layout is used.
        return MainApplication.getInstance().getLoginStatus() && "1".equals(userInfo.identity) && "A".equals(userInfo.designer.getStatus());
    }

    @Override
    public boolean hasQuote() {
        return userInfo.hasQuote;
    }

    @Override
    public String getUserid() {
        return userInfo.user_id;
    }

    @Override
    public String getDesignerid() {
        return userInfo.designer.getId();
    }

    @Override
    public String getUserAvatar() {
        return userInfo.photo_url;
    }

    @Override
    public void setUserScore(UserScore userScore) {
        // Shows the level prefix plus the level name; the line stays hidden for designers,
        // matching setAvatar.
        userLevel.setText(String.format("%s%s", getString(R.string.user_lvl), userScore.getLevelName()));
        if (isDesigner()) {
            userLevel.setVisibility(View.INVISIBLE);
        } else {
            userLevel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMyOrders() {
        BaiChuanManger.getInstance().showMyOrdersPage(MineActivity.this, null);
    }

    @Override
    public void showMyDesignerOrders() {
        startActivity(DesignerOrderActivity.getStartIntent(this));
    }

    @Override
    public void showHome() {

    }

    @Override
    public void goSysMessage() {

    }

    @Override
    public void goInteraction() {

    }

    @Override
    public void goPoint() {

    }

    @Override
    public void goGold() {

    }

    /**
     * QQ是否已安装
     */
    private boolean isInstallQQ() {
        // An app counts as installed when the package manager has a launch intent for its package.
        PackageManager manager = getPackageManager();
        Intent launchIntent = manager.getLaunchIntentForPackage("com.tencent.mobileqq");
        return launchIntent != null;
    }

    /**
     * 微信是否已安装
     */
    private boolean isInstallWX() {
        // Install check goes through the WeChat SDK's own isWXAppInstalled, not a launch intent.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID",
                false);
        return iwxapi.isWXAppInstalled();
    }

    private AppInfo getWXAppInfo() {
        AppInfo wxAppInfo = new AppInfo();
        wxAppInfo.icon = R.drawable.icon_zmzx;
        wxAppInfo.name = R.string.app_zmzx_wx;
        wxAppInfo.listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JiaTrack.create(v.getContext()).trackButton("My_Center_Wechat");
                // Puts a plain-text clip on the clipboard under a label, then opens
                // AttentionZmzxDialog.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                String version = "示例公众号";
                String text = "example_account";
                ClipData textCd = ClipData.newPlainText(version, text);
                clipboard.setPrimaryClip(textCd);
                AttentionZmzxDialog dialog = new AttentionZmzxDialog(MineActivity.this);
                dialog.show();
            }
        };
        return wxAppInfo;
    }

    private AppInfo getQQAppInfo() {
        AppInfo qqAppInfo = new AppInfo();
        qqAppInfo.icon = R.drawable.icon_qq_group;
        qqAppInfo.name = R.string.app_qq_group;
        qqAppInfo.listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JiaTrack.create(v.getContext()).trackButton("My_Center_QQ");
                Intent intent = new Intent();
                // The group key from QQGroupManager is appended to the end of the fixed URI.
                intent.setData(Uri.parse(
                        "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                                + QQGroupManager.getInstance().getQQGroupKey()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Only starts when some activity can handle the URI; otherwise the tap does
                // nothing, so no ActivityNotFoundException is thrown.
                ComponentName componentName = intent.resolveActivity(getPackageManager());
                if (componentName != null) {
                    // 如果有可以处理这个意图的app
                    v.getContext().startActivity(intent);
                }
            }
        };
        return qqAppInfo;
    }

    private AppInfo getJiaAppInfo() {
        AppInfo jiaAppInfo = new AppInfo();
        jiaAppInfo.icon = R.drawable.icon_jia_wap;
        jiaAppInfo.name = R.string.app_jia_wap;
        jiaAppInfo.listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JiaTrack.create(v.getContext()).trackButton("My_Center_QiJia");
                // Launches the installed app by package name if possible. Otherwise it opens a web
                // page, and if no browser can handle that it shows a toast.
                Intent mIntent = getPackageManager()
                        .getLaunchIntentForPackage("com.qijia.o2o");
                if (mIntent != null) {
                    startActivity(mIntent);
                } else {
                    try {
                        Intent mIntent1 = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://m.sample.example/app"));
                        startActivity(mIntent1);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(MineActivity.this, "无法打开网页.请安装web浏览器", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
            }
        };
        return jiaAppInfo;
    }

    private AppInfo getMore() {
        AppInfo moreAppInfo = new AppInfo();
        moreAppInfo.icon = R.drawable.iocn_app_more;
        // A zero name hides the label in initFootView; this entry gets no listener.
        moreAppInfo.name = 0;
        return moreAppInfo;
    }

    /**
     * Footer entry: icon and name are resource ids, with name 0 meaning no label, plus the click
     * action for the slot.
     */
    private static class AppInfo {
        public int icon;
        public int name;
        public View.OnClickListener listener;
    }

    @Override
    public String getName() {
        return getString(R.string.person_center);
    }

    @NonNull
    @Override
    public String getPageId() {
        // Fixed page id, unlike getName, which comes from a string resource.
        return "UserCenterPage";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 1 sends the user on to the gift flow through the presenter.
                case 1:
                    ((IMinePresenter) iPresenter).toFutureHouse();
                    break;
                case USER_SELECT_CITY_REQUEST_CODE:
                    String newCity = data.getStringExtra("city");
                    // Only a different city is stored. In that case the change flag is set and the
                    // title text is updated; picking the same city changes nothing.
                    if (!JiaLocationManager.getInstance().getUserSelectCity(this).equals(newCity)) { //用户重新选择新城市
                        JiaLocationManager.getInstance().setUserSelectCity(newCity, this);
                        JiaLocationManager.getInstance().setUserSelectCityChange(true);
                        userSelectCity.setText(subUserSelectCity(newCity));
                    }
                    break;
            }
        }
    }

    /**
     * Builds a fresh listener per call, so each setFirstLine pass replaces the lines' earlier
     * listeners. Mode 0 goes one way and any other value the other.
     */
    private View.OnClickListener onItemClickListener(int mode) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == 0) {//成为设计师
                    ((IMinePresenter) iPresenter).toBeDesigner();
                } else {//领取礼品
                    ((IMinePresenter) iPresenter).toFutureHouse();
                }
            }
        };
    }

    /**
     * Returns the index of the last row holding the gift or gift-tip string, or -1 when there is
     * none or the list is null.
     */
    private int getItemPosForCoupon() {
        int pos = -1;
        List<Item> items = adapter.getList();
        if (items != null) {
            int size = items.size();
            for (int i = 0; i < size; i++) {
                Item item = items.get(i);
                if (item != null && (R.string.my_gifts == item.stringId || R.string.my_gifts_tip == item.stringId)) {
                    pos = i;
                }
            }
        }
        return pos;
    }

    /**
     * Keeps at most one gift row. Any existing one is removed first; a pos of 0 or more inserts a
     * new one, and a negative pos only removes. Example: six fixed rows with pos 5 insert the row
     * before the last fixed row.
     */
    private void addCouponItem(int pos, boolean noCoupon) {
        List<Item> items = adapter.getList();
        if (items != null) {
            int size = items.size();
            int couponPos = getItemPosForCoupon();
            if (couponPos >= 0) {//存在coupon项就删除
                items.remove(couponPos);
            }
            if (pos >= 0) {
                int strId = R.string.my_gifts;
                // The tip row is chosen when the user has no coupon.
                if (noCoupon) {
                    strId = R.string.my_gifts_tip;
                }
                // size is taken before the removal. Example: seven rows including a gift row at 5
                // become six, and pos 5 < 7 inserts at index 5. A pos of size or more appends
                // instead.
                if (pos < size) {
                    items.add(pos, new Item(null, strId));
                } else {
                    items.add(new Item(null, strId));
                }
            }
        }
    }
}
