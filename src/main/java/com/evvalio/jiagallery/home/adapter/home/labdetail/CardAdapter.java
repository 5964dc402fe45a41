/*
 * Describes a card source: item count, a card per position and a base elevation.
 */
package com.evvalio.jiagallery.home.adapter.home.labdetail;

import androidx.cardview.widget.CardView;

public interface CardAdapter {
    int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
