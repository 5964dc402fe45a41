/*
 * Click listener that opens the external link screen for a title and URL stored in its fields,
 * doing nothing unless both are non-empty; LastViewHolder fills them on bind.
 */
package com.evvalio.jiagallery.designcase;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.evvalio.jiagallery.outlink.OutLinkActivity;

class LastViewClickListener implements View.OnClickListener {
    String materialTitle;
    String materialUrl;

    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(materialTitle) && !TextUtils.isEmpty(materialUrl)) {
            Intent intent = OutLinkActivity.getStartIntent(view.getContext(), materialTitle, materialUrl);
            view.getContext().startActivity(intent);
        }
    }
}
