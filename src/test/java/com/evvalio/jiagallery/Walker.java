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
 * one is destroyed and the one below resumes.
 */
public class Walker {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private int shots;

    public Walker() {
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
        inFlight.clear();
        com.android.volley.RequestQueue queue = com.selsavex.android.data.NetworkManager.getRequestQueue();
        if (queue != watched) {
            watched = queue;
            queue.addRequestEventListener((request, event) -> {
                if (event == com.android.volley.RequestQueue.RequestEvent.REQUEST_QUEUED) {
                    inFlight.add(request);
                } else if (event == com.android.volley.RequestQueue.RequestEvent.REQUEST_NETWORK_DISPATCH_FINISHED
                        || event == com.android.volley.RequestQueue.RequestEvent.REQUEST_FINISHED) {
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
        if (clock != null) {
            return;
        }
        clock = new Thread(() -> {
            while (true) {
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
            f.set(null, app);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Clicks the shown view whose id has this name, on the top screen or in a dialog over it. */
    public Walker click(String idName) {
        View v = find(idName);
        if (v == null) {
            throw new IllegalStateException("no view '" + idName + "' on " + describe());
        }
        v.performClick();
        settle();
        return this;
    }

    /** Clicks the shown view with this text (or the clickable view that holds it). */
    public Walker clickText(String text) {
        View v = current() == null ? null : findText(current().getWindow().getDecorView(), text);
        while (v != null && !v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        if (v == null) {
            throw new IllegalStateException("no text '" + text + "' on " + describe());
        }
        v.performClick();
        settle();
        return this;
    }

    private static View findText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Touches the view in its middle (down, then up), for screens that listen to touches. */
    public Walker tap(String idName) {
        View v = find(idName);
        if (v == null) {
            throw new IllegalStateException("no view '" + idName + "' on " + describe());
        }
        touch(v);
        settle();
        return this;
    }

    /** Touches the index-th shown row of the list (RecyclerView, ListView, GridView) with that id. */
    public Walker tapItem(String listIdName, int index) {
        View list = find(listIdName);
        if (!(list instanceof ViewGroup) || ((ViewGroup) list).getChildCount() <= index) {
            throw new IllegalStateException("no row " + index + " in '" + listIdName + "' on " + describe());
        }
        View row = ((ViewGroup) list).getChildAt(index);
        if (list instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> av = (android.widget.AdapterView<?>) list;
            int position = av.getFirstVisiblePosition() + index;
            av.performItemClick(row, position, av.getItemIdAtPosition(position));
        } else {
            touch(row);
        }
        settle();
        return this;
    }

    private static void touch(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        View root = v.getRootView();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        android.view.MotionEvent up = android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    public Walker type(String idName, String text) {
        View v = find(idName);
        if (v instanceof ViewGroup) {
            v = v.findViewById(android.R.id.input); // an input line: its field
        }
        if (!(v instanceof EditText)) {
            throw new IllegalStateException("no text field '" + idName + "' on " + describe());
        }
        ((EditText) v).setText(text);
        settle();
        return this;
    }

    public Walker back() {
        Activity top = current();
        if (top != null) {
            top.onBackPressed();
        }
        settle();
        return this;
    }

    public View find(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0 || current() == null) {
            return null;
        }
        View v = current().getWindow().getDecorView().findViewById(id);
        if (v != null && v.isShown() && besidePage(v)) {
            // the first one lies on a pager's page beside the shown one: the one a user sees
            View seen = onScreen(current().getWindow().getDecorView(), id);
            v = seen != null ? seen : v;
        }
        return v != null && v.isShown() ? v : null;
    }

    /** Left or right of the screen, as the pages beside a pager's current page are. */
    private static boolean besidePage(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        int width = v.getRootView().getWidth();
        return at[0] >= width || at[0] + v.getWidth() <= 0;
    }

    private static View onScreen(View v, int id) {
        if (!v.isShown()) {
            return null;
        }
        if (v.getId() == id && !besidePage(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = onScreen(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts a user sees on the top screen, in layout order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        if (current() != null) {
            collect(current().getWindow().getDecorView(), out);
        }
        return out;
    }

    /**
     * Lets the main thread run what is posted to it and the requests in flight come back, then
     * starts what was started and drops what finished, until nothing changes for a short while.
     */
    public void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 15000;
        while (System.currentTimeMillis() < end) {
            boolean changed = false;
            runMainLooper();
            Intent next;
            ShadowApplication shadowApp = shadowOf(app);
            while ((next = nextStarted(shadowApp)) != null) {
                push(next);
                changed = true;
            }
            if (answerPermissionRequest()) {
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing()) {
                    boolean wasTop = i == stack.size() - 1;
                    stack.remove(i);
                    if (wasTop) {
                        c.pause().stop();
                    }
                    c.destroy();
                    if (wasTop && !stack.isEmpty()) {
                        deliverResult(c.get(), stack.get(stack.size() - 1).get());
                        stack.get(stack.size() - 1).restart().resume();
                    } else if (i > 0) {
                        // one that finished under the top (it started the next screen and left)
                        deliverResult(c.get(), stack.get(i - 1).get());
                    }
                    changed = true;
                }
            }
            if (changed || !inFlight.isEmpty() || ImagesInFlight.any()) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 400) {
                return;
            }
            sleep(40);
        }
    }

    /**
     * Runs what is due on the main thread (at most a bounded number of tasks, as a view that keeps
     * reposting itself never lets the queue empty), then lets the clock move on as real time does.
     */
    private static void runMainLooper() {
        org.robolectric.shadows.ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 500 && !main.isIdle(); i++) {
            main.runOneTask();
        }
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(40));
    }

    /** The system's permission dialog, answered "allow" as a person would. */
    private boolean answerPermissionRequest() {
        Activity top = current();
        if (top == null) {
            return false;
        }
        ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
        if (request == null || request == answered) {
            return false;
        }
        answered = request;
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        top.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    private ShadowActivity.PermissionsRequest answered;

    private Intent nextStarted(ShadowApplication shadowApp) {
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
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(c);
        c.setup();
        if (c.get().isFinishing()) {
            return;
        }
        if (stack.size() > 1) {
            stack.get(stack.size() - 2).stop();
        }
    }

    /** Hands a finished screen's result to the one below when that one started it for one. */
    private static void deliverResult(Activity finished, Activity below) {
        try {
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
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            } else if (v instanceof EditText && ((EditText) v).getHint() != null) {
                out.add("[" + ((EditText) v).getHint() + "]");
            }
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

    /** Prints the top screen's activity and texts and saves a PNG of it under dir. */
    public void show(File dir) {
        System.out.println("== " + describe());
        for (String t : texts()) {
            System.out.println("   " + t.replace('\n', ' '));
        }
        Activity a = current();
        if (a == null) {
            return;
        }
        View root = a.getWindow().getDecorView();
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // a device draws frame after frame: pictures that just arrived fade in over the next ones
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(500));
        bitmap.eraseColor(0);
        root.draw(new Canvas(bitmap));
        dir.mkdirs();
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
            Thread.currentThread().interrupt();
        }
    }
}
