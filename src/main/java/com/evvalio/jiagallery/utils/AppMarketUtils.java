package com.evvalio.jiagallery.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

/**
 * 描述：跳转各厂商应用商店(华为跳转并直接进入详情页面)
 */
public class AppMarketUtils {

    /**
     * 华为手机应用商店包名
     */
    public static final String marketPackage = "com.huawei.appmarket";

    /**
     * Written by gotoMarket and read by getIntentToMarket; the most recent call's package is the
     * one every later intent uses.
     */
    public static String currentPackage = "";

    /**
     * 跳转到华为手机应用商店
     *
     * @param context        Context
     * @param packageName    应用包名
     * @return true 表示正常调起应用市场； false 表示有异常
     */
    public static boolean gotoMarket(Context context, String packageName) {
        // Returns false whenever the first store is missing, even if the brand fallback then opens
        // a store.
        boolean isSuccess = true;
        try {
            currentPackage = packageName;
            context.startActivity(getIntentToMarket(marketPackage));
        } catch (ActivityNotFoundException anfe) {
            isSuccess = false;
            anfe.printStackTrace();
            gotoLocalMarket(context);
        }
        return isSuccess;
    }

    /**
     * 跳转到本地应用商店
     *
     * @param context        Context
     */
    private static void gotoLocalMarket(Context context) {
            String packageStr = "";
            // The brand is lower-cased so matching ignores case; a null brand becomes empty, falls
            // to default and opens nothing.
            switch (Build.BRAND != null ? Build.BRAND.toLowerCase() : "") {
                //小米
                case "xiaomi":
                    packageStr = "com.xiaomi.market";
                    break;
                //华为
                case "honor":
                case "huawei":
                    packageStr = "com.huawei.appmarket";
                    break;
                //vivo
                case "vivo":
                    packageStr = "com.bbk.appstore";
                    break;
                //oppo
                case "oppo":
                    packageStr = "com.oppo.market";
                    break;
                default:
                    break;
            }

            if (!TextUtils.isEmpty(packageStr)) {
                Intent intenToLocalMarket = getIntentToMarket(packageStr);
                try {
                    // A failure here is caught and logged rather than reported to the caller.
                    context.startActivity(intenToLocalMarket);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
    }

    /**
     * @param packageStr     指定包名 如果为null表示本地应用市场 如果为"com.huawei.appmarket"表示华为服务市场
     */
    public static Intent getIntentToMarket(String packageStr) {
        Uri uri = Uri.parse("market://details?id="+currentPackage);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // setPackage limits resolution to that one store package; with null, any app that handles
        // the market URI can match.
        intent.setPackage(packageStr);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

}
