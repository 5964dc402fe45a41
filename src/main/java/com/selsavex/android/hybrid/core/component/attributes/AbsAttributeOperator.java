/*
 * Base for operators that answer a page request by calling a named JavaScript function with values
 * that a subclass supplies. The constructor reads the function name from the js parameter, and
 * execute wraps getValues in a javascript: URL that it hands to the activity.
 */
package com.selsavex.android.hybrid.core.component.attributes;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.android.hybrid.core.impl.AbstractOperator;

public abstract class AbsAttributeOperator extends AbstractOperator {
    /**
     * The first %s is the function name and the second is the argument list, inserted as is, so
     * getValues must return valid JavaScript such as a quoted string or an object literal.
     */
    private static final String JAVA_SCRIPT_FORMAT = "javascript:%s(%s);";
    protected String stringJS;

    public AbsAttributeOperator(Uri uri, HybridActivity activity) {
        super(uri, activity);
        stringJS = params.optString("js");
    }

    @Override
    public void execute() {
        activity.loadJavaScript(String.format(JAVA_SCRIPT_FORMAT, stringJS, getValues()));
    }

    protected abstract String getValues();

    /**
     * Returns true when the package manager gives a launch intent for the hard-coded package,
     * meaning the app is installed and launchable.
     */
    protected boolean isInstallQQ() {
        return activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq") != null;
    }

    protected boolean isInstallWX() {
        try {
            // A package that is not installed throws NameNotFoundException, which is caught below
            // so the method returns false.
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_SIGNATURES);
            if (packageInfo != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
}
