package com.evvalio.jiagallery.widget.popupwindow.events;

import com.selsavex.android.data.entity.city.GeocodeBean;

/**
 * Posted on the EventBus when a city or area popup closes: the geocode as chosen, and whether a
 * choice was made (false when the popup was just closed).
 */
public class EventSelectCity {

    private final GeocodeBean mGeocodeBean;
    private final boolean mSelect;

    /**
     * Without a flag, the event means the popup closed with no choice.
     */
    public EventSelectCity(GeocodeBean geocodeBean) {
        this(geocodeBean, false);
    }

    /**
     * Pass true when a choice was made.
     */
    public EventSelectCity(GeocodeBean geocodeBean, boolean select) {
        mGeocodeBean = geocodeBean;
        mSelect = select;
    }

    public GeocodeBean getGeocodeBean() {
        return mGeocodeBean;
    }

    public boolean isSelect() {
        return mSelect;
    }
}
