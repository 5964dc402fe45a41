/*
 * Collects a name, phone number and city in a dialog and submits them as a reservation request
 * through CustomMadePresenter. The input views report each change through checkString and
 * checkPhone, which store the text and a validity flag. dealCheckButten combines those flags with
 * the agreement checkbox to enable the submit button. The city defaults to the geocode saved in
 * shared preferences and can be replaced by an EventSelectCity posted from the province/city
 * popup. On submit, stricter nickname and phone checks run before getParamsJson builds the JSON
 * body, and a successful result clears the form and calls the gold coins API.
 */
package com.evvalio.jiagallery.widget.dialogfragmnet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.selsavex.android.data.entity.city.DistrictListResultBean;
import com.selsavex.android.data.entity.city.GeocodeBean;
import com.selsavex.android.data.entity.custommade.RecommendObjectResult;
import com.selsavex.android.data.entity.reservation.BidSuccessResult;
import com.selsavex.android.data.entity.reservation.ReservationInfoResult;
import com.selsavex.android.domain.custommade.CustomMadePresenter;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.fragment.mine.events.EventCommitGetParams;
import com.evvalio.jiagallery.html.NewHybridActivity;
import com.evvalio.jiagallery.jiapush.JiaGetuiPushManager;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.trackid.TrackingIdManager;
import com.evvalio.jiagallery.utils.KeyboardStatusDetector;
import com.evvalio.jiagallery.utils.PopWindowUtil;
import com.evvalio.jiagallery.utils.RSAUtil;
import com.evvalio.jiagallery.utils.SelectCityParamsCreateUtil;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ImageEditView;
import com.evvalio.jiagallery.widget.popupwindow.events.EventSelectCity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 气家宝注册
 */
