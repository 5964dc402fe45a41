// Stand-in for the app's backend: the endpoints of show-homes and comments that need logic beyond the
// declarative routes of seed.json (not vendor code).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Show-homes (collection "show_homes", items in the JSON form of ShowHomeEntity), campaigns
 * ("show_home_campaigns"), votes ("show_home_votes": user_id + entity_id + target_object, also
 * of diaries, cases and guides, whose vote_count they change), collects
 * ("show_home_collects": user_id + show_home_id) and comments ("comments", the JSON form of
 * CommentResponse.CommentItem; shared by every target type: target_id + target_object).
 * <ul>
 * <li>lists and details carry has_supported / has_collected for the asking user;</li>
 * <li>vote add/cancel and collect add/delete change support_count / collect_count;</li>
 * <li>POST /sh/save-or-update stores a show-home (or edits one by id) that then shows in the lists
 * and in the owner's "my show-homes" (POST /sh/search/by/owner);</li>
 * <li>POST /review/submit stores a comment or reply (parent_id), POST /review/search lists a
 * target's comments (page_index from 0) or the replies a user received (receiver_id),
 * GET /comment/delete/{id}/{userId} removes one's own comment.</li>
 * <li>a comment, a vote and a collect also reach the owner's interactions (AccountRoutes).</li>
 * <li>GET /shc/recommend lists the campaigns for the index row, GET /shc/current/collecting the newest
 * campaign still collecting with the avatars and pictures of the show-homes posted to it;</li>
 * <li>POST /ght/list and GET /ght/detail/{id} answer good-home-tea issues ("good_home_teas");</li>
 * <li>POST /hybrid/banner/list answers the banners ("banners") of the platform asked for.</li>
 * </ul>
 */
final class ShowHomeRoutes {

    static final String SHOW_HOMES = "show_homes";
    static final String CAMPAIGNS = "show_home_campaigns";
    static final String VOTES = "show_home_votes";
    static final String COLLECTS = "show_home_collects";
    static final String COMMENTS = "comments";
    static final String GOOD_HOME_TEAS = "good_home_teas";
    static final String BANNERS = "banners";
    /** target_object of the comments on a show-home. */
    static final String SHOW_HOME_COMMENT_OBJECT = "7";

    private ShowHomeRoutes() {
    }

    static void register(StubServer s) {
        s.route("POST", "/sh/search", ShowHomeRoutes::search);
        s.route("POST", "/sh/search/by/type", ShowHomeRoutes::search);
        s.route("POST", "/sh/someone/search", ShowHomeRoutes::search);
        s.route("POST", "/sh/search/recommend", ShowHomeRoutes::search);
        s.route("GET", "/sh/detail/{id}", ShowHomeRoutes::detail);
        s.route("POST", "/sh/save-or-update", ShowHomeRoutes::save);
        s.route("POST", "/sh/delete", ShowHomeRoutes::delete);
        s.route("POST", "/sh/owner/update", ShowHomeRoutes::ownerUpdate);
        s.route("POST", "/sh/search/by/owner", ShowHomeRoutes::byOwner);
        s.route("POST", "/sh/owner/index", ShowHomeRoutes::ownerIndex);
        s.route("POST", "/vote/add", req -> vote(req, true));
        s.route("POST", "/vote/cancel", req -> vote(req, false));
        s.route("GET", "/collect/showhome/add/{userId}/{id}", req -> collect(req, true));
        s.route("GET", "/collect/showhome/delete/{userId}/{id}", req -> collect(req, false));
        s.route("GET", "/shc/all", ShowHomeRoutes::campaignAll);
        s.route("POST", "/shc/all", ShowHomeRoutes::campaignAll);
        s.route("POST", "/shc/search", ShowHomeRoutes::campaignSearch);
        s.route("POST", "/shc/detail", ShowHomeRoutes::campaignDetail);
        s.route("GET", "/shc/recommend", ShowHomeRoutes::campaignRecommend);
        s.route("GET", "/shc/current/collecting", ShowHomeRoutes::campaignCollecting);
        s.route("POST", "/ght/list", ShowHomeRoutes::goodHomeTeaList);
        s.route("GET", "/ght/detail/{id}", ShowHomeRoutes::goodHomeTeaDetail);
        s.route("POST", "/hybrid/banner/list", ShowHomeRoutes::bannerList);
        s.route("POST", "/review/search", ShowHomeRoutes::reviewSearch);
        s.route("POST", "/review/submit", ShowHomeRoutes::reviewSubmit);
        s.route("GET", "/comment/delete/{id}/{userId}", ShowHomeRoutes::commentDelete);
    }

