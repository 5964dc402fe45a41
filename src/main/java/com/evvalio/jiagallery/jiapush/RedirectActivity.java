/*
 * A screen with no layout of its own: onCreate reads a link, passes it to ProcessPushUtils and
 * finishes in the same call.
 */
package com.evvalio.jiagallery.jiapush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * 打开一个链接(tukuapp://页面名/id 或网页地址)所指的页面后关闭自己；
 * 链接来自启动参数，或者外部打开的 tukuapp:// 链接本身。
 */
public class RedirectActivity extends Activity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_FROM_PUSH = "from_push";

    /**
     * @param fromPush 来自推送：应用还没打开时先打开首页再处理
     */
    public static Intent getStartIntent(Context context, String url, boolean fromPush) {
        Intent intent = new Intent(context, RedirectActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_FROM_PUSH, fromPush);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String url = intent.getStringExtra(EXTRA_URL);
        Uri data = intent.getData();
        // The explicit "url" extra wins over the intent's data URI, so a tukuapp link opened from
        // outside is used only when that extra is absent.
        if (url == null && data != null) {
            url = data.toString();
        }
        if (intent.getBooleanExtra(EXTRA_FROM_PUSH, false)) {
            // The application context is passed, so ProcessPushUtils adds NEW_TASK and the page it
            // starts does not depend on this closing screen.
            ProcessPushUtils.processPushMsg(getApplicationContext(), null, null, url);
        } else {
            ProcessPushUtils.process(this, url);
        }
        // Finishes even when the link was null or unrecognised.
        finish();
    }
}