public class QiJiaBaoDialogFragment extends DialogFragment implements View.OnClickListener,
        ImageEditView.OnCheckListener, ImageEditView.OnItemClickListener, CustomMadePresenter.ICustomMadeView {

    Dialog dialog;
    private CustomMadePresenter persenter;
    String name = "", phone = "", city = ""; //对应三个输入
    boolean nameCheck, phoneCheck, cityCheck, checkProtocal; //三个输入框输入正确及协议勾选
    private TextView submitBtn;
    private KeyboardStatusDetector keyboardStatusDetector;
    private View mTag;   //城市选择弹窗的锚点
    private ImageEditView etName;
    private ImageEditView etPhone;
    private ImageEditView etCity;
    private SharePreferenceUtil sharePreferenceUtil;
    /**
     * Current location: loaded from preferences, replaced by popup selections, and reloaded after
     * a successful submit; it feeds city_list and the popup's initial choice.
     */
    private GeocodeBean mGeocode;
    private CheckBox cbProtocal;
    /**
     * Sent as source_from_type; a value of -1 leaves that key out of the request.
     */
    int sourceType = 411;
    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Registered so onEvent can receive city selections from the popup; onDestroy unregisters.
        EventBus.getDefault().register(this);
        keyboardStatusDetector = new KeyboardStatusDetector();
        // Created and bound before the cached-dialog check, so the presenter is set on every call;
        // onClick skips submission when it is null.
        persenter = new CustomMadePresenter();
        persenter.setView(this);




        // Views, listeners and initial values are set up only when no dialog is cached, so a later
        // call returns the existing dialog with its current input.
        if (dialog == null) {
            sharePreferenceUtil = new SharePreferenceUtil(getActivity());
            mGeocode = sharePreferenceUtil.getGeocode();
            dialog = new Dialog(getActivity(), R.style.UpdataDialogFragment);
            View rooView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_qijiabao_resigter_dialog, null, false);
            dialog.setContentView(rooView);
            dialog.setOnDismissListener(this);
            submitBtn = (TextView) rooView.findViewById(R.id.tv2);

            submitBtn.setOnClickListener(this);
            rooView.findViewById(R.id.ly_conent).setOnClickListener(this);
            TextView tvProtocal = (TextView) rooView.findViewById(R.id.tv_continue1);
            // Opens the service agreement page in NewHybridActivity, passing its address under the
            // "url" extra.
            tvProtocal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(v.getContext(), NewHybridActivity.class);
                    intent.putExtra("url", "http://m.example/page/agreement.html");
                    v.getContext().startActivity(intent);


                }
            });
            mTag = rooView.findViewById(R.id.v_tag);
            // The close icon gets its own listener that only dismisses, so the img_del case in
            // onClick is not reached from this view.
            rooView.findViewById(R.id.img_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            etName = (ImageEditView) rooView.findViewById(R.id.et_name);
            etPhone = (ImageEditView) rooView.findViewById(R.id.et_phone);
            etCity = (ImageEditView) rooView.findViewById(R.id.et_city);
            rooView.findViewById(R.id.parentPanel).setOnClickListener(this);
            initListener();
            // Prefills the city as province and city name joined by one space, e.g. province "P"
            // and city "C" give "P C"; mGeocode is dereferenced here, so preferences must return a
            // geocode.
            city = mGeocode.getProvinceName() + " " + mGeocode.getCityName();
            etCity.setText(city);
            // The phone is prefilled only for a logged-in user whose stored profile has a
            // non-empty phone.
            if (MainApplication.getInstance().getLoginStatus() && MainApplication.getInstance().getUserInfo() != null &&
                     !TextUtils.isEmpty(MainApplication.getInstance().getUserInfo().phone)) {
                etPhone.setText(MainApplication.getInstance().getUserInfo().phone);
                etPhone.requestFocus();
            }
            cbProtocal = (CheckBox) rooView.findViewById(R.id.cb_protocal);
            cbProtocal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    checkProtocal = isChecked;
                    dealCheckButten();
                }
            });
            // When the box starts unchecked, this fires the listener above, which sets
            // checkProtocal and refreshes the button, so submitBtn must already be assigned.
            cbProtocal.setChecked(true);

        }
        return dialog;
    }

    /**
     * Routes name, phone and city changes to checkString and checkPhone, taps on the city field to
     * onMyClick, and clicks on the city field's delete view to onClick.
     */
    private void initListener() {
        etName.setOnCheckListener(this);
        etPhone.setOnCheckListener(this);
        etCity.setOnCheckListener(this);
        etCity.setOnMyItemClickListener(this);
        etCity.getvRDel().setOnClickListener(this);
        // Runs before the phone prefill in onCreateDialog, so a logged-in user's phone field takes
        // focus instead.
        etName.requestFocus();
    }

    /**
     * 构建提交给服务端的json参数
     */
    private String getParamsJson() {
        // user_id and tracking_id are added only when non-empty, and source_from_type only when
        // sourceType is not -1.
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(MainApplication.getInstance().getUserId_2())) {
            params.put("user_id", MainApplication.getInstance().getUserId_2());
        }
        // The phone is encrypted once, and the same ciphertext goes into require_form, the phone
        // key and the posted event, so the plain number appears in none of the params.
        String encryptPhone = RSAUtil.encryptPhone(phone);
        // Positional placeholders take city, name, then the encrypted phone, e.g. city "P C" and
        // name "Li" give {"basicInfo0":{"所在城市":"P C", "称呼":"Li", "手机号码": "<ciphertext>"}}.
        params.put("require_form", String.format("{\"basicInfo0\":{\"所在城市\":\"%1$s\", \"称呼\":\"%2$s\", \"手机号码\": \"%3$s\"}}", city, name, encryptPhone));
        if (sourceType != -1) {
            params.put("source_from_type", sourceType);
        }
        params.put("platform_id", JiaGetuiPushManager.getInstance().getCID(getActivity()));
        params.put("phone", encryptPhone);
        params.put("require_ratio", 1);
        params.put("app_version", Util.getVersionName(getActivity()));
        if (!TextUtils.isEmpty(TrackingIdManager.getInstance().getTrackingId())) {
            params.put("tracking_id", TrackingIdManager.getInstance().getTrackingId());
        }
        // Derived from mGeocode rather than from the city text in the field.
        params.put("city_list", SelectCityParamsCreateUtil.formatGeocode(mGeocode));
        // Building the params also posts EventCommitGetParams, so each call notifies subscribers
        // before the JSON is returned.
        EventBus.getDefault().post(new EventCommitGetParams(encryptPhone, city));
        return Util.objectToJson(params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv2:

                if (persenter != null) {
                    // Submission needs all four flags, then a valid nickname, then a valid phone,
                    // checked in that order so only the first failure is toasted; a non-empty
                    // phone passes phoneCheck but can still fail isPhoneNumber here.
                    if (!dealCheckButten()) {
                        return;
                    }
                    if (!Util.isNickName(name)) {
                        ToastUtil.showToast(getActivity(), "昵称输入有误");
                    } else if (!Util.isPhoneNumber(phone)) {
                        ToastUtil.showToast(getActivity(), "手机号输入有误");
                    } else {
                        persenter.onSubmit(getParamsJson());
                    }
                }
                break;
            // Opens the province/city popup anchored at mTag, using the cached list and the
            // current geocode as its starting choice.
            case R.id.img_del:
                PopWindowUtil.showProvinceCityPopWindow(getActivity(), mTag, sharePreferenceUtil.getProvinceCityListData(), mGeocode);
                break;
            // Background taps are consumed without action.
            case R.id.parentPanel:
                break;
        }
    }

    @Override
    public void setBidSuccessResult(BidSuccessResult bidSuccessResult) {
        // Only a non-null successful result is handled; failures show nothing because
        // showFailedToast is empty.
        if (bidSuccessResult != null && bidSuccessResult.isSuccess()) {
            ToastUtil.showToast(getActivity(), "预约成功");
            // Reloads the geocode from preferences and resets the city text to it, replacing the
            // in-memory mGeocode.
            mGeocode = sharePreferenceUtil.getGeocode();
            etName.setText("");
            etPhone.setText("");
            String cityText = mGeocode.getProvinceName() + " " + mGeocode.getCityName();
            etCity.setText(cityText);
            // Reports the reservation to the gold coins API with the new bid id and the design
            // reservation label.
            RequestUtil.userGoldCoinsApi(MainApplication.getInstance().getUserId_2(), "XW00022", bidSuccessResult.getBidId(), getString(R.string.design_reservation));

        }
    }
    /**
     * With an Object parameter, EventBus delivers every posted event type here; only
     * EventSelectCity is handled.
     */
    @Subscribe
    public void onEvent(Object object) {
        if (object instanceof EventSelectCity) {
            EventSelectCity event = (EventSelectCity) object;
            // Selections with isSelect false are ignored, leaving the current geocode unchanged.
            if (!event.isSelect()) {
                return;
            }
            // The new geocode feeds city_list and the next popup, while the city string sent in
            // require_form changes only through checkString.
            mGeocode = event.getGeocodeBean();
            etCity.setText(mGeocode.getProvinceName() + " " + mGeocode.getCityName());

        }
    }

    /**
     * Returns null; this dialog passes its JSON straight to onSubmit instead.
     */
    @Override
    public String getRequiredJson() {
        return null;
    }

    @Override
    public void checkString(View view, boolean check, String string) {
        switch (view.getId()) {
            case R.id.et_name:
                // Name validity ignores the view's check flag and needs only non-whitespace text,
                // e.g. "  " gives nameCheck false though name still stores "  "; nickname rules
                // run at submit.
                nameCheck = string.trim().length() > 0 ? true : false;
                name = string;
                break;
            case R.id.et_city:
                // City validity relies on the view's own check flag.
                cityCheck = check;
                city = string;
                break;
            default:
                break;
        }
        // Refreshes the submit button after every input change.
        dealCheckButten();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateDialog so the bus stops delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 处理提交按钮状态
     */
    private boolean dealCheckButten() {
        // The button is enabled only when all four flags are true; the return value lets onClick
        // block submission by the same rule.
        if (nameCheck && phoneCheck && cityCheck && checkProtocal) {
            submitBtn.setBackgroundResource(R.drawable.shape_gradient_round_dfb772_2_bf9752);
            submitBtn.setEnabled(true);
            return true;
        } else {
            submitBtn.setEnabled(false);
            submitBtn.setBackgroundResource(R.drawable.shape_round_c8c8c8_90);
        }
        return false;
    }

    @Override
    public void checkPhone(View view, boolean check, String string) {

        switch (view.getId()) {
            case R.id.et_phone:
                // Only needs non-whitespace text here; the phone format is checked at submit.
                phoneCheck = string.trim().length() > 0 ? true : false;
                phone = string;
                break;
            default:
                break;
        }
        dealCheckButten();
    }

    @Override
    public void onMyClick(View view) {
        switch (view.getId()) {
            case R.id.et_city:
                // Tapping the city field opens the popup anchored at mTag, and the chosen city
                // comes back through onEvent.
                PopWindowUtil.showProvinceCityPopWindow(getActivity(), mTag, sharePreferenceUtil.getProvinceCityListData(), mGeocode);
                break;
            default:
                break;
        }
    }

    /**
     * This and the remaining view callbacks are no-ops, so district, recommendation, reservation,
     * progress and failure results get no UI here.
     */
    @Override
    public void setDailyListResult(DistrictListResultBean districtListResultBean) {

    }

    @Override
    public void setRecommendObjectResult(RecommendObjectResult recommendObjectResult) {

    }

    @Override
    public void setReservationInfo(ReservationInfoResult reservationInfoResult) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showFailedToast() {

    }
}
