// Stand-in for the app's backend: the endpoints of mine: user and designer pages, collections, follows, works that need logic beyond the
// declarative routes of seed.json (not vendor code).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user centre: the signed-in user's info (with live counts) and its edits, follow/unfollow
 * with the follows and fans lists, the collection lists by kind (cases from "case_collects",
 * show-homes from "show_home_collects", the other kinds from "collects" items {kind, owner_id,
 * entity_id, created_at}) with product
 * collect/uncollect, and a designer's own works (cases, guides, inspirations).
 * A follow is an item of "follows" {user_id, follow_user_id}; follow_user_id is the followed
 * user's user_id (a designer id given instead is mapped to its user).
 * The level page's tasks (doc "user_tasks") are done for a user once the app has reported the
 * task's behaviour for that user (POST /gold-coin/behavior, kept in "coin_behaviors").
 */
final class MineRoutes {

    private MineRoutes() {
    }

    static void register(StubServer s) {
        s.route("GET", "/hybrid/user-center/get", MineRoutes::userCenter);
        s.route("POST", "/user/updateinfo", MineRoutes::updateInfo);
        s.route("GET", "/follow-map", MineRoutes::followMap);
        s.route("POST", "/hybrid/user-center/user-follow", req -> userList(req, true));
        s.route("POST", "/hybrid/user-center/user-fan", req -> userList(req, false));
        s.route("POST", "/hybrid/user-center/user-follow/count", req -> followCount(req, true));
        s.route("POST", "/hybrid/user-center/user-fans/count", req -> followCount(req, false));
        s.route("POST", "/collect/list/case", MineRoutes::collectedCases);
        s.route("POST", "/collect/list/diary", req -> collected(req, "diary", "diary_list_response"));
        s.route("POST", "/collect/list/strategy", req -> collected(req, "strategy", "article_list_response"));
        s.route("POST", "/collect/list/product", req -> collected(req, "product", "product_list_response"));
        s.route("POST", "/collect/list/showhome", MineRoutes::collectedShowHomes);
        s.route("GET", "/collect/product/add/{owner_id}/{product_id}", req -> collectProduct(req, true));
        s.route("GET", "/collect/product/delete/{owner_id}/{product_id}", req -> collectProduct(req, false));
        s.route("POST", "/hybrid/designer/my-design-case/{designer_id}", MineRoutes::myDesignCases);
        s.route("GET", "/hybrid/designer/my-design-case/{designer_id}", MineRoutes::myDesignCases);
        s.route("POST", "/hybrid/designer/article/list/{designer_id}", MineRoutes::designerArticles);
        s.route("POST", "/user/action/record", MineRoutes::actionRecords);
        s.route("POST", "/hybrid/designer/action/record", MineRoutes::actionRecords);
        s.route("GET", "/admin-cz/task-new", MineRoutes::userTasks);
        s.route("POST", "/gold-coin/behavior", MineRoutes::coinBehavior);
    }

    // ---- users -------------------------------------------------------------------------------

    static JSONObject user(StubServer.Req req, String userId) {
        if (userId == null || userId.isEmpty()) {
            return null;
        }
        JSONObject u = req.store().findOne("users", Store.one("user_id", userId));
        if (u == null) {
            u = req.store().findOne("users", Store.one("user_id", parseLong(userId)));
        }
        return u;
    }

    /** The user whose user_id is id, or the user of the designer whose designer id is id. */
    static JSONObject userOrDesigner(StubServer.Req req, String id) {
        JSONObject u = user(req, id);
        if (u != null) {
            return u;
        }
        for (JSONObject each : req.store().find("users", new LinkedHashMap<String, Object>())) {
            JSONObject d = each.getJSONObject("designer");
            if (d != null && id != null && id.equals(d.getString("id"))) {
                return each;
            }
        }
        return null;
    }