    // ------------------------------------------------------------------ show-homes

    /** ShowHomeSearchResult: newest first, page_index from 0; filtered by campaign_id / owner_id. */
    static Object search(StubServer.Req req) {
        Map<String, Object> match = new LinkedHashMap<>();
        String campaignId = req.param("campaign_id");
        if (campaignId != null && !campaignId.isEmpty() && !"null".equals(campaignId)) {
            match.put("campaign_id", campaignId);
        }
        String ownerId = req.param("owner_id");
        if (ownerId != null && !ownerId.isEmpty()) {
            match.put("user_id", ownerId);
        }
        match.put("check_status", 1);
        List<JSONObject> items = req.store().find(SHOW_HOMES, match);
        Collections.reverse(items);
        // filter_type 1 (hottest) orders by support count
        if ("1".equals(req.param("filter_type"))) {
            items.sort((a, b) -> b.getIntValue("support_count") - a.getIntValue("support_count"));
        }
        String userId = req.param("user_id", "userId");
        List<JSONObject> page = page0(req, items);
        for (JSONObject item : page) {
            personalize(req, item, userId);
        }
        JSONObject out = Handlers.ok();
        out.put("page_index", req.intParam(0, "page_index"));
        out.put("total_records", items.size());
        out.put("records", StubServer.array(page));
        return out;
    }

    /** ShowHomeDetailResult. */
    static Object detail(StubServer.Req req) {
        JSONObject item = req.store().get(SHOW_HOMES, req.param("id"));
        if (item == null) {
            return Handlers.notFound(req);
        }
        personalize(req, item, req.param("userId", "user_id"));
        JSONObject out = Handlers.ok();
        out.put("show_home", item);
        return out;
    }

    /** The first picture's address: the app's Picture posts image_url, the seed writes url. */
    private static String cover(JSONArray images) {
        JSONObject first = images.getJSONObject(0);
        return first.containsKey("image_url") ? first.getString("image_url") : first.getString("url");
    }

    /** SHReleaseResult: a new show-home (no id) or the owner's edit of one; answers its id. */
    static Object save(StubServer.Req req) {
        JSONObject body = req.jsonOrEmpty();
        String userId = body.getString("user_id");
        JSONObject user = userId == null ? null : req.store().findOne("users", Store.one("user_id", userId));
        if (user == null) {
            return Handlers.fail("请先登录");
        }
        JSONArray images = body.getJSONArray("image_list");
        if (images == null || images.isEmpty()) {
            return Handlers.fail("请至少选择一张照片");
        }
        String id = body.getString("id");
        if (id != null && !id.isEmpty()) {
            Map<String, Object> match = new LinkedHashMap<>();
            match.put("id", id);
            match.put("user_id", userId);
            Map<String, Object> fields = new LinkedHashMap<>();
            fields.put("content", body.getString("content"));
            fields.put("image_list", images);
            fields.put("cover_image_url", cover(images));
            if (req.store().update(SHOW_HOMES, match, fields) == 0) {
                return Handlers.fail("晒家不存在");
            }
        } else {
            JSONObject sh = new JSONObject(true);
            long next = req.store().nextId(SHOW_HOMES);
            id = String.valueOf(next);
            sh.put("id", id);
            sh.put("content", body.getString("content"));
            sh.put("user_id", userId);
            sh.put("user_name", userName(user));
            sh.put("user_photo", user.getString("photo_url"));
            sh.put("user_identity", user.getIntValue("identity"));
            sh.put("cover_image_url", cover(images));
            sh.put("image_list", images);
            sh.put("support_count", 0);
            sh.put("comment_count", 0);
            sh.put("collect_count", 0);
            sh.put("source_from", "SHOW_HOME");
            sh.put("source_id", id);
            sh.put("source_comment_from", SHOW_HOME_COMMENT_OBJECT);
            sh.put("check_status", 1);
            sh.put("create_time", System.currentTimeMillis());
            String campaignId = body.getString("campaign_id");
            JSONObject campaign = campaignId == null ? null : req.store().get(CAMPAIGNS, campaignId);
            if (campaign != null) {
                sh.put("campaign_id", campaignId);
                sh.put("has_campaign", true);
                JSONObject c = new JSONObject(true);
                c.put("id", campaign.getString("id"));
                c.put("title", campaign.getString("title"));
                c.put("join_count", campaign.getIntValue("join_count") + 1);
                c.put("reward_status", campaign.getIntValue("reward_status"));
                sh.put("campaign", c);
                Map<String, Object> bump = new LinkedHashMap<>();
                bump.put("join_count", campaign.getIntValue("join_count") + 1);
                req.store().update(CAMPAIGNS, Store.one("id", campaignId), bump);
            }
            req.store().add(SHOW_HOMES, sh);
        }
        JSONObject out = Handlers.ok();
        out.put("id", id);
        return out;
    }

