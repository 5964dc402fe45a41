/*
 * Lazily created single holder of a tracking id, which init resolves in three steps: memory, then
 * the app's private shared preferences, then an asynchronous server request. A successful response
 * is written back to memory and preferences through setTrackingId and is also passed to the
 * application's tracker as its session id. Until that callback runs, getTrackingId can return
 * null.
 */
package com.evvalio.jiagallery.trackid;

import android.content.Context;
import android.text.TextUtils;

import com.selsavex.android.data.entity.TrackingIdResult;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.Tracker;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;

public class TrackingIdManager extends CommonManager {

    private static TrackingIdManager instance;
    private String trackingId;
    private Tracker track;

    private TrackingIdManager() {

    }

    public static TrackingIdManager getInstance() {

        if (instance == null)
            instance = new TrackingIdManager();

        return instance;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public void setTrackingId(Context context, String trackingId) {

        // Runs first, so getTrackingId sees the new value before the preference write happens.
        this.trackingId = trackingId;
        // apply() persists asynchronously, so the in-memory value becomes current before the disk
        // copy does.
        context.getSharedPreferences(SHARE_PREFERENCES_KEY, Context.MODE_PRIVATE).edit().putString(TRACKING_ID, trackingId).apply();
    }

    public void init(final Context context) {

        boolean usable = checkHasTrackingId(trackingId);
        if (usable) {
            return;
        } else {
            this.trackingId = getTrackingIdFromDisk(context);
        }

        usable = checkHasTrackingId(trackingId);
        if (usable) {
            return;
        }

        getTrackingIdFromApi(context);
    }

    private String getTrackingIdFromDisk(Context context) {

        // Returns null when the key was never stored; that null fails the check in init and
        // triggers the request.
        return context.getSharedPreferences(SHARE_PREFERENCES_KEY, Context.MODE_PRIVATE).getString(TRACKING_ID, null);
    }

    private boolean checkHasTrackingId(String trackingId) {

        return !TextUtils.isEmpty(trackingId);
    }

    private void getTrackingIdFromApi(final Context context) {

        RequestUtil.getTrackingId(new CallBack<TrackingIdResult>() {
            @Override
            public void onSuccess(TrackingIdResult response) {
                // Only a null response is filtered out; the id inside is stored as is, even if it
                // is empty.
                if (response != null) {
                    setTrackingId(context, response.getTrackingId());
                    track = MainApplication.getInstance().getTrack();
                    track.setZMZXSessionId(response.getTrackingId());
                }
            }

            @Override
            public void onFailed(Object object) {

            }
        });
    }

}
