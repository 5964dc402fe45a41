// Stand-in for the app's backend: the endpoints of decoration tab, guides, magazine and the older diary that need logic beyond the
// declarative routes of seed.json (not vendor code).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The user's own decoration diary (the older diary module): one diary per user in collection
 * "user_diaries" (title, area, style_values, city, budget ...), its entries in "user_diary_infos"
 * (user_diary_id, diary_content, image_detail_list, level 1..6 -> decorate_level). A written entry
 * comes back in the user's diary ("my diaries", newest first). Guides: the article detail answers
 * the stored item of "strategies" whose id is the body's article_id; the guide rows of a tag are
 * the "strategy_labels" whose tag_ids hold it (tags: "strategy_tags" of kind stage, space or
 * style); the filter list answers the "strategy_list_items" by their label_ids.
 */
final class GuideRoutes {

    /** Server levels are 1-based, in the order of the app's decoration_steps. */
    static final String[] LEVELS = {"准备", "水电", "泥木", "油漆", "竣工", "入住"};

    private GuideRoutes() {
    }

    static void register(StubServer s) {
        s.route("GET", "/user/diary/exist/check/{owner_id}", GuideRoutes::existCheck);
        s.route("POST", "/user/diary/create", GuideRoutes::createDiary);
        s.route("POST", "/user/diary/update", GuideRoutes::updateDiary);
        s.route("GET", "/user/diary/get/by/{userId}", GuideRoutes::diaryOfUser);
        s.route("GET", "/user/diary/get/{id}", GuideRoutes::diaryById);
        s.route("POST", "/user/diary/info/add", GuideRoutes::addInfo);
        s.route("POST", "/user/diary/info/update", GuideRoutes::updateInfo);
        s.route("GET", "/user/diary/info/level", GuideRoutes::lastLevel);
        s.route("GET", "/user/diary/info/delete/{id}", GuideRoutes::deleteInfo);
        s.route("POST", "/hybrid/article/detail", GuideRoutes::articleDetail);
        s.route("POST", "/hybrid/new/strategy/tag/{id}", GuideRoutes::strategyTag);
        s.route("POST", "/hybrid/new/strategy/list/{id}", GuideRoutes::strategyList);
        s.route("POST", "/hybrid/article/search-by-type", GuideRoutes::searchByType);
        s.route("POST", "/collect/add", GuideRoutes::collectAdd);
        s.route("GET", "/collect/delete/{uid}", GuideRoutes::collectDelete);
        s.route("GET", "/collect/statistics/{uid}", GuideRoutes::collectStatistics);
        s.route("GET", "/collect/article/add/{owner_id}/{entity_id}", req -> articleCollect(req, true));
        s.route("GET", "/collect/article/delete/{uid}/{entityId}", req -> articleCollect(req, false));
    }

    /** SimpleUserDiaryResponse: id of the user's diary, 0 when there is none. */
    static Object existCheck(StubServer.Req req) {
        JSONObject diary = req.store().findOne("user_diaries", Store.one("user_id", req.param("owner_id")));
        JSONObject out = Handlers.ok();
        out.put("id", diary == null ? 0 : diary.getIntValue("id"));
        return out;
    }

    /** NewestDiaryListResponse with the new user_diary; a user has one diary, a second create updates it. */
    static Object createDiary(StubServer.Req req) {
        String userId = req.param("user_id");
        if (userId == null || userId.isEmpty()) {
            return fail("请先登录");
        }
        JSONObject existing = req.store().findOne("user_diaries", Store.one("user_id", userId));
        if (existing != null) {
            req.store().update("user_diaries", Store.one("id", existing.get("id")), diaryFields(req));
            return diaryAnswer(req, req.store().get("user_diaries", existing.get("id")));
        }
        JSONObject diary = diaryFields(req);
        diary.put("user_id", Integer.valueOf(userId));
        JSONObject user = req.store().get("users", userId);
        diary.put("uer_name", user == null ? "" : user.getString("nickname"));
        diary.put("user_photo", user == null ? "" : user.getString("photo_url"));
        diary.put("collect_count", "0");
        diary.put("page_view", 0);
        diary.put("check_status", 1);
        diary.put("delete_status", 0);
        diary.put("cover_url", req.server.baseUrl() + "/img/diary_cover.png");
        return diaryAnswer(req, req.store().add("user_diaries", diary));
    }

