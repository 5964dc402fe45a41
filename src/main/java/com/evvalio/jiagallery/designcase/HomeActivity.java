/*
 * Opens the home web page, hands the user id and channel to it and to HybridActivity as headers,
 * and routes links from the page to native screens by host. onCreate starts
 * com.evvalio.jiagallery.home.HomeActivity and finishes this one. It still registers a receiver
 * for the LOADJS action, records the page start and starts push. loadJS tells the page who is
 * logged in through appLogin; it runs on resume and after the login screen returns (request code
 * 2). The city picker (request code 3) returns a city, which changeCity passes to getCityCallback,
 * and the receiver is unregistered in onDestroy.
 */
package com.evvalio.jiagallery.designcase;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.selsavex.android.channel.JiaChannel;
import com.selsavex.android.guide.Guide;
import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.gettui.push.JiaGetuiPushManager;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.decorationdiary.diarylist.DiaryListActivity;
import com.evvalio.jiagallery.html.HtmlContanst;
import com.evvalio.jiagallery.jiapush.ProcessPushUtils;
import com.evvalio.jiagallery.utils.DialogUtils;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HomeActivity extends HtmlBaseActivity {
    /**
     * Set in getUrl only when app holds a non-empty id; loadJS always overwrites it.
     */
    private String userId;           // 用户uid

    private JSLoadBroadcastReceiver mBroadcastReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app.setApplicationOpenStatus(true);

        // finish() only marks the activity to close, so the remaining statements of onCreate still
        // run.
        startActivity(new Intent(this, com.evvalio.jiagallery.home.HomeActivity.class));
        finish();

        mBroadcastReceiver = new JSLoadBroadcastReceiver();
        // This registration pairs with unregisterReceiver in onDestroy.
        registerReceiver(mBroadcastReceiver, new IntentFilter("com.evvalio.jiagallery.action.LOADJS"));

        Guide.onPageStart(this, "主页");
        track.onPageCreate("HomePage");

        startPush();
    }

    @Override
    protected void onResume() {
        super.onResume();
        track.onPageLoaded("HomePage");
        loadJS();
    }

    @Override
    protected void onPause() {
        super.onPause();
        track.onPagePause("HomePage");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String extraString = intent.getStringExtra("js");
        // Only a non-empty "js" extra is run; e.g. "refresh()" is loaded as
        // "javascript:refresh()".
        if (!TextUtils.isEmpty(extraString)) {
            String js = String.format("javascript:%s", intent.getStringExtra("js"));
            mHandleWebView.loadUrl(js);
        }
    }

    @Override
    protected String getUrl() {
        // An empty id leaves userId at its previous value, which is null on first load.
        if (!TextUtils.isEmpty(app.getUserInfo().user_id)) {
            userId = app.getUserInfo().user_id;
        }
        show();

        return null;
    }

    /**
     * 显示
     */
    private void show() {
        mHandleWebView.setHeader("userId", userId);

        String channel;
        try {
            // URL-encoded for use as a header value; if encoding throws, the raw channel is used.
            channel = URLEncoder.encode(JiaChannel.getChannel(this), "utf-8");
        } catch (UnsupportedEncodingException e) {
            channel = JiaChannel.getChannel(this);
            e.printStackTrace();
        }

        mHandleWebView.setHeader("channel", channel);
        // Set through the static setHeader, so HybridActivity pages opened later send the same
        // user and channel.
        HybridActivity.setHeader("userId", userId);
        HybridActivity.setHeader("channel", channel);


        loadUrl(HtmlContanst.getAbsoluteUrl("/index"));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                loadJS();// 多功能界面返回后，即登录成功后，进行这个动作
            } else if (requestCode == 3) {
                String city = null;
                if (intent != null) {
                    city = intent.getStringExtra("city");
                }
                // city stays null when no intent or no "city" extra came back, and then the page
                // is left unchanged.
                if (city != null) {
                    changeCity(city);
                }
            }
        }
    }

    public void loadJS() {

        userId = app.getUserInfo().user_id;
        // Stays -1 when the user id is null or not a number; "42" yields appLogin(42), while a
        // missing id yields appLogin(-1).
        int uid = -1;
        try {
            uid = Integer.valueOf(userId);
        } catch (NumberFormatException e) {
        }

        Log.i("TAG", "调用JS>>>javascript:appLogin(" + uid + ")");
        loadUrl("javascript:appLogin(" + uid + ")");
    }

    @Override
    public void onBackPressed() {
        // Confirming ends the whole process, not only this screen; the null listener lets cancel
        // just close the dialog.
        DialogUtils.TwoButtonShowMessageDialog(HomeActivity.this, 0, R.string.confirm_close_app, R.string.sure, R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }, null, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }


    @Override
    protected boolean handUri(String url) {
        Uri uri = Uri.parse(url);
        String tag = uri.getHost();
        final String path = uri.getPath();
        String query = uri.getEncodedQuery();

        // Stays -1 for ordinary actions; a negative code makes startActivityForResult return no
        // result, like startActivity.
        int myRequestCode = -1;

        String action = null;// intent 模式跳转
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        String returnUrl = null;

        Log.d("path>>>>>" + path);
        Log.d("encodedQuery>>>>>" + query);

        if ("user_center".equals(tag)) {// 我的
            action = "com.evvalio.jiagallery.action.MINE";
        } else if ("design_case_detail".equals(tag)) {// 案例详情
            action = "com.evvalio.jiagallery.action.DESIGNCASEDETAIL";
            returnUrl = "tukuapp://activity_finish";
        } else if ("designer_detail".equals(tag)) {// 设计师详情
            action = "com.evvalio.jiagallery.action.DESIGNERDETAIL";
            returnUrl = "tukuapp://activity_finish";
        } else if (tag != null && tag.contains("login")) {// 登录
            action = "com.evvalio.jiagallery.action.MULTILOGIN";
            intent.setAction(action);
            myRequestCode = 2;
            // Code 2 brings the result back to onActivityResult, which calls loadJS so the page
            // learns the new login.
            startActivityForResult(intent, myRequestCode);
            return true;
        } else if ("message_center".equals(tag)) {// 信息中心
            action = "com.evvalio.jiagallery.action.MESSAGECENTER";
            returnUrl = "tukuapp://activity_finish";
        } else if ("inspiration_detail".equals(tag)) {// 灵感录
            action = "com.evvalio.jiagallery.action.INSPIRATION";
            returnUrl = "tukuapp://activity_finish";
        } else if ("create_bid".equals(tag)) {// 创建需求
            action = "com.evvalio.jiagallery.action.BidRequirement";
            returnUrl = "tukuapp://activity_finish";
        } else if ("decoration_detail".equals(tag)) {// 效果图详情
            action = "com.evvalio.jiagallery.action.DECORATIONDETAIL";
            returnUrl = "tukuapp://activity_finish";
        } else if ("event_index".equals(tag)) {// 营销活动列表
            action = "com.evvalio.jiagallery.action.EVENT_INDEX";
            returnUrl = "tukuapp://activity_finish";
        } else if ("event_nvshen".equals(tag) || "topic_detail".equals(tag) || "article_detail".equals(tag)) {
            Log.e("tag = " + tag);
            Intent i = new Intent();
            // These pages open in HybridActivity on the versioned host with the link's path and
            // encoded query.
            i.putExtra("url", "http://wap.gallery.example/v1.2.4" + path + "?" + query);
            i.setClass(this, HybridActivity.class);
            startActivity(i);
            return true;
        } else if ("get_city-app_index".equals(tag)) {// 选择城市
            action = "com.evvalio.jiagallery.action.GETCITY";
            intent.setAction(action);
            // The extra tells the picker this is the design-case filter; the chosen city comes
            // back under code 3.
            intent.putExtra("isDesignCaseFilter", true);
            startActivityForResult(intent, 3);
            return true;
        } else if ("diary_detail".equals(tag)) {// 装修日记
            intent.setClass(this, DiaryListActivity.class);
            intent.putExtra("diary_id", path);
            startActivity(intent);
            return true;
        }

        if (action != null) {
            bundle.putString("userId", app.getUserInfo().user_id);
            if (returnUrl != null) {// 拼装回调
                try {
                    // Encoded as in every action branch; if encoding throws, the raw link is
                    // stored instead.
                    bundle.putString("returnUrl", URLEncoder.encode(returnUrl, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    bundle.putString("returnUrl", returnUrl);
                    e.printStackTrace();
                }
            }
            bundle.putString("path", path + (query == null ? "" : "?" + query));// 参数拼装
            bundle.putString("query", query);
            intent.setAction(action);
            intent.putExtras(bundle);
            // myRequestCode is -1 here, so no result is delivered for these screens.
            startActivityForResult(intent, myRequestCode);
        }

        return action != null;
    }

    private void startPush() {
        //处理推送信号
        processPushForOpenApp();

        // A null or empty channel falls back to "defaultchannel" before push starts.
        String channel = JiaChannel.getChannel(this);
        //启动个推
        if (channel == null || "".equals(channel)) {
            channel = "defaultchannel";
        }
        JiaGetuiPushManager.getInstance().startPush(getApplication(), true, "http://api.gallery.example/push-service", "tuku", channel);

        //推送绑定userId
        String userId = app.getUserInfo().user_id;
        // Binding happens only for a logged-in user; otherwise push runs without a user id.
        if (Util.stringIsNotEmpty(userId)) {
            JiaGetuiPushManager.getInstance().bindAppUserId(userId, getApplicationContext(), "tuku", channel);
        }

    }

    /**
     * Check message from push
     */
    private void processPushForOpenApp() {
        //进入前台时处理推送过来的消息
        //要跳转的url
        String targetUrl = app.getPushUrl();
        Log.d("JiaPushMessageLog", targetUrl + "");
        // Only a non-empty target URL is processed.
        if (targetUrl != null && targetUrl.length() > 0) {
            ProcessPushUtils.processPushMsg(getApplication(), null, null, targetUrl);
        }
        // Cleared after reading, so a pushed URL is handled once even if this runs again.
        app.setPushUrl(null);
    }

    private void changeCity(String city) {
        try {
            // The encoded city is quoted into the script; e.g. "New York" becomes
            // getCityCallback("New+York"), and if encoding throws, nothing is loaded.
            loadUrl("javascript:getCityCallback(\"" + URLEncoder.encode(city, "utf-8") + "\")");// 修改城市
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
