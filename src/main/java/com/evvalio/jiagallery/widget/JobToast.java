/*
 * Wraps a long, top-aligned Toast with a custom layout whose message view spans the device width
 * at a fixed height; setText replaces the message and shows the same toast each time.
 */
package com.evvalio.jiagallery.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.Util;

public class JobToast {
    private TextView mTextView;
    private Toast mToast;

    public JobToast(Context context) {
        View mToastView = View.inflate(context, R.layout.layout_job_toast, null);
        mTextView = (TextView) mToastView.findViewById(R.id.message);
        Util.getDeviceWidth(context);
        // LayoutParams takes pixels, so the message is the device width wide and 96 pixels tall.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Util.getDeviceWidth(context), 96);
        mTextView.setLayoutParams(params);
        mToast = new Toast(context);
        mToast.setGravity(Gravity.TOP, 0, 0);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.setView(mToastView);
    }

    public void setText(String msg) {
        mTextView.setText(msg);
        mToast.show();
    }

}
