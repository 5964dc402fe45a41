// Stand-in for the app's backend: the endpoints of live diaries that need logic beyond the
// declarative routes of seed.json (not vendor code).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Live diaries. All diaries live in collection "live_diaries", one item each in the app's
 * snake_case names (title, cover_url, user_id, nickname, avatar, area, style, budget, house_type,
 * city, label_names, template_style_name, status 1 released / 2 draft, diary_type 2 live /
 * 1 whole course, counts) with its pictures under "sections" (id, content, pic_url, label_names).
 * <ul>
 * <li>POST /hybrid/live-diary/save: the editor's release JSON; without an id (or an unknown one) a
 * new diary, else an update; live_diary_info_list carries section operations 1 add, 2 change,
 * 3 delete. Answers DiaryReleaseResult {status, id}.</li>
 * <li>lists: /hybrid/whd/search (whole-house list by label), /hybrid/live-diary/search (all
 * released), /hybrid/whd/someone/search (one owner's diaries; drafts too when the asker is the
 * owner). Paging is 0-based (page_index 0 is the first page), newest first.</li>
 * <li>POST /hybrid/diary/new/find: a whole-course diary (diary_type 1) as WholeCourseDiaryDetailBean,
 * its pictures grouped into stages by each section's decorate_level (准备, 水电, 泥木, 油漆, 竣工,
 * 入住 ...) in the order they first appear; "graduation_photos" (urls) are the 毕业照. The same
 * answer reads as the older Diary of the diary list page: "status" is the diary's, its sections
 * are the entries of diary_info_list, its house type and style the labels.</li>
 * <li>/hybrid/live-diary/detail, /hybrid/live-diary/cover/message, /hybrid/live-diary/info/list,
 * /hybrid/live-diary/delete, /hybrid/live-diary/share-count/add.</li>
 * <li>GET /collect/livediary/add|delete/{userId}/{diaryId}: a user's collects, items {user_id,
 * diary_id} of "live_diary_collects"; POST //collect/list/alldiary (the app's path has the double
 * slash) answers all_diary_list_response {count, entities} of the owner's collected diaries,
 * newest first.</li>
 * <li>GET /collect/diary/add|delete/{userId}/{diaryId}: a collect of a whole-course diary, an item of
 * "collects" (kind diary) that 我的收藏's 日记 tab lists. A detail answers the asker's (user_id or
 * visitor_id) vote, collect and follow of the owner from the store.</li>
 * <li>GET /user/diary/cover/list: the recommended covers (doc "diary_recommend_covers") and the
 * pictures of the user's own diaries (covers and section pictures). Picture uploads are answered
 * by AccountRoutes' /api/image/upload.</li>
 * </ul>
 */
final class DiaryRoutes {

    static final String DIARIES = "live_diaries";
    static final String COLLECTS = "live_diary_collects";

    private DiaryRoutes() {
    }

    static void register(StubServer s) {
        s.route("POST", "/hybrid/live-diary/save", DiaryRoutes::save);
        s.route("POST", "/hybrid/whd/search", DiaryRoutes::wholeHouseSearch);
        s.route("POST", "/hybrid/live-diary/search", DiaryRoutes::liveSearch);
        s.route("POST", "/hybrid/whd/someone/search", DiaryRoutes::someoneSearch);
        s.route("POST", "/hybrid/live-diary/detail", DiaryRoutes::detail);
        s.route("POST", "/hybrid/diary/new/find", DiaryRoutes::wholeCourseDetail);
        s.route("GET", "/hybrid/live-diary/cover/message", DiaryRoutes::coverMessage);
        s.route("GET", "/hybrid/live-diary/info/list", DiaryRoutes::sectionList);
        s.route("GET", "/hybrid/live-diary/delete", DiaryRoutes::delete);
        s.route("GET", "/hybrid/live-diary/share-count/add", DiaryRoutes::addShareCount);
        s.route("GET", "/user/diary/cover/list", DiaryRoutes::coverList);
        s.route("GET", "/collect/livediary/add/{userId}/{diaryId}", req -> collect(req, true, false));
        s.route("GET", "/collect/livediary/delete/{userId}/{diaryId}", req -> collect(req, false, false));
        s.route("POST", "//collect/list/alldiary", DiaryRoutes::collected);
        s.route("GET", "/collect/diary/add/{userId}/{diaryId}", req -> collect(req, true, true));
        s.route("GET", "/collect/diary/delete/{userId}/{diaryId}", req -> collect(req, false, true));
        s.route("PUT", "/user/diary/cover/update", req -> Handlers.ok());
    }

