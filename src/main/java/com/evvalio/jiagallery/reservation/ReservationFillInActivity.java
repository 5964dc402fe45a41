/*
 * Runs the reservation form screen for a free design request: it prefills the form from intent
 * extras, builds the input rows, validates them and fills in reservation statistics and bid
 * settings delivered through the presenter. City choice goes from a SelectCityView click, to a
 * popup, to an EventSelectCity on EventBus that replaces mGeocode and city and asks the presenter
 * whether designers exist there. getSubmitJson packs the form with the phone encrypted, and a
 * successful submission with a bid id hands off to ImproveInfoActivity and closes this screen.
 * EventBus registration in onCreate is paired with unregistration in onDestroy, and mGeocode must
 * be loaded in initViews before any city click, validation or submission reads it.
 */
package com.evvalio.jiagallery.reservation;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.city.DistrictListResultBean;
import com.selsavex.android.data.entity.city.GeocodeBean;
import com.selsavex.android.data.entity.reservation.BidConfig;
import com.selsavex.android.data.entity.reservation.BidSuccessResult;
import com.selsavex.android.data.entity.reservation.ReservationInfoResult;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.home.fragment.mine.events.EventCommitGetParams;
import com.evvalio.jiagallery.jiapush.JiaGetuiPushManager;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.reservation.adapter.DailyBidInfoNewAdapter;
import com.evvalio.jiagallery.strategy.StrategyDetailActivity;
import com.evvalio.jiagallery.trackid.TrackingIdManager;
import com.evvalio.jiagallery.utils.PopWindowUtil;
import com.evvalio.jiagallery.utils.RSAUtil;
import com.evvalio.jiagallery.utils.SelectCityParamsCreateUtil;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.MenuEditableItem;
import com.evvalio.jiagallery.widget.SelectCityView;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jiagallery.widget.popupwindow.events.EventSelectCity;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReservationFillInActivity extends BaseReservationActivity implements NestedScrollView.OnScrollChangeListener {

    /**
     * Intent keys read back in onCreate; each one only overrides the inherited default when the
     * extra holds a non-empty string.
     */
    public static final String EXTRA_NICK_NAME = "extra_nick_name";
    public static final String EXTRA_TIME = "extra_time";
    public static final String EXTRA_BUDGET = "extra_budget";
    public static final String EXTRA_AREA = "extra_area";
    public static final String EXTRA_CITY = "extra_city";
    private TextView dailyCountText;
    private TextView submitBtn1;
    private TextView bottomBtn;
    private TextView call400Btn;
    /**
     * Stays empty unless setReservationInfo receives a real decoration time, and is passed on to
     * ImproveInfoActivity after a successful submission.
     */
    private String timeStr = "";
    private View reminderLay;
    private View bottomView;
    private TextView reminderText1;
    private DailyBidInfoNewAdapter adapter;
    private SelectCityView mSelectCityView;
    private SharePreferenceUtil mSharePreferenceUtil;
    private View mTag;
    /**
     * Current province, city and district; first loaded from preferences in initViews, then
     * replaced by each EventSelectCity, and read by doValidate, the popups and the city_list field
     * of the submission.
     */
    private GeocodeBean mGeocode;
    private static final int PHONECALL_PERMISSION_REQCODE = 4;

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, ReservationFillInActivity.class);
        return intent;
    }

    /**
     * Each source-specific factory wraps getStartIntent and adds exactly one id extra under its
     * own literal key, so a launch carries at most one source id from these helpers.
     */
    public static Intent getStartIntentFromDiary(Context context, String diaryId) {
        Intent intent = getStartIntent(context);
        intent.putExtra("extra_diary_id", diaryId);
        return intent;
    }

    public static Intent getStartIntentFromCase(Context context, String designCaseId) {
        Intent intent = getStartIntent(context);
        intent.putExtra("extra_design_case_id", designCaseId);
        return intent;
    }

    public static Intent getStartIntentFromInspiration(Context context, String inspirationId) {
        Intent intent = getStartIntent(context);
        intent.putExtra("extra_inspiration_id", inspirationId);
        return intent;
    }

    public static Intent getStartIntentFromStrategy(Context context, String strategyId) {
        Intent intent = getStartIntent(context);
        intent.putExtra("extra_strategy_id", strategyId);
        return intent;
    }

    public static Intent getStartIntentFromShowHome(Context context, String id) {
        Intent intent = getStartIntent(context);
        intent.putExtra("extra_showhome_id", id);
        return intent;
    }

    @Override
    int getContentLayoutId() {
        return R.layout.activity_reservation_fill_in;
    }

    @NonNull
    @Override
    public String getPageId() {
        return "page_free_design_request";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        // Empty or missing extras leave the inherited nickName, city, area, budget and time
        // untouched instead of blanking them.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_NICK_NAME))) {
            nickName = getIntent().getStringExtra(EXTRA_NICK_NAME);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CITY))) {
            city = getIntent().getStringExtra(EXTRA_CITY);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_AREA))) {
            area = getIntent().getStringExtra(EXTRA_AREA);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_BUDGET))) {
            budget = getIntent().getStringExtra(EXTRA_BUDGET);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_TIME))) {
            time = getIntent().getStringExtra(EXTRA_TIME);
        }
    }

    @Override
    protected void initReminder() {
        reminderText = (TextView) findViewById(R.id.reminder_text);
    }

    @Override
    public boolean doValidate() {
        boolean isOk;
        // With a nickname the name, phone and city checks all run, but && stops at the first
        // failure, so only the first failing check runs. Without a nickname only the phone is
        // checked.
        if (!TextUtils.isEmpty(nickName)) {
            isOk = presenter.checkName(nickName) && presenter.checkPhone(phone) &&
                    presenter.checkCity(mGeocode);
        } else {
            isOk = presenter.checkPhone(phone);
        }
        return isOk;
    }

    @Override
    public void recover() {
        reminderText.setVisibility(View.GONE);
    }

    @Override
    public void scrollToTop() {
        // The bottom bar's reservation button asks presenter.moveToTop, and this resets the scroll
        // position to the very top of the form.
        scrollView.scrollTo(0,0);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // mGeocode is read before the city selector below is filled, and is dereferenced straight
        // away, so the stored geocode must exist when this screen opens.
        mSharePreferenceUtil = new SharePreferenceUtil(this);
        mGeocode = mSharePreferenceUtil.getGeocode();

        mTag = (View) findViewById(R.id.v_tag);

        // scrollView is assigned in initTitle, so that must already have run for this listener to
        // attach.
        scrollView.setOnScrollChangeListener(this);
        // When a phone row follows, the keyboard's action moves focus on from the name field;
        // otherwise it closes input.
        if (showPhone) {
            nameEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        } else {
            nameEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }

        reminderLay = getView(R.id.reminder_layout);
        bottomView = getView(R.id.bottom_view);
        reminderText1 = (TextView) getView(R.id.reminder_text1);

        TypefaceIcon reminderIcon = new TypefaceIcon(getResources().getColorStateList(R.color.light_grey), "\ue810",
                getResources().getDimension(R.dimen.text_size_13));
        TypefaceDrawable drawable = new TypefaceDrawable(reminderIcon);
        ImageView iconImageView = (ImageView) getView(R.id.icon_left);
        iconImageView.setImageDrawable(drawable);
        submitBtn1 = (TextView) getView(R.id.submit_btn1);
        submitBtn1.setOnClickListener(this);

        addIcons();

        initBottomAdSection();

        findViewById(R.id.more_service).setOnClickListener(this);

        // Any touch on this layout hides the soft keyboard. Returning false leaves the event
        // unconsumed, so normal touch handling still runs.
        findViewById(R.id.linear_layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager manager = ((InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE));
                manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),0);
                return false;
            }
        });

        TypefaceIcon arrowblackIcon = new TypefaceIcon(getResources().getColorStateList(R.color.color_text_black), "\ue811",
                getResources().getDimension(R.dimen.text_size_12_66));
        TypefaceDrawable arrowdrawable = new TypefaceDrawable(arrowblackIcon);

        mSelectCityView = (SelectCityView) findViewById(R.id.cityselect);
        mSelectCityView.setOnSelectClickListener(mSelectClickListener);
        mSelectCityView.setProvinceCityData(mGeocode.getProvinceName() + " " + mGeocode.getCityName());
        mSelectCityView.setIconDrawable(arrowdrawable);

    }

    /**
     * Receives every object posted on the default bus; only EventSelectCity is handled and
     * anything else is ignored.
     */
    @Subscribe
    public void onEvent(Object object) {
        if (object instanceof EventSelectCity) {
            // Re-enables the selector that mSelectClickListener disabled before opening its popup.
            mSelectCityView.setEnable(true);
            mGeocode = ((EventSelectCity)object).getGeocodeBean();

            mSelectCityView.setProvinceCityData(mGeocode.getProvinceName() + " " + mGeocode.getCityName());
            // Appending "" turns the district into a String, so a null district shows as the text
            // "null".
            mSelectCityView.setAreaData(mGeocode.getDistrictName() + "");

            // The chosen value becomes the city sent to checkHasDesigner and later written into
            // require_form in getSubmitJson.
            if (mGeocode.isMunicipality()){
                city = mGeocode.getProvinceName();//直辖市
            } else {
                city = mGeocode.getCityName();
            }

            presenter.checkHasDesigner(city);
        }
    }

    @Override
    protected void initTitle() {
        // Also assigns the scroll container that initViews and scrollToTop use.
        scrollView = (NestedScrollView) findViewById(R.id.nested_scroll_view);
        findViewById(R.id.back_img).setOnClickListener(this);
    }

    @Override
    public void setUserName(String name) {
        nameEditText.setText(name);
    }

    @Override
    public void setUserPhone() {
        phoneEditText.setText(phone);
    }

    @Override
    protected void initSubmitButton() {
        super.initSubmitButton();

        // add daysCount
        dailyCountText = (TextView) findViewById(R.id.daily_count);

        // Creates the adapter here so it exists before setReservationInfo hands it the bid list.
        initRecyclerView();

        submitBtn.setText(R.string.do_reservation_now);
        bottomBtn = (TextView) findViewById(R.id.tv_resveration);
        call400Btn =  (TextView) getView(R.id.tv_call_400);
        bottomBtn.setText(R.string.do_reservation_now);
        call400Btn.setOnClickListener(this);
        bottomBtn.setOnClickListener(this);

    }

    /**
     * Nested scrolling is turned off so the list scrolls along with the outer NestedScrollView
     * rather than on its own. Fixed size is off because the item count changes the list's height.
     */
    private void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.reserve_history_lay);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new DailyBidInfoNewAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View initNikeNameViews() {
        MenuEditableItem item = (MenuEditableItem) findViewById(R.id.tv_nickname);
        nameEditText = item.getRightView();
        return item;
    }

    @Override
    public View initPhoneViews() {
        MenuEditableItem item = (MenuEditableItem) findViewById(R.id.tv_phone);

        phoneEditText = item.getRightView();

        // A 12dip AbsoluteSizeSpan covers the whole hint text, so the hint is drawn smaller than
        // the typed text.
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.chance_for_free_fee));
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(12, true);
        spannableString.setSpan(sizeSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item.getRightView().setHint(new SpannedString(spannableString));

        // Appends the asterisk view from getAImageView to the phone row.
        item.addView(getAImageView());
        return item;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Both cases fall through to the same permission-checked call to Call400.
            case R.id.submit_btn1:
            case R.id.tv_call_400:
                ReservationFillInActivityPermissionsDispatcher.Call400WithPermissionCheck(this);
                break;
            case R.id.more_service:
                // Opens StrategyDetailActivity with a fixed numeric argument.
                Intent intent = StrategyDetailActivity.getStartIntent(v.getContext(), 3363);
                startActivity(intent);
                break;
            case R.id.tv_resveration:
                presenter.moveToTop();
                break;
            default:
                break;
        }
    }

    /**
     * Dials a fixed number through Util.callNumber; it is reached through the permission
     * dispatcher in onClick.
     */
    public void Call400() {
        Util.callNumber("4006321024", this);
    }

    void onReadPhoneStateDenied() {
        showToast(R.string.call_phone_denied);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the permission result to the same dispatcher that Call400WithPermissionCheck uses.
        ReservationFillInActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setReservationInfo(ReservationInfoResult result) {
        super.setReservationInfo(result);
        // time is overwritten on every result, but timeStr only takes it when the server marks it
        // as a real decoration time and it is not null.
        time = result.getDecorateTime();

        if (result.isRealDecorateTime() && time != null) {
            timeStr = time;
        }
        // The bid count is formatted into the string resource and parsed as HTML, so markup in
        // that resource is rendered as styled text.
        dailyCountText.setText(Html.fromHtml(getString(R.string.reservation_count, result.getBidQty())));

        // An empty or null list leaves the adapter's current items in place rather than clearing
        // them.
        if (result.getBidDetailList() != null && !result.getBidDetailList().isEmpty())
            adapter.setList(result.getBidDetailList());

        BidConfig bidConfig = result.getBidConfig();

        // With no bid config, the tip, button states and layout visibility stay as they were.
        if (bidConfig != null) {
            if (!TextUtils.isEmpty(bidConfig.getTip())) {
                reminderText1.setText(bidConfig.getTip());
            }
            // Inside working time the second submit button is enabled, drawn green and clickable,
            // the call button shows and the reminder is hidden; outside it all of these flip.
            if (bidConfig.isWorktime()) {
                View submitBtn1Lay = getView(R.id.submit_btn1_lay);
                submitBtn1Lay.setEnabled(true);
                submitBtn1.setTextColor(getResources().getColor(R.color.color_42bd56));
                submitBtn1.setClickable(true);
                call400Btn.setVisibility(View.VISIBLE);
                reminderLay.setVisibility(View.GONE);
            } else {
                View submitBtn1Lay = getView(R.id.submit_btn1_lay);
                submitBtn1Lay.setEnabled(false);
                submitBtn1.setTextColor(getResources().getColor(R.color.txt_light_gray));
                submitBtn1.setClickable(false);
                call400Btn.setVisibility(View.GONE);
                reminderLay.setVisibility(View.VISIBLE);
            }

            // This runs after the working-time branch, so isOrder false hides the call button even
            // when working time had just shown it.
            if (bidConfig.isOrder()) {
                View line = getView(R.id.linear_layout);
                line.setVisibility(View.VISIBLE);
            } else {
                View line = getView(R.id.linear_layout);
                line.setVisibility(View.GONE);
                call400Btn.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void submitSuccess(BidSuccessResult result) {
        // An empty bid id is ignored, so the screen stays open and nothing is requested.
        if (!TextUtils.isEmpty(result.getBidId())) {
            // 金币相关
            RequestUtil.userGoldCoinsApi(app.getUserId_2(), "XW00020", result.getBidId(), getString(R.string.design_reservation));
            startActivity(ImproveInfoActivity.getStartIntent(this, budgetArray, timeList, result.getBidId(), "", "", timeStr, result.isPhoneHasCoupon()));
            finish();
        }
    }

    @Override
    public void setDistriclListResult(DistrictListResultBean result) {
        // Closes the progress shown by onAreaClick. On success the selector stays disabled until
        // the area popup leads to an EventSelectCity.
        hideProgress();
        if (result.isSuccess()) {
            List<String> districtList = result.getDistrictList();
            PopWindowUtil.showAreaPopWindow(this,mTag,districtList,mGeocode);
        } else {
            mSelectCityView.setEnable(true);
        }
    }

    @Override
    public String getRequiredJson() {
        HashMap<String, Object> map = new HashMap<>();
        // Only a non-empty user id is added, so a logged-out user sends an empty map.
        if (!TextUtils.isEmpty(app.getUserId_2())) {
            map.put("user_id", app.getUserId_2());
        }
        return Util.objectToJson(map);
    }

    @Override
    public String getSubmitJson() {

        HashMap<String, Object> map = new HashMap<>();
        // The encrypted phone goes into require_form, the "phone" key and the posted event. The
        // plain number stays in the phone field.
        String encryptedPhone = RSAUtil.encryptPhone(this.phone);
        //add userId
        if (!TextUtils.isEmpty(app.getUserId_2())) {
            map.put("user_id", app.getUserId_2());
        }

        // The positional %1$s, %2$s and %3$s are filled with city, nickname and encrypted phone.
        // The budget, area and start time entries are always sent empty from this screen. Quotes
        // and backslashes in the nickname are escaped for the JSON text.
        String require_form = "{\"basicInfo0\":{\"所在城市\":\"%1$s\", \"称呼\":\"%2$s\", \"手机号码\": \"%3$s\", \"装修预算\":\"\",\"面积\":\"\",\"开始装修时间\":\"\"}}";
        // Backslashes are doubled before quotes are escaped. Done the other way round, the
        // backslash added for a quote would be doubled again: a"b would give a\\"b instead of
        // a\"b. String.valueOf turns a null nickName into the text "null".
        require_form = String.format(require_form, city, String.valueOf(nickName).replace("\\", "\\\\").replace("\"", "\\\""), encryptedPhone);
        map.put("require_form", require_form);

        if (!TextUtils.isEmpty(designCaseId)) {
            map.put("design_case_id", designCaseId);
        }
        if (!TextUtils.isEmpty(inspirationId)) {
            map.put("inspiration_id", inspirationId);
        }
        if (!TextUtils.isEmpty(strategyId)) {
            map.put("strategy_id", strategyId);
        }
        if (!TextUtils.isEmpty(diaryId)) {
            map.put("diary_id", diaryId);
        }
        if (!TextUtils.isEmpty(showHomeId)) {
            map.put("entity_id", showHomeId);
        }
        if (!TextUtils.isEmpty(searchContent)) {
            map.put("search_content", searchContent);
        }
        // -1 marks a source type that was never set, so the field is left out.
        if (sourceType != -1) {
            map.put("source_from_type", sourceType);
        }
        map.put("phone", encryptedPhone);
        //add platform_id
        map.put("platform_id", JiaGetuiPushManager.getInstance().getCID(this));

        // add versionName
        map.put("app_version", Util.getVersionName(this));

        if (!TextUtils.isEmpty(TrackingIdManager.getInstance().getTrackingId())) {
            map.put("tracking_id", TrackingIdManager.getInstance().getTrackingId());
        }

        map.put("city_list", SelectCityParamsCreateUtil.formatGeocode(mGeocode));

        // Each call posts EventCommitGetParams with the encrypted phone and city, so building this
        // JSON has a side effect on the bus.
        EventBus.getDefault().post(new EventCommitGetParams(encryptedPhone, city));
        return Util.objectToJson(map);
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // show the bottom bar once the submit button has scrolled out of view
        if (scrollY >= getView(R.id.buttons_lay).getTop() + submitBtn.getBottom()) {
            // Example: buttons_lay top 800 px and submitBtn bottom 60 px give a threshold of 860,
            // so the bar appears from scrollY 860 on and hides below it.
            if (bottomView.getVisibility() == View.GONE) {
                bottomView.setVisibility(View.VISIBLE);
            }

        } else {
            bottomView.setVisibility(View.GONE);
        }
    }

    /**
     * Puts font-glyph icons of the same size and color on the left of the phone and nickname rows.
     */
    private void addIcons() {
        float iconSize = getResources().getDimension(R.dimen.text_size_13);
        ColorStateList rightColor = getResources().getColorStateList(R.color.black_3333);

        ((MenuEditableItem)getView(R.id.tv_phone)).getLeftView().setCompoundDrawablesWithIntrinsicBounds(
                new TypefaceDrawable(new TypefaceIcon(rightColor, "\ue7ff",
                        iconSize)),
                null, null, null);

        ((MenuEditableItem)getView(R.id.tv_nickname)).getLeftView().setCompoundDrawablesWithIntrinsicBounds(
                new TypefaceDrawable(new TypefaceIcon(rightColor, "\ue809",
                        iconSize)),
                null, null, null);
    }

    /**
     * Sizes are in dp and converted with the screen density, then cut to whole pixels by the int
     * casts. Example at density 2.0: the icon is 30×30 px with 8 px right and 14 px bottom
     * padding.
     */
    private View getAImageView() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float size = 15;
        float marginR = 4;
        float marginB = 7;
        Drawable drawable = getResources().getDrawable(R.drawable.icon_asterisk);
        ImageView imageView = new ImageView(this);
        imageView.setImageDrawable(drawable);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, displayMetrics),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, displayMetrics));
        // Placed to the right of the row's tv_left child and centered vertically inside the
        // RelativeLayout.
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_left);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        imageView.setPadding(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginR, displayMetrics),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginB, displayMetrics));
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    private void initBottomAdSection() {
        View adTitleLay1 = findViewById(R.id.ad_title_layout1);
        // Both included layouts use the id ad_title, so each lookup is scoped to its own container
        // to get two separate views.
        TextView adTitle = (TextView) adTitleLay1.findViewById(R.id.ad_title);
        adTitle.setText(R.string.what_service_will_you_get);
        View adTitleLay2 = findViewById(R.id.ad_title_layout2);
        TextView adTitle2 = (TextView) adTitleLay2.findViewById(R.id.ad_title);
        adTitle2.setText(R.string.why_do_u_choose_us);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the destroyed activity no longer receives
        // city events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void displayError(String text) {
        // recover hides this same view again.
        reminderText.setVisibility(View.VISIBLE);
        reminderText.setText(text);
    }

    /**
     * Each click disables the selector before opening a popup, so repeated taps cannot stack
     * popups. It is enabled again when an EventSelectCity arrives or the district list request
     * is unsuccessful.
     */
    SelectCityView.OnSelectClickListener mSelectClickListener = new SelectCityView.OnSelectClickListener() {
        @Override
        public void onProvinceCityClick() {
            mSelectCityView.setEnable(false);
            // The popup lists the province and city data stored in preferences and is given the
            // current mGeocode.
            PopWindowUtil.showProvinceCityPopWindow(ReservationFillInActivity.this,mTag,mSharePreferenceUtil.getProvinceCityListData(),mGeocode);
        }

        @Override
        public void onAreaClick() {
            // Progress is shown before the null check and is closed in setDistriclListResult once
            // the district request answers.
            showProgress();
            if (mGeocode!=null){
                mSelectCityView.setEnable(false);
                // Appending "" turns the city id into the String form that getDistrictList takes.
                presenter.getDistrictList(mGeocode.getCityId() + "");
            }
        }
    };
}
