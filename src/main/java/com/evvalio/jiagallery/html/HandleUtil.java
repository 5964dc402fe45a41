/*
 * Translates links clicked inside an HtmlBaseActivity's web page into native actions. Only the
 * "tukuapp" scheme is handled, and the host picks what happens. Most hosts set an intent action
 * and a return link, then fall through to a shared block that launches that screen with user, path
 * and query extras. Other hosts return early: login and city picking start an activity for result
 * with request code 2, some hosts finish the current page, designer sharing calls into
 * DesignerDetailActivity, and "tracker" forwards JSON events to the app's Tracker. The return
 * value tells the caller whether the link was consumed.
 */
package com.evvalio.jiagallery.html;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.Tracker;
import com.evvalio.jiagallery.designcase.DesignerDetailActivity;
import com.evvalio.jiagallery.designcase.HtmlBaseActivity;
import com.evvalio.jiagallery.utils.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class HandleUtil {

    /**
     * Returns true when the link was consumed. It returns false for a null activity, an empty URL,
     * any other scheme, an unknown host, or the share/image hosts.
     */
    public static boolean handUri(HtmlBaseActivity context, String url) {
        boolean result;
        if (context == null || TextUtils.isEmpty(url)) return false;

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String path = uri.getPath();
        // The query is kept in its encoded form and passed on unchanged, both in the launch extras
        // and to share.
        String query = uri.getEncodedQuery();

        // Only the branches that fall through to the shared launch block at the end set these two
        // values; every early-returning branch ignores them.
        String action = null, returnUrl = null;

        // Any other scheme skips all of the handling below and results in false.
        if ("tukuapp".equals(scheme)) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            if ("user_center".equals(host)) {  //我的
                action = "com.evvalio.jiagallery.action.MINE";
            } else if ("design_case_detail".equals(host)) {//案例详情
                action = "com.evvalio.jiagallery.action.DESIGNCASEDETAIL";
                returnUrl = "tukuapp://design_case_list_return";
            } else if ("designer_detail".equals(host)) {  //设计师详情
                action = "com.evvalio.jiagallery.action.DESIGNERDETAIL";
                returnUrl = "tukuapp://design_case_detail_return";
            } else if (host != null && host.contains("login")) {   //登入
                // A non-empty nickname counts as already logged in, which selects the
                // switch-account action; otherwise the plain login screen opens. The intent
                // carries no extras.
                if (MainApplication.getInstance().getUserInfo().nickname != null && MainApplication.getInstance().getUserInfo().nickname.length() > 0) {
                    action = "com.evvalio.jiagallery.action.SWITCHLOGIN";
                } else {
                    action = "com.evvalio.jiagallery.action.LOGIN";
                }
                intent.setAction(action);
                context.startActivityForResult(intent, 2);
                return true;
            } else if ("comment".equals(host)) {
                //案例评论->设计师详情页
                action = "com.evvalio.jiagallery.action.DESIGNERDETAIL";
                returnUrl = "tukuapp://design_case_detail_return";
            } else if ("my_collection".equals(host) ||
                    "my_cared_designer".equals(host) ||
                    "my_design".equals(host) ||
                    "my_info".equals(host) ||
                    "design_case_list_return".equals(host) ||
                    "design_case_detail_return".equals(host) ||
                    "comment".equals(host) ||
                    "designer_return".equals(host) ||
                    "my_comment".equals(host)) {
                // Each of these hosts simply closes the current web page.
                context.finish();
                return true;
            } else if ("design_case_share".equals(host) || "design_case_image".equals(host)) {
                // 案例详情页已是原生页面（DesignCaseDetailActivity 不再是 HtmlBaseActivity），
                // 网页里案例详情的分享/看图在这里无页面可交，按普通链接处理。
                return false;
            } else if ("more_design_case".equals(host)) {
                //更多案例
                action = "com.evvalio.jiagallery.action.MOREDESIGNCASE";
                returnUrl = "tukuapp://designer_return";
            }else if ("message_center".equals(host)) {
                //消息中心
                action = "com.evvalio.jiagallery.action.MESSAGECENTER";
                returnUrl = "tukuapp://design_case_list_return";
            }else if ("decoration_detail".equals(host)) {
                //攻略详情
                action = "com.evvalio.jiagallery.action.DECORATIONDETAIL";
                returnUrl = "tukuapp://design_case_list_return";
            }else if ("inspiration".equals(host)) {
                //灵感
                action = "com.evvalio.jiagallery.action.INSPIRATION";
                returnUrl = "tukuapp://design_case_list_return";
            }else if ("chat".equals(host)) {
                //私聊
                action = "com.evvalio.jiagallery.action.CHAT";
                returnUrl = "tukuapp://design_case_list_return";
            }else if ("create_bid".equals(host)) {
                //我要招标
                action = "com.evvalio.jiagallery.action.BidRequirement";
                returnUrl = "tukuapp://design_case_list_return";
            }else if ("designer_share".equals(host)) {
                ((DesignerDetailActivity) context).share(query);
                return true;
            }else if ("user_center_return".equals(host)) {
                context.finish();
                return true;
            }else if("bid_myself".equals(host))
            {
                action = "com.evvalio.jiagallery.action.recommendation.designer";
                returnUrl = "tukuapp://design_case_list_return";
            }
            else if("create_require_option".equals(host))
            {
                action = "com.evvalio.jiagallery.action.submit.requirement";
                returnUrl = "tukuapp://design_case_list_return";
            }else if ("tracker".equals(host)) {

                Tracker tracker = MainApplication.getInstance().getTrack();
                // The tracking payload is the JSON starting at the first brace in the raw URL; a
                // URL without one is reported as handled without tracking.
                int braceIndex = url.indexOf("{");
                if (braceIndex < 0) return true;
                String payload = url.substring(braceIndex);
                // Each event's fields are read from the "Object" value nested inside the payload,
                // not from the top level.
                String object = Util.getJsonValueByKey(payload, "Object");
                // The paths are tested one after another, and since they are distinct at most one
                // matches. An unmatched path still returns true without tracking anything.
                if (path.equals("/favorite") || path.equals("/Favorite_Case")) {
                    String entity = Util.getJsonValueByKey(object, "entity");
                    String objectId = Util.getJsonValueByKey(object, "object_id");
                    // Boolean.parseBoolean yields false for a missing value or anything other than
                    // "true" (case-insensitive), so such events are logged as unfavorites.
                    boolean isFavorite = Boolean.parseBoolean(Util.getJsonValueByKey(object, "is_favorite"));
                    if (isFavorite) {
                        tracker.trackUserAction("Favoriate", ObjectInfo.create(context).putAction("收藏案例").putEntity(entity).putObjectId(objectId));
                    } else {
                        tracker.trackUserAction("Favoriate", ObjectInfo.create(context).putAction("取消收藏").putEntity(entity).putObjectId(objectId));
                    }
                }
                if (path.equals("/follow")) {
                    String entity = Util.getJsonValueByKey(object, "entity");
                    String objectId = Util.getJsonValueByKey(object, "object_id");
                    // As with favorites, a missing or non-"true" flag is reported as an unfollow.
                    boolean isFollow = Boolean.parseBoolean(Util.getJsonValueByKey(object, "is_follow"));
                    if (isFollow) {
                        tracker.trackUserAction("Follow", ObjectInfo.create(context).putAction("关注设计师").putEntity(entity).putObjectId(objectId));
                    } else {
                        tracker.trackUserAction("Follow", ObjectInfo.create(context).putAction("取消关注设计师").putEntity(entity).putObjectId(objectId));
                    }
                }

                if (path.equals("/comment")) {
                    String entity = Util.getJsonValueByKey(object, "entity");
                    String toId = Util.getJsonValueByKey(object, "to_id");
                    String fromId = Util.getJsonValueByKey(object, "from_id");
                    tracker.trackUserAction("Comment", ObjectInfo.create(context).putAction("给设计师发私信").putEntity(entity).putValue("to_id", toId).putValue("from_id", fromId));
                }

                if (path.equals("/open_tender")) {
                    tracker.trackUserAction("Open_Tender", ObjectInfo.create(context).putAction("发起招标"));
                }

                if (path.equals("/choose_tender")) {
                    tracker.trackUserAction("choose_tender", ObjectInfo.create(context).putAction("选择设计师"));
                }

                if (path.equals("/Read_ExpArticle")) {
                    String exp_object_id = Util.getJsonValueByKey(object, "action_object_id");
                    String exp_object_type = Util.getJsonValueByKey(object, "action_object_type");
                    tracker.trackUserAction("Read_Article", ObjectInfo.create(context).putEntity(exp_object_type).putObjectId(exp_object_id).putAction("浏览学经验文章"));
                }

                if (path.equals("/Read_Topic")) {
                    String exp_object_id = Util.getJsonValueByKey(object, "action_object_id");
                    String exp_object_type = Util.getJsonValueByKey(object, "action_object_type");
                    tracker.trackUserAction("Read_Topic", ObjectInfo.create(context).putEntity(exp_object_type).putObjectId(exp_object_id).putAction("浏览学经验专题"));
                }
                return true;

            } else if ("bid_require_list".equals(host)) {
                //发布的招标需求列表
                action = "com.evvalio.jiagallery.action.user.complete_degreea";
                returnUrl = "tukuapp://user_center_return";
            } else if ("house_upload-create_bid".equals(host)) {
                // No return link is set here, so the launched screen gets no "returnUrl" extra.
                action = "com.evvalio.jiagallery.action.HOUSEUPLOAD";
            } else if ("house_detail".equals(host)) {
                //房屋详情
                action = "com.evvalio.jiagallery.action.HOUSEDETAIL";
                returnUrl = "tukuapp://user_center_return";
            } else if ("create_require".equals(host)) {
                action = "com.evvalio.jiagallery.action.CREATEREQUIRE";
                returnUrl = "tukuapp://user_center_return";
            } else if ("get_city-house_search".equals(host)) {
                //房屋城市
                action = "com.evvalio.jiagallery.action.GETCITY";
                // Like login, this starts the city picker for result with request code 2 and no
                // extras.
                intent.setAction(action);
                context.startActivityForResult(intent, 2);
                return true;
            } else {
                // Unknown hosts under the custom scheme are left to the caller by returning false.
                return false;
            }

            if (action != null) {
                // Every screen launched from this block receives the current user's id.
                bundle.putString("userId", MainApplication.getInstance().getUserInfo().user_id);
                if (returnUrl != null) {
                    try {
                        bundle.putString("returnUrl", URLEncoder.encode(returnUrl, "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        bundle.putString("returnUrl", returnUrl);
                        e.printStackTrace();
                    }
                }
                // The path is rebuilt with its query when one is present, e.g. path "/12" with
                // query "a=1" gives "/12?a=1". The query is also stored on its own, and is null
                // when absent.
                bundle.putString("path", path + (query == null ? "" : ("?" + query)));
                bundle.putString("query", query);
                intent.setAction(action);
                intent.putExtras(bundle);
                // Unlike the login and city branches, these screens start without a request for a
                // result.
                context.startActivity(intent);
                result = true;
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }
}
