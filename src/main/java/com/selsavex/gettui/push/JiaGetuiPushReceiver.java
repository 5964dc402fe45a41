/*
 * Base receiver for push broadcasts; it reads the action from the extras and picks a path. A
 * clientId broadcast saves the id and binds it through JiaGetuiPushMsgBind. Anything else counts
 * as a pass-through message and goes to the subclass's onMessageArrival, along with its desc and
 * custom content. A broadcast without extras is ignored.
 */
package com.selsavex.gettui.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 个推推送的广播接收者基类：收到clientId时保存并绑定到推送后台，
 * 收到透传消息时交给子类的 {@link #onMessageArrival}。
 */
public abstract class JiaGetuiPushReceiver extends BroadcastReceiver {

    /** 消息种类 */
    public static final String EXTRA_ACTION = "action";
    /**
     * Action codes carried in EXTRA_ACTION; 10001 is a pass-through message and 10002 a new
     * clientId.
     */
    public static final int ACTION_MESSAGE = 10001;
    public static final int ACTION_CLIENT_ID = 10002;

    /** 透传消息内容(通常是要打开的页面地址) */
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_DESC = "desc";
    public static final String EXTRA_CUSTOM_CONTENT = "customContent";
    public static final String EXTRA_CLIENT_ID = "clientid";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent == null ? null : intent.getExtras();
        if (bundle == null) {
            return;
        }
        // A missing action defaults to ACTION_MESSAGE, so a bundle holding only a message is still
        // delivered.
        int action = bundle.getInt(EXTRA_ACTION, ACTION_MESSAGE);
        JiaGetuiPushUtil.logMsg("收到个推广播 action = " + action);
        switch (action) {
            case ACTION_CLIENT_ID:
                String cid = bundle.getString(EXTRA_CLIENT_ID);
                // An empty or missing clientId is dropped without saving or binding.
                if (!TextUtils.isEmpty(cid)) {
                    onClientId(context, cid);
                }
                break;
            case ACTION_MESSAGE:
            default:
                String message = bundle.getString(EXTRA_MESSAGE);
                // Without a "message" string, the "payload" byte array is decoded with the
                // platform default charset.
                if (message == null && bundle.getByteArray("payload") != null) {
                    message = new String(bundle.getByteArray("payload"));
                }
                // Empty messages never reach the subclass.
                if (!TextUtils.isEmpty(message)) {
                    onMessageArrival(context, message, bundle.getString(EXTRA_DESC), bundle.getString(EXTRA_CUSTOM_CONTENT));
                }
                break;
        }
    }

    /**
     * 保存clientId并向推送后台绑定
     */
    protected void onClientId(Context context, String cid) {
        // The id is saved before binding. A subclass that overrides this method must call super to
        // keep both steps.
        JiaGetuiPushUtil.saveCID(context.getApplicationContext(), cid);
        new JiaGetuiPushMsgBind().bindCID(context.getApplicationContext(), cid);
    }

    /**
     * 收到透传消息
     */
    public abstract void onMessageArrival(Context context, String message, String desc, String customContent);
}
