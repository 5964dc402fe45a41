// Stand-in for the Alibaba account SDK: Alibaba sign-in. There is no Alibaba service here: auth
// answers "failed" ("淘宝登录不可用") on the main thread; logout has nothing to end.
package com.ali.auth.third.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ali.auth.third.core.callback.LoginCallback;

public class LoginServiceImpl {

    public void auth(Activity activity, final LoginCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(-1, "淘宝登录不可用");
            }
        });
    }

    public void logout(Activity activity, LoginCallback callback) {
    }
}
