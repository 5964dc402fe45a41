/*
 * Turns a URL string into an Operator for HybridActivity to run. parser tries web URLs first, then
 * the app's own scheme, which is checked against the static host and path whitelists. It returns
 * null for rejected URLs and for hybrid URLs whose operator construction throws. Hybrid dispatch
 * reads only the first one or two letters of the lowercased host and the second letter of the
 * path, relying on validation to have limited both to known values. The last parsed Uri stays in a
 * field for getUri.
 */
package com.selsavex.android.hybrid.core.impl;

import android.net.Uri;
import android.text.TextUtils;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.android.hybrid.core.IParser;
import com.selsavex.android.hybrid.core.Operator;
import com.selsavex.android.hybrid.core.common.Log;
import com.selsavex.android.hybrid.core.common.Util;
import com.selsavex.android.hybrid.core.component.attributes.AllAttributeOperator;
import com.selsavex.android.hybrid.core.component.attributes.SingleAttributeOperator;
import com.selsavex.android.hybrid.core.component.auth.WeChatAuthOperator;
import com.selsavex.android.hybrid.core.component.auth.WeChatBizProfileOperator;
import com.selsavex.android.hybrid.core.component.browser.BrowserOperator;
import com.selsavex.android.hybrid.core.component.copy.CopyOperator;
import com.selsavex.android.hybrid.core.component.page.CloseOperator;
import com.selsavex.android.hybrid.core.component.page.NativeOpenOperator;
import com.selsavex.android.hybrid.core.component.page.RedirectOperator;
import com.selsavex.android.hybrid.core.component.page.WebViewOpenOperator;
import com.selsavex.android.hybrid.core.component.share.ShowShareOperator;
import com.selsavex.android.hybrid.core.component.share.StyleOperator;
import com.selsavex.android.hybrid.core.component.tracker.DefaultTrackerOperator;
import com.selsavex.android.track.PhantomTracker;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;

/**
 * Description : 默认的协议解析器
 */

public class ProtocolParser implements IParser {

    private Uri uri;
    private HybridActivity activity;


    private static final String PARAM_KEY = "params";

    /**
     * These sets are filled once in the static block and shared by all instances. Lookups use
     * lowercased input, so entries must be lowercase.
     */
    private static Set<String> SCHEME_TAGS = new HashSet<>();
    private static Set<String> HOST_TAGS = new HashSet<>();
    private static Set<String> PATH_TAGS = new HashSet<>();

    static {
        SCHEME_TAGS.add("http");
        SCHEME_TAGS.add("https");

        HOST_TAGS.add("open");
        HOST_TAGS.add("close");
        HOST_TAGS.add("redirect");
        HOST_TAGS.add("share");
        HOST_TAGS.add("auth");
        HOST_TAGS.add("browser");
        HOST_TAGS.add("tracker");
        HOST_TAGS.add("attributes");
        HOST_TAGS.add("copy");
        HOST_TAGS.add("wechat");


        // Paths are checked as one set for every host, so any listed path passes with any listed
        // host; the host-specific parsers then decide what it means.
        PATH_TAGS.add("/webview");
        PATH_TAGS.add("/native");

        PATH_TAGS.add("/wechatfriends");
        PATH_TAGS.add("/wechatcircle");
        PATH_TAGS.add("/sinawb");
        PATH_TAGS.add("/qqzone");
        PATH_TAGS.add("/wechat");

        PATH_TAGS.add("/read_article");
        PATH_TAGS.add("/read_topic");
        PATH_TAGS.add("/create_bid");

        PATH_TAGS.add("/tracker");

        PATH_TAGS.add("/favorite");
        PATH_TAGS.add("/read_case");
        PATH_TAGS.add("/read_article");

        PATH_TAGS.add("/share");

        PATH_TAGS.add("/favorite_experience");
        PATH_TAGS.add("/favorite_topic");
        PATH_TAGS.add("/favorite_case");

        PATH_TAGS.add("/all");
        PATH_TAGS.add("/single");
        PATH_TAGS.add("/jumptobizprofile");

    }

    private PhantomTracker track;

    public ProtocolParser(HybridActivity activity, PhantomTracker track) {
        this.activity = activity;
        this.track = track;
    }

