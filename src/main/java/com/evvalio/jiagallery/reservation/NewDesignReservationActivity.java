/*
 * Runs a design-reservation form that ends in a payment. It shows the chosen designer's profile
 * and collects city, area, start time, name and phone. After login, validation and a service-area
 * check, it submits through the presenter and pays with the Alipay SDK on a worker thread.
 * Presenter callbacks (setReservationInfo, setHasDesigner, submitSuccess, setDistriclListResult)
 * fill the screen and trigger each next step, while EventBus city-selection events and activity
 * results change the city. The shared fields designer, designerId, mGeocode and city link these
 * paths: the city decides whether the designer can serve it, and an empty designerId switches the
 * screen to its no-designer form. submitSuccess stores bid and seqNum, and the handler that
 * receives the pay result reads them later.
 */
package com.evvalio.jiagallery.reservation;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alipay.sdk.app.PayTask;
import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.city.DistrictListResultBean;
import com.selsavex.android.data.entity.city.GeocodeBean;
import com.selsavex.android.data.entity.reservation.AlipayBidResult;
import com.selsavex.android.data.entity.reservation.BidSuccessResult;
import com.selsavex.android.data.entity.reservation.HasDesignerResult;
import com.selsavex.android.data.entity.reservation.ReservationInfoResult;
import com.selsavex.android.domain.reservate.IReservationPresenter;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.alipay.AlipaySucessActivity;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.home.fragment.mine.events.EventCommitGetParams;
import com.evvalio.jiagallery.inputline.InfoInputLine;
import com.evvalio.jiagallery.inputline.InfoValidator;
import com.evvalio.jiagallery.jiapush.JiaGetuiPushManager;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.mine.InfoDesignActivity;
import com.evvalio.jiagallery.strategy.StrategyDetailActivity;
import com.evvalio.jiagallery.trackid.TrackingIdManager;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.PopWindowUtil;
import com.evvalio.jiagallery.utils.RSAUtil;
import com.evvalio.jiagallery.utils.SelectCityParamsCreateUtil;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ArrayWheelPicker;
import com.evvalio.jiagallery.widget.DateWheelPicker;
import com.evvalio.jiagallery.widget.MenuEditableItem;
import com.evvalio.jiagallery.widget.MenuItem;
import com.evvalio.jiagallery.widget.SelectCityView;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jiagallery.widget.popupwindow.events.EventSelectCity;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Listens for its own clicks and for both wheel pickers. The two OnItemSelected overloads come
 * from the array picker (tag plus index) and the date picker (year plus month).
 */
public class NewDesignReservationActivity extends BaseReservationActivity implements View.OnClickListener, ArrayWheelPicker.OnItemSelectedListener, DateWheelPicker.OnItemSelectedListener {

    /**
     * Designer to reserve. It stays empty for the generic form. setHasDesigner clears it when the
     * city has no designers; after that checkInService accepts any city and getSubmitJson leaves
     * out designer_id.
     */
    protected String designerId;
    protected String title;
    /**
     * Profile taken from reservation info. It is null until setReservationInfo supplies one, and
     * while it is null with a non-empty designerId, checkInService rejects every city.
     */
    protected Designer designer;

    protected TextView designFee;
    protected TextView serviceAbleCity;
    protected TextView aboutFee, aboutFee1;
    protected TextView aboutResvationFee;
    protected TextView resvationFee;
    protected TextView designerName;
    protected TextView designConcept;

    protected TextView attentionNum, worksNum;
    protected View noDesignerView;
    protected View designerInfoView;
    protected TextView subTitle;
    private TextView setDesignerBtn;

    /**
     * Anchor view that the province/city and district popups open against.
     */
    private View mTag;

    private JiaSimpleDraweeView designerPortrait;
    private View conceptLay;
    private ImageView iconConcept;
    private ImageView expandBtn;

    /**
     * Tracks whether the concept text is expanded; rotateArrow flips it and picks the arrow angle
     * and line limit from it.
     */
    private boolean isExpand = false;
    private SelectCityView mSelectCityView;
    private TextView timeText;
    private DateWheelPicker timePicker;
    /**
     * Current location. initViews loads it from saved preferences, each confirmed EventSelectCity
     * replaces it, and getSubmitJson sends it as city_list.
     */
    private GeocodeBean mGeocode;
    /**
     * Copy taken when the province/city popup opens, so a rejected city can be rolled back by the
     * negative dialog button.
     */
    private GeocodeBean mOldGeocode;
    /**
     * Strategy article that the fee-help links open; it holds -1 until setReservationInfo reads it
     * from the server result.
     */
    private int articleId = -1;
    private EditText areaEditText;
    protected InfoInputLine areaInputLine;
    /**
     * When true, a newly chosen city must be in the designer's service list before it is accepted;
     * when false, any non-empty city is applied directly.
     */
    protected boolean canChange = false;
    protected boolean openAlipay = false;
    /**
     * Set by submitSuccess together with bid and read by the pay-result handler; getPayResultJson
     * returns null until both are present.
     */
    private String seqNum;
    private String bid;
    private SharePreferenceUtil mSharePreferenceUtil;

    /**
     * Builds the base launch intent. Each factory below starts from it and adds exactly one
     * source-id extra.
     */
    public static Intent getStartIntent(@NonNull Context context, @Nullable String designerId) {
        Intent intent = new Intent(context, NewDesignReservationActivity.class);
        intent.putExtra("extra_designer_id", designerId);
        return intent;
    }

    public static Intent getStartIntentFromDesignCase(
            @NonNull Context context, @Nullable String designerId, @Nullable String designCaseId) {
        Intent intent = getStartIntent(context, designerId);
        intent.putExtra("extra_design_case_id", designCaseId);
        return intent;
    }

    public static Intent getStartIntentFromDiary(
            @NonNull Context context, @Nullable String designerId, @Nullable String diaryId) {
        Intent intent = getStartIntent(context, designerId);
        intent.putExtra("extra_diary_id", diaryId);
        return intent;
    }

