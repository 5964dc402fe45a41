/*
 * Turns a push reminder on or off through ReminderSettingPresenter. mOpened holds the state the
 * server last confirmed, starting from the intent extra. A click resets the switch to mOpened and
 * asks the presenter for the opposite state. The presenter reports success through
 * showSuccessToast. Only then do mOpened and the switch change, and RESULT_OK is set so the caller
 * knows to refresh.
 */
package com.evvalio.jiagallery.mine.campaign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selsavex.android.domain.mine.campaign.IReminderSettingPresenter;
import com.selsavex.android.domain.mine.campaign.ReminderSettingPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;

/**
 * 抢单提醒设置：开关打开或关闭抢单开始时的推送提醒，进入时显示抢单中心传来的当前状态。
 */
public class SetReminderActivity extends BaseActivity
        implements IReminderSettingPresenter.IReminderSettingView, View.OnClickListener {

    private static final String EXTRA_OPENED = "reminder_opened";

    private IReminderSettingPresenter mPresenter;
    private CheckBox mSwitch;
    /**
     * The last confirmed state; the switch is always set back to match it.
     */
    private boolean mOpened;

    public static Intent getStartIntent(Context context, boolean opened) {
        Intent intent = new Intent(context, SetReminderActivity.class);
        intent.putExtra(EXTRA_OPENED, opened);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_reminder);
        // Defaults to closed when the extra is missing.
        mOpened = getIntent().getBooleanExtra(EXTRA_OPENED, false);

        findViewById(R.id.btn_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.set_reminder_title);
        mSwitch = (CheckBox) findViewById(R.id.cb_reminder);
        mSwitch.setChecked(mOpened);
        mSwitch.setOnClickListener(this);

        mPresenter = new ReminderSettingPresenter();
        // The presenter reads the designer id and the success texts back from this view through
        // the methods below.
        mPresenter.setView(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.cb_reminder:
                // The switch shows the stored state until the server confirms the change.
                mSwitch.setChecked(mOpened);
                // A CheckBox toggles itself before onClick runs, so the choice uses mOpened, not
                // the switch. The switch was reset just above.
                if (mOpened) {
                    mPresenter.closeUserPushConfig();
                } else {
                    mPresenter.openUserPushConfig();
                }
                break;
        }
    }

    @Override
    public String getOpenSuccessMsg() {
        return getString(R.string.reminder_opened);
    }

    @Override
    public String getCloseSuccessMsg() {
        return getString(R.string.reminder_closed);
    }

    @Override
    public String getDesignerId() {
        return app.getUserId_2();
    }

    @Override
    public void showSuccessToast(String successMsg) {
        // The new state comes from comparing texts: a message equal to the open-success text means
        // opened, and anything else means closed.
        mOpened = getOpenSuccessMsg().equals(successMsg);
        mSwitch.setChecked(mOpened);
        // Set after every confirmed change, whichever direction it went.
        setResult(Activity.RESULT_OK);
        showToast(successMsg);
    }

    @Override
    public void showFailedToast() {
    }

    @NonNull
    @Override
    public String getPageId() {
        return "SetReminderActivity";
    }
}
