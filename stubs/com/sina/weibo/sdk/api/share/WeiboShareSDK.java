// Stand-in for the Weibo SDK: makes the share handle. Weibo is not installed here: a share is not
// sent and the sending activity, when it takes Weibo's answers (IWeiboHandler.Response), gets
// "failed" (errCode 2, "微博未安装") on the main thread.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public final class WeiboShareSDK {

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new IWeiboShareAPI() {
            @Override
            public boolean registerApp() {
                return true;
            }

            /** Weibo never answers by Intent here. */
            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                return false;
            }

            @Override
            public boolean sendRequest(final Activity activity, SendMultiMessageToWeiboRequest request,
                                       AuthInfo authInfo, String token, WeiboAuthListener listener) {
                if (activity instanceof IWeiboHandler.Response) {
                    // onResponse runs later, after sendRequest has returned false, even when
                    // called on the main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            BaseResponse response = new BaseResponse();
                            response.errCode = 2;
                            response.errMsg = "微博未安装";
                            ((IWeiboHandler.Response) activity).onResponse(response);
                        }
                    });
                }
                return false;
            }
        };
    }
}
