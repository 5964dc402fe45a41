// Stand-in for the app's backend: the endpoints of designer features that need logic beyond the
// declarative routes of seed.json (not vendor code).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Designer features. A designer is the "designer" object of its user (users[].designer, keyed by
 * the user's user_id, which is also the id the app's designer pages use; the designer's own "id"
 * is accepted too). Applying to become a designer stores that object with status "N" (auditing);
 * an update merges into it. Freezing sets designer.freeze_status (1 by the designer, 2 a penalty,
 * 3 no works) and its reason. The bid centre runs the campaigns of "grab_campaigns" (one with
 * "running": true is open now) whose bids are items of "grab_bids" {campaign_id, nick_name, city,
 * budget, area, bid_id}; a grab is an item of "grab_records" {designer_id (user id), campaign_id,
 * grab_campaign_bid_id, created_at}, costs 10 points of designer.score and marks the bid grabbed.
 * Push reminders of the bid centre: designer.grab_reminder. Lists of recommended, popular, golden
 * and found designers (and the feed's and search's designer cards) are built from the users with a
 * designer object, kept by the city, styles and deposit choice the body carries (a rank's, by the
 * user ids its item of "designer_ranks" lists as designer_ids); their counts come
 * from the records: fans from "follows", reservations from the bids naming the designer, works
 * from its cases. The recommended cases are the stored cases with their designers. A designer's orders are the reservations ("bids") naming it
 * and the bids it grabbed; answering or refusing one stores its status (and the refusal's reason,
 * picked from "refuse_reasons" or written) on the bid or grab.
 */
final class DesignerRoutes {

    /** Points a grab costs; the app tells the user the same figure. */
    static final int GRAB_COST = 10;

    private DesignerRoutes() {
    }

    static void register(StubServer s) {
        s.route("GET", "/hybrid/designer/detail", DesignerRoutes::detail);
        s.route("POST", "/hybrid/designer/design-case/list", DesignerRoutes::caseList);
        s.route("POST", "/hybrid/designer/create", req -> saveDesigner(req, true));
        s.route("POST", "/hybrid/designer/update", req -> saveDesigner(req, false));
        s.route("PUT", "/hybrid/designer/update", req -> saveDesigner(req, false));
        s.route("GET", "/hybrid/designer/freeze/status/check", DesignerRoutes::freezeState);
        s.route("GET", "/hybrid/designer/freeze/initiative", DesignerRoutes::freeze);
        s.route("GET", "/hybrid/designer/freeze/invalid", DesignerRoutes::unfreeze);
        s.route("POST", "/grab/campaign/list", DesignerRoutes::campaign);
        s.route("GET", "/hybrid/designer/condition/check", DesignerRoutes::checkCondition);
        s.route("POST", "/designer/grab/bid", DesignerRoutes::grab);
        s.route("POST", "/grab/campaign/list/history", DesignerRoutes::history);
        s.route("GET", "/hybrid/user-push-config/open", req -> reminder(req, true));
        s.route("GET", "/hybrid/user-push-config/close", req -> reminder(req, false));
        s.route("POST", "/designer-card/wxa/code", DesignerRoutes::card);
        s.route("POST", "/wxa/code", DesignerRoutes::card);
        s.route("GET", "/hybrid/designer/gold", DesignerRoutes::gold);
        s.route("GET", "/anli/random", DesignerRoutes::recommendCases);
        s.route("POST", "/hybrid/designer/follow/recommend", DesignerRoutes::recommendForMe);
        s.route("POST", "/hybrid/designer/recommend/search", req -> designerList(req, false));
        s.route("POST", "/designer/rank/list", req -> designerList(req, true));
        s.route("GET", "/designer/rank/update-share-count", req -> Handlers.ok());
        s.route("POST", "/follow/map/batch", DesignerRoutes::followBatch);
        s.route("POST", "/hybrid/designer/search", DesignerRoutes::search);
        s.route("POST", "/hybrid/designer/service/able/search", DesignerRoutes::serving);
        s.route("POST", "/user/home/production", DesignerRoutes::production);
        s.route("POST", "/hybrid/designer/home/production", DesignerRoutes::production);
        s.route("POST", "/hybrid/designer/bid/search", DesignerRoutes::orders);
        s.route("GET", "/hybrid/designer/bid/detail/{id}", req -> designerOrder(req) != null ? designerOrder(req) : Handlers.notFound(req));
        s.route("POST", "/hybrid/designer/bid/updateStatus", req -> updateOrder(req, req.intParam(-1, "status"), null));
        s.route("POST", "/hybrid/designer/bid/refuse", req -> updateOrder(req, 4, refuseReason(req)));
    }

    // ---- designers ---------------------------------------------------------------------------

    /** The user (with a designer object) of the id, a user id or a designer id. */
    static JSONObject designerUser(StubServer.Req req, String id) {
        JSONObject u = MineRoutes.userOrDesigner(req, id);
        return u != null && u.getJSONObject("designer") != null ? u : null;
    }

