/*
 * Web-view screen for system messages: getUrl reads the path, userId and returnUrl extras, and
 * show() loads the page with userId and returnUrl as headers. handUri maps each custom-scheme link
 * host to a native screen, mostly by cutting an id out of the link's path and handing it to that
 * screen's start intent. Matched hosts return true, including create_bid, which does nothing, and
 * unknown hosts return false.
 */
package com.evvalio.jiagallery.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.evvalio.jiagallery.decorationdiary.diarylist.MyDiaryActivity;
import com.evvalio.jiagallery.designcase.HtmlBaseActivity;
import com.evvalio.jiagallery.designcase.InspirationEditActivity;
import com.evvalio.jiagallery.designcase.SnapableActivity;
import com.evvalio.jiagallery.diary.NewLiveDiaryDetailActivity;
import com.evvalio.jiagallery.html.HtmlContanst;
import com.evvalio.jiagallery.mine.campaign.SnatchBidCenterActivity;
import com.evvalio.jiagallery.mine.order.DesignerOrderActivity;
import com.evvalio.jiagallery.mine.order.DesignerOrderDetailActivity;
import com.evvalio.jiagallery.showhome.GoodHomeTeaDetailActivity;
import com.evvalio.jiagallery.showhome.MyShowHomeDetailActivity;
import com.evvalio.jiagallery.strategy.StrategyDetailActivity;

public class SysCommentsActivity extends HtmlBaseActivity {

    private String path;
    private String url;
    private String user_id;

    @Override
    protected boolean handUri(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();
        String query = uri.getEncodedQuery();
        Intent intent = new Intent();
        Bundle extra = new Bundle();
        if ("activity_finish".equals(host)) {
            finish();
            return true;
        }
        if ("design_case_detail".equals(host)) {
            String designId = uri.getQueryParameter("designerId");
            // Passes the path minus its first 13 characters as the id, so a shorter path makes
            // substring throw.
            startActivity(SnapableActivity.getStarIntent(this, path.substring(13), 0));
            return true;
        } else if ("create_bid".equals(host)) {//发起招标
            return true;
        } else if ("my_house_type_detail".equals(host)) {//户型设计详情
            Intent hybridIntent = new Intent();
            hybridIntent.setClass(this, HybridActivity.class);
            // The hybrid screen gets the fixed base joined with the link's path and its encoded
            // query.
            hybridIntent.putExtra("url", "http://hybrid.example/v1.2.4" + path + "?" + query);
            startActivity(hybridIntent);
            return true;
        }
        String action = null;
        if ("hybrid_bid".equals(host)) {//选择户型招标
            // Only hybrid_bid falls through to the shared implicit-intent launch below.
            action = "com.evvalio.jiagallery.action.ACTION_MY_HOUSE_TYPE";
        } else if ("refuse_diary_info".equals(host) || "refuse_diary".equals(host)) {//乐享被拒详情
            MyDiaryActivity.startMyDiaryActivity(this);
            return true;
        } else if ("inspiration_detail".equals(host)) {//打开设计工具
            // Drops the first eight path characters; Integer.decode also reads 0x1A as 26 and a
            // leading 0 as octal, e.g. 010 as 8.
            String id = path.substring(8);
            int mode = Integer.decode(id);
            Intent intentTemp = InspirationEditActivity.getStartIntent(this, mode);
            startActivity(intentTemp);
            return true;
        } else if ("designer_bid".equals(host)) {//设计师招标列表
            Intent intentTemp;
            // A non-empty path opens one order's detail with the path after its first eight
            // characters; otherwise the order list opens.
            if (!TextUtils.isEmpty(path)) {
                intentTemp = new Intent(this, DesignerOrderDetailActivity.class);
                intentTemp.putExtra("path", path.substring(8));
            } else {
                intentTemp = DesignerOrderActivity.getStartIntent(this);
            }
            startActivity(intentTemp);
            return true;
        } else if ("article_detail".equals(host)) {//打开攻略
            // Cuts the full link, not the path, so everything after its first 37 characters must
            // be a plain integer.
            int mode = Integer.valueOf(url.substring(37));
            Intent intentTemp = StrategyDetailActivity.getStartIntent(this, mode);
            startActivity(intentTemp);
            return true;
        } else if ("grab_campaign".equals(host)) {//抢单中心
            startActivity(SnatchBidCenterActivity.getStartIntent(this));
            return true;
        } else if ("show_home_detail".equals(host) && !TextUtils.isEmpty(path)) {//我去秀详情页
            // Drops the leading slash, e.g. /123 gives 123; an empty path skips this case and can
            // end in false.
            startActivity(MyShowHomeDetailActivity.getStartIntent(this, path.substring(1, path.length())));
            return true;
        } else if ("good_home_tea_index".equals(host) && uri.getPathSegments().size() == 2) {//好家居茶
            startActivity(GoodHomeTeaDetailActivity.getStartIntent(this, uri.getPathSegments().get(0), Integer.parseInt(uri.getPathSegments().get(1))));
            return true;
        } else if ("checkin_diary_detail_theme".equals(host) || "live_diary_detail".equals(host)) {//乐享详情页
            // Removing every slash turns /88 into 88; the edit link below passes the same id with
            // the extra true flag.
            startActivity(NewLiveDiaryDetailActivity.getStartIntent(this, path.replace("/", "")));
            return true;
        } else if ("live_diary_edit".equals(host)) {//装修乐享编辑页
            startActivity(NewLiveDiaryDetailActivity.getStartIntent(this, path.replace("/", ""), true));
            return true;
        }
        if (action != null) {
            // Same bundle layout as the message center but without returnUrl, started without
            // waiting for a result.
            extra.putString("userId", app.getUserInfo().user_id);
            extra.putString("path", path + (query == null ? "" : ("?" + query)));
            extra.putString("query", query);
            intent.setAction(action);
            intent.putExtras(extra);
            startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    protected String getUrl() {
        // Loads the page through show() and returns null instead of a URL.
        path = getIntent().getStringExtra("path");
        user_id = getIntent().getStringExtra("userId");
        url = getIntent().getStringExtra("returnUrl");
        Log.i("TAG", "SysCommentsActivity===" + path);
        show();
        return null;
    }

    private void show() {
        mHandleWebView.setHeader("userId", user_id);
        mHandleWebView.setHeader("returnUrl", url);
        loadUrl(HtmlContanst.getAbsoluteUrl(path));
    }

    @NonNull
    @Override
    public String getPageId() {
        return "SystemMessagePage";
    }
}
