/*
 * Shows the member-center web page inside HtmlBaseActivity. getUrl builds the page address for the
 * logged-in user. handUri looks at each link the page raises: the finish scheme closes the screen,
 * and any other link goes to HandleUtil.
 */
package com.evvalio.jiagallery.mine;

import android.content.Context;
import android.content.Intent;

import com.evvalio.jiagallery.designcase.HtmlBaseActivity;
import com.evvalio.jiagallery.html.HandleUtil;
import com.evvalio.jiagallery.html.HtmlContanst;

/**
 * 设计师会员中心（网页）：会员等级、权益和开通入口，页面按登录用户显示。
 */
public class MemberShipCenterActivity extends HtmlBaseActivity {

    private static final String URL = "http://wap.decor.example/v1.2.4/designer/member-center?userId=%s";

    public static Intent getStartIntent(Context context) {
        return new Intent(context, MemberShipCenterActivity.class);
    }

    @Override
    protected String getUrl() {
        // The user id from app.getUserId_2() fills the single %s in URL, so the page opens for the
        // current user.
        return String.format(URL, app.getUserId_2());
    }

    @Override
    protected boolean handUri(String url) {
        // A null url skips the finish test and goes to HandleUtil unchanged.
        if (url != null && url.startsWith(HtmlContanst.ACTIVITY_FINISH)) {
            finish();
            return true;
        }
        return HandleUtil.handUri(this, url);
    }

    @Override
    public String getPageId() {
        return "MemberShipCenterPage";
    }
}
