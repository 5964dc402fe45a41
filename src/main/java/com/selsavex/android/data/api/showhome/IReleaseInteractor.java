/*
 * Fetches the campaign list and posts a release body, reporting each result to a listener.
 */
package com.selsavex.android.data.api.showhome;

import com.selsavex.android.data.api.listener.OnApiListener;

public interface IReleaseInteractor {
    void setListener(OnApiListener listener);

    void getShowHomeCampaignList();

    void release(String body);
}
