package com.evvalio.jiagallery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

/**
 * The host's part of the start: runs the app's activities in Robolectric the way Android would,
 * one on top of the other, and lets a caller walk through them as a user does (click a view by its
 * id name, type text, press back). Each started activity is created, shown and resumed; a finished
 * one is destroyed and the one below resumes. A singleTask one already open gets the intent instead,
 * with the screens over it finished.
 */
public class Walker {

    /**
     * The bottom screen is first and the top one last. Only the last one is resumed.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Screens that came up in this settle; one covered or finished before the settle ends is shown as last seen. */
    private final java.util.Set<Activity> fresh = new java.util.HashSet<>();
    private File passing;
    private final Application app = RuntimeEnvironment.getApplication();
    private int shots;
    private int toastsSeen;

    public Walker() {
        // Each walker points the singleton at the current application again, as Robolectric makes
        // a new application per test.
        freshApp(RuntimeEnvironment.getApplication());
        startClock();
        watchRequests();
        ImagesInFlight.watch();
    }

    /** The app's requests sent and not yet answered (the answer is then posted to the main thread). */
    private static final java.util.Set<com.android.volley.Request<?>> inFlight =
            java.util.concurrent.ConcurrentHashMap.newKeySet();
    private static com.android.volley.RequestQueue watched;

    private static synchronized void watchRequests() {
        // A new walker starts with nothing in flight, so requests from an earlier test are
        // forgotten.
        inFlight.clear();
        com.android.volley.RequestQueue queue = com.selsavex.android.data.NetworkManager.getRequestQueue();
        // A queue gets the listener once. A new queue, from a new application, is watched instead.
        if (queue != watched) {
            watched = queue;
            queue.addRequestEventListener((request, event) -> {
                if (event == com.android.volley.RequestQueue.RequestEvent.REQUEST_QUEUED) {
                    inFlight.add(request);
                } else if (event == com.android.volley.RequestQueue.RequestEvent.REQUEST_NETWORK_DISPATCH_FINISHED
                        || event == com.android.volley.RequestQueue.RequestEvent.REQUEST_FINISHED) {
                    // A request leaves the set once its network work ends. Its answer is then
                    // posted to the main thread, which settle runs.
                    inFlight.remove(request);
                }
            });
        }
    }

    private static Thread clock;