    // ---------------------------------------------------------------- writing

    /** DiaryReleaseResult: status and the diary's id. */
    static Object save(StubServer.Req req) {
        JSONObject body = req.jsonOrEmpty();
        Store store = req.store();
        String id = body.getString("id");
        JSONObject diary = id == null || id.isEmpty() ? null : store.findOne(DIARIES, Store.one("id", id));
        boolean isNew = diary == null;
        if (isNew) {
            diary = new JSONObject(true);
            diary.put("diary_type", 2);
            diary.put("vote_count", 0);
            diary.put("comment_count", 0);
            diary.put("share_count", 0);
            diary.put("collect_count", 0);
            diary.put("popularity_recommend_status", 0);
            diary.put("editor_recommend", 0);
            diary.put("sections", new JSONArray());
            diary.put("created_at", System.currentTimeMillis());
        }
        for (String key : new String[]{"title", "cover_url", "user_id", "area", "house_type", "style",
                "budget", "label_names", "city", "template_style_name", "avatar"}) {
            if (body.containsKey(key)) {
                diary.put(key, body.get(key));
            }
        }
        if (body.containsKey("status")) {
            diary.put("status", body.getIntValue("status"));
        } else if (isNew) {
            diary.put("status", 2);
        }
        JSONObject user = store.findOne("users", Store.one("user_id", diary.getString("user_id")));
        if (user != null) {
            diary.put("nickname", user.getString("nickname"));
            diary.put("user_identity", user.getIntValue("identity"));
            if (diary.getString("avatar") == null) {
                diary.put("avatar", user.getString("photo_url"));
            }
        }
        diary.put("sections", applySections(store, diary.getJSONArray("sections"), body.getJSONArray("live_diary_info_list")));
        diary.put("is_new_today", true);
        String savedId;
        if (isNew) {
            savedId = store.add(DIARIES, diary).getString("id");
        } else {
            store.update(DIARIES, Store.one("id", diary.getString("id")), diary);
            savedId = diary.getString("id");
        }
        JSONObject out = Handlers.ok();
        out.put("id", savedId);
        return out;
    }

    /** Applies the editor's section operations (1 add, 2 change, 3 delete) to the stored pictures. */
    static JSONArray applySections(Store store, JSONArray stored, JSONArray changes) {
        JSONArray sections = stored == null ? new JSONArray() : stored;
        if (changes == null) {
            return sections;
        }
        for (Object o : changes) {
            if (!(o instanceof JSONObject)) {
                continue;
            }
            JSONObject change = (JSONObject) o;
            int operation = change.getIntValue("operation");
            String sid = change.getString("id");
            int at = indexOf(sections, sid);
            if (operation == 3) {
                if (at >= 0) {
                    sections.remove(at);
                }
                continue;
            }
            JSONObject section = new JSONObject(true);
            section.put("id", at >= 0 ? sid : String.valueOf(store.nextId("live_diary_sections")));
            section.put("content", change.getString("content") == null ? "" : change.getString("content"));
            section.put("pic_url", change.getString("pic_url"));
            section.put("label_names", change.getString("label_names"));
            section.put("img_width", change.getIntValue("img_width"));
            section.put("img_height", change.getIntValue("img_height"));
            section.put("status", 1);
            if (at >= 0) {
                sections.set(at, section);
            } else {
                sections.add(section);
            }
        }
        return sections;
    }

    private static int indexOf(JSONArray sections, String id) {
        if (id == null || id.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < sections.size(); i++) {
            if (id.equals(sections.getJSONObject(i).getString("id"))) {
                return i;
            }
        }
        return -1;
    }

    static Object delete(StubServer.Req req) {
        Map<String, Object> match = new LinkedHashMap<>();
        match.put("id", req.param("id"));
        match.put("user_id", req.param("userId"));
        int n = req.param("id") == null ? 0 : req.store().remove(DIARIES, match);
        return n > 0 ? Handlers.ok() : Handlers.fail("日记不存在");
    }

    static Object addShareCount(StubServer.Req req) {
        JSONObject diary = req.store().findOne(DIARIES, Store.one("id", req.param("id")));
        if (diary == null) {
            return Handlers.fail("日记不存在");
        }
        req.store().update(DIARIES, Store.one("id", diary.getString("id")),
                Store.one("share_count", diary.getIntValue("share_count") + 1));
        return Handlers.ok();
    }

