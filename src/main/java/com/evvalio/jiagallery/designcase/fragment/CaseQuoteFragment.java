/*
 * Collects a free-quote request (area, house type, city, phone) and hands submission to a
 * CaseQuotePresenter, serving as its ICaseQuoteView. Taps on the house type, city and submit
 * controls are forwarded to the presenter. The view callbacks provide the selection dialog,
 * validation, the JSON request body, the result text, and progress and toast feedback. Form state
 * lives in the widgets plus mHouseType and mGeocode, and getJsonParams reads it at the moment it
 * is called. When the view is created, the phone is prefilled from the logged-in user and the city
 * from the stored geocode.
 */
package com.evvalio.jiagallery.designcase.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.selsavex.android.data.entity.city.GeocodeBean;
import com.selsavex.android.data.entity.quote.QuoteInfoResult;
import com.selsavex.android.domain.designcase.CaseQuotePresenter;
import com.selsavex.android.domain.designcase.ICaseQuotePresenter;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.SharePreferenceUtil;
import com.evvalio.jiagallery.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 浏览大图翻到最后一页时的免费报价表单：面积、户型、城市、手机号，提交后显示结果。
 */
public class CaseQuoteFragment extends BaseFragment implements ICaseQuotePresenter.ICaseQuoteView {

    private static final String EXTRA_SOURCE_ID = "source_id";
    /**
     * These are the labels in the house-type dialog; the chosen string itself is sent as
     * house_type.
     */
    private static final String[] HOUSE_TYPES = {"一室一厅", "两室一厅", "两室两厅", "三室一厅", "三室两厅", "四室两厅", "复式/别墅"};

    private ICaseQuotePresenter mPresenter;
    private EditText mAreaEt;
    private EditText mPhoneEt;
    private TextView mHouseTypeTv;
    private TextView mCityTv;
    private TextView mResultTv;
    /**
     * Null until the user picks a house type, which validate treats as missing.
     */
    private String mHouseType;
    /**
     * Location read from shared preferences. When it is null, the request carries no province or
     * city.
     */
    private GeocodeBean mGeocode;

    /**
     * @param sourceId 报价来源（案例或日记）的 id，可为空
     */
    public static CaseQuoteFragment newInstance(String sourceId) {
        CaseQuoteFragment fragment = new CaseQuoteFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SOURCE_ID, sourceId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_case_quote, container, false);
        mAreaEt = (EditText) view.findViewById(R.id.et_quote_area);
        mPhoneEt = (EditText) view.findViewById(R.id.et_quote_phone);
        mHouseTypeTv = (TextView) view.findViewById(R.id.tv_quote_house_type);
        mCityTv = (TextView) view.findViewById(R.id.tv_quote_city);
        mResultTv = (TextView) view.findViewById(R.id.tv_quote_result);
        // The presenter is created and given this view before any listener can reach it.
        mPresenter = new CaseQuotePresenter();
        mPresenter.setView(this);
        mHouseTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.selectHouseType();
            }
        });
        mCityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.selectCity();
            }
        });
        view.findViewById(R.id.btn_quote_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFocus();
                mPresenter.submit();
            }
        });
        MainApplication application = MainApplication.getInstance();
        // Prefills only when a user with a non-empty phone is present; otherwise the field keeps
        // what the layout gave it.
        if (application != null && application.getUserInfo() != null && !TextUtils.isEmpty(application.getUserInfo().phone)) {
            mPhoneEt.setText(application.getUserInfo().phone);
        }
        // Reads the stored city right away so it shows before the user taps the city field.
        setCity();
        return view;
    }

    @Override
    public void doSelectHouseType() {
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.case_quote_house_type)
                .setItems(HOUSE_TYPES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped row, so it maps straight into
                        // HOUSE_TYPES.
                        mHouseType = HOUSE_TYPES[which];
                        setHouseType();
                    }
                })
                .show();
    }

    @Override
    public void doSelectCity() {
        // 城市取定位或用户选过的城市
        setCity();
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: empty area, then
     * no house type, then a trimmed phone that is not exactly 11 characters long. The city is not
     * required, and only the phone's length is checked.
     */
    @Override
    public boolean validate() {
        String area = mAreaEt.getText().toString().trim();
        if (TextUtils.isEmpty(area)) {
            ToastUtil.showToast(getContext(), getString(R.string.case_quote_area_empty));
            return false;
        }
        if (TextUtils.isEmpty(mHouseType)) {
            ToastUtil.showToast(getContext(), getString(R.string.case_quote_house_type_empty));
            return false;
        }
        String phone = mPhoneEt.getText().toString().trim();
        if (phone.length() != 11) {
            ToastUtil.showToast(getContext(), getString(R.string.case_quote_phone_wrong));
            return false;
        }
        return true;
    }

    @Override
    public String getJsonParams() {
        // area, house_type and phone are always sent. province and city are added only with a
        // stored geocode, source_id only when newInstance got one, and user_id only when logged
        // in. For example, a logged-out user with no stored location sends just the first three
        // keys.
        Map<String, Object> params = new HashMap<>();
        params.put("area", mAreaEt.getText().toString().trim());
        params.put("house_type", mHouseType);
        params.put("phone", mPhoneEt.getText().toString().trim());
        if (mGeocode != null) {
            params.put("province", mGeocode.getProvinceName());
            params.put("city", mGeocode.getCityName());
        }
        if (getArguments() != null && getArguments().getString(EXTRA_SOURCE_ID) != null) {
            params.put("source_id", getArguments().getString(EXTRA_SOURCE_ID));
        }
        MainApplication application = MainApplication.getInstance();
        if (application != null && application.getLoginStatus()) {
            params.put("user_id", application.getUserId_2());
        }
        return JSON.toJSONString(params);
    }

    @Override
    public void setQuotResult(QuoteInfoResult infoResult) {
        mResultTv.setVisibility(View.VISIBLE);
        // A result without an id fills the format placeholder with an empty string rather than the
        // text "null".
        mResultTv.setText(getString(R.string.case_quote_result, infoResult.getId() == null ? "" : infoResult.getId()));
    }

    @Override
    public void setHouseType() {
        mHouseTypeTv.setText(mHouseType);
    }

    @Override
    public void setCity() {
        // This can run when the fragment has no context to read preferences with; in that case the
        // previous mGeocode is kept.
        if (getContext() == null) {
            return;
        }
        // mGeocode is replaced even when its city name is empty. The request then still carries
        // what the geocode holds, while the label keeps its old text.
        mGeocode = new SharePreferenceUtil(getContext()).getGeocode();
        if (mGeocode != null && !TextUtils.isEmpty(mGeocode.getCityName())) {
            mCityTv.setText(mGeocode.getCityName());
        }
    }

    @Override
    public void clearFocus() {
        mAreaEt.clearFocus();
        mPhoneEt.clearFocus();
    }

    @Override
    public void hideProgress() {
        dismissProgress();
    }

    @Override
    public void showFailedToast() {
        ToastUtil.showToast(getContext(), getString(R.string.case_quote_failed));
    }

    @Override
    public String getPageId() {
        return "page_case_quote";
    }
}
