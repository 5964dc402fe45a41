/*
 * Fetches a start-screen advertisement over the network and keeps it for later launches. The ad's
 * JSON goes into shared preferences, and its image goes into the app's files directory under the
 * MD5 of the image URL. init builds the singleton once, and every call posts a request. The
 * response listener then saves the first item, or calls clear() when there is none, and queues a
 * FileRequest when the image file is absent. hasAdvertisement reads the saved JSON back and sets
 * item and fileName, which getBitmap and getBackgroundColor rely on, so it must run before them.
 * Subclasses change the URL and the preference keys.
 */
package com.evvalio.jiagallery.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.selsavex.android.data.JiaChannel;
import com.selsavex.android.data.NetworkManager;
import com.evvalio.jiagallery.network.JsonRequest;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.MD5Util;
import com.evvalio.jiagallery.utils.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Advertisement {
    /**
     * Used by HomeAdvertisement as its JSON key, so the two ads are kept apart in the same
     * preferences file.
     */
    protected static final String HOME_ITEM_KEY = "homeadvertisement_item";
    private static final String ITEM_KEY = "advertisement_item";
    private Context context;

    private static Advertisement instance;
    private static final String SHARE_KEY = "advertisement_sharedpreferences";
    private String fileName;
    /**
     * Failures are ignored, so the ad saved by an earlier launch stays in place.
     */
    private final Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
        }
    };
    private final Response.Listener<AdvertisementResponse> responseListener = new Response.Listener<AdvertisementResponse>() {

        @Override
        public void onResponse(AdvertisementResponse response) {
            // Only the first list item is used; a null reply or an empty list calls clear()
            // instead.
            if (response != null && response.getAdvertisementItems() != null && response.getAdvertisementItems().size() > 0) {
                AdvertisementItem item = response.getAdvertisementItems().get(0);
                if (item == null) {
                    return;
                }
                // The JSON is saved before the image checks, so it is stored even when the image
                // is missing or still downloading.
                context.getSharedPreferences(SHARE_KEY, Context.MODE_PRIVATE).edit().putString(getItemJsonKey(), JSON.toJSONString(item)).apply();

                String url = item.getImage();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                //如果当前广告是需要再次展现的，那么要清除提示
                String fileName = MD5Util.getMD5String(url);
                // For a showAlways item this writes false, so the shown check in downloadImage
                // won't block the download.
                if (item.isShowAlways()) {
                    context.getSharedPreferences(SHARE_KEY, Context.MODE_PRIVATE).edit().putBoolean(getHasShowKey(fileName), !item.isShowAlways()).apply();

                }

                File dir = context.getFilesDir();
                String path = dir.getAbsolutePath();
                File dst = new File(path, fileName);
                // The download writes to a .tmp file and renames it only on success, so a partly
                // written image never appears under the real name.
                if (!dst.exists()) {
                    File temp = new File(context.getFilesDir().getAbsolutePath(), String.format("%s.tmp", fileName));
                    downloadImage(dst, temp, context, url);
                }
            }else{
                clear();
            }
        }
    };
    private AdvertisementItem item;

    /**
     * The instance is created once, but loadData runs on every call; after clear() has nulled the
     * instance, the next call builds a new one.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new Advertisement(context);
        }
        instance.loadData();
    }

    public static Advertisement getInstance() {
        return instance;
    }

    /**
     * Keeps the application context, since the singleton outlives any single activity.
     */
    protected Advertisement(Context context) {
        this.context = context.getApplicationContext();
    }

    protected String getUrl() {
        return String.format("%s/hybrid/zmzx/start", "https://gallery.example/v1.2.4");
    }

    /**
     * Example: image URL u maps to file MD5(u); this returns true only if that file has been fully
     * downloaded.
     */
    public boolean hasAdvertisement() {
        String json = context.getSharedPreferences(SHARE_KEY, Context.MODE_PRIVATE).getString(getItemJsonKey(), "");
        Log.d(this.getClass().getSimpleName(), "ad json->" + json);
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        this.item = JSON.parseObject(json, AdvertisementItem.class);
        Log.d(this.getClass().getSimpleName(), "ad item->" + item);
        if (item == null || TextUtils.isEmpty(item.getImage())) {
            return false;
        }
        this.fileName = MD5Util.getMD5String(item.getImage());
        File f = new File(context.getFilesDir(), fileName);
        return f.exists();
    }

    /**
     * Expects hasAdvertisement to have set item and fileName. For one-off items it stores true
     * under the file's key, so downloadImage skips that file later. decodeFile returns null if the
     * file can't be decoded.
     */
    public Bitmap getBitmap() {
        SharedPreferences shared = context.getSharedPreferences(SHARE_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = shared.edit();
        editor.putBoolean(getHasShowKey(fileName), !item.isShowAlways()).apply();
        File f = new File(context.getFilesDir(), fileName);
        return BitmapFactory.decodeFile(f.getAbsolutePath());
    }

    /**
     * The colour is stored without '#', so "FF0000" becomes "#FF0000" and parses to 0xFFFF0000; an
     * empty or invalid value returns 0.
     */
    public int getBackgroundColor() {
        String color = item.getColor();
        if (!TextUtils.isEmpty(color)) {
            try {
                return Color.parseColor(String.format("#%s", color));
            } catch (Exception e) {
                ;
            }
        }
        return 0;
    }

    public String getAddress() {
        if (item != null && item.getAddress() != null) {
            return item.getAddress();
        } else {
            return "";
        }
    }

    /**
     * fileName is set only by hasAdvertisement, so the image is deleted only when that has run.
     * Nulling the base class's instance makes getInstance return null until init is called again.
     */
    public void clear() {
        //remove json
        context.getSharedPreferences(SHARE_KEY, Context.MODE_PRIVATE).edit().remove(getItemJsonKey()).apply();
        //remove image
        if (!TextUtils.isEmpty(fileName)) {
            File f = new File(context.getFilesDir(), fileName);
            f.delete();
        }
        instance = null;
    }

    /**
     * The POST body is the channel and version name as JSON; responseListener handles the reply.
     */
    private void loadData() {
        AdvertisementParams params = new AdvertisementParams();
        params.setChannel(JiaChannel.getChannelName());
        params.setVersion(Util.getVersionName(context));

        JsonRequest<AdvertisementResponse> request = new JsonRequest<AdvertisementResponse>(Request.Method.POST, getUrl(),
                AdvertisementResponse.class, JSON.toJSONString(params), errorListener, responseListener);
        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * A true shown flag for this file name stops the download, as does an existing target file.
     */
    private void downloadImage(File dst, File temp, Context context, String picUrl) {

        if (dst.exists()) {
            return;
        }
        SharedPreferences shared = context.getSharedPreferences(SHARE_KEY, Context.MODE_PRIVATE);
        if (shared.getBoolean(getHasShowKey(dst.getName()), false)) {
            return;
        }

        FileRequest request = new FileRequest(dst, temp, Request.Method.GET, picUrl, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(error);
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }

    public String getAdvertisementId() {
        if (item == null) {
            return "";
        } else {
            // Appending "" turns the id into its text form.
            return item.getId() + "";
        }

    }

    public AdvertisementItem getItem() {
        return item;
    }

    /**
     * The base class uses the file name itself; HomeAdvertisement adds a prefix so its flags stay
     * separate.
     */
    protected String getHasShowKey(String name) {
        return name;
    }

    protected String getItemJsonKey() {
        return ITEM_KEY;
    }

    /**
     * Saves the response body to a temp file, then renames it to the target. deliverResponse does
     * nothing, so the only outward effect is the file on disk plus errors reaching the listener.
     */
    public static class FileRequest extends Request<File> {
        File targetFile;
        File tempFile;

        public FileRequest(File targetFile, File tempFile, int method, String url, Response.ErrorListener listener) {
            super(method, url, listener);
            this.targetFile = targetFile;
            this.tempFile = tempFile;
        }

        @Override
        protected Response<File> parseNetworkResponse(NetworkResponse response) {
            // Only 2xx replies are written; any other status becomes a ServerError.
            if (response.statusCode >= 200 && response.statusCode < 300) {
                //2xx - things are good !
                FileOutputStream os = null;
                try {
                    os = new FileOutputStream(tempFile);
                    os.write(response.data, 0, response.data.length);
                } catch (Exception e) {
                    Log.e(e);
                    return Response.error(new ParseError(e));
                } finally {
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException e) {
                            Log.e(e);
                        }
                    }
                }

                // renameTo returns false on failure, which is reported as a ParseError naming the
                // target file.
                if (tempFile.renameTo(targetFile)) {
                    return Response.success(targetFile, HttpHeaderParser.parseCacheHeaders(response));
                } else {
                    return Response.error(new ParseError(new IOException("file rename failed" + targetFile.getName())));
                }
            } else {
                return Response.error(new ServerError(response));
            }
        }

        @Override
        protected void deliverResponse(File response) {

        }
    }
}