    /** BaseResult: the owner removes a show-home ({"id", "user_id"}). */
    static Object delete(StubServer.Req req) {
        Map<String, Object> match = new LinkedHashMap<>();
        match.put("id", req.param("id") == null ? "\u0000" : req.param("id"));
        match.put("user_id", req.param("user_id") == null ? "\u0000" : req.param("user_id"));
        return req.store().remove(SHOW_HOMES, match) > 0 ? Handlers.ok() : Handlers.fail("删除失败");
    }

    /** BaseResult: the owner changes a show-home's text ({"id", "user_id", "content"}). */
    static Object ownerUpdate(StubServer.Req req) {
        Map<String, Object> match = new LinkedHashMap<>();
        match.put("id", req.param("id") == null ? "\u0000" : req.param("id"));
        match.put("user_id", req.param("user_id") == null ? "\u0000" : req.param("user_id"));
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("content", req.param("content"));
        return req.store().update(SHOW_HOMES, match, fields) > 0 ? Handlers.ok() : Handlers.fail("修改失败");
    }

    /** OwnerListResult: the owner's show-homes grouped by month ("yyyy-MM"), newest first. */
    static Object byOwner(StubServer.Req req) {
        String ownerId = req.param("owner_id", "user_id");
        List<JSONObject> items = req.store().find(SHOW_HOMES, Store.one("user_id", ownerId == null ? "\u0000" : ownerId));
        Collections.reverse(items);
        List<JSONObject> page = page0(req, items);
        Map<String, JSONArray> groups = new LinkedHashMap<>();
        SimpleDateFormat month = new SimpleDateFormat("yyyy-MM", Locale.CHINA);
        for (JSONObject sh : page) {
            String key = month.format(new Date(sh.getLongValue("create_time")));
            groups.computeIfAbsent(key, k -> new JSONArray()).add(ownerItem(sh));
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, JSONArray> e : groups.entrySet()) {
            JSONObject g = new JSONObject(true);
            g.put("key", e.getKey());
            g.put("simple_show_home_list", e.getValue());
            list.add(g);
        }
        JSONObject out = Handlers.ok();
        out.put("total_count", items.size());
        out.put("simple_show_home_map_list", list);
        return out;
    }

    /** A stored show-home in the list-item shape (OwnerItem). */
    static JSONObject ownerItem(JSONObject sh) {
        JSONObject item = new JSONObject(true);
        item.put("id", sh.getString("id"));
        item.put("content", sh.getString("content"));
        item.put("cover_image_url", sh.getString("cover_image_url"));
        JSONArray images = sh.getJSONArray("image_list");
        item.put("image_count", images == null ? 0 : images.size());
        item.put("comment_count", sh.getIntValue("comment_count"));
        item.put("support_count", sh.getIntValue("support_count"));
        item.put("check_status", sh.getIntValue("check_status"));
        item.put("refuse_reason", sh.getString("refuse_reason"));
        return item;
    }

