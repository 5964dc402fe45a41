/*
 * An empty service for the push SDK to run in. START_STICKY asks the system to restart it after it
 * is killed, and binding to it is refused by returning null.
 */
package com.selsavex.gettui.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 个推SDK运行所在的服务(PushManager.initialize 传入)。服务本身不做事，推送由SDK驱动。
 */
public class JiaGetuiPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
