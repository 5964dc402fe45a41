/*
 * Turns the shared fill-in reservation form into the fund guarantee page by relabelling its title,
 * buttons and reminder and setting the inherited bidType during initViews. When the base class
 * hands over reservation info, the page reveals the guarantee diagram and shows the bid quantity
 * in an HTML-formatted daily count. A successful submit opens a success dialog that closes the
 * page when clicked.
 */
package com.evvalio.jiagallery.reservation;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.selsavex.android.data.entity.reservation.ReservationInfoResult;
import com.evvalio.jiagallery.BaseFillInActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.DialogUtils;

public class FundGuaranteeActivity extends BaseFillInActivity {

    /**
     * Assigned to the inherited bidType in initViews.
     */
    private static final int FUND_SAFE_TYPE = 4;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, FundGuaranteeActivity.class);
    }

    @NonNull
    @Override
    public String getPageId() {
        return getClass().getSimpleName();
    }

    @Override
    protected void initViews() {
        super.initViews();

        titleText.setText(R.string.fund_guarantee);
        submitButton.setText(R.string.free_reservation);
        bottomButton.setText(R.string.free_reservation);
        // The diagram view is looked up here but only given its image and made visible in
        // setReservationInfo.
        diagramImage = (ImageView) findViewById(R.id.diagram);
        diagramImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        bidType = FUND_SAFE_TYPE;

    }

    @Override
    protected void displayNormalReminder() {
        super.displayNormalReminder();
        reminderText.setText(R.string.fund_guarantee_prompt);
    }

    @Override
    public void setReservationInfo(ReservationInfoResult result) {
        super.setReservationInfo(result);

        // The diagram appears only once reservation info has arrived, not when the page is first
        // built.
        diagramImage.setVisibility(View.VISIBLE);
        diagramImage.setBackgroundResource(R.drawable.guarantee_diagram);
        // The bid quantity fills the string resource's placeholder, and the result is parsed as
        // HTML so markup in the resource renders as styling.
        dailyCountText.setText(Html.fromHtml(getString(R.string.fund_daily_count, result.getBidQty())));
    }

    @Override
    public void submitSuccess() {
        // Clicking the success dialog's button finishes this activity.
        DialogUtils.ReservationSuccessDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    @Override
    protected void submit() {
        super.submit();
    }
}
