// Stand-in for the app's backend: the endpoints of design cases and inspiration that need logic beyond the
// declarative routes of seed.json (not vendor code).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Design cases live in collection "design_cases" (a full case as the detail answers it, plus
 * "label_ids": the filter labels it carries); each case's "effect_image_info_list" holds its
 * pictures, which are also the inspiration pictures (space label = "space_label_id").
 * A collect is an item of "case_collects" (design_case_id, user_id). Albums are "albums"
 * (id, user_id, title, description, cover_url, image_count); a picture in an album is an item of
 * "album_pics" (album_id, user_id, entity_id = picture id); a picture's 收藏 is an item of "collects"
 * (kind inspiration, owner_id, entity_id = picture id). An inspiration uploaded by a designer
 * is an item of "designer_inspirations" (the body as the edit page posts it, with audit_status).
 * A product ("products") belongs to one entity: entity_type case, picture or article, and
 * relative_entity_id. Paging: page_index from 0.
 */
final class CaseRoutes {

    /** Largest floor area (m²) of a 小户型 case. */
    static final int SMALL_AREA = 90;

    private CaseRoutes() {
    }

    static void register(StubServer s) {
        s.route("POST", "/hybrid/design-case/search", CaseRoutes::searchCases);
        s.route("POST", "/hybrid/design-case/find", CaseRoutes::findCase);
        s.route("GET", "/hybrid/design-case/favorite", CaseRoutes::isCollected);
        s.route("GET", "/design-case-action/favorite", CaseRoutes::collectAction);
        // the collect button of the case cards: /collect/case/add|delete/{userId}/{designCaseId}
        s.route("GET", "/collect/case/{status}/{userId}/{designCaseId}", CaseRoutes::collectAction);
        s.route("POST", "/hybrid/hpi/search", CaseRoutes::searchPictures);
        s.route("POST", "/hybrid/hpi/find/detail", CaseRoutes::pictureDetail);
        s.route("GET", "/hybrid/album/list", CaseRoutes::albumList);
        s.route("POST", "/hybrid/album/search", CaseRoutes::albumSearch);
        s.route("POST", "/hybrid/album/save", CaseRoutes::albumSave);
        s.route("*", "/hybrid/album/delete", CaseRoutes::albumDelete);
        s.route("GET", "/hybrid/album/detail", CaseRoutes::albumDetail);
        s.route("POST", "/hybrid/album/inspiration/add", CaseRoutes::albumAddPic);
        s.route("POST", "/hybrid/album/inspiration/move", CaseRoutes::albumMovePic);
        s.route("POST", "/hybrid/album/inspiration/delete", CaseRoutes::albumDeletePic);
        s.route("POST", "/hybrid/album/inspiration/list", CaseRoutes::albumPicList);
        s.route("POST", "/hybrid/inspiration/designer/create", CaseRoutes::inspirationCreate);
        s.route("PUT", "/hybrid/inspiration/designer/update", CaseRoutes::inspirationUpdate);
        s.route("GET", "/hybrid/inspiration/designer/get/{id}", CaseRoutes::inspirationGet);
        s.route("GET", "/hybrid/inspiration/designer/delete/{id}", CaseRoutes::inspirationDelete);
        s.route("POST", "/hybrid/inspiration/designer/search", CaseRoutes::inspirationSearch);
        s.route("POST", "/hybrid/inspiration/search", CaseRoutes::inspirationPictures);
        s.route("POST", "/favorites/add", CaseRoutes::favoriteAdd);
        s.route("GET", "/favorites/delete/{owner_id}", CaseRoutes::favoriteDelete);
        s.route("GET", "/hybrid/product/search/{type}/{id}", CaseRoutes::productSearch);
        s.route("GET", "/hybrid/design-case/all-product/{id}", CaseRoutes::allProducts);
        // with the version prefix, so it is found before seed.json's plain route for every module
        s.route("GET", "/v1.2.4/hybrid/label-ext/search", CaseRoutes::labelCategories);
    }

    /** FilterResult of a module: inspiration (moduleId 3) is labelled by space and style, the rest by case_filter. */
    static Object labelCategories(StubServer.Req req) {
        return req.store().doc("3".equals(req.param("moduleId")) ? "inspiration_filter" : "case_filter");
    }

    // ---------------------------------------------------------------- design cases

