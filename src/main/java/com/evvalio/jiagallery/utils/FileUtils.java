/*
 * Manages the app's files/data and cache/temp directories, downloads images, compresses photos and
 * reads the cached city list. Downloads and compressions run on new background threads and hand
 * their results back through the shared MAIN handler, so callbacks always run on the UI thread.
 * Results land in the temp directory, which clearTempImageFiles or deleteTempFile empty.
 * Downloaded files are named by the MD5 of the URL. Compressed files are named by the current time
 * plus the source name. The directory helpers go through the MainApplication singleton, so the
 * application must already be created.
 */
package com.evvalio.jiagallery.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.model.City;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件工具：应用的数据目录和临时目录、图片下载、图片压缩、城市列表。
 * 数据文件放在 files/data，临时文件放在 cache/temp。
 */
public class FileUtils {

    /** 压缩后图片的最长边，像素 */
    private static final int COMPRESS_MAX_SIDE = 1280;
    /**
     * JPEG quality on the 0–100 scale, used only by compress.
     */
    private static final int COMPRESS_QUALITY = 80;
    /** 城市列表文件（files/city），由 RequestUtil.getCities 从服务器取下后写入，JSON 数组 */
    private static final String CITY_LIST_FILE = "city";

    /**
     * Bound to the main looper, so every runnable posted to it runs on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * start runs synchronously on the caller's thread. success or failed later runs once on the
     * main thread.
     */
    public interface DownloadCallBack {
        void start();

        void success(String path);

        void failed();
    }

    /**
     * compressPhoto only ever calls the single-path overload, and compressPhotos only ever calls
     * the list overload.
     */
    public interface CompressPhotosIF {
        void complete(String path);

        void complete(List<String> paths);
    }

    // ------------------------------ 目录 ------------------------------

    private static File ensureDir(File dir) {
        // The result of mkdirs is ignored. If creation fails, the returned directory may not exist
        // and later file writes fail instead.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static File dataDir() {
        return ensureDir(new File(MainApplication.getInstance().getFilesDir(), "data"));
    }

    public static File getTempFileDir() {
        return ensureDir(new File(MainApplication.getInstance().getCacheDir(), "temp"));
    }

    /**
     * Only the data directory is created here; the file itself is not.
     */
    public static File getFileForData(String fileName) {
        return new File(dataDir(), fileName);
    }

    /** The temp file, created empty when missing (the clip screens check that it exists before writing). */
    public static File getFileForTemp(String fileName) {
        File file = new File(getTempFileDir(), fileName);
        try {
            // An existing file is left with its content, because createNewFile returns false in
            // that case. On failure the error is logged and the File is still returned.
            file.createNewFile();
        } catch (IOException e) {
            Log.e("FileUtils", "getFileForTemp: " + e);
        }
        return file;
    }

