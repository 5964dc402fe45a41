/*
 * Home popup variant of the ad: a different URL, a "Home_Ad" prefix on shown-flag keys and its own
 * JSON key, in the same preferences file. Unlike the base init, this init sends no request.
 */
package com.evvalio.jiagallery.ad;

import android.content.Context;

public class HomeAdvertisement extends Advertisement {
    private static Advertisement instance;

    private HomeAdvertisement(Context context) {
        super(context);
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new HomeAdvertisement(context);
        }
    }

    public static Advertisement getInstance() {
        return instance;
    }

    @Override
    protected String getHasShowKey(String name) {
        // For example, the name "abc" gives the key "Home_Adabc".
        return "Home_Ad" + super.getHasShowKey(name);
    }

    @Override
    protected String getUrl() {
        return String.format("%s/hybrid/zmzx/popup-ad", "https://gallery.example/v1.2.4");
    }

    @Override
    protected String getItemJsonKey() {
        return HomeAdvertisement.HOME_ITEM_KEY;
    }
}
