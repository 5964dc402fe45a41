/*
 * Collects a phone number, house area, budget, decoration style and city, then asks the quote
 * presenter to compare budgets. It opens the result screen when that comparison succeeds. The edit
 * fields feed a shared TextWatcher that hides the reminder and re-runs checkEmpty to enable or
 * disable submit. The submit handler copies the fields into mobile, area and budget and validates
 * them before calling presenter.compareBudget(); getCompareParams later serializes those same
 * fields. City choices arrive through EventBus as EventSelectCity. That subscription lives from
 * onCreate to onDestroy, and the city view stays disabled while a popup or district request is
 * pending.
 */
package com.evvalio.jiagallery.other;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.city.DistrictListResultBean;
import com.selsavex.android.data.entity.city.GeocodeBean;
import com.selsavex.android.data.entity.quote.CompareResult;
import com.selsavex.android.data.entity.quote.QuoteInfoResult;
import com.selsavex.android.data.entity.quote.ServiceInfoResult;
import com.selsavex.android.domain.quote.FillInQuoteInfoPresenter;
import com.selsavex.android.domain.quote.IFillInQuoteInfoPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.decorationdiary.write.StyleSelectActivity;
import com.evvalio.jiagallery.home.fragment.mine.events.EventCommitGetParams;
import com.evvalio.jiagallery.jiapush.JiaGetuiPushManager;
import com.evvalio.jiagallery.trackid.TrackingIdManager;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.PopWindowUtil;
import com.evvalio.jiagallery.utils.RSAUtil;
import com.evvalio.jiagallery.utils.SelectCityParamsCreateUtil;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.MenuEditableItem;
import com.evvalio.jiagallery.widget.MenuItem;
import com.evvalio.jiagallery.widget.SelectCityView;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jiagallery.widget.popupwindow.events.EventSelectCity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DecorationCompareActivity extends BaseActivity implements IFillInQuoteInfoPresenter.IFillInQuoteView {

    /**
     * Request code used by setStyles() to start the style picker; onActivityResult only handles
     * results carrying this code.
     */
    private static final int REQUEST_CODE_SELECT_STYLES = 12;
    /**
     * Accepts 1 to 9999 with no leading zero, for example "120" passes while "0120", "0" and
     * "12000" fail. The submit handler uses it for both area and budget.
     */
    private static final String AREA_PATTERN = "^[1-9]\\d{0,3}$";

    private SelectCityView mSelectCityView; //选择省市区
    private SharePreferenceUtil mSharePreferenceUtil; //偏好设置
    private GeocodeBean mGeocode;
    private IFillInQuoteInfoPresenter presenter;
    private String mobile;
    private String area;
    private String budget;
    private EditText mobileEdit;
    private EditText areaEdit;
    private EditText budgetEdit;
    private TextView remindText;
    private String entityId;
    /**
     * Left at -1 when no source type is known, and getCompareParams omits "source_from_type" in
     * that case.
     */
    private int sourceType = -1;
    private ArrayList<StyleSelectActivity.Item> mStyleSelectItems;
    /**
     * Selected style titles joined by "、". An empty value keeps submit disabled and fails
     * validation.
     */
    private String styleStr = "";
    private TextView styleText;
    /**
     * Units appended to the area and budget text when those fields lose focus. Every reader strips
     * them again before using the number.
     */
    private String areaUnit = "㎡";
    private String budgetUnit = "万元";
    private TextView submitBtn;
    private View mTag;


    /**
     * Both handlers disable the city view before opening a popup or starting a request. It is
     * re-enabled by onEvent when a city arrives, or by setDistriclListResult when the request
     * fails.
     */
    SelectCityView.OnSelectClickListener mSelectClickListener = new SelectCityView.OnSelectClickListener() {

        @Override
        public void onProvinceCityClick() {
            mSelectCityView.setEnable(false);
            PopWindowUtil.showProvinceCityPopWindow(DecorationCompareActivity.this, mTag, mSharePreferenceUtil.getProvinceCityListData(), mGeocode);
        }

        @Override
        public void onAreaClick() {
            showProgress();
            mSelectCityView.setEnable(false);
            if (mGeocode != null) {
                // The district list is loaded for the current city id; the answer comes back in
                // setDistriclListResult, which hides the progress shown above.
                presenter.getDistrictList("" + mGeocode.getCityId());
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Fires for user edits and also for the setText calls made by the focus listeners and
        // initView, so the submit state stays in sync with programmatic changes.
        @Override
        public void afterTextChanged(Editable s) {
            remindText.setVisibility(View.GONE);
            checkEmpty();

        }
    };

    public static Intent getStartIntent(Context context) {
        return new Intent(context, DecorationCompareActivity.class);
    }

    /**
     * The call order matters: addIcons assigns the edit fields that initEditSection configures,
     * and initEditSection assigns remindText and submitBtn. initView's setText then triggers the
     * watcher, whose checkEmpty needs both of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSharePreferenceUtil = new SharePreferenceUtil(this);
        mGeocode = mSharePreferenceUtil.getGeocode(); //获取默认的省市区data
        EventBus.getDefault().register(this);
        setContentView(R.layout.act_decoration_test);
        addIcons();
        initEditSection();
        initPresenter();
        initData();
        initView();

    }

    /**
     * The phone comes from the logged-in user. styleStr is still empty at this point, so
     * mStyleSelectItems starts as null.
     */
    private void initData() {
        mobile = app.getUserInfo().phone;
        mStyleSelectItems = dealStyleLike(styleStr);

    }

    private void initView() {
        mobileEdit.setText(mobile);
        // A phone number already valid for the user hides the whole phone row, but its text still
        // feeds validation and the request.
        if (Util.isPhoneNumber(mobile)) {
            ((ViewGroup) mobileEdit.getParent()).setVisibility(View.GONE);
        }
        TypefaceDrawable typefaceDrawable = new TypefaceDrawable(new TypefaceIcon(getResources().getColorStateList(R.color.color_text_black), "\ue811", getResources().getDimension(R.dimen.text_size_14)));
        mSelectCityView = (SelectCityView) findViewById(R.id.cityselect);
        mTag = findViewById(R.id.v_tag);
        mSelectCityView.setOnSelectClickListener(mSelectClickListener);
        // Assumes a stored geocode exists. The label is province and city separated by a space,
        // and it is refreshed the same way in onEvent.
        mSelectCityView.setProvinceCityData(mGeocode.getProvinceName() + " " + mGeocode.getCityName());
        mSelectCityView.setIconDrawable(typefaceDrawable);
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBack();
            }
        });
        // Any touch on the root layout hides the soft keyboard. Returning false leaves the touch
        // unconsumed, so child views still receive it.
        findViewById(R.id.root_lay).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                return false;
            }
        });

    }

    private void initPresenter() {
        presenter = new FillInQuoteInfoPresenter();
        presenter.setView(this);
    }

    /**
     * Takes the EditText and TextView out of each custom menu row and gives each row an icon-font
     * drawable on its left label.
     */
    private void addIcons() {
        float textSize = getResources().getDimension(R.dimen.text_size_16);
        ColorStateList textColor = getResources().getColorStateList(R.color.black_3333);
        MenuEditableItem phoneItem = (MenuEditableItem) getView(R.id.tv_phone);
        mobileEdit = phoneItem.getRightView();
        phoneItem.getLeftView().setCompoundDrawablesWithIntrinsicBounds(new TypefaceDrawable(new TypefaceIcon(textColor, "\ue7ff", textSize)), null, null, null);
        float textSizeArea = getResources().getDimension(R.dimen.text_size_16);
        MenuEditableItem areaItem = (MenuEditableItem) getView(R.id.tv_house_area);
        areaEdit = areaItem.getRightView();
        areaItem.getLeftView().setCompoundDrawablesWithIntrinsicBounds(new TypefaceDrawable(new TypefaceIcon(textColor, "\ue80a", textSizeArea)), null, null, null);

        float textSizeStyle = getResources().getDimension(R.dimen.text_size_16);
        MenuItem decorateItem = (MenuItem) getView(R.id.tv_decoration_style);
        styleText = decorateItem.getRightView();
        TextView leftText = decorateItem.getLeftView();
        leftText.setPadding((int) getResources().getDimension(R.dimen.padding_5), 0, 0, 0);
        leftText.setCompoundDrawablesWithIntrinsicBounds(new TypefaceDrawable(new TypefaceIcon(textColor, "\ue860", textSizeStyle)), null, null, null);
        float textSizeBudget = getResources().getDimension(R.dimen.text_size_16);
        MenuEditableItem budgetItem = (MenuEditableItem) getView(R.id.tv_budget);
        budgetEdit = budgetItem.getRightView();
        budgetItem.getLeftView().setCompoundDrawablesWithIntrinsicBounds(new TypefaceDrawable(new TypefaceIcon(textColor, "\ue7f6", textSizeBudget)), null, null, null);

        // Clearing focus first makes the area and budget listeners append their units before the
        // style picker opens.
        decorateItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                areaEdit.clearFocus();
                budgetEdit.clearFocus();
                mobileEdit.clearFocus();
                setStyles();
            }
        });
    }

    private void initEditSection() {
        remindText = (TextView) getView(R.id.reminder_text);
        areaEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        areaEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        areaEdit.addTextChangedListener(this.textWatcher);
        // On focus the unit is stripped and input is capped at 4 digits. On blur the cap is
        // widened to 6 before the unit is appended, because setText also runs the filters; "1200"
        // becomes "1200㎡", 5 characters.
        areaEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                String areaStr = areaEdit.getText().toString();
                if (areaStr != null) {
                    areaStr = areaStr.replace(areaUnit, "");
                }
                if (hasFocus) {
                    areaEdit.setText(areaStr);
                    areaEdit.setHint(areaUnit);
                    areaEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                } else {
                    areaEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                    if (!TextUtils.isEmpty(areaStr)) {
                        areaEdit.setText(areaStr + areaUnit);
                    }
                    areaEdit.setHint("");
                }
            }
        });
        mobileEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mobileEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        mobileEdit.addTextChangedListener(this.textWatcher);
        mobileEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        budgetEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        budgetEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        budgetEdit.addTextChangedListener(this.textWatcher);
        // Same scheme as the area field: while focused the budget is capped at 2 characters. On
        // blur the cap rises to 6 so that "50" plus "万元" (4 characters) is not cut off by the
        // filter.
        budgetEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                String budgetStr = budgetEdit.getText().toString();
                if (budgetStr != null) {
                    budgetStr = budgetStr.replace(budgetUnit, "");
                }
                if (hasFocus) {
                    budgetEdit.setText(budgetStr);
                    budgetEdit.setHint(budgetUnit);
                    budgetEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                } else {
                    budgetEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
                    if (!TextUtils.isEmpty(budgetStr)) {
                        budgetEdit.setText(budgetStr + budgetUnit);
                    }
                    budgetEdit.setHint("");
                }
            }
        });


        submitBtn = (TextView) getView(R.id.submit_btn);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing focus runs the blur listeners, which append the units; they are then
                // stripped again below, so area and budget hold bare digits.
                areaEdit.clearFocus();
                budgetEdit.clearFocus();
                mobileEdit.clearFocus();
                mobile = mobileEdit.getText().toString();
                area = areaEdit.getText().toString();
                if (area != null) {
                    area = area.replace(areaUnit, "");
                }
                budget = budgetEdit.getText().toString();
                if (budget != null) {
                    budget = budget.replace(budgetUnit, "");
                }
                remindText.setText("");
                // Checks run in order: phone, area, budget, style. Only the first failure is
                // shown, and the request is sent only when all of them pass.
                if (TextUtils.isEmpty(mobile) || !Util.isPhoneNumber(mobile)) {
                    remindText.setVisibility(View.VISIBLE);
                    remindText.setText(R.string.phone_error_prompt);
                } else if (TextUtils.isEmpty(area) || !area.matches(AREA_PATTERN)) {
                    remindText.setVisibility(View.VISIBLE);
                    remindText.setText(R.string.area_error_prompt);
                } else if (TextUtils.isEmpty(budget) || !budget.matches(AREA_PATTERN)) {
                    remindText.setVisibility(View.VISIBLE);
                    remindText.setText(R.string.budget_error_prompt);
                } else if (TextUtils.isEmpty(styleStr)) {
                    remindText.setVisibility(View.VISIBLE);
                    remindText.setText(R.string.choose_your_style);
                } else {
                    presenter.compareBudget();
                }

            }
        });
    }


    /**
     * Enables submit only when the phone, area, budget and style are all non-empty. Format checks
     * are left to the submit handler, so "0" still enables the button.
     */
    private void checkEmpty() {
        mobile = mobileEdit.getText().toString();
        area = areaEdit.getText().toString();
        if (area != null) {
            area = area.replace(areaUnit, "");
        }
        budget = budgetEdit.getText().toString();
        if (budget != null) {
            budget = budget.replace(budgetUnit, "");
        }

        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(area) || TextUtils.isEmpty(budget) || TextUtils.isEmpty(styleStr)) {
            submitBtn.setEnabled(false);
        } else {
            submitBtn.setEnabled(true);
        }
    }

    /**
     * Passes the current selection back to the picker so it can show it pre-selected, with
     * SELECT_SIZE set to 1 and FROM_DESIGNER set to true.
     */
    public void setStyles() {
        Intent intent = new Intent(this, StyleSelectActivity.class);
        intent.putParcelableArrayListExtra(StyleSelectActivity.SELECT_ITEMS, mStyleSelectItems);
        intent.putExtra(StyleSelectActivity.SELECT_SIZE, 1);
        intent.putExtra(StyleSelectActivity.FROM_DESIGNER, true);
        startActivityForResult(intent, REQUEST_CODE_SELECT_STYLES, null);

    }

    /**
     * These view callbacks return null or do nothing on this screen. Validation and error display
     * happen in the submit handler through remindText.
     */
    @Override
    public String getPrivinceError() {
        return null;
    }

    @Override
    public String getAreaError() {
        return null;
    }

    @Override
    public String getPhoneError() {
        return null;
    }

    @Override
    public void displayError(String error) {

    }

    @Override
    public String getJsonParams() {
        return null;
    }

    @Override
    public String getZXDParams() {
        return null;
    }

    @Override
    public String getUserPhone() {
        // Falls back to an empty string rather than null when the user has no phone.
        if (!TextUtils.isEmpty(app.getUserInfo().phone))
            return app.getUserInfo().phone;
        else
            return "";
    }

    @Override
    public String getUserId_2() {
        return null;
    }

    /**
     * Builds the compare request from the mobile, area and budget fields stored by the submit
     * handler or checkEmpty. A municipality sends its province name as "city"; any other location
     * sends the city name.
     */
    @Override
    public String getCompareParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("area", area);

        String city;
        if (mGeocode.isMunicipality()) {
            city = mGeocode.getProvinceName();
            params.put("city", mGeocode.getProvinceName());
        } else {
            city = mGeocode.getCityName();
            params.put("city", mGeocode.getCityName());
        }


        // The phone is encrypted up front because the encrypted value is also posted in
        // EventCommitGetParams. It is added to the request only when mobile is non-empty.
        String exPhone = RSAUtil.encryptPhone(mobile);
        if (!TextUtils.isEmpty(mobile))
            params.put("phone", exPhone);
        params.put("app_key", "YOUR_APP_KEY");
        params.put("device_id", Util.getDeviceId());
        if (!TextUtils.isEmpty(app.getUserId_2()))
            params.put("user_id", app.getUserId_2());
        if (!TextUtils.isEmpty(app.getUserInfo().nickname)) {
            params.put("user_name", app.getUserInfo().nickname);
        }
        if (!TextUtils.isEmpty(entityId))
            params.put("source_entity_id", entityId);


        params.put("budget", budget);
        params.put("style", styleStr);
        // User id, user name, source entity id, source type and tracking id are optional and added
        // only when present. Budget, style, platform id and city_list are always sent.
        if (sourceType != -1)
            params.put("source_from_type", sourceType);
        params.put("platform_id", JiaGetuiPushManager.getInstance().getCID(this));
        if (!TextUtils.isEmpty(TrackingIdManager.getInstance().getTrackingId()))
            params.put("tracking_id", TrackingIdManager.getInstance().getTrackingId());
        params.put("city_list", SelectCityParamsCreateUtil.formatGeocode(mGeocode));
        //提供累计埋点参数
        EventBus.getDefault().post(new EventCommitGetParams(exPhone, city));

        // The map is serialized to a JSON string, which is the return value of this method.
        return Util.objectToJson(params);
    }

    @Override
    public void setBack() {
        // The screen is left only through the dialog's click callback, so back navigation always
        // asks for confirmation first.
        DialogUtils.ReservationBackDialog(DecorationCompareActivity.this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    @Override
    public void setPhone(String phone) {
    }


    @Override
    public void setArea(String area) {
    }

    /**
     * Turns a joined style string back into picker items, or returns null when it is empty. "A、B"
     * splits on the ideographic comma into two items. A string with no comma is split on spaces
     * instead. Each item's index comes from the preference array and is -1 when the title is not
     * listed.
     */
    public ArrayList<StyleSelectActivity.Item> dealStyleLike(String styleLike) {
        if (!TextUtils.isEmpty(styleLike)) {
            ArrayList<StyleSelectActivity.Item> styleList = new ArrayList<>(3);
            //存放所有的风格
            List<String> allStyleList = Arrays.asList(getResources().getStringArray(R.array.perfer_style));
            //存放当前用户已经选择的风格
            List<String> userStyleList = Arrays.asList(styleLike.split("\\\u3001"));
            if (userStyleList.size() == 1) {
                userStyleList = Arrays.asList(styleLike.split(" "));
            }
            //循环添加用户已经选择的风格
            for (int i = 0; i < userStyleList.size(); i++) {
                int index = allStyleList.indexOf(userStyleList.get(i));
                StyleSelectActivity.Item item = new StyleSelectActivity.Item(index);
                item.setTitle(userStyleList.get(i));
                styleList.add(item);
            }
            return styleList;
        } else {
            return null;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or any other request code leaves the current styles untouched.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SELECT_STYLES) {
            setStyles(data);
            remindText.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the picked titles with "、" and drops the final separator, so titles A and B give
     * "A、B". The result is stored as styleStr, rebuilt into mStyleSelectItems, shown in the style
     * row, and followed by a recheck of the submit button.
     */
    private void setStyles(Intent data) {
        if (data.getParcelableArrayListExtra(StyleSelectActivity.SELECT_ITEMS) != null) {
            ArrayList<StyleSelectActivity.Item> selectItems = data.getParcelableArrayListExtra(StyleSelectActivity.SELECT_ITEMS);
            StringBuilder sBuilder = new StringBuilder();
            ArrayList<String> stringStyleList = new ArrayList<>(3);
            for (StyleSelectActivity.Item selectItem : selectItems) {
                sBuilder.append(selectItem.getTitle());
                sBuilder.append("、");
                stringStyleList.add(selectItem.getTitle());

            }
            styleStr = sBuilder.toString().length() > 2 ? sBuilder.toString().substring(0, sBuilder.toString().length() - 1) : "";
            mStyleSelectItems = dealStyleLike(styleStr);
            styleText.setText(styleStr);
            checkEmpty();
        }
    }

    /**
     * Hardware back follows the same confirmation path as the back button.
     */
    @Override
    public void onBackPressed() {
        setBack();
    }


    /**
     * Receives every posted object and only acts on EventSelectCity. That event re-enables the
     * city view disabled by the click handlers and replaces mGeocode, which getCompareParams
     * reads.
     */
    @Subscribe
    public void onEvent(Object object) {
        if (object instanceof EventSelectCity) {
            mSelectCityView.setEnable(true);
            mGeocode = ((EventSelectCity) object).getGeocodeBean();
            mSelectCityView.setProvinceCityData(mGeocode.getProvinceName() + " " + mGeocode.getCityName());
            mSelectCityView.setAreaData("" + mGeocode.getDistrictName());
            remindText.setVisibility(View.GONE);
        }
    }

    /**
     * Detaches the click listener and unregisters from EventBus so no city event reaches this
     * activity after it is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSelectClickListener = null;
        mSelectCityView.setOnSelectClickListener(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setServiceInfo(ServiceInfoResult serviceInfoResult) {

    }

    @NonNull
    @Override
    public String getPageId() {
        return "QuoteComparePage";
    }


    @Override
    public void showFailedToast() {

    }

    @Override
    public void clearFocus() {

    }

    @Override
    public void setReservateResult(BaseResult result) {

    }

    @Override
    public void setQuoteInfo(QuoteInfoResult quoteInfoResult) {

    }

    /**
     * On success the result screen is started with the result object and this screen finishes. A
     * null or failed result leaves the form as it is.
     */
    @Override
    public void setCompareResult(CompareResult compareResult) {
        if (compareResult != null && compareResult.isSuccess()) {
            startActivity(DecorationCompareResultActivity.getStartIntent(this, compareResult));
            finish();
        }

    }

    @Override
    public void recover() {

    }

    @Override
    public void setDistriclListResult(DistrictListResultBean districtListResultBean) {
        hideProgress();
        // On failure no popup appears, so the city view is re-enabled here.
        if (districtListResultBean.isSuccess()) {
            // On success the city view stays disabled until the area popup posts an
            // EventSelectCity.
            List<String> districtNames = districtListResultBean.getDistrictList();
            PopWindowUtil.showAreaPopWindow(this, mTag, districtNames, mGeocode);

        } else {
            mSelectCityView.setEnable(true);
        }
    }

    @Override
    public String getTrackingId() {
        return TrackingIdManager.getInstance().getTrackingId();
    }
}