    static Object updateDiary(StubServer.Req req) {
        String id = req.param("id");
        JSONObject diary = id == null ? null : req.store().get("user_diaries", id);
        if (diary == null) {
            return fail("日记不存在");
        }
        req.store().update("user_diaries", Store.one("id", diary.get("id")), diaryFields(req));
        return diaryAnswer(req, req.store().get("user_diaries", diary.get("id")));
    }

    private static JSONObject diaryFields(StubServer.Req req) {
        JSONObject d = new JSONObject(true);
        putIf(d, "title", req.param("title"));
        putIf(d, "area", req.param("area"));
        // label_names holds the chosen styles, then the house structure (as the app's labels() joins them)
        String labels = req.param("label_names");
        if (labels != null && !labels.isEmpty()) {
            List<String> styles = new ArrayList<>();
            List<String> house = new ArrayList<>();
            JSONObject map = new JSONObject(true);
            String[] keys = {"室", "bedroom", "厅", "parlour", "厨", "kitchen", "卫", "toilet"};
            for (String label : labels.split(",")) {
                String l = label.trim();
                if (l.matches("^[0-9]+\\+?[室厅厨卫]$")) {
                    house.add(l);
                    for (int i = 0; i < keys.length; i += 2) {
                        if (l.endsWith(keys[i])) {
                            map.put(keys[i + 1], l);
                        }
                    }
                } else if (!l.isEmpty()) {
                    styles.add(l);
                }
            }
            d.put("style_values", String.join(",", styles));
            if (!house.isEmpty()) {
                d.put("house_type_values", String.join("", house));
                d.put("house_type_map", map);
            }
        }
        putIf(d, "city", req.param("city"));
        String budget = req.param("budget");
        if (budget != null && !budget.isEmpty()) {
            try {
                d.put("budget", Double.parseDouble(budget));
            } catch (NumberFormatException e) {
                d.put("budget", 0);
            }
        }
        return d;
    }

    static Object diaryOfUser(StubServer.Req req) {
        JSONObject diary = req.store().findOne("user_diaries", Store.one("user_id", req.param("userId")));
        return diary == null ? fail("还没有日记") : diaryAnswer(req, diary);
    }

    static Object diaryById(StubServer.Req req) {
        JSONObject diary = req.store().get("user_diaries", req.param("id"));
        return diary == null ? fail("日记不存在") : diaryAnswer(req, diary);
    }

    /** The diary with its entries, newest first, under user_diary. */
    private static JSONObject diaryAnswer(StubServer.Req req, JSONObject diary) {
        JSONObject d = Store.copy(diary);
        List<JSONObject> infos = new ArrayList<>(req.store().find("user_diary_infos", Store.one("user_diary_id", d.get("id"))));
        JSONArray list = new JSONArray();
        for (int i = infos.size() - 1; i >= 0; i--) {
            list.add(infos.get(i));
        }
        d.put("user_diary_info_list", list);
        JSONObject out = Handlers.ok();
        out.put("user_diary", d);
        return out;
    }

