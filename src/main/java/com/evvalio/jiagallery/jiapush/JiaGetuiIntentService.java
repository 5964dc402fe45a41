/*
 * Takes each intent the push SDK delivers and, on the IntentService worker thread, resends its
 * extras as an explicit broadcast to JiaGeTuiPushBrocastReceiver.
 */
package com.evvalio.jiagallery.jiapush;

import android.app.IntentService;
import android.content.Intent;

import com.selsavex.gettui.push.JiaGetuiPushReceiver;

/**
 * 个推SDK的消息服务(PushManager.registerPushIntentService 传入)：
 * SDK投来的clientId和透传消息交给应用的推送接收者处理。
 */
public class JiaGetuiIntentService extends IntentService {

    public JiaGetuiIntentService() {
        super("JiaGetuiIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // With no extras there is nothing to forward.
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        Intent forward = new Intent(this, JiaGeTuiPushBrocastReceiver.class);
        forward.putExtras(intent.getExtras());
        // Extras that carry no action are marked as a message, so the receiver still handles them.
        if (!forward.hasExtra(JiaGetuiPushReceiver.EXTRA_ACTION)) {
            forward.putExtra(JiaGetuiPushReceiver.EXTRA_ACTION, JiaGetuiPushReceiver.ACTION_MESSAGE);
        }
        sendBroadcast(forward);
    }
}