    /** AnliListResult: cases matching every filter of label_info_list (any of its label_ids). */
    static Object searchCases(StubServer.Req req) {
        JSONObject body = req.jsonOrEmpty();
        List<Set<String>> filters = new ArrayList<>();
        JSONArray infos = body.getJSONArray("label_info_list");
        if (infos != null) {
            for (Object o : infos) {
                if (!(o instanceof JSONObject)) {
                    continue;
                }
                String ids = ((JSONObject) o).getString("label_ids");
                if (ids == null || ids.trim().isEmpty()) {
                    continue;
                }
                Set<String> set = new HashSet<>();
                for (String id : ids.split(",")) {
                    if (!id.trim().isEmpty()) {
                        set.add(id.trim());
                    }
                }
                if (!set.isEmpty()) {
                    filters.add(set);
                }
            }
        }
        List<JSONObject> picked = new ArrayList<>();
        for (JSONObject c : req.store().find("design_cases", new java.util.HashMap<String, Object>())) {
            if (hasLabels(c, filters)) {
                picked.add(c);
            }
        }
        List<JSONObject> matched = new ArrayList<>();
        for (JSONObject c : sorted(req, picked, body.getJSONArray("sort_list"))) {
            matched.add(anliItem(req, c));
        }
        JSONObject out = Handlers.ok();
        int size = req.intParam(10, "page_size");
        int index = req.intParam(0, "page_index");
        out.put("total_records", matched.size());
        out.put("page_index", index);
        out.put("page_size", size);
        out.put("records", StubServer.array(page0(matched, index, size)));
        return out;
    }

