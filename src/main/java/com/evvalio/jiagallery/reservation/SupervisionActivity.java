/*
 * Reservation form for supervision, built on BaseFillInActivity. It relabels the shared title and
 * buttons, sets the bid type to SUPERVISOR_TYPE and sets up a diagram image. When reservation info
 * arrives, the diagram is shown and the daily count line is filled in. A successful submit opens a
 * success dialog whose button closes the page.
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

public class SupervisionActivity extends BaseFillInActivity {

    /**
     * Assigned to the inherited bidType in initViews, which tags reservations from this page as
     * the supervision kind.
     */
    private static final int SUPERVISOR_TYPE = 5;

    public static Intent getStartPageIntent(Context context) {
        Intent intent = new Intent(context, SupervisionActivity.class);
        return intent;
    }

    @NonNull
    @Override
    public String getPageId() {
        return getClass().getSimpleName();
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleText.setText(R.string.supervision);
        submitButton.setText(R.string.free_reservation);
        bottomButton.setText(R.string.free_reservation);

        // Looked up after super.initViews has set up the shared views, and scaled to fit inside
        // its bounds without cropping.
        diagramImage = (ImageView) findViewById(R.id.diagram);
        diagramImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        bidType = SUPERVISOR_TYPE;
    }

    @Override
    protected void displayNormalReminder() {
        super.displayNormalReminder();
        reminderText.setText(R.string.supervisor_reminder);
    }

    @Override
    public void setReservationInfo(ReservationInfoResult info) {
        super.setReservationInfo(info);
        diagramImage.setVisibility(View.VISIBLE);
        diagramImage.setBackgroundResource(R.drawable.superversion_diagram);
        // The format string is filled with the bid quantity and then parsed as HTML, so markup
        // inside the string resource is rendered rather than shown as text.
        dailyCountText.setText(Html.fromHtml(getString(R.string.supervision_daily_count, info.getBidQty())));
    }

    @Override
    public void submitSuccess() {
        // Finishing happens only from the dialog's click callback, so the page stays open until
        // the user answers the dialog.
        DialogUtils.ReservationSuccessDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SupervisionActivity.this.finish();
            }
        });
    }

    @Override
    protected void submit() {
        super.submit();
    }
}
