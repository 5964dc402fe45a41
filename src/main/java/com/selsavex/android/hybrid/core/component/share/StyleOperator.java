/*
 * Launches one fixed activity class, flagged with hydrid_from and a constant extra_id, each time
 * execute runs.
 */
package com.selsavex.android.hybrid.core.component.share;

import android.content.Intent;
import android.net.Uri;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.android.hybrid.core.impl.AbstractOperator;

public class StyleOperator extends AbstractOperator {

    public StyleOperator(Uri uri, HybridActivity activity) {
        super(uri, activity);
    }

    @Override
    public void execute() {
        Intent intent = new Intent();
        // The Context overload resolves the class inside the activity's own package.
        intent.setClassName(activity, "com.evvalio.jiagallery.strategy.SecondaryStrategyActivity");
        intent.putExtra("hydrid_from", true);
        intent.putExtra("extra_id", "87");
        activity.startActivity(intent);
    }
}
