/*
 * getInstance hands out one shared loader, so its cache and its two worker threads serve every
 * caller. loadImage tags the view and answers from the cache when it can. Otherwise it decodes on
 * a worker, caches the bitmap and posts it to the main thread, where a tag check drops stale
 * results. A decode that returns null leaves the view unchanged and caches nothing.
 */
package com.evvalio.jiagallery.feedback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads local pictures (file paths or file:// uris) into image views as small thumbnails, off the
 * main thread, with a memory cache. The view's tag holds the path it waits for, so a recycled view
 * shows only its latest picture.
 */
public class ImageLoader {

    private static final int THUMB_SIZE = 360;
    private static ImageLoader instance;

    private final LruCache<String, Bitmap> cache;
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ImageLoader() {
        // The cache budget is one eighth of the heap limit, counted in kilobytes; for example, a
        // 256 MB limit gives 32768 KB.
        int kb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(kb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Entries are measured in KB to match the budget unit.
                return value.getByteCount() / 1024;
            }
        };
    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void loadImage(final String path, final ImageView imageView) {
        if (TextUtils.isEmpty(path) || imageView == null) {
            return;
        }
        // The tag is set before the cache check, so even a cache hit supersedes a decode still
        // running for this view.
        imageView.setTag(path);
        Bitmap cached = cache.get(path);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(path);
                if (bitmap == null) {
                    return;
                }
                cache.put(path, bitmap);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been reused for another path since this request, so
                        // only the latest requested path is drawn.
                        if (path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    public void clearCache() {
        cache.evictAll();
    }

    private static Bitmap decode(String path) {
        String file = path.startsWith("file://") ? Uri.parse(path).getPath() : path;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);
        int sample = 1;
        // The sample size doubles while both halved dimensions stay at least 360. For example,
        // 4000x3000 stops at 8, giving 500x375, because 16 would give 250x187.
        while (options.outWidth / (sample * 2) >= THUMB_SIZE && options.outHeight / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file, options);
    }
}