    /**
     * Time passes while the main thread works, as on a device: a view that reposts itself until an
     * animation's time is up (a pull-to-refresh scroller) would otherwise spin for ever, since
     * Robolectric's clock only moves when told to.
     */
    private static synchronized void startClock() {
        // There is one clock thread per process. It is a daemon, so it never keeps the JVM alive.
        if (clock != null) {
            return;
        }
        clock = new Thread(() -> {
            while (true) {
                // Each 20 ms of real sleep moves the app's clock 20 ms. This adds to the 40 ms
                // each runMainLooper gives.
                sleep(20);
                org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(20));
            }
        }, "walker-clock");
        clock.setDaemon(true);
        clock.start();
    }

    public static void freshApp() {
        freshApp(RuntimeEnvironment.getApplication());
    }

    /** Points MainApplication's singleton at this test's application (see TestMainApplication). */
    static void freshApp(android.app.Application app) {
        try {
            java.lang.reflect.Field f = MainApplication.class.getDeclaredField("mApplication");
            f.setAccessible(true);
            // The field is static, so no instance is passed.
            f.set(null, app);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Signs in as the login screen leaves it: the user it got back (phone may be null), saved with its session. */
    public static void signIn(String userId, String nickname, String phone) {
        com.evvalio.jiagallery.model.UserInfo user = new com.evvalio.jiagallery.model.UserInfo();
        user.user_id = userId;
        user.nickname = nickname;
        user.phone = phone;
        // The token is built from the id, e.g. "session-90001-1".
        user.signToken = "session-" + userId + "-1";
        MainApplication.getInstance().saveUserInfo(user);
    }

    /** Stores the located city as the home screen does before a reservation can be made (district may be null). */
    public static void locatedIn(String province, String city, String cityId, String district) {
        com.selsavex.android.data.entity.city.GeocodeBean geocode = new com.selsavex.android.data.entity.city.GeocodeBean();
        geocode.setProvinceName(province);
        geocode.setCityName(city);
        geocode.setCityId(cityId);
        geocode.setDistrictName(district);
        new com.evvalio.jiagallery.utils.SharePreferenceUtil(RuntimeEnvironment.getApplication()).saveGeocode(geocode);
    }

    /** Starts the manifest's launcher activity. */
    public Walker startLauncher() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(launch);
    }

    public Walker start(Intent intent) {
        push(intent);
        settle();
        return this;
    }

    public Activity current() {
        // This is null once every screen has finished.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /**
     * Clicks the shown view whose id has this name, in the top-most window first (a dialog or popup
     * over the screen), scrolling to it as a finger would. As with a touch, a disabled or hidden
     * view is not fired: that is printed instead.
     */
    public Walker click(String idName) {
        View v = reach(idName);
        if (v == null || !v.isEnabled()) {
            // Only an id with no view at all, shown or hidden, is an error. A hidden or disabled
            // view is reported and skipped.
            if (v == null && findIn(idName, false, false) == null) {
                throw new IllegalStateException("no view '" + idName + "' on " + describe());
            }
            System.out.println("   (not fired: '" + idName + "' is " + (v == null ? "hidden" : "disabled") + ")");
            return this;
        }
        // performClick calls the click listener directly. Views that react only to touch events
        // need tap.
        v.performClick();
        settle();
        return this;
    }

    /** Touches the shown text (the view that takes the touch there fires), scrolling to it first. */
    public Walker clickText(String text) {
        View v = reach(text, true);
        if (v == null) {
            throw new IllegalStateException("no text '" + text + "' on " + describe());
        }
        touch(v);
        settle();
        return this;
    }

    /** Touches the view in its middle (down, then up), for screens that listen to touches. */
    public Walker tap(String idName) {
        View v = reach(idName);
        if (v == null) {
            throw new IllegalStateException("no view '" + idName + "' on " + describe());
        }
        touch(v);
        settle();
        return this;
    }

    /** Touches the index-th shown row of the list (RecyclerView, ListView, GridView) with that id. */
    public Walker tapItem(String listIdName, int index) {
        View list = list(listIdName);
        // The index counts the child views laid out now, not adapter positions.
        if (!(list instanceof ViewGroup) || ((ViewGroup) list).getChildCount() <= index) {
            throw new IllegalStateException("no row " + index + " in '" + listIdName + "' on " + describe());
        }
        View row = ((ViewGroup) list).getChildAt(index);
        if (list instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> av = (android.widget.AdapterView<?>) list;
            // The adapter position is the first visible position plus the index: first visible 12
            // and index 2 give position 14.
            int position = av.getFirstVisiblePosition() + index;
            av.performItemClick(row, position, av.getItemIdAtPosition(position));
        } else {
            // A RecyclerView row is touched, so the row's own listener fires.
            touch(row);
        }
        settle();
        return this;
    }

    private static void touch(View v) {
        android.graphics.Rect r = new android.graphics.Rect();
        // A view wholly off screen has no visible rect, so its bounds in its window are used
        // instead.
        if (!v.getGlobalVisibleRect(r)) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            r.set(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
        }
        long t = android.os.SystemClock.uptimeMillis();
        View root = v.getRootView();
        // The touch goes to the root, so parents that intercept touches (scroll views, pagers) act
        // as they would for a finger.
        root.dispatchTouchEvent(event(t, t, android.view.MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY()));
        // The up comes 50 ms after the down, at the same point, well under the long-press timeout,
        // so it counts as a tap.
        root.dispatchTouchEvent(event(t, t + 50, android.view.MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY()));
    }

    private static android.view.MotionEvent event(long down, long at, int action, float x, float y) {
        return android.view.MotionEvent.obtain(down, at, action, x, y, 0);
    }

    public Walker type(String idName, String text) {
        View v = reach(idName);
        if (v instanceof ViewGroup) {
            // An input line's field has the id android.R.id.input.
            v = v.findViewById(android.R.id.input); // an input line: its field
        }
        if (!(v instanceof EditText)) {
            throw new IllegalStateException("no text field '" + idName + "' on " + describe());
        }
        // Focus settles first, so focus listeners run before the text changes.
        if (!v.hasFocus() && v.requestFocus()) { // the finger puts the cursor in the field, then types
            settle();
        }
        ((EditText) v).setText(text);
        settle();
        return this;
    }

    /** The back key: to the top-most window (a dialog or popup closes), else to the screen. */
    public Walker back() {
        Activity top = current();
        List<View> windows = windows();
        // With more than the screen's own window, the key goes to the top-most one, at index 0.
        if (windows.size() > 1) {
            long t = android.os.SystemClock.uptimeMillis();
            windows.get(0).dispatchKeyEvent(new android.view.KeyEvent(t, t, android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK, 0));
            windows.get(0).dispatchKeyEvent(new android.view.KeyEvent(t, t + 50, android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK, 0));
        } else if (top != null) {
            // With no window over the screen, the activity gets onBackPressed directly, not a key
            // event.
            top.onBackPressed();
        }
        settle();
        return this;
    }

    /**
     * The shown view with this id name ("name", "android:id/name"; "name#2" for the second shown of
     * those sharing the id), in the top-most window that holds one.
     */
    public View find(String idName) {
        return findIn(idName, false, true);
    }

    /** The nth (name#n) view with this id name or shown text, in the top-most window holding one. */
    private View findIn(String name, boolean byText, boolean shown) {
        int nth = 1;
        int hash = name.lastIndexOf('#');
        // The suffix counts only after a name and only if it is all digits: "title#2" gives nth 2,
        // while "#2" alone stays the name.
        if (hash > 0 && name.substring(hash + 1).matches("\\d+")) {
            nth = Integer.parseInt(name.substring(hash + 1));
            name = name.substring(0, hash);
        }
        String wanted = name;
        // A name with a colon is a full resource name such as "android:id/input". Other names are
        // ids of the app's package. getIdentifier gives 0 for an unknown name.
        int id = byText ? 0 : name.contains(":") ? app.getResources().getIdentifier(name, null, null)
                : app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (!byText && id == 0) {
            return null;
        }
        // Windows come top-most first, so a dialog's view wins over one on the screen beneath it.
        for (View window : windows()) {
            List<View> found = new ArrayList<>();
            matches(window, v -> byText ? v instanceof TextView && wanted.equals(String.valueOf(((TextView) v).getText()).trim())
                    : v.getId() == id, shown, found);
            // When every match is beside the page, the matches are kept, so reach can still drag
            // to them.
            if (found.stream().anyMatch(v -> !besidePage(v))) {
                // those on a pager's page beside the shown one are not what a user sees
                found.removeIf(Walker::besidePage);
            }
            if (!found.isEmpty()) {
                // Only the first window holding a match counts. If it has fewer than nth, the
                // result is null even when a lower window has more.
                return found.size() >= nth ? found.get(nth - 1) : null;
            }
        }
        return null;
    }

    /** Left or right of the screen, as the pages beside a pager's current page are. */
    private static boolean besidePage(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        int width = v.getRootView().getWidth();
        // On a 1080 px wide root, a view starting at x 1080 or more, or ending at 0 or less, is
        // beside.
        return at[0] >= width || at[0] + v.getWidth() <= 0;
    }

    /** The top screen's window and those over it (dialogs, popups), the top-most first. */
    public List<View> windows() {
        List<View> out = new ArrayList<>();
        Activity a = current();
        if (a == null) {
            return out;
        }
        View decor = a.getWindow().getDecorView();
        java.util.Set<Object> tokens = new java.util.HashSet<>();
        // The screen's token is collected here: a dialog carries the activity's token, and a popup
        // carries the token of the window it was shown from.
        tokens.add(decor.getWindowToken());
        if (decor.getLayoutParams() instanceof android.view.WindowManager.LayoutParams) {
            tokens.add(((android.view.WindowManager.LayoutParams) decor.getLayoutParams()).token);
        }
        for (View w : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            if (w != decor && w.isShown() && w.getLayoutParams() instanceof android.view.WindowManager.LayoutParams
                    && tokens.contains(((android.view.WindowManager.LayoutParams) w.getLayoutParams()).token)) {
                // Window views come in the order they were added, so inserting at the front puts
                // the last-added first. Its token is collected so that a popup shown from this
                // dialog is taken too.
                out.add(0, w);
                tokens.add(w.getWindowToken());
            }
        }
        // The screen itself is always last, even with nothing over it.
        out.add(decor);
        return out;
    }

    private static void matches(View v, java.util.function.Predicate<View> match, boolean shown, List<View> out) {
        // When only shown views are wanted, a hidden or gone view cuts off its whole subtree.
        if (shown && v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (match.test(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                matches(((ViewGroup) v).getChildAt(i), match, shown, out);
            }
        }
    }

    private static boolean onScreen(View v) {
        // isShown alone is not enough: a view scrolled outside its parent is shown yet has no
        // visible rect.
        return v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect());
    }

    private View reach(String idName) {
        return reach(idName, false);
    }

    /**
     * The view (by id name, or by shown text) brought on screen as a finger brings it: a view
     * outside its scroll view's visible part is scrolled to; one not there yet (a list's row), or
     * only on a pager's page beside the shown one, is looked for by dragging the top window's
     * largest scrolling view up, a page at a time.
     */
    private View reach(String name, boolean byText) {
        // At most 30 drags are made, then one last look, so an endless list cannot loop for ever.
        for (int drags = 0; drags < 30; drags++) {
            View v = findIn(name, byText, true);
            View list = scrollable(windows());
            // A view beside the shown page is taken only when nothing is left to scroll.
            if (v != null && (!besidePage(v) || list == null)) {
                if (!onScreen(v)) {
                    // The rect is in the view's own coordinates. The scroll jumps at once rather
                    // than animating.
                    v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
                    runMainLooper();
                }
                return v;
            }
            // Nothing is found and nothing can scroll, so the result is null.
            if (list == null) {
                return null;
            }
            drag(list, 1);
            settle();
        }
        return findIn(name, byText, true);
    }

    /** The largest shown view in the top window that can still scroll down, or null. */
    private static View scrollable(List<View> windows) {
        List<View> found = new ArrayList<>();
        if (!windows.isEmpty()) {
            // Only the top-most window is searched, so a dialog's list is dragged rather than the
            // screen under it.
            matches(windows.get(0), v -> v.canScrollVertically(1), true, found);
        }
        View best = null;
        for (View v : found) {
            // The largest by area wins, e.g. a full-screen feed over a small wheel.
            if (onScreen(v) && (best == null || v.getHeight() * v.getWidth() > best.getHeight() * best.getWidth())) {
                best = v;
            }
        }
        return best;
    }

    /**
     * A finger's drag over the view: up by two thirds of its height per page (content moves up,
     * what is below shows), or down for negative pages; the finger rests before it lifts, so
     * nothing flings on.
     */
    private static void drag(View v, int pages) {
        android.graphics.Rect r = new android.graphics.Rect();
        v.getGlobalVisibleRect(r);
        float x = r.exactCenterX();
        // 1800 px visible gives a span of 1200. Negative pages flip the sign, so the drag goes
        // down.
        float span = r.height() * 2 / 3f * (pages > 0 ? 1 : -1);
        View root = v.getRootView();
        for (int p = 0; p < Math.abs(pages); p++) {
            // The drag runs from half a span below the middle to half above it: a middle of 1000
            // and a span of 1200 run from 1600 to 400, inside the view.
            float y = r.exactCenterY() + span / 2;
            long t = android.os.SystemClock.uptimeMillis();
            root.dispatchTouchEvent(event(t, t, android.view.MotionEvent.ACTION_DOWN, x, y));
            for (int i = 1; i <= 10; i++) {
                // Ten moves 20 ms apart give the scroller a velocity history like a finger's.
                root.dispatchTouchEvent(event(t, t + 20 * i, android.view.MotionEvent.ACTION_MOVE, x, y - span * i / 10));
            }
            // The finger rests at the end from 200 ms to 400 ms, so the measured speed drops and
            // the lift does not fling.
            root.dispatchTouchEvent(event(t, t + 400, android.view.MotionEvent.ACTION_MOVE, x, y - span));
            root.dispatchTouchEvent(event(t, t + 420, android.view.MotionEvent.ACTION_UP, x, y - span));
            // The looper runs between pages, so each drag's scroll lands before the next drag
            // starts.
            runMainLooper();
        }
    }

    /** Drags the view with this id name (a list, scroll view or wheel) by a number of pages. */
    public Walker scroll(String idName, int pages) {
        // find, not reach, is used, so the view is not scrolled to first.
        View v = find(idName);
        if (v == null) {
            throw new IllegalStateException("no view '" + idName + "' on " + describe());
        }
        drag(v, pages);
        settle();
        return this;
    }

    /** A long press: the finger rests on the view past the long-press time, then lifts. */
    public Walker longPress(String idName) {
        View v = reach(idName);
        if (v == null) {
            throw new IllegalStateException("no view '" + idName + "' on " + describe());
        }
        longTouch(v);
        return this;
    }

    /** A long press on the index-th shown row of the list with that id. */
    public Walker longPressItem(String listIdName, int index) {
        View list = list(listIdName);
        if (!(list instanceof ViewGroup) || ((ViewGroup) list).getChildCount() <= index) {
            throw new IllegalStateException("no row " + index + " in '" + listIdName + "' on " + describe());
        }
        longTouch(((ViewGroup) list).getChildAt(index));
        return this;
    }

    /** The list with this id name, or the list inside it (a pull-to-refresh wrapper's). */
    private View list(String idName) {
        View v = find(idName);
        List<View> lists = new ArrayList<>();
        if (v != null) {
            // The search is depth first and counts the found view itself, so a view that is a list
            // is returned as it is.
            matches(v, c -> c instanceof android.widget.AdapterView || c instanceof androidx.recyclerview.widget.RecyclerView, true, lists);
        }
        // With no list inside, the found view itself is returned, which may be null.
        return lists.isEmpty() ? v : lists.get(0);
    }

    private void longTouch(View v) {
        android.graphics.Rect r = new android.graphics.Rect();
        v.getGlobalVisibleRect(r);
        View root = v.getRootView();
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(event(t, t, android.view.MotionEvent.ACTION_DOWN, r.exactCenterX(), r.exactCenterY()));
        // The finger is held past the tap timeout plus twice the long-press timeout, so the
        // delayed long-press check is surely due.
        long held = t + android.view.ViewConfiguration.getTapTimeout() + 2 * android.view.ViewConfiguration.getLongPressTimeout();
        // The looper runs while the finger is held, 40 ms of the app's clock per turn, so the
        // long-press callback runs before the up.
        while (android.os.SystemClock.uptimeMillis() < held) {
            runMainLooper();
        }
        root.dispatchTouchEvent(event(t, held, android.view.MotionEvent.ACTION_UP, r.exactCenterX(), r.exactCenterY()));
        settle();
    }

    /**
     * Follows a link in the web page on screen as a tap on it does: the url goes to that page's
     * own WebViewClient (the app's hybrid protocol), and the page loads it when the client leaves
     * it to the page. The page's content itself can't render here.
     */
    public Walker followLink(String url) {
        List<View> found = new ArrayList<>();
        for (View window : windows()) {
            matches(window, v -> v instanceof android.webkit.WebView, true, found);
            // Only the top-most window holding a web page is used.
            if (!found.isEmpty()) {
                break;
            }
        }
        if (found.isEmpty()) {
            throw new IllegalStateException("no web page on " + describe());
        }
        android.webkit.WebView page = (android.webkit.WebView) found.get(0);
        android.webkit.WebViewClient client = shadowOf(page).getWebViewClient();
        android.webkit.WebResourceRequest tap = new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
        // When the client returns true it has taken the link, and the page does not load it.
        if (client == null || !client.shouldOverrideUrlLoading(page, tap)) {
            page.loadUrl(url);
        }
        settle();
        return this;
    }

    /**
     * Hands a push message to the app as the push service does: to the intent service the app
     * registers with it (JiaGetuiIntentService), which passes it on to the app's push receiver.
     */
    public Walker push(String message) {
        Intent intent = new Intent(app, com.evvalio.jiagallery.jiapush.JiaGetuiIntentService.class);
        // The message goes in as UTF-8 bytes under "payload".
        intent.putExtra("payload", message.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        org.robolectric.android.controller.IntentServiceController<?> service = Robolectric.buildIntentService(
                com.evvalio.jiagallery.jiapush.JiaGetuiIntentService.class, intent).create().startCommand(0, 1);
        settle();
        // The service is destroyed only after settling, so what it posted runs first.
        service.destroy();
        return this;
    }

    /** The texts a user sees on the top screen, in layout order, then those of the windows over it. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        List<View> windows = windows();
        // Texts are read from the screen upward, so the screen's texts come first, then each
        // window over it.
        for (int i = windows.size() - 1; i >= 0; i--) {
            collect(windows.get(i), out);
        }
        return out;
    }

    /**
     * Lets the main thread run what is posted to it and the requests in flight come back, then
     * starts what was started and drops what finished, until nothing changes for a short while.
     */
    public void settle() {
        fresh.clear();
        long quietSince = System.currentTimeMillis();
        long quietClock = android.os.SystemClock.uptimeMillis();
        // Settling is capped at 15 s of real time and then returns even if still busy.
        long end = quietSince + 15000;
        while (System.currentTimeMillis() < end) {
            boolean changed = false;
            runMainLooper();
            Intent next;
            ShadowApplication shadowApp = shadowOf(app);
            // Every started intent is pushed before the next looper run.
            while ((next = nextStarted(shadowApp)) != null) {
                push(next);
                changed = true;
            }
            if (answerPermissionRequest()) {
                changed = true;
            }
            // The stack is walked top down, so indices below i stay valid as finished screens are
            // removed.
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing()) {
                    boolean wasTop = i == stack.size() - 1;
                    passing(c.get());
                    stack.remove(i);
                    if (wasTop) {
                        // Only the top screen was resumed. One under it was already paused and
                        // stopped when it was covered.
                        c.pause().stop();
                    }
                    c.destroy();
                    if (wasTop && !stack.isEmpty()) {
                        // The result goes to the new top, which is then restarted and resumed.
                        deliverResult(c.get(), stack.get(stack.size() - 1).get());
                        stack.get(stack.size() - 1).restart().resume();
                    } else if (i > 0) {
                        // one that finished under the top (it started the next screen and left)
                        deliverResult(c.get(), stack.get(i - 1).get());
                    }
                    changed = true;
                }
            }
            // Any change, request or picture in flight restarts the quiet wait.
            if (changed || !inFlight.isEmpty() || ImagesInFlight.any()) {
                quietSince = System.currentTimeMillis();
                quietClock = android.os.SystemClock.uptimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 400
                    && android.os.SystemClock.uptimeMillis() - quietClock > 1100) { // what the screen posts for a second on shows too
                return;
            }
            // The 40 ms sleep lets network threads answer and the clock thread move on.
            sleep(40);
        }
    }

    /**
     * Runs what is due on the main thread (at most a bounded number of tasks, as a view that keeps
     * reposting itself never lets the queue empty), then lets the clock move on as real time does.
     */
    private static void runMainLooper() {
        org.robolectric.shadows.ShadowLooper main = shadowOf(Looper.getMainLooper());
        // The cap of 500 tasks stops a view that keeps reposting itself from holding the loop.
        for (int i = 0; i < 500 && !main.isIdle(); i++) {
            main.runOneTask();
        }
        // Each run moves the clock 40 ms, so delayed posts come due.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(40));
    }

    /** The system's permission dialog, answered "allow" as a person would. */
    private boolean answerPermissionRequest() {
        Activity top = current();
        if (top == null) {
            return false;
        }
        ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
        // The last request stays readable until a new one comes, so the one answered is remembered
        // to avoid answering it twice.
        if (request == null || request == answered) {
            return false;
        }
        answered = request;
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // The array is all zeros, which is PERMISSION_GRANTED.
        int[] results = new int[request.requestedPermissions.length];
        // the system's answer ends the request (else the screen's next request is cancelled at once)
        org.robolectric.util.ReflectionHelpers.setField(top, "mHasCurrentPermissionsRequest", false);
        top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    private ShadowActivity.PermissionsRequest answered;

    private Intent nextStarted(ShadowApplication shadowApp) {
        // The application's starts are read first, then each screen's, bottom first. One intent is
        // returned per call.
        Intent i = shadowApp.getNextStartedActivity();
        if (i == null) {
            for (ActivityController<? extends Activity> c : stack) {
                i = shadowOf(c.get()).getNextStartedActivity();
                if (i != null) {
                    break;
                }
            }
        }
        return i;
    }

    @SuppressWarnings("unchecked")
    private void push(Intent intent) {
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            cn = intent.resolveActivity(app.getPackageManager());
            // Only actions starting with the package name are reported, as those are meant for the
            // app itself.
            if (cn == null && intent.getAction() != null && intent.getAction().startsWith(app.getPackageName())) {
                System.out.println("unresolved: " + intent.getAction()); // a phone throws ActivityNotFoundException here
            }
        }
        if (cn == null || !cn.getPackageName().equals(app.getPackageName())) {
            return; // the system's own screens (permission dialog, browser, ...)
        }
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(cn.getClassName());
        } catch (ClassNotFoundException e) {
            System.out.println("(screen not in the build: " + cn.getClassName() + ")");
            return;
        }
        // a singleTask screen already open comes back to the top with the new intent, as on a phone
        for (int i = stack.size() - 1; i >= 0 && launchMode(cn) == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK; i--) {
            if (stack.get(i).get().getClass() == cls && !stack.get(i).get().isFinishing()) {
                for (int j = stack.size() - 1; j > i; j--) {
                    // The screens over it are only finished here. Settle removes them later.
                    stack.get(j).get().finish();
                }
                stack.get(i).newIntent(intent);
                return;
            }
        }
        if (!stack.isEmpty()) {
            // The top is shown before it is covered, if it came up in this settle.
            passing(current());
            stack.get(stack.size() - 1).pause();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(c);
        // The screen is on the stack before setup, so one that finishes while being created is
        // still dropped by settle, which hands its result down.
        fresh.add(c.get());
        c.setup();
        if (c.get().isFinishing()) {
            // A screen that finished during setup leaves the one below paused, not stopped. Settle
            // removes it and resumes that one.
            return;
        }
        if (stack.size() > 1) {
            // The covered screen stops only once the new one is up.
            stack.get(stack.size() - 2).stop();
        }
    }

    private int launchMode(ComponentName cn) {
        try {
            return app.getPackageManager().getActivityInfo(cn, 0).launchMode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            // A component missing from the manifest is treated as standard.
            return android.content.pm.ActivityInfo.LAUNCH_MULTIPLE;
        }
    }

    /** Hands a finished screen's result to the one below when that one started it for one. */
    private static void deliverResult(Activity finished, Activity below) {
        try {
            // Robolectric throws when the screen below did not start the finished one for a
            // result. That throw is caught below.
            shadowOf(below).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
        } catch (RuntimeException notStartedForResult) {
            // started without asking for a result
        }
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Blank texts are skipped. An empty field shows its hint in brackets instead.
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            } else if (v instanceof EditText && ((EditText) v).getHint() != null) {
                out.add("[" + ((EditText) v).getHint() + "]");
            }
        } else if (v instanceof android.webkit.WebView && ((android.webkit.WebView) v).getUrl() != null) {
            // the host draws no web content: the address the page loaded stands for it
            out.add("(web page) " + ((android.webkit.WebView) v).getUrl());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    public String describe() {
        Activity a = current();
        return a == null ? "(no screen)" : a.getClass().getName();
    }

    /**
     * From now on a screen that comes up and is covered or finished within one settle (a start
     * advert, a redirect) is shown too, as last seen, into dir.
     */
    public Walker showPassing(File dir) {
        passing = dir;
        return this;
    }

    private void passing(Activity a) {
        // fresh.remove lets each passing screen be shown at most once. A destroyed screen is not
        // drawn.
        if (passing != null && fresh.remove(a) && !a.isDestroyed()) {
            System.out.println("   (passing screen)");
            show(passing);
        }
    }

    /**
     * Prints the top screen's activity and texts and saves a PNG of it under dir, with the windows
     * over it (dialogs, popups) drawn where they show.
     */
    public void show(File dir) {
        System.out.println("== " + describe());
        for (String t : texts()) {
            System.out.println("   " + t.replace('\n', ' '));
        }
        // a toast shown since the last screen is still up (the latest one is what shows)
        String toast = org.robolectric.shadows.ShadowToast.shownToastCount() > toastsSeen
                ? org.robolectric.shadows.ShadowToast.getTextOfLatestToast() : null;
        // Updated on every show, so each toast is printed with one screen only.
        toastsSeen = org.robolectric.shadows.ShadowToast.shownToastCount();
        if (toast != null) {
            System.out.println("   (toast) " + toast.replace('\n', ' '));
        }
        Activity a = current();
        if (a == null) {
            return;
        }
        View root = a.getWindow().getDecorView();
        // The size is at least 1×1, as a bitmap cannot be zero-sized.
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // a device draws frame after frame: pictures that just arrived fade in over the next ones
        root.draw(new Canvas(bitmap));
        // The first draw starts the fades. The clock then moves 500 ms, and the bitmap is cleared
        // and drawn again.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(500));
        bitmap.eraseColor(0);
        Canvas canvas = new Canvas(bitmap);
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View window = windows.get(i);
            android.view.WindowManager.LayoutParams lp = (android.view.WindowManager.LayoutParams) window.getLayoutParams();
            if (window != root && lp != null && (lp.flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // The dim covers everything drawn so far, under this window: a dimAmount of 0.6
                // gives alpha 153.
                canvas.drawColor(android.graphics.Color.argb((int) (255 * lp.dimAmount), 0, 0, 0));
            }
            // where the window manager puts it: by its gravity and offsets on the screen
            android.graphics.Rect at = new android.graphics.Rect();
            // The screen's own decor goes at 0,0. Other windows are placed by their gravity and
            // x/y offsets within w×h.
            android.view.Gravity.apply(lp == null || window == root ? android.view.Gravity.TOP | android.view.Gravity.START : lp.gravity,
                    window.getWidth(), window.getHeight(), new android.graphics.Rect(0, 0, w, h),
                    lp == null || window == root ? 0 : lp.x, lp == null || window == root ? 0 : lp.y, at);
            window.jumpDrawablesToCurrentState(); // a settled screen: state changes (a box ticked) have ended
            canvas.save();
            canvas.translate(at.left, at.top);
            window.draw(canvas);
            canvas.restore();
        }
        if (toast != null) { // as the system draws it: a dark box with light text near the bottom
            android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(14 * a.getResources().getDisplayMetrics().density);
            float width = paint.measureText(toast) + paint.getTextSize() * 2;
            // The box top sits at 85% of the height, e.g. 1632 on a 1920 px screen.
            float top = h * 0.85f;
            paint.setColor(0xE0333333);
            canvas.drawRoundRect(new android.graphics.RectF((w - width) / 2, top, (w + width) / 2, top + paint.getTextSize() * 2.4f), 20, 20, paint);
            paint.setColor(android.graphics.Color.WHITE);
            canvas.drawText(toast, (w - width) / 2 + paint.getTextSize(), top + paint.getTextSize() * 1.55f, paint);
        }
        dir.mkdirs();
        // The file is named like "03-HomeActivity.png". The count runs for the walker's whole
        // life, so the names sort in the order shown.
        File png = new File(dir, String.format("%02d-%s.png", ++shots, a.getClass().getSimpleName()));
        try (FileOutputStream os = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("   (screen saved: " + png + ")");
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The interrupt flag is restored. The clock thread keeps looping regardless.
            Thread.currentThread().interrupt();
        }
    }
}
