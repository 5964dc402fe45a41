/*
 * Runs the screen for booking a design service with one designer and paying a reservation fee
 * through Alipay. initData reads the designer id, title and city from the launch intent. initViews
 * loads the stored geocode and builds the form rows. The presenter then calls back
 * setReservationInfo to fill the designer card, and setCity triggers a setHasDesigner answer. City
 * changes arrive as EventSelectCity events, or as a result with request code 3000, and both are
 * checked against the designer's service cities. On submit, the login check and field checks run,
 * then presenter.submitAlipay; submitSuccess stores bid and seqNum and calls pay. pay runs the
 * Alipay SDK on a worker thread, and mHandler turns its result map into success, cancel, expiry or
 * failure handling on the main thread.
 */
package com.evvalio.jiagallery.reservation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alipay.sdk.app.PayTask;
import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.city.DistrictListResultBean;
import com.selsavex.android.data.entity.city.GeocodeBean;
import com.selsavex.android.data.entity.reservation.AlipayBidResult;
import com.selsavex.android.data.entity.reservation.BidSuccessResult;
import com.selsavex.android.data.entity.reservation.HasDesignerResult;
import com.selsavex.android.data.entity.reservation.ReservationInfoResult;
import com.selsavex.android.domain.reservate.IReservationPresenter;
import com.selsavex.share.obj.ShareModel;
import com.selsavex.tjj.Attachment;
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
import com.evvalio.jiagallery.share.ShareDesignerActivity;
import com.evvalio.jiagallery.trackid.TrackingIdManager;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.PopWindowUtil;
import com.evvalio.jiagallery.utils.RSAUtil;
import com.evvalio.jiagallery.utils.SelectCityParamsCreateUtil;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;
import com.evvalio.jiagallery.utils.StatusBarUtils;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ArrayWheelPicker;
import com.evvalio.jiagallery.widget.DateWheelPicker;
import com.evvalio.jiagallery.widget.MenuEditableItem;
import com.evvalio.jiagallery.widget.SelectCityView;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jiagallery.widget.popupwindow.events.EventSelectCity;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReservationWithDesignerActivity extends BaseReservationActivity implements View.OnClickListener, ArrayWheelPicker.OnItemSelectedListener, DateWheelPicker.OnItemSelectedListener, MenuEditableItem.TextChangeListener {
    /**
     * Set only by setDesignerInfo from reservation info and stays null until then, so
     * checkInService, updateDesignFee and share all check for null before using it.
     */
    protected Designer designer;
    /**
     * Anchor view that both the province/city popup and the district popup are shown against.
     */
    private View mTag;
    protected String title;
    /**
     * Current location selection, loaded from shared preferences in initViews and replaced on each
     * confirmed EventSelectCity; it is sent as city_list in getSubmitJson.
     */
    private GeocodeBean mGeocode;
    /**
     * Snapshot of mGeocode taken just before the province/city popup opens, so a declined
     * out-of-service city can be rolled back to it.
     */
    private GeocodeBean mOldGeocode;
    protected TextView designFee;
    protected TextView serviceAbleCity;
    protected TextView workYear;
    protected TextView tvCompany;
    protected TextView respForCons;
    protected TextView otherInfo;
    protected TextView aboutFee;
    private EditText   areaEditText;
    protected InfoInputLine areaInputLine;
    protected String designerId;
    protected TextView designerName;
    protected TextView resvationFee;
    protected TextView aboutResvationFee;
    private JiaSimpleDraweeView designerPortrait;
    private SelectCityView      mSelectCityView;
    private SharePreferenceUtil mSharePreferenceUtil;
    protected View designerInfoView;
    /**
     * Stays -1 until setReservationInfo copies the article id from the server result.
     */
    private   int  articleId    = -1;
    /**
     * When true, a newly chosen city is checked against the designer's service cities and may
     * trigger the recommend-another-designer dialog; when false, any city is accepted directly.
     */
    protected boolean canChange = false;
    protected boolean openAlipay = false;

    /**
     * Reacts to taps on the two parts of the city selector; both handlers disable the selector so
     * a second popup cannot be opened while one is pending.
     */
    SelectCityView.OnSelectClickListener mSelectClickListener = new SelectCityView.OnSelectClickListener() {
        @Override
        public void onProvinceCityClick() {
            // Re-enabled in onEvent when an EventSelectCity arrives, whether or not a city was
            // actually chosen.
            mSelectCityView.setEnable(false);
            // A clone rather than the same reference, so the snapshot stays independent of the
            // geocode that replaces mGeocode later.
            mOldGeocode = mGeocode.clone();
            PopWindowUtil.showProvinceCityPopWindowTranTop(ReservationWithDesignerActivity.this, mTag, mSharePreferenceUtil.getProvinceCityListData(), mGeocode);
        }

        @Override
        public void onAreaClick() {
            // The progress indicator and the disabled state are undone in setDistriclListResult
            // once the district list for the current city comes back.
            showProgress();
            mSelectCityView.setEnable(false);
            if (mGeocode != null) {
                presenter.getDistrictList(mGeocode.getCityId());
            }
        }
    };
    /**
     * Payment sequence number and bid id, both filled in submitSuccess before pay starts; the
     * handler and getPayResultJson read them after the payment returns.
     */
    private String          seqNum;
    private String          bid;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs on the
     * main thread even though pay posts to it from a worker thread; message 1 carries the Alipay
     * result map.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    Map map = (Map) msg.obj;
                    String memo = "";
                    // A missing resultStatus becomes "-1", and a non-numeric one leaves status at
                    // -1 after the caught parse error; neither matches a case below, so only the
                    // memo toast can follow.
                    String resultStatus = map.containsKey("resultStatus") ? (String) map.get("resultStatus") : "-1";
                    int status = -1;
                    try {
                        status = Integer.parseInt(resultStatus);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (map.containsKey("memo")) {
                        memo = (String) map.get("memo");
                    }
                    // 9000 opens the success screen with seqNum and bid and closes this one. 6001,
                    // 6002 and 4000 each report to the presenter with getPayResultJson, which is
                    // null when any id is missing. Any other code is not reported.
                    switch (status) {
                        case 9000:
                            AlipaySucessActivity.entryActivity(ReservationWithDesignerActivity.this, seqNum, bid);
                            finish();
                            break;
                        case 6001:
                            //取消交易
                            presenter.payCancel(getPayResultJson());
                            break;//支付取消了
                        case 6002:
                            presenter.payExpired(getPayResultJson());
                            break;//交易时间过期支付超时
                        case 4000:
                            presenter.payFailled(getPayResultJson());
                            break;
                    }
                    // The memo is toasted for every status, including success, whenever the map
                    // holds a non-empty one.
                    if (!TextUtils.isEmpty(memo)) {
                        ToastUtil.showToast(ReservationWithDesignerActivity.this, memo);
                    }
                }
                break;
            }
        }
    };

    /**
     * The designer id goes under "extra_designer_id", which initData reads back; the other
     * factories build on this intent and add one source id each.
     */
    public static Intent getStartIntent(Context context, String designerId) {
        Intent intent = new Intent(context, ReservationWithDesignerActivity.class);
        intent.putExtra("extra_designer_id", designerId);
        return intent;
    }

    public static Intent getStartIntentFromDesignCase(Context context, String designerId, String designCaseId) {
        Intent intent = getStartIntent(context, designerId);
        intent.putExtra("extra_design_case_id", designCaseId);
        return intent;
    }

    public static Intent getStartIntentFromDiary(Context context, String designerId, String diaryId) {
        Intent intent = getStartIntent(context, designerId);
        intent.putExtra("extra_diary_id", diaryId);
        return intent;
    }

    public static Intent getStartIntentFromStrategy(Context context, String designerId, String strategyId) {
        Intent intent = getStartIntent(context, designerId);
        intent.putExtra("extra_strategy_id", strategyId);
        return intent;
    }

    public static Intent getStartIntentFromShowHome(Context context, String designerId, String showHomeId) {
        Intent intent = getStartIntent(context, designerId);
        intent.putExtra("extra_showhome_id", showHomeId);
        return intent;
    }

    @Override
    public void OnItemSelected(String clickedBy, int selectedPosition) {
        switch (clickedBy) {
            case "Budget":
                setBudget(budgetArray[selectedPosition]);
                break;
            case "Time":
                setTime(timeList.get(selectedPosition).labelName);
                break;
            default:
                break;
        }
    }

    @Override
    public void OnItemSelected(int first, int second) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void getRequirement() {
        // Asks for the Alipay flavour of the requirement data rather than a plain one.
        presenter.getAlipayRequirement();
    }

    @Override
    protected void initData() {
        super.initData();
        // Both keys can carry the designer id; "data" is read second, so it wins when both are
        // present and non-empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_designer_id"))) {
            designerId = getIntent().getStringExtra("extra_designer_id");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("data"))) {
            designerId = getIntent().getStringExtra("data");
        }

        // Falls back to the design-fee string resource when no title is passed; initTitle later
        // shows this value.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_title"))) {
            title = getIntent().getStringExtra("extra_title");
        } else {
            title = getString(R.string.order_fee_design);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_city"))) {
            city = getIntent().getStringExtra("extra_city");
        }
    }


    @Override
    int getContentLayoutId() {
        return R.layout.activity_reservation_with_designer;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // city is derived from the stored geocode: for a municipality the province name serves as
        // the city, otherwise the city name is used.
        mSharePreferenceUtil = new SharePreferenceUtil(this);
        mGeocode = mSharePreferenceUtil.getGeocode();
        if (mGeocode.isMunicipality()) {
            city = mGeocode.getProvinceName();
        } else {
            city = mGeocode.getCityName();
        }
        mTag = findViewById(R.id.v_tag);

        // addIcons looks up the same rows that initArea and the base class wire up; the designer
        // widgets come from initDesigner and must exist before designerInfoView and onDestroy use
        // them.
        addIcons();
        initDesigner();
        initLocation();
        initArea();
        initTime();
        initPickers();
        TypefaceDrawable reminderIconDrawable = new TypefaceDrawable(new TypefaceIcon(getResources().getColorStateList(R.color.orange_ff6d), "\ue810", getResources().getDimension(R.dimen.text_size_13)));
        reminderIcon.setImageDrawable(reminderIconDrawable);

        designerInfoView = findViewById(R.id.designer_info_container);
        // The designer card is shown only when a designer id was passed; setHasDesigner applies
        // the same rule again later.
        if (TextUtils.isEmpty(designerId)) {
            designerInfoView.setVisibility(View.GONE);
        } else {
            designerInfoView.setVisibility(View.VISIBLE);
        }

        View statusBarView = findViewById(R.id.tranbar);
        // The placeholder status bar view is shown only on Android M and above, where
        // StatusBarUtils.setStatusBarHid is applied; on older versions it is removed from layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setStatusBarHid(this);
            statusBarView.setVisibility(View.VISIBLE);
        } else {
            statusBarView.setVisibility(View.GONE);
        }

        // Any touch on the main layout hides the soft keyboard; returning false lets the touch
        // continue to the touched child views.
        findViewById(R.id.linear_layout).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                return false;
            }
        });

        findViewById(R.id.ibtn_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });

    }

    /**
     * Shows "province city" from the stored geocode in the selector with an arrow icon, and routes
     * its taps to mSelectClickListener.
     */
    private void initLocation() {
        TypefaceDrawable arrovDrawable = new TypefaceDrawable(new TypefaceIcon(getResources().getColorStateList(R.color.color_text_black), "\ue811", getResources().getDimension(R.dimen.text_size_20)));
        mSelectCityView = (SelectCityView) findViewById(R.id.cityselect);
        mSelectCityView.setOnSelectClickListener(mSelectClickListener);
        mSelectCityView.setProvinceCityData(mGeocode.getProvinceName() + " " + mGeocode.getCityName());
        mSelectCityView.setIconDrawable(arrovDrawable);
    }


    @Subscribe
    public void onEvent(Object object) {
        if (object instanceof EventSelectCity) {
            mSelectCityView.setEnable(true);
            EventSelectCity mEventSelectcity = (EventSelectCity) object;
            if (!mEventSelectcity.isSelect()) {
                return;
            }
            // From here the picked geocode replaces the current one before the service check, so
            // the selector already shows the new place while the dialog is open.
            mGeocode = mEventSelectcity.getGeocodeBean();
            mSelectCityView.setProvinceCityData(mGeocode.getProvinceName() + " " + mGeocode.getCityName());
            mSelectCityView.setAreaData("" + mGeocode.getDistrictName());
            if (mGeocode.isMunicipality()) {
                city = mGeocode.getProvinceName();
            } else {
                city = mGeocode.getCityName();
            }

            if (!TextUtils.isEmpty(city)) {
                // With canChange, an in-service city is applied through setCity and the fee text
                // refreshed. An out-of-service city opens a two-button dialog: the first button
                // starts a new booking without a designer and still applies the city; the second
                // rolls the selector and city back to mOldGeocode without calling setCity.
                if (canChange) {
                    if (checkInService(city)) {
                        setCity(city);
                        updateDesignFee();
                    } else {
                        DialogUtils.TwoButtonShowMessageDialog(this, "该设计师无法为" + city + "提供服务，是否需要我们给您推荐设计师？",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent NewDesignReservationActivity1Intent = NewDesignReservationActivity1.getStartIntent(ReservationWithDesignerActivity.this, null, false, true);
                                        startActivity(NewDesignReservationActivity1Intent);
                                        setCity(city);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // mOldGeocode is null if the picker was never opened
                                        // through onProvinceCityClick, so the restore is skipped
                                        // in that case and the picked geocode is kept.
                                        if (mOldGeocode == null) {
                                            return;
                                        }
                                        mGeocode = mOldGeocode;
                                        mSelectCityView.setProvinceCityData(mGeocode.getProvinceName() + " " + mGeocode.getCityName());
                                        mSelectCityView.setAreaData("" + mGeocode.getDistrictName());
                                        if (mGeocode.isMunicipality()) {
                                            city = mGeocode.getProvinceName();
                                        } else {
                                            city = mGeocode.getCityName();
                                        }
                                    }
                                }, false);
                    }
                } else {
                    // Without canChange the city is applied immediately, which also asks the
                    // presenter whether the city has designers.
                    setCity(city);
                    updateDesignFee();
                }

            }
        }

    }

    /**
     * The phone row also gets a required-field asterisk and this activity as its text-change
     * listener, so typing a phone number hides the reminder through textChange.
     */
    private void addIcons() {
        float size = getResources().getDimension(R.dimen.text_size_20);
        ColorStateList color = getResources().getColorStateList(R.color.black_3333);
        MenuEditableItem phoneItem = (MenuEditableItem) getView(R.id.tv_phone);
        phoneItem.setOnTextChangeListener(this);
        phoneItem.addView(getAImageView());
        TypefaceIcon phoneIcon = new TypefaceIcon(color, "\ue7ff", size);
        TypefaceDrawable phoneDrawable = new TypefaceDrawable(phoneIcon);
        TextView phoneTV = phoneItem.getLeftView();
        phoneTV.setCompoundDrawablesWithIntrinsicBounds(phoneDrawable, null, null, null);

        MenuEditableItem houseAreaItem = (MenuEditableItem) getView(R.id.tv_house_area);
        TypefaceIcon houseAreaIcon = new TypefaceIcon(color, "\ue80a", size);
        TypefaceDrawable houseAreaDrawable = new TypefaceDrawable(houseAreaIcon);
        TextView houseAreaTV = houseAreaItem.getLeftView();
        houseAreaTV.setCompoundDrawablesWithIntrinsicBounds(houseAreaDrawable, null, null, null);

        MenuEditableItem nickNameItem = (MenuEditableItem) getView(R.id.tv_nickname);
        TypefaceIcon nickNameIcon = new TypefaceIcon(color, "\ue809", size);
        TypefaceDrawable nickNameDrawable = new TypefaceDrawable(nickNameIcon);
        TextView nickNameTV = nickNameItem.getLeftView();
        nickNameTV.setCompoundDrawablesWithIntrinsicBounds(nickNameDrawable, null, null, null);

        TypefaceIcon locationIcon = new TypefaceIcon(color, "\ue811", size);
        TypefaceDrawable locationDrawable = new TypefaceDrawable(locationIcon);
        nickNameTV.setCompoundDrawablesWithIntrinsicBounds(locationDrawable, null, null, null);
    }

    /**
     * Builds a 15dp square asterisk placed right of the row's tv_left label. applyDimension
     * returns a float that is cut down to an int: at density 1.5, 15dp is 22.5px and becomes 22.
     */
    private View getAImageView() {
        Resources r = getResources();
        DisplayMetrics dm = r.getDisplayMetrics();
        Drawable draw = r.getDrawable(R.drawable.icon_asterisk);
        ImageView mImageView = new ImageView(this);
        mImageView.setImageDrawable(draw);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, dm);


        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.RIGHT_OF, R.id.tv_left);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // Padding of 4dp on the right and 7dp at the bottom shrinks and shifts the drawable inside
        // its square.
        mImageView.setPadding(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, dm));
        mImageView.setLayoutParams(params);
        return mImageView;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        titleText.setText(title);
    }


    @Override
    protected void initSubmitButton() {
        // The Alipay button replaces the base submit button, and its taps go to this class's
        // onClick under the alipay_btn case.
        submitBtn = (TextView) findViewById(R.id.alipay_btn);
        submitBtn.setText(getString(R.string.use_alipay));
        submitBtn.setOnClickListener(this);
        submitBtn.setEnabled(true);
    }

    private void initTime() {

    }

    private void initPickers() {

    }

    /**
     * Binds the designer card views; the portrait and the two "about" texts open details through
     * onClick and are detached again in onDestroy.
     */
    private void initDesigner() {
        designerPortrait = (JiaSimpleDraweeView) findViewById(R.id.designer_portrait);
        designerName = (TextView) findViewById(R.id.designer_info);
        designFee = (TextView) findViewById(R.id.design_fee);
        serviceAbleCity = (TextView) findViewById(R.id.serviceable_city);
        workYear = (TextView) findViewById(R.id.tv_work_years);
        tvCompany = (TextView) findViewById(R.id.tv_company);
        respForCons = (TextView) findViewById(R.id.resp_for_construct);
        otherInfo = (TextView) findViewById(R.id.other_info);
        aboutFee = (TextView) findViewById(R.id.about_fee);
        resvationFee = (TextView) findViewById(R.id.reservation_fee);
        aboutResvationFee = (TextView) findViewById(R.id.about_reservation_fee);

        TypefaceIcon aboutresvationfeeIcon = new TypefaceIcon(getResources().getColorStateList(R.color.orange_ff6c), "\ue80e", getResources().getDimension(R.dimen.text_size_12));
        TypefaceDrawable aboutresvationfeeDrawable = new TypefaceDrawable(aboutresvationfeeIcon);
        aboutResvationFee.setCompoundDrawablesWithIntrinsicBounds(aboutresvationfeeDrawable, null, null, null);

        designerPortrait.setOnClickListener(this);
        aboutFee.setOnClickListener(this);
        aboutResvationFee.setOnClickListener(this);
    }

    @Override
    public View initNikeNameViews() {
        MenuEditableItem nickNameItem = (MenuEditableItem) findViewById(R.id.tv_nickname);
        nameEditText = nickNameItem.getRightView();
        return nickNameItem;
    }

    @Override
    public View initPhoneViews() {
        MenuEditableItem phoneItem = (MenuEditableItem) findViewById(R.id.tv_phone);
        phoneEditText = phoneItem.getRightView();
        return phoneItem;
    }

    /**
     * The area field takes digits only and its done action closes input. AreaValidator keeps
     * activity.area in step with it, and the base observer is told about validation changes.
     */
    private void initArea() {
        MenuEditableItem houseAreaItem = (MenuEditableItem) findViewById(R.id.tv_house_area);
        areaEditText = houseAreaItem.getRightView();
        areaEditText.setTag(2);
        areaEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        areaEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        areaInputLine = new InfoInputLine(areaEditText, new AreaValidator(this));
        areaInputLine.addObserver(observer);
    }

    @Override
    public void textChange(String text) {
        reminderLayout.setVisibility(View.GONE);
    }

    @Override
    public void setUserName(String name) {
        nameEditText.setText(name);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.about_fee1:
            case R.id.about_fee:
                startActivity(DesignFeesStaticActivity.getStartIntent(view.getContext()));
                break;
            case R.id.about_reservation_fee:
                DialogUtils.AboutSomeThingDialog(this, getResources().getString(R.string.what_is_reserfee), getResources().getString(R.string.about_reserfee));
                break;
            case R.id.alipay_btn:
                // A logged-out user is tracked and sent to login, and the submit stops there.
                if (!MainApplication.getInstance().getLoginStatus()) {
                    track.trackButton("case_detail_bottom_require_click", new Attachment().putObjectId(app.getUserId_2()));
                    startActivity(LoginActivity.getStartIntent(this));
                    return;
                }
                // Checks run in the order phone, city, name, and the first failure ends the tap.
                // An out-of-service city does not block payment: the dialog's listener still calls
                // submitAlipay.
                if(!checkPhone()) return;
                if(!checkCity()) return;
                if(!checkName()) return;

                if (checkInService(city)) {
                    presenter.submitAlipay();
                } else {
                    DialogUtils.CannotServiceDialog(ReservationWithDesignerActivity.this,getResources().getString(R.string.no_service_tip,city),new DialogOnClickListener(presenter));
                }

                break;
            case R.id.designer_portrait:
                if (designer != null) {
                    startActivity(InfoDesignActivity.getStartIntent(this, Integer.parseInt(designer.getUserId())));
                }
                break;
            case R.id.tv_decoration_time:
                showTimePicker();
                break;
            case R.id.tv_set_designer:
                // Request code 1 is not handled in this class's onActivityResult, so its result
                // goes to the base class.
                startActivityForResult(FindDesignerActivity.getStartIntent(this, city, designerId), 1);
                break;
            case R.id.view5:
                showBudgetPicker();
                break;
        }
    }

    /**
     * Shows the city error prompt when no city is set and clears the reminder otherwise.
     */
    public boolean checkCity() {
        boolean city = !TextUtils.isEmpty(this.city);
        if (city) {
            recover();
        } else {
            displayError(getString(R.string.city_error_prompt));
        }
        return city;
    }

    /**
     * An empty phone gets the local error message; any other value is judged by the presenter.
     */
    public boolean checkPhone() {
        if (TextUtils.isEmpty(phone)) {
            displayError(getPhoneError());
            return false;
        }
        return presenter.checkPhone(phone);
    }
    /**
     * The nickname is optional: an empty name passes, and only a non-empty one goes to the
     * presenter.
     */
    public boolean checkName(){
        if (!TextUtils.isEmpty(nickName)) {

            if (!presenter.checkName(nickName)) {
                return false;
            }
        }
        return true;
    }

    /**
     * With no designer id any city is in service; with an id but no loaded designer none is.
     * Otherwise the city must equal one comma-separated entry of serveCity exactly, with no
     * trimming. Example: serveCity "上海,北京" accepts "北京" but rejects "北京市" and, for "上海, 北京", also
     * rejects "北京".
     */
    private boolean checkInService(String city) {
        if (TextUtils.isEmpty(designerId)) return true;
        if (designer == null) return false;
        boolean ok = false;
        String servers = designer.getServeCity();
        if (TextUtils.isEmpty(servers)) return ok;
        if (TextUtils.isEmpty(city)) return ok;
        try {
            // On Android, whose default charset is UTF-8, this round trip yields a string equal to
            // city.
            String newCity = new String(city.getBytes(), "UTF-8");
            List<String> citys = Arrays.asList(servers.split(","));
            if (citys.indexOf(newCity) >= 0) {
                ok = true;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ok;
    }


    @Override
    public void setUserPhone() {
        phoneEditText.setText(phone);
    }

    @Override
    public void setCity(String city) {
        this.city = city;
        if (nameInputLine != null) {
            nameInputLine.updateObservers();
        }
        presenter.checkHasDesigner(city);
    }

    @Override
    public void setArea(String area) {
        // activity.area keeps the bare number while the field shows it with the ㎡ suffix;
        // AreaValidator swaps in the bare number when the field is edited.
        this.area = area;
        areaEditText.setText(area + "㎡");
    }

    @Override
    public void setBudget(String budget) {

    }

    @Override
    public void showBudgetPicker() {
        shadow.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTimePicker() {

    }

    @Override
    public void setReservationInfo(ReservationInfoResult result) {
        super.setReservationInfo(result);
        articleId = result.getArticleId();
        if (TextUtils.isEmpty(area)) {
            area = result.getDefaultArea();
        }
        setDesignerInfo(result.getDesigner());
        if (!TextUtils.isEmpty(area)) {
            setArea(area);
        }
        nameEditText.setText(nickName);
        double fee = result.getAlipayFee();
        BigDecimal bg = new BigDecimal(fee);
        fee = bg.setScale(1, BigDecimal.ROUND_HALF_DOWN).doubleValue();
        resvationFee.setText("¥ " + fee);
    }

    private void setDesignerInfo(Designer designerResult) {
        // A null designer leaves the previous designer and card contents untouched.
        if (designerResult != null) {
            designer = designerResult;
            designerName.setText(designer.getAccountName());
            updateDesignFee();
            designerPortrait.setImageUrl(designer.getPhoto(), 600, 600);
            String workCity = designer.getCity();

            // Commas in the work city list become the Chinese enumeration comma, and designers who
            // accept remote design get an extra note.
            if (!TextUtils.isEmpty(workCity)) {
                workCity = workCity.replaceAll(",", "、");
                workCity = "服务城市: " + workCity;
                if (designer.getAcceptRemoteDesign() == 1) {
                    workCity += "（接受跨城市）";
                }
                serviceAbleCity.setText(workCity);
                serviceAbleCity.setVisibility(View.VISIBLE);
            } else {
                serviceAbleCity.setVisibility(View.GONE);
            }
            int workYearInt = designer.getWorkYears();
            workYear.setText("从业年限: " + workYearInt + "年");
            if (workYearInt < 1) {
                workYear.setVisibility(View.GONE);
            }
            String companyName = designer.getCompanyName();
            if (TextUtils.isEmpty(companyName)) {
                tvCompany.setVisibility(View.GONE);
            } else {
                tvCompany.setVisibility(View.VISIBLE);
                companyName = "公司机构: " + companyName;
                tvCompany.setText(companyName);
            }
            if (designer.getIsChargeConstruct() == 1) {
                respForCons.setVisibility(View.VISIBLE);
            } else {
                respForCons.setVisibility(View.GONE);
            }
            // Follow and work counts are shown when zero or more, but reservations only when above
            // zero, and the parts are joined with " | ". Example: fans 12, works 0, reservations 0
            // gives "关注度 12 | 作品 0".
            int fans = designer.getFollowCount();
            String showResult = "";
            if (fans >= 0) {
                showResult += "关注度 " + fans;
            }

            int serviceCaseCount = designer.getProductionCount();
            if (serviceCaseCount >= 0) {
                if (!TextUtils.isEmpty(showResult)) {
                    showResult += " | ";
                }
                showResult += "作品 " + serviceCaseCount;
            }
            int reservationCount = designer.getReservationCount();
            if (reservationCount > 0) {
                if (!TextUtils.isEmpty(showResult)) {
                    showResult += " | ";
                }
                showResult += "预约数 " + reservationCount;
            }
            otherInfo.setText(showResult);
        }
    }

    @Override
    public void submitSuccess(BidSuccessResult result) {
        AlipayBidResult bidResult = (AlipayBidResult) result;
        bid = result.getBidId();
        seqNum = bidResult.getSeqNum();
        pay(bidResult.getOrderInfo());
    }

    @NonNull
    @Override
    public String getPageId() {
        return "page_require_design_request";
    }


    @Override
    public String getRequiredJson() {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(designerId)) {
            params.put("designer_id", designerId);
        }
        if (!TextUtils.isEmpty(phone)) {
            params.put("phone", phone);
        }
        if (!TextUtils.isEmpty(app.getUserId_2())) {
            params.put("user_id", app.getUserId_2());
        }
        return Util.objectToJson(params);
    }

    @Override
    public String getSubmitJson() {

        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(app.getUserId_2())) {
            params.put("user_id", app.getUserId_2());
        }
        if (designer != null && !TextUtils.isEmpty(designer.getUserId())) {
            params.put("desired_designer_ids", designer.getUserId());
        }

        if (!TextUtils.isEmpty(designerId)) {
            params.put("designer_id", designerId);
        }
        String encryptedPhoneNumber = RSAUtil.encryptPhone(phone);
        // The form is a JSON object with one basicInfo0 entry; the area gets the ㎡ suffix or is
        // left empty, and the nickname goes through escapeJson.
        String requireForm = String.format("{\"basicInfo0\":{\"所在城市\":\"%1$s\",\"面积\":\"%2$s\",\"开始装修时间\":\"%3$s\", \"称呼\":\"%4$s\", \"手机号码\": \"%5$s\"}}",
                city, TextUtils.isEmpty(area) ? "" : String.format("%s㎡", area), time, escapeJson(nickName), encryptedPhoneNumber);

        params.put("require_form", requireForm);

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
        // sourceType -1 means no source, so the key is left out.
        if (this.sourceType != -1) {
            params.put("source_from_type", sourceType);
        }
        params.put("platform_id", JiaGetuiPushManager.getInstance().getCID(this));
        params.put("phone", encryptedPhoneNumber);
        params.put("require_ratio", 1);
        params.put("app_version", Util.getVersionName(this));
        if (!TextUtils.isEmpty(TrackingIdManager.getInstance().getTrackingId())) {
            params.put("tracking_id", TrackingIdManager.getInstance().getTrackingId());
        }

        params.put("city_list", SelectCityParamsCreateUtil.formatGeocode(mGeocode));
        EventBus.getDefault().post(new EventCommitGetParams(encryptedPhoneNumber, city));
        return Util.objectToJson(params);
    }

    // Escapes backslashes and quotes so user text stays inside a JSON string value
    private static String escapeJson(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
        // are not doubled again: a"b\c becomes a\"b\\c. A null value is returned as null.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }


    /**
     * Returns null unless user id, bid and sequence number are all non-empty. Bid and user id are
     * inserted unquoted as JSON numbers and only the sequence number is quoted: bid 123, sn A1 and
     * user 45 give {"bid_id":123,"alipay_sequence_number": "A1","user_id":45}.
     */
    private
    @Nullable
    String getPayResultJson() {
        String userId = MainApplication.getInstance().getUserId_2();
        String bidId = bid;
        String sn = this.seqNum;
        String json = null;

        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(bidId) && !TextUtils.isEmpty(sn)) {
            json = String.format("{\"bid_id\":%s,\"alipay_sequence_number\": \"%s\",\"user_id\":%s}", bidId, sn, userId);
        }
        return json;
    }

    @Override
    public boolean doValidate() {
        return (TextUtils.isEmpty(nickName) || presenter.checkName(nickName)) && presenter.checkPhone(phone) && presenter.checkArea(area)
                && presenter.checkCity(mGeocode);
    }

    @Override
    public void setDistriclListResult(DistrictListResultBean districtListResultBean) {
        hideProgress();
        // On failure the progress is hidden and the city view is enabled again.
        if (districtListResultBean.isSuccess()) {
            // On success the selector stays disabled here; onEvent re-enables it when the next
            // EventSelectCity arrives.
            List<String> districtListData = districtListResultBean.getDistrictList();
            PopWindowUtil.showAreaPopWindowTranTop(this, mTag, districtListData, mGeocode);
        } else {
            mSelectCityView.setEnable(true);
        }
    }


    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread, and the result
     * map is handed to mHandler as message 1 for main-thread handling.
     */
    public void pay(final String orderInfo) {
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ReservationWithDesignerActivity.this);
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


    @Override
    public void displayError(String error) {
        reminderLayout.setVisibility(View.VISIBLE);
        reminderText.setText(error);
    }

    @Override
    public void recover() {
        reminderLayout.setVisibility(View.GONE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 3000 is handled here, and a city equal to the current one
        // is ignored; every other result goes to the base class.
        if (resultCode == RESULT_OK && requestCode == 3000) {
            final String city = data.getStringExtra("city");
            if (!TextUtils.isEmpty(city) && !city.equals(this.city)) {
                // Same branching as onEvent, but the local final city shadows the field, so the
                // rollback writes ReservationWithDesignerActivity.this.city explicitly.
                if (canChange) {
                    if (checkInService(city)) {
                        setCity(city);
                        updateDesignFee();
                    } else {
                        DialogUtils.TwoButtonShowMessageDialog(this, "该设计师无法为" + city + "提供服务，是否需要我们给您推荐设计师？",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent NewDesignReservationActivity1Intent = NewDesignReservationActivity1.getStartIntent(ReservationWithDesignerActivity.this, null, false, true);
                                        startActivity(NewDesignReservationActivity1Intent);
                                        setCity(city);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mGeocode = mOldGeocode;
                                        mSelectCityView.setProvinceCityData(mGeocode.getProvinceName() + " " + mGeocode.getCityName());
                                        mSelectCityView.setAreaData("" + mGeocode.getDistrictName());
                                        if (mGeocode.isMunicipality()) {
                                            ReservationWithDesignerActivity.this.city = mGeocode.getProvinceName();
                                        } else {
                                            ReservationWithDesignerActivity.this.city = mGeocode.getCityName();
                                        }
                                    }
                                }, false);
                    }
                } else {
                    setCity(city);
                    updateDesignFee();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * An empty range or "0~0" shows the not-filled text, and any other range goes through the
     * unit_fee_format resource. The range "价格面议" is first formatted and then overwritten with the
     * raw text.
     */
    private void updateDesignFee() {
        if (designer != null) {
            String range = designer.getDesignFeeRange();
            if (TextUtils.isEmpty(range) || range.equals("0~0")) {
                designFee.setText(getString(R.string.no_fill_in));
            } else {
                String feeStr = getString(R.string.unit_fee_format, range);
                designFee.setText("设计报价: " + feeStr);
            }
            if ("价格面议".equals(range)) {
                designFee.setText("设计报价: " + range);
            }
        }
    }

    @Override
    public void setHasDesigner(HasDesignerResult hasDesignerResult) {
        if (hasDesignerResult != null && hasDesignerResult.isSuccess()) {
            if (TextUtils.isEmpty(designerId)) {
                designerInfoView.setVisibility(View.GONE);
            } else {
                designerInfoView.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.setView(null);
        designerPortrait.setOnClickListener(null);
        aboutFee.setOnClickListener(null);
        aboutResvationFee.setOnClickListener(null);
        submitBtn.setOnClickListener(null);
        EventBus.getDefault().unregister(this);

    }

    private void share() {
        // Sharing does nothing until the designer has loaded.
        if (designer == null) {
            return;
        }
        // getShareModel reads designer.getAccountName(), so it is only reached once the designer
        // is loaded; the share image is the designer's photo.
        ShareModel shareModel = getShareModel();
        shareModel.imagePath = designer.getPhoto();
        startActivity(ShareDesignerActivity.getStartIntent(this, shareModel));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * The user id is set only when the logged-in user info has one, and the share link ends with
     * the designer id from the intent.
     */
    public ShareModel getShareModel() {
        ShareModel shareModel = new ShareModel();
        shareModel.applogoId = R.drawable.ic_share_logo;
        shareModel.sharePageName = "设计师个人主页";
        if (!TextUtils.isEmpty(app.getUserInfo().user_id)) {
            shareModel.userId = app.getUserInfo().user_id;
        }
        shareModel.shareUrl = "http://share.example/sjs/landing-page/" + designerId;
        shareModel.title = String.format("我发现了一个天赋异禀的设计师「%s」，快来看看", designer.getAccountName());
        shareModel.description = "为你推荐最美装修设计师，请惠存！";
        return shareModel;
    }

    /**
     * Validates the area row while holding the activity only weakly, so the input line does not
     * keep it alive; each callback does nothing, or isValid returns false, once the activity is
     * gone.
     */
    static class AreaValidator extends InfoValidator {
        WeakReference<ReservationWithDesignerActivity> mWeakReference;

        public AreaValidator(ReservationWithDesignerActivity activity) {
            mWeakReference = new WeakReference<ReservationWithDesignerActivity>(activity);
        }

        private ReservationWithDesignerActivity getActivity() {
            if (mWeakReference != null) {
                return mWeakReference.get();
            }
            return null;
        }

        @Override
        protected boolean isValid() {
            ReservationWithDesignerActivity activity = getActivity();
            if (activity != null) {
                return activity.presenter.checkArea(activity.area);
            }
            return false;
        }

        @Override
        protected void onTextChanged(@Nullable CharSequence s) {
            ReservationWithDesignerActivity activity = getActivity();
            if (activity != null && activity.areaEditText.isFocused()) {
                activity.area = activity.areaEditText.getText().toString().trim();
            }
        }

        @Override
        protected void OnEditLengthChanged(@TextLengthStyle int length) {
            final ReservationWithDesignerActivity activity = getActivity();
            if (activity != null) {
                if (length == 1) {
                    activity.areaEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                    if (!TextUtils.isEmpty(activity.area)) {
                        activity.areaEditText.setText(activity.area);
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
        protected void onEditEmptyChanged() {
        }


        @Override
        protected void onError() {
            ReservationWithDesignerActivity activity = getActivity();
            if (activity != null) {
                activity.displayError(activity.getString(R.string.area_error_prompt));
            }
        }

        @Override
        protected void onPass() {
            ReservationWithDesignerActivity activity = getActivity();
            if (activity != null) {
                activity.recover();
                if (!TextUtils.isEmpty(activity.nickName)) {
                    activity.presenter.checkName(activity.nickName);
                } else if (!TextUtils.isEmpty(activity.phone)) {
                    activity.presenter.checkPhone(activity.phone);
                }
            }
        }
    }

    /**
     * Holds only the presenter, not the activity, and submits the Alipay booking when clicked; a
     * null presenter makes the click do nothing.
     */
    private static class DialogOnClickListener implements DialogInterface.OnClickListener {
        IReservationPresenter presenter ;

        public DialogOnClickListener(IReservationPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if(presenter != null){
                presenter.submitAlipay();
            }
        }
    }
}
