package com.selsavex.android.data.entity.city;

import com.selsavex.android.data.entity.BaseResult;

/**
 * Geocode reply: the place found for the device's location under "result".
 */
public class GeocodeResultBean extends BaseResult {

    /**
     * No JSONField name, so the key is the field name "result". Null when the reply lacks it.
     */
    private GeocodeBean result;

    public GeocodeResultBean() {
    }

    public GeocodeBean getResult() {
        return result;
    }

    public void setResult(GeocodeBean result) {
        this.result = result;
    }
}
