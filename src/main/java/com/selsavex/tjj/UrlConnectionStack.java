/*
 * Sends each GET request on a background pool thread and reports the HTTP status code back through
 * the callback. getInstance hands out one shared instance. All its requests carry the static user
 * agent that TJJ sets when constructed.
 */
package com.selsavex.tjj;

import com.selsavex.android.data.NetworkManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class UrlConnectionStack implements IUrlStack {
    private static IUrlStack defaultInstance;
    /**
     * With core size 0 and an unbounded queue, ThreadPoolExecutor starts a thread only when none
     * is running. Requests therefore run one at a time in submission order, and an idle thread
     * ends after 30 seconds.
     */
    private Executor executor = new ThreadPoolExecutor(0,
            Runtime.getRuntime().availableProcessors() * 2,
            30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new ThreadFactory() {
                private AtomicInteger ai = new AtomicInteger(0);

                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, "TJJ-UCS-" + ai.getAndIncrement());
                }
            });

    /**
     * Read as each request starts, so a later setDefaultUserAgent applies to requests not yet
     * begun.
     */
    private static String defaultUserAgent = "TJJ 1.0 (UCS/1.0)";

    private UrlConnectionStack() {
    }

    public static IUrlStack getInstance() {
        synchronized (UrlConnectionStack.class) {
            if (defaultInstance == null) {
                defaultInstance = new UrlConnectionStack();
            }
        }
        return defaultInstance;
    }

    public static void setDefaultUserAgent(String userAgent) {
        defaultUserAgent = userAgent;
    }

    @Override
    public void get(final String url, final CallBack callBack) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Stays -1 when the URL is malformed, the connection fails or any other exception
                // is thrown; the callback still runs with it.
                int status = -1;
                HttpURLConnection con = null;
                try {
                    con = (HttpURLConnection) new URL(NetworkManager.rewriteUrl(url)).openConnection();
                    con.setRequestProperty("User-Agent", defaultUserAgent);
                    status = con.getResponseCode();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (con != null) {
                        con.disconnect();
                    }
                }
                if (callBack != null) {
                    callBack.onJobDone(status);
                }
            }
        });
    }
}
