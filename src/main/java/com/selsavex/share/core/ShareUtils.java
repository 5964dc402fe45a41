/*
 * Starts a share on WeChat, Sina Weibo or QQ Zone, or a Sina authorisation, by opening that
 * platform's screen with an Intent. The Intent carries a fresh uuid and, for shares, the
 * ShareModel, and the caller's ShareCallBack waits in a static map under that uuid. The platform
 * screen later reports through setCallBack, which removes the entry and calls the callback. WeChat
 * responses come in separately through onWeChatResp, which finds its share through the weChatUuid
 * slot set when a WeChat share starts.
 */
package com.selsavex.share.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.selsavex.share.obj.MSG;
import com.selsavex.share.obj.ShareCallBack;
import com.selsavex.share.obj.ShareLog;
import com.selsavex.share.obj.ShareModel;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 分享入口：每次分享生成一个uuid，回调按uuid登记；各平台的分享页(微信、新浪、QQ空间)
 * 结束时用 {@link #setCallBack(String, boolean, MSG)} 把结果交回调用方。
 */
public class ShareUtils {

    /**
     * Maps each uuid to its caller's callback. Every access locks the map itself, and an entry
     * stays until setCallBack removes it.
     */
    private static final Map<String, ShareCallBack> CALL_BACKS = new HashMap<>();

    /** 正在等微信回应的那次分享 */
    private static String weChatUuid;

    /**
     * 读取assets/Share.xml里各平台的key
     */
    public static void shareInit(Context context) {
        KeyParams.init(context.getApplicationContext());
    }

    /**
     * 分享给微信好友
     */
    public static void shareToWeChatFriends(Context context, ShareModel shareModel, ShareCallBack callBack) {
        shareToWeChat(context, shareModel, callBack, false);
    }

    /**
     * 分享到微信朋友圈
     */
    public static void shareToWeChatCircle(Context context, ShareModel shareModel, ShareCallBack callBack) {
        shareToWeChat(context, shareModel, callBack, true);
    }

    private static void shareToWeChat(Context context, ShareModel shareModel, ShareCallBack callBack, boolean toCircle) {
        String uuid = register(callBack);
        // Only one WeChat share is awaited at a time: starting a second one overwrites this slot,
        // so onWeChatResp reports to the newest.
        weChatUuid = uuid;
        Intent intent = new Intent(context, WechatHandlerReplaceActivity.class);
        intent.putExtra("uuid", uuid);
        intent.putExtra("shareModel", shareModel);
        intent.putExtra("shareToCircle", toCircle);
        start(context, intent);
    }

    /**
     * 分享到新浪微博
     */
    public static void shareToSina(Context context, ShareModel shareModel, ShareCallBack callBack) {
        Intent intent = new Intent(context, JiaSinaUI.class);
        intent.putExtra("uuid", register(callBack));
        intent.putExtra("shareModel", shareModel);
        intent.putExtra("isAuth", false);
        start(context, intent);
    }

    /**
     * 新浪微博授权，结果的MSG里带token(type为2)
     */
    public static void sinaAuth(Context context, ShareCallBack callBack) {
        Intent intent = new Intent(context, JiaSinaUI.class);
        intent.putExtra("uuid", register(callBack));
        intent.putExtra("isAuth", true);
        start(context, intent);
    }

    /**
     * 分享到QQ空间
     */
    public static void shareToQZone(Context context, ShareModel shareModel, ShareCallBack callBack) {
        Intent intent = new Intent(context, JiaQZoneUI.class);
        intent.putExtra("uuid", register(callBack));
        intent.putExtra("shareModel", shareModel);
        start(context, intent);
    }

    /**
     * 各平台分享页结束时调用：把结果交给uuid登记的回调，每个回调只调用一次。
     */
    public static void setCallBack(String uuid, boolean success, MSG msg) {
        // Logged before the null check, so a result without a uuid still shows in the log.
        ShareLog.log("分享结果 uuid=" + uuid + " success=" + success + " msg=" + msg);
        if (uuid == null) {
            return;
        }
        ShareCallBack callBack;
        // Removing the entry under the lock means a second result for the same uuid finds nothing,
        // so each callback fires at most once.
        synchronized (CALL_BACKS) {
            callBack = CALL_BACKS.remove(uuid);
        }
        // Clearing the slot keeps a late WeChat response away from a share that has already
        // reported; onWeChatResp then sees null and returns.
        if (uuid.equals(weChatUuid)) {
            weChatUuid = null;
        }
        if (callBack == null) {
            return;
        }
        if (success) {
            callBack.shareSuccess();
        } else {
            callBack.shareFailed(msg);
        }
    }

    /**
     * 微信的分享回应(由wxapi.WXEntryActivity收到)：交给正在等回应的那次微信分享。
     * 朋友圈分享在发出时已报告成功，这时已没有等待的回调。
     */
    public static void onWeChatResp(BaseResp resp) {
        // Read into a local because setCallBack clears the field.
        String uuid = weChatUuid;
        if (resp == null || uuid == null) {
            return;
        }
        // For example, a user cancel becomes MSG type 4 with a fixed text and goes to shareFailed.
        // A denied authorisation becomes type 3 with the SDK's errStr when that is non-empty, and
        // any other code becomes type 5.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                setCallBack(uuid, true, null);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                MSG cancel = new MSG();
                cancel.type = 4;
                cancel.msg = "分享取消";
                setCallBack(uuid, false, cancel);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                MSG denied = new MSG();
                denied.type = 3;
                denied.msg = TextUtils.isEmpty(resp.errStr) ? "分享失败" : resp.errStr;
                setCallBack(uuid, false, denied);
                break;
            default:
                MSG other = new MSG();
                other.type = 5;
                other.msg = TextUtils.isEmpty(resp.errStr) ? "未知错误" : resp.errStr;
                setCallBack(uuid, false, other);
                break;
        }
    }

    private static String register(ShareCallBack callBack) {
        // A uuid is returned even for a null callback, so the platform screen always gets one; its
        // result then finds no entry and is dropped.
        String uuid = UUID.randomUUID().toString();
        if (callBack != null) {
            synchronized (CALL_BACKS) {
                CALL_BACKS.put(uuid, callBack);
            }
        }
        return uuid;
    }

    private static void start(Context context, Intent intent) {
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
