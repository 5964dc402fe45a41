// Stand-in for the app's backend: the endpoints of account: register, passwords, phone binding, settings, messages, feedback that need logic beyond the
// declarative routes of seed.json (not vendor code).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * SMS codes with a picture captcha once a mobile has asked too often (setting "captcha_after",
 * default 2 codes; captchas live in collection "captchas": captcha_id, answer, mobile), register
 * and reset-password codes, setting a password, binding/changing a phone, cancelling the account,
 * image upload ("images"), feedback ("feedbacks") and the user's interaction lists ("interactions":
 * kind vote/collect/comment, owner_id; "messages": owner_id). A comment, vote or collect that the
 * routes store is kept as an interaction for the item's owner (or a reply's receiver) by
 * {@link #interaction}.
 */
final class AccountRoutes {

    private static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private AccountRoutes() {
    }

    static void register(StubServer s) {
        s.route("POST", "/api/user/sendMobileCode", req -> sendCode(req, "login"));
        s.route("POST", "/api/user/registry/sendMobileCode", req -> sendCode(req, "register"));
        s.route("POST", "/api/user/pwd/sendMobileCode", req -> sendCode(req, "password"));
        s.route("POST", "/api/user/captcha", AccountRoutes::newCaptcha);
        s.route("POST", "/api/user/initPassword", AccountRoutes::initPassword);
        s.route("POST", "/api/user/verifyMobileCode", AccountRoutes::verifyMobileCode);
        s.route("POST", "/api/user/verifyMobileValid", AccountRoutes::verifyMobileValid);
        s.route("POST", "/api/user/bindMobile", AccountRoutes::bindMobile);
        s.route("POST", "/api/user/mobile/update", AccountRoutes::bindMobile);
        s.route("POST", "/api/user/cancellation", AccountRoutes::cancellation);
        s.route("POST", "/api/user/unbindThirdAccount", AccountRoutes::unbindThirdAccount);
        s.route("POST", "/hybrid/designer/score", AccountRoutes::designerScore);
        s.route("POST", "/hybrid/designer/score/list", AccountRoutes::designerScoreList);
        s.route("POST", "/api/image/upload", AccountRoutes::uploadImage);
        s.route("POST", "/feedback/submit", AccountRoutes::submitFeedback);
        s.route("POST", "/feedback/search", AccountRoutes::searchFeedback);
        s.route("POST", "/vote/history", req -> interactions(req, "vote"));
        s.route("POST", "/collect/history", req -> interactions(req, "collect"));
        s.route("POST", "/comment/find-by-user", req -> interactions(req, "comment"));
        s.route("POST", "/hybrid/user-tab/message", AccountRoutes::messages);
        s.route("GET", "/comment/unread-amount/{owner_id}", AccountRoutes::unreadAmount);
        s.route("GET", "/comment/unread-count/{owner_id}", AccountRoutes::unreadCommentCount);
    }

    // ------------------------------------------------------------------ SMS codes and captcha

    /**
     * CaptchaResult: status_code 200 when sent. "register" refuses a registered mobile (601),
     * "password" an unknown one (614). After "captcha_after" codes for one mobile the next needs a
     * solved captcha: without one (or with a wrong one) the answer is 403 with a new captcha.
     */
    static Object sendCode(StubServer.Req req, String purpose) {
        String mobile = req.param("mobile");
        if (mobile == null || mobile.isEmpty()) {
            return status(400, "请输入手机号");
        }
        JSONObject user = req.store().findOne("users", Store.one("phone", mobile));
        if ("register".equals(purpose) && user != null) {
            return status(601, "该手机号已注册");
        }
        if ("password".equals(purpose) && user == null) {
            return status(614, "该手机号未注册或者已注销");
        }
        int sent = req.store().find("sms_log", Store.one("mobile", mobile)).size();
        if (sent >= captchaAfter(req)) {
            String captchaId = req.param("captcha_id");
            String answer = req.param("captcha");
            JSONObject captcha = captchaId == null ? null : req.store().findOne("captchas", Store.one("captcha_id", captchaId));
            boolean solved = captcha != null && answer != null && answer.equalsIgnoreCase(captcha.getString("answer"));
            if (captcha != null) {
                req.store().remove("captchas", Store.one("captcha_id", captchaId));
            }
            if (!solved) {
                JSONObject out = status(403, answer == null || answer.isEmpty() ? "请输入图形验证码" : "图形验证码错误");
                out.put("captcha_result", captcha(req, mobile));
                return out;
            }
        }
        JSONObject log = new JSONObject(true);
        log.put("mobile", mobile);
        log.put("purpose", purpose);
        req.store().add("sms_log", log);
        return StartRoutes.sendMobileCode(req);
    }

    private static int captchaAfter(StubServer.Req req) {
        try {
            String v = req.store().setting("captcha_after");
            return v == null ? 2 : Integer.parseInt(v);
        } catch (RuntimeException e) {
            return 2;
        }
    }

    /** CaptchaResult with a new picture captcha for the mobile. */
    static Object newCaptcha(StubServer.Req req) {
        JSONObject out = status(200, "成功");
        out.put("captcha_result", captcha(req, req.param("mobile")));
        return out;
    }

    private static JSONObject captcha(StubServer.Req req, String mobile) {
        long n = req.store().nextId("captchas");
        StringBuilder answer = new StringBuilder();
        long seed = n * 7919 + (mobile == null ? 0 : mobile.hashCode());
        for (int i = 0; i < 4; i++) {
            answer.append(CAPTCHA_CHARS.charAt((int) Math.floorMod(seed >> (i * 5), (long) CAPTCHA_CHARS.length())));
        }
        JSONObject stored = new JSONObject(true);
        stored.put("captcha_id", "cap-" + n);
        stored.put("answer", answer.toString());
        stored.put("mobile", mobile);
        req.store().add("captchas", stored);
        JSONObject entity = new JSONObject(true);
        entity.put("captcha_id", "cap-" + n);
        entity.put("captcha", picture(answer.toString()));
        return entity;
    }

    /** The answer drawn on a small PNG, base64. */
    private static String picture(String text) {
        try {
            BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0xEEF2F7));
            g.fillRect(0, 0, 120, 44);
            g.setColor(new Color(0x1B3A6B));
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
            g.drawString(text, 14, 33);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (Exception | Error e) {
            return "";
        }
    }

    /** Checks the SMS code sent to the mobile (kept until used by a login, bind or cancel). */
    private static boolean codeOk(StubServer.Req req, String mobile) {
        String code = req.param("code", "mobile_code", "verify_code");
        JSONObject sent = mobile == null ? null : req.store().findOne("sms_codes", Store.one("mobile", mobile));
        return sent != null && code != null && code.equals(sent.getString("code"));
    }

    /** Checks the code; a checked mobile is kept in "verified_mobiles" (cancelling needs one). */
    static Object verifyMobileCode(StubServer.Req req) {
        String mobile = req.param("mobile");
        if (!codeOk(req, mobile)) {
            return status(612, "验证码错误");
        }
        JSONObject verified = new JSONObject(true);
        verified.put("mobile", mobile);
        req.store().add("verified_mobiles", verified);
        return status(200, "验证成功");
    }

    /** 200 when the mobile is free to bind, 601 for a malformed number, 603 when a user has it. */
    static Object verifyMobileValid(StubServer.Req req) {
        String mobile = req.param("mobile");
        if (mobile == null || mobile.isEmpty()) {
            return status(400, "请输入手机号");
        }
        if (!mobile.matches("1\\d{10}")) {
            return status(601, "手机号码格式不正确");
        }
        return req.store().findOne("users", Store.one("phone", mobile)) == null
                ? status(200, "可以绑定") : status(603, "该手机号已绑定其他账号");
    }

    // ------------------------------------------------------------------ the logged-in user

    /** The user whose current session the request carries, or null. */
    static JSONObject sessionUser(StubServer.Req req) {
        String userId = req.param("user_id", "userId");
        String session = req.param("session", "session_id");
        if (userId == null || session == null) {
            return null;
        }
        Map<String, Object> match = new LinkedHashMap<>();
        match.put("user_id", userId);
        match.put("session", session);
        if (req.store().findOne("sessions", match) == null) {
            return null;
        }
        return req.store().findOne("users", Store.one("user_id", userId));
    }

    /** Response: code 200 when the password is set; 302 for a stale session. */
    static Object initPassword(StubServer.Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) {
            return codeResponse(302, "登录已过期，请重新登录");
        }
        String password = req.param("new_password", "password");
        if (password == null || password.length() < 6 || password.length() > 16) {
            return codeResponse(400, "密码为6-16位字母或数字");
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("password", password);
        req.store().update("users", Store.one("user_id", user.getString("user_id")), fields);
        return codeResponse(200, "密码设置成功");
    }

    /** Binds or replaces the user's phone after the SMS code check. */
    static Object bindMobile(StubServer.Req req) {
        JSONObject user = sessionUser(req);
        if (user == null) {
            return status(302, "登录已过期，请重新登录");
        }
        String mobile = req.param("mobile", "new_mobile");
        if (!codeOk(req, mobile)) {
            return status(612, "验证码错误");
        }
        JSONObject other = req.store().findOne("users", Store.one("phone", mobile));
        if (other != null && !other.getString("user_id").equals(user.getString("user_id"))) {
            return status(803, "该手机号已绑定其他账号");
        }
        req.store().remove("sms_codes", Store.one("mobile", mobile));
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("phone", mobile);
        req.store().update("users", Store.one("user_id", user.getString("user_id")), fields);
        JSONObject out = status(200, "绑定成功");
        out.put("mobile", mobile);
        return out;
    }

    /**
     * Cancels the account (by its session, or by user_id as the app sends it) once its phone has
     * passed the SMS code check (here or in verifyMobileCode): user and sessions are removed.
     */
    static Object cancellation(StubServer.Req req) {
        JSONObject user = sessionUser(req);
        String userId = req.param("user_id", "userId");
        if (user == null && userId != null && !userId.isEmpty()) {
            user = req.store().findOne("users", Store.one("user_id", userId));
        }
        if (user == null) {
            return status(302, "登录已过期，请重新登录");
        }
        String mobile = user.getString("phone");
        boolean verified = mobile != null && req.store().findOne("verified_mobiles", Store.one("mobile", mobile)) != null;
        if (mobile == null || !(codeOk(req, mobile) || verified)) {
            return status(612, "验证码错误");
        }
        req.store().remove("verified_mobiles", Store.one("mobile", mobile));
        req.store().remove("sms_codes", Store.one("mobile", mobile));
        req.store().remove("sessions", Store.one("user_id", user.getString("user_id")));
        req.store().remove("users", Store.one("user_id", user.getString("user_id")));
        JSONObject gone = new JSONObject(true);
        gone.put("user_id", user.getString("user_id"));
        gone.put("phone", mobile);
        req.store().add("cancelled_users", gone);
        return status(200, "账号已注销");
    }

    /**
     * StatusResult: takes the third-party account (td_type Weixin, QQ or Sina) off the user; 502
     * when it is the user's only way to log in (no phone and no other account).
     */
    static Object unbindThirdAccount(StubServer.Req req) {
        String userId = req.param("user_id");
        JSONObject user = userId == null || userId.isEmpty() ? null : req.store().findOne("users", Store.one("user_id", userId));
        if (user == null) {
            return status(302, "登录已过期，请重新登录");
        }
        String type = req.param("td_type");
        String field = "Weixin".equals(type) ? "wx_account" : "QQ".equals(type) ? "qq_account"
                : "Sina".equals(type) ? "weibo_account" : null;
        if (field == null || empty(user.getString(field))) {
            return status(400, "未绑定该账号");
        }
        int ways = empty(user.getString("phone")) ? 0 : 1;
        for (String f : new String[]{"wx_account", "qq_account", "weibo_account"}) {
            ways += empty(user.getString(f)) ? 0 : 1;
        }
        if (ways < 2) {
            return status(502, "唯一的登录方式不能解绑");
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put(field, "");
        req.store().update("users", Store.one("user_id", userId), fields);
        return status(200, "解绑成功");
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** DesignerScoreResult: the sum of the user's "score_records" and the latest ones, newest first. */
    static Object designerScore(StubServer.Req req) {
        String userId = req.param("user_id");
        List<JSONObject> items = new ArrayList<>(req.store().find("score_records", Store.one("user_id", userId == null ? "" : userId)));
        int total = 0;
        for (JSONObject item : items) {
            total += item.getIntValue("score");
        }
        java.util.Collections.reverse(items);
        JSONObject out = Handlers.ok();
        out.put("total_score", total);
        out.put("record_list", StubServer.array(items.subList(0, Math.min(5, items.size()))));
        return out;
    }

    /**
     * ScoreDetailsResult: the page asked for of the user's "score_records", newest first, in groups
     * of one month (of create_time) each; total_records counts the records.
     */
    static Object designerScoreList(StubServer.Req req) {
        String userId = req.param("user_id");
        List<JSONObject> items = new ArrayList<>(req.store().find("score_records", Store.one("user_id", userId == null ? "" : userId)));
        java.util.Collections.reverse(items);
        JSONArray groups = new JSONArray();
        JSONObject group = null;
        String last = null;
        for (JSONObject item : Handlers.page(req, items)) {
            String time = item.getString("create_time");
            String month = time == null || time.length() < 7 ? "" : time.substring(0, 7);
            if (!month.equals(last)) {
                last = month;
                group = new JSONObject(true);
                group.put("month", month.isEmpty() ? 0 : Integer.parseInt(month.substring(5)));
                group.put("scoreGroupByMonthList", new JSONArray());
                groups.add(group);
            }
            group.getJSONArray("scoreGroupByMonthList").add(item);
        }
        JSONObject out = Handlers.ok();
        out.put("total_records", items.size());
        out.put("score_group_by_month_map_list", groups);
        return out;
    }

    // ------------------------------------------------------------------ pictures and feedback

    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** ImageModelResult: one stored picture per file part of the multipart body. */
    static Object uploadImage(StubServer.Req req) {
        Matcher m = FILE_NAME.matcher(req.body);
        JSONArray result = new JSONArray();
        while (m.find()) {
            long id = req.store().nextId("images");
            JSONObject image = new JSONObject(true);
            image.put("id", id);
            image.put("origin_name", m.group(1));
            image.put("file_url", "${server}/img/upload_" + id + ".png");
            req.store().add("images", image);
            JSONObject item = new JSONObject(true);
            item.put("fileUrl", image.getString("file_url"));
            item.put("originName", m.group(1));
            result.add(item);
        }
        JSONObject out = Handlers.ok();
        out.put("response_code", result.isEmpty() ? "001" : "000");
        out.put("result", result);
        return out;
    }

    /** Stores the feedback (content, image_list) for its user; type 0 = the user's own message. */
    static Object submitFeedback(StubServer.Req req) {
        JSONObject body = req.jsonOrEmpty();
        String content = body.getString("content");
        if ((content == null || content.trim().isEmpty())) {
            return Handlers.fail("请输入反馈内容");
        }
        JSONObject item = Store.copy(body);
        item.put("type", 0);
        item.put("create_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
        req.store().add("feedbacks", item);
        return Handlers.ok();
    }

    /** FeedMsgList of the user's feedbacks, oldest first, paged by page_index (from 1). */
    static Object searchFeedback(StubServer.Req req) {
        String userId = req.param("user_id");
        List<JSONObject> items = req.store().find("feedbacks", Store.one("user_id", userId == null ? "" : userId));
        return records(req, items);
    }

    // ------------------------------------------------------------------ interactions

    /** InteractionResultBean: the owner's interactions of one kind, newest first, page_index from 0. */
    static Object interactions(StubServer.Req req, String kind) {
        Map<String, Object> match = new LinkedHashMap<>();
        match.put("owner_id", req.param("owner_id"));
        match.put("kind", kind);
        List<JSONObject> items = new ArrayList<>(req.store().find("interactions", match));
        java.util.Collections.reverse(items);
        return zeroBasedPage(req, items);
    }

    /**
     * Keeps a comment, vote or collect by actorId on an item (target_object as the app sends it:
     * 7 show-home, 9 and 3 diary, 4 case, 2 guide) as an interaction of the item's owner, or of
     * receiverId for a reply. Votes on one item make one row with the new and total votes.
     * Nothing is kept for the owner's own actions or an unknown item.
     */
    static void interaction(StubServer.Req req, String kind, String targetObject, String targetId,
                            String actorId, String content, String parentContent, String receiverId) {
        JSONObject item = target(req, targetObject, targetId);
        JSONObject actor = MineRoutes.user(req, actorId);
        String owner = receiverId != null && !receiverId.isEmpty() ? receiverId : item == null ? null : item.getString("owner_id");
        if (item == null || actor == null || owner == null || owner.equals(actor.getString("user_id"))) {
            return;
        }
        Map<String, Object> key = new LinkedHashMap<>();
        key.put("kind", kind);
        key.put("owner_id", owner);
        key.put("entity_type", item.getIntValue("entity_type"));
        key.put("entity_id", item.getIntValue("entity_id"));
        JSONObject earlier = "vote".equals(kind) ? req.store().findOne("interactions", key) : null;
        if (earlier != null) {
            req.store().remove("interactions", key);
        }
        JSONObject i = new JSONObject(true);
        i.putAll(key);
        JSONObject designer = actor.getJSONObject("designer");
        i.put("user_name", actor.getIntValue("identity") == 1 && designer != null ? designer.getString("account_name") : actor.getString("nickname"));
        i.put("photo_url", actor.getString("photo_url"));
        i.put("identity", String.valueOf(actor.getIntValue("identity")));
        i.put("create_date_str", "刚刚");
        i.put("title", item.getString("title"));
        i.put("content", content == null ? "" : content);
        i.put("parent_comment_content", parentContent == null ? "" : parentContent);
        i.put("image_url", item.getString("image_url"));
        i.put("vote_new", "vote".equals(kind) ? (earlier == null ? 0 : earlier.getIntValue("vote_new")) + 1 : 0);
        i.put("vote_total", item.getIntValue("vote_total"));
        req.store().add("interactions", i);
    }

    /** The owner, entity type and id, title, picture and votes of a commented, voted or collected item. */
    private static JSONObject target(StubServer.Req req, String targetObject, String targetId) {
        Store store = req.store();
        JSONObject found;
        JSONObject t = new JSONObject(true);
        if ("7".equals(targetObject)) {
            found = store.findOne("show_homes", Store.one("source_id", targetId));
            if (found != null) {
                t.put("owner_id", found.getString("user_id"));
                t.put("entity_type", 14);
                t.put("title", found.getString("content"));
                t.put("image_url", found.getString("cover_image_url"));
                t.put("vote_total", found.getIntValue("support_count"));
            }
        } else if ("9".equals(targetObject) || "3".equals(targetObject)) {
            found = store.get(DiaryRoutes.DIARIES, targetId);
            if (found != null) {
                t.put("owner_id", found.getString("user_id"));
                t.put("entity_type", 15);
                t.put("title", found.getString("title"));
                t.put("image_url", found.getString("cover_url"));
                t.put("vote_total", found.getIntValue("vote_count"));
            }
        } else if ("4".equals(targetObject) || "2".equals(targetObject)) {
            boolean isCase = "4".equals(targetObject);
            found = isCase ? store.findOne("design_cases", Store.one("design_case_id", targetId)) : store.get("strategies", targetId);
            JSONObject designer = found == null ? null : MineRoutes.userOrDesigner(req, found.getString("designer_id"));
            if (designer != null) {
                JSONObject image = found.getJSONObject(isCase ? "cover_image" : "image");
                t.put("owner_id", designer.getString("user_id"));
                t.put("entity_type", isCase ? 1 : 4);
                t.put("title", found.getString("title"));
                t.put("image_url", image == null ? null : image.getString("image_url"));
                t.put("vote_total", found.getIntValue("vote_count"));
            }
        } else {
            found = null;
        }
        if (found == null || t.isEmpty()) {
            return null;
        }
        t.put("entity_id", found.getIntValue("id"));
        return t;
    }

    /** InteractionMessageResult: the owner's notices, newest first. */
    static Object messages(StubServer.Req req) {
        List<JSONObject> items = new ArrayList<>(req.store().find("messages", Store.one("owner_id", req.param("owner_id"))));
        java.util.Collections.reverse(items);
        return zeroBasedPage(req, items);
    }

    /** MessageResult: how many interactions the owner has (the store keeps no read mark), as a string. */
    static Object unreadAmount(StubServer.Req req) {
        JSONObject out = Handlers.ok();
        out.put("unread_amount", String.valueOf(req.store().find("interactions", Store.one("owner_id", req.param("owner_id"))).size()));
        return out;
    }

    /** CommentMsgResult: how many replies the stored comments address to the owner. */
    static Object unreadCommentCount(StubServer.Req req) {
        JSONObject out = Handlers.ok();
        out.put("un_read_comment_count", req.store().find("comments", Store.one("receiver_id", req.param("owner_id"))).size());
        return out;
    }

    private static Object zeroBasedPage(StubServer.Req req, List<JSONObject> items) {
        int size = req.intParam(10, "page_size");
        int index = req.intParam(0, "page_index");
        int from = Math.max(0, index * size);
        List<JSONObject> page = from >= items.size() ? new ArrayList<>()
                : new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
        JSONObject out = Handlers.ok();
        out.put("total_records", items.size());
        out.put("page_index", index);
        out.put("page_size", size);
        out.put("records", StubServer.array(page));
        return out;
    }

    private static Object records(StubServer.Req req, List<JSONObject> items) {
        JSONObject out = Handlers.ok();
        out.put("total_records", items.size());
        out.put("page_index", req.intParam(1, "page_index"));
        out.put("page_size", req.intParam(items.size(), "page_size"));
        out.put("records", StubServer.array(Handlers.page(req, items)));
        return out;
    }

    // ------------------------------------------------------------------ answers

    private static JSONObject status(int code, String msg) {
        JSONObject out = new JSONObject(true);
        out.put("status_code", code);
        out.put("msg", msg);
        return out;
    }

    private static JSONObject codeResponse(int code, String message) {
        JSONObject out = new JSONObject(true);
        out.put("code", code);
        out.put("message", message);
        return out;
    }
}
