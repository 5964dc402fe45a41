/*
 * Shows a designer's profile details (service city, fee range, working years, construction
 * service, company and description) from a Designer passed as a Parcelable Intent extra.
 * getStartIntent stores the designer under a private key, onCreate reads it back, and initView
 * fills the text views, hiding each optional group when its value is absent.
 */
package com.evvalio.jiagallery.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selsavex.android.data.entity.Designer;
import com.evvalio.jiagallery.R;

public class InformationDetailsActivity extends AppCompatActivity {

    private Designer designer;
    private static final String EXTRA_DATA = "EXTRA_DATA";

    /**
     * Callers should build the launch Intent here so the extra key matches the one onCreate reads.
     */
    public static Intent getStartIntent(Context context, Designer designer) {
        Intent intent = new Intent();
        intent.setClass(context, InformationDetailsActivity.class);
        intent.putExtra(EXTRA_DATA, designer);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_details);
        // This is null when the extra is missing; initView then only wires the back button.
        designer = getIntent().getParcelableExtra(EXTRA_DATA);
        initView();
    }

    @SuppressLint("DefaultLocale")
    private void initView() {
        findViewById(R.id.ibtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Returning here leaves the layout's default texts in place; the back button still works
        // because it is wired first.
        if (designer == null) {
            return;
        }
        // Only a value of 1 appends the cross-city note to the service city; any other value shows
        // the bare city.
        if (designer.getAcceptRemoteDesign() == 1) {
            ((TextView) findViewById(R.id.textView26)).setText(designer.getServeCity() + " (接收跨城市)");
        } else {
            ((TextView) findViewById(R.id.textView26)).setText(designer.getServeCity());
        }
        // An empty range falls back to the price-on-request label, which is shown as is; any other
        // range is put into the format string, so the label is never formatted a second time.
        String feeRange = designer.getDesignFeeRange();
        if(TextUtils.isEmpty(feeRange)){
            feeRange  = "价格面议";
        }else {
            if(!TextUtils.equals(feeRange,"价格面议")){
                feeRange = getResources().getString(R.string.design_fee_range_format1, feeRange);
            }
        }
        ((TextView) findViewById(R.id.textView28)).setText(feeRange);
        // The text is always set, but zero or negative years hide the whole group, e.g. 0 sets
        // "0年" and the group is gone.
        int workAge = designer.getWorkYears();
        ((TextView) findViewById(R.id.textView31)).setText(String.format("%d年", workAge));
        findViewById(R.id.group_work_age).setVisibility(workAge > 0 ? View.VISIBLE : View.GONE);
        // Only 1 shows the construction row; any other value clears the text and hides the group.
        int isChargeConstruct = designer.getIsChargeConstruct();
        ((TextView) findViewById(R.id.textView33)).setText(isChargeConstruct == 1 ? "可负责施工" : null);
        findViewById(R.id.group_construction).setVisibility(isChargeConstruct == 1 ? View.VISIBLE : View.GONE);
        String companyName = designer.getCompanyName();
        ((TextView) findViewById(R.id.textView35)).setText(companyName);
        // A null or empty company name hides the company group.
        findViewById(R.id.group_company).setVisibility(TextUtils.isEmpty(companyName) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.textView37)).setText(designer.getDescription());
    }
}
