package com.evvalio.jiagallery.mine.order;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selsavex.android.data.api.order.DesignerOrder;
import com.selsavex.android.domain.mine.order.DesignerOrderDetailPresenter;
import com.selsavex.android.domain.mine.order.IDesignerOrderDetailPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.model.UserInfo;

/**
 * 一个订单的详情：业主、城市、面积、预算、装修时间；新订单可接单或拒绝，接单后可打电话给业主。
 */
public class DesignerOrderDetailActivity extends BaseActivity
        implements IDesignerOrderDetailPresenter.IDesignerOrderDetailView, View.OnClickListener {
    /**
     * Read by getOrderId. When this extra is missing, getOrderId falls back to the "path" extra.
     */
    private static final String EXTRA_ORDER_ID = "detail_id";
    /**
     * Only this code, together with RESULT_OK and non-null data, applies a refusal result.
     */
    private static final int REQUEST_CODE_REFUSE = 32;

    private IDesignerOrderDetailPresenter presenter;
    private DesignerOrder order;
    /**
     * Defaults to accepting. The accept button resets it before each update, and the presenter
     * reads it through getTagetOrderStatue.
     */
    private int targetStatus = DesignerOrder.RECEIVE_ORDER;
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvInfo;
    private TextView tvTime;
    private TextView tvStatus;
    private View layoutActions;
    private View btnCall;

    public static Intent getStartIntent(Context context, int orderId) {
        return new Intent(context, DesignerOrderDetailActivity.class).putExtra(EXTRA_ORDER_ID, orderId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designer_order_detail);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.order_detail);
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        tvName = (TextView) findViewById(R.id.tv_order_name);
        tvPhone = (TextView) findViewById(R.id.tv_order_phone);
        tvInfo = (TextView) findViewById(R.id.tv_order_info);
        tvTime = (TextView) findViewById(R.id.tv_order_time);
        tvStatus = (TextView) findViewById(R.id.tv_order_status);
        layoutActions = findViewById(R.id.layout_order_actions);
        btnCall = findViewById(R.id.btn_call);
        findViewById(R.id.btn_accept).setOnClickListener(this);
        findViewById(R.id.btn_refuse).setOnClickListener(this);
        btnCall.setOnClickListener(this);
        presenter = new DesignerOrderDetailPresenter();
        presenter.setView(this);
        presenter.getOrder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is told after super so it can drop its reference to this view.
        presenter.onViewDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ibtn_left) {
            finish();
        } else if (id == R.id.btn_accept) {
            targetStatus = DesignerOrder.RECEIVE_ORDER;
            presenter.updateOrder();
        } else if (id == R.id.btn_refuse) {
            startActivityForResult(RefuseReasonActivity.getStartIntent(this, order.getDetailId(),
                    order.getDesignateDesignerStatus(), getDesignerId()), REQUEST_CODE_REFUSE);
        } else if (id == R.id.btn_call) {
            // The dispatcher runs callNumer only after the call permission check. Its result
            // arrives through onRequestPermissionsResult, which must forward it.
            DesignerOrderDetailActivityPermissionsDispatcher.callNumerWithPermissionCheck(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 拒绝后显示服务器交回的订单
        if (requestCode == REQUEST_CODE_REFUSE && resultCode == RESULT_OK && data != null) {
            // The refused order is handled like a successful update, so it also sets RESULT_OK for
            // the list.
            onUpdateOrderSuccess((DesignerOrder) data.getParcelableExtra(RefuseReasonActivity.EXTRA_ORDER));
        }
    }

    void callNumer() {
        // Nothing happens without a loaded order or a phone number.
        if (order == null || TextUtils.isEmpty(order.getPhone())) {
            return;
        }
        // ACTION_CALL places the call directly instead of opening the dialer.
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + order.getPhone())));
    }

    void onReadPhoneStateDenied() {
        showToast(R.string.call_permission_denied);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DesignerOrderDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public String getDesignerId() {
        UserInfo userInfo = app.getUserInfo();
        // The cached designer id is used when non-empty. Otherwise the user id is used.
        if (userInfo != null && userInfo.designer != null && !TextUtils.isEmpty(userInfo.designer.getId())) {
            return userInfo.designer.getId();
        }
        return app.getUserId_2();
    }

    @Override
    public int getOrderId() {
        // -1 marks a missing extra. Any negative id falls back to the path.
        int id = getIntent().getIntExtra(EXTRA_ORDER_ID, -1);
        if (id < 0) {
            // 从消息打开时订单号在 "path" 里
            String path = getIntent().getStringExtra("path");
            if (path != null) {
                try {
                    // Slashes are stripped before parsing. For example, "/123/" gives 123. Text
                    // that is not a number gives -1, and with no path the id stays -1.
                    id = Integer.parseInt(path.replace("/", "").trim());
                } catch (NumberFormatException e) {
                    id = -1;
                }
            }
        }
        return id;
    }

    @Override
    public int getTagetOrderStatue() {
        return targetStatus;
    }

    @Override
    public void onOrderDetailSuccess(DesignerOrder order) {
        showOrder(order);
    }

    @Override
    public void onUpdateOrderSuccess(DesignerOrder order) {
        // The order list reloads all tabs when it sees this result.
        setResult(RESULT_OK);
        showOrder(order);
    }

    private void showOrder(DesignerOrder order) {
        // A null order leaves the current display and the stored order unchanged.
        if (order == null) {
            return;
        }
        this.order = order;
        tvName.setText(order.getNickName());
        tvPhone.setText(order.getPhone());
        tvInfo.setText(getString(R.string.order_info_format, order.getCity(), order.getBuildArea(), order.getBudge()));
        tvTime.setText(order.getDecorationTime());
        int statusText;
        if (order.isNewOrder()) {
            statusText = R.string.order_new;
        } else if (order.isReceiveOrder()) {
            statusText = R.string.order_received;
        } else if (order.isSuccessOrder()) {
            statusText = R.string.order_success;
        } else if (order.isRefuseOrder()) {
            statusText = R.string.order_refused;
        } else {
            // Any status outside the four known ones is shown as overdue.
            statusText = R.string.order_overdue;
        }
        tvStatus.setText(statusText);
        // Accept and refuse are offered only for new orders. The call button shows only for
        // received or successful orders.
        layoutActions.setVisibility(order.isNewOrder() ? View.VISIBLE : View.GONE);
        btnCall.setVisibility(order.isReceiveOrder() || order.isSuccessOrder() ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getPageId() {
        return "DesignerOrderDetailPage";
    }
}
