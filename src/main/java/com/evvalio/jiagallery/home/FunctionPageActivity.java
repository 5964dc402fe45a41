/*
 * Shows the publish menu opened from the home screen, where the user can write a diary or post
 * photos of their home. On creation it wires the buttons and asks FunctionPagePresenter for two
 * values: the reward switch and the current home-photo campaign. The presenter answers through
 * setSwitchResult and setCollectActResult, which show or hide the two hint texts. Both publish
 * actions first check login; a logged-in user goes to the chosen screen and this page closes.
 * Every close, by any path, plays a slide-down animation.
 */
package com.evvalio.jiagallery.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selsavex.android.data.entity.home.SwitchResult;
import com.selsavex.android.data.entity.showhome.ShowHomeCollectActResult;
import com.selsavex.android.domain.home.diary.FunctionPagePresenter;
import com.selsavex.android.domain.home.diary.IFunctionPagePresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.diary.release.DiaryReleaseActivity;
import com.evvalio.jiagallery.login2.LoginActivity;
import com.evvalio.jiagallery.showhome.PickPhotoActivity;

/**
 * 首页中间加号打开的发布页：写日记、晒家。奖励开关打开时在写日记上提示奖励，正在征集的晒家活动
 * 显示在晒家下面。
 */
public class FunctionPageActivity extends BaseActivity implements IFunctionPagePresenter.FunctionPageView, View.OnClickListener {

    /**
     * Hint on the write-diary entry; shown only while the reward switch reports success.
     */
    private TextView rewardTip;
    /**
     * Holds the title of the running campaign under the home-photo entry; hidden when there is
     * none.
     */
    private TextView campaignTip;
    private FunctionPagePresenter presenter;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, FunctionPageActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_page);
        rewardTip = (TextView) findViewById(R.id.reward_tip);
        campaignTip = (TextView) findViewById(R.id.campaign_tip);
        findViewById(R.id.close_btn).setOnClickListener(this);
        findViewById(R.id.write_diary).setOnClickListener(this);
        findViewById(R.id.show_home).setOnClickListener(this);
        presenter = new FunctionPagePresenter();
        // The view must be set before the two requests below, so their answers can reach this
        // activity.
        presenter.setView(this);
        presenter.getRewardSwitchResult();
        presenter.getShowHomeCollectAct();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                finish();
                break;
            case R.id.write_diary:
                // A logged-out user is sent to login and this page stays open, so they return to
                // the menu afterwards.
                if (needLogin()) {
                    return;
                }
                startActivity(DiaryReleaseActivity.getStartIntent(this));
                // Closing after starting the next screen removes the menu from the back stack, and
                // the overridden finish plays the exit animation.
                finish();
                break;
            case R.id.show_home:
                if (needLogin()) {
                    return;
                }
                startActivity(PickPhotoActivity.getStartIntent(this));
                finish();
                break;
        }
    }

    /**
     * Returns true when the user is not logged in, after opening the login screen. The caller must
     * then stop. Returns false and does nothing when the app reports a logged-in user.
     */
    private boolean needLogin() {
        if (app.getLoginStatus()) {
            return false;
        }
        startActivity(LoginActivity.getStartIntent(this));
        return true;
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish on every close: the close button, both publish actions and back.
        // The page stays in place while it slides out at the bottom.
        overridePendingTransition(R.anim.slide_stay, R.anim.slide_bottom_out);
    }

    @Override
    public void setSwitchResult(SwitchResult switchResult) {
        // Reads only isSuccess: true shows the reward hint, false removes it from the layout.
        rewardTip.setVisibility(switchResult.isSuccess() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCollectActResult(ShowHomeCollectActResult result) {
        // A missing campaign and a campaign with a null or empty title are treated the same way:
        // the hint is hidden.
        if (result.getShoeHomeCampaign() != null && !TextUtils.isEmpty(result.getShoeHomeCampaign().getTitle())) {
            campaignTip.setText(result.getShoeHomeCampaign().getTitle());
            campaignTip.setVisibility(View.VISIBLE);
        } else {
            campaignTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void showFailedToast() {
    }

    @Override
    protected String getPageId() {
        return "function_page";
    }
}
