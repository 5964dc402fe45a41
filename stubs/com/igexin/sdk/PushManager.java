// Stand-in for the Getui push SDK: there is no push service here. initialize gives the
// installation its client id (made once, kept in the stand-in's own preferences) and hands it to
// the app as Getui does, by the broadcast com.igexin.sdk.action.<app id> with action 10002 and the
// id as "clientid"; registerPushIntentService starts nothing and no push message comes from here.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    /** The Getui app id the app's manifest registers its push receiver under. */
    private static final String APP_ID = "YOUR_GETUI_APP_ID";

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> pushService) {
        SharedPreferences prefs = context.getSharedPreferences("getui_sdk", Context.MODE_PRIVATE);
        String cid = prefs.getString("clientid", null);
        if (cid == null) {
            cid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("clientid", cid).commit();
        }
        Intent intent = new Intent("com.igexin.sdk.action." + APP_ID);
        intent.setPackage(context.getPackageName());
        intent.putExtra("action", 10002);
        intent.putExtra("clientid", cid);
        // The stub sends this broadcast at once, on every call. The Getui SDK sends the client id
        // only after registering with its server.
        context.sendBroadcast(intent);
    }

    public void registerPushIntentService(Context context, Class<?> intentService) {
    }
}
