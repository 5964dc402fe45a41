/*
 * Turns a link into a started page. processPushMsg decides whether the app is already open,
 * process handles the special close link and starts what getIntent builds, and getIntent maps the
 * link to an Intent. http and https links go to the web screen with the link in extra "url". For
 * tukuapp links the host picks the page and getId picks the id; hosts not in the switch fall back
 * to the alias table read by getAliasClass. Target screens are named by class-name strings, so a
 * screen that is missing only shows up at start time, where process catches
 * ActivityNotFoundException and returns false.
 */
package com.evvalio.jiagallery.jiapush;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.html.HtmlContanst;

import java.util.List;

/**
 * 把推送消息、广告、banner等带来的链接转成要打开的页面：
 * http/https 用网页打开，tukuapp://页面名/id 打开该页面(页面名见下面的表和 R.array.alias_of_view)。
 */
public class ProcessPushUtils {

    private static final String TAG = "JiaPushMessageLog";

    /**
     * getIntent compares this against the lowercased scheme, so the value must stay lowercase.
     */
    public static final String SCHEME = "tukuapp";

    private static final String PKG = "com.evvalio.jiagallery";
    static final String HOME_ACTIVITY = PKG + ".home.HomeActivity";
    static final String WEB_ACTIVITY = PKG + ".html.NewHybridActivity";
    private static final String LOGIN_ACTIVITY = PKG + ".login2.LoginActivity";
    private static final String LIVE_DIARY_ACTIVITY = PKG + ".diary.NewLiveDiaryDetailActivity";
    private static final String WHOLE_DIARY_ACTIVITY = PKG + ".diary.WholeCourseDiaryDetailActivity";
    private static final String SHOW_HOME_ACTIVITY = PKG + ".showhome.NewShowHomeDetailActivity";
    private static final String MAGAZINE_ACTIVITY = PKG + ".magazine.MagazineDetailPageActivity";
    private static final String TOPIC_ACTIVITY = PKG + ".strategy.SecondaryStrategyActivity";
    private static final String INTERACTION_ACTIVITY = PKG + ".interaction.InteractionActivity";

