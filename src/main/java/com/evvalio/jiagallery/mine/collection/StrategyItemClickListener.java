/*
 * Opens the strategy detail screen for the strategy last assigned to the field below. A click
 * before any strategy is set does nothing.
 */
package com.evvalio.jiagallery.mine.collection;

import android.content.Intent;
import android.view.View;

import com.selsavex.android.data.entity.strategy.Strategy;
import com.evvalio.jiagallery.strategy.StrategyDetailActivity;

class StrategyItemClickListener implements View.OnClickListener{
    /**
     * Set by StrategyViewHolder on each bind and null until then.
     */
    Strategy strategy;
    @Override
    public void onClick(View v) {
        if(strategy != null){
            Intent intent =
                    StrategyDetailActivity.getStartIntent(v.getContext(), strategy.getId(), strategy.getType());
            v.getContext().startActivity(intent);
        }
    }
}
