// Stand-in for the app's backend: the endpoints of home tabs and search that need logic beyond the
// declarative routes of seed.json (not vendor code).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class HomeRoutes {

    /** Search tab type of a designer (the designer_list answer). */
    private static final int DESIGNER_TYPE = 19;

    private HomeRoutes() {
    }

    static void register(StubServer s) {
        // The home lists page from 0 (page_index 0 is the first page).
        s.route("POST", "/hybrid/recommend/personalization", HomeRoutes::recommend);
        // The app sends this with the "/v1.2.4" prefix; that full path is matched before the
        // seed's route for the short one.
        s.route("POST", "/v1.2.4/user/follow-action-record", HomeRoutes::followed);
        s.route("GET", "/hybrid/search/hot", HomeRoutes::hotWords);
        s.route("POST", "/hybrid/search/suggest", HomeRoutes::suggest);
        s.route("POST", "/hybrid/search/new", HomeRoutes::search);
    }

    /** Items of a page; page_index counts from 0. */
    static List<JSONObject> page0(StubServer.Req req, List<JSONObject> items, int defaultSize) {
        int size = req.intParam(defaultSize, "page_size", "pageSize");
        int index = Math.max(0, req.intParam(0, "page_index", "pageIndex"));
        int from = index * size;
        if (size <= 0 || from >= items.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }

    /**
     * Recommended feed; the designers come with page 0. With personal recommendation on
     * (tuijian_type 1) the items of the posted interests ("style", comma separated) come first,
     * each group in stored order; off (2) or with no interests, the stored order.
     */
    static Object recommend(StubServer.Req req) {
        List<JSONObject> items = req.store().find("feed", new LinkedHashMap<String, Object>());
        String style = req.param("style");
        if (req.intParam(1, "tuijian_type") != 2 && style != null && !style.isEmpty()) {
            List<String> interests = java.util.Arrays.asList(style.split(","));
            List<JSONObject> liked = new ArrayList<>();
            List<JSONObject> others = new ArrayList<>();
            for (JSONObject item : items) {
                (interests.contains(item.getString("style")) ? liked : others).add(item);
            }
            liked.addAll(others);
            items = liked;
        }
        List<JSONObject> page = page0(req, items, 10);
        for (JSONObject item : page) {
            collected(req, item, req.param("user_id"));
        }
        JSONObject out = Handlers.ok();
        out.put("per_recommend_list", StubServer.array(page));
        if (req.intParam(0, "page_index") == 0) {
            out.put("recommend_designer_list", StubServer.array(designers(req)));
        }
        return out;
    }

    /**
     * Sets the card's has_collect for the user and its collection_count from the collects its own
     * page reads: a case's, a live diary's, a show-home's or a guide's.
     */
    private static void collected(StubServer.Req req, JSONObject item, String userId) {
        String id = item.getString("id");
        int type = item.getIntValue("type");
        if (type == 1) {
            item.put("has_collect", CaseRoutes.isCollected(req, id, userId));
            item.put("collection_count", CaseRoutes.collectCount(req, id));
        } else if (type == 15) {
            JSONObject diary = req.store().findOne(DiaryRoutes.DIARIES, Store.one("id", id));
            item.put("has_collect", DiaryRoutes.isCollected(req, id, userId));
            item.put("collection_count", diary == null ? 0 : diary.getIntValue("collect_count"));
        } else if (type == 14) {
            JSONObject sh = req.store().get(ShowHomeRoutes.SHOW_HOMES, id);
            if (sh != null) {
                ShowHomeRoutes.personalize(req, sh, userId);
                item.put("has_collect", sh.getBooleanValue("has_collected"));
                item.put("collection_count", sh.getIntValue("collect_count"));
            }
        } else if (type == 4) {
            JSONObject guide = req.store().get("strategy_list_items", id);
            if (guide != null) {
                GuideRoutes.listItem(req, guide, userId);
                item.put("has_collect", guide.getBooleanValue("has_collect"));
                item.put("collection_count", guide.getIntValue("collect_count"));
            }
        }
    }

    /**
     * Feed of the people the user follows: items whose author is in the user's "follows"
     * (entries {user_id, follow_user_id}); with no follows stored, the items of designers (authors
     * with user_identity 1). Nothing without a user.
     */
    static Object followed(StubServer.Req req) {
        String userId = req.param("user_id");
        JSONObject out = Handlers.ok();
        List<JSONObject> records = new ArrayList<>();
        if (userId != null && !userId.isEmpty()) {
            Set<String> authors = new HashSet<>();
            for (JSONObject f : req.store().find("follows", Store.one("user_id", userId))) {
                authors.add(f.getString("follow_user_id"));
            }
            for (JSONObject item : req.store().find("feed", new LinkedHashMap<String, Object>())) {
                boolean followed = authors.isEmpty()
                        ? item.getIntValue("user_identity") == 1 && !userId.equals(item.getString("user_id"))
                        : authors.contains(item.getString("user_id"));
                if (followed) {
                    records.add(item);
                }
            }
        }
        out.put("records", StubServer.array(page0(req, records, 20)));
        return out;
    }

    static Object hotWords(StubServer.Req req) {
        JSONObject out = Handlers.ok();
        JSONArray words = new JSONArray();
        Object doc = req.store().doc("hot_search");
        if (doc instanceof JSONObject) {
            words.addAll(((JSONObject) doc).getJSONArray("records"));
        }
        out.put("records", words);
        return out;
    }

    /** Titles of the stored records and designer names that contain the typed text, with their types. */
    static Object suggest(StubServer.Req req) {
        String query = req.param("query");
        JSONArray records = new JSONArray();
        if (query != null && !query.trim().isEmpty()) {
            Set<String> seen = new HashSet<>();
            for (JSONObject item : found(req, query, 0)) {
                String title = item.getString("title");
                if (title != null && title.contains(query) && seen.add(title)) {
                    records.add(suggestion(title, item.getIntValue("type")));
                }
            }
            for (JSONObject designer : designers(req, query)) {
                String name = designer.getString("designer_name");
                if (name != null && name.contains(query) && seen.add(name)) {
                    records.add(suggestion(name, DESIGNER_TYPE));
                }
            }
        }
        JSONObject out = Handlers.ok();
        out.put("total_records", records.size());
        out.put("records", records);
        return out;
    }

    private static JSONObject suggestion(String title, int type) {
        JSONObject s = new JSONObject(true);
        s.put("title", title);
        s.put("type", type);
        return s;
    }

    /**
     * Results of one type for the query: the stored cases (1), live diaries (15), show-homes (14)
     * or guides (4) whose title, style, city or author holds it (records), or the designers whose
     * name or city holds it (designer_list) for type 19. Matches are marked in the title the way
     * the app shows them (a font tag).
     */
    static Object search(StubServer.Req req) {
        String query = req.param("query");
        int type = req.intParam(0, "type");
        JSONObject out = Handlers.ok();
        List<JSONObject> records = new ArrayList<>();
        List<JSONObject> designers = new ArrayList<>();
        if (query != null && !query.trim().isEmpty()) {
            if (type == DESIGNER_TYPE || type == 0) {
                designers = designers(req, query);
            }
            if (type != DESIGNER_TYPE) {
                for (JSONObject hit : found(req, query, type)) {
                    String title = hit.getString("title");
                    if (title != null) {
                        hit.put("title", title.replace(query, "<font color=\"#42BD56\">" + query + "</font>"));
                    }
                    records.add(hit);
                }
            }
        }
        out.put("records", StubServer.array(page0(req, records, 20)));
        out.put("designer_list", StubServer.array(page0(req, designers, 20)));
        return out;
    }

    /** The stored records of the type (all four when 0) that hold the query, each as a feed item (HomeItem). */
    private static List<JSONObject> found(StubServer.Req req, String query, int type) {
        List<JSONObject> items = new ArrayList<>();
        Map<String, Object> all = new LinkedHashMap<>();
        if (type == 0 || type == 1) {
            for (JSONObject c : req.store().find("design_cases", all)) {
                JSONObject d = c.getJSONObject("designer") == null ? new JSONObject() : c.getJSONObject("designer");
                JSONObject designer = DesignerRoutes.designerUser(req, c.getString("designer_id"));
                JSONArray styles = c.getJSONArray("decorate_style_list");
                JSONObject item = item(c.getString("design_case_id"), 1, c.getString("title"), c.getJSONObject("cover_image"),
                        d.getString("user_id"), d.getString("account_name"), d.getString("photo"), 1);
                item.put("city", c.getString("city"));
                item.put("area", c.getString("build_area"));
                item.put("house_type", c.getString("house_type"));
                item.put("style", styles == null ? "" : String.join(" ", styles.toJavaList(String.class)));
                item.put("golden", designer != null && designer.getJSONObject("designer").getIntValue("is_golden_designer") == 1);
                items.add(item);
            }
        }
        if (type == 0 || type == 15) {
            for (JSONObject diary : req.store().find("live_diaries", all)) {
                JSONObject cover = new JSONObject(true);
                cover.put("image_url", diary.getString("cover_url"));
                JSONObject item = item(diary.getString("id"), 15, diary.getString("title"), cover, diary.getString("user_id"),
                        diary.getString("nickname"), diary.getString("avatar"), diary.getIntValue("user_identity"));
                item.put("city", diary.getString("city"));
                item.put("area", diary.getString("area"));
                item.put("house_type", diary.getString("house_type"));
                item.put("style", diary.getString("style"));
                items.add(item);
            }
        }
        if (type == 0 || type == 14) {
            for (JSONObject home : req.store().find("show_homes", all)) {
                JSONArray pictures = new JSONArray();
                JSONArray images = home.getJSONArray("image_list");
                for (int i = 0; images != null && i < images.size(); i++) {
                    JSONObject picture = new JSONObject(true);
                    picture.put("image_url", images.getJSONObject(i).getString("url"));
                    picture.put("img_width", images.getJSONObject(i).getIntValue("width"));
                    picture.put("img_height", images.getJSONObject(i).getIntValue("height"));
                    pictures.add(picture);
                }
                JSONObject item = item(home.getString("id"), 14, home.getString("content"), pictures.isEmpty() ? null : pictures.getJSONObject(0),
                        home.getString("user_id"), home.getString("user_name"), home.getString("user_photo"), home.getIntValue("user_identity"));
                item.put("image_list", pictures);
                items.add(item);
            }
        }
        if (type == 0 || type == 4) {
            for (JSONObject guide : req.store().find("strategies", all)) {
                JSONObject item = item(guide.getString("id"), 4, guide.getString("title"), guide.getJSONObject("image"),
                        guide.getString("designer_id"), guide.getString("user_name"), guide.getString("user_photo"), guide.getIntValue("user_identity"));
                item.put("sub_title", guide.getString("sub_title"));
                items.add(item);
            }
        }
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject item : items) {
            if (contains(item, query, "title", "sub_title", "style", "city", "user_name", "house_type")) {
                hits.add(item);
            }
        }
        return hits;
    }

    private static JSONObject item(String id, int type, String title, JSONObject image, String userId, String userName,
                                   String userPhoto, int userIdentity) {
        JSONObject item = new JSONObject(true);
        item.put("id", id);
        item.put("type", type);
        item.put("title", title);
        item.put("show_title", 1);
        item.put("image", image);
        item.put("user_id", userId);
        item.put("user_name", userName);
        item.put("user_photo", userPhoto);
        item.put("user_identity", userIdentity);
        return item;
    }

    private static boolean contains(JSONObject item, String query, String... fields) {
        for (String f : fields) {
            String v = item.getString(f);
            if (v != null && v.contains(query)) {
                return true;
            }
        }
        return false;
    }

    /** The shown designers whose name or city holds the query, as the designer cards show them. */
    private static List<JSONObject> designers(StubServer.Req req, String query) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject designer : designers(req)) {
            if (contains(designer, query, "designer_name", "city")) {
                list.add(designer);
            }
        }
        return list;
    }

    /** The designers the feed recommends: the stored designers as the designer lists show them. */
    private static List<JSONObject> designers(StubServer.Req req) {
        return DesignerRoutes.cards(req, req.param("user_id"));
    }
}