    public Operator parser(String url) {
        uri = Uri.parse(url);
        // The isIllegal checks return true on rejection, so these negations mean "valid web URL"
        // and "valid hybrid URL". An http or https URL with a host is always handled before the
        // hybrid check.
        if (!isIllegalHTTP(uri)) {
            Log.v(url + " 合法");
            return new HTTPOperator(uri, activity);
        } else if (!isIllegalHybrid(uri)) {
            // A JSONException or runtime exception from an operator constructor is logged here and
            // ends in the null return below.
            try {
                Log.v(url + " 合法");
                return parserHybrid(uri, url);
            } catch (Exception e) {
                Log.w("无法解析->" + url);
                Log.w(e);
            }
        } else {
            Log.w(url + " 非法");
        }

        return null;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    /**
     * 解析hybird协议
     */
    private Operator parserHybrid(Uri uri, String url) throws JSONException {

        String host = uri.getHost();

        Log.v("host = " + host);

        if (Util.isNullOrEmpty(host)) {
            return null;
        }

        // Example: host "attributes" lowercases to 'a' then 't' and reaches parserAttributes,
        // while "auth" has 'u' second and reaches parserAuth. Any other 'a' host breaks out and
        // returns null.
        switch (host.toLowerCase().charAt(0)) {
            case 'o': //open
                return parserOpen(uri, url);
            case 's': //share
                return parserShare(uri, url);
            case 'a': //attributes or auth
                switch (host.toLowerCase().charAt(1)) {
                    case 't': //attributes
                        return parserAttributes(uri);
                    case 'u': //auth
                        return parserAuth(uri);
                }
                break;
            case 't':
                return parseTracker(uri, url);
            case 'c':
                switch (host.toLowerCase().charAt(1)) {
                    case 'l': //close
                        return new CloseOperator(uri, activity);
                    case 'o': //copy
                        return new CopyOperator(uri, activity);
                }
            case 'r':
                return new RedirectOperator(uri, activity);
            case 'b':
                return new BrowserOperator(uri, activity);
            // Only the whitelisted host "wechat" starts with 'w', and it creates the
            // business-profile operator whatever the path.
            case 'w':
                return parseBizProfile(uri, activity);
        }

        return null;
    }

    private Operator parseBizProfile(Uri uri, HybridActivity activity) {
        return new WeChatBizProfileOperator(uri, activity);
    }

    private Operator parseTracker(Uri uri, String url) throws JSONException {
        return new DefaultTrackerOperator(uri, activity, track);
    }

    private Operator parserOpen(Uri uri, String url) throws JSONException {
        String path = uri.getPath();

        Log.v("path = " + path);

        if (Util.isNullOrEmpty(path)) {
            return null;
        }

        // Index 1 skips the leading slash. An empty path returned null above, and "/" alone fails
        // isIllegalHybrid, so validated input has this index. Example: "/native" gives 'n' and
        // NativeOpenOperator; "/webview", or any listed path starting "/w", gives
        // WebViewOpenOperator.
        switch (path.toLowerCase().charAt(1)) {
            case 'n':
                return new NativeOpenOperator(activity, uri);
            case 'w':
                return new WebViewOpenOperator(activity, uri);

        }
        return null;
    }

    private Operator parserShare(Uri uri, String url) throws JSONException {
        return new ShowShareOperator(uri, url, activity);

    }

    private Operator parserStyle(Uri uri, String url) throws JSONException {
        return new StyleOperator(uri, activity);
    }

    private Operator parserAuth(Uri uri) throws JSONException {
        String path = uri.getPath();
        if (Util.isNullOrEmpty(path)) {
            return null;
        }

        // Only paths whose first letter after the slash is 'w', such as "/wechat", produce
        // WeChatAuthOperator; every other path returns null.
        switch (path.toLowerCase().charAt(1)) {
            case 'w':
                return new WeChatAuthOperator(uri, activity);
        }

        return null;
    }

    /**
     * 检查协议是否合法
     * HTTP/HTTPS与Hybrid均非法时返回true
     */
    public boolean isIllegal(Uri uri) {
        // A URI is legal if either check passes. Every call logs the verdict at error level.
        boolean illegal = isIllegalHTTP(uri) && isIllegalHybrid(uri);

        Log.e(uri + (illegal ? " 非法" : " 合法"));
        return illegal;
    }

    /**
     * 检查Hybrid(自定义的协议)检查
     */
    public boolean isIllegalHybrid(Uri uri) {
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String path = uri.getPath();

        // Rejects, in order: an empty scheme, a scheme other than HybridActivity.SCHEME_VALUE
        // after lowercasing, an empty host, a host outside HOST_TAGS, and a non-empty path outside
        // PATH_TAGS. A missing path passes, so a close URL with no path is accepted.
        return Util.isNullOrEmpty(scheme) ? true :
                !scheme.toLowerCase().equals(HybridActivity.SCHEME_VALUE) ? true :
                        Util.isNullOrEmpty(host) ? true :
                                !HOST_TAGS.contains(host.toLowerCase()) ? true :
                                        !Util.isNullOrEmpty(path) && !PATH_TAGS.contains(path.toLowerCase());

    }

    /**
     * HTTP/HTTPS检查
     */
    public boolean isIllegalHTTP(Uri uri) {
        String scheme = uri.getScheme();
        String host = uri.getHost();

        // Only the scheme and the presence of a host are checked. Path and query are never
        // inspected.
        return Util.isNullOrEmpty(scheme) ? true :
                !SCHEME_TAGS.contains(scheme.toLowerCase()) ? true :
                        Util.isNullOrEmpty(host) ? true :
                                false;
    }


    private Operator parserAttributes(Uri uri) {

        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        // As in parserOpen, the letter after the slash decides: "/all" gives AllAttributeOperator
        // and "/single" gives SingleAttributeOperator.
        switch (path.toLowerCase().charAt(1)) {
            case 'a':
                return new AllAttributeOperator(uri, activity);
            case 's':
                return new SingleAttributeOperator(uri, activity);
        }
        return null;
    }

}
