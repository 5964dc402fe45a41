/*
 * Shows the result screen after a payment: the amount, sequence number, time and designer phone,
 * with a list of recommended items below. onCreate reads the sequence number and bid id from the
 * intent written by entryActivity, builds the views, and asks an AlipayPresenter for the payment
 * details and the recommendations. The presenter answers through updatePaySuccessMsg and
 * setRecommends, which fill the header views and the GuessLikeAdapter. The designer phone arrives
 * with the payment details and is kept so a tap can dial it.
 */
package com.evvalio.jiagallery.alipay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.alipay.JiaPayResult;
import com.selsavex.android.data.entity.alipay.RecmdResult;
import com.selsavex.android.domain.alipay.AlipayPresenter;
import com.selsavex.android.domain.alipay.IAlipaySuccessView;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.MenuItem;
import com.evvalio.jiagallery.widget.TypefaceDrawable;

import java.math.BigDecimal;

public class AlipaySucessActivity extends BaseActivity implements View.OnClickListener, IAlipaySuccessView {

    private TextView subTitle;
    private TextView tipView;
    private TextView feeView;
    private TextView seqView;
    private TextView timeView;
    private TextView phoneView;
    private String designerPhone;
    private ImageView iconView;
    private RecyclerView recyclerView;
    GuessLikeAdapter adapter = null;
    private AlipayPresenter presenter;


    @Override
    public void showFailedToast() {

    }

    @Override
    @NonNull
    public String getPageId() {
        // The simple class name serves as the page id.
        return this.getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_payfee_result);
        getView(R.id.btn_back).setOnClickListener(this);
        String seqNum = null;
        String bidId = null;
        Intent intent = getIntent();
        // Without an intent both ids stay null and are still sent to the presenter.
        if (intent != null) {
           seqNum = intent.getStringExtra("seqNum");
           bidId =  intent.getStringExtra("bid_id");
        }
        recyclerView = (RecyclerView) getView(R.id.listView);
        // Header views must exist before the presenter answers, since updatePaySuccessMsg writes
        // into them.
        initHeadView();
        adapter = new GuessLikeAdapter(this);
        recyclerView.setAdapter(adapter);
        String uuid = MainApplication.getInstance().getUserId_2();
        presenter = new AlipayPresenter();
        // The view is registered before either request so the replies have a target.
        presenter.setSuccView(this);
        presenter.getPaySuccessMsg(uuid,bidId,seqNum);
        // Recommendations are requested separately from the payment details.
        presenter.getRecommendsRequest();
    }

    private void initHeadView() {
        iconView = (ImageView)getView(R.id.icon);
        subTitle = (TextView) getView(R.id.title);
        tipView = (TextView) getView(R.id.tip);
        feeView = ((MenuItem)getView(R.id.tv_resveration_fee)).getRightView();
        seqView = ((MenuItem)getView(R.id.tv_resveration_id)).getRightView();
        timeView = ((MenuItem)getView(R.id.tv_resveration_time)).getRightView();
        // The glyph is drawn in the green colour at text_size_13 and placed to the left of the
        // phone number.
        TypefaceIcon heart = new TypefaceIcon(getResources().getColorStateList(R.color.green_a2d007),
                "\ue80d", getResources().getDimension(R.dimen.text_size_13));
        TypefaceDrawable heartDrawable = new TypefaceDrawable(heart);
        phoneView = (TextView) getView(R.id.tv_phone);
        phoneView.setCompoundDrawablesWithIntrinsicBounds(heartDrawable,null,null,null);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_phone:
                // Dials only after updatePaySuccessMsg has stored a non-empty phone.
                if (!TextUtils.isEmpty(designerPhone)) {
                    Util.dialNumber(designerPhone, AlipaySucessActivity.this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void updatePaySuccessMsg(JiaPayResult result) {
        // A null result leaves the header as laid out and never enables the phone tap.
        if (result != null){
            tipView.setText(R.string.pay_success_tip);
            double fee = result.getPayFee();
            // The fee is rounded to one decimal, ties going down, working from the exact binary
            // value of the double; for example 99.96 becomes 100.0 and shows as ¥ 100.0.
            BigDecimal feeDecimal = new BigDecimal(fee);
            double totalFee = feeDecimal.setScale(1, BigDecimal.ROUND_HALF_DOWN).doubleValue();
            feeView.setText("¥ " + totalFee);
            seqView.setText(result.getSeqNum());
            String timeStr = result.getBidTime();
            if (timeStr != null) {
                // Turns a pattern like yyyy-MM-ddTHH:mm into yyyy.MM.dd HH:mm; every dash becomes
                // a dot.
                timeStr = timeStr.replace("T", " ");
                timeStr = timeStr.replace("-", ".");
                timeView.setText(timeStr);
            }
            designerPhone = result.getDesignerPhone();
            phoneView.setText(designerPhone);
            // The click listener is attached only here, so tapping the phone view does nothing
            // until details arrive.
            phoneView.setOnClickListener(this);
        }
    }

    /**
     * The extra keys seqNum and bid_id must match the ones onCreate reads.
     */
    public static void entryActivity(Activity activity, String seqnum,String bidId) {
        Intent intent = new Intent(activity, AlipaySucessActivity.class);
        intent.putExtra("seqNum", seqnum);
        intent.putExtra("bid_id", bidId);
        activity.startActivity(intent);
    }

    @Override
    public void setRecommends(RecmdResult recmdResult) {
        // A null or empty record list leaves the adapter's current contents unchanged.
        if (recmdResult.getRecords() != null && !recmdResult.getRecords().isEmpty())
            adapter.setList(recmdResult.getRecords());
    }
}
