/*
 * Runs a two-page reservation form: page 1 takes a name and phone, and page 2 takes city, house
 * area, style, budget and start time. Every ImageEditView reports its text and validity through
 * checkString or checkPhone. Each report updates one flag and one string, then recomputes the next
 * button, the error line and the step counter. CustomMadePresenter loads reservation defaults at
 * creation, fetches districts on demand and receives the submitted JSON, calling back through the
 * ICustomMadeView methods. EventBus brings in city selections, style selections and a request to
 * close the screen.
 */
package com.evvalio.jiagallery.custommade;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.selsavex.android.data.entity.city.DistrictListResultBean;
import com.selsavex.android.data.entity.city.GeocodeBean;
import com.selsavex.android.data.entity.custommade.RecommendObjectResult;
import com.selsavex.android.data.entity.reservation.BidSuccessResult;
import com.selsavex.android.data.entity.reservation.ReservationInfoResult;
import com.selsavex.android.domain.custommade.CustomMadePresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.custommade.events.ActivityFinishEvent;
import com.evvalio.jiagallery.diary.events.ReleaseStyleEvent;
import com.evvalio.jiagallery.diary.release.ReleaseStyleFragment;
import com.evvalio.jiagallery.home.fragment.mine.events.EventCommitGetParams;
import com.evvalio.jiagallery.jiapush.JiaGetuiPushManager;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.trackid.TrackingIdManager;
import com.evvalio.jiagallery.utils.DateUtil;
import com.evvalio.jiagallery.utils.KeyboardStatusDetector;
import com.evvalio.jiagallery.utils.PopWindowUtil;
import com.evvalio.jiagallery.utils.RSAUtil;
import com.evvalio.jiagallery.utils.SelectCityParamsCreateUtil;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ArrayWheelPicker;
import com.evvalio.jiagallery.widget.DateWheelPicker;
import com.evvalio.jiagallery.widget.ImageEditView;
import com.evvalio.jiagallery.widget.dialogfragmnet.CustomMadeOrderDialogFragment;
import com.evvalio.jiagallery.widget.popupwindow.events.EventSelectCity;
import com.evvalio.jiagallery.widget.view_pager.StepProcessView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as listener for all form fields and clicks, and as the presenter's view, which onCreate
 * hands over with setView.
 */