    /**
     * 推送来的链接：应用已打开(首页已创建)时直接打开页面；
     * 否则先记下链接并打开首页，首页起来后再处理(HomeActivity.processPushForOpenApp)。
     */
    public static void processPushMsg(Context context, String title, String content, String url) {
        Log.d(TAG, "push title=" + title + " content=" + content + " url=" + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        MainApplication app = MainApplication.getInstance();
        // With no application instance, the link is opened at once rather than saved.
        if (app == null || app.getApplicationOpenStatus()) {
            process(context, url);
        } else {
            // The link is kept on the application and the home screen is started. NEW_TASK is
            // needed because context may be a service or receiver, and CLEAR_TOP returns to an
            // existing home screen instead of stacking a new one.
            app.setPushUrl(url);
            Intent home = new Intent();
            home.setClassName(context, HOME_ACTIVITY);
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(home);
        }
    }

    /**
     * 打开链接指向的页面；链接无法识别时不做事并返回false
     */
    public static boolean process(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        // Closes the calling screen and reports the link as handled, even when context is not an
        // Activity and nothing closes. It is checked before getIntent, so this link never reaches
        // the page mapping.
        if (SCHEME.equals(uri.getScheme()) && "activity_finish".equals(uri.getHost())) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
            return true;
        }
        Intent intent = getIntent(context, url);
        if (intent == null) {
            Log.w(TAG, "无法处理的链接: " + url);
            return false;
        }
        // Starting an activity from a non-Activity context requires NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // When a class name from the constants or the alias table matches no declared screen, the
        // method ends here with false instead of crashing.
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "页面不存在: " + intent, e);
            return false;
        }
    }

    /**
     * 链接对应的Intent；识别不了时为null
     */
    public static Intent getIntent(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri uri = Uri.parse(url.trim());
        // A link with no scheme gets "", so a bare path such as "page/1" returns null further
        // down.
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            Intent web = new Intent();
            web.setClassName(context, WEB_ACTIVITY);
            // The trimmed link is what the web screen receives, so surrounding spaces never reach
            // it.
            web.putExtra("url", url.trim());
            return web;
        }
        // Only tukuapp links that have a host go on; any other scheme gives null.
        if (!SCHEME.equals(scheme) || TextUtils.isEmpty(uri.getHost())) {
            return null;
        }
        String host = uri.getHost();
        // Worked out once for every branch; pages that take no id ignore it.
        String id = getId(uri);
        Intent intent = new Intent();
        // The case labels are compile-time constants from HtmlContanst. The same id goes out under
        // different extra keys depending on the target screen.
        switch (host) {
            case HtmlContanst.DIARY_DETAIL:
            case HtmlContanst.LIVE_DIARY_DETAIL:
            case HtmlContanst.CHECKIN_DIARY_DETAIL:
                intent.setClassName(context, LIVE_DIARY_ACTIVITY);
                intent.putExtra("live_diary_id", id);
                return intent;
            case HtmlContanst.USER_DIARY_DETAIL:
                intent.setClassName(context, WHOLE_DIARY_ACTIVITY);
                intent.putExtra("diary_id", id);
                return intent;
            case HtmlContanst.SHOW_HOME_DETAIL:
                intent.setClassName(context, SHOW_HOME_ACTIVITY);
                intent.putExtra("extra_id", id);
                return intent;
            case HtmlContanst.MAGAZINE_DETAIL:
                intent.setClassName(context, MAGAZINE_ACTIVITY);
                intent.putExtra("extra_id", id);
                return intent;
            case HtmlContanst.TOPIC_DETAIL:
                intent.setClassName(context, TOPIC_ACTIVITY);
                intent.putExtra("extra_id", id);
                intent.putExtra("hydrid_from", true);
                return intent;
            case HtmlContanst.HOME_TAB:
                intent.setClassName(context, HOME_ACTIVITY);
                // CLEAR_TOP together with SINGLE_TOP hands this intent to the running home screen
                // instead of creating a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                if (!TextUtils.isEmpty(id)) {
                    // For id 2 the extra is "returnTab(2)"; with no id the home screen opens
                    // without it.
                    intent.putExtra("data", "returnTab(" + id + ")");
                }
                return intent;
            case HtmlContanst.LOGIN:
            case HtmlContanst.NEED_LOGIN:
                intent.setClassName(context, LOGIN_ACTIVITY);
                return intent;
            case HtmlContanst.USER_CENTER:
                // An implicit intent limited to this app's own package, so only a screen of this
                // app can answer it.
                intent.setAction(HtmlContanst.ACTION_USER_CENTER);
                intent.setPackage(context.getPackageName());
                return intent;
            case HtmlContanst.MESSAGE_CENTER:
            case HtmlContanst.COMMENT:
            case HtmlContanst.USER_INTERACTION:
                intent.setClassName(context, INTERACTION_ACTIVITY);
                return intent;
            default:
                // A host found neither in the switch nor in the alias table makes the whole link
                // unrecognised.
                String className = getAliasClass(context, host);
                if (className == null) {
                    return null;
                }
                intent.setClassName(context, className);
                if (!TextUtils.isEmpty(id)) {
                    intent.putExtra("data", id);
                }
                // Only pages reached through the alias table get this push marker.
                intent.putExtra("source_key", "push");
                return intent;
        }
    }

    /**
     * 链接里的id：路径的最后一段，没有路径时取参数id
     */
    static String getId(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments != null && !segments.isEmpty()) {
            return segments.get(segments.size() - 1);
        }
        return uri.getQueryParameter("id");
    }

    /**
     * 在页面别名表(R.array.alias_of_view，每项"别名|类名")里找页面
     */
    static String getAliasClass(Context context, String alias) {
        String[] all = context.getResources().getStringArray(R.array.alias_of_view);
        for (String item : all) {
            // The bar is escaped because split takes a regex. Entries that do not split into
            // exactly two parts are skipped, and the first matching alias wins.
            String[] pair = item.split("\\|");
            if (pair.length == 2 && pair[0].equals(alias)) {
                return pair[1];
            }
        }
        return null;
    }
}
