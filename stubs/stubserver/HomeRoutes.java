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
        JSONObject out = Handlers.ok();
        out.put("per_recommend_list", StubServer.array(page0(req, items, 10)));
        if (req.intParam(0, "page_index") == 0) {
            out.put("recommend_designer_list", StubServer.array(designers(req)));
        }
        return out;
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

    /** Titles of feed items and designer names that contain the typed text, with their types. */
    static Object suggest(StubServer.Req req) {
        String query = req.param("query");
        JSONArray records = new JSONArray();
        if (query != null && !query.trim().isEmpty()) {
            Set<String> seen = new HashSet<>();
            for (JSONObject item : req.store().find("feed", new LinkedHashMap<String, Object>())) {
                String title = item.getString("title");
                if (title != null && title.contains(query) && seen.add(title)) {
                    records.add(suggestion(title, item.getIntValue("type")));
                }
            }
            for (JSONObject designer : designers(req)) {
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
     * Results of one type for the query: feed items (records) whose title, style, city or author
     * contains it, or designers (designer_list) for type 19. Matches are marked in the title the
     * way the app shows them (a font tag).
     */
    static Object search(StubServer.Req req) {
        String query = req.param("query");
        int type = req.intParam(0, "type");
        JSONObject out = Handlers.ok();
        List<JSONObject> records = new ArrayList<>();
        List<JSONObject> designers = new ArrayList<>();
        if (query != null && !query.trim().isEmpty()) {
            if (type == DESIGNER_TYPE || type == 0) {
                for (JSONObject designer : designers(req)) {
                    if (contains(designer, query, "designer_name", "city")) {
                        designers.add(designer);
                    }
                }
            }
            if (type != DESIGNER_TYPE) {
                for (JSONObject item : req.store().find("feed", new LinkedHashMap<String, Object>())) {
                    if ((type == 0 || item.getIntValue("type") == type)
                            && contains(item, query, "title", "style", "city", "user_name", "house_type")) {
                        JSONObject hit = Store.copy(item);
                        String title = hit.getString("title");
                        if (title != null) {
                            hit.put("title", title.replace(query, "<font color=\"#42BD56\">" + query + "</font>"));
                        }
                        records.add(hit);
                    }
                }
            }
        }
        out.put("records", StubServer.array(page0(req, records, 20)));
        out.put("designer_list", StubServer.array(page0(req, designers, 20)));
        return out;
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

    /** The designers the feed recommends: the stored designers as the designer lists show them. */
    private static List<JSONObject> designers(StubServer.Req req) {
        return DesignerRoutes.cards(req, req.param("user_id"));
    }
}
