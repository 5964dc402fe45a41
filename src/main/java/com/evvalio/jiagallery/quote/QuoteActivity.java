/*
 * Quote page acting as the view for QuotePresenter. onCreate reads optional source extras, builds
 * the views and requests today's quote info, which is shown by setDailyInfoResult. Submitting
 * validates the form before calling presenter.submit, and getSubmitJson builds that request's JSON
 * from the form. setQuoteInfo stores the quote, shows the result block and asks for
 * recommendations, whose body comes from getRecommendJson and whose rows are drawn by
 * setRecommendResult. The detail text is built in showDetailFragment from the stored quote, and
 * the two call buttons go through QuoteActivityPermissionsDispatcher before dialing.
 */
package com.evvalio.jiagallery.quote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.designcase.CaseRecommendResult;
import com.selsavex.android.data.entity.designcase.detail.DesignCase;
import com.selsavex.android.data.entity.quote.DailyQuoteInfoResult;
import com.selsavex.android.data.entity.quote.QuoteInfoResult;
import com.selsavex.android.domain.quote.IQuotePresenter;
import com.selsavex.android.domain.quote.QuotePresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designcase.DesignCaseDetailActivity;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.reservation.adapter.DailyBidInfoAdapter;
import com.evvalio.jiagallery.trackid.TrackingIdManager;
import com.evvalio.jiagallery.utils.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 免费报价：填面积、城市、手机号提交，得到报价后可看明细，并推荐相似案例；
 * 上方滚动显示今日已获取报价的人数和记录，底部可拨打 VIP 专线或 400 电话。
 */
public class QuoteActivity extends BaseActivity implements IQuotePresenter.IQuoteView, View.OnClickListener {

    /**
     * Dialed through Util.callNumber by VipCall and Call400 respectively.
     */
    private static final String VIP_NUMBER = "4000000001";
    private static final String NUMBER_400 = "4000000000";

    private IQuotePresenter presenter;

    private TextView dailyCountText;
    private DailyBidInfoAdapter dailyAdapter;
    private EditText areaEdit;
    private TextView cityText;
    private EditText phoneEdit;
    private View resultLayout;
    private TextView resultText;
    private View detailLayout;
    private TextView detailText;
    private LinearLayout recommendContainer;

