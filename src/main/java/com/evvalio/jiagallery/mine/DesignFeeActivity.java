/*
 * Edits a minimum and a maximum fee and returns them to the caller as the "minFee" and "maxFee"
 * string extras under RESULT_OK. initViews reads the title and flags from the intent. setData
 * pre-fills the two fields either from the logged-in designer's design or remote design fees or
 * from a fee-range string extra. The right title button runs validateFee, which requires both
 * fields, a minimum no higher than the maximum, and no leading zero on multi-digit values. Each
 * failure shows a message in alertText and keeps the screen open.
 */
package com.evvalio.jiagallery.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.Util;

import java.util.regex.Pattern;

public class DesignFeeActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG_ITEM_TITLE = "title";
    public static final String TAG_ITEM_IS_SUBMIT = "submit";
    public static final String TAG_ITEM_IS_DESIGN_FEE = "design_fee";
    public static final String TAG_ITEM_FROM_DESIGN_INFO = "from_design";
    public static final String TAG_ITEM_FEE_RANGE = "fee_range";
    private EditText minFeeEdit;
    private EditText maxFeeEdit;
    private TextView alertText;
    /**
     * Picks which pair of the designer's fees setData reads: design fees when true, remote design
     * fees when false; it matters only when isFromDesignerInfo is set.
     */
    private boolean isDesignFee;
    private boolean isFromDesignerInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_fee);
        initViews();
        setData();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.ks_title_text)).setText(getIntent().getStringExtra(TAG_ITEM_TITLE));
        boolean needSubmit = getIntent().getBooleanExtra(TAG_ITEM_IS_SUBMIT, false);
        isDesignFee = getIntent().getBooleanExtra(TAG_ITEM_IS_DESIGN_FEE, false);
        isFromDesignerInfo = getIntent().getBooleanExtra(TAG_ITEM_FROM_DESIGN_INFO, false);
        findViewById(R.id.ks_title_back_L).setOnClickListener(this);
        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setTextColor(getResources().getColor(R.color.txt_bg));
        // Only the label depends on the submit flag; the button runs the same validation either
        // way.
        tvRight.setText(needSubmit ? getString(R.string.submit) : getString(R.string.save));
        tvRight.setOnClickListener(this);
        minFeeEdit = (EditText) findViewById(R.id.minFeeEdit);
        maxFeeEdit = (EditText) findViewById(R.id.maxFeeEdit);
        alertText = (TextView) findViewById(R.id.fee_alert);
    }

    private void setData() {
        if (isFromDesignerInfo) {
            if (isDesignFee) {
                // Empty stored fees leave the field as laid out rather than filling it with an
                // empty value.
                if(!TextUtils.isEmpty(app.getUserInfo().designer.getDesignFee())){
                    minFeeEdit.setText(app.getUserInfo().designer.getDesignFee());
                }

                if(!TextUtils.isEmpty(app.getUserInfo().designer.getMaxDesignFee())){
                    maxFeeEdit.setText(app.getUserInfo().designer.getMaxDesignFee());
                }
            } else {
                if(!TextUtils.isEmpty(app.getUserInfo().designer.getRemoteDesignFee())){
                    minFeeEdit.setText(app.getUserInfo().designer.getRemoteDesignFee());
                }

                if(!TextUtils.isEmpty(app.getUserInfo().designer.getMaxRemoteDesignFee())){
                    maxFeeEdit.setText(app.getUserInfo().designer.getMaxRemoteDesignFee());
                }
            }
        } else {
            if (!TextUtils.isEmpty(getIntent().getStringExtra(TAG_ITEM_FEE_RANGE))){
                String fees = getIntent().getStringExtra(TAG_ITEM_FEE_RANGE);
                // A range such as "100 ~ 300" is split on " ~ " into 100 and 300, while a single
                // value such as "200" fills both fields.
                if(fees.contains("~")){
                    minFeeEdit.setText(fees.split(" ~ ")[0]);
                    maxFeeEdit.setText(fees.split(" ~ ")[1]);
                }else{
                    minFeeEdit.setText(fees);
                    maxFeeEdit.setText(fees);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ks_title_back_L:
                finish();
                break;
            case R.id.tv_right:
                Util.hideSoftInput(minFeeEdit);
                // Hiding the alert first clears any earlier message; validateFee shows it again if
                // this attempt fails.
                alertText.setVisibility(View.INVISIBLE);
                validateFee();
                break;
        }
    }

    private void validateFee() {
        String minText = minFeeEdit.getText().toString();
        String maxText = maxFeeEdit.getText().toString();
        if (!TextUtils.isEmpty(minText) && !TextUtils.isEmpty(maxText)) {
            // Parsing happens before the leading-zero check, so "05" and "5" compare as equal
            // here; Integer.parseInt throws NumberFormatException for text that is not a decimal
            // int.
            if (Integer.parseInt(minText) <= Integer.parseInt(maxText)) {
                // Single digits always pass, so "0" is accepted, while "05" fails because a longer
                // value must start with 1 to 9.
                if ((minText.length() > 1 && !Pattern.compile("^[1-9][0-9]*$").matcher(minText).matches())
                        || (maxText.length() > 1 && !Pattern.compile("^[1-9][0-9]*$").matcher(maxText).matches())) {
                    alertText.setText(getString(R.string.fee_un_begin_with_0));
                    alertText.setVisibility(View.VISIBLE);
                } else {
                    Intent intent = new Intent();
                    // The fields' text is returned as typed, not the parsed number.
                    intent.putExtra("minFee", minText);
                    intent.putExtra("maxFee", maxText);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                alertText.setText(getString(R.string.fee_alert));
                alertText.setVisibility(View.VISIBLE);
            }
        } else {
            alertText.setText(getString(R.string.input_can_not_be_null));
            alertText.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public String getPageId() {
        return "EditFeePage";
    }

}
