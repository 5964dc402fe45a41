package com.evvalio.jiagallery.mine.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selsavex.android.data.api.order.DesignerOrder;
import com.selsavex.android.data.api.order.RefuseListResponse;
import com.selsavex.android.domain.mine.order.IRefuseReasonPresenter;
import com.selsavex.android.domain.mine.order.RefuseReasonPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 拒绝订单：从服务器取拒绝原因，选一个（选“其他”时自己填写）后拒绝该订单，拒绝后的订单交回详情页。
 */
public class RefuseReasonActivity extends BaseActivity
        implements IRefuseReasonPresenter.IRefuseReasonView, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private static final String EXTRA_ORDER_ID = "detail_id";
    private static final String EXTRA_ORDER_STATUS = "status";
    private static final String EXTRA_DESIGNER_ID = "designer_id";
    static final String EXTRA_ORDER = "order";

    private IRefuseReasonPresenter presenter;
    private final List<RefuseListResponse.RefuseReasonOption> options = new ArrayList<>();
    private RadioGroup rgReason;
    private EditText etReason;
    private View btnConfirm;

    public static Intent getStartIntent(Context context, int orderId, int status, String designerId) {
        return new Intent(context, RefuseReasonActivity.class).putExtra(EXTRA_ORDER_ID, orderId)
                .putExtra(EXTRA_ORDER_STATUS, status).putExtra(EXTRA_DESIGNER_ID, designerId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refuse_reason);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.refuse_order_title);
        findViewById(R.id.ibtn_left).setOnClickListener(this);
        rgReason = (RadioGroup) findViewById(R.id.rg_refuse_reason);
        etReason = (EditText) findViewById(R.id.et_refuse_reason);
        btnConfirm = findViewById(R.id.btn_confirm);
        rgReason.setOnCheckedChangeListener(this);
        btnConfirm.setOnClickListener(this);
        presenter = new RefuseReasonPresenter();
        presenter.setView(this);
        presenter.getRefuseReasonList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onViewDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ibtn_left) {
            finish();
        } else if (id == R.id.btn_confirm) {
            presenter.refuseOder();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RefuseListResponse.RefuseReasonOption option = checkedOption();
        btnConfirm.setEnabled(option != null);
        etReason.setVisibility(option != null && option.isOthersRefuseOption() ? View.VISIBLE : View.GONE);
    }

    private RefuseListResponse.RefuseReasonOption checkedOption() {
        int index = rgReason.indexOfChild(rgReason.findViewById(rgReason.getCheckedRadioButtonId()));
        return index < 0 ? null : options.get(index);
    }

    @Override
    public int getOrderStatue() {
        return getIntent().getIntExtra(EXTRA_ORDER_STATUS, -1);
    }

    @Override
    public String getDesingerId() {
        return getIntent().getStringExtra(EXTRA_DESIGNER_ID);
    }

    @Override
    public int getOrderId() {
        return getIntent().getIntExtra(EXTRA_ORDER_ID, -1);
    }

    @Override
    public int getRefuseReasonId() {
        return checkedOption().getRefuseReasonId();
    }

    @Override
    public String getRefuseReason() {
        RefuseListResponse.RefuseReasonOption option = checkedOption();
        return option.isOthersRefuseOption() ? etReason.getText().toString() : option.getRefuseOptionName();
    }

    @Override
    public void onRefuseOrderSuccess(DesignerOrder order) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_ORDER, order));
        finish();
    }

    @Override
    public void onGetRefuseReasonListSuccess(RefuseListResponse response) {
        if (response == null || response.getRefuseReasonList() == null) {
            return;
        }
        options.clear();
        options.addAll(response.getRefuseReasonList());
        rgReason.removeAllViews();
        for (RefuseListResponse.RefuseReasonOption option : options) {
            RadioButton button = new RadioButton(this);
            button.setText(option.getRefuseOptionName());
            rgReason.addView(button);
        }
    }

    @Override
    public String getPageId() {
        return "RefuseReasonPage";
    }
}
