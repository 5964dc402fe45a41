/*
 * Dialog that collects a name, city and phone number and submits a reservation request through
 * ReservationInteractor. The city starts from the geocode saved in preferences and changes when a
 * province/city popup posts EventSelectCity over EventBus. On submit, checkInput must pass first
 * because it stores the phone that getSubmitJson encrypts. A successful bid opens a hybrid
 * reservation page with the returned bid id and closes the dialog.
 */
package com.evvalio.jiagallery.diary;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.selsavex.android.data.api.listener.OnApiListener;
import com.selsavex.android.data.api.reservation.ReservationInteractor;
import com.selsavex.android.data.entity.city.GeocodeBean;
import com.selsavex.android.data.entity.reservation.BidSuccessResult;
import com.selsavex.android.hybrid.core.HybridActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.fragment.mine.events.EventCommitGetParams;
import com.evvalio.jiagallery.jiapush.JiaGetuiPushManager;
import com.evvalio.jiagallery.trackid.TrackingIdManager;
import com.evvalio.jiagallery.utils.PopWindowUtil;
import com.evvalio.jiagallery.utils.RSAUtil;
import com.evvalio.jiagallery.utils.SelectCityParamsCreateUtil;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ProgressDialog;
import com.evvalio.jiagallery.widget.popupwindow.events.EventSelectCity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 直播日记领取案例
 */

public class LiveDiaryGetCaseFragment extends DialogFragment implements View.OnClickListener, OnApiListener {
    /**
     * Assigned in onCreateView and read when building the submit payload.
     */
    MainApplication app;
    private EditText mETName;
    private TextView mETCity;
    private EditText mETPhone;
    private View mTag;
    /**
     * Sent as source_from_type in the payload.
     */
    private String ENTITY_ID;
    /**
     * Used as the payload key for mId. Example: newInstance("12", "diary_id", "34") sends
     * "diary_id":"34" and "source_from_type":"12".
     */
    private String mSourceName;
    private String mId;
    private String mHouseType;
    private String mArea;
    /**
     * Set only by checkInput after the phone passes validation, and read by getSubmitJson.
     */
    private String mMobile;
    private SharePreferenceUtil mSharePreferenceUtil;
    /**
     * Starts from the saved geocode and is replaced by each EventSelectCity; its city name goes
     * into require_form and city_list.
     */
    private GeocodeBean mGeocode;
    private ReservationInteractor mInteractor;
    private ProgressDialog progress;


