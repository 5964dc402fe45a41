/*
 * Closes pages, optionally returning "databack" to the caller. With no "pagesize" only this
 * activity finishes; otherwise that many activities are finished from the end of the activity
 * list.
 */
package com.selsavex.android.hybrid.core.component.page;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.android.hybrid.core.common.Log;
import com.selsavex.android.hybrid.core.common.Util;
import com.selsavex.android.hybrid.core.impl.AbstractOperator;

import org.json.JSONException;

public class CloseOperator extends AbstractOperator {

    protected String pagesize;
    protected String databack;

    public CloseOperator(Uri uri, HybridActivity activity) {
        super(uri, activity);
        // pagesize is read first, so it is kept even when "databack" is missing and getString
        // throws. If params is null, both fields stay null and execute() just finishes this
        // activity.
        try {
            pagesize = params.optString("pagesize", null);
            databack = params.getString("databack");
        } catch (JSONException e) {
            Log.w("databack is null");
        } catch (NullPointerException e) {
            Log.w("params is null");
        }
    }

    @Override
    public void execute() {
        if (Util.isNullOrEmpty(databack)) {
            finish();
        } else {
            // The data goes back as a RESULT_OK extra under "databack", and the result is set
            // before finishing.
            Intent intent = new Intent();
            intent.putExtra("databack", databack);
            activity.setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private void finish() {
        if (Util.isNullOrEmpty(pagesize)) {
            activity.finish();
            return;
        }
        // A pagesize that is not numeric throws NumberFormatException out of execute().
        int size = Integer.parseInt(pagesize);
        int length = activity.getActivityList().size();
        // Asking for more pages than the list holds finishes nothing at all, not even this
        // activity.
        if (size > length) {
            return;
        }
        // Walks back from the newest entry, so with size 2 and length 5 the entries at indexes 4
        // and 3 are finished.
        for (int x = 0; x < size; x++) {
            activity.getActivityList().get(length - 1 - x).finish();
        }
    }
}
