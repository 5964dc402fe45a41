// Stand-in for the old WeChat SDK (mm.sdk): makes the IWXAPI handle (WeChat is not installed here).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // appId and checkSignature are ignored here, unlike in the WeChat SDK.
        return new NotInstalledWXAPI(context);
    }
}
