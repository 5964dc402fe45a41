/*
 * Message settings screen: shows whether notifications are enabled for the app and opens the
 * system settings page for this app so the user can change that. The status label is refreshed in
 * onResume, so it updates when the user comes back from system settings.
 */
package com.evvalio.jiagallery.interaction;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;

/*
    消息设置
 */
public class MessageSettingActivity extends BaseActivity {

    TextView tvPmsDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_setting);
        initView();
    }

    private void initView() {
        // The label must be found here, because onResume runs after onCreate and its
        // checkNoticeStatus call sets this view's text.
        tvPmsDesc = findViewById(R.id.tv_pms_desc);
        TextView titleTv = (TextView) findViewById(R.id.title_name);
        titleTv.setText("消息设置");

        findViewById(R.id.back).setOnClickListener(view -> {
            finish();
        });
        // Opens the system application-details settings screen; the "package" URI built from this
        // app's package name selects which app it shows.
        findViewById(R.id.layout_item_pms).setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkNoticeStatus();
    }

    private void checkNoticeStatus() {
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        boolean isOpened = notificationManagerCompat.areNotificationsEnabled();
        // The label reads "already enabled" when notifications are allowed and "go enable"
        // otherwise.
        if (isOpened) {
            tvPmsDesc.setText("已开启");
        } else {
            tvPmsDesc.setText("去开启");
        }
    }
}
