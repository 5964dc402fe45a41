/*
 * Opens a native screen by looking up url in the alias_of_view string array, whose entries hold an
 * alias and a class name separated by "|". A match builds an explicit Intent carrying data,
 * source_from_type and this page's id. No match returns null, and execute() then only logs the
 * failure.
 */
package com.selsavex.android.hybrid.core.component.page;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.evvalio.jiagallery.R;
import com.selsavex.android.hybrid.core.common.Log;
import com.selsavex.android.hybrid.core.common.Util;

import org.json.JSONException;

public class NativeOpenOperator extends AbstractOpenOperator {
    public NativeOpenOperator(HybridActivity activity, Uri uri) throws JSONException {
        super(activity, uri);
    }

    @Override
    protected Intent getIntent() {
        String registerView = null;
        String[] all = activity.getResources().getStringArray(R.array.alias_of_view);
        // The scan runs from the last entry back, so a later entry wins over an earlier one with
        // the same alias. For example, url "home" matching "home|a.b.HomeActivity" gives
        // registerView "a.b.HomeActivity". A matching entry with no "|" throws
        // ArrayIndexOutOfBoundsException.
        for (int i = all.length -1; i>=0; i--) {
            Log.v(i + " " + all[i]);
            if (all[i].split("\\|")[0].equals(url)) {
                registerView = all[i].split("\\|")[1];
                break;
            }
        }
        Log.v(registerView);
        if (!Util.isNullOrEmpty(registerView)) {
            Intent intent = new Intent();
            intent.setClassName(activity, registerView);
            // The match is on a class-name substring, and the flags are added only above API level
            // 19.
            if (registerView.contains("HomeActivity") && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            // These two screens also get data under "extra_id", plus the "hydrid_from" flag.
            if (registerView.contains("SecondaryStrategyActivity") || registerView.contains("DecorationProcessActivity")) {
                intent.putExtra("extra_id", data);
                intent.putExtra("hydrid_from", true);
            }
            if (data != null) {
                intent.putExtra("data", data);
            }
            if (sourceFromType != -1) {
                intent.putExtra("source_from_type", sourceFromType);
            }
            // source_key is always set, so the opened screen can tell which page opened it.
            intent.putExtra("source_key", activity.getPageId());
            return intent;
        } else {
            Log.w(registerView + " is not in config");
        }
        return null;
    }
}
