/*
 * Contract for loading a diary cover and a user's profile, answered through OnApiListener.
 */
package com.selsavex.android.data.api.newdiary;

import com.selsavex.android.data.api.listener.OnApiListener;

public interface ICoverEditInteractor {
    void setListener(OnApiListener listener);

    void getCoverInfo(String id);
    void getUserInfo(String userId);
}
