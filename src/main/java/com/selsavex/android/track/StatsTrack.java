package com.selsavex.android.track;

import com.segment.analytics.Analytics;
import com.segment.analytics.AnalyticsContext;
import com.segment.analytics.Constant;
import com.segment.analytics.JiaAnalyticsContext;
import com.segment.analytics.internal.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Turns the raw events of {@link JiaTrack} into analytics events. Runs on JiaTrack's tracking
 * thread only, so it needs no locking.
 * <ul>
 * <li>page create / pause of the same id make one "app_page" event with the stay duration;</li>
 * <li>url start / end of the same url make one "url_info" event with the request duration;</li>
 * <li>button clicks and user actions are sent as they come;</li>
 * <li>after the app was in the background longer than the backstage timeout, a new session id
 * starts when it comes back (if session ids may be destroyed).</li>
 * </ul>
 */
class StatsTrack {

    private static final String TIME_KEY = "time";
    private static final String CONTEXT_KEY = "context";
    private static final long DEFAULT_BACKSTAGE_TIMEOUT = 30 * 1000L;

    private final Analytics analytics;
    /**
     * Keyed by page id. An entry leaves only at the page end, so a page that is started but never
     * ended stays in the map.
     */
    private final Map<String, Long> pageStartTimes = new HashMap<>();
    private final Map<String, Long> pageLoadedTimes = new HashMap<>();
    /**
     * Keyed by the event id. A second start with the same id replaces the first.
     */
    private final Map<String, Properties> urlStarts = new HashMap<>();

    private long backstageTimeout = DEFAULT_BACKSTAGE_TIMEOUT;
    private boolean destroySessionId = true;
    private long backstageSince;

    StatsTrack(Analytics analytics) {
        this.analytics = analytics;
    }

    void setBackstageTimeout(long period) {
        this.backstageTimeout = period;
    }

    void isDestroySessionId(boolean isDestroy) {
        this.destroySessionId = isDestroy;
    }

    void performScreenStart(Properties properties) {
        // Starting the same id again overwrites the earlier start time and clears its loaded time.
        pageStartTimes.put(properties.id(), properties.getLong(TIME_KEY));
        pageLoadedTimes.remove(properties.id());
    }

    void performScreenLoaded(Properties properties) {
        pageLoadedTimes.put(properties.id(), properties.getLong(TIME_KEY));
    }

    /**
     * Sends the page with its stay from create to pause; a pause without a create is sent with no
     * duration.
     */
    void performScreenEnd(Properties properties) {
        String id = properties.id();
        long end = properties.getLong(TIME_KEY);
        // Removed, so each start pairs with one end only. A second end for the same id is sent
        // with no duration.
        Long start = pageStartTimes.remove(id);
        pageLoadedTimes.remove(id);

        // The id and time are dropped from the copy because they are sent again as the page and
        // end time fields.
        com.segment.analytics.Properties event = copyWithout(properties, Properties.ID_KEY, TIME_KEY);
        event.put(Constant.APP_PAGE_KEY, id);
        event.put(Constant.END_TIME_KEY, Utils.msToDate(end));
        if (start != null) {
            event.put(Constant.START_TIME_KEY, Utils.msToDate(start));
            // Milliseconds as text: start 1000 and end 4500 give "3500".
            event.put(Constant.APP_PAGE_DURATION_KEY, String.valueOf(end - start));
        }
        analytics.track(Constant.APP_PAGE_KEY, event);
    }

    void performUrlStart(Properties properties) {
        urlStarts.put(properties.id(), properties);
    }

    /**
     * Sends the request with its duration; an end without a start is dropped.
     */
    void performUrlEnd(Properties properties) {
        Properties start = urlStarts.remove(properties.id());
        if (start == null) {
            Log.d("url end without start: " + properties.id());
            return;
        }
        long begin = start.getLong(TIME_KEY);
        long end = properties.getLong(TIME_KEY);
        com.segment.analytics.Properties event = new com.segment.analytics.Properties();
        event.put(Constant.URL_PATH_KEY, start.getString(Constant.URL_PATH_KEY));
        event.put(Constant.URL_TYPE_KEY, start.getString(Constant.URL_TYPE_KEY));
        // Path and type come from the start event; the status code comes from the end event.
        event.put(Constant.URL_STATUS_CODE_KEY, properties.getString(Constant.URL_STATUS_CODE_KEY));
        event.put(Constant.URL_BEGIN_TIME_KEY, Utils.msToDate(begin));
        event.put(Constant.URL_END_TIME_KEY, Utils.msToDate(end));
        event.put(Constant.URL_DURATION_KEY, String.valueOf(end - begin));
        analytics.track(Constant.URL_KEY, event);
    }

    void performButtonClick(Properties properties) {
        analytics.track(Constant.BUTTON_KEY, copyWithout(properties));
    }

    /**
     * The event is named by the action id the properties carry.
     */
    void performUserAction(Properties properties) {
        String actionId = properties.getString(Constant.ACTION_ID_KEY);
        // A missing or empty action id sends the event under the generic action name.
        analytics.track(Utils.isNullOrEmpty(actionId) ? Constant.ACTION_KEY : actionId, copyWithout(properties));
    }

    void performBaseActivityOnStop(Properties properties) {
        backstageSince = properties.getLong(TIME_KEY);
    }

    /**
     * Back from the background: after a stay longer than the timeout a new session begins.
     */
    void performBaseActivityOnResume(Properties properties) {
        long now = properties.getLong(TIME_KEY);
        // A backstageSince of 0 means no stop was seen. With the timeout at 30000, a stop at
        // 100000 and a resume at 131000 give 31000, so a new session starts. A resume at 130000
        // does not, because the test is strictly greater.
        if (backstageSince > 0 && now - backstageSince > backstageTimeout && destroySessionId) {
            AnalyticsContext context = analytics.getAnalyticsContext();
            // Only a JiaAnalyticsContext can take a new session id; other contexts keep theirs.
            if (context instanceof JiaAnalyticsContext) {
                ((JiaAnalyticsContext) context).setSessionId(UUID.randomUUID().toString());
            }
        }
        // Cleared, so a second resume without a stop in between cannot start another session.
        backstageSince = 0;
    }

    /**
     * A copy of the event's fields without the given keys and without the Android context.
     */
    private static com.segment.analytics.Properties copyWithout(Properties properties, String... keys) {
        com.segment.analytics.Properties copy = new com.segment.analytics.Properties();
        // The removals below change only this new map, never the caller's properties.
        copy.putAll(properties);
        copy.remove(CONTEXT_KEY);
        for (String key : keys) {
            copy.remove(key);
        }
        return copy;
    }
}