    /**
     * 清空临时目录。
     */
    public static void clearTempImageFiles() {
        // listFiles returns null when the directory cannot be listed, which is treated as nothing
        // to delete.
        File[] files = getTempFileDir().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Only plain files are deleted; subdirectories and their contents stay.
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    public static void deleteTempFile(Context context) {
        // Reads the cache/temp folder straight from the given context without creating it. A
        // missing folder simply gives null and returns.
        File dir = new File(context.getCacheDir(), "temp");
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }

    /**
     * Uri 对应的文件路径：file: 直接取路径，content: 查媒体库的 _data。
     */
    public static String getAbsolutePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        // Only content URIs are looked up in the media store's _data column. A missing row, an
        // empty value or a query error falls through to uri.getPath().
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String path = cursor.getString(0);
                    if (!TextUtils.isEmpty(path)) {
                        return path;
                    }
                }
            } catch (Exception e) {
                Log.e("FileUtils", "query path: " + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // For a file: URI this is the file path. For a content URI whose lookup failed, it is only
        // the path part of the URI.
        return uri.getPath() == null ? "" : uri.getPath();
    }

    // ------------------------------ 图片 ------------------------------

    /**
     * 按文件扩展名保存为 PNG 或 JPEG。
     */
    public static boolean saveBitmapToLocal(File file, Bitmap bitmap) {
        if (file == null || bitmap == null) {
            return false;
        }
        OutputStream out = null;
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                ensureDir(parent);
            }
            out = new FileOutputStream(file);
            // The extension check ignores case. Any name not ending in ".png" is written as JPEG;
            // quality 100 has no effect for PNG.
            Bitmap.CompressFormat format = file.getName().toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            return bitmap.compress(format, 100, out);
        } catch (Exception e) {
            Log.e("FileUtils", "save bitmap: " + e);
            return false;
        } finally {
            // Runs even after the return above, so the stream is closed on success and on failure.
            closeQuietly(out);
        }
    }

    /**
     * 在后台下载图片到临时目录；回调在主线程。
     */
    public static void downloadImage(final String url, final DownloadCallBack callBack) {
        if (callBack != null) {
            callBack.start();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread; download returns null on any failure.
                final String path = download(url);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // The null check happens inside the posted runnable, so the download still
                        // runs when no callback is given.
                        if (callBack == null) {
                            return;
                        }
                        if (path != null) {
                            callBack.success(path);
                        } else {
                            callBack.failed();
                        }
                    }
                });
            }
        }).start();
    }

    private static String download(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Timeouts in milliseconds: 15 s to connect, 30 s between reads.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Integer division keeps only the status class. For example, 200 and 206 pass, while
            // 304 gives 3 and is rejected.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            // The same URL always maps to the same temp file, so a repeat download overwrites it.
            // The ".jpg" suffix is used whatever the content type.
            File file = getFileForTemp(MD5Util.getMD5String(url) + ".jpg");
            in = connection.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // If the copy throws midway, the partly written file stays in the temp directory and
            // null is returned.
            return file.getAbsolutePath();
        } catch (Exception e) {
            Log.e("FileUtils", "download: " + e);
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 在后台压缩一组图片（最长边 1280，JPEG 80）到临时目录，按原顺序回调新路径；
     * 压缩失败的图片保留原路径。回调在主线程。
     */
    public static void compressPhotos(final List<String> paths, final CompressPhotosIF callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The result has the same size and order as the input. Each entry is either a new
                // temp path or the original path when that image failed.
                final List<String> result = new ArrayList<>();
                if (paths != null) {
                    for (String path : paths) {
                        // Images are compressed one after another on this single worker thread.
                        result.add(compress(path));
                    }
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.complete(result);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 压缩一张图片，回调 complete(String)。
     */
    public static void compressPhoto(final String path, final CompressPhotosIF callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = compress(path);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.complete(result);
                        }
                    }
                });
            }
        }).start();
    }

    private static String compress(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        String filePath = path.startsWith("file://") ? path.substring("file://".length()) : path;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only the dimensions. A file that cannot be decoded leaves
            // outWidth and outHeight at -1, so longest is at most 0.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            int longest = Math.max(options.outWidth, options.outHeight);
            if (longest <= 0) {
                return path;
            }
            int sample = 1;
            // The loop picks the largest power-of-two sample that keeps the longest side at or
            // above 1280. For 4000: 4000/2 = 2000 ≥ 1280 gives 2, then 4000/4 = 1000 stops, so the
            // image decodes at about 2000. Any source under 2560 stays at sample 1, full size.
            while (longest / (sample * 2) >= COMPRESS_MAX_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            if (bitmap == null) {
                return path;
            }
            // Names the output "<millis>_<source name without its last extension>.jpg". For
            // example, "IMG_1.png" becomes "<millis>_IMG_1.jpg".
            File out = getFileForTemp(System.currentTimeMillis() + "_" + new File(filePath).getName().replaceAll("\\.\\w+$", "") + ".jpg");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The whole JPEG is encoded into memory first. The bitmap is then recycled to free its
            // pixels before the file is written.
            bitmap.compress(Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY, bytes);
            bitmap.recycle();
            FileOutputStream fos = new FileOutputStream(out);
            fos.write(bytes.toByteArray());
            fos.close();
            return out.getAbsolutePath();
        } catch (Exception e) {
            Log.e("FileUtils", "compress: " + e);
            return path;
        }
    }

    // ------------------------------ 城市 ------------------------------

    /**
     * 读取 RequestUtil.getCities 保存的城市列表（files/city）；还没有该文件或解析失败时为空列表。
     */
    public static ArrayList<City> readCityList(Context context) {
        InputStream in = null;
        try {
            File file = new File(context.getFilesDir(), CITY_LIST_FILE);
            // A missing file gives an empty, mutable list rather than null.
            if (!file.exists()) {
                return new ArrayList<>();
            }
            in = new java.io.FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The file is decoded as UTF-8 and parsed as a JSON array of City. A null parse result
            // becomes an empty list.
            List<City> list = JSON.parseArray(out.toString("UTF-8"), City.class);
            // The parsed list is copied into an ArrayList to match the declared return type.
            return list == null ? new ArrayList<City>() : new ArrayList<>(list);
        } catch (Exception e) {
            Log.e("FileUtils", "read city list: " + e);
            return new ArrayList<>();
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Exceptions thrown by close are swallowed, so cleanup in finally blocks cannot replace the
     * method's result.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