    /** Stores an entry of the user's diary; answers status success. */
    static Object addInfo(StubServer.Req req) {
        String diaryId = req.param("user_diary_id");
        JSONObject diary = diaryId == null ? null : req.store().get("user_diaries", diaryId);
        if (diary == null) {
            return fail("日记不存在");
        }
        if (!String.valueOf(diary.get("user_id")).equals(req.param("user_id"))) {
            return fail("只能给自己的日记写内容");
        }
        JSONObject info = infoFields(req);
        info.put("user_diary_id", diary.getIntValue("id"));
        info.put("user_id", diary.getIntValue("user_id"));
        info.put("publish_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        info.put("comment_count", 0);
        info.put("vote_count", 0);
        info.put("check_status", 1);
        info.put("delete_status", 0);
        JSONObject stored = req.store().add("user_diary_infos", info);
        JSONArray images = info.getJSONArray("image_detail_list");
        if (images != null && !images.isEmpty()) {
            String url = images.getJSONObject(0).getString("image_url");
            if (url != null && !url.startsWith("file:")) {
                req.store().update("user_diaries", Store.one("id", diary.get("id")), Store.one("cover_url", url));
            }
        }
        JSONObject out = Handlers.ok();
        out.put("id", stored.get("id"));
        return out;
    }

    static Object updateInfo(StubServer.Req req) {
        String id = req.param("id");
        JSONObject info = id == null ? null : req.store().get("user_diary_infos", id);
        if (info == null || !String.valueOf(info.get("user_id")).equals(req.param("user_id"))) {
            return fail("日记内容不存在");
        }
        req.store().update("user_diary_infos", Store.one("id", info.get("id")), infoFields(req));
        return Handlers.ok();
    }

    private static JSONObject infoFields(StubServer.Req req) {
        JSONObject info = new JSONObject(true);
        putIf(info, "diary_content", req.param("diary_content"));
        if (req.json != null && req.json.get("image_detail_list") != null) {
            info.put("image_detail_list", req.json.getJSONArray("image_detail_list"));
        }
        String level = req.param("level");
        if (level != null) {
            int n = Integer.parseInt(level);
            info.put("level", n);
            info.put("decorate_level", n >= 1 && n <= LEVELS.length ? LEVELS[n - 1] : "");
        }
        String graduation = req.param("is_graduation_photo");
        if (graduation != null) {
            info.put("is_graduation_photo", Integer.parseInt(graduation));
        }
        return info;
    }

    /** DecorateLevelResponse: the stage of the user's latest entry ("" before the first). */
    static Object lastLevel(StubServer.Req req) {
        List<JSONObject> infos = req.store().find("user_diary_infos", Store.one("user_id", req.param("userId")));
        JSONObject out = Handlers.ok();
        out.put("decorate_level", infos.isEmpty() ? "" : infos.get(infos.size() - 1).getString("decorate_level"));
        return out;
    }

    static Object deleteInfo(StubServer.Req req) {
        JSONObject info = req.store().get("user_diary_infos", req.param("id"));
        if (info == null || !String.valueOf(info.get("user_id")).equals(req.param("userId"))) {
            return fail("日记内容不存在");
        }
        req.store().remove("user_diary_infos", Store.one("id", info.get("id")));
        return Handlers.ok();
    }

    /**
     * StrategyDetail: the stored guide with the body's article_id, or a 404; its collect count
     * and whether user_id collected it come from "collects"; whether it voted for it from the votes.
     */
    static Object articleDetail(StubServer.Req req) {
        JSONObject article = req.store().get("strategies", req.param("article_id"));
        if (article == null) {
            return Handlers.notFound(req);
        }
        // a designer's post (user_identity 1) carries its author as "designer"
        if (article.get("designer") == null && article.getIntValue("user_identity") == 1) {
            article.put("designer", author(article));
        }
        String type = article.getIntValue("article_type") == 1 ? "3" : "4";
        article.put("collect_count", collectCount(req, article));
        article.put("is_collect", collected(req, req.param("user_id"), article.getString("id"), type));
        article.put("is_vote", ShowHomeRoutes.voted(req, req.param("user_id"), article.getString("id"), "2"));
        return article;
    }

    /** The stored collects of the guide, of its entity type (3 or 4). */
    static int collectCount(StubServer.Req req, JSONObject article) {
        String type = article.getIntValue("article_type") == 1 ? "3" : "4";
        return req.store().find("collects", collectKey(null, article.getString("id"), type)).size();
    }

    private static JSONObject author(JSONObject article) {
        JSONObject designer = new JSONObject(true);
        designer.put("user_id", article.getString("designer_id"));
        designer.put("account_name", article.getString("user_name"));
        designer.put("photo", article.getString("user_photo"));
        return designer;
    }

    private static boolean collected(StubServer.Req req, String userId, String entityId, String entityType) {
        return userId != null && !userId.isEmpty()
                && req.store().findOne("collects", collectKey(userId, entityId, entityType)) != null;
    }

    /**
     * A guide's list item (Strategy): its item of "strategy_list_items" with the author of its
     * "strategies" record, the count of its collects and whether userId collected it.
     */
    static JSONObject listItem(StubServer.Req req, JSONObject item, String userId) {
        String type = item.getIntValue("type") == 1 ? "3" : "4";
        item.remove("label_ids");
        item.put("collect_count", req.store().find("collects", collectKey(null, item.getString("id"), type)).size());
        item.put("has_collect", collected(req, userId, item.getString("id"), type));
        JSONObject article = req.store().get("strategies", item.getString("id"));
        if (article != null && article.getIntValue("user_identity") == 1) {
            item.put("designer", author(article));
        }
        return item;
    }

    // ---- guides by tag and by label ------------------------------------------------------------

    /**
     * The tags of the path's kind (stage, space or style; a tag's own id stands for its kind too),
     * from "strategy_tags" {id, kind, title ...}, each marked selected when it is the body's id
     * (the first when none is given).
     */
    private static List<JSONObject> tags(StubServer.Req req) {
        String kind = req.param("id");
        JSONObject tag = req.store().get("strategy_tags", kind);
        List<JSONObject> tags = req.store().find("strategy_tags",
                Store.one("kind", tag != null ? tag.getString("kind") : kind));
        JSONObject body = req.jsonOrEmpty();
        String selected = body.getString("id") != null ? body.getString("id") : tag != null ? tag.getString("id") : null;
        boolean found = false;
        for (JSONObject t : tags) {
            t.put("selected", t.getString("id").equals(selected));
            found |= t.getBooleanValue("selected");
        }
        if (!found && !tags.isEmpty()) {
            tags.get(0).put("selected", true);
        }
        return tags;
    }

    /** SecondaryStrategyListResult: a page of the guides (strategy_labels) under the selected tag. */
    private static JSONObject guidesOfTag(StubServer.Req req, JSONObject tag) {
        List<JSONObject> guides = new ArrayList<>();
        for (JSONObject g : req.store().find("strategy_labels", new java.util.HashMap<String, Object>())) {
            JSONArray tagIds = g.getJSONArray("tag_ids");
            if (tag != null && tagIds != null && tagIds.contains(tag.getString("id"))) {
                g.remove("tag_ids");
                guides.add(g);
            }
        }
        JSONObject out = Handlers.ok();
        out.put("id", tag == null ? null : tag.getString("id"));
        out.put("total", guides.size());
        out.put("strategy_list", StubServer.array(Handlers.page(req, guides)));
        return out;
    }

    private static JSONObject selected(List<JSONObject> tags) {
        for (JSONObject t : tags) {
            if (t.getBooleanValue("selected")) {
                return t;
            }
        }
        return null;
    }

    /** SecondaryStrategyResult: the banner, the kind's tags and the first page of the selected tag's guides. */
    static Object strategyTag(StubServer.Req req) {
        List<JSONObject> tags = tags(req);
        JSONObject tag = selected(tags);
        JSONObject out = Handlers.ok();
        Object doc = req.store().doc("secondary_strategy");
        out.put("banner_response", doc instanceof JSONObject ? ((JSONObject) doc).get("banner_response") : null);
        JSONObject tagResponse = new JSONObject(true);
        JSONObject data = guidesOfTag(req, tag);
        tagResponse.put("title", tag == null ? "" : tag.getString("title"));
        tagResponse.put("sub_title", tag == null ? "" : tag.getString("sub_title"));
        tagResponse.put("strategy_count", data.getIntValue("total"));
        tagResponse.put("novice_article_list", StubServer.array(tags));
        out.put("tag_response", tagResponse);
        out.put("strategy_data_response", data);
        return out;
    }

    /** SecondaryStrategyListResult: a later page of the selected tag's guides. */
    static Object strategyList(StubServer.Req req) {
        return guidesOfTag(req, selected(tags(req)));
    }

    /**
     * StrategyListResult: the guides ("strategy_list_items", each with its label_ids) that carry,
     * for every entry of label_info_list, its label_ids or one of its sub_label's.
     */
    static Object searchByType(StubServer.Req req) {
        JSONArray filters = req.jsonOrEmpty().getJSONArray("label_info_list");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject g : req.store().find("strategy_list_items", new java.util.HashMap<String, Object>())) {
            JSONArray own = g.getJSONArray("label_ids");
            boolean all = true;
            for (int i = 0; filters != null && i < filters.size(); i++) {
                JSONObject f = filters.getJSONObject(i);
                boolean any = own != null && own.contains(f.getIntValue("label_ids"));
                JSONArray subs = f.getJSONArray("sub_label");
                for (int j = 0; subs != null && j < subs.size(); j++) {
                    any |= own != null && own.contains(subs.getJSONObject(j).getIntValue("label_ids"));
                }
                all &= any;
            }
            if (all) {
                found.add(listItem(req, g, req.param("user_id")));
            }
        }
        JSONObject out = Handlers.ok();
        out.put("page_index", req.intParam(0, "page_index"));
        out.put("page_size", req.intParam(0, "page_size"));
        out.put("total_count", found.size());
        out.put("strategies", StubServer.array(Handlers.page(req, found)));
        return out;
    }