    static List<JSONObject> designerUsers(StubServer.Req req) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : req.store().find("users", new LinkedHashMap<String, Object>())) {
            JSONObject d = u.getJSONObject("designer");
            // designers still in audit ("N") or refused ("I") are not shown
            if (d != null && !"N".equals(d.getString("status")) && !"I".equals(d.getString("status"))) {
                out.add(u);
            }
        }
        return out;
    }

    private static void putDesigner(StubServer.Req req, JSONObject user, JSONObject designer) {
        JSONObject fields = new JSONObject(true);
        fields.put("designer", designer);
        req.store().update("users", Store.one("user_id", user.getString("user_id")), fields);
    }

    static int fans(StubServer.Req req, String userId) {
        return req.store().find("follows", Store.one("follow_user_id", userId)).size();
    }

    /** The designer's reservations: the bids that name it (its orders that are no grabs). */
    static int reservations(StubServer.Req req, String userId) {
        int n = 0;
        for (JSONObject o : designerOrders(req, userId)) {
            if (!o.containsKey("grab_campaign_bid_id")) {
                n++;
            }
        }
        return n;
    }

    /** The stored designer of the user, with its user's photo and name and the counts of its records. */
    static JSONObject counted(StubServer.Req req, JSONObject u) {
        JSONObject d = Store.copy(u.getJSONObject("designer"));
        String userId = u.getString("user_id");
        d.put("user_id", userId);
        if (d.getString("photo") == null) {
            d.put("photo", u.getString("photo_url"));
        }
        if (d.getString("account_name") == null) {
            d.put("account_name", u.getString("nickname"));
        }
        d.put("case_count", MineRoutes.designerCases(req, d.getString("id")).size());
        d.put("production_count", d.getIntValue("case_count"));
        d.put("inspiration_count", req.store().find("designer_inspirations", Store.one("designer_id", userId)).size());
        d.put("show_home_count", req.store().find("show_homes", Store.one("user_id", userId)).size());
        d.put("live_diary_amount", req.store().find("live_diaries", Store.one("user_id", userId)).size());
        d.put("strategy_count", req.store().find("strategy_list_items", Store.one("designer_id", userId)).size());
        d.put("follow_count", fans(req, userId));
        d.put("following_count", req.store().find("follows", Store.one("user_id", userId)).size());
        d.put("reservation_count", reservations(req, userId));
        return d;
    }

    /** Designer: the stored designer with its user's photo, live counts and the asker's follow (follow_type as FollowResult's). */
    static Object detail(StubServer.Req req) {
        JSONObject u = designerUser(req, req.param("designerId", "designer_id"));
        if (u == null) {
            return Handlers.notFound(req);
        }
        JSONObject d = counted(req, u);
        String userId = u.getString("user_id");
        String viewer = req.param("userId", "user_id");
        d.put("has_followed", viewer != null && !req.store().find("follows",
                match("user_id", viewer, "follow_user_id", userId)).isEmpty());
        d.put("follow_type", MineRoutes.followType(req, viewer, userId));
        d.put("status", d.getString("status") == null ? "A" : d.getString("status"));
        return d;
    }

    /** HomePageCaseResult: the designer's cases (body user_id = the designer's user id), paged. */
    static Object caseList(StubServer.Req req) {
        JSONObject u = designerUser(req, req.param("user_id", "designer_id"));
        List<JSONObject> items = new ArrayList<>();
        if (u != null) {
            for (JSONObject c : MineRoutes.designerCases(req, u.getJSONObject("designer").getString("id"))) {
                JSONObject item = new JSONObject(true);
                item.put("id", c.getString("id"));
                item.put("title", c.getString("title"));
                item.put("cover", c.getString("cover_image_url"));
                JSONArray styles = c.getJSONArray("decorate_style_list");
                item.put("label", styles != null && !styles.isEmpty() ? styles.getString(0) : "");
                item.put("house_style", styles != null && !styles.isEmpty() ? styles.getString(0) : "");
                item.put("house_type", c.getString("house_type"));
                item.put("area", c.getString("build_area"));
                item.put("view_count", c.getIntValue("page_view"));
                item.put("collect_count", req.store().find("case_collects",
                        Store.one("design_case_id", c.getString("id"))).size());
                item.put("comment_count", c.getIntValue("comment_total_records"));
                items.add(item);
            }
        }
        return Handlers.records(req, items);
    }

    /**
     * BaseResult. Body {"app_version", "designer": {...}} (the step pages) or the designer fields
     * themselves (older pages); user_id inside names the user. Create stores the application
     * (status as sent, "N" when none: in audit); update merges the fields into the stored designer.
     */
    static Object saveDesigner(StubServer.Req req, boolean create) {
        JSONObject body = req.jsonOrEmpty();
        JSONObject fields = body.containsKey("designer") ? body.getJSONObject("designer") : body;
        String userId = fields.getString("user_id");
        if (userId == null) {
            userId = req.param("user_id", "userId", "designer_id");
        }
        JSONObject u = MineRoutes.userOrDesigner(req, userId);
        if (u == null) {
            return Handlers.fail("用户不存在");
        }
        JSONObject d = u.getJSONObject("designer");
        if (create || d == null) {
            JSONObject stored = d == null ? new JSONObject(true) : Store.copy(d);
            stored.putAll(fields);
            if (stored.getString("id") == null) {
                stored.put("id", String.valueOf(req.store().nextId("designers") + 300));
            }
            stored.put("user_id", u.getString("user_id"));
            if (stored.getString("status") == null || create) {
                stored.put("status", fields.getString("status") != null ? fields.getString("status") : "N");
            }
            stored.put("data_complete", true);
            stored.put("apply_time", now());
            putDesigner(req, u, stored);
        } else {
            JSONObject stored = Store.copy(d);
            stored.putAll(fields);
            stored.put("user_id", u.getString("user_id"));
            stored.put("update_time", now());
            putDesigner(req, u, stored);
        }
        return Handlers.ok();
    }

    // ---- freeze ------------------------------------------------------------------------------

    private static final String[] FREEZE_REASONS = {"", "您主动冻结了接单资格", "违反接单规则被处罚", "尚未上传设计作品"};

    static Object freezeState(StubServer.Req req) {
        JSONObject u = designerUser(req, req.param("designerId"));
        if (u == null) {
            return Handlers.notFound(req);
        }
        JSONObject d = u.getJSONObject("designer");
        int status = d.getIntValue("freeze_status");
        JSONObject out = Handlers.ok();
        out.put("freeze_status", status);
        out.put("freeze_reason", status > 0 && status < FREEZE_REASONS.length ? FREEZE_REASONS[status] : "");
        out.put("designer_score", d.getIntValue("score"));
        out.put("consume_score", GRAB_COST);
        out.put("organization_id", d.getIntValue("organization_id"));
        out.put("organization_name", d.getString("company_name"));
        return out;
    }

    static Object freeze(StubServer.Req req) {
        JSONObject u = designerUser(req, req.param("designerId"));
        if (u == null) {
            return Handlers.notFound(req);
        }
        JSONObject d = Store.copy(u.getJSONObject("designer"));
        if (d.getIntValue("freeze_status") > 0) {
            return Handlers.fail("接单资格已冻结");
        }
        d.put("freeze_status", 1);
        putDesigner(req, u, d);
        return Handlers.ok();
    }

    /** Unfreezes: status 1 at once, 2 for 10 points (more than 10 needed), 3 never in the app. */
    static Object unfreeze(StubServer.Req req) {
        JSONObject u = designerUser(req, req.param("designerId"));
        if (u == null) {
            return Handlers.notFound(req);
        }
        JSONObject d = Store.copy(u.getJSONObject("designer"));
        int status = d.getIntValue("freeze_status");
        if (status == 0) {
            return Handlers.ok();
        }
        if (status == 3) {
            return Handlers.fail("请上传设计作品，审核通过后自动解冻");
        }
        if (status == 2) {
            if (d.getIntValue("score") <= GRAB_COST) {
                return Handlers.fail("积分不足");
            }
            d.put("score", d.getIntValue("score") - GRAB_COST);
        }
        d.put("freeze_status", 0);
        putDesigner(req, u, d);
        return Handlers.ok();
    }

    // ---- bid centre --------------------------------------------------------------------------

    private static JSONObject runningCampaign(StubServer.Req req) {
        return req.store().findOne("grab_campaigns", Store.one("running", true));
    }

    private static JSONObject nextCampaign(StubServer.Req req) {
        return req.store().findOne("grab_campaigns", Store.one("running", false));
    }

    private static boolean grabbed(StubServer.Req req, String grabCampaignBidId) {
        return !req.store().find("grab_records", Store.one("grab_campaign_bid_id", grabCampaignBidId)).isEmpty();
    }

    /** GrabCampaignResult: the running campaign with its bids, or the next one's begin time. */
    static Object campaign(StubServer.Req req) {
        JSONObject u = designerUser(req, req.param("designer_id"));
        JSONObject out = Handlers.ok();
        out.put("is_open", u != null && u.getJSONObject("designer").getBooleanValue("grab_reminder"));
        JSONObject c = runningCampaign(req);
        if (c == null) {
            JSONObject next = nextCampaign(req);
            out.put("campaign_start", false);
            out.put("begin_time", next != null ? next.getString("begin_time") : "");
            out.put("seconds", next != null ? next.getLongValue("seconds") : 0);
            return out;
        }
        String city = req.param("designer_city");
        JSONArray bids = new JSONArray();
        for (JSONObject b : req.store().find("grab_bids", Store.one("campaign_id", c.getString("id")))) {
            if (city != null && !city.isEmpty() && b.getString("city") != null && !b.getString("city").startsWith(city)) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            item.put("grab_campaign_bid_id", b.getString("id"));
            item.put("bid_id", b.getString("bid_id"));
            item.put("nick_name", b.getString("nick_name"));
            item.put("city", b.getString("city"));
            item.put("budget", b.getString("budget"));
            item.put("area", b.getString("area"));
            item.put("is_grabbed", grabbed(req, b.getString("id")));
            bids.add(item);
        }
        out.put("campaign_start", true);
        out.put("campaign_id", c.getString("id"));
        out.put("begin_time", c.getString("begin_time"));
        out.put("seconds", c.getLongValue("seconds"));
        out.put("grab_campaign_bid_list", bids);
        return out;
    }

    private static JSONObject checkResult(int code, String message) {
        JSONObject out = Handlers.ok();
        out.put("status_code", code);
        out.put("message", message);
        return out;
    }

    /** SnatchBidCheckResult: 6 frozen, 3 too few points, 1 may grab (costs 10 points). */
    static Object checkCondition(StubServer.Req req) {
        JSONObject u = designerUser(req, req.param("designerId"));
        if (u == null) {
            return checkResult(-1, "您还不是认证设计师");
        }
        JSONObject d = u.getJSONObject("designer");
        JSONObject out;
        if (d.getIntValue("freeze_status") > 0) {
            out = checkResult(6, "您的接单资格已冻结，解冻后才能抢单");
        } else if (d.getIntValue("score") < GRAB_COST) {
            out = checkResult(3, "您的积分不足" + GRAB_COST + "分，无法抢单");
        } else {
            out = checkResult(1, "本次抢单将消耗" + GRAB_COST + "积分，您现在的积分为" + d.getIntValue("score") + "分，是否抢单？");
        }
        out.put("designer_score", d.getIntValue("score"));
        out.put("consume_score", GRAB_COST);
        out.put("organization_id", d.getIntValue("organization_id"));
        return out;
    }

    /**
     * BaseDesignerCheckResult: 7 grabbed (stored, 10 points spent), 4 someone was first,
     * 5 the campaign is over, 3 too few points, 6 frozen.
     */
    static Object grab(StubServer.Req req) {
        JSONObject u = designerUser(req, req.param("designer_id"));
        if (u == null) {
            return checkResult(-1, "您还不是认证设计师");
        }
        JSONObject d = Store.copy(u.getJSONObject("designer"));
        String bidId = req.param("grab_campaign_bid_id");
        String campaignId = req.param("campaign_id");
        JSONObject c = runningCampaign(req);
        if (c == null || !c.getString("id").equals(campaignId)) {
            return checkResult(5, "本场抢单已结束");
        }
        JSONObject bid = req.store().get("grab_bids", bidId);
        if (bid == null) {
            return checkResult(5, "订单不存在");
        }
        if (d.getIntValue("freeze_status") > 0) {
            return checkResult(6, "您的接单资格已冻结，解冻后才能抢单");
        }
        if (d.getIntValue("score") < GRAB_COST) {
            return checkResult(3, "您的积分不足" + GRAB_COST + "分，无法抢单");
        }
        if (grabbed(req, bidId)) {
            return checkResult(4, "手慢了，该订单已被其他设计师抢走");
        }
        JSONObject record = new JSONObject(true);
        record.put("designer_id", u.getString("user_id"));
        record.put("campaign_id", campaignId);
        record.put("grab_campaign_bid_id", bidId);
        record.put("bid_id", bid.getString("bid_id"));
        record.put("nick_name", bid.getString("nick_name"));
        record.put("created_at", now());
        req.store().add("grab_records", record);
        d.put("score", d.getIntValue("score") - GRAB_COST);
        d.put("has_new_bid", true);
        putDesigner(req, u, d);
        return checkResult(7, "抢单成功！请尽快联系业主");
    }

    /**
     * CampaignHistoryListResult: the campaigns the designer grabbed in, newest first, grouped by
     * month: each {title, begin_time, total (bids of the campaign), grab_count (the designer's)}.
     * The body holds only the page, so the designer is the signed-in user.
     */
    static Object history(StubServer.Req req) {
        // the app sends only the page; the designer is the one signed in (the newest session)
        String id = req.param("designer_id", "designerId");
        JSONObject u = designerUser(req, id != null ? id : signedInUserId(req));
        String userId = u != null ? u.getString("user_id") : "";
        LinkedHashMap<String, Integer> grabs = new LinkedHashMap<>();
        List<JSONObject> records = req.store().find("grab_records", Store.one("designer_id", userId));
        for (int i = records.size() - 1; i >= 0; i--) {
            String cid = records.get(i).getString("campaign_id");
            grabs.put(cid, grabs.containsKey(cid) ? grabs.get(cid) + 1 : 1);
        }
        LinkedHashMap<Integer, JSONArray> months = new LinkedHashMap<>();
        for (String cid : grabs.keySet()) {
            JSONObject c = req.store().get("grab_campaigns", cid);
            if (c == null) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            item.put("title", c.getString("title"));
            item.put("begin_time", c.getString("begin_time"));
            item.put("total", req.store().find("grab_bids", Store.one("campaign_id", cid)).size());
            item.put("grab_count", grabs.get(cid));
            int month = c.getIntValue("month");
            if (!months.containsKey(month)) {
                months.put(month, new JSONArray());
            }
            months.get(month).add(item);
        }
        JSONArray groups = new JSONArray();
        for (Integer month : months.keySet()) {
            JSONObject g = new JSONObject(true);
            g.put("month", month);
            g.put("campaignGroupByMonthList", months.get(month));
            groups.add(g);
        }
        JSONObject out = Handlers.ok();
        out.put("campaign_group_by_month_map_list", groups);
        out.put("total_records", grabs.size());
        out.put("page_index", req.intParam(0, "page_index"));
        out.put("page_size", req.intParam(10, "page_size"));
        return out;
    }

    static Object reminder(StubServer.Req req, boolean open) {
        JSONObject u = designerUser(req, req.param("designerId"));
        if (u == null) {
            return Handlers.notFound(req);
        }
        JSONObject d = Store.copy(u.getJSONObject("designer"));
        d.put("grab_reminder", open);
        putDesigner(req, u, d);
        return Handlers.ok();
    }

    // ---- card --------------------------------------------------------------------------------

    /** MyCardEntity: the card's code picture of the designer (body scene = user id) as a data URI. */
    static Object card(StubServer.Req req) throws java.io.IOException {
        String scene = req.param("scene");
        if (designerUser(req, scene) == null) {
            return Handlers.fail("您还不是认证设计师");
        }
        JSONObject out = Handlers.ok();
        out.put("record", "data:image/jpg;base64,"
                + Base64.getEncoder().encodeToString(Images.png("/designer-card/" + scene)));
        return out;
    }

    // ---- lists -------------------------------------------------------------------------------

    static JSONObject listItem(StubServer.Req req, JSONObject u, String viewer) {
        JSONObject d = u.getJSONObject("designer");
        String userId = u.getString("user_id");
        JSONObject item = new JSONObject(true);
        item.put("designer_id", Integer.valueOf(userId));
        item.put("designer_name", d.getString("account_name") != null ? d.getString("account_name") : u.getString("nickname"));
        item.put("designer_photo_url", d.getString("photo") != null ? d.getString("photo") : u.getString("photo_url"));
        item.put("is_golden_designer", d.getIntValue("is_golden_designer"));
        item.put("reservation_quantity", reservations(req, userId));
        item.put("follow_count", fans(req, userId));
        item.put("show_home_count", req.store().find("show_homes", Store.one("user_id", userId)).size());
        item.put("live_diary_count", req.store().find("live_diaries", Store.one("user_id", userId)).size());
        item.put("article_count", req.store().find("strategy_list_items", Store.one("designer_id", userId)).size());
        List<JSONObject> cases = MineRoutes.designerCases(req, d.getString("id"));
        item.put("design_case_count", cases.size());
        int collects = 0;
        JSONArray images = new JSONArray();
        for (JSONObject c : cases) {
            collects += req.store().find("case_collects", Store.one("design_case_id", c.getString("id"))).size();
            if (images.size() < 3) {
                images.add(c.getString("cover_image_url"));
            }
        }
        item.put("all_product_collect_count", collects);
        item.put("image_list", images);
        JSONArray labels = new JSONArray();
        if (d.getJSONArray("good_at_style_list") != null) {
            labels.addAll(d.getJSONArray("good_at_style_list"));
        }
        item.put("label_list", labels);
        item.put("designer_label_list", d.getJSONArray("designer_label_list") != null ? d.getJSONArray("designer_label_list") : new JSONArray());
        item.put("description", d.getString("description"));
        item.put("is_followed", viewer != null && !req.store().find("follows",
                match("user_id", viewer, "follow_user_id", userId)).isEmpty());
        return item;
    }

    /**
     * The shown designers that the body's filters keep: city (the city served), style_list (any
     * of the styles it is good at), open_alipay (takes deposits or not); ordered by sort_type:
     * 1 most cases first, 2 most recently updated first (designer.update_time), else as stored.
     */
    private static List<JSONObject> filtered(StubServer.Req req) {
        String city = req.param("city");
        JSONArray styles = req.jsonOrEmpty().getJSONArray("style_list");
        String alipay = req.param("open_alipay");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : designerUsers(req)) {
            JSONObject d = u.getJSONObject("designer");
            String served = d.getString("serve_city") != null ? d.getString("serve_city") : d.getString("city");
            JSONArray good = d.getJSONArray("good_at_style_list");
            boolean styled = styles == null || styles.isEmpty();
            for (int i = 0; !styled && good != null && i < good.size(); i++) {
                styled = styles.contains(good.get(i));
            }
            if ((city == null || city.isEmpty() || CoreRoutes.inCity(req, city, served)) && styled
                    && (alipay == null || Boolean.parseBoolean(alipay) == d.getBooleanValue("open_alipay"))) {
                out.add(u);
            }
        }
        int sort = req.intParam(0, "sort_type");
        if (sort == 1) {
            out.sort((a, b) -> MineRoutes.designerCases(req, b.getJSONObject("designer").getString("id")).size()
                    - MineRoutes.designerCases(req, a.getJSONObject("designer").getString("id")).size());
        } else if (sort == 2) {
            out.sort((a, b) -> updated(b).compareTo(updated(a)));
        }
        return out;
    }

    private static String updated(JSONObject user) {
        String time = user.getJSONObject("designer").getString("update_time");
        return time == null ? "" : time;
    }

    /** GoldDesignResult: the designers the find-designer list's filters keep, with fee and city. */
    static Object search(StubServer.Req req) {
        String viewer = req.param("user_id", "userId");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject u : filtered(req)) {
            JSONObject item = listItem(req, u, viewer);
            JSONObject d = u.getJSONObject("designer");
            item.put("city", d.getString("serve_city") != null ? d.getString("serve_city") : d.getString("city"));
            item.put("designFee", d.getString("design_fee_range"));
            items.add(item);
        }
        return Handlers.records(req, items);
    }

    /** DesignerListResult (reservations): the designers serving city; designer_id is the one already chosen. */
    static Object serving(StubServer.Req req) {
        String chosen = req.param("designer_id");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject u : filtered(req)) {
            JSONObject d = u.getJSONObject("designer");
            String userId = u.getString("user_id");
            JSONObject item = new JSONObject(true);
            item.put("user_id", Integer.valueOf(userId));
            item.put("nickname", d.getString("account_name"));
            item.put("photo_url", d.getString("photo") != null ? d.getString("photo") : u.getString("photo_url"));
            item.put("identity", 1);
            item.put("city", d.getString("city"));
            item.put("serve_city", d.getString("serve_city"));
            item.put("design_fee_range", d.getString("design_fee_range"));
            item.put("design_concept", d.getString("design_concept"));
            item.put("design_case_amount", MineRoutes.designerCases(req, d.getString("id")).size());
            item.put("production_count", item.getIntValue("design_case_amount"));
            item.put("fan_amount", fans(req, userId));
            item.put("is_golden_designer", d.getIntValue("is_golden_designer") == 1);
            item.put("open_alipay", d.getBooleanValue("open_alipay"));
            item.put("already_check", userId.equals(chosen) || d.getString("id").equals(chosen));
            items.add(item);
        }
        return Handlers.records(req, items);
    }

    /**
     * DesignerListResult: the designers the body's filters keep; a ranking keeps those its rank
     * (rank_id) names in designer_ids (user ids; an unknown rank names none), the most followed first.
     */
    static Object designerList(StubServer.Req req, boolean rank) {
        String viewer = req.param("user_id", "userId");
        JSONObject ranked = rank ? req.store().get("designer_ranks", req.intParam(-1, "rank_id")) : null;
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject u : filtered(req)) {
            if (!rank || ranked != null && ranked.getJSONArray("designer_ids").contains(u.getIntValue("user_id"))) {
                items.add(listItem(req, u, viewer));
            }
        }
        if (rank) {
            items.sort((a, b) -> b.getIntValue("follow_count") - a.getIntValue("follow_count"));
        }
        return Handlers.records(req, items);
    }

    /** GoldDesignResult: the golden designers as the designer cards show them. */
    static Object gold(StubServer.Req req) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject u : designerUsers(req)) {
            if (u.getJSONObject("designer").getIntValue("is_golden_designer") == 1) {
                items.add(card(req, u, req.param("user_id", "userId")));
            }
        }
        return Handlers.records(req, items);
    }

    /** The shown designers as the designer cards show them (ItemDesignerRecmd), seen by viewer. */
    static List<JSONObject> cards(StubServer.Req req, String viewer) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject u : designerUsers(req)) {
            items.add(card(req, u, viewer));
        }
        return items;
    }

    /** A designer card: the list item with city, fee, styles and its cases as works. */
    private static JSONObject card(StubServer.Req req, JSONObject u, String viewer) {
        JSONObject d = u.getJSONObject("designer");
        JSONObject item = listItem(req, u, viewer);
        item.put("city", d.getString("serve_city") != null ? d.getString("serve_city") : d.getString("city"));
        item.put("designFee", d.getString("design_fee_range"));
        item.put("good_at_style_list", item.getJSONArray("label_list"));
        JSONArray works = new JSONArray();
        for (JSONObject c : MineRoutes.designerCases(req, d.getString("id"))) {
            JSONObject work = new JSONObject(true);
            work.put("id", c.getIntValue("id"));
            work.put("title", c.getString("title"));
            work.put("cover_url", c.getString("cover_image_url"));
            work.put("type", 1);
            JSONArray styles = c.getJSONArray("decorate_style_list");
            work.put("style", styles != null && !styles.isEmpty() ? styles.getString(0) : "");
            work.put("house_type", c.getString("house_type"));
            work.put("area", c.getString("build_area"));
            work.put("page_view", c.getIntValue("page_view"));
            work.put("collect_count", req.store().find("case_collects", Store.one("design_case_id", c.getString("id"))).size());
            works.add(work);
        }
        item.put("designer_production_list", works);
        return item;
    }

    /** RecommendObjectResult: the stored cases, each with its designer's name, photo and gold mark. */
    static Object recommendCases(StubServer.Req req) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject c : req.store().find("design_cases", new LinkedHashMap<String, Object>())) {
            JSONObject u = designerUser(req, c.getString("designer_id"));
            if (u == null) {
                continue;
            }
            JSONObject d = u.getJSONObject("designer");
            JSONObject item = new JSONObject(true);
            item.put("id", c.getIntValue("id"));
            item.put("title", c.getString("title"));
            item.put("image", c.get("cover_image"));
            JSONArray styles = c.getJSONArray("decorate_style_list");
            item.put("style", styles != null && !styles.isEmpty() ? styles.getString(0) : "");
            item.put("house_type", c.getString("house_type"));
            item.put("area", c.getString("build_area"));
            item.put("user_name", d.getString("account_name") != null ? d.getString("account_name") : u.getString("nickname"));
            item.put("user_photo", d.getString("photo") != null ? d.getString("photo") : u.getString("photo_url"));
            item.put("is_golden_designer", d.getIntValue("is_golden_designer"));
            items.add(item);
        }
        return Handlers.records(req, items);
    }

    /** RecommendDesignResult: designers of the body's city (and filters) the user does not follow yet. */
    static Object recommendForMe(StubServer.Req req) {
        String viewer = req.param("user_id", "userId");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject u : filtered(req)) {
            JSONObject item = listItem(req, u, viewer);
            if (!item.getBooleanValue("is_followed") && !u.getString("user_id").equals(viewer)) {
                item.put("tips", "擅长" + String.join("、", item.getJSONArray("label_list").toJavaList(String.class)));
                items.add(item);
            }
        }
        return Handlers.records(req, items);
    }

    /** Follows every designer of the body's target_id_list (designer user ids) for user_id. */
    static Object followBatch(StubServer.Req req) {
        JSONObject body = req.jsonOrEmpty();
        String viewer = req.param("user_id", "userId");
        JSONArray ids = body.getJSONArray("target_id_list");
        if (viewer == null || ids == null) {
            return Handlers.fail("参数错误");
        }
        for (Object id : ids) {
            JSONObject u = designerUser(req, String.valueOf(id));
            if (u == null) {
                continue;
            }
            String target = u.getString("user_id");
            if (req.store().find("follows", match("user_id", viewer, "follow_user_id", target)).isEmpty()) {
                JSONObject f = new JSONObject(true);
                f.put("user_id", viewer);
                f.put("follow_user_id", target);
                req.store().add("follows", f);
            }
        }
        return Handlers.ok();
    }

    // ---- works and orders ---------------------------------------------------------------------

    /**
     * InfoProductionBean: the works of owner_id (a user id, or a designer id): the designer's cases,
     * and the user's show-homes, live diaries and guides, each with its count.
     */
    static Object production(StubServer.Req req) {
        JSONObject u = MineRoutes.userOrDesigner(req, req.param("owner_id"));
        JSONObject out = Handlers.ok();
        if (u == null) {
            return out;
        }
        String userId = u.getString("user_id");
        JSONArray cases = new JSONArray();
        if (u.getJSONObject("designer") != null) {
            for (JSONObject c : MineRoutes.designerCases(req, u.getJSONObject("designer").getString("id"))) {
                JSONObject item = new JSONObject(true);
                item.put("id", c.getString("id"));
                item.put("title", c.getString("title"));
                item.put("image_url", c.getString("cover_image_url"));
                JSONArray styles = c.getJSONArray("decorate_style_list");
                item.put("house_style", styles != null && !styles.isEmpty() ? styles.getString(0) : "");
                item.put("house_type", c.getString("house_type"));
                item.put("area", c.getString("build_area"));
                cases.add(item);
            }
        }
        List<JSONObject> homes = req.store().find("show_homes", Store.one("user_id", userId));
        List<JSONObject> diaries = req.store().find("live_diaries", Store.one("user_id", userId));
        List<JSONObject> guides = req.store().find("strategy_list_items", Store.one("designer_id", userId));
        out.put("design_case_list", cases);
        out.put("design_case_count", cases.size());
        out.put("show_home_list", StubServer.array(homes));
        out.put("show_home_count", homes.size());
        out.put("diary_list", StubServer.array(diaries));
        out.put("diary_count", diaries.size());
        out.put("article_list", StubServer.array(guides));
        out.put("article_count", guides.size());
        return out;
    }

    /** Bid states by the designer's order status (DesignerOrder: 0 new, 1 answered, 2 done, 4 refused, 5 expired). */
    private static final List<String> ORDER_STATES = java.util.Arrays.asList("PENDING", "ANSWERED", "COMPLETED", "-", "REFUSED", "EXPIRED");

    /** The designer's orders of one status (see {@link #designerOrders}). */
    static Object orders(StubServer.Req req) {
        int status = req.intParam(0, "status");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject o : designerOrders(req, req.param("designer_id"))) {
            if (o.getIntValue("designate_designer_status") == status) {
                items.add(o);
            }
        }
        JSONObject list = new JSONObject(true);
        list.put("count", items.size());
        list.put("entities", StubServer.array(Handlers.page(req, items)));
        JSONObject out = Handlers.ok();
        out.put("order_list_response", list);
        return out;
    }

    /**
     * The designer's orders (DesignerOrder): the bids ("bids") that name the designer (designer_id
     * or desired_designer_ids, by designer or user id) or one of its cases (design_case_id), then
     * the bids the designer grabbed. An order's status is its bid's or grab's "status" (an
     * ORDER_STATES name; any other, such as PENDING or none, is new).
     */
    static List<JSONObject> designerOrders(StubServer.Req req, String designerId) {
        JSONObject u = designerUser(req, designerId);
        List<JSONObject> items = new ArrayList<>();
        if (u != null) {
            List<String> ids = java.util.Arrays.asList(u.getString("user_id"), u.getJSONObject("designer").getString("id"));
            for (JSONObject b : req.store().find("bids", new LinkedHashMap<String, Object>())) {
                String caseId = b.getString("design_case_id");
                JSONObject fromCase = caseId == null ? null : req.store().get("design_cases", caseId);
                boolean named = ids.contains(b.getString("designer_id"))
                        || fromCase != null && ids.contains(fromCase.getString("designer_id"));
                for (String id : String.valueOf(b.get("desired_designer_ids")).replaceAll("[\\[\\]\" ]", "").split(",")) {
                    named |= ids.contains(id.trim());
                }
                if (named) {
                    items.add(order(b.getIntValue("id"), b.getString("nick_name"), b.getString("city"),
                            b.getString("area"), b.getString("budge"), b.getString("create_date"), b));
                }
            }
            for (JSONObject g : req.store().find("grab_records", Store.one("designer_id", u.getString("user_id")))) {
                JSONObject bid = req.store().get("grab_bids", g.getString("grab_campaign_bid_id"));
                if (bid != null) {
                    JSONObject o = order(bid.getIntValue("bid_id"), bid.getString("nick_name"), bid.getString("city"),
                            bid.getString("area"), bid.getString("budget"), g.getString("created_at"), g);
                    o.put("grab_campaign_bid_id", g.getString("grab_campaign_bid_id"));
                    items.add(o);
                }
            }
        }
        return items;
    }

    /** The designer's (designerId or designer_id) order of the id in the path or detail_id, or null. */
    static JSONObject designerOrder(StubServer.Req req) {
        String id = req.param("id", "detail_id");
        for (JSONObject o : designerOrders(req, req.param("designerId", "designer_id"))) {
            if (String.valueOf(o.get("detail_id")).equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** DesignerOrder after the status (and a refusal's reason) is stored on the order's bid or grab. */
    static Object updateOrder(StubServer.Req req, int status, String reason) {
        JSONObject o = designerOrder(req);
        if (o == null || status < 0 || status >= ORDER_STATES.size()) {
            return Handlers.notFound(req);
        }
        JSONObject fields = new JSONObject(true);
        fields.put("status", ORDER_STATES.get(status));
        fields.put("refuse_reason", reason);
        if (o.containsKey("grab_campaign_bid_id")) {
            req.store().update("grab_records", match("designer_id", designerUser(req, req.param("designer_id")).getString("user_id"),
                    "grab_campaign_bid_id", o.getString("grab_campaign_bid_id")), fields);
        } else {
            req.store().update("bids", Store.one("id", o.get("detail_id")), fields);
        }
        o.put("designate_designer_status", status);
        o.put("refuse_reason", reason);
        return o;
    }

    /** The refusal's text: the one written, else the name of the reason picked from "refuse_reasons". */
    private static String refuseReason(StubServer.Req req) {
        String text = req.param("refuse_reason");
        JSONObject picked = req.store().findOne("refuse_reasons", Store.one("refuse_reason_id", req.param("refuse_id")));
        return (text == null || text.isEmpty() || "null".equals(text)) && picked != null ? picked.getString("refuse_option_name") : text;
    }

    private static JSONObject order(int id, String name, String city, String area, String budget, String date,
                                    JSONObject bid) {
        JSONObject o = new JSONObject(true);
        o.put("detail_id", id);
        o.put("nick_name", name);
        o.put("city", city);
        o.put("build_area", area == null ? "" : area);
        o.put("budge", budget == null ? "" : budget);
        o.put("create_date", date);
        if (bid != null) {
            o.put("user_id", bid.getString("user_id"));
            o.put("phone", ReservationRoutes.readablePhone(bid.getString("phone")));
            o.put("decoration_time", bid.getString("decoration_time"));
            o.put("bid_type", bid.getIntValue("bid_type"));
            o.put("alipay_bid", bid.getBooleanValue("alipay_bid"));
            o.put("designate_designer_status", Math.max(0, ORDER_STATES.indexOf(String.valueOf(bid.getString("status")))));
            o.put("refuse_reason", bid.getString("refuse_reason"));
        }
        return o;
    }

    // ---- helpers -----------------------------------------------------------------------------

    /** The user of the newest session (the one signed in last), or null. */
    static String signedInUserId(StubServer.Req req) {
        List<JSONObject> sessions = req.store().find("sessions", new LinkedHashMap<String, Object>());
        return sessions.isEmpty() ? null : sessions.get(sessions.size() - 1).getString("user_id");
    }

    private static LinkedHashMap<String, Object> match(String k1, Object v1, String k2, Object v2) {
        LinkedHashMap<String, Object> m = new LinkedHashMap<>();
        m.put(k1, v1);
        m.put(k2, v2);
        return m;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
