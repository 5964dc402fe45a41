/*
 * Copies the data parameter to the clipboard, then calls the optional js callback with no
 * arguments.
 */
package com.selsavex.android.hybrid.core.component.copy;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.text.TextUtils;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.android.hybrid.core.impl.AbstractOperator;

public class CopyOperator extends AbstractOperator {

    private String stringJS;
    private String data;

    public CopyOperator(Uri uri, HybridActivity activity) {
        super(uri, activity);
        stringJS = params.optString("js");
        data = params.optString("data");
    }

    @Override
    public void execute() {
        // The two steps are independent: an empty data skips the copy while the callback still
        // runs, and an empty js skips only the callback. Copying replaces the current primary
        // clip.
        if (!TextUtils.isEmpty(data)) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("copy_text", data));
        }
        if (!TextUtils.isEmpty(stringJS)) {
            activity.loadJavaScript(String.format("javascript:%s();", stringJS));
        }
    }
}