    public static Intent getStartIntentFromStrategy(
            @NonNull Context context, @Nullable String designerId, @Nullable String strategyId) {
        Intent intent = getStartIntent(context, designerId);
        intent.putExtra("extra_strategy_id", strategyId);
        return intent;
    }

    public static Intent getStartIntentFromShowHome(
            @NonNull Context context, @Nullable String designerId, @Nullable String showHomeId) {
        Intent intent = getStartIntent(context, designerId);
        intent.putExtra("extra_showhome_id", showHomeId);
        return intent;
    }

    /**
     * Dispatches the array picker's choice by the tag it was opened with. "Budget" goes to
     * setBudget, which leaves the form unchanged here; "Time" writes the label of the chosen
     * timeList entry; any other tag is ignored.
     */
    @Override
    public void OnItemSelected(String tag, int index) {
        switch (tag) {
            case "Budget":
                setBudget(budgetArray[index]);
                break;
            case "Time":
                setTime(timeList.get(index).labelName);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the runtime class name, so a subclass reports its own name without overriding this.
     */
    @NonNull
    @Override
    public String getPageId() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration pairs with the unregister in onDestroy; onEvent only receives city
        // selections between the two.
        EventBus.getDefault().register(this);
    }

    @Override
    public void getRequirement() {
        presenter.getAlipayRequirement();
    }

    @Override
    protected void initData() {
        super.initData();
        // Both extras can set designerId. "data" is read second, so it wins when both are present:
        // extra_designer_id "12" with data "34" leaves "34".
        if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_designer_id"))) {
            designerId = getIntent().getStringExtra("extra_designer_id");
        }

        if (!TextUtils.isEmpty(getIntent().getStringExtra("data"))) {
            designerId = getIntent().getStringExtra("data");
        }
        // Falls back to the design-fee title string when no title is passed; initTitle shows the
        // result.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_title"))) {
            title = getIntent().getStringExtra("extra_title");
        } else {
            title = getString(R.string.order_fee_design);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_city"))) {
            this.city = getIntent().getStringExtra("extra_city");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        mSharePreferenceUtil = new SharePreferenceUtil(this);
        // The starting city comes from the saved geocode: the province name for a municipality,
        // otherwise the city name. onEvent and the rollback dialogs apply the same rule.
        mGeocode = mSharePreferenceUtil.getGeocode();
        if (mGeocode.isMunicipality()) {
            this.city = mGeocode.getProvinceName();
        } else {
            this.city = mGeocode.getCityName();
        }
        mTag = findViewById(R.id.v_tag);
        addIcons();

        // initDesigner must run before the designerId check below, because it assigns subTitle,
        // which that check writes.
        initDesigner();
        initLocation();
        initArea();
        initTime();
        initPickers();
        TypefaceDrawable arrowIcon = new TypefaceDrawable(new TypefaceIcon(getResources().getColorStateList(R.color.orange_ff6d), "\ue810", getResources().getDimension(R.dimen.text_size_13)));
        reminderIcon.setImageDrawable(arrowIcon);
        noDesignerView = findViewById(R.id.no_designer_layout);
        designerInfoView = findViewById(R.id.designer_info_container);
        setDesignerBtn = (TextView) getView(R.id.tv_set_designer);
        setDesignerBtn.setOnClickListener(this);

        // With no designer, the designer card is hidden and the subtitle switches to the generic
        // prompt. setHasDesigner repeats this switch after each city check.
        if (TextUtils.isEmpty(designerId)) {
            noDesignerView.setVisibility(View.VISIBLE);
            designerInfoView.setVisibility(View.GONE);
            subTitle.setText("填写您的装修要求，我们会为您找到最合适的设计师");
        } else {
            noDesignerView.setVisibility(View.GONE);
            designerInfoView.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.top_bar).setBackgroundResource(R.color.white);

        // Touching the form body hides the soft keyboard. Returning false leaves the touch to
        // normal handling, so scrolling and clicks still work.
        findViewById(R.id.linear_layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputMethodManager = (InputMethodManager) NewDesignReservationActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(NewDesignReservationActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                return false;
            }
        });
    }

    /**
     * Fills the city selector with the saved province and city and sends its two taps to
     * mSelectClickListener.
     */
    private void initLocation() {
        TypefaceDrawable iconDrawable = new TypefaceDrawable(new TypefaceIcon(getResources().getColorStateList(R.color.color_text_black),
                "\ue811", getResources().getDimension(R.dimen.text_size_20)));
        mSelectCityView = (SelectCityView) findViewById(R.id.cityselect);
        mSelectCityView.setOnSelectClickListener(mSelectClickListener);
        mSelectCityView.setProvinceCityData(mGeocode.getProvinceName() + " " + mGeocode.getCityName());
        mSelectCityView.setIconDrawable(iconDrawable);
    }

    /**
     * EventBus delivers every posted object to this subscriber, so the instanceof test narrows it
     * to city selections. The selector is re-enabled first because both tap handlers disable it
     * before opening a popup.
     */
    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof EventSelectCity) {
            mSelectCityView.setEnable(true);
            EventSelectCity eventSelectCity = (EventSelectCity) event;
            // A dismissed popup (isSelect false) only re-enables the selector and keeps the
            // current geocode and city.
            if (!eventSelectCity.isSelect()) {
                return;
            }
            mGeocode = eventSelectCity.getGeocodeBean();
            mSelectCityView.setProvinceCityData(mGeocode.getProvinceName() + " " + mGeocode.getCityName());
            mSelectCityView.setAreaData("" + mGeocode.getDistrictName());
            if (mGeocode.isMunicipality()) {
                this.city = mGeocode.getProvinceName();
            } else {
                this.city = mGeocode.getCityName();
            }
            if (TextUtils.isEmpty(this.city)) {
                return;
            }
            // With canChange, the new city is checked against the designer's list. On a pass,
            // setCity asks the presenter about designers there and the fee line is redrawn.
            if (canChange) {
                if (checkInService(this.city)) {
                    setCity(this.city);
                    updateDesignFee();
                } else {
                    // The city is outside the designer's list. The positive button opens the other
                    // reservation screen and still applies the new city; the negative button rolls
                    // back to mOldGeocode, the copy taken in onProvinceCityClick.
                    DialogUtils.TwoButtonShowMessageDialog(this, "该设计师无法为" + this.city + "提供服务，是否需要我们给您推荐设计师？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent startIntent = NewDesignReservationActivity1.getStartIntent(NewDesignReservationActivity.this,
                                    null, false, true);
                            startActivity(startIntent);
                            setCity(NewDesignReservationActivity.this.city);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // With no copy, mGeocode becomes null, and the selector text and the
                            // city set above are kept.
                            mGeocode = mOldGeocode;
                            if (mGeocode == null) {
                                return;
                            }
                            mSelectCityView.setProvinceCityData(mGeocode.getProvinceName() + " " + mGeocode.getCityName());
                            mSelectCityView.setAreaData("" + mGeocode.getDistrictName());
                            if (mGeocode.isMunicipality()) {
                                NewDesignReservationActivity.this.city = mGeocode.getProvinceName();
                            } else {
                                NewDesignReservationActivity.this.city = mGeocode.getCityName();
                            }
                        }
                    }, false);
                }
            } else {
                // Without the service check, the city is applied at once and the fee line
                // refreshed.
                setCity(this.city);
                updateDesignFee();
            }
        }
    }

    /**
     * Adds the required-field marker to the phone row and a left glyph icon to each form row, all
     * at the 20-size text dimension in the same label colour.
     */
    private void addIcons() {
        float folatIconSize = getResources().getDimension(R.dimen.text_size_20);
        ColorStateList defaultLabelColorStateList = getResources().getColorStateList(R.color.black_3333);
        MenuEditableItem phoneItem = (MenuEditableItem) getView(R.id.tv_phone);
        phoneItem.addView(getAImageView());
        phoneItem.getLeftView().setCompoundDrawablesWithIntrinsicBounds(new TypefaceDrawable(new TypefaceIcon(defaultLabelColorStateList,
                "\ue7ff",
                folatIconSize)), null, null, null);

        MenuEditableItem areaItem = (MenuEditableItem) getView(R.id.tv_house_area);
        areaItem.getLeftView().setCompoundDrawablesWithIntrinsicBounds(new TypefaceDrawable(new TypefaceIcon(defaultLabelColorStateList,
                "\ue80a",
                folatIconSize)), null, null, null);

        MenuEditableItem nicknameItem = (MenuEditableItem) getView(R.id.tv_nickname);
        TextView nickname = nicknameItem.getLeftView();
        nickname.setCompoundDrawablesWithIntrinsicBounds(new TypefaceDrawable(new TypefaceIcon(defaultLabelColorStateList,
                "\ue809",
                folatIconSize)), null, null, null);
        nickname.setCompoundDrawablesWithIntrinsicBounds(new TypefaceDrawable(new TypefaceIcon(defaultLabelColorStateList,
                "\ue811",
                folatIconSize)), null, null, null);

        MenuItem timeItem = (MenuItem) getView(R.id.tv_decoration_time);
        timeItem.getLeftView().setCompoundDrawablesWithIntrinsicBounds(new TypefaceDrawable(new TypefaceIcon(defaultLabelColorStateList,
                        "\ue801",
                        folatIconSize
                )), null, null, null
        );
    }

    /**
     * Builds the required-field marker: a 15dp square placed right of the row's tv_left label and
     * centred vertically, with 4dp right and 7dp bottom padding. At density 2.0 the side is 30 px;
     * the int cast truncates any fraction.
     */
    private View getAImageView() {
        DisplayMetrics d = getResources().getDisplayMetrics();
        Drawable drawable = getResources().getDrawable(R.drawable.icon_asterisk);
        ImageView image = new ImageView(this);
        image.setImageDrawable(drawable);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, d);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, width);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_left);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, d);
        int bottomPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, d);
        image.setPadding(0, 0, padding, bottomPadding);
        image.setLayoutParams(layoutParams);
        return image;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        titleText.setText(title);
    }

    /**
     * Replaces the base submit button with the pay button, so its clicks reach the alipay_btn case
     * in onClick.
     */
    @Override
    protected void initSubmitButton() {
        submitBtn = (TextView) findViewById(R.id.alipay_btn);
        submitBtn.setText(getString(R.string.use_alipay));
        submitBtn.setOnClickListener(this);
        submitBtn.setEnabled(true);
    }

    /**
     * Binds the designer-card views, gives the three fee-help links the same small orange icon,
     * and makes this activity the click listener for the portrait and those links.
     */
    private void initDesigner() {
        designerPortrait = (JiaSimpleDraweeView) findViewById(R.id.designer_portrait);
        designerName = (TextView) findViewById(R.id.designer_info);
        designFee = (TextView) findViewById(R.id.design_fee);
        serviceAbleCity = (TextView) findViewById(R.id.serviceable_city);
        conceptLay = findViewById(R.id.concept_lay);
        designConcept = (TextView) findViewById(R.id.design_concept);

        iconConcept = (ImageView) findViewById(R.id.icon_concept);
        expandBtn = (ImageView) findViewById(R.id.expand_btn);

        attentionNum = (TextView) findViewById(R.id.attention_count);
        worksNum = (TextView) findViewById(R.id.works_count);
        aboutFee = (TextView) findViewById(R.id.about_fee);
        aboutFee1 = (TextView) findViewById(R.id.about_fee1);

        resvationFee = (TextView) findViewById(R.id.reservation_fee);
        aboutResvationFee = (TextView) findViewById(R.id.about_reservation_fee);

        //参照细则中的设计费
        TypefaceDrawable icon = new TypefaceDrawable(new TypefaceIcon(getResources().getColorStateList(R.color.orange_ff6c),
                "\ue80e",
                getResources().getDimension(R.dimen.text_size_12)));
        aboutFee.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);

        TypefaceDrawable icon1 = new TypefaceDrawable(new TypefaceIcon(getResources().getColorStateList(R.color.orange_ff6c),
                "\ue80e",
                getResources().getDimension(R.dimen.text_size_12)));
        aboutFee1.setCompoundDrawablesWithIntrinsicBounds(icon1, null, null, null);
        //设计预约金
        TypefaceDrawable icon2 = new TypefaceDrawable(new TypefaceIcon(getResources().getColorStateList(R.color.orange_ff6c),
                "\ue80e",
                getResources().getDimension(R.dimen.text_size_12)));
        aboutResvationFee.setCompoundDrawablesWithIntrinsicBounds(icon2, null, null, null);

        designerPortrait.setOnClickListener(this);
        aboutFee.setOnClickListener(this);
        aboutFee1.setOnClickListener(this);
        aboutResvationFee.setOnClickListener(this);

        // subTitle is assigned here, which is why initViews calls this before writing the
        // subtitle.
        subTitle = (TextView) getView(R.id.title);
    }

    /**
     * Points nameEditText at the row's edit field and returns the row itself.
     */
    @Override
    public View initNikeNameViews() {
        MenuEditableItem nickNameItem = (MenuEditableItem) findViewById(R.id.tv_nickname);
        nameEditText = nickNameItem.getRightView();
        return nickNameItem;
    }

    /**
     * Points phoneEditText at the row's edit field and returns the row itself.
     */
    @Override
    public View initPhoneViews() {
        MenuEditableItem phoneItem = (MenuEditableItem) findViewById(R.id.tv_phone);
        phoneEditText = phoneItem.getRightView();
        return phoneItem;
    }

    /**
     * The area field accepts numbers only and closes with a Done action. Its text reaches the area
     * field through AreaValidator, and the input line reports to observer.
     */
    private void initArea() {
        MenuEditableItem areaItem = (MenuEditableItem) findViewById(R.id.tv_house_area);
        areaEditText = areaItem.getRightView();
        areaEditText.setTag(2);
        areaEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        areaEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

        areaInputLine = new InfoInputLine(areaEditText, new AreaValidator(this));
        areaInputLine.addObserver(observer);
    }

    private void initTime() {
        MenuItem timeItem = (MenuItem) findViewById(R.id.tv_decoration_time);
        timeItem.setOnClickListener(this);
        timeText = timeItem.getRightView();
    }

    /**
     * The picker's dismiss listener hides the shadow that showTimePicker shows.
     */
    private void initPickers() {
        timePicker = new DateWheelPicker(this);
        timePicker.setItemSelectedListener(this);
        timePicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                shadow.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void setUserName(String nickname) {
        nameEditText.setText(nickname);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.designer_portrait:
                // The portrait opens the designer profile only after a designer is loaded;
                // getUserId must parse as an int, or parseInt throws.
                if (designer != null) {
                    startActivity(InfoDesignActivity.getStartIntent(this, Integer.parseInt(designer.getUserId())));
                }
                break;
            case R.id.about_fee:
            case R.id.about_fee1:
                // Both fee links open the same strategy article; before setReservationInfo runs,
                // the id passed is still -1.
                startActivity(StrategyDetailActivity.getStartIntent(view.getContext(), articleId));
                break;
            case R.id.about_reservation_fee:
                DialogUtils.AboutSomeThingDialog(this, getResources().getString(R.string.what_is_reserfee), getResources().getString(R.string.about_reserfee));
                break;
            case R.id.alipay_btn:
                // Submission checks run in this order and stop at the first failure: login, phone,
                // city, then the optional name. A logged-out user goes to login before any field
                // is validated.
                if (!MainApplication.getInstance().getLoginStatus()) {
                    startActivity(LoginActivity.getStartIntent(this));
                    return;
                }
                if (!checkPhone()) {
                    return;
                }

                if (!checkCity()) {
                    return;
                }
                if (!checkName()) {
                    return;
                }
                // For a city outside the service list, the dialog gets a listener that, when
                // invoked, still submits through the presenter.
                if (checkInService(city)) {
                    presenter.submitAlipay();
                } else {
                    DialogUtils.CannotServiceDialog(this, getResources().getString(R.string.no_service_tip, city), new DialogOnClickListener(presenter));
                }
                break;
            case R.id.view5:
                showBudgetPicker();
                break;
            case R.id.tv_set_designer:
                // Request code 1 is not 3000, so this screen's result falls through to the base
                // class onActivityResult.
                startActivityForResult(FindDesignerActivity.getStartIntent(this, city, designerId), 1);
                break;
            case R.id.tv_decoration_time:
                showTimePicker();
                break;
        }
    }

    /**
     * Any non-empty city passes and clears the reminder; only emptiness is checked here, not the
     * designer's service list.
     */
    public boolean checkCity() {
        boolean valid = !TextUtils.isEmpty(city);
        if (valid) {
            recover();
        } else {
            displayError(getString(R.string.city_error_prompt));
        }
        return valid;
    }

    /**
     * An empty phone shows the phone error without asking the presenter; otherwise the presenter
     * decides.
     */
    public boolean checkPhone() {
        if (TextUtils.isEmpty(phone)) {
            displayError(getPhoneError());
            return false;
        }
        return presenter.checkPhone(phone);
    }


    /**
     * The name is optional: an empty one passes, and a non-empty one must satisfy the presenter.
     */
    public boolean checkName() {
        if (!TextUtils.isEmpty(nickName)) {
            return presenter.checkName(nickName);
        } else {
            return true;
        }
    }

    /**
     * Holds the activity through a weak reference, so the input line does not keep it alive. Once
     * the activity is collected, every callback does nothing and isValid returns false.
     */
    static class AreaValidator extends InfoValidator {

        WeakReference<NewDesignReservationActivity> mWeakReference;

        public AreaValidator(NewDesignReservationActivity activity) {
            this.mWeakReference = new WeakReference<>(activity);
        }

        private NewDesignReservationActivity getActivity() {
            if (mWeakReference != null) {
                return mWeakReference.get();
            }
            return null;
        }

        @Override
        protected boolean isValid() {
            NewDesignReservationActivity activity = getActivity();
            if (activity == null) {
                return false;
            }
            // Validates the cached area field, not the edit text, so it sees whatever
            // onTextChanged last copied.
            return activity.presenter.checkArea(activity.area);
        }

        @Override
        protected void onTextChanged(@Nullable CharSequence s) {
            NewDesignReservationActivity activity = getActivity();
            // Copies text into area only while the field has focus, so text written by code while
            // it is unfocused, such as setArea's suffixed value, is not stored back as the area.
            if (activity != null && activity.areaEditText.isFocused()) {
                activity.area = activity.areaEditText.getText().toString().trim();
            }
        }

        @Override
        protected void onError() {
            NewDesignReservationActivity activity = getActivity();
            if (activity != null) {
                activity.displayError(activity.getString(R.string.area_error_prompt));
            }
        }

        /**
         * After a valid area, the reminder is cleared and the next filled field is rechecked (name
         * before phone), so that field's own error can reappear.
         */
        @Override
        protected void onPass() {
            NewDesignReservationActivity activity = getActivity();
            if (activity != null) {
                activity.recover();
                if (!TextUtils.isEmpty(activity.nickName)) {
                    activity.presenter.checkName(activity.nickName);
                } else if (!TextUtils.isEmpty(activity.phone)) {
                    activity.presenter.checkPhone(activity.phone);
                }
            }
        }

        @Override
        protected void onEditEmptyChanged() {

        }

        /**
         * Status 1 limits the field to 4 characters and shows the bare area. Any other status
         * allows 10 characters so setArea's suffixed text fits: under the 4 limit, "1200㎡" would
         * be cut to "1200", because filters also apply to setText.
         */
        @Override
        protected void OnEditLengthChanged(@InfoValidator.TextLengthStyle int status) {
            if (mWeakReference == null) {
                return;
            }
            NewDesignReservationActivity activity = mWeakReference.get();
            if (activity == null) {
                return;
            }
            if (status == 1) {
                activity.areaEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                if (!TextUtils.isEmpty(activity.area)) {
                    activity.areaEditText.setText(activity.area);
                    // The selection is posted so it runs after the new text is in place, which
                    // leaves the cursor at the end.
                    activity.areaEditText.post(new Runnable() {
                        @Override
                        public void run() {
                            activity.areaEditText.setSelection(activity.areaEditText.getText().length());
                        }
                    });
                }
            } else {
                activity.areaEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                if (!TextUtils.isEmpty(activity.area)) {
                    activity.setArea(activity.area);
                }
            }
        }
    }


    @Override
    public void setUserPhone() {
        phoneEditText.setText(phone);
    }

    /**
     * Stores the city, refreshes the name line's observers and asks the presenter whether the city
     * has designers; the answer arrives in setHasDesigner.
     */
    @Override
    public void setCity(String city) {
        this.city = city;
        if (nameInputLine != null) {
            nameInputLine.updateObservers();
        }
        presenter.checkHasDesigner(city);
    }

    /**
     * Keeps area as the bare number and displays it with the square-metre sign: "90" is stored as
     * "90" and shown as "90㎡".
     */
    @Override
    public void setArea(String area) {
        this.area = area;
        areaEditText.setText(area + "㎡");
    }

    @Override
    public void setBudget(String budget) {

    }

    @Override
    public void showTimePicker() {
        // The picker opens on the stored time, which is in the year-month pattern that
        // setReservationInfo and OnItemSelected write. A ParseException leaves the picker on its
        // previous date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
        try {
            Date date = sdf.parse(time);
            timePicker.setDate(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        timePicker.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);
        shadow.setVisibility(View.VISIBLE);
    }

    /**
     * Shows only the dim shadow; this screen opens no budget picker.
     */
    @Override
    public void showBudgetPicker() {
        shadow.setVisibility(View.VISIBLE);
    }

    @Override
    public void setReservationInfo(ReservationInfoResult result) {
        super.setReservationInfo(result);
        // Server defaults fill area and time only while the user has none, so reloading the info
        // does not overwrite what was entered.
        articleId = result.getArticleId();
        if (TextUtils.isEmpty(area)) {
            area = result.getDefaultArea();
        }
        if (TextUtils.isEmpty(time)) {
            time = result.getDecorateTime();
        }
        setDesignerInfo(result.getDesigner());

        if (!TextUtils.isEmpty(area)) {
            setArea(area);
        }
        nameEditText.setText(nickName);
        // The server time is parsed as dashed year-month and rewritten into the display pattern
        // that showTimePicker parses; a null time uses the current date. Text already in the
        // display pattern fails this parse, the exception is caught, and the text is kept as it
        // is.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        try {
            Date date = time != null ? sdf.parse(time) : new Date();
            Date start = new Date();
            // The earliest date the picker allows is the moment this runs.
            timePicker.setMinDate(start);
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月");
            time = sdf1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        timeText.setText(time);

        double alipayFee = result.getAlipayFee();

        // Rounds to one decimal for display: 12.34 shows "¥ 12.3" and 12.36 shows "¥ 12.4". An
        // exact binary midpoint such as 0.25 rounds down to 0.2.
        BigDecimal bg = new BigDecimal(alipayFee);
        double alipayFeeForShow = bg.setScale(1, BigDecimal.ROUND_HALF_DOWN).doubleValue();

        resvationFee.setText("¥ " + alipayFeeForShow);
    }

    /**
     * 设置设计师的信息
     *
     * @param designer
     */
    private void setDesignerInfo(Designer designer) {
        // A null designer leaves the card unchanged; otherwise the name, subtitle, fee line,
        // portrait, service cities, concept and counts are filled in.
        if (designer != null) {
            this.designer = designer;
            designerName.setText(designer.getAccountName());
            subTitle.setText(getString(R.string.know_you_more, designer.getAccountName()));
            updateDesignFee();
            designerPortrait.setImageUrl(designer.getPhoto(), getResources().getDimensionPixelSize(R.dimen.padding_30), getResources().getDimensionPixelSize(R.dimen.padding_30));
            String serviceCity = designer.getServeCity();
            if (!TextUtils.isEmpty(serviceCity)) {
                // Each comma in the service list becomes the escaped separator character. The
                // fixed prefix is exactly five escaped characters, so the grey span from 0 to 5
                // colours only that prefix.
                serviceCity = "\u670d\u52a1\u57ce\u5e02\uff1a" + serviceCity.replaceAll(",", "\u3001");
                SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(serviceCity);
                spannableBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                serviceAbleCity.setText(spannableBuilder);
                serviceAbleCity.setVisibility(View.VISIBLE);
            } else {
                serviceAbleCity.setVisibility(View.GONE);
            }
            String concept = designer.getDesignConcept();
            designConcept.setText(concept);
            TypefaceDrawable iconDrawable = new TypefaceDrawable(new TypefaceIcon(ContextCompat.getColorStateList(NewDesignReservationActivity.this, R.color.gray_99_99),
                    "\ue80c",
                    getResources().getDimension(R.dimen.padding_12)));
            iconConcept.setImageDrawable(iconDrawable);
            TypefaceDrawable iconArrowDrawable = new TypefaceDrawable(new TypefaceIcon(ContextCompat.getColorStateList(NewDesignReservationActivity.this, R.color.gray_99_99),
                    "\ue7d9",
                    getResources().getDimension(R.dimen.padding_20)));


            // The concept row is hidden when the designer has no concept text.
            if (!TextUtils.isEmpty(concept)) {
                conceptLay.setVisibility(View.VISIBLE);
            } else {
                conceptLay.setVisibility(View.GONE);
            }
            expandBtn.setImageDrawable(iconArrowDrawable);
            // The expand arrow is shown only when the concept runs three or more lines, which
            // matches the 3-line collapsed limit in rotateArrow.
            if (designConcept.getLineCount() >= 3) {
                expandBtn.setVisibility(View.VISIBLE);
            } else {
                expandBtn.setVisibility(View.GONE);
            }

            conceptLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rotateArrow();
                }
            });

            // Both counts show as plain numbers: one is converted by string concatenation, the
            // other by valueOf.
            attentionNum.setText(designer.getFollowCount() + "");
            worksNum.setText(String.valueOf(designer.getProductionCount()));
        }


    }

    /**
     * 箭头旋转动画
     */
    private void rotateArrow() {
        // Turns the arrow between 0 and -180 degrees over 500 ms, choosing the target from the
        // state before the toggle. The concept then switches between 3 lines and an effectively
        // unlimited 1000.
        if (expandBtn != null) {
            expandBtn.animate().rotation(isExpand ? 0 : -180).setDuration(500).start();
        }
        isExpand = !isExpand;
        if (expandBtn != null) {
            designConcept.setMaxLines(isExpand ? 1000 : 3);
        }
    }

    @Override
    public void submitSuccess(BidSuccessResult result) {
        // The result must be an AlipayBidResult, or the cast throws. The bid id and sequence
        // number are saved before paying so the handler can report the outcome against them.
        AlipayBidResult alipayResult = (AlipayBidResult) result;
        bid = result.getBidId();
        seqNum = alipayResult.getSeqNum();
        pay(alipayResult.getOrderInfo());
    }

    @Override
    public String getRequiredJson() {
        // Empty values are left out rather than sent as blank strings.
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(designerId)) {
            params.put("designer_id", designerId);
        }

        if (!TextUtils.isEmpty(phone)) {
            params.put("phone", phone);
        }
        String userId2 = app.getUserId_2();
        if (!TextUtils.isEmpty(userId2)) {
            params.put("user_id", userId2);
        }
        return Util.objectToJson(params);
    }

    @Override
    public String getSubmitJson() {
        // Builds the reservation payload. The loaded designer's user id goes in
        // desired_designer_ids and the intent's id in designer_id, so both can be sent together.
        Map<String, Object> params = new HashMap<>();

        String userId2 = app.getUserId_2();
        if (!TextUtils.isEmpty(userId2)) {
            params.put("user_id", userId2);
        }
        if (designer != null) {
            if (!TextUtils.isEmpty(designer.getUserId())) {
                params.put("desired_designer_ids", designer.getUserId());
            }
        }
        if (!TextUtils.isEmpty(designerId)) {
            params.put("designer_id", designerId);
        }
        // This local shadows the phone field and holds the encrypted value; require_form, the
        // phone parameter and the posted EventCommitGetParams all receive the encrypted form.
        String phone  = RSAUtil.encryptPhone(this.phone);
        // Area gets the square-metre suffix only when it is set: "90" becomes "90㎡", and an empty
        // area stays "".
        String requireFrom = String.format("{\"basicInfo0\":{\"所在城市\":\"%1$s\",\"面积\":\"%2$s\",\"开始装修时间\":\"%3$s\", \"称呼\":\"%4$s\", \"手机号码\": \"%5$s\"}}",
                city, TextUtils.isEmpty(area) ? "" : String.format("%s㎡", area), time, nickName, phone);
        params.put("require_form", requireFrom);

        if (!TextUtils.isEmpty(designCaseId)) {
            params.put("design_case_id", designCaseId);
        }
        if (!TextUtils.isEmpty(inspirationId)) {
            params.put("inspiration_id", inspirationId);
        }
        if (!TextUtils.isEmpty(strategyId)) {
            params.put("strategy_id", strategyId);
        }
        if (!TextUtils.isEmpty(diaryId)) {
            params.put("diary_id", diaryId);
        }
        if (!TextUtils.isEmpty(showHomeId)) {
            params.put("entity_id", showHomeId);
        }
        // A sourceType of -1 means none is set, so the key is omitted.
        if (this.sourceType != -1) {
            params.put("source_from_type", sourceType);
        }
        params.put("platform_id", JiaGetuiPushManager.getInstance().getCID(this));
        params.put("phone", phone);
        params.put("require_ratio", 1);
        params.put("app_version", Util.getVersionName(this));

        String trackId = TrackingIdManager.getInstance().getTrackingId();
        if (!TextUtils.isEmpty(trackId)) {
            params.put("tracking_id", trackId);
        }
        params.put("city_list", SelectCityParamsCreateUtil.formatGeocode(mGeocode));

        // Every call posts this event with the encrypted phone and the city, so building the
        // payload has a side effect.
        EventCommitGetParams eventCommitGetParams = new EventCommitGetParams(phone, city);
        EventBus.getDefault().post(eventCommitGetParams);
        return Util.objectToJson(params);
    }

    /**
     * Returns null if the user id, bid or sequence number is empty, and the caller passes that
     * null to the presenter as is. bid_id and user_id are written without quotes, so they must be
     * numeric strings for the output to be valid JSON.
     */
    private String getPayResultJson() {
        String userId = MainApplication.getInstance().getUserId_2();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(bid) || TextUtils.isEmpty(seqNum)) {
            return null;
        }

        return String.format("{\"bid_id\":%s,\"alipay_sequence_number\": \"%s\",\"user_id\":%s}", bid, seqNum, userId);
    }

    @Override
    public boolean doValidate() {
        // Evaluates left to right and stops at the first failure: an empty name counts as valid,
        // then phone, area and the geocode must pass.
        return (TextUtils.isEmpty(nickName) || presenter.checkName(nickName))
                && presenter.checkPhone(phone)
                && presenter.checkArea(area)
                && presenter.checkCity(mGeocode);
    }

    @Override
    public void setDistriclListResult(DistrictListResultBean resultBean) {
        // Ends the progress started in onAreaClick. On success the district popup opens and its
        // choice arrives through onEvent; on failure no popup opens, so the selector is re-enabled
        // here.
        hideProgress();
        if (resultBean.isSuccess()) {
            List<String> districtList = resultBean.getDistrictList();
            PopWindowUtil.showAreaPopWindowTranTop(this, mTag, districtList, mGeocode);
        } else {
            mSelectCityView.setEnable(true);
        }
    }

    /**
     * payV2 blocks, so it runs on a new thread. The result map is sent to mHandler as message what
     * 1 and handled on the handler's thread.
     */
    public void pay(final String orderInfo) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(NewDesignReservationActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Zero-pads months below 10 (3 gives "03", 11 stays "11"), producing the pattern that
     * showTimePicker parses.
     */
    @Override
    public void OnItemSelected(int year, int month) {
        if (month > 9) {
            time = year + "年" + month + "月";
        } else {
            time = year + "年0" + month + "月";
        }
        if (timeText != null) {
            timeText.setText(time);
        }
    }

    /**
     * 显示错误提示
     *
     * @param msg 提示内容
     */
    @Override
    public void displayError(String msg) {
        reminderLayout.setVisibility(View.VISIBLE);
        reminderText.setText(msg);
    }

    /**
     * 关闭错误提示
     */
    @Override
    public void recover() {
        reminderLayout.setVisibility(View.GONE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 3000 with RESULT_OK is handled here; an empty city, or one equal to the
        // current city, is ignored. Anything else goes to the base class.
        if (resultCode == Activity.RESULT_OK && requestCode == 3000) {
            String cityNew = data.getStringExtra("city");
            if (!TextUtils.isEmpty(cityNew) && !cityNew.equals(city)) {
                if (canChange) {
                    if (checkInService(cityNew)) {
                        setCity(cityNew);
                        updateDesignFee();
                    } else {
                        // Same dialog as in onEvent, except that the positive button applies
                        // cityNew from the result. The negative button restores mOldGeocode, which
                        // only onProvinceCityClick sets.
                        DialogUtils.TwoButtonShowMessageDialog(this, "该设计师无法为" + cityNew + "提供服务，是否需要我们给您推荐设计师？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent startIntent = NewDesignReservationActivity1.getStartIntent(NewDesignReservationActivity.this,
                                        null, false, true);
                                startActivity(startIntent);
                                setCity(cityNew);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mGeocode = mOldGeocode;
                                if (mGeocode == null) {
                                    return;
                                }
                                mSelectCityView.setProvinceCityData(mGeocode.getProvinceName() + " " + mGeocode.getCityName());
                                mSelectCityView.setAreaData("" + mGeocode.getDistrictName());
                                if (mGeocode.isMunicipality()) {
                                    NewDesignReservationActivity.this.city = mGeocode.getProvinceName();
                                } else {
                                    NewDesignReservationActivity.this.city = mGeocode.getCityName();
                                }
                            }
                        }, false);
                    }
                } else {
                    setCity(cityNew);
                    updateDesignFee();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private boolean checkInService(String city) {
        // With no designer id, every city counts as served; with an id but no loaded designer,
        // none does.
        if (TextUtils.isEmpty(designerId)) {
            return true;
        }
        if (designer == null) {
            return false;
        }

        String serviceAbleCity = designer.getServeCity();
        boolean isInService = false;
        // An empty service list or empty city gives false.
        if (!TextUtils.isEmpty(serviceAbleCity) && !TextUtils.isEmpty(city)) {
            try {
                city = new String(city.getBytes(), "UTF-8");
                // Tokens are compared whole and case-sensitively: the list "A,B" matches "B" but
                // not "b" or " B".
                if (Arrays.asList(serviceAbleCity.split(",")).indexOf(city) >= 0) {
                    isInService = true;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return isInService;
    }

    private void updateDesignFee() {
        // Does nothing until a designer is loaded.
        if (designer != null) {
            String designFe = designer.getDesignFeeRange();
            // A missing range or "0~0" shows the grey not-filled text; any other value is shown
            // dark inside the fee format with a yuan sign.
            if (!TextUtils.isEmpty(designFe) && !designFe.equals("0~0")) {
                designFee.setTextColor(getResources().getColor(R.color.black_3333));
                designFee.setText("\u00A5" + getString(R.string.unit_fee_format1, designFe));
            } else {
                designFee.setTextColor(getResources().getColor(R.color.txt_light_gray));
                designFee.setText(getString(R.string.no_fill_in));
            }

            /**
             * 设计费：{设计费参考范围:"价格面议"}
             */
            if ("价格面议".equals(designFe)) {
                designFee.setText(designFe);
            }
        }
    }

    @Override
    public void setHasDesigner(HasDesignerResult result) {
        // A null or unsuccessful result changes nothing. When the city has no designers,
        // designerId is cleared, which hides the card, makes checkInService accept any city and
        // drops designer_id from the submit JSON.
        if (null != result && result.isSuccess()) {
            if (result.isHasDesigner()) {
                setDesignerBtn.setVisibility(View.VISIBLE);
                aboutFee1.setVisibility(View.VISIBLE);
            } else {
                setDesignerBtn.setVisibility(View.GONE);
                aboutFee1.setVisibility(View.GONE);
                designerId = "";
            }
            if (TextUtils.isEmpty(designerId)) {
                noDesignerView.setVisibility(View.VISIBLE);
                designerInfoView.setVisibility(View.GONE);
                subTitle.setText("填写您的装修要求，我们会为您找到最合适的设计师");
            } else {
                noDesignerView.setVisibility(View.GONE);
                designerInfoView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter's view and the listeners this class set, and unregisters from
        // EventBus to match the registration in onCreate.
        super.onDestroy();
        presenter.setView(null);
        setDesignerBtn.setOnClickListener(null);
        conceptLay.setOnClickListener(null);
        findViewById(R.id.tv_decoration_time).setOnClickListener(null);
        designerPortrait.setOnClickListener(null);
        aboutFee.setOnClickListener(null);
        aboutFee1.setOnClickListener(null);
        aboutResvationFee.setOnClickListener(null);
        submitBtn.setOnClickListener(null);

        timePicker.setItemSelectedListener(null);
        timePicker.setOnDismissListener(null);
        EventBus.getDefault().unregister(this);
    }


    /**
     * Static and holding only the presenter, so it keeps no reference to the activity; with a null
     * presenter the click does nothing.
     */
    private static class DialogOnClickListener implements DialogInterface.OnClickListener {

        IReservationPresenter presenter;

        public DialogOnClickListener(IReservationPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (presenter != null) {
                presenter.submitAlipay();
            }
        }
    }

    SelectCityView.OnSelectClickListener mSelectClickListener = new SelectCityView.OnSelectClickListener() {
        /**
         * 省份/城市点击
         */
        @Override
        public void onProvinceCityClick() {
            // Disables the selector until the popup's event re-enables it, and keeps a copy of the
            // geocode for the negative dialog button in onEvent.
            mSelectCityView.setEnable(false);
            mOldGeocode = mGeocode.clone();
            PopWindowUtil.showProvinceCityPopWindowTranTop(NewDesignReservationActivity.this, mTag, mSharePreferenceUtil.getProvinceCityListData(), mGeocode);
        }

        /**
         * 区域点击
         */
        @Override
        public void onAreaClick() {
            // Shows progress and disables the selector before requesting districts; the reply goes
            // to setDistriclListResult. With a null geocode, no request is made.
            showProgress();
            mSelectCityView.setEnable(false);
            if (mGeocode != null) {
                presenter.getDistrictList(mGeocode.getCityId());
            }
        }
    };

    @Override
    int getContentLayoutId() {
        return R.layout.activity_design_reservation_new;
    }

    /**
     * The field is initialised while the activity is constructed, which happens on the main
     * thread, so handleMessage runs there and can touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                Map<String, String> map = (Map<String, String>) message.obj;
                // resultStatus stays -1 when the key is missing or not a number; then no case
                // below matches and only the memo, if any, is shown.
                int resultStatus = -1;
                if (map.containsKey("resultStatus")) {
                    String status = map.get("resultStatus");
                    try {
                        resultStatus = Integer.parseInt(status);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String memo = "";
                if (map.containsKey("memo")) {
                    memo = map.get("memo");
                }
                // 9000 opens the success screen with the saved sequence number and bid, then
                // finishes. 6001, 6002 and 4000 report cancel, expiry and failure to the presenter
                // with getPayResultJson. Any other code only shows the memo.
                switch (resultStatus) {
                    case 9000: {
                        AlipaySucessActivity.entryActivity(NewDesignReservationActivity.this,seqNum, bid);
                        finish();
                        break;
                    }
                    case 6001: {
                        presenter.payCancel(getPayResultJson());
                        break;
                    }
                    case 6002: {
                        presenter.payExpired(getPayResultJson());
                        break;
                    }
                    case 4000: {
                        presenter.payFailled(getPayResultJson());
                        break;
                    }
                    default:
                        break;
                }
                // The memo is shown for every outcome, including after finish on 9000.
                if (!TextUtils.isEmpty(memo)) {
                    ToastUtil.showToast(NewDesignReservationActivity.this, memo);
                }
            }
        }
    };
}
