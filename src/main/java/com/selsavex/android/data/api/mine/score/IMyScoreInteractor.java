/*
 * Contract for requesting a designer's score with a caller-built request body, the result arriving
 * through OnApiListener.
 */
package com.selsavex.android.data.api.mine.score;

import com.selsavex.android.data.api.IInteractor;
import com.selsavex.android.data.api.listener.OnApiListener;

public interface IMyScoreInteractor extends IInteractor {
    void getDesignerScoreRequest(String requestBody);
    void setApiListener(OnApiListener l);
}
