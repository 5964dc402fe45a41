/*
 * Reads share fields from the JSON params that AbstractOperator parsed into a ShareModel, and
 * passes the js string to the activity; subclasses supply execute and use the model, Handler and
 * stringJs.
 */
package com.selsavex.android.hybrid.core.component.share;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.android.hybrid.core.impl.AbstractOperator;
import com.selsavex.share.obj.ShareModel;

import org.json.JSONException;

public abstract class ShareOperator extends AbstractOperator {

    protected ShareModel shareModel = new ShareModel();
    protected Handler handler = new Handler();
    protected String stringJs;

    /**
     * title, image, page, userId and pageName use getString, so any missing key throws
     * JSONException out of the constructor.
     */
    public ShareOperator(Uri uri, HybridActivity activity) throws JSONException {
        super(uri, activity);

        shareModel.title = params.getString("title");
        String image = params.getString("image");
        if (image != null && !TextUtils.isEmpty(image)) {
            if (image.startsWith("http")) {
                shareModel.imagePath = image;
            } else {
                shareModel.imageUrl = image;
            }
        }
        shareModel.shareUrl = params.getString("page");
        shareModel.userId = params.getString("userId");
        shareModel.sharePageName = params.getString("pageName");
        if (!params.isNull("description")) {
            shareModel.description = params.getString("description");
        }
        // An empty type keeps the model's own default.
        if (!params.isNull("type") && !TextUtils.isEmpty(params.getString("type"))) {
            shareModel.type = params.getString("type");
        }
        stringJs = params.optString("js");
        activity.setStringJS(stringJs);
    }

}
