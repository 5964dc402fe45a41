// Stand-in for the Alibaba Baichuan trade SDK: opens a Taobao shop page. There is no Taobao
// service here: no page opens and the callback hears onFailure ("淘宝服务不可用") on the main thread.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.AlibcTaokeParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;

import java.util.Map;

public final class AlibcTrade {

    private static final int ERROR_NO_SERVICE = -1;

    private AlibcTrade() {
    }

    /** Returns ERROR_NO_SERVICE (nothing was opened). */
    public static int show(Activity activity, AlibcBasePage page, AlibcShowParams showParams,
                           AlibcTaokeParams taokeParams, Map<String, String> exParams,
                           final AlibcTradeCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(ERROR_NO_SERVICE, "淘宝服务不可用");
            }
        });
        return ERROR_NO_SERVICE;
    }
}
