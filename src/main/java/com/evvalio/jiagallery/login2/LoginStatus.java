package com.evvalio.jiagallery.login2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evvalio.jiagallery.MainApplication;

/**
 * The login check before an action that needs a user: a logged-in user passes; otherwise the login
 * screen is opened and the action stops.
 */
public class LoginStatus {

    private LoginStatus() {
    }

    /**
     * @return true when a user is logged in; false after opening the login screen.
     */
    public static boolean loginStatus(Context context) {
        if (MainApplication.getInstance().getLoginStatus()) {
            return true;
        }
        // With a null context nothing is opened, but false is still returned.
        if (context != null) {
            Intent intent = LoginActivity.getStartIntent(context);
            if (!(context instanceof Activity)) {
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK; Android throws without it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return false;
    }
}