    // ---------------------------------------------------------------- lists

    /** Released diaries, newest first. */
    static List<JSONObject> released(Store store) {
        List<JSONObject> items = store.find(DIARIES, Store.one("status", 1));
        Collections.reverse(items);
        return items;
    }

    /** WholeHouseDiaryResult: the released diaries under a label ("全部" = all). */
    static Object wholeHouseSearch(StubServer.Req req) {
        String label = req.param("label");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject d : released(req.store())) {
            if (hasLabel(d, label)) {
                items.add(wholeHouseItem(d));
            }
        }
        return records(req, items);
    }

    /**
     * The list's labels: "人气推荐" popular ones, "…风" a style ("现代简约风" = style 现代简约,
     * "热度美式风" = style 美式), "小户型" up to 90 ㎡, "大户型" from 120 ㎡, "性价比首选" a budget
     * under 10 万; any other label matches the diary's label_names or style.
     */
    static boolean hasLabel(JSONObject d, String label) {
        if (label == null || label.isEmpty() || "全部".equals(label)) {
            return true;
        }
        String style = d.getString("style") == null ? "" : d.getString("style");
        if ("人气推荐".equals(label)) {
            return d.getIntValue("popularity_recommend_status") == 1;
        }
        if ("小户型".equals(label)) {
            return number(d.getString("area")) > 0 && number(d.getString("area")) <= 90;
        }
        if ("大户型".equals(label)) {
            return number(d.getString("area")) >= 120;
        }
        if ("性价比首选".equals(label)) {
            return number(d.getString("budget")) > 0 && number(d.getString("budget")) < 10;
        }
        if (label.endsWith("风")) {
            String word = label.substring(0, label.length() - 1).replace("热度", "");
            return !word.isEmpty() && style.contains(word);
        }
        String labels = d.getString("label_names") == null ? "" : d.getString("label_names");
        return style.contains(label) || labels.contains(label);
    }

    /** The first number in a text ("90㎡" 90, "5-10万" 5), 0 when none. */
    static double number(String text) {
        if (text == null) {
            return 0;
        }
        Matcher m = Pattern.compile("\\d+(\\.\\d+)?").matcher(text);
        return m.find() ? Double.parseDouble(m.group()) : 0;
    }

    static JSONObject wholeHouseItem(JSONObject d) {
        JSONObject o = new JSONObject(true);
        o.put("diary_id", d.getIntValue("id"));
        o.put("diary_type", d.getIntValue("diary_type"));
        o.put("title", d.getString("title"));
        o.put("cover_url", d.getString("cover_url"));
        o.put("user_id", d.getIntValue("user_id"));
        o.put("nickname", d.getString("nickname"));
        o.put("avatar", d.getString("avatar"));
        o.put("user_identity", d.getIntValue("user_identity"));
        o.put("house_type", d.getString("house_type"));
        o.put("area", d.getString("area"));
        o.put("style", d.getString("style"));
        o.put("popularity_recommend_status", d.getIntValue("popularity_recommend_status"));
        o.put("editor_recommend", d.getIntValue("editor_recommend"));
        o.put("is_new_today", d.getBooleanValue("is_new_today"));
        return o;
    }

    /** DiaryListResultBean: every released diary. */
    static Object liveSearch(StubServer.Req req) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject d : released(req.store())) {
            items.add(listItem(d, req.param("user_id")));
        }
        return records(req, items);
    }

    /** DiaryListResultBean: one owner's diaries; drafts and taken-down ones only for the owner. */
    static Object someoneSearch(StubServer.Req req) {
        String owner = req.param("owner_id");
        String asker = req.param("user_id");
        boolean own = owner != null && owner.equals(asker);
        List<JSONObject> items = new ArrayList<>();
        List<JSONObject> all = req.store().find(DIARIES, Store.one("user_id", owner == null ? "\u0000" : owner));
        Collections.reverse(all);
        for (JSONObject d : all) {
            if (own || d.getIntValue("status") == 1) {
                items.add(listItem(d, asker));
            }
        }
        return records(req, items);
    }

    static JSONObject listItem(JSONObject d, String viewer) {
        JSONObject o = new JSONObject(true);
        o.put("id", d.getString("id"));
        o.put("diary_type", d.getIntValue("diary_type"));
        for (String key : new String[]{"title", "cover_url", "avatar", "nickname", "area", "style", "budget", "house_type"}) {
            o.put(key, d.getString(key));
        }
        o.put("status", d.getIntValue("status"));
        o.put("popularity_recommend_status", d.getIntValue("popularity_recommend_status"));
        o.put("vote_count", d.getIntValue("vote_count"));
        o.put("comment_count", d.getIntValue("comment_count"));
        o.put("share_count", d.getIntValue("share_count"));
        o.put("collect_count", d.getIntValue("collect_count"));
        return o;
    }

    /** A page of records (page_index from 0) with total_records, page_index, page_size. */
    static JSONObject records(StubServer.Req req, List<JSONObject> items) {
        int size = req.intParam(10, "page_size", "pageSize");
        int index = Math.max(0, req.intParam(0, "page_index", "pageIndex"));
        int from = Math.min(items.size(), index * Math.max(1, size));
        int to = Math.min(items.size(), from + Math.max(1, size));
        JSONObject out = Handlers.ok();
        out.put("total_records", items.size());
        out.put("page_index", index);
        out.put("page_size", size);
        out.put("records", StubServer.array(new ArrayList<>(items.subList(from, to))));
        return out;
    }

    // ---------------------------------------------------------------- one diary

    /** DiaryDetailResultBean: status_code 200 and live_diary, or 404 when there is none. */
    static Object detail(StubServer.Req req) {
        JSONObject d = req.store().findOne(DIARIES, Store.one("id", req.param("id")));
        JSONObject out = Handlers.ok();
        if (d == null) {
            out.put("status_code", 404);
            out.put("message", "日记不存在");
            return out;
        }
        JSONObject live = new JSONObject(true);
        live.put("id", d.getString("id"));
        for (String key : new String[]{"title", "cover_url", "user_id", "area", "label_names", "city",
                "template_style_name", "nickname", "avatar", "house_type", "budget", "style"}) {
            live.put(key, d.getString(key));
        }
        live.put("status", d.getIntValue("status"));
        live.put("live_diary_info_list", d.getJSONArray("sections") == null ? new JSONArray() : d.getJSONArray("sections"));
        live.put("user_identity", d.getIntValue("user_identity"));
        live.put("show_home_count", 0);
        live.put("fans_count", 0);
        live.put("reservation_count", 0);
        live.put("has_attention", false);
        live.put("collect_count", d.getIntValue("collect_count"));
        live.put("vote_count", d.getIntValue("vote_count"));
        live.put("share_count", d.getIntValue("share_count"));
        live.put("comment_count", d.getIntValue("comment_count"));
        live.put("is_vote", ShowHomeRoutes.voted(req, req.param("visitor_id"), d.getString("id"), "9"));
        live.put("is_collect", isCollected(req, d.getString("id"), req.param("visitor_id")));
        live.put("editor_recommend", d.getIntValue("editor_recommend"));
        live.put("comment_list", new JSONArray());
        live.put("recommend_list", new JSONArray());
        out.put("status_code", 200);
        out.put("live_diary", live);
        return out;
    }

    // ---------------------------------------------------------------- collects

    static boolean isCollected(StubServer.Req req, String diaryId, String userId) {
        Map<String, Object> key = new LinkedHashMap<>();
        key.put("user_id", userId == null ? "" : userId);
        key.put("diary_id", diaryId);
        return req.store().findOne(COLLECTS, key) != null;
    }

    /**
     * CollectResult: adds or removes the user's collect of the live diary, or of the whole-course
     * diary (listed as a CollectionDiary of type 6), and keeps its collect_count.
     */
    static Object collect(StubServer.Req req, boolean add, boolean wholeCourse) {
        String userId = req.param("userId");
        String id = req.param("diaryId");
        JSONObject d = req.store().findOne(DIARIES, Store.one("id", id));
        if (req.store().findOne("users", Store.one("user_id", userId)) == null) {
            return Handlers.fail("请先登录");
        }
        if (d == null) {
            return Handlers.fail("日记不存在");
        }
        Map<String, Object> key = new LinkedHashMap<>();
        key.put("user_id", userId);
        key.put("diary_id", id);
        if (wholeCourse) {
            key = diaryCollect(userId, id);
        }
        if (Handlers.toggleCollect(req, wholeCourse ? "collects" : COLLECTS, key, DIARIES, id, d.getIntValue("collect_count"), add)
                && wholeCourse) {
            JSONObject entity = new JSONObject(true);
            entity.put("diary_id", d.getIntValue("id"));
            entity.put("diary_type", 6);
            entity.put("title", d.getString("title"));
            entity.put("cover_url", d.getString("cover_url"));
            entity.put("photo", d.getString("avatar"));
            entity.put("house_type", d.getString("house_type"));
            entity.put("house_style", d.getString("style"));
            req.store().update("collects", key, Store.one("entity", entity));
        }
        JSONObject out = Handlers.ok();
        out.put("type", add ? 0 : 1);
        return out;
    }

    /** The "collects" item of userId's collect of the whole-course diary (the 日记 tab of the collections). */
    static Map<String, Object> diaryCollect(String userId, String diaryId) {
        Map<String, Object> key = new LinkedHashMap<>();
        key.put("kind", "diary");
        key.put("owner_id", userId == null || userId.isEmpty() ? "\u0000" : userId);
        key.put("entity_id", diaryId);
        return key;
    }

    /** all_diary_list_response: the owner's collected diaries (DiaryListBean items), newest first. */
    static Object collected(StubServer.Req req) {
        String owner = req.param("owner_id", "user_id");
        List<JSONObject> collects = req.store().find(COLLECTS, Store.one("user_id", owner == null ? "" : owner));
        List<JSONObject> items = new ArrayList<>();
        for (int i = collects.size() - 1; i >= 0; i--) {
            JSONObject d = req.store().findOne(DIARIES, Store.one("id", collects.get(i).getString("diary_id")));
            if (d != null) {
                JSONObject item = listItem(d, owner);
                item.put("has_collect", true);
                items.add(item);
            }
        }
        JSONObject list = new JSONObject(true);
        list.put("count", items.size());
        list.put("entities", StubServer.array(Handlers.page(req, items)));
        JSONObject out = Handlers.ok();
        out.put("all_diary_list_response", list);
        return out;
    }

    /** WholeCourseDiaryDetailBean: the whole-course diary's header, stages and graduation photos. */
    static Object wholeCourseDetail(StubServer.Req req) {
        JSONObject d = req.store().findOne(DIARIES, Store.one("id", req.param("diary_id")));
        if (d == null) {
            return Handlers.notFound(req);
        }
        JSONObject out = Handlers.ok();
        out.put("status", d.getIntValue("status"));
        out.put("id", d.getIntValue("id"));
        out.put("title", d.getString("title"));
        out.put("user_id", d.getIntValue("user_id"));
        out.put("nick_name", d.getString("nickname"));
        out.put("photo", d.getString("avatar"));
        out.put("user_identity", d.getIntValue("user_identity"));
        out.put("city", d.getString("city"));
        out.put("budget", number(d.getString("budget")));
        JSONObject image = new JSONObject(true);
        image.put("url", d.getString("cover_url"));
        image.put("image_url", d.getString("cover_url"));
        out.put("image", image);
        String viewer = req.param("user_id");
        out.put("is_collect", req.store().findOne("collects", diaryCollect(viewer, d.getString("id"))) != null);
        out.put("collection_count", d.getIntValue("collect_count"));
        out.put("is_vote", ShowHomeRoutes.voted(req, viewer, d.getString("id"), "9"));
        out.put("vote_count", d.getIntValue("vote_count"));
        out.put("comment_count", d.getIntValue("comment_count"));
        out.put("is_followed", MineRoutes.followType(req, viewer, d.getString("user_id")) > 0);
        out.put("fans_count", DesignerRoutes.fans(req, d.getString("user_id")));
        out.put("show_home_count", 0);
        out.put("reservation_count", 0);
        out.put("editor_recommend", d.getIntValue("editor_recommend"));
        Map<String, JSONArray> stages = new LinkedHashMap<>();
        JSONArray entries = new JSONArray();
        JSONArray sections = d.getJSONArray("sections") == null ? new JSONArray() : d.getJSONArray("sections");
        for (int i = 0; i < sections.size(); i++) {
            JSONObject section = sections.getJSONObject(i);
            String stage = section.getString("decorate_level") == null ? "" : section.getString("decorate_level");
            JSONObject row = new JSONObject(true);
            row.put("id", section.getIntValue("id"));
            row.put("content", section.getString("content"));
            row.put("decorate_level", stage);
            row.put("modify_date", section.getString("modify_date"));
            row.put("cover_url", section.getString("pic_url"));
            row.put("img_width", section.getIntValue("img_width"));
            row.put("img_height", section.getIntValue("img_height"));
            JSONObject picture = new JSONObject(true);
            picture.put("url", section.getString("pic_url"));
            picture.put("w", section.getIntValue("img_width"));
            picture.put("h", section.getIntValue("img_height"));
            // the same row is an entry of the older Diary, whose picture is named width/height/position
            picture.put("width", section.getIntValue("img_width"));
            picture.put("height", section.getIntValue("img_height"));
            picture.put("position", i);
            row.put("image", picture);
            stages.computeIfAbsent(stage, k -> new JSONArray()).add(row);
            entries.add(row);
        }
        out.put("diary_info_list", entries);
        JSONArray labels = new JSONArray();
        labels.add(label("户型", d.getString("house_type")));
        labels.add(label("风格", d.getString("style")));
        out.put("label_info_list_obj", labels);
        JSONArray levels = new JSONArray();
        for (Map.Entry<String, JSONArray> e : stages.entrySet()) {
            JSONObject level = new JSONObject(true);
            level.put("level_name", e.getKey());
            level.put("level_data", e.getValue());
            levels.add(level);
        }
        out.put("all_level_datas", levels);
        JSONArray graduation = new JSONArray();
        JSONArray photos = d.getJSONArray("graduation_photos");
        for (int i = 0; photos != null && i < photos.size(); i++) {
            JSONObject photo = new JSONObject(true);
            photo.put("url", photos.getString(i));
            // the older page sizes the strip's pictures by these: the image host's 320x200
            photo.put("image_url", photos.getString(i));
            photo.put("img_width", 320);
            photo.put("img_height", 200);
            photo.put("position", i);
            graduation.add(photo);
        }
        out.put("graduation_photo_list", graduation);
        out.put("comment_list", new JSONArray());
        out.put("recommend_list", new JSONArray());
        return out;
    }

    private static JSONObject label(String category, String name) {
        JSONObject label = new JSONObject(true);
        label.put("category_name", category);
        label.put("label_name", name);
        return label;
    }

    /** DiaryCoverBean: the cover fields; "status" is the diary's (1 released, 2 draft). */
    static Object coverMessage(StubServer.Req req) {
        JSONObject d = req.store().findOne(DIARIES, Store.one("id", req.param("id")));
        if (d == null) {
            return Handlers.notFound(req);
        }
        JSONObject out = new JSONObject(true);
        out.put("message", "成功");
        for (String key : new String[]{"title", "cover_url", "area", "style", "city", "budget", "house_type"}) {
            out.put(key, d.getString(key));
        }
        out.put("template_name", d.getString("template_style_name"));
        out.put("status", d.getIntValue("status"));
        return out;
    }

    /** DiarySectionListResult: the diary's pictures. */
    static Object sectionList(StubServer.Req req) {
        JSONObject d = req.store().findOne(DIARIES, Store.one("id", req.param("liveDiaryId")));
        JSONObject out = Handlers.ok();
        out.put("records", d == null || d.getJSONArray("sections") == null ? new JSONArray() : d.getJSONArray("sections"));
        return out;
    }

    // ---------------------------------------------------------------- pictures

    /** CoverImagesResponse: the seed's recommended covers and the pictures of the user's diaries. */
    static Object coverList(StubServer.Req req) {
        JSONObject out = Handlers.ok();
        Object recommended = req.store().doc("diary_recommend_covers");
        out.put("recommend_cover_list", recommended instanceof JSONArray ? recommended : new JSONArray());
        JSONArray mine = new JSONArray();
        String userId = req.param("userId");
        for (JSONObject d : req.store().find(DIARIES, Store.one("user_id", userId == null ? "\u0000" : userId))) {
            addPicture(mine, d.getString("cover_url"));
            JSONArray sections = d.getJSONArray("sections");
            if (sections != null) {
                for (int i = 0; i < sections.size(); i++) {
                    addPicture(mine, sections.getJSONObject(i).getString("pic_url"));
                }
            }
        }
        out.put("user_info_image_list", mine);
        return out;
    }

    private static void addPicture(JSONArray list, String url) {
        if (url != null && url.startsWith("http") && !list.contains(url)) {
            list.add(url);
        }
    }
}
