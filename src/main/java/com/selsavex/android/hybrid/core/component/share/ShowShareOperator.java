/*
 * Opens a share screen from a hybrid activity. The share model built by the parent ShareOperator
 * is placed in a bundle, and the target class is looked up in a string-array resource. The
 * activity is then started for a result with a fade transition.
 */
package com.selsavex.android.hybrid.core.component.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.evvalio.jiagallery.R;
import com.selsavex.android.hybrid.core.common.Log;
import com.selsavex.share.obj.ShareModel;

import org.json.JSONException;

public class ShowShareOperator extends ShareOperator {

    String url;
    private HybridActivity activity;

    /**
     * The parent builds the shared shareModel from the uri and may throw JSONException. The url is
     * only stored in a field here.
     */
    public ShowShareOperator(Uri uri, String url, HybridActivity activity) throws JSONException {
        super(uri, activity);
        this.url = url;
        this.activity = activity;
    }

    @Override
    public void execute() {
        doShare(shareModel);
    }

    protected void doShare(ShareModel model) {
        String[] pairList = activity.getResources().getStringArray(R.array.alias_of_view);
        int pairCount = pairList.length;

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Entries have the form "tag|className". The array is scanned from its end, so the last
        // entry with the matching tag is used.
        for (int i = pairCount - 1; i >= 0; i--) {
            Log.v(i + " " + pairList[i]);
            String tag = pairList[i].split("\\|")[0];
            String className = null;
            if (tag.equals("com.selsavex.sharemoedl")) {
                bundle.putParcelable(tag, model);
                className = pairList[i].split("\\|")[1];
                // A description with at least one "$", such as "a$b", splits into two or more
                // parts, which overrides the class from the resource.
                if (model.description != null && model.description.split("\\$").length >= 2) {
                    className = "com.evvalio.jiagallery.share.ShareActivityFromHybrid";
                }
                intent.setClassName(activity, className);
                break;
            }
        }

        // If no entry carries the tag, the bundle stays empty and no target class is set on the
        // intent.
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, HybridActivity.REQUEST_CODE);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


}