    /**
     * City used by validate and by both request bodies. It is set once in initViews from the
     * user's selected city and not reassigned anywhere else in this class.
     */
    private String city;
    /**
     * Optional attribution read from the launching intent. Each is added to the submit body only
     * when present.
     */
    private String sourceEntityId;
    private int sourceFromType;
    private String sourceKey;
    /**
     * Last quote given to setQuoteInfo. It is null until then, and showDetailFragment does nothing
     * while it is null.
     */
    private QuoteInfoResult quoteInfo;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, QuoteActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote);
        sourceEntityId = getIntent().getStringExtra("source_entity_id");
        // -1 marks a missing extra, and getSubmitJson leaves source_from_type out while it is
        // still -1.
        sourceFromType = getIntent().getIntExtra("source_from_type", -1);
        sourceKey = getIntent().getStringExtra("source_key");
        initViews();
        presenter = new QuotePresenter();
        // Attaches this activity as the presenter's view before the first request is made.
        presenter.setView(this);
        presenter.getDailyQuoteInfo();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.title_text)).setText(R.string.quote_title);
        findViewById(R.id.title_back).setOnClickListener(this);
        dailyCountText = findViewById(R.id.daily_count);
        RecyclerView dailyList = findViewById(R.id.recycler_list);
        dailyList.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off so the daily list moves with the enclosing page rather than
        // scrolling on its own.
        dailyList.setNestedScrollingEnabled(false);
        dailyAdapter = new DailyBidInfoAdapter(this);
        dailyList.setAdapter(dailyAdapter);
        areaEdit = findViewById(R.id.et_quote_area);
        cityText = findViewById(R.id.tv_quote_city);
        phoneEdit = findViewById(R.id.et_quote_phone);
        resultLayout = findViewById(R.id.quote_result_layout);
        resultText = findViewById(R.id.tv_quote_result);
        detailLayout = findViewById(R.id.quote_detail_layout);
        detailText = findViewById(R.id.tv_quote_detail);
        recommendContainer = findViewById(R.id.recommend_container);
        findViewById(R.id.btn_quote_submit).setOnClickListener(this);
        findViewById(R.id.btn_quote_detail).setOnClickListener(this);
        findViewById(R.id.tv_vip_call).setOnClickListener(this);
        findViewById(R.id.tv_call_400).setOnClickListener(this);

        // An empty selected city leaves the layout's default text, and validate then blocks
        // submission with quote_city_empty.
        city = JiaLocationManager.getInstance().getUserSelectCity(getApplicationContext());
        if (!TextUtils.isEmpty(city)) {
            cityText.setText(city);
        }
        // Prefills the phone only when a logged-in user has one. The field stays editable, and the
        // typed value is what gets submitted.
        if (app.getUserInfo() != null && !TextUtils.isEmpty(app.getUserInfo().phone)) {
            phoneEdit.setText(app.getUserInfo().phone);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_back) {
            back();
        } else if (id == R.id.btn_quote_submit) {
            // The keyboard is hidden on every submit tap, whether or not validation passes.
            Util.hideSoftInput(getCurrentFocus());
            if (validate()) {
                presenter.submit();
            }
        } else if (id == R.id.btn_quote_detail) {
            presenter.showDetail();
        } else if (id == R.id.tv_vip_call) {
            // Both call buttons go through QuoteActivityPermissionsDispatcher rather than calling
            // VipCall or Call400 directly.
            QuoteActivityPermissionsDispatcher.VipCallWithPermissionCheck(this);
        } else if (id == R.id.tv_call_400) {
            QuoteActivityPermissionsDispatcher.Call400WithPermissionCheck(this);
        }
    }

    /**
     * Checks run in order and stop at the first failure, showing one toast. The trimmed area must
     * be non-empty, a city must be known, and the trimmed phone must be exactly 11 characters
     * long. For example, a 10-digit entry shows quote_phone_wrong.
     */
    private boolean validate() {
        if (TextUtils.isEmpty(areaEdit.getText().toString().trim())) {
            showToast(R.string.quote_area_empty);
            return false;
        }
        if (TextUtils.isEmpty(city)) {
            showToast(R.string.quote_city_empty);
            return false;
        }
        if (phoneEdit.getText().toString().trim().length() != 11) {
            showToast(R.string.quote_phone_wrong);
            return false;
        }
        return true;
    }

    void VipCall() {
        Util.callNumber(VIP_NUMBER, this);
    }

    void Call400() {
        Util.callNumber(NUMBER_400, this);
    }

    void onReadPhoneStateDenied() {
        showToast(R.string.call_phone_denied);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the request code and grant results on to QuoteActivityPermissionsDispatcher; the
        // permissions array is not passed along.
        QuoteActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void setDailyInfoResult(DailyQuoteInfoResult result) {
        // The count is always shown. The adapter list is replaced only when the returned list has
        // entries, so an empty or missing list keeps whatever rows are already shown.
        dailyCountText.setText(getString(R.string.quote_daily_count, result.getQuoteCount()));
        if (result.getQuotList() != null && !result.getQuotList().isEmpty()) {
            dailyAdapter.setList(result.getQuotList());
        }
    }

    @Override
    public void setQuoteInfo(QuoteInfoResult result) {
        quoteInfo = result;
        resultLayout.setVisibility(View.VISIBLE);
        // Shows the phone from the result, or the typed phone when the result has none.
        resultText.setText(getString(R.string.quote_result, TextUtils.isEmpty(result.getPhone())
                ? phoneEdit.getText().toString().trim() : result.getPhone()));
        // Recommendations are requested only once a quote result arrives, so they use the area and
        // city that were submitted.
        presenter.getRecommendList();
    }

    @Override
    public void showDetailFragment() {
        if (quoteInfo == null) {
            return;
        }
        detailLayout.setVisibility(View.VISIBLE);
        StringBuilder builder = new StringBuilder();
        // The first line always has the area, read from the field now (so it reflects any edit
        // after submitting), and the city. The getZxdResposne line is added when that response
        // exists, and the already-applied line when that flag is set.
        builder.append(getString(R.string.quote_detail_area, areaEdit.getText().toString().trim(), city));
        if (quoteInfo.getZxdResposne() != null) {
            builder.append('\n').append(getString(R.string.quote_detail_zxd,
                    String.valueOf(quoteInfo.getZxdResposne().getMinMouthPay()),
                    String.valueOf(quoteInfo.getZxdResposne().getMinInterest())));
        }
        if (quoteInfo.isAlreadyApplyZxd()) {
            builder.append('\n').append(getString(R.string.quote_detail_zxd_applied));
        }
        detailText.setText(builder.toString());
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public String getSubmitJson() {
        // Keys are added only when they have values. With no user id, source extras or tracking
        // id, the body holds just area, city and phone.
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(app.getUserId_2())) {
            params.put("user_id", app.getUserId_2());
        }
        params.put("area", areaEdit.getText().toString().trim());
        params.put("city", city);
        params.put("phone", phoneEdit.getText().toString().trim());
        if (!TextUtils.isEmpty(sourceEntityId)) {
            params.put("source_entity_id", sourceEntityId);
        }
        if (sourceFromType != -1) {
            params.put("source_from_type", sourceFromType);
        }
        if (!TextUtils.isEmpty(sourceKey)) {
            params.put("source_key", sourceKey);
        }
        if (!TextUtils.isEmpty(TrackingIdManager.getInstance().getTrackingId())) {
            params.put("tracking_id", TrackingIdManager.getInstance().getTrackingId());
        }
        return Util.objectToJson(params);
    }

    @Override
    public void setRecommendResult(CaseRecommendResult result) {
        // Clears earlier rows first so a repeat quote does not stack them. A null record list
        // leaves the container empty.
        recommendContainer.removeAllViews();
        if (result.getRecords() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (final DesignCase designCase : result.getRecords()) {
            // Inflated against the container but not attached to it, so the row gets the
            // container's layout params before addView.
            TextView item = (TextView) inflater.inflate(R.layout.item_quote_recommend, recommendContainer, false);
            item.setText(designCase.getTitle());
            // Each row's listener captures its own final designCase and opens that case's detail
            // page with its id and designer id.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(DesignCaseDetailActivity.getStarIntent(QuoteActivity.this,
                            designCase.getId(), designCase.getDesignerId()));
                }
            });
            recommendContainer.addView(item);
        }
    }

    @Override
    public String getRecommendJson() {
        Map<String, Object> params = new HashMap<>();
        params.put("city", city);
        params.put("area", areaEdit.getText().toString().trim());
        // Asks for the first page of four cases matching the current city and area.
        params.put("page_index", 0);
        params.put("page_size", 4);
        return Util.objectToJson(params);
    }

    @Override
    public void showFailedToast() {
        showToast(R.string.quote_failed);
    }

    @Override
    protected String getPageId() {
        return "page_quote";
    }
}