    public static LiveDiaryGetCaseFragment newInstance(String entityId, String name, String id) {
        LiveDiaryGetCaseFragment subscribeDesignDialogFragment = new LiveDiaryGetCaseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("source_id", entityId);
        bundle.putString("source_name", name);
        bundle.putString("id", id);
        subscribeDesignDialogFragment.setArguments(bundle);
        return subscribeDesignDialogFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestFeature must come before the dialog gets its content view, which is set from the
        // view returned here. After that, the window rejects feature requests.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        progress = new ProgressDialog(getActivity());
        // Registered here and unregistered in onDestroy. Because onEvent takes Object, every
        // posted event arrives, including the EventCommitGetParams this fragment posts itself, but
        // only EventSelectCity is acted on.
        EventBus.getDefault().register(this);
        mInteractor = new ReservationInteractor();
        mInteractor.setApiListener(this);
        app = MainApplication.getInstance();
        ENTITY_ID = getArguments().getString("source_id");
        mSourceName = getArguments().getString("source_name");
        mId = getArguments().getString("id");
        mSharePreferenceUtil = new SharePreferenceUtil(getActivity());
        mGeocode = mSharePreferenceUtil.getGeocode();
        View view = inflater.inflate(R.layout.fragment_live_diary_getcase, container, false);
        mETName=(EditText)view.findViewById(R.id.name_edit);
        mETCity = (TextView) view.findViewById(R.id.city_text);
        mTag = view.findViewById(R.id.tag);
        mETPhone=(EditText)view.findViewById(R.id.phone_edit);
        view.findViewById(R.id.close_btn).setOnClickListener(this);
        view.findViewById(R.id.show_register).setOnClickListener(this);
        mETCity.setText(mGeocode.getProvinceName() + " " + mGeocode.getCityName());
        // Pre-fills the phone from the logged-in user when one is known; the user can still edit
        // it.
        if(MainApplication.getInstance().getUserInfo() != null)
        {
            if(!TextUtils.isEmpty(MainApplication.getInstance().getUserInfo().phone))
            {
                mETPhone.setText(MainApplication.getInstance().getUserInfo().phone);
            }
        }
        mETCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays disabled until an EventSelectCity arrives, so repeated taps cannot open
                // more popups; mTag is the popup's anchor view.
                mETCity.setEnabled(false);
                PopWindowUtil.showProvinceCityPopWindow(getActivity(), mTag, mSharePreferenceUtil.getProvinceCityListData(), mGeocode);
            }
        });
        return view;
    }

    /**
     * Builds the reservation request as a map serialized to JSON, with the encrypted phone sent
     * both inside require_form and as "phone". Each call also posts EventCommitGetParams with the
     * encrypted phone and city, so it should run only once per submit.
     */
    public String getSubmitJson() {
        HashMap paramMap = new HashMap();
        String encryptedPhone = RSAUtil.encryptPhone(mMobile);
        if (!TextUtils.isEmpty( app.getUserId_2() )) {
            paramMap.put("user_id", app.getUserId_2());
        }
        // Positional args fill city, name and encrypted phone. The other form fields are sent as
        // empty strings. Quotes and backslashes in the name are escaped for the JSON text.
        paramMap.put("require_form", String.format("{\"basicInfo0\":{\"所在城市\":\"%1$s\", \"称呼\":\"%2$s\", \"手机号码\": \"%3$s\", \"装修预算\":\"\",\"面积\":\"\",\"开始装修时间\":\"\"}}",
                mGeocode.getCityName(),
                mETName.getText().toString().trim().replace("\\", "\\\\").replace("\"", "\\\""),
                encryptedPhone));
        // The source key/id pair is added only when an id was given.
        if (!TextUtils.isEmpty(mId))
            paramMap.put(mSourceName, mId);
        paramMap.put("source_from_type", ENTITY_ID);
        paramMap.put("phone", encryptedPhone);
        paramMap.put("platform_id", JiaGetuiPushManager.getInstance().getCID(getActivity()));
        paramMap.put("app_version", Util.getVersionName(getActivity()));
        if (!TextUtils.isEmpty(TrackingIdManager.getInstance().getTrackingId())) {
            paramMap.put("tracking_id", TrackingIdManager.getInstance().getTrackingId());
        }
        paramMap.put("city_list", SelectCityParamsCreateUtil.formatGeocode(mGeocode));
        EventBus.getDefault().post(new EventCommitGetParams(encryptedPhone, mGeocode.getCityName()));
        return Util.objectToJson(paramMap);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, when the dialog window exists. It clears the window background
        // and makes the window full screen so the layout draws its own backdrop.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
    }

    public void showProgress() {
        if (progress != null && !progress.isShowing()) {
            progress.show();
        }
    }

    /**
     * Called from both API callbacks, so the spinner closes after success and after failure alike.
     */
    public void dismissProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
            progress = null;
        }
    }


    @Subscribe
    public void onEvent(Object object) {
        if (object instanceof EventSelectCity) {
            mETCity.setEnabled(true);
            mGeocode = ((EventSelectCity) object).getGeocodeBean();
            mETCity.setText(mGeocode.getProvinceName() + " " + mGeocode.getCityName());


        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        // city_text clicks never reach this switch, because that view's listener is the anonymous
        // one set in onCreateView.
        switch (view.getId()) {
            case R.id.close_btn:
                dismiss();
                break;
            case R.id.show_register:
                // Nothing is sent and no spinner is shown unless the phone validates.
                if (checkInput()) {
                    showProgress();
                    mInteractor.submit(getSubmitJson());
                }
                break;
            case R.id.city_text:

                break;
        }
    }

    public boolean checkInput(){
        // The trimmed phone is checked with Util.isPhoneNumber; on failure a toast is shown and
        // mMobile keeps its old value.
        if(!Util.isPhoneNumber(mETPhone.getText().toString().trim())){
            Toast.makeText(getActivity(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return false;
        }
        mMobile = mETPhone.getText().toString().trim();
        return true;
    }

    @Override
    public void onApiSuccess(Object data) {
        dismissProgress();
        if (data instanceof BidSuccessResult) {
            BidSuccessResult successResult = (BidSuccessResult) data;
            if (successResult.isSuccess()) {
                String bidId = successResult.getBidId();
                Intent intent = new Intent();
                intent.putExtra("url",
                        String.format("%s/h5/reservation/info/new?bidId=%s", "http://hybrid.example/v1.2.4", bidId));
                intent.setClass(getContext(), HybridActivity.class);
                // A negative request code means the hybrid page returns no result to this
                // fragment.
                startActivityForResult(intent, -1);
                dismiss();
            }
        }

    }

    @Override
    public void onApiFailed() {
        dismissProgress();
    }
}
