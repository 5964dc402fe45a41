/*
 * Shows a service reminder screen whose content depends on an integer type passed in the start
 * intent: type 1 shows a warm prompt and fills a block with the application's id, date, city and
 * type, while any other value hides that block and shows a dear-user message built from the apply
 * date and type. initData sets the type before calling getRemindInfo, so the branch in
 * onServiceInfoResponse sees the passed value. The presenter reports back through
 * onServiceInfoResponse for the reminder data and through onCallResultResponse after a call-again
 * request. The consult button goes through a permission dispatcher before Call400 dials.
 */
package com.evvalio.jiagallery.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.order.ServiceRemindResult;
import com.selsavex.android.domain.order.IOrderServicePresenter;
import com.selsavex.android.domain.order.OrderServicePresenter;
import com.selsavex.gettui.push.JiaGetuiPushUtil;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.reservation.ImproveInfoSuccessActivity;
import com.evvalio.jiagallery.utils.DateFormatUtil;
import com.evvalio.jiagallery.utils.FontIconUtil;
import com.evvalio.jiagallery.utils.Util;

public class ServiceReminderActivity extends BaseActivity implements View.OnClickListener, IOrderServicePresenter.IServiceReminderView {

    private int type;
    private static final String EXTRA_TYPE = "extra_type";
    private IOrderServicePresenter presenter;
    private TextView remindTitle;
    private TextView remindContent;
    private TextView prompt;
    private ImageView iconView;
    private View container;
    private static final int PHONECALL_PERMISSION_REQCODE = 4;

    /**
     * Builds the launch intent; type selects which layout onServiceInfoResponse fills, with 1
     * meaning the detailed form with id, date, city and type.
     */
    public static Intent getStartIntent(Context context, int type) {
        Intent intent = new Intent(context, ServiceReminderActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_reminder);
        // initViews must run before initData, because the presenter's response writes into the
        // views looked up there.
        initViews();
        initData();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.header_title)).setText(R.string.order_service_reminder);
        findViewById(R.id.btn_left).setOnClickListener(this);

        remindTitle = (TextView) findViewById(R.id.text_view_1);
        remindContent = (TextView) findViewById(R.id.text_view_2);
        prompt = (TextView) findViewById(R.id.text_view_3);
        iconView = (ImageView) findViewById(R.id.image_view);

        findViewById(R.id.button1).setOnClickListener(this);

        ImageView callPhone = (ImageView) findViewById(R.id.image_view_1);
        callPhone.setImageDrawable(FontIconUtil.getDrawable(this, R.color.color_42bd56, "\ue80d", R.dimen.padding_16));
        findViewById(R.id.button2).setOnClickListener(this);

        container = findViewById(R.id.container);
    }

    private void initData() {
        // A missing extra falls back to 1, the detailed layout.
        type = getIntent().getIntExtra(EXTRA_TYPE, 1);
        // The presenter receives this activity as its view, so it can read getCid and deliver both
        // response callbacks here.
        presenter = new OrderServicePresenter(this);
        presenter.getRemindInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left: // 返回键
                finish();
                break;
            case R.id.button1://再次致电平台
                // Tracks the tap as the page id plus a suffix, here crm_page_1_request, then asks
                // the presenter for another call; the outcome arrives in onCallResultResponse.
                track.trackButton(getPageId() + "_request");
                presenter.sendCallAgain();
                break;
            case R.id.button2://400咨询
                // Dialing is routed through ServiceReminderActivityPermissionsDispatcher rather
                // than calling Call400 directly, so a permission check can come first.
                ServiceReminderActivityPermissionsDispatcher.Call400WithPermissionCheck(this);
                break;
            default:
                break;
        }
    }


    public void Call400() {
        // Records crm_page_1_call before handing the fixed number to Util.callNumber.
        track.trackButton(getPageId() + "_call");
        Util.callNumber("4000000000", this);
    }

    /**
     * Only shows a toast saying the call permission was refused; nothing is dialed.
     */
    void onReadPhoneStateDenied() {
        showToast(R.string.call_phone_denied);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the permission result on to the dispatcher so it can continue or abandon the
        // pending call.
        ServiceReminderActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getCid() {
        // Supplies the push client id read through JiaGetuiPushUtil, as the view interface
        // requires.
        return JiaGetuiPushUtil.getCID(this);
    }

    @Override
    public void onServiceInfoResponse(ServiceRemindResult result) {
        // An unsuccessful result leaves the screen unchanged and shows no message.
        if (result.isSuccess()) {
            if (type == 1) {
                container.setVisibility(View.VISIBLE);
                remindTitle.setText(R.string.warm_prompt);
                prompt.setText(R.string.service_prompt1);
                iconView.setImageResource(R.drawable.ic_order_reminder1);
                remindContent.setText(Html.fromHtml(getString(R.string.remind_tips_1)));
                // Each field is set only when non-empty, so the layout's default text stays for
                // missing values.
                if (!TextUtils.isEmpty(result.getApplyId())) {
                    ((TextView) findViewById(R.id.id_text)).setText(result.getApplyId());
                }
                if (!TextUtils.isEmpty(result.getApplyDate())) {
                    ((TextView) findViewById(R.id.date_text)).setText(DateFormatUtil.getSimpleTimeExStamp(result.getApplyDate()));
                }
                if (!TextUtils.isEmpty(result.getApplyCity())) {
                    ((TextView) findViewById(R.id.city_text)).setText(result.getApplyCity());
                }
                if (!TextUtils.isEmpty(result.getApplyType())) {
                    ((TextView) findViewById(R.id.type_text)).setText(result.getApplyType());
                }
            } else {
                container.setVisibility(View.GONE);
                remindTitle.setText(R.string.dear_user);
                prompt.setText(R.string.service_prompt2);
                iconView.setImageResource(R.drawable.ic_order_reminder2);
                // The second tip string is formatted with the month-day form of the apply date and
                // the apply type, then parsed as HTML.
                remindContent.setText(Html.fromHtml(getString(R.string.remind_tips_2, DateFormatUtil.getMonthDayStamp(result.getApplyDate()), result.getApplyType())));
            }
        }
    }

    @Override
    public void onCallResultResponse(BaseResult result) {
        if (result.isSuccess()) {
            // On success opens ImproveInfoSuccessActivity with the flag true and closes this
            // screen, so back does not return here.
            startActivity(ImproveInfoSuccessActivity.getStartIntent(this, true));
            finish();
        } else {
            // Prefers the server's message and falls back to the generic failed-to-contact string
            // when it is empty.
            showToast(!TextUtils.isEmpty(result.message) ? result.message : getString(R.string.failed_to_contact));
        }
    }

    @NonNull
    @Override
    public String getPageId() {
        // Fixed page id; it is also the prefix of both tracked button events.
        return "crm_page_1";
    }

    @Override
    public void showFailedToast() {

    }
}