    /** ShowHomeOwnerResult: the owner's card with counts over the stored show-homes. */
    static Object ownerIndex(StubServer.Req req) {
        String ownerId = req.param("owner_id", "user_id");
        JSONObject user = ownerId == null ? null : req.store().findOne("users", Store.one("user_id", ownerId));
        if (user == null) {
            return Handlers.notFound(req);
        }
        List<JSONObject> items = req.store().find(SHOW_HOMES, Store.one("user_id", ownerId));
        int votes = 0;
        int collects = 0;
        for (JSONObject sh : items) {
            votes += sh.getIntValue("support_count");
            collects += sh.getIntValue("collect_count");
        }
        JSONObject out = Handlers.ok();
        out.put("user_id", ownerId);
        out.put("user_name", userName(user));
        out.put("user_photo", user.getString("photo_url"));
        out.put("city", user.getString("city"));
        out.put("show_home_count", items.size());
        out.put("live_diary_amount", req.store().find(DiaryRoutes.DIARIES, Store.one("user_id", ownerId)).size());
        out.put("follow_count", req.store().find("follows", Store.one("follow_user_id", ownerId)).size());
        out.put("following_count", req.store().find("follows", Store.one("user_id", ownerId)).size());
        out.put("follow_type", MineRoutes.followType(req, req.param("user_id"), ownerId));
        out.put("vote_total", votes);
        out.put("collect_total", collects);
        return out;
    }

    /**
     * The other items /vote/add counts, by the entity_type sent: collection, id field and the
     * target_object the item's comments and interactions use (live and whole-course diaries, cases,
     * guides).
     */
    private static final String[][] VOTED = {{"15", DiaryRoutes.DIARIES, "id", "9"}, {"6", DiaryRoutes.DIARIES, "id", "9"},
            {"1", "design_cases", "design_case_id", "4"}, {"4", "strategies", "id", "2"}};