    // ---- collects by entity type (diaries 5 operational / 6 user, guides 3 / 4) ----------------

    /** The "collects" item key: kind from the entity type, owner and entity as strings. */
    private static java.util.Map<String, Object> collectKey(String owner, String entityId, String entityType) {
        java.util.Map<String, Object> key = new java.util.LinkedHashMap<>();
        key.put("kind", collectKind(entityType));
        key.put("entity_type", entityType);
        key.put("entity_id", entityId);
        if (owner != null) {
            key.put("owner_id", owner);
        }
        return key;
    }

    private static String collectKind(String entityType) {
        if ("5".equals(entityType) || "6".equals(entityType)) {
            return "diary";
        }
        if ("3".equals(entityType) || "4".equals(entityType)) {
            return "strategy";
        }
        return "entity" + entityType;
    }

    /**
     * CollectModel: body {owner_id, entity_id, entity_type}; a second add keeps one collect. A
     * guide's collect reaches its owner's interactions.
     */
    static Object collectAdd(StubServer.Req req) {
        String owner = req.param("owner_id");
        String entityId = req.param("entity_id");
        String entityType = req.param("entity_type");
        if (owner == null || owner.isEmpty() || entityId == null || entityType == null) {
            return fail("参数错误");
        }
        java.util.Map<String, Object> key = collectKey(owner, entityId, entityType);
        if (req.store().findOne("collects", key) == null) {
            JSONObject c = new JSONObject(true);
            c.putAll(key);
            c.put("created_at", System.currentTimeMillis());
            req.store().add("collects", c);
            if ("strategy".equals(collectKind(entityType))) {
                // the collects list shows the guide as its list item
                JSONObject item = req.store().get("strategy_list_items", entityId);
                if (item != null) {
                    req.store().update("collects", key, Store.one("entity", listItem(req, item, owner)));
                }
                AccountRoutes.interaction(req, "collect", "2", entityId, owner, null, null, null);
            }
        }
        JSONObject out = Handlers.ok();
        out.put("count", req.store().find("collects", collectKey(null, entityId, entityType)).size());
        return out;
    }