    private static Object parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return s;
        }
    }

    /** UserInfo: the stored user with its live follow, fan and collection counts. */
    static Object userCenter(StubServer.Req req) {
        JSONObject u = user(req, req.param("userId", "user_id"));
        if (u == null) {
            return Handlers.notFound(req);
        }
        JSONObject out = StartRoutes.publicUser(u);
        String userId = u.getString("user_id");
        int follows = req.store().find("follows", Store.one("user_id", userId)).size();
        int fans = req.store().find("follows", Store.one("follow_user_id", userId)).size();
        out.put("follow_count", follows);
        out.put("follow_amount", follows);
        out.put("fan_count", fans);
        out.put("fans_count", fans);
        out.put("collection_count", collectionCount(req, userId));
        if (u.getJSONObject("designer") != null) {
            out.put("designer", DesignerRoutes.counted(req, u));
            out.put("reservation_count", DesignerRoutes.reservations(req, userId));
        }
        // the 互动消息 tab counts: the user's interactions of each kind and notices
        for (String kind : new String[]{"comment", "vote", "collect"}) {
            Map<String, Object> match = new LinkedHashMap<>();
            match.put("owner_id", userId);
            match.put("kind", kind);
            out.put("total_" + kind + "_count", req.store().find("interactions", match).size());
        }
        out.put("total_message_count", req.store().find("messages", Store.one("owner_id", userId)).size());
        out.put("status", "success");
        return out;
    }

    private static int collectionCount(StubServer.Req req, String userId) {
        return req.store().find("case_collects", Store.one("user_id", userId)).size()
                + req.store().find("collects", Store.one("owner_id", userId)).size();
    }

    /**
     * BaseResult. The body is {"param_name": .., "param_value": .., "user_id": ..} (one field) or
     * {"user_info": {...}} (several fields, user_id inside).
     */
    static Object updateInfo(StubServer.Req req) {
        JSONObject body = req.jsonOrEmpty();
        Map<String, Object> fields = new LinkedHashMap<>();
        String userId;
        if (body.containsKey("user_info")) {
            JSONObject info = body.getJSONObject("user_info");
            userId = info.getString("user_id");
            for (String k : info.keySet()) {
                if (!"user_id".equals(k) && !"password".equals(k)) {
                    fields.put(k, info.get(k));
                }
            }
        } else {
            userId = req.param("user_id");
            String name = req.param("param_name");
            if (name == null || name.isEmpty() || "password".equals(name) || "user_id".equals(name)) {
                return Handlers.fail("缺少修改项");
            }
            fields.put(name, req.param("param_value"));
        }
        JSONObject u = user(req, userId);
        if (u == null) {
            return Handlers.fail("用户不存在");
        }
        req.store().update("users", Store.one("user_id", u.get("user_id")), fields);
        return Handlers.ok();
    }

    // ---- tasks -------------------------------------------------------------------------------

    private static boolean hasDone(StubServer.Req req, String userId, String behaviorId) {
        Map<String, Object> key = new LinkedHashMap<>();
        key.put("user_id", userId == null ? "" : userId);
        key.put("behavior_id", behaviorId == null ? "" : behaviorId);
        return req.store().findOne("coin_behaviors", key) != null;
    }

    /** TaskList: the tasks, each is_complete when userId has done its behaviour. */
    static Object userTasks(StubServer.Req req) {
        Object doc = req.store().doc("user_tasks");
        JSONObject out = doc instanceof JSONObject ? (JSONObject) doc : Handlers.ok();
        JSONArray tasks = out.getJSONArray("task_list") == null ? new JSONArray() : out.getJSONArray("task_list");
        for (int i = 0; i < tasks.size(); i++) {
            JSONObject task = tasks.getJSONObject(i);
            task.put("is_complete", hasDone(req, req.param("userId"), task.getString("behavior_id")));
        }
        return out;
    }

    /** CoinResult: keeps the user's behaviour; the first one of a task earns the task's score. */
    static Object coinBehavior(StubServer.Req req) {
        String userId = req.param("user_id");
        String behaviorId = req.param("behavior_id");
        if (userId == null || userId.isEmpty() || behaviorId == null) {
            return Handlers.fail("请先登录");
        }
        int coins = 0;
        Object doc = req.store().doc("user_tasks");
        JSONArray tasks = doc instanceof JSONObject ? ((JSONObject) doc).getJSONArray("task_list") : null;
        for (int i = 0; tasks != null && i < tasks.size(); i++) {
            if (behaviorId.equals(tasks.getJSONObject(i).getString("behavior_id")) && !hasDone(req, userId, behaviorId)) {
                coins = tasks.getJSONObject(i).getIntValue("score");
            }
        }
        JSONObject done = new JSONObject(true);
        done.put("user_id", userId);
        done.put("behavior_id", behaviorId);
        done.put("target_id", req.param("target_id"));
        req.store().add("coin_behaviors", done);
        JSONObject out = Handlers.ok();
        out.put("new_coin_count", coins);
        return out;
    }

    // ---- follows -----------------------------------------------------------------------------

    /**
     * FollowResult. hasFollowed is the state the app shows before the tap: true unfollows, false
     * follows. follow_type afterwards: 1 followed, 2 mutual, 0 none.
     */
    static Object followMap(StubServer.Req req) {
        String userId = req.param("userId", "user_id");
        String targetParam = req.param("designerId", "designer_id", "followId");
        JSONObject target = userOrDesigner(req, targetParam);
        if (userId == null || userId.isEmpty() || target == null) {
            return Handlers.fail("关注对象不存在");
        }
        String targetId = target.getString("user_id");
        Map<String, Object> key = new LinkedHashMap<>();
        key.put("user_id", userId);
        key.put("follow_user_id", targetId);
        req.store().remove("follows", key);
        boolean follow = !"true".equalsIgnoreCase(req.param("hasFollowed"));
        if (follow && !targetId.equals(userId)) {
            JSONObject f = new JSONObject(true);
            f.putAll(key);
            f.put("created_at", System.currentTimeMillis());
            req.store().add("follows", f);
        }
        JSONObject out = Handlers.ok();
        out.put("follow_type", followType(req, userId, targetId));
        return out;
    }

    static int followType(StubServer.Req req, String viewer, String other) {
        if (viewer == null || viewer.isEmpty()) {
            return 0;
        }
        if (!isFollowing(req, viewer, other)) {
            return 0;
        }
        return isFollowing(req, other, viewer) ? 2 : 1;
    }

    static boolean isFollowing(StubServer.Req req, String userId, String other) {
        Map<String, Object> key = new LinkedHashMap<>();
        key.put("user_id", userId);
        key.put("follow_user_id", other);
        return req.store().findOne("follows", key) != null;
    }

    /** UserListResult: the users user_id follows (or its fans), newest first, seen from current_user_id. */
    static Object userList(StubServer.Req req, boolean follows) {
        String userId = req.param("user_id");
        String viewer = req.param("current_user_id");
        List<JSONObject> links = req.store().find("follows", Store.one(follows ? "user_id" : "follow_user_id", userId == null ? "" : userId));
        List<JSONObject> records = new ArrayList<>();
        int designers = 0;
        for (int i = links.size() - 1; i >= 0; i--) {
            JSONObject link = links.get(i);
            JSONObject other = user(req, link.getString(follows ? "follow_user_id" : "user_id"));
            if (other == null) {
                continue;
            }
            JSONObject e = listEntity(req, other, viewer);
            if (e.getIntValue("identity") == 1) {
                designers++;
            }
            records.add(e);
        }
        JSONObject out = Handlers.ok();
        out.put("records", StubServer.array(Handlers.page(req, records)));
        out.put("total_records", records.size());
        out.put("page_index", req.intParam(0, "page_index"));
        out.put("page_size", req.intParam(records.size(), "page_size"));
        out.put("user_follow", records.size() - designers);
        out.put("new_count", 0);
        return out;
    }

    /** UserListEntity of one user as the viewer sees it. */
    static JSONObject listEntity(StubServer.Req req, JSONObject u, String viewer) {
        String id = u.getString("user_id");
        JSONObject e = new JSONObject(true);
        e.put("user_id", u.get("user_id"));
        e.put("nickname", u.getString("nickname"));
        e.put("photo_url", u.getString("photo_url"));
        e.put("identity", u.getIntValue("identity"));
        e.put("city", u.getString("city"));
        e.put("follow_amount", req.store().find("follows", Store.one("user_id", id)).size());
        e.put("fan_amount", req.store().find("follows", Store.one("follow_user_id", id)).size());
        e.put("follow_type", followType(req, viewer, id));
        JSONObject d = u.getJSONObject("designer");
        if (d != null) {
            e.put("design_fee_range", d.getString("design_fee_range"));
            e.put("design_case_amount", designerCases(req, d.getString("id")).size());
        }
        return e;
    }

    /** FanFollowCountResult: how many users user_id follows (or has as fans), designers apart. */
    static Object followCount(StubServer.Req req, boolean follows) {
        String userId = req.param("user_id");
        int total = 0;
        int designers = 0;
        for (JSONObject link : req.store().find("follows", Store.one(follows ? "user_id" : "follow_user_id", userId == null ? "" : userId))) {
            JSONObject other = user(req, link.getString(follows ? "follow_user_id" : "user_id"));
            if (other != null) {
                total++;
                if (other.getIntValue("identity") == 1) {
                    designers++;
                }
            }
        }
        JSONObject out = Handlers.ok();
        out.put("total_follow", total);
        out.put("designer_follow", designers);
        out.put("user_follow", total - designers);
        return out;
    }

    // ---- collections -------------------------------------------------------------------------

    private static JSONObject listResponse(String key, List<JSONObject> all, StubServer.Req req) {
        JSONObject list = new JSONObject(true);
        list.put("count", all.size());
        list.put("entities", StubServer.array(Handlers.page(req, all)));
        JSONObject out = Handlers.ok();
        out.put(key, list);
        return out;
    }

    /** design_case_list_response: the owner's collected cases (from "case_collects"), newest first. */
    static Object collectedCases(StubServer.Req req) {
        String owner = req.param("owner_id", "user_id");
        List<JSONObject> collects = req.store().find("case_collects", Store.one("user_id", owner == null ? "" : owner));
        List<JSONObject> items = new ArrayList<>();
        for (int i = collects.size() - 1; i >= 0; i--) {
            String caseId = collects.get(i).getString("design_case_id");
            JSONObject c = req.store().findOne("design_cases", Store.one("design_case_id", caseId));
            if (c == null) {
                c = req.store().get("design_cases", caseId);
            }
            if (c != null) {
                items.add(anliItem(req, c));
            }
        }
        return listResponse("design_case_list_response", items, req);
    }

    /** show_home_list_response: the owner's collected show-homes (from "show_home_collects"), newest first. */
    static Object collectedShowHomes(StubServer.Req req) {
        String owner = req.param("owner_id", "user_id");
        List<JSONObject> collects = req.store().find(ShowHomeRoutes.COLLECTS, Store.one("user_id", owner == null ? "" : owner));
        List<JSONObject> items = new ArrayList<>();
        for (int i = collects.size() - 1; i >= 0; i--) {
            JSONObject sh = req.store().get(ShowHomeRoutes.SHOW_HOMES, collects.get(i).getString("show_home_id"));
            if (sh != null) {
                items.add(ShowHomeRoutes.ownerItem(sh));
            }
        }
        return listResponse("show_home_list_response", items, req);
    }

    /** A stored design case in the list-item shape (AnliItem), with its designer as stored. */
    static JSONObject anliItem(StubServer.Req req, JSONObject c) {
        JSONObject u = DesignerRoutes.designerUser(req, c.getString("designer_id"));
        JSONObject d = u == null ? null : DesignerRoutes.counted(req, u);
        JSONObject item = new JSONObject(true);
        item.put("id", c.get("id"));
        item.put("design_case_id", c.getString("design_case_id") != null ? c.getString("design_case_id") : c.getString("id"));
        item.put("title", c.getString("title"));
        item.put("case_cover_image", c.getString("cover_image_url"));
        JSONObject cover = c.getJSONObject("cover_image");
        item.put("image", cover != null ? cover : new JSONObject(true));
        item.put("city", c.getString("city"));
        item.put("house_type", c.getString("house_type"));
        item.put("page_view", c.getIntValue("page_view"));
        item.put("collect_count", req.store().find("case_collects", Store.one("design_case_id", item.getString("design_case_id"))).size());
        item.put("designer_id", c.getString("designer_id"));
        if (d != null) {
            item.put("designer_name", d.getString("account_name"));
            item.put("designer_photo_url", d.getString("photo"));
            item.put("designer_city", d.getString("city"));
            item.put("design_fee_range", d.getString("design_fee_range"));
            item.put("reservation_quantity", d.getIntValue("reservation_count"));
        }
        item.put("item_product_mapping_list", new JSONArray());
        return item;
    }

    /** The owner's collects of one kind (items of "collects"), newest first, under the kind's key. */
    static Object collected(StubServer.Req req, String kind, String key) {
        String owner = req.param("owner_id", "user_id");
        Map<String, Object> match = new LinkedHashMap<>();
        match.put("kind", kind);
        match.put("owner_id", owner == null ? "" : owner);
        List<JSONObject> collects = req.store().find("collects", match);
        List<JSONObject> items = new ArrayList<>();
        for (int i = collects.size() - 1; i >= 0; i--) {
            JSONObject entity = collects.get(i).getJSONObject("entity");
            if (entity != null) {
                items.add(entity);
            }
        }
        return listResponse(key, items, req);
    }

    /** Collects or uncollects a product for owner_id; the product is looked up in "products". */
    static Object collectProduct(StubServer.Req req, boolean add) {
        String owner = req.param("owner_id");
        String productId = req.param("product_id");
        Map<String, Object> key = new LinkedHashMap<>();
        key.put("kind", "product");
        key.put("owner_id", owner);
        key.put("entity_id", productId);
        req.store().remove("collects", key);
        if (add) {
            JSONObject product = req.store().get("products", productId);
            JSONObject entity = product != null ? Store.copy(product) : new JSONObject(true);
            entity.put("id", parseLong(productId));
            entity.put("is_collected", true);
            JSONObject c = new JSONObject(true);
            c.putAll(key);
            c.put("entity", entity);
            c.put("created_at", System.currentTimeMillis());
            req.store().add("collects", c);
        }
        return "\"success\"";
    }

    // ---- works -------------------------------------------------------------------------------

    static List<JSONObject> designerCases(StubServer.Req req, String designerId) {
        return req.store().find("design_cases", Store.one("designer_id", designerId == null ? "" : designerId));
    }

    /** A designer's own cases (designer id, or the designer's user id). */
    static Object myDesignCases(StubServer.Req req) {
        String id = req.param("designer_id");
        JSONObject u = userOrDesigner(req, id);
        String designerId = id;
        if (u != null && u.getJSONObject("designer") != null) {
            designerId = u.getJSONObject("designer").getString("id");
        }
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject c : designerCases(req, designerId)) {
            JSONObject item = anliItem(req, c);
            // the works list reads the cover as {url, width, height}
            JSONObject cover = c.getJSONObject("cover_image");
            JSONObject image = new JSONObject(true);
            image.put("url", cover != null ? cover.getString("image_url") : c.getString("cover_image_url"));
            image.put("width", cover != null ? cover.getIntValue("img_width") : 0);
            image.put("height", cover != null ? cover.getIntValue("img_height") : 0);
            item.put("image", image);
            items.add(item);
        }
        return Handlers.records(req, items);
    }

    /**
     * StrategyListResult: the guides written by the designer (items of "strategies" whose designer_id
     * is its user id), each with the count of its collects as the guide's page counts them.
     */
    static Object designerArticles(StubServer.Req req) {
        JSONObject u = userOrDesigner(req, req.param("designer_id"));
        List<JSONObject> items = u == null ? new ArrayList<JSONObject>()
                : req.store().find("strategies", Store.one("designer_id", u.getString("user_id")));
        for (JSONObject item : items) {
            item.put("collect_count", GuideRoutes.collectCount(req, item));
        }
        JSONObject out = Handlers.ok();
        out.put("strategies", StubServer.array(Handlers.page(req, items)));
        out.put("total_count", items.size());
        out.put("page_index", req.intParam(0, "page_index"));
        out.put("page_size", req.intParam(items.size(), "page_size"));
        return out;
    }

    /**
     * AttentionResult: what owner_id published (its cases, diaries, show-homes and guides from the
     * feed), newest first, each with its kind as object_type.
     */
    static Object actionRecords(StubServer.Req req) {
        String owner = req.param("owner_id", "user_id");
        List<JSONObject> items = new ArrayList<>();
        List<JSONObject> feed = req.store().find("feed", Store.one("user_id", owner == null ? "" : owner));
        for (int i = feed.size() - 1; i >= 0; i--) {
            JSONObject item = Store.copy(feed.get(i));
            item.put("object_type", item.getIntValue("type"));
            if (item.getJSONArray("vote_list") == null) {
                item.put("vote_list", new JSONArray()); // the list's comment block reads its size
            }
            if (item.getJSONArray("image_list") == null && item.get("image") != null) {
                JSONArray images = new JSONArray();
                images.add(item.get("image"));
                item.put("image_list", images);
            }
            items.add(item);
        }
        JSONObject out = Handlers.ok();
        out.put("records", StubServer.array(Handlers.page(req, items)));
        out.put("total_records", items.size());
        out.put("page_index", req.intParam(0, "page_index"));
        out.put("page_size", req.intParam(items.size(), "page_size"));
        return out;
    }
}