    /** VoteResult: one vote per user (or device when not logged in) and show-home (or item of VOTED). */
    static Object vote(StubServer.Req req, boolean add) {
        String entityId = req.param("entity_id");
        String voter = req.param("user_id");
        if (voter == null || voter.isEmpty()) {
            voter = "device:" + req.param("device_token");
        }
        String[] item = {null, SHOW_HOMES, "source_id", SHOW_HOME_COMMENT_OBJECT};
        for (String[] v : VOTED) {
            item = v[0].equals(req.param("entity_type")) ? v : item;
        }
        String countField = item[0] == null ? "support_count" : "vote_count";
        JSONObject sh = entityId == null ? null : req.store().findOne(item[1], Store.one(item[2], entityId));
        if (sh == null) {
            return Handlers.fail(item[0] == null ? "晒家不存在" : "内容不存在");
        }
        Map<String, Object> key = new LinkedHashMap<>();
        key.put("user_id", voter);
        key.put("entity_id", entityId);
        key.put("target_object", item[3]);
        boolean has = req.store().findOne(VOTES, key) != null;
        int count = sh.getIntValue(countField);
        if (add && !has) {
            req.store().add(VOTES, new JSONObject(new LinkedHashMap<>(key)));
            count++;
        } else if (!add && has) {
            req.store().remove(VOTES, key);
            count = Math.max(0, count - 1);
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put(countField, count);
        req.store().update(item[1], Store.one("id", sh.getString("id")), fields);
        if (add && !has) {
            AccountRoutes.interaction(req, "vote", item[3], entityId, voter, null, null, null);
        }
        JSONObject out = Handlers.ok();
        out.put("type", add ? 0 : 1);
        out.put("support_count", count);
        return out;
    }

    /** Whether userId (or, when not logged in, the device sent) voted for the item of VOTED with that target_object. */
    static boolean voted(StubServer.Req req, String userId, String entityId, String targetObject) {
        String device = req.param("device_token", "device_id");
        Map<String, Object> key = new LinkedHashMap<>();
        key.put("user_id", userId != null && !userId.isEmpty() ? userId : device != null && !device.isEmpty() ? "device:" + device : "\u0000");
        key.put("entity_id", entityId);
        key.put("target_object", targetObject);
        return req.store().findOne(VOTES, key) != null;
    }

    /** CollectResult: type 0 = now collected, 1 = no longer collected. */
    static Object collect(StubServer.Req req, boolean add) {
        String userId = req.param("userId");
        String id = req.param("id");
        JSONObject user = req.store().findOne("users", Store.one("user_id", userId));
        JSONObject sh = req.store().get(SHOW_HOMES, id);
        if (user == null) {
            return Handlers.fail("请先登录");
        }
        if (sh == null) {
            return Handlers.fail("晒家不存在");
        }
        Map<String, Object> key = new LinkedHashMap<>();
        key.put("user_id", userId);
        key.put("show_home_id", id);
        if (Handlers.toggleCollect(req, COLLECTS, key, SHOW_HOMES, id, sh.getIntValue("collect_count"), add)) {
            AccountRoutes.interaction(req, "collect", SHOW_HOME_COMMENT_OBJECT, sh.getString("source_id"), userId, null, null, null);
        }
        JSONObject out = Handlers.ok();
        out.put("type", add ? 0 : 1);
        return out;
    }

    // ------------------------------------------------------------------ campaigns

    /** CampaignListResult: the campaigns still collecting (reward_status >= 0). */
    static Object campaignAll(StubServer.Req req) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : req.store().find(CAMPAIGNS, null)) {
            if (c.getIntValue("reward_status") >= 0) {
                JSONObject e = new JSONObject(true);
                e.put("id", c.getString("id"));
                e.put("title", c.getString("title"));
                e.put("join_count", c.getIntValue("join_count"));
                e.put("reward_status", c.getIntValue("reward_status"));
                list.add(e);
            }
        }
        JSONObject out = Handlers.ok();
        out.put("list", StubServer.array(list));
        return out;
    }

    /** CollectionActivityResult: all campaigns, page_index from 0. */
    static Object campaignSearch(StubServer.Req req) {
        List<JSONObject> items = req.store().find(CAMPAIGNS, null);
        JSONObject out = Handlers.ok();
        out.put("total_records", items.size());
        out.put("page_index", req.intParam(0, "page_index"));
        out.put("page_size", req.intParam(items.size(), "page_size"));
        out.put("records", StubServer.array(page0(req, items)));
        return out;
    }

    /** ShowHomeSpecialDetailResult. */
    static Object campaignDetail(StubServer.Req req) {
        JSONObject c = req.store().get(CAMPAIGNS, req.param("id", "campaign_id"));
        if (c == null) {
            return Handlers.notFound(req);
        }
        c.put("show_home_count", String.valueOf(req.store().find(SHOW_HOMES, Store.one("campaign_id", c.getString("id"))).size()));
        JSONObject out = Handlers.ok();
        out.put("show_home_campaign", c);
        return out;
    }

    /** ShowHomeSpecialSampleResult: the campaigns for the index row, newest first. */
    static Object campaignRecommend(StubServer.Req req) {
        List<JSONObject> campaigns = req.store().find(CAMPAIGNS, null);
        Collections.reverse(campaigns);
        JSONArray records = new JSONArray();
        for (JSONObject c : campaigns) {
            JSONObject e = new JSONObject(true);
            e.put("id", c.getString("id"));
            e.put("title", c.getString("title"));
            e.put("sub_title", c.getString("m_sub_title"));
            e.put("cover_image", c.getString("cover_image_url"));
            e.put("reward_status", c.getIntValue("reward_status"));
            records.add(e);
        }
        JSONObject out = Handlers.ok();
        out.put("records", records);
        return out;
    }

    /**
     * ShowHomeCollectActResult: the newest campaign still collecting (reward_status >= 0), with the
     * avatars and cover pictures of the show-homes posted to it (newest first, up to 6 / 3).
     */
    static Object campaignCollecting(StubServer.Req req) {
        List<JSONObject> campaigns = req.store().find(CAMPAIGNS, null);
        Collections.reverse(campaigns);
        JSONObject current = null;
        for (JSONObject c : campaigns) {
            if (c.getIntValue("reward_status") >= 0) {
                current = c;
                break;
            }
        }
        JSONObject out = Handlers.ok();
        if (current == null) {
            return out;
        }
        Map<String, Object> match = new LinkedHashMap<>();
        match.put("campaign_id", current.getString("id"));
        match.put("check_status", 1);
        List<JSONObject> posted = req.store().find(SHOW_HOMES, match);
        Collections.reverse(posted);
        JSONArray avatars = new JSONArray();
        JSONArray images = new JSONArray();
        for (JSONObject sh : posted) {
            String photo = sh.getString("user_photo");
            if (photo != null && !avatars.contains(photo) && avatars.size() < 6) {
                avatars.add(photo);
            }
            if (images.size() < 3) {
                JSONObject pic = new JSONObject(true);
                pic.put("url", sh.getString("cover_image_url"));
                JSONArray list = sh.getJSONArray("image_list");
                JSONObject first = list == null || list.isEmpty() ? null : list.getJSONObject(0);
                pic.put("width", first == null ? 0 : first.getIntValue("width"));
                pic.put("height", first == null ? 0 : first.getIntValue("height"));
                pic.put("position", images.size());
                images.add(pic);
            }
        }
        JSONObject c = new JSONObject(true);
        c.put("id", current.getString("id"));
        c.put("title", current.getString("title"));
        c.put("join_count", current.getIntValue("join_count"));
        c.put("avatar_list", avatars);
        c.put("image_list", images);
        out.put("show_home_campaign", c);
        return out;
    }

    // ------------------------------------------------------------------ good-home-tea, banners

    /** GoodHomeTeaListResult: newest issue first, page_index from 0. */
    static Object goodHomeTeaList(StubServer.Req req) {
        List<JSONObject> items = req.store().find(GOOD_HOME_TEAS, null);
        Collections.reverse(items);
        JSONArray records = new JSONArray();
        for (JSONObject t : page0(req, items)) {
            JSONObject e = new JSONObject(true);
            e.put("id", t.getString("id"));
            e.put("title", t.getString("title"));
            e.put("sub_title", t.getString("sub_title"));
            e.put("item_type", t.getIntValue("item_type"));
            e.put("cover_list", t.getJSONArray("cover_list"));
            records.add(e);
        }
        JSONObject out = Handlers.ok();
        out.put("total_records", items.size());
        out.put("page_index", req.intParam(0, "page_index"));
        out.put("records", records);
        return out;
    }

    /** GoodHomeTeaDetailResult. */
    static Object goodHomeTeaDetail(StubServer.Req req) {
        JSONObject tea = req.store().get(GOOD_HOME_TEAS, req.param("id"));
        if (tea == null) {
            return Handlers.notFound(req);
        }
        JSONObject out = Handlers.ok();
        out.put("good_home_tea", tea);
        return out;
    }

    /** BannerResult: the banners of the platform asked for ("showHome", "designer", ...). */
    static Object bannerList(StubServer.Req req) {
        String platform = req.param("platform");
        List<JSONObject> items = req.store().find(BANNERS, Store.one("platform", platform == null ? "\u0000" : platform));
        JSONObject out = Handlers.ok();
        out.put("event_ad_list", StubServer.array(items));
        return out;
    }

    // ------------------------------------------------------------------ comments

    /** CommentResponse: a target's comments, or (receiver_id) the replies a user received; newest first. */
    static Object reviewSearch(StubServer.Req req) {
        Map<String, Object> match = new LinkedHashMap<>();
        String receiver = req.param("receiver_id");
        if (receiver != null && !receiver.isEmpty()) {
            match.put("receiver_id", receiver);
        } else {
            match.put("target_id", req.param("target_id") == null ? "\u0000" : req.param("target_id"));
            String object = req.param("target_object");
            if (object != null && !object.isEmpty()) {
                match.put("target_object", object);
            }
            String sub = req.param("sub_target_id");
            if (sub != null && !sub.isEmpty()) {
                match.put("sub_target_id", sub);
            }
        }
        List<JSONObject> items = req.store().find(COMMENTS, match);
        Collections.reverse(items);
        JSONObject out = Handlers.ok();
        out.put("total_records", items.size());
        out.put("page_index", req.intParam(0, "page_index"));
        out.put("page_size", req.intParam(items.size(), "page_size"));
        out.put("comment_list", StubServer.array(page0(req, items)));
        return out;
    }

    /** DiaryBaseResult: stores the comment (a reply when parent_id names a comment). */
    static Object reviewSubmit(StubServer.Req req) {
        JSONObject body = req.jsonOrEmpty();
        String senderId = body.getString("sender_id");
        JSONObject user = senderId == null ? null : req.store().findOne("users", Store.one("user_id", senderId));
        String content = body.getString("content");
        if (user == null) {
            return Handlers.fail("请先登录");
        }
        if (content == null || content.trim().isEmpty()) {
            return Handlers.fail("评论内容不能为空");
        }
        JSONObject c = new JSONObject(true);
        c.put("sender_id", senderId);
        c.put("sender_nick_name", nonEmpty(body.getString("sender_nick_name"), userName(user)));
        c.put("sender_photo_url", user.getString("photo_url"));
        c.put("sender_identity", user.getString("identity"));
        c.put("content", content);
        c.put("type", 1);
        c.put("target_id", body.getString("target_id"));
        c.put("target_object", body.getString("target_object"));
        c.put("target_title", body.getString("target_title"));
        if (body.getString("sub_target_id") != null) {
            c.put("sub_target_id", body.getString("sub_target_id"));
        }
        c.put("verify_status", 1);
        String parentId = body.getString("parent_id");
        JSONObject parent = parentId == null || parentId.isEmpty() ? null : req.store().get(COMMENTS, parentId);
        c.put("parent_id", parent == null ? 0 : parent.getIntValue("id"));
        String receiverId = body.getString("receiver_id");
        if (parent != null && (receiverId == null || receiverId.isEmpty() || "null".equals(receiverId))) {
            receiverId = parent.getString("sender_id");
        }
        if (receiverId != null && !receiverId.isEmpty() && !"null".equals(receiverId) && !receiverId.equals(senderId)) {
            JSONObject receiver = req.store().findOne("users", Store.one("user_id", receiverId));
            c.put("receiver_id", receiverId);
            c.put("receiver_nick_name", parent != null ? parent.getString("sender_nick_name")
                    : receiver == null ? "" : userName(receiver));
            c.put("receiver_photo_url", receiver == null ? "" : receiver.getString("photo_url"));
            c.put("receiver_identity", receiver == null ? "0" : receiver.getString("identity"));
        }
        if (parent != null) {
            c.put("parent_content", parent.getString("content"));
        }
        c.put("send_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        c.put("send_time_str", "刚刚");
        JSONObject stored = req.store().add(COMMENTS, c);
        changeCommentCount(req, stored, 1);
        AccountRoutes.interaction(req, "comment", c.getString("target_object"), c.getString("target_id"), senderId, content,
                c.getString("parent_content"), c.getString("receiver_id"));
        JSONObject out = Handlers.ok();
        out.put("id", stored.getString("id"));
        out.put("coin_qualified", false);
        return out;
    }

    /** BaseResult: removes the comment when the user wrote it. */
    static Object commentDelete(StubServer.Req req) {
        Map<String, Object> match = new LinkedHashMap<>();
        match.put("id", req.param("id"));
        match.put("sender_id", req.param("userId"));
        JSONObject c = req.store().findOne(COMMENTS, match);
        if (c == null) {
            return Handlers.fail("评论不存在");
        }
        req.store().remove(COMMENTS, match);
        changeCommentCount(req, c, -1);
        return Handlers.ok();
    }

    private static void changeCommentCount(StubServer.Req req, JSONObject comment, int delta) {
        if (!SHOW_HOME_COMMENT_OBJECT.equals(comment.getString("target_object"))) {
            return;
        }
        JSONObject sh = req.store().findOne(SHOW_HOMES, Store.one("source_id", comment.getString("target_id")));
        if (sh != null) {
            Map<String, Object> fields = new LinkedHashMap<>();
            fields.put("comment_count", Math.max(0, sh.getIntValue("comment_count") + delta));
            req.store().update(SHOW_HOMES, Store.one("id", sh.getString("id")), fields);
        }
    }

    // ------------------------------------------------------------------ helpers

    static void personalize(StubServer.Req req, JSONObject sh, String userId) {
        boolean login = userId != null && !userId.isEmpty();
        Map<String, Object> vote = new LinkedHashMap<>();
        vote.put("user_id", login ? userId : "\u0000");
        vote.put("entity_id", sh.getString("source_id"));
        vote.put("target_object", SHOW_HOME_COMMENT_OBJECT);
        sh.put("has_supported", login && req.store().findOne(VOTES, vote) != null);
        Map<String, Object> col = new LinkedHashMap<>();
        col.put("user_id", login ? userId : "\u0000");
        col.put("show_home_id", sh.getString("id"));
        sh.put("has_collected", login && req.store().findOne(COLLECTS, col) != null);
    }

    /** The page asked for with a page_index counted from 0 (all when no page_size). */
    static List<JSONObject> page0(StubServer.Req req, List<JSONObject> items) {
        int size = req.intParam(0, "page_size", "pageSize");
        if (size <= 0) {
            return items;
        }
        int index = Math.max(0, req.intParam(0, "page_index", "pageIndex"));
        int from = index * size;
        if (from >= items.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }

    private static String userName(JSONObject user) {
        JSONObject designer = user.getJSONObject("designer");
        if ("1".equals(user.getString("identity")) && designer != null && designer.getString("account_name") != null) {
            return designer.getString("account_name");
        }
        return user.getString("nickname");
    }

    private static String nonEmpty(String a, String b) {
        return a == null || a.isEmpty() ? b : a;
    }
}