    /**
     * The cases of the sort label in sort_list (the case index's tabs): 2 商品优选 the cases with
     * products, most first; 1 小编推荐 the editors' picks, most viewed first; 5 小户型 those of at
     * most SMALL_AREA m², smallest first; none or 0 (全部) all, newest first.
     */
    private static List<JSONObject> sorted(StubServer.Req req, List<JSONObject> cases, JSONArray sortList) {
        int sort = sortList == null || sortList.isEmpty() ? 0 : sortList.getJSONObject(0).getIntValue("label_ids");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : cases) {
            if (sort == 2 ? !caseProducts(req, c).isEmpty()
                    : sort == 1 ? c.getIntValue("editor_recommend") == 1
                    : sort != 5 || c.getIntValue("build_area") <= SMALL_AREA) {
                out.add(c);
            }
        }
        if (sort == 2) {
            out.sort((a, b) -> caseProducts(req, b).size() - caseProducts(req, a).size());
        } else if (sort == 1) {
            out.sort((a, b) -> b.getIntValue("page_view") - a.getIntValue("page_view"));
        } else if (sort == 5) {
            out.sort((a, b) -> a.getIntValue("build_area") - b.getIntValue("build_area"));
        } else {
            java.util.Collections.reverse(out);
        }
        return out;
    }

    private static boolean hasLabels(JSONObject c, List<Set<String>> filters) {
        Set<String> own = new HashSet<>();
        JSONArray ids = c.getJSONArray("label_ids");
        if (ids != null) {
            for (Object id : ids) {
                own.add(String.valueOf(id));
            }
        }
        for (Set<String> f : filters) {
            boolean any = false;
            for (String id : f) {
                if (own.contains(id)) {
                    any = true;
                    break;
                }
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    private static JSONObject anliItem(StubServer.Req req, JSONObject c) {
        JSONObject item = new JSONObject(true);
        String id = c.getString("id");
        item.put("design_case_id", id);
        item.put("title", c.getString("title"));
        item.put("case_cover_image", c.getString("cover_image_url"));
        item.put("image", c.get("cover_image"));
        JSONObject designer = c.getJSONObject("designer");
        if (designer != null) {
            item.put("designer_id", designer.getString("id"));
            item.put("designer_name", designer.getString("account_name"));
            item.put("designer_photo_url", designer.getString("photo"));
            item.put("designer_city", designer.getString("city"));
            item.put("design_fee_range", designer.getString("design_fee_range"));
        }
        item.put("city", c.getString("city"));
        item.put("house_type", c.getString("house_type"));
        JSONArray styles = c.getJSONArray("decorate_style_list");
        String style = styles == null || styles.isEmpty() ? "" : styles.getString(0);
        item.put("case_style", style);
        item.put("house_style", style);
        item.put("label_string", c.getString("house_type") + " | " + style + " | " + c.getString("decorate_budget"));
        item.put("page_view", c.getIntValue("page_view"));
        item.put("collect_count", collectCount(req, id));
        return item;
    }

    /** DesignCase: the case with is_collected and is_vote for the asking user, the live collect count and its designer as stored. */
    static Object findCase(StubServer.Req req) {
        String id = req.param("design_case_id", "id");
        JSONObject c = id == null ? null : req.store().get("design_cases", id);
        if (c == null) {
            return Handlers.notFound(req);
        }
        String userId = req.param("user_id");
        c.put("is_collected", isCollected(req, id, userId));
        c.put("collect_count", collectCount(req, id));
        c.put("is_vote", ShowHomeRoutes.voted(req, userId, c.getString("design_case_id"), "4"));
        JSONObject designer = DesignerRoutes.designerUser(req, c.getString("designer_id"));
        if (designer != null) {
            c.put("designer", DesignerRoutes.counted(req, designer));
        }
        markAlbumPictures(req, c, userId);
        tagProducts(req, c);
        c.remove("label_ids");
        c.put("status", 1);
        return c;
    }

    /** CollectResponse for designCaseId/userId. */
    static Object isCollected(StubServer.Req req) {
        String id = req.param("designCaseId");
        JSONObject out = Handlers.ok();
        out.put("design_case_id", id);
        out.put("has_added", isCollected(req, id, req.param("userId")));
        out.put("total_count", String.valueOf(collectCount(req, id)));
        return out;
    }

    /** status=Y (or add) collects, status=N (or delete) takes the collect back; answers a short text. */
    static Object collectAction(StubServer.Req req) {
        String id = req.param("designCaseId");
        String userId = req.param("userId");
        String status = req.param("status");
        if (id == null || userId == null || userId.isEmpty() || req.store().get("design_cases", id) == null) {
            return new StubServer.Reply(400, Handlers.fail("参数错误"));
        }
        java.util.Map<String, Object> key = Store.one("design_case_id", id);
        key.put("user_id", userId);
        req.store().remove("case_collects", key);
        if ("Y".equals(status) || "add".equals(status)) {
            JSONObject collect = new JSONObject(true);
            collect.putAll(key);
            collect.put("created_at", System.currentTimeMillis());
            req.store().add("case_collects", collect);
            AccountRoutes.interaction(req, "collect", "4", id, userId, null, null, null);
        }
        return Handlers.ok();
    }

    static boolean isCollected(StubServer.Req req, String caseId, String userId) {
        if (caseId == null || userId == null || userId.isEmpty()) {
            return false;
        }
        java.util.Map<String, Object> key = Store.one("design_case_id", caseId);
        key.put("user_id", userId);
        return req.store().findOne("case_collects", key) != null;
    }

    static int collectCount(StubServer.Req req, String caseId) {
        return req.store().find("case_collects", Store.one("design_case_id", caseId)).size();
    }

    private static void markAlbumPictures(StubServer.Req req, JSONObject c, String userId) {
        JSONArray pics = c.getJSONArray("effect_image_info_list");
        if (pics == null) {
            return;
        }
        for (Object o : pics) {
            if (o instanceof JSONObject) {
                JSONObject p = (JSONObject) o;
                p.put("add_to_album", userId != null && !userId.isEmpty() && inAnyAlbum(req, p.getString("id"), userId));
            }
        }
    }

    /** Each tag on the case's pictures ({x, y, product_id}) gets its product from "products". */
    private static void tagProducts(StubServer.Req req, JSONObject c) {
        JSONArray pics = c.getJSONArray("effect_image_info_list");
        for (int i = 0; pics != null && i < pics.size(); i++) {
            JSONArray tags = pics.getJSONObject(i).getJSONArray("tags");
            for (int j = 0; tags != null && j < tags.size(); j++) {
                JSONObject tag = tags.getJSONObject(j);
                tag.put("product", req.store().get("products", tag.getString("product_id")));
            }
        }
    }

    private static boolean inAnyAlbum(StubServer.Req req, String picId, String userId) {
        java.util.Map<String, Object> key = Store.one("entity_id", picId);
        key.put("user_id", userId);
        return req.store().findOne("album_pics", key) != null;
    }

    // ---------------------------------------------------------------- pictures (inspiration)

    /** All pictures of all cases, each with its case. */
    private static List<JSONObject[]> pictures(StubServer.Req req) {
        List<JSONObject[]> out = new ArrayList<>();
        for (JSONObject c : req.store().find("design_cases", new java.util.HashMap<String, Object>())) {
            JSONArray pics = c.getJSONArray("effect_image_info_list");
            if (pics == null) {
                continue;
            }
            for (Object o : pics) {
                if (o instanceof JSONObject) {
                    out.add(new JSONObject[]{(JSONObject) o, c});
                }
            }
        }
        for (JSONObject insp : req.store().find("designer_inspirations", new java.util.HashMap<String, Object>())) {
            JSONArray pics = insp.getJSONArray("pictures");
            if (pics == null) {
                continue;
            }
            for (Object o : pics) {
                if (o instanceof JSONObject) {
                    out.add(new JSONObject[]{(JSONObject) o, insp});
                }
            }
        }
        return out;
    }

    private static JSONObject[] picture(StubServer.Req req, String picId) {
        for (JSONObject[] p : pictures(req)) {
            if (picId != null && picId.equals(p[0].getString("id"))) {
                return p;
            }
        }
        return null;
    }

    /** SpaceLabelResult: pictures of a space label (label_id), of one case (design_case_id, "0" = all). */
    static Object searchPictures(StubServer.Req req) {
        String caseId = req.param("design_case_id");
        String labelId = req.param("label_id");
        String exclude = req.param("house_picture_info_id");
        List<JSONObject> records = new ArrayList<>();
        for (JSONObject[] p : pictures(req)) {
            JSONObject pic = p[0];
            if (caseId != null && !caseId.isEmpty() && !"0".equals(caseId) && !caseId.equals(p[1].getString("id"))) {
                continue;
            }
            if (labelId != null && !labelId.isEmpty() && !"0".equals(labelId)
                    && !labelId.equals(pic.getString("space_label_id"))) {
                continue;
            }
            if (exclude != null && exclude.equals(pic.getString("id"))) {
                continue;
            }
            JSONObject r = new JSONObject(true);
            r.put("id", pic.getString("id"));
            r.put("name", pic.getString("title"));
            JSONObject picture = pic.getJSONObject("picture");
            if (picture != null) {
                r.put("image_url", picture.getString("image_url"));
                r.put("img_width", picture.getIntValue("img_width"));
                r.put("img_height", picture.getIntValue("img_height"));
            }
            records.add(r);
        }
        return paged(req, records, "records");
    }

    /** DesignCasePicDetail of house_picture_info_id (or id), with the neighbours in its case. */
    static Object pictureDetail(StubServer.Req req) {
        String picId = req.param("house_picture_info_id", "id");
        JSONObject[] found = picture(req, picId);
        if (found == null) {
            return Handlers.notFound(req);
        }
        JSONObject pic = found[0];
        JSONObject c = found[1];
        JSONObject out = Handlers.ok();
        out.put("id", pic.getString("id"));
        JSONObject picture = pic.getJSONObject("picture");
        if (picture != null) {
            out.put("image_url", picture.getString("image_url"));
            out.put("img_width", picture.getIntValue("img_width"));
            out.put("img_height", picture.getIntValue("img_height"));
        }
        out.put("description", pic.getString("description"));
        JSONArray pics = c.getJSONArray("effect_image_info_list");
        if (pics == null) {
            pics = c.getJSONArray("pictures");
        }
        if (pics != null) {
            for (int i = 0; i < pics.size(); i++) {
                if (picId.equals(pics.getJSONObject(i).getString("id"))) {
                    out.put("pre_id", i > 0 ? pics.getJSONObject(i - 1).getString("id") : null);
                    out.put("next_id", i + 1 < pics.size() ? pics.getJSONObject(i + 1).getString("id") : null);
                }
            }
        }
        JSONObject detail = Store.copy(c);
        tagProducts(req, detail);
        detail.remove("label_ids");
        detail.put("is_collected", isCollected(req, c.getString("id"), req.param("user_id")));
        out.put("design_case_detail", detail);
        out.put("comment_list", new JSONArray());
        out.put("vote_count", 0);
        out.put("comment_count", 0);
        out.put("is_vote", false);
        return out;
    }

    // ---------------------------------------------------------------- albums

    private static JSONObject albumOut(StubServer.Req req, JSONObject album) {
        JSONObject a = Store.copy(album);
        List<JSONObject> pics = req.store().find("album_pics", Store.one("album_id", album.getString("id")));
        a.put("image_count", pics.size());
        if (!pics.isEmpty()) {
            JSONObject[] last = picture(req, pics.get(pics.size() - 1).getString("entity_id"));
            if (last != null && last[0].getJSONObject("picture") != null) {
                a.put("cover_url", last[0].getJSONObject("picture").getString("image_url"));
            }
        }
        return a;
    }

    /** InspirationAtlasEntity: the user's albums, newest first. */
    static Object albumList(StubServer.Req req) {
        String userId = req.param("userId", "user_id");
        List<JSONObject> albums = new ArrayList<>();
        if (userId != null) {
            List<JSONObject> found = req.store().find("albums", Store.one("user_id", userId));
            for (int i = found.size() - 1; i >= 0; i--) {
                albums.add(albumOut(req, found.get(i)));
            }
        }
        JSONObject out = Handlers.ok();
        out.put("total_records", albums.size());
        out.put("records", StubServer.array(albums));
        return out;
    }

    /** InspirationAtlasEntity: the user's albums, paged, optionally by a title keyword. */
    static Object albumSearch(StubServer.Req req) {
        String userId = req.param("user_id", "userId");
        String keyword = req.param("keyword", "key_word", "title");
        List<JSONObject> albums = new ArrayList<>();
        if (userId != null) {
            List<JSONObject> found = req.store().find("albums", Store.one("user_id", userId));
            for (int i = found.size() - 1; i >= 0; i--) {
                String title = found.get(i).getString("title");
                if (keyword == null || (title != null && title.contains(keyword))) {
                    albums.add(albumOut(req, found.get(i)));
                }
            }
        }
        JSONObject out = Handlers.ok();
        out.put("total_records", albums.size());
        out.put("records", StubServer.array(page0(albums, req.intParam(0, "page_index"), req.intParam(10, "page_size"))));
        return out;
    }

    /** SaveAtlasResult: creates an album (no id) or edits one; 500 past the album limit (setting "album_limit"). */
    static Object albumSave(StubServer.Req req) {
        String userId = req.param("user_id");
        String title = req.param("title");
        JSONObject out = Handlers.ok();
        if (userId == null || userId.isEmpty() || title == null || title.trim().isEmpty()) {
            out.put("status_code", 400);
            out.put("msg", "请填写灵感集名称");
            return out;
        }
        String id = req.param("id");
        JSONObject saved;
        if (id != null && !id.isEmpty()) {
            JSONObject fields = new JSONObject(true);
            fields.put("title", title.trim());
            fields.put("description", req.param("description"));
            java.util.Map<String, Object> key = Store.one("id", id);
            key.put("user_id", userId);
            if (req.store().update("albums", key, fields) == 0) {
                out.put("status_code", 404);
                out.put("msg", "灵感集不存在");
                return out;
            }
            saved = req.store().get("albums", id);
        } else {
            String limit = req.store().setting("album_limit");
            int max = limit == null ? 50 : Integer.parseInt(limit);
            if (req.store().find("albums", Store.one("user_id", userId)).size() >= max) {
                out.put("status_code", 500);
                out.put("msg", "灵感集数量已达上限");
                return out;
            }
            JSONObject album = new JSONObject(true);
            album.put("user_id", userId);
            album.put("title", title.trim());
            album.put("description", req.param("description"));
            album.put("default_status", 0);
            album.put("created_at", System.currentTimeMillis());
            saved = req.store().add("albums", album);
        }
        out.put("status_code", 200);
        out.put("result", albumOut(req, saved));
        return out;
    }

    /** Deletes the user's albums of id (comma separated) and their pictures. */
    static Object albumDelete(StubServer.Req req) {
        String ids = req.param("id");
        String userId = req.param("userId", "user_id");
        int n = 0;
        if (ids != null && userId != null) {
            for (String id : ids.split(",")) {
                java.util.Map<String, Object> key = Store.one("id", id.trim());
                key.put("user_id", userId);
                int removed = req.store().remove("albums", key);
                if (removed > 0) {
                    req.store().remove("album_pics", Store.one("album_id", id.trim()));
                }
                n += removed;
            }
        }
        JSONObject out = Handlers.ok();
        out.put("status_code", n > 0 ? 200 : 404);
        return out;
    }

    /** InspirationAlbumDetailResult. */
    static Object albumDetail(StubServer.Req req) {
        JSONObject album = req.store().get("albums", req.param("id"));
        JSONObject out = Handlers.ok();
        if (album == null) {
            out.put("status_code", 404);
            return out;
        }
        out.put("status_code", 200);
        out.put("result", albumOut(req, album));
        return out;
    }

    /**
     * InspirationDataList: the case pictures, paged, each with its case's designer, the albums
     * holding it (collection_count, has_collected for user_id) and its products as tags
     * (item_product_mapping_list), spread over the picture.
     */
    static Object inspirationPictures(StubServer.Req req) {
        String userId = req.param("user_id");
        List<JSONObject> records = new ArrayList<>();
        for (JSONObject[] p : pictures(req)) {
            JSONObject picture = p[0].getJSONObject("picture");
            if (picture == null) {
                continue;
            }
            String id = p[0].getString("id");
            JSONObject r = new JSONObject(true);
            r.put("id", id);
            r.put("image_url", picture.getString("image_url"));
            r.put("img_width", picture.getIntValue("img_width"));
            r.put("img_height", picture.getIntValue("img_height"));
            r.put("description", p[0].getString("description"));
            JSONObject designer = p[1].getJSONObject("designer");
            if (designer != null) {
                r.put("designer_id", designer.getString("id"));
                r.put("designer_name", designer.getString("account_name"));
                r.put("designer_photo", designer.getString("photo"));
                r.put("designer_serve_city", designer.getString("city"));
            }
            r.put("collection_count", collectionCount(req, id));
            r.put("has_collected", userId != null
                    && (inAnyAlbum(req, id, userId) || req.store().findOne("collects", favoriteKey(userId, id)) != null));
            List<JSONObject> products = products(req, "picture", id);
            JSONArray tags = new JSONArray();
            for (int i = 0; i < products.size(); i++) {
                JSONObject tag = new JSONObject(true);
                tag.put("x", (i + 1.0) / (products.size() + 1));
                tag.put("y", 0.5);
                tag.put("product", products.get(i));
                tags.add(tag);
            }
            r.put("item_product_mapping_list", tags);
            records.add(r);
        }
        return paged(req, records, "inspiration_picture_list");
    }

    /** How many album entries and 收藏 the picture has. */
    private static int collectionCount(StubServer.Req req, String picId) {
        return req.store().find("album_pics", Store.one("entity_id", picId)).size()
                + req.store().find("collects", favoriteKey(null, picId)).size();
    }

    /** The "collects" key of owner's 收藏 of the picture (any owner when null). */
    private static java.util.Map<String, Object> favoriteKey(String owner, String picId) {
        java.util.Map<String, Object> key = Store.one("kind", "inspiration");
        key.put("owner_id", owner);
        key.put("entity_id", picId);
        return key;
    }

    /** FavoriteModel: stores owner_id's 收藏 of picture_id; count is the picture's collection count. */
    static Object favoriteAdd(StubServer.Req req) {
        String owner = req.param("owner_id");
        String picId = req.param("picture_id");
        if (owner == null || picture(req, picId) == null) {
            return Handlers.fail("收藏失败");
        }
        if (req.store().findOne("collects", favoriteKey(owner, picId)) == null) {
            JSONObject c = new JSONObject(true);
            c.putAll(favoriteKey(owner, picId));
            c.put("created_at", System.currentTimeMillis());
            req.store().add("collects", c);
        }
        JSONObject out = Handlers.ok();
        out.put("count", collectionCount(req, picId));
        return out;
    }

    /** BaseResult: takes back the owner's 收藏 of pictureId. */
    static Object favoriteDelete(StubServer.Req req) {
        String owner = req.param("owner_id");
        String picId = req.param("pictureId");
        if (owner == null || picId == null || req.store().remove("collects", favoriteKey(owner, picId)) == 0) {
            return Handlers.fail("未收藏");
        }
        return Handlers.ok();
    }

    /** Adds picture entity_id to album inspiration_id of user_id. */
    static Object albumAddPic(StubServer.Req req) {
        String userId = req.param("user_id");
        String picId = req.param("entity_id");
        String albumId = req.param("inspiration_id");
        JSONObject out = Handlers.ok();
        JSONObject album = albumId == null ? null : req.store().get("albums", albumId);
        if (album == null || userId == null || !userId.equals(album.getString("user_id")) || picture(req, picId) == null) {
            out.put("status_code", 400);
            out.put("msg", "添加失败");
            return out;
        }
        java.util.Map<String, Object> key = Store.one("album_id", albumId);
        key.put("entity_id", picId);
        if (req.store().findOne("album_pics", key) == null) {
            JSONObject item = new JSONObject(true);
            item.putAll(key);
            item.put("user_id", userId);
            item.put("created_at", System.currentTimeMillis());
            req.store().add("album_pics", item);
        }
        out.put("status_code", 200);
        return out;
    }

    /** Moves pictures id_list from album old_id to album new_id. */
    static Object albumMovePic(StubServer.Req req) {
        JSONObject body = req.jsonOrEmpty();
        String from = req.param("old_id");
        String to = req.param("new_id");
        JSONArray ids = body.getJSONArray("id_list");
        int n = 0;
        if (to != null && ids != null) {
            for (Object picId : ids) {
                java.util.Map<String, Object> key = Store.one("entity_id", String.valueOf(picId));
                if (from != null) {
                    key.put("album_id", from);
                }
                JSONObject fields = new JSONObject(true);
                fields.put("album_id", to);
                n += req.store().update("album_pics", key, fields);
            }
        }
        JSONObject out = Handlers.ok();
        out.put("status_code", n > 0 ? 200 : 404);
        return out;
    }

    /** Removes pictures id_list of user_id (from album id when given, else from every album). */
    static Object albumDeletePic(StubServer.Req req) {
        JSONObject body = req.jsonOrEmpty();
        String userId = req.param("user_id");
        String albumId = req.param("id", "album_id");
        JSONArray ids = body.getJSONArray("id_list");
        int n = 0;
        if (userId != null && ids != null) {
            for (Object picId : ids) {
                java.util.Map<String, Object> key = Store.one("entity_id", String.valueOf(picId));
                key.put("user_id", userId);
                if (albumId != null) {
                    key.put("album_id", albumId);
                }
                n += req.store().remove("album_pics", key);
            }
        }
        JSONObject out = Handlers.ok();
        out.put("status_code", n > 0 ? 200 : 404);
        return out;
    }

    /** MeituListEntity: the pictures of album id, newest first. */
    static Object albumPicList(StubServer.Req req) {
        String albumId = req.param("id");
        List<JSONObject> records = new ArrayList<>();
        List<JSONObject> pics = albumId == null ? new ArrayList<JSONObject>()
                : req.store().find("album_pics", Store.one("album_id", albumId));
        for (int i = pics.size() - 1; i >= 0; i--) {
            JSONObject[] found = picture(req, pics.get(i).getString("entity_id"));
            if (found == null) {
                continue;
            }
            JSONObject pic = found[0];
            JSONObject bean = new JSONObject(true);
            bean.put("id", pic.getString("id"));
            bean.put("title", pic.getString("title"));
            bean.put("description", pic.getString("description"));
            JSONObject picture = pic.getJSONObject("picture");
            if (picture != null) {
                bean.put("img_url", picture.getString("image_url"));
                bean.put("thumb", picture.getString("image_url"));
            }
            bean.put("design_case_id", found[1].getString("id"));
            bean.put("label_id", pic.getString("space_label_id"));
            bean.put("category_id", pic.getString("space_cate_id"));
            bean.put("label_name", pic.getString("space_style"));
            JSONObject designer = found[1].getJSONObject("designer");
            if (designer != null) {
                bean.put("designer_name", designer.getString("account_name"));
            }
            records.add(bean);
        }
        JSONObject out = Handlers.ok();
        out.put("status_code", 200);
        out.put("total_records", records.size());
        out.put("records", StubServer.array(page0(records, req.intParam(0, "page_index"), req.intParam(12, "page_size"))));
        return out;
    }

    // ---------------------------------------------------------------- designer inspirations

    /** Stores an inspiration a designer uploads (the JSON body as sent); answers its id. */
    static Object inspirationCreate(StubServer.Req req) {
        JSONObject body = Store.copy(req.jsonOrEmpty());
        JSONObject out = Handlers.ok();
        if (body.isEmpty()) {
            out.put("status_code", 400);
            return out;
        }
        body.remove("id");
        body.put("audit_status", 1);
        body.put("created_at", System.currentTimeMillis());
        JSONObject stored = req.store().add("designer_inspirations", body);
        out.put("status_code", 200);
        out.put("id", stored.get("id"));
        return out;
    }

    /** Merges the JSON body into the stored inspiration of its picture_id; the edit goes back to review. */
    static Object inspirationUpdate(StubServer.Req req) {
        JSONObject body = Store.copy(req.jsonOrEmpty());
        String id = body.getString("picture_id");
        body.remove("picture_id");
        body.put("audit_status", 1);
        body.put("refuse_reason", null);
        JSONObject out = Handlers.ok();
        if (id == null || req.store().update("designer_inspirations", Store.one("id", id), body) == 0) {
            out.put("status_code", 404);
            return out;
        }
        out.put("status_code", 200);
        out.put("id", id);
        return out;
    }

    /**
     * InspirationDetail: the stored inspiration as inspiration_picture, its label_info_list named
     * from the inspiration filter (label_info_obj_list), with that filter's categories to edit by.
     */
    static Object inspirationGet(StubServer.Req req) {
        JSONObject insp = req.store().get("designer_inspirations", req.param("id"));
        if (insp == null) {
            return Handlers.notFound(req);
        }
        JSONArray categories = ((JSONObject) req.store().doc("inspiration_filter")).getJSONArray("label_category_list");
        JSONArray named = new JSONArray();
        JSONArray labels = insp.getJSONArray("label_info_list");
        for (int i = 0; labels != null && i < labels.size(); i++) {
            JSONObject l = labels.getJSONObject(i);
            for (int j = 0; j < categories.size(); j++) {
                JSONObject cat = categories.getJSONObject(j);
                for (Object o : cat.getJSONArray("label_list")) {
                    JSONObject label = (JSONObject) o;
                    if (cat.getIntValue("id") == l.getIntValue("category_id")
                            && label.getIntValue("id") == l.getIntValue("label_ids")) {
                        JSONObject obj = new JSONObject(true);
                        obj.put("entity_id", insp.get("id"));
                        obj.put("category_id", cat.getString("id"));
                        obj.put("category_name", cat.getString("name"));
                        obj.put("label_id", label.getIntValue("id"));
                        obj.put("label_name", label.getString("label_name"));
                        named.add(obj);
                    }
                }
            }
        }
        JSONObject picture = Store.copy(insp);
        picture.remove("label_info_list");
        picture.put("label_info_obj_list", named);
        JSONObject out = Handlers.ok();
        out.put("inspiration_picture", picture);
        out.put("label_category_list", categories);
        return out;
    }

    /**
     * InspirationDataList: the inspirations of designer user_id, newest first; a visitor other
     * than the designer (visit_user_id) sees only the approved ones (audit_status 2).
     */
    static Object inspirationSearch(StubServer.Req req) {
        String userId = req.param("user_id");
        JSONObject designer = MineRoutes.user(req, userId);
        boolean own = userId != null && userId.equals(req.param("visit_user_id"));
        List<JSONObject> found = req.store().find("designer_inspirations",
                Store.one("designer_id", userId == null ? "" : userId));
        List<JSONObject> records = new ArrayList<>();
        for (int i = found.size() - 1; i >= 0; i--) {
            JSONObject insp = found.get(i);
            if (!own && insp.getIntValue("audit_status") != 2) {
                continue;
            }
            JSONObject pic = new JSONObject(true);
            for (String key : new String[]{"id", "image_url", "img_width", "img_height", "description",
                    "designer_id", "audit_status"}) {
                pic.put(key, insp.get(key));
            }
            if (designer != null) {
                pic.put("designer_name", designer.getString("nickname"));
                pic.put("designer_photo", designer.getString("photo_url"));
                pic.put("designer_serve_city", designer.getString("city"));
            }
            records.add(pic);
        }
        return paged(req, records, "inspiration_picture_list");
    }

    /** Deletes the inspiration id of designerId. */
    static Object inspirationDelete(StubServer.Req req) {
        java.util.Map<String, Object> key = Store.one("id", req.param("id"));
        int n = req.store().remove("designer_inspirations", key);
        return n > 0 ? Handlers.ok() : Handlers.notFound(req);
    }

    // ---------------------------------------------------------------- products

    /** Products of one entity: type case/picture/article and its id ("relative_entity_id"). */
    private static List<JSONObject> products(StubServer.Req req, String type, String id) {
        java.util.Map<String, Object> key = Store.one("entity_type", type);
        key.put("relative_entity_id", id);
        return req.store().find("products", key);
    }

    /** The products of a case: its own and those of its pictures. */
    private static List<JSONObject> caseProducts(StubServer.Req req, JSONObject c) {
        List<JSONObject> out = products(req, "case", c.getString("id"));
        JSONArray pics = c.getJSONArray("effect_image_info_list");
        for (int i = 0; pics != null && i < pics.size(); i++) {
            out.addAll(products(req, "picture", pics.getJSONObject(i).getString("id")));
        }
        return out;
    }

    /** ProductListResult of the products with is_collected for the user (collects of kind product). */
    private static JSONObject productList(StubServer.Req req, List<JSONObject> products, String userId) {
        for (JSONObject p : products) {
            java.util.Map<String, Object> key = Store.one("kind", "product");
            key.put("owner_id", userId);
            key.put("entity_id", p.getString("id"));
            p.put("is_collected", userId != null && req.store().findOne("collects", key) != null);
        }
        JSONObject out = Handlers.ok();
        out.put("product_list", StubServer.array(products));
        return out;
    }

    /** The products of entity {type}/{id}, collected or not by ownerId. */
    static Object productSearch(StubServer.Req req) {
        return productList(req, products(req, req.param("type"), req.param("id")), req.param("ownerId"));
    }

    /** All the products of design case {id}, its pictures' included. */
    static Object allProducts(StubServer.Req req) {
        JSONObject c = req.store().get("design_cases", req.param("id"));
        return productList(req, c == null ? new ArrayList<JSONObject>() : caseProducts(req, c), req.param("userId"));
    }

    // ---------------------------------------------------------------- helpers

    /** Items of page index (from 0) of the given size; all when size is not positive. */
    /** ok() with page_index (from 0) of page_size (10) records under key, and their count. */
    static JSONObject paged(StubServer.Req req, List<JSONObject> records, String key) {
        int size = req.intParam(10, "page_size");
        int index = req.intParam(0, "page_index");
        JSONObject out = Handlers.ok();
        out.put("total_records", records.size());
        out.put("page_index", index);
        out.put("page_size", size);
        out.put(key, StubServer.array(page0(records, index, size)));
        return out;
    }

    static List<JSONObject> page0(List<JSONObject> items, int index, int size) {
        if (size <= 0) {
            return items;
        }
        int from = Math.max(0, index) * size;
        if (from >= items.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }

    static String json(Object o) {
        return JSON.toJSONString(o);
    }
}
