/*
 * Contacts the guide server over one shared HttpClient. checkStatus sends the app name, last sync
 * value and app version. On a 200 response, each page in the JSON array is saved to preferences
 * and then either has its image downloaded or is deleted. A 304 response does nothing, and a 402
 * response uploads the configured page names with an MD5 sign. URL_CONNECT records URLs that are
 * in flight, so the same status or image URL is not requested twice at once; each entry is removed
 * when its request ends. Guide.IS_DEBUG selects the host.
 */
package com.selsavex.android.guide;

import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.HttpInstrumentation;
import com.selsavex.android.data.NetworkManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求网络的方法的集合

 */
@Instrumented
class GuideAPI {

    static final String HOST_DEBUG = "http://debug-host.example/";
    static final String HOST_RELEASE = "http://release-host.example/";
    static final String PATH_DEBUG = "api/";
    static final String PATH_RELEASE = "api/";

    /**
     * One client instance serves status checks, uploads and image downloads.
     */
    private static final HttpClient client = new DefaultHttpClient();

    /**
     * Used as a set of in-flight URLs; every access synchronizes on the map itself.
     */
    private static Map<String, String> URL_CONNECT = new HashMap<String, String>();

    /**
     * 向服务器检查屏显指引的更新状态
     * <p/>
     * 当返回码为200时，调用 {@link #status200(HttpResponse)} 方法。<br>
     * 当返回码为402时，调用 {@link #upLoadPage(String[])} 方法。<br>
     */
    static void checkStatus() {
        Log.d("checkStatus");
        StringBuilder sBuilder = new StringBuilder();
        // Filled in by String.format. For example, app "demo", sync 0 and version "1.0" give
        // "?app=demo&sync=0&version=1.0".
        String param = "app=%s&sync=%s&version=%s";
        if (Guide.IS_DEBUG) {
            sBuilder.append(HOST_DEBUG).append(PATH_DEBUG).append("?").append(param);
        } else {
            sBuilder.append(HOST_RELEASE).append(PATH_RELEASE).append("?").append(param);
        }
        // The map key is this formatted URL, taken before NetworkManager.rewriteUrl.
        final String url = String.format(sBuilder.toString(), GuideConfig.getAppName(),
                GuideConfig.getLong("sync"), GuideConfig.getAppVersion());
        HttpGet httpGet = new HttpGet(NetworkManager.rewriteUrl(url));
        Log.d(httpGet.getURI());
        // If another thread is already requesting the same URL, this call returns without sending
        // anything.
        synchronized (URL_CONNECT) {
            if (URL_CONNECT.get(url) != null) {
                Log.d("url" + url + " is connecting");
                return;
            } else {
                URL_CONNECT.put(url, url);
            }
        }

        try {
            HttpResponse httpResponse = null;

            if( !(client instanceof HttpClient)) {
                httpResponse = client.execute(httpGet);
            } else {
                httpResponse = HttpInstrumentation.execute( client ,httpGet);
            }
            final int statusCode = httpResponse.getStatusLine().getStatusCode();
            Log.d(httpResponse.getStatusLine());
            switch (statusCode) {
                case HttpStatus.SC_OK:
                    status200(httpResponse);
                    break;
                case HttpStatus.SC_NOT_MODIFIED:
                    break;
                // A 402 reply asks the client to upload its page list.
                case 402:// 有更新的内容要上传
                    upLoadPage(GuideConfig.getPages());
                    break;
                default:
                    Log.e("request is failed(请求网络错误) StatusCode = " + statusCode);
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached after any response is handled or after an IOException, so a later check with the
        // same URL can run.
        synchronized (URL_CONNECT) {
            URL_CONNECT.remove(url);
        }
    }

    /**
     * 200响应的服务器数据的解析
     *
     * @param httpResponse GET 请求的响应
     */
    private static void status200(HttpResponse httpResponse) {
        // Each array element becomes a GuidePage and is saved before its enable flag is tested, so
        // a disabled page is written and then deleted. A malformed element stops the loop, and
        // pages saved before it remain saved.
        try {
            // 更新Config
            InputStream inputStream = httpResponse.getEntity().getContent();
            String json = IOUtil.InputStreamTOString(inputStream);
            Log.d("json = " + json);
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jObject = jsonArray.getJSONObject(i);
                final GuidePage guidePage = GuidePage.Build(jObject);
                guidePage.saveToPrefrence(GuideConfig.getSharedPreferences());     //保存发过来的数据
                Log.d(i + "==========");
                if (guidePage.isEnable()) {//后台控制此页面是否显示
                    // The download runs synchronously on this thread, so pages are processed one
                    // at a time in array order.
                    imageDownload(guidePage);
                } else {
                    GuidePage.Delete(GuideConfig.getSharedPreferences(), guidePage.getName());
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 402响应时上传页面标记
     *
     * @param pages 需要上传的页面标记
     */
    static void upLoadPage(String[] pages) {
        // A null array is only logged. Names are joined with commas and the trailing comma is cut
        // off: {"home","detail"} becomes "home,detail".
        if (pages == null) {
            Log.e("pages is null");
        } else {
            String param = "app=%s&page=%s&sync=%s&version=%s";
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < pages.length; i++) {
                builder.append(pages[i]).append(",");
            }
            param = String.format(param, GuideConfig.getAppName(),
                    builder.substring(0, builder.length() - 1), GuideConfig.getLong("sync"),
                    GuideConfig.getAppVersion());
            StringBuilder sb = new StringBuilder();
            if (Guide.IS_DEBUG) {
                // The sign is IOUtil.md5 over the formatted param string with a fixed suffix
                // appended. Any change to the parameter order or format changes the sign.
                sb.append(HOST_DEBUG).append(PATH_DEBUG).append("?")
                        .append(param).append("&sign=")
                        .append(IOUtil.md5(param + "SIGN_SECRET_PLACEHOLDER"));
            } else {
                sb.append(HOST_RELEASE).append(PATH_RELEASE).append("?")
                        .append(param).append("&sign=")
                        .append(IOUtil.md5(param + "SIGN_SECRET_PLACEHOLDER"));
            }
            HttpGet httpGet = new HttpGet(NetworkManager.rewriteUrl(sb.toString()));
            Log.d(httpGet.getURI());
            try {
                HttpResponse httpResponse=null;
                if( !(client instanceof HttpClient)) {
                    httpResponse = client.execute(httpGet);
                }else{
                    httpResponse = HttpInstrumentation.execute( client ,httpGet);
                }
                // The response is only logged; its status is not acted on. This request is not
                // tracked in URL_CONNECT.
                Log.d(httpResponse);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 根据url下载数据，下载后保存至本地
     */
    static void imageDownload(final GuidePage guidePage) {
        // The page URL is the in-flight key, so pages that share a URL are not downloaded at the
        // same time.
        final String url = guidePage.getUrl();
        synchronized (URL_CONNECT) {
            if (URL_CONNECT.containsKey(url)) {
                Log.e("url:" + url + " is connecting");
                return;
            } else {
                URL_CONNECT.put(url, url);
            }
        }
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try {
            HttpGet httpGet = new HttpGet(NetworkManager.rewriteUrl(url));
            Log.i("start download image, url = " + httpGet.getURI());
            HttpResponse httpResponse=null;
            if( !(client instanceof HttpClient)) {
                httpResponse = client.execute(httpGet);
            }else{
                httpResponse = HttpInstrumentation.execute( client ,httpGet);
            }

            Log.d(httpResponse.getStatusLine());
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            switch (statusCode) {
                case HttpStatus.SC_OK:
                    HttpEntity entity = httpResponse.getEntity();
                    is = entity.getContent();
                    baos = new ByteArrayOutputStream();
                    int read = -1;
                    byte[] buff = new byte[1024];
                    // Copies the body in 1024-byte chunks until read returns -1, which keeps the
                    // whole image in memory.
                    while ((read = is.read(buff)) != -1) {
                        baos.write(buff, 0, read);
                    }
                    Log.i("image download Complete, url = " + url);
                    // The flag is set only if saveImage succeeds; for a page named "home" the key
                    // is "home.Complete".
                    if (IOUtil.saveImage(url, baos)) {
                        GuideConfig.set(String.format("%s.Complete", guidePage.getName()), true);
                    }
                    break;
                default:
                    Log.e("download image failed, url = " + url);
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Frees the URL so a later status response can download it again.
        synchronized (URL_CONNECT) {
            URL_CONNECT.remove(url);
        }
    }

}
