package com.evvalio.jiagallery.designcase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives "com.evvalio.jiagallery.action.LOADJS" for the web home page: HomeActivity registers it
 * on itself, so the context handed in is that activity, which then calls the page's login JS again.
 */
public class JSLoadBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // In any other context, such as a receiver not registered on HomeActivity, the broadcast
        // is ignored.
        if (context instanceof HomeActivity) {
            ((HomeActivity) context).loadJS();
        }
    }
}
