/*
 * Owns the one Volley RequestQueue, whose HTTP stack passes every url through rewriteUrl before
 * connecting. init builds the disk-cached queue. getRequestQueue returns that queue, or, if called
 * first, builds and starts an uncached one, which later init calls then keep. Both methods are
 * synchronized on the class, so only one queue is built.
 */
package com.selsavex.android.data;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.Volley;

/**
 * 全局的 Volley 请求队列。
 * <p>
 * 系统属性 {@value #SERVER_PROPERTY}（如 "http://127.0.0.1:8080"）设置时，每个 http/https 请求的
 * 协议、主机与端口都换成该服务器，路径与查询串不变；未设置时 url 保持原样。
 */
public final class NetworkManager {

    /** 后端服务器地址的系统属性名。 */
    public static final String SERVER_PROPERTY = "jiagallery.server";

    private static RequestQueue sRequestQueue;

    private NetworkManager() {
    }

    public static synchronized void init(Context context) {
        if (sRequestQueue == null) {
            // Volley.newRequestQueue starts its queue itself. The explicit start in
            // getRequestQueue is needed only for the hand-built queue.
            sRequestQueue = Volley.newRequestQueue(context, new HurlStack(new ServerUrlRewriter()));
        }
    }

    /**
     * init 之前调用时建一个不带磁盘缓存的队列。
     */
    public static synchronized RequestQueue getRequestQueue() {
        if (sRequestQueue == null) {
            Network network = new BasicNetwork(new HurlStack(new ServerUrlRewriter()));
            sRequestQueue = new RequestQueue(new NoCache(), network);
            sRequestQueue.start();
        }
        return sRequestQueue;
    }

    /**
     * 按 {@value #SERVER_PROPERTY} 改写 url；属性为空或 url 不是 http/https 时原样返回。
     */
    public static String rewriteUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (TextUtils.isEmpty(server) || url == null) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return url;
        }
        // The scheme match ignores case, so HTTPS also counts.
        String scheme = url.substring(0, schemeEnd).toLowerCase();
        if (!scheme.equals("http") && !scheme.equals("https")) {
            return url;
        }
        // The host part ends at the first slash, question mark or hash after the scheme. If there
        // is none, the whole url is host.
        int pathStart = url.length();
        for (char c : new char[]{'/', '?', '#'}) {
            int i = url.indexOf(c, schemeEnd + 3);
            if (i >= 0 && i < pathStart) {
                pathStart = i;
            }
        }
        String rest = url.substring(pathStart);
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        // With the property set to S (trailing slash dropped), a rest of /x?y=1 becomes S/x?y=1, a
        // rest of ?q becomes S/?q, and an empty rest becomes S/.
        if (rest.isEmpty() || rest.charAt(0) != '/') {
            rest = "/" + rest;
        }
        return server + rest;
    }

    private static final class ServerUrlRewriter implements HurlStack.UrlRewriter {
        @Override
        public String rewriteUrl(String originalUrl) {
            return NetworkManager.rewriteUrl(originalUrl);
        }
    }
}
