/*
 * Contract for requesting score detail entries with a caller-built request body, the result
 * arriving through OnApiListener.
 */
package com.selsavex.android.data.api.mine.score;

import com.selsavex.android.data.api.IInteractor;
import com.selsavex.android.data.api.listener.OnApiListener;

public interface IScoreDetailInteractor extends IInteractor {
    void getScoreDetailsRequest(String requestBody);
    void setApiListener(OnApiListener l);
}
