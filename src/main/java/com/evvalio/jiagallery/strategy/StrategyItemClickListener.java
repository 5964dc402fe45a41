/*
 * Opens StrategyDetailActivity for the strategy most recently bound by the adapter; taps do
 * nothing while no strategy is set.
 */
package com.evvalio.jiagallery.strategy;

import android.content.Intent;
import android.view.View;

import com.selsavex.android.data.entity.strategy.Strategy;

class StrategyItemClickListener implements View.OnClickListener {
    Strategy strategy;

    @Override
    public void onClick(View v) {
        if (strategy != null) {
            Intent intent = StrategyDetailActivity.getStartIntent(v.getContext(), strategy.getId());
            v.getContext().startActivity(intent);
        }
    }
}
