/*
 * Collects a design reservation for one designer: the designer's name and fee, the building area,
 * a budget and a start time picked from two wheel pickers, plus the name, phone and city held by
 * the base class. The layout, presenter, shared form fields and picker data come from
 * BaseReservationActivity; initData reads the designer id and title from the intent before
 * initViews builds the rows and pickers. Once setReservationInfo fills the pickers and designer
 * card, OnItemSelected turns a picked row into setBudget or setTime. On submit, doValidate checks
 * the fields in order, getSubmitJson builds the request body, and submitSuccess opens the success
 * page and closes this one.
 */
package com.evvalio.jiagallery.reservation;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.city.DistrictListResultBean;
import com.selsavex.android.data.entity.reservation.BidSuccessResult;
import com.selsavex.android.data.entity.reservation.ReservationInfoResult;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.home.fragment.mine.events.EventCommitGetParams;
import com.evvalio.jiagallery.inputline.InfoInputLine;
import com.evvalio.jiagallery.inputline.InfoValidator;
import com.evvalio.jiagallery.jiapush.JiaGetuiPushManager;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.trackid.TrackingIdManager;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ArrayWheelPicker;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DesignReservationActivity extends BaseReservationActivity implements View.OnClickListener, ArrayWheelPicker.OnItemSelectedListener {

    private TextView timeText;
    private TextView designerName;
    private TextView designFee;
    private TextView designerAdName;
    private TextView budgetText;
    private JiaSimpleDraweeView designerPortrait;
    private ArrayWheelPicker budgetPicker;
    private ArrayWheelPicker timePicker;
    private Designer designer;
    protected InfoInputLine areaInputLine;

    private String designerId;
    private String title;


    /**
     * Every other start-intent builder calls this one, so each carries the designer id under
     * "extra_designer_id" plus one source id of its own.
     */
    public static Intent getStartIntent(Context context , String designerId){
        Intent intent = new Intent(context, DesignReservationActivity.class);
        intent.putExtra("extra_designer_id",designerId);
        return intent ;
    }

    public static Intent getStartIntentFromDesignCase(Context context , String designerId , String caseId) {
        Intent _intent = getStartIntent(context, designerId);
        _intent.putExtra("extra_design_case_id", caseId);
        return _intent ;
    }

    public static Intent getStartIntentFromDiary(Context context, String designerId, String diaryId) {
        Intent _intent = getStartIntent(context, designerId);
        _intent.putExtra("extra_diary_id", diaryId);
        return _intent ;
    }

    public static Intent getStartIntentFromInspiration(Context context, String designerId, String inspirationId) {
        Intent _intent = getStartIntent(context, designerId);
        _intent.putExtra("extra_inspiration_id", inspirationId);
        return _intent ;
    }

    public static Intent getStartIntentFromStrategy(Context context, String designerId, String strategyId) {
        Intent _intent = getStartIntent(context, designerId);
        _intent.putExtra("extra_strategy_id", strategyId);
        return _intent ;
    }

    public static Intent getStartIntentFromShowHome(Context context, String designerId, String showHomeId) {
        Intent _intent = getStartIntent(context, designerId);
        _intent.putExtra("extra_showhome_id", showHomeId);
        return _intent ;
    }

    private EditText areaEditText;
    @Override
    int getContentLayoutId() {
        return R.layout.activity_design_reservation;
    }

    @NonNull
    @Override
    public String getPageId() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the intent after the base class has set up its own data, so initTitle can use the
     * title chosen here.
     */
    @Override
    protected void initData() {
        super.initData();
        if (!TextUtils.isEmpty( getIntent().getStringExtra("extra_designer_id"))){
            designerId = getIntent().getStringExtra("extra_designer_id");
        }
        // This check runs second, so a non-empty "data" extra wins over "extra_designer_id" when
        // both are present.
        if ( !TextUtils.isEmpty( getIntent().getStringExtra("data"))){
            designerId = getIntent().getStringExtra("data");
        }

        // With no "extra_title", the page falls back to the free-design string resource.
        if ( !TextUtils.isEmpty( getIntent().getStringExtra("extra_title"))){
            title = getIntent().getStringExtra("extra_title");
        }else {
            title = getString(R.string.order_free_design);
        }

    }

    @Override
    protected void initViews() {
        // The rows must be bound before initPickers, because the pickers' dismiss listeners hide
        // the shared shadow view that these rows' clicks show.
        super.initViews();
        initDesigner();
        initArea();
        initBudget();
        initTime();
        initPickers();
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        titleText.setText(title);
    }

    @Override
    protected void initSubmitButton() {
        super.initSubmitButton();
        submitBtn.setText(getString(R.string.submit));
    }

    private void initDesigner() {
        designerAdName = (TextView) findViewById(R.id.ad_text);
        designerPortrait = (JiaSimpleDraweeView) findViewById(R.id.designer_portrait);
        designerName = (TextView) findViewById(R.id.designer_info);
        designFee = (TextView) findViewById(R.id.design_fee);
        // Builds a font-glyph icon in the notice colour at text_size_20 and puts it to the left of
        // the fee text.
        ColorStateList noticeColor = getResources().getColorStateList(R.color.icon_7cb342);
        float designFeeSize = getResources().getDimension(R.dimen.text_size_20);
        TypefaceDrawable drawable = new TypefaceDrawable(new TypefaceIcon(noticeColor, "\ue630", designFeeSize));
        designFee.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    private void initArea(){
        View area = findViewById(R.id.view4);
        TextView subText = (TextView) area.findViewById(R.id.rowText);
        subText.setText(Html.fromHtml(getString(R.string.building_area)));
        areaEditText = (EditText) area.findViewById(R.id.item_txt_edit);
        // The input type limits entry to digits.
        areaEditText.setTag(Tag_area);
        areaEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        areaEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The validator reports into the same observer the other input lines use, so the area row
        // takes part in the form-wide check.
        areaInputLine = new InfoInputLine(area ,new AreaValidator(this));
        areaInputLine.addObserver(observer);
    }

    /**
     * Holds the activity through a WeakReference, so the input line keeps no strong hold on it;
     * once the activity is collected, each callback does nothing and isValid returns false.
     */
    static class AreaValidator extends InfoValidator {
        WeakReference<DesignReservationActivity> mWeakReference ;

        public AreaValidator(DesignReservationActivity activity){
            mWeakReference = new WeakReference<DesignReservationActivity>(activity) ;
        }

        private DesignReservationActivity getActivity(){
            if(mWeakReference != null){
                return mWeakReference.get() ;
            }
            return null ;
        }

        @Override
        protected boolean isValid() {
            DesignReservationActivity activity = getActivity();
            if (activity != null){
                // Validates the stored area field rather than the raw text, which onTextChanged
                // keeps in step while the field has focus.
                return activity.presenter.checkArea(activity.area) ;
            }
            return false ;
        }

        @Override
        protected void onEditEmptyChanged() {

        }

        @Override
        protected void onTextChanged(@Nullable CharSequence s) {
            final DesignReservationActivity activity = getActivity();
            // Only edits made while the field is focused update area; text set by code while
            // unfocused, such as the formatted string from setArea, is not copied back.
            if (activity != null && activity.areaEditText.isFocused()) {
                activity.area = activity.areaEditText.getText().toString().trim();
            }
        }
        @Override
        protected void onError() {
            DesignReservationActivity activity = getActivity();
            if (activity != null){
                activity.displayError(activity.getString(R.string.area_error_prompt));
            }
        }

        @Override
        protected void onPass() {
            DesignReservationActivity activity = getActivity();
            if (activity != null){
                // Clears the shown error, then re-runs the name check when a nickname is entered,
                // or else the phone check when a phone is entered.
                activity.recover() ;
                if (!TextUtils.isEmpty(activity.nickName)) {
                    activity.presenter.checkName(activity.nickName);
                } else if (!TextUtils.isEmpty(activity.phone)) {
                    activity.presenter.checkPhone(activity.phone);
                }
            }
        }

        @Override
        protected void OnEditLengthChanged(@TextLengthStyle int style) {
            final DesignReservationActivity activity = getActivity();
            if (activity != null) {
                // Style 1 shows the raw area with a 4-character limit and sets the stored value
                // back as plain text. Setting the caret is posted so it runs after the new text is
                // in place, e.g. "120" puts the caret at index 3.
                if (style == 1) {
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
                    // Any other style widens the limit to 10 characters and shows the area again
                    // through setArea, which wraps it in the input_area format.
                    activity.areaEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                    if (!TextUtils.isEmpty(activity.area)) {
                        activity.setArea(activity.area);
                    }
                }
            }
        }
    }

    private void initBudget(){
        View budget = findViewById(R.id.view5);
        budget.setOnClickListener(this);
        TextView subText = (TextView) budget.findViewById(R.id.rowText);
        subText.setText(R.string.budget_title);
        budgetText = (TextView) budget.findViewById(R.id.rowSubText);
    }

    private void initTime(){
        View time = findViewById(R.id.view6);
        View feeIcon = time.findViewById(R.id.rowIcon);
        feeIcon.setVisibility(View.INVISIBLE);
        time.setOnClickListener(this);
        TextView subText = (TextView) time.findViewById(R.id.rowText);
        subText.setText(R.string.what_time_to_decorate);
        timeText = (TextView) time.findViewById(R.id.rowSubText);
    }

    /**
     * Each picker is tagged with the string that OnItemSelected switches on, and dismissing either
     * one hides the dimming shadow that showBudgetPicker or showTimePicker made visible.
     */
    private void initPickers(){
        budgetPicker = new ArrayWheelPicker(this);
        budgetPicker.setItemSelectedListener(this);
        budgetPicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                shadow.setVisibility(View.GONE);
            }
        });
        budgetPicker.setTag("Budget");

        timePicker = new ArrayWheelPicker(this);
        timePicker.setItemSelectedListener(this);
        timePicker.setTag("Time");
        timePicker.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                shadow.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.view5:
                showBudgetPicker();
                break;

            case R.id.view6:
                showTimePicker();
                break;
        }
    }

    @Override
    public void OnItemSelected(String tag, int posistion) {
        switch (tag){
            case "Time":
                String time = timeList.get(posistion).labelName ;
                setTime(time);
                break;
            case "Budget":
                String budget = budgetArray[posistion];
                setBudget(budget);
                break;
        }
    }

    @Override
    public void setBudget(String budget) {
        // Refreshing nameInputLine's observers makes the form state be checked again with the new
        // budget; it is skipped until the base class has created that line.
        this.budget = budget ;
        budgetText.setText(getString(R.string.input_result, budget));
        if (nameInputLine != null){
            nameInputLine.updateObservers();
        }
    }

    @Override
    public void setTime(String time) {
        this.time = time ;
        timeText.setText(getString(R.string.input_result, time));
        if (nameInputLine != null){
            nameInputLine.updateObservers();
        }
    }

    @Override
    public void setArea(String area) {
        this.area = area ;
        areaEditText.setText(getString(R.string.input_area,area));
    }

    @Override
    public void showTimePicker() {
        timePicker.showAtLocation(scrollView, Gravity.BOTTOM,0,0);
        shadow.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBudgetPicker() {
        budgetPicker.showAtLocation(scrollView,Gravity.BOTTOM,0,0);
        shadow.setVisibility(View.VISIBLE);
    }

    @Override
    public void setReservationInfo(ReservationInfoResult infoResult) {
        super.setReservationInfo(infoResult);
        setDesignerInfo(infoResult.getDesigner());
        budgetPicker.setDataArrays(budgetArray);
        timePicker.setDataList(timeList);
        if (!TextUtils.isEmpty(area)) {
            setArea(area);
        }
        if (!TextUtils.isEmpty(time)){
            setTime(time);
        }
        if (!TextUtils.isEmpty(budget)){
            setBudget(budget);
        }

    }

    private void setDesignerInfo(Designer designer) {
        if (designer != null){
            this.designer = designer;
            // Names longer than 8 characters are cut to their first 8 plus "…"; e.g. a
            // 10-character name shows as 8 characters and the ellipsis.
            designerAdName.setText(getString(R.string.designer_ad_text, designer.getAccountName().length() <= 8 ? designer.getAccountName() : designer.getAccountName().substring(0, 8) + "…"));
            designerAdName.setVisibility(View.VISIBLE);
            designerName.setText(getString(R.string.designer_info,designer.getAccountName() , designer.getCity()));
            // The local fee range is preferred, then the remote range; an empty value or "0~0"
            // counts as unset, and with neither set the grey no_fill_in text is shown.
            if (!TextUtils.isEmpty(designer.getDesignFeeRange()) && !designer.getDesignFeeRange().equals("0~0")){
                designFee.setTextColor(getResources().getColor(R.color.txt_bg));
                designFee.setText(getString(R.string.unit_fee_format, designer.getDesignFeeRange()));
            }else if(!TextUtils.isEmpty(designer.getRemoteDesignFeeRange()) && !designer.getRemoteDesignFeeRange().equals("0~0")){
                designFee.setTextColor(getResources().getColor(R.color.txt_bg));
                designFee.setText(getString(R.string.unit_fee_format, designer.getRemoteDesignFeeRange()));
            }else {
                designFee.setTextColor(getResources().getColor(R.color.txt_light_gray));
                designFee.setText(getString(R.string.no_fill_in));
            }
            designerPortrait.setImageUrl(designer.getPhoto(), getResources().getDimensionPixelSize(R.dimen.padding_30), getResources().getDimensionPixelSize(R.dimen.padding_30));
        }
    }


    @Override
    public void setDistriclListResult(DistrictListResultBean districtListResultBean) {
        //do nothing
    }

    @Override
    public void submitSuccess(BidSuccessResult bidSuccessResult) {
        // A null result is ignored and the page stays open. The designer's name goes to the
        // success page, or an empty name when no designer was set.
        if(bidSuccessResult !=null){
            // Reports the new bid id to the gold-coin API for the current user before leaving the
            // page.
            RequestUtil.userGoldCoinsApi(app.getUserId_2(), "XW00022", bidSuccessResult.getBidId(), getString(R.string.design_reservation));
            startActivity(ReservationSuccessActivity.getStartIntent(this ,designer != null ? designer.getAccountName() : ""));
            finish();
        }
    }

    @Override
    public String getRequiredJson() {
        Map<String , Object> params = new HashMap<>() ;
        if (!TextUtils.isEmpty(designerId)){
            params.put("designer_id",designerId) ;
        }
        if (!TextUtils.isEmpty(phone)){
            params.put("phone",phone) ;
        }
        if (!TextUtils.isEmpty(app.getUserId_2())){
            params.put("user_id" , app.getUserId_2()) ;
        }
        return Util.objectToJson(params);
    }

    @Override
    public String getSubmitJson() {
        Map<String , Object> params = new HashMap<>() ;
        if(!TextUtils.isEmpty(app.getUserId_2())) {
            params.put("user_id" , app.getUserId_2()) ;
        }
        // The designer's user id from the loaded info goes in as desired_designer_ids, apart from
        // the designerId read from the intent.
        if (designer != null && !TextUtils.isEmpty(designer.getUserId())){
            params.put("desired_designer_ids",designer.getUserId());
        }
        if (!TextUtils.isEmpty(designerId)){
            params.put("designer_id",designerId);
        }
        String json_format = "{\"basicInfo0\":{\"所在城市\":\"%1$s\",\"装修预算\":\"%2$s\",\"面积\":\"%3$s\",\"开始装修时间\":\"%4$s\", " +
                "\"称呼\":\"%5$s\", \"手机号码\": \"%6$s\"}}";

        // The form fields fill the template's six slots in order: city, budget, area, time,
        // nickname, phone. A non-empty area gets the square-metre sign, e.g. "90" becomes "90㎡";
        // an empty area becomes "".
        params.put("require_form" , String.format(json_format ,city , budget , TextUtils.isEmpty(area)?"":String.format("%s㎡", area),time, nickName,phone) );
        // Each source id is sent only when set, and the show-home id goes under the key entity_id.
        if (!TextUtils.isEmpty(designCaseId)){
            params.put("design_case_id",designCaseId);
        }
        if (!TextUtils.isEmpty(inspirationId)){
            params.put("inspiration_id",inspirationId);
        }
        if (!TextUtils.isEmpty(strategyId)){
            params.put("strategy_id",strategyId);
        }
        if (!TextUtils.isEmpty(diaryId)){
            params.put("diary_id",diaryId);
        }
        if (!TextUtils.isEmpty(showHomeId)){
            params.put("entity_id",showHomeId);
        }
        // A sourceType of -1 leaves source_from_type out of the body.
        if (sourceType != -1){
            params.put("source_from_type", sourceType);
        }
        params.put("platform_id", JiaGetuiPushManager.getInstance().getCID(this)) ;
        // Unlike the optional keys, phone is always put, even when empty.
        params.put("phone",phone) ;
        params.put("require_ratio",1);

        params.put("app_version", Util.getVersionName(this)) ;
        if (!TextUtils.isEmpty(TrackingIdManager.getInstance().getTrackingId())) {
            params.put("tracking_id", TrackingIdManager.getInstance().getTrackingId());
        }
        // Building the submit body also posts an EventCommitGetParams with the phone and city to
        // the default EventBus.
        EventBus.getDefault().post(new EventCommitGetParams(phone, city));
        return Util.objectToJson(params);
    }

    @Override
    public boolean doValidate() {
        if (!TextUtils.isEmpty(nickName)) {
            return presenter.checkName(nickName) && presenter.checkPhone(phone) && presenter.checkArea(area) && checkCity() && checkBudget();
        }else{
            return presenter.checkPhone(phone) && presenter.checkArea(area) && checkCity() && checkBudget();
        }
    }

    /**
     * A non-empty city clears any shown error; an empty one shows the city prompt. checkBudget
     * follows the same pattern for the budget.
     */
    private boolean checkCity(){
        boolean result = !TextUtils.isEmpty(city);
        if (result){
            recover();
        }else {
            displayError(getString(R.string.city_error_prompt));
        }
        return result ;
    }

    private boolean checkBudget(){
        boolean result = !TextUtils.isEmpty(budget);
        if (result){
            recover();
        }else {
            displayError(getString(R.string.budget_error_prompt));
        }
        return result ;
    }
}
