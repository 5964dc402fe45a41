/*
 * Receives Getui push messages through JiaGetuiPushReceiver and passes only the message text to
 * ProcessPushUtils.processPushMsg, dropping desc and customContent.
 */
package com.evvalio.jiagallery.jiapush;

import android.content.Context;

import com.selsavex.gettui.push.JiaGetuiPushReceiver;

/**
 * 个推推送广播接收者
 * 集成JiaGetuiPushReceiver
 */
public class JiaGeTuiPushBrocastReceiver extends JiaGetuiPushReceiver {
    @Override
    public void onMessageArrival(Context context, String message, String desc, String customContent) {
        // The two middle arguments are passed as null, so any processing must rely on the message
        // string alone.
        ProcessPushUtils.processPushMsg(context, null, null, message);
    }
}