    /** CollectResult: the collect button's add or delete of a guide, kept as its entity type (3 or 4 by article_type). */
    static Object articleCollect(StubServer.Req req, boolean add) {
        JSONObject article = req.store().get("strategies", req.param("entity_id", "entityId"));
        if (article == null) {
            return Handlers.notFound(req);
        }
        req.pathVars.put(add ? "entity_type" : "entityType", article.getIntValue("article_type") == 1 ? "3" : "4");
        return add ? collectAdd(req) : collectDelete(req);
    }

    /** CollectModel/BaseResult: removes the user's collect of entityId/entityType. */
    static Object collectDelete(StubServer.Req req) {
        String entityId = req.param("entityId");
        String entityType = req.param("entityType");
        int n = req.store().remove("collects", collectKey(req.param("uid"), entityId, entityType));
        if (n == 0) {
            return fail("未收藏");
        }
        JSONObject out = Handlers.ok();
        out.put("count", req.store().find("collects", collectKey(null, entityId, entityType)).size());
        return out;
    }

    /** UserArticleModel: whether uid collected the entity, and how many users did. */
    static Object collectStatistics(StubServer.Req req) {
        String entityId = req.param("entityId");
        String entityType = req.param("entityType");
        JSONObject out = Handlers.ok();
        out.put("collected", req.store().findOne("collects", collectKey(req.param("uid"), entityId, entityType)) != null);
        out.put("count", req.store().find("collects", collectKey(null, entityId, entityType)).size());
        return out;
    }

    private static JSONObject fail(String message) {
        JSONObject o = new JSONObject(true);
        o.put("status", "failure");
        o.put("message", message);
        return o;
    }

    private static void putIf(JSONObject o, String key, String value) {
        if (value != null) {
            o.put(key, value);
        }
    }
}