public class CustomMadeStepActivity extends BaseActivity
        implements ImageEditView.OnCheckListener, View.OnClickListener,
        ImageEditView.OnItemClickListener, CustomMadePresenter.ICustomMadeView {

    private TextView tvStep;
    private StepProcessView stepProcessView;

    private View lyContent1;
    private View lyContent2;

    private ImageEditView etName;
    private ImageEditView etPhone;
    private ImageEditView etCity;
    private ImageEditView etCityArea;
    private ImageEditView etHourseArea;
    private ImageEditView etStyle;
    private ImageEditView etWillPay;
    private ImageEditView etTime;

    /**
     * Either 1 or 2, and changed only in onClick. It decides which check flags enable the next
     * button.
     */
    int page = 1;
    /**
     * Stays 0 in this class, so the curStep < 1 test in setDefaultAreaTime always passes.
     */
    int curStep = 0;

    /**
     * Validity flags written by checkString and checkPhone. dealStepValue counts every one of them
     * except cityAreaCheck.
     */
    boolean nameCheck;
    boolean phoneCheck;
    boolean cityAreaCheck;
    boolean hourseAreaCheck;
    boolean cityCheck;
    boolean styleCheck;
    boolean willPayCheck;
    boolean timeCheck;

    private SharePreferenceUtil sharePreferenceUtil;
    private TextView tvNext;
    private TextView tvInfo;
    private TextView tvError;

    /**
     * Latest text of each field. The empty starting values are what dealErrorShow treats as not
     * yet typed, and getParamsJson formats them into require_form.
     */
    String name = "";
    String phone = "";
    String city = "";
    String cityarea = "";
    String hoursearea = "";
    String style = "";
    String willpay = "";
    String time = "";
    /**
     * Sent as source_from_type unless it is -1.
     */
    int sourceType = 410;

    private View mTag;
    /**
     * Guards that stop repeated taps from opening a second popup or request while one is pending.
     * setDailyListResult, showFailedToast and every city event reset the district guard.
     */
    boolean isCityAreaClick = true;
    boolean isCityClick = true;
    /**
     * Read from preferences at creation and replaced by each selected city event. Page 2's city
     * text, the district request and city_list all use it.
     */
    private GeocodeBean mGeocode;
    private CustomMadePresenter persenter;
    private DateWheelPicker mPickerWillHasTime;
    /**
     * Set by setReservationInfo and read only when the user moves to page 2, so it can still be
     * null then.
     */
    private ReservationInfoResult infoResult;
    /**
     * Shared by dealStyleList, the style event and updateStyle. It is rebuilt from the style
     * string before the picker opens.
     */
    private ArrayList<ReleaseStyleFragment.Item> styleList;
    private ArrayWheelPicker budgetSheet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        styleList = new ArrayList<>(3);
        // Registered before any view exists so no event is missed; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        sharePreferenceUtil = new SharePreferenceUtil(CustomMadeStepActivity.this);
        mGeocode = sharePreferenceUtil.getGeocode();
        persenter = new CustomMadePresenter();
        // The view must be set before getRequirementRequest below sends anything.
        persenter.setView(this);
        // Must exist before initListener, which attaches the time callback to it.
        mPickerWillHasTime = new DateWheelPicker(CustomMadeStepActivity.this);
        // Must come before initView, whose findViewById calls need the inflated layout.
        setContentView(R.layout.activity_custom_made_step);
        initView();
        initListener();
        // Prefills the phone only for a logged-in user with a non-empty phone. Otherwise the name
        // field's cursor is hidden after a 300 ms delay.
        if (MainApplication.getInstance().getLoginStatus()
                && MainApplication.getInstance().getUserInfo() != null
                && !TextUtils.isEmpty(MainApplication.getInstance().getUserInfo().phone)) {
            etPhone.setText(
                    MainApplication.getInstance().getUserInfo().phone
            );
            etPhone.requestFocus();
        } else {
            etName.postDelayed(new Runnable() {
                @Override
                public void run() {
                    etName.setCursorVisible(false);
                }
            }, 300);
        }
        if (persenter != null) {
            // Started at creation so the defaults can arrive before page 2 opens;
            // setDefaultAreaTime tolerates their absence.
            persenter.getRequirementRequest();
        }
    }

    private void initListener() {
        mPickerWillHasTime.setItemSelectedListener(new DateWheelPicker.OnItemSelectedListener() {

            @Override
            public void OnItemSelected(int pid, int wid) {
                // The picker uses pid -1 and -2 for the two fixed status labels. Any other pid and
                // wid are joined with the year and month characters, without zero padding.
                if (-1 == pid) {
                    time = "正在装修中";
                } else if (-2 == pid) {
                    time = "已经装修完";
                } else {
                    time = pid + "年" + wid + "月";
                }
                etTime.setText(time);
            }
        });
    }

    private void initView() {
        mTag = findViewById(R.id.v_tag);
        findViewById(R.id.bgly).setOnClickListener(this);
        MainApplication.getInstance().getLatitude();
        tvStep = (TextView) findViewById(R.id.tv_step);
        findViewById(R.id.ibtn_back).setOnClickListener(this);
        stepProcessView = (StepProcessView) findViewById(R.id.step_process);
        lyContent1 = findViewById(R.id.ly_content1);
        lyContent2 = findViewById(R.id.ly_content2);
        // Page 2 starts hidden; onClick swaps the two containers.
        lyContent2.setVisibility(View.GONE);

        etName = (ImageEditView) findViewById(R.id.et_name);
        tvInfo = (TextView) findViewById(R.id.tv_info);
        etPhone = (ImageEditView) findViewById(R.id.et_phone);
        etCity = (ImageEditView) findViewById(R.id.et_city);
        etCityArea = (ImageEditView) findViewById(R.id.et_cityarea);
        etHourseArea = (ImageEditView) findViewById(R.id.et_hoursearea);
        etStyle = (ImageEditView) findViewById(R.id.et_style);
        etWillPay = (ImageEditView) findViewById(R.id.et_willpay);
        etTime = (ImageEditView) findViewById(R.id.et_time);
        tvError = (TextView) findViewById(R.id.tv_error);

        tvNext = (TextView) findViewById(R.id.tv_next);

        // All eight fields report validity here. Only the five below also get item clicks, so
        // name, phone and house area are typed directly.
        etName.setOnCheckListener(this);
        tvNext.setOnClickListener(this);
        etPhone.setOnCheckListener(this);
        etCity.setOnCheckListener(this);
        etCityArea.setOnCheckListener(this);
        etHourseArea.setOnCheckListener(this);
        etStyle.setOnCheckListener(this);
        etWillPay.setOnCheckListener(this);
        etTime.setOnCheckListener(this);

        etCity.setOnMyItemClickListener(this);
        etCityArea.setOnMyItemClickListener(this);
        etStyle.setOnMyItemClickListener(this);
        etWillPay.setOnMyItemClickListener(this);
        etTime.setOnMyItemClickListener(this);
    }

    /**
     * Refreshes the error line and step counter first, then enables next. Page 1 needs name and
     * phone. Page 2 needs city, area, style, budget and time, but not the district.
     */
    private void dealNextButtonStatus() {
        dealErrorShow();
        dealStepValue();
        if (page == 1) {
            if (nameCheck && phoneCheck) {
                tvNext.setEnabled(true);
            } else {
                tvNext.setEnabled(false);
            }
        } else if (page == 2) {
            if (cityCheck && hourseAreaCheck && styleCheck
                    && willPayCheck && timeCheck) {
                tvNext.setEnabled(true);
            } else {
                tvNext.setEnabled(false);
            }
        }
    }

    /**
     * Looks only at the page 1 fields, so the error line can stay visible on page 2. When both
     * fields are invalid and non-empty, the name message is set last and wins. When both are
     * empty, the line is visible but blank.
     */
    private void dealErrorShow() {
        if (nameCheck && phoneCheck) {
            tvError.setVisibility(View.GONE);
        } else {
            tvError.setVisibility(View.VISIBLE);
            if ("".equals(phone) && "".equals(name)) {
                tvError.setText("");
                return;
            }

            if (!phoneCheck) {
                if (!phone.equals("")) {
                    tvError.setText("请认真核对手机号码是否正确");
                } else {
                    tvError.setText("");
                }

                if (!nameCheck) {
                    if (!name.equals("")) {
                        tvError.setText("请认真核对称呼是否正确");
                    }
                }
            } else {
                if (!nameCheck) {
                    if (!name.equals("")) {
                        tvError.setText("请认真核对称呼是否正确");
                    } else {
                        tvError.setText("");
                    }
                }
            }
        }
    }

    /**
     * Counts the seven flags shown. For example, name, phone, city and style valid gives 4, so the
     * bar moves to index 4 and the label shows 3 steps left.
     */
    private void dealStepValue() {
        int passedChecks = 0;
        if (nameCheck) {
            passedChecks++;
        }
        if (phoneCheck) {
            passedChecks++;
        }
        if (cityCheck) {
            passedChecks++;
        }
        if (hourseAreaCheck) {
            passedChecks++;
        }
        if (styleCheck) {
            passedChecks++;
        }
        if (willPayCheck) {
            passedChecks++;
        }
        if (timeCheck) {
            passedChecks++;
        }
        stepProcessView.setIndex(passedChecks);
        setStepString(7 - passedChecks);
    }

    /**
     * A count of 0 shows the completion text; any other count fills the number into the template.
     */
    private void setStepString(int value) {
        if (value == 0) {
            tvStep.setText("完成");
        } else {
            tvStep.setText(String.format("还剩%d小步", value));
        }
    }

    @Override
    public void checkString(View v, boolean isCheck, String input) {
        switch (v.getId()) {
            case R.id.et_name:
                if (Util.isNickName(input)) {
                    nameCheck = isCheck;
                } else {
                    nameCheck = false;
                }
                name = input;
                break;
            case R.id.et_city:
                cityCheck = isCheck;
                city = input;
                break;
            case R.id.et_cityarea:
                cityarea = input;
                cityAreaCheck = isCheck;
                break;
            case R.id.et_hoursearea:
                hoursearea = input;
                hourseAreaCheck = isCheck;
                break;
            case R.id.et_style:
                style = input;
                styleCheck = isCheck;
                break;
            case R.id.et_willpay:
                willpay = input;
                willPayCheck = isCheck;
                break;
            case R.id.et_time:
                time = input;
                timeCheck = isCheck;
                break;
        }
        dealNextButtonStatus();
    }

    @Override
    public void checkPhone(View v, boolean isCheck, String input) {
        if (v.getId() == R.id.et_phone) {
            phoneCheck = isCheck;
            phone = input;
        }

        dealNextButtonStatus();
    }

    /**
     * Builds a fresh list of seven unselected style items with indices 0 to 6. dealStyleList uses
     * it to map titles back to items.
     */
    ArrayList<ReleaseStyleFragment.Item> getItems() {
        ArrayList<ReleaseStyleFragment.Item> list = new ArrayList<>();

        list.add(new ReleaseStyleFragment.Item(
                R.drawable.style_oushi, getString(R.string.perfer_style_oushi), false, 0));
        list.add(new ReleaseStyleFragment.Item(
                R.drawable.style_tianyuan, getString(R.string.perfer_style_tianyuan), false, 1));
        list.add(new ReleaseStyleFragment.Item(
                R.drawable.style_xiandai, getString(R.string.perfer_style_xiandai), false, 2));
        list.add(new ReleaseStyleFragment.Item(
                R.drawable.style_zhongshi, getString(R.string.perfer_style_zhongshi), false, 3));
        list.add(new ReleaseStyleFragment.Item(
                R.drawable.style_dizhonghai, getString(R.string.perfer_style_dizhonghai), false,4));
        list.add(new ReleaseStyleFragment.Item(
                R.drawable.style_yijia, getString(R.string.perfer_style_yijia), false, 5));
        list.add(new ReleaseStyleFragment.Item(
                R.drawable.style_meishi, getString(R.string.perfer_style_meishi), false, 6));
        return list;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ibtn_back:
                // Going back from page 2 keeps every page 2 value, so returning forward shows them
                // again.
                if (page == 1) {
                    finish();
                } else if (page == 2) {
                    page = 1;
                    tvInfo.setText(getString(R.string.step1));
                    lyContent1.setVisibility(View.VISIBLE);
                    lyContent2.setVisibility(View.GONE);
                    dealNextButtonStatus();
                    tvNext.setText("下一步");
                }
                break;
            case R.id.tv_next:
                // The layout swap runs before the page test, so on page 2 it only reapplies the
                // same visibility.
                etCity.setNoAutoVisibleShowTouchClick(true);
                lyContent1.setVisibility(View.GONE);
                lyContent2.setVisibility(View.VISIBLE);
                etHourseArea.requestFocus();
                if (page == 1) {
                    page++;
                    // Disabled until the page 2 checks pass, because moving pages does not run
                    // dealNextButtonStatus.
                    tvNext.setEnabled(false);
                    // mGeocode comes from preferences or a city selection event and may still be
                    // null here. When set, it overwrites any city chosen earlier.
                    if (mGeocode != null) {
                        city = mGeocode.getProvinceName() + ' ' + mGeocode.getCityName();
                        etCity.setText(city);
                    }
                    tvInfo.setText(getString(R.string.step2));
                    tvNext.setText(getString(R.string.do_reservation_now));
                    // Fills area and time from the stored defaults; if the defaults have not
                    // arrived, the fields stay as they are.
                    setDefaultAreaTime(infoResult);
                } else if (page == 2) {
                    /**
                     * 尽快预约 提交请求
                     */
                    if (persenter != null) {
                        // Building the JSON also posts EventCommitGetParams, so each submit tap
                        // emits one event.
                        String json = getParamsJson();
                        persenter.onSubmit(json);
                    }
                    tvNext.requestFocus();
                }
                break;
            case R.id.bgly:
                // Tapping the background only hides the keyboard.
                KeyboardStatusDetector detector = new KeyboardStatusDetector();
                detector.hideKeyboard(this);
                break;
        }
    }

    @Subscribe
    public void onEvent(Object object) {
        if (object instanceof EventSelectCity) {
            // Reset even when the selection was cancelled, so the district picker can be opened
            // again.
            isCityAreaClick = true;
            EventSelectCity selectCity = (EventSelectCity) object;
            if (!selectCity.isSelect()) {
                return;
            }
            mGeocode = selectCity.getGeocodeBean();
            city = mGeocode.getProvinceName() + ' ' + mGeocode.getCityName();
            etCity.setText(city);
            // A new city also replaces the district text with the one carried in the selected
            // geocode.
            cityarea = "" + mGeocode.getDistrictName();
            etCityArea.setText(cityarea);
        }
        if (object instanceof ReleaseStyleEvent) {
            List<ReleaseStyleFragment.Item> select = ((ReleaseStyleEvent) object).getItems();
            // An empty or null selection leaves the previous styles untouched.
            if (select != null && !select.isEmpty()) {
                styleList.clear();
                styleList.addAll(select);
                updateStyle();
            }
        }
        // Lets another screen close this one through the bus.
        if (object instanceof ActivityFinishEvent) {
            finish();
        }
    }

    /**
     * Joins titles with commas, so two items titled A and B give "A,B". dealStyleList splits on
     * the same comma to reverse this.
     */
    private void updateStyle() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < styleList.size(); ++i) {
            builder.append(styleList.get(i).getTitle());
            if (i != styleList.size() - 1) {
                builder.append(",");
            }
        }
        style = builder.toString();
        etStyle.setText(style);
    }

    /**
     * Created once and reused. The chosen position indexes budget_array again, and the passed text
     * is ignored.
     */
    private void showBudgetSheet() {
        if (budgetSheet == null) {
            budgetSheet = new ArrayWheelPicker(getContext());
            budgetSheet.setItemSelectedListener(new ArrayWheelPicker.OnItemSelectedListener() {
                @Override
                public void OnItemSelected(String text, int position) {
                    willpay = getResources().getStringArray(R.array.budget_array)[position];
                    etWillPay.setText(willpay);
                }
            });
            budgetSheet.setDataArrays(getResources().getStringArray(R.array.budget_array));
        }
        budgetSheet.showAtLocation(mTag, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onMyClick(View v) {
        // Any item click hides the house-area cursor first.
        etHourseArea.setCursorVisible(false);
        switch (v.getId()) {
            case R.id.et_city:
                if (etCity == null || !isCityClick) {
                    break;
                }
                // Blocks a second popup during the 400 ms delay; the runnable clears the flag
                // after showing the popup.
                isCityClick = false;
                etCity.postDelayed(new Runnable() {
                    public void run() {
                        PopWindowUtil.showProvinceCityPopWindow(CustomMadeStepActivity.this,
                                mTag, sharePreferenceUtil.getProvinceCityListData(), mGeocode);
                        isCityClick = true;
                    }
                }, 400);
                break;
            case R.id.et_cityarea:
                // Needs a city geocode. Without one, or while a request is pending, the tap does
                // nothing.
                if (mGeocode == null || !isCityAreaClick) {
                    return;
                }
                // Progress is hidden again in setDailyListResult or showFailedToast.
                showProgress();
                isCityAreaClick = false;
                persenter.getDistrictList("" + mGeocode.getCityId());
                break;
            case R.id.et_style:
                // Rebuilt from the current text so the picker opens with the existing selection.
                dealStyleList();
                ReleaseStyleFragment.newInstance(3, styleList)
                        .show(getSupportFragmentManager().beginTransaction(), "style");
                break;
            case R.id.et_willpay:
                showBudgetSheet();
                break;
            case R.id.et_time:
                showTime();
                break;
        }
    }

    private void showTime() {
        // The two fixed labels have no date, so the picker opens at today. Otherwise a parse
        // failure is printed and the picker keeps its previous date.
        if (time.equals("正在装修中") || time.equals("已经装修完")) {
            mPickerWillHasTime.setDate(new Date());
        } else {
            try {
                mPickerWillHasTime.setDate(DateUtil.ConverToDate(time,"yyyy年MM月"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mPickerWillHasTime.showAtLocation(mTag, Gravity.BOTTOM, 0, 0);
    }

    /**
     * An empty style string splits into one empty token that matches no title, leaving the list
     * empty. Titles not found in getItems are dropped.
     */
    private void dealStyleList() {
        styleList.clear();
        String[] styles = style.split(",");
        if (styles.length <= 0) {
            return;
        }
        ArrayList<ReleaseStyleFragment.Item> items = getItems();
        for (String currentStyle : styles) {
            for (ReleaseStyleFragment.Item item : items) {
                if (currentStyle.equals(item.getTitle())) {
                    styleList.add(item);
                    break;
                }
            }
        }
    }

    /**
     * Builds the submit body. user_id and tracking_id are added only when non-empty. The same
     * phone value from RSAUtil.encryptPhone goes into both require_form and phone.
     */
    private String getParamsJson() {
        Map<String, Object> param = new HashMap<>();
        if (!TextUtils.isEmpty(app.getUserId_2())) {
            param.put("user_id", app.getUserId_2());
        }
        String encryPhone = RSAUtil.encryptPhone(phone);
        // Positional arguments 1 to 7 fill the form's city, area, start time, name, phone, budget
        // and style, inserted as plain text.
        String strRequire_form = String.format(
                "{\"basicInfo0\":{\"所在城市\":\"%1$s\",\"面积\":\"%2$s\",\"开始装修时间\":\"%3$s\", \"称呼\":\"%4$s\", \"手机号码\": \"%5$s\", \"装修预算\": \"%6$s\", \"装修风格\": \"%7$s\"}}",
                city,
                hoursearea,
                time,
                name,
                encryPhone,
                willpay,
                style);
        param.put("require_form", strRequire_form);
        if (sourceType != -1) {
            param.put("source_from_type", sourceType);
        }
        param.put("platform_id", JiaGetuiPushManager.getInstance().getCID(this));
        param.put("phone", encryPhone);
        //尽快预约页，默认尽快预约比例为1
        param.put("require_ratio", 1);
        param.put("app_version", Util.getVersionName(this));
        if (!TextUtils.isEmpty(TrackingIdManager.getInstance().getTrackingId())) {
            param.put("tracking_id", TrackingIdManager.getInstance().getTrackingId());
        }
        // Uses the current geocode, which may be the preference value or the last selected city.
        param.put("city_list", SelectCityParamsCreateUtil.formatGeocode(mGeocode));
        EventBus.getDefault().post(new EventCommitGetParams(encryPhone, city));
        return Util.objectToJson(param);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setDailyListResult(DistrictListResultBean result) {
        hideProgress();
        if (result.isSuccess()) {
            List<String> distrList = result.getDistrictList();
            PopWindowUtil.showAreaPopWindow(CustomMadeStepActivity.this,
                    mTag, distrList, mGeocode);
        }
        isCityAreaClick = true;
    }

    @Override
    public void setBidSuccessResult(BidSuccessResult result) {
        if (!result.isSuccess()) {
            return;
        }
        if (result != null) {
            new CustomMadeOrderDialogFragment().show(getSupportFragmentManager(), null);

            //请求用户金币接口
            RequestUtil.userGoldCoinsApi(app.getUserId_2(), "XW00022", result.getBidId(), getString(R.string.design_reservation));
        }
    }

    @Override
    public void setRecommendObjectResult(RecommendObjectResult result) {

    }

    @Override
    public String getRequiredJson() {
        Map<String, Object> param = new HashMap<>();
        if (!TextUtils.isEmpty(app.getUserId_2())) {
            param.put("user_id", app.getUserId_2());
        }
        return Util.objectToJson(param);
    }

    @Override
    public void setReservationInfo(ReservationInfoResult infoResult) {
        this.infoResult = infoResult;
    }

    /**
     * Keeps hoursearea as the raw default and shows it with a square-metre suffix. The year-month
     * default is rewritten into the picker's year and month form, and a null default becomes the
     * current month. On a parse error, the raw server text stays in time and in the field.
     */
    private void setDefaultAreaTime(ReservationInfoResult result) {
        if (result != null && curStep < 1) {
            hoursearea = result.getDefaultArea();
            etHourseArea.setText(hoursearea + "㎡");
            time = result.getDecorateDefaultTime();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
            try {
                Date date;
                if (time != null) {
                    date = formatter.parse(time);
                } else {
                    date = new Date();
                }
                SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy年MM月");
                time = mSimpleDateFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            etTime.setText(time);
        }
    }

    @Override
    public void showFailedToast() {
        hideProgress();
        Toast.makeText(app, "预约失败", Toast.LENGTH_SHORT).show();
        isCityAreaClick = true;
    }

    @NonNull
    @Override
    public String getPageId() {
        return "CustomMadeStepActivity";
    }

}
