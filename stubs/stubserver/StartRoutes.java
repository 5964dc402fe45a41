// Stand-in for the app's backend: the start flow, login and home endpoints that need logic beyond
// the declarative routes of seed.json (not vendor code).
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Login by SMS code or password, the login-state check, tracking ids, the interest tags and the
 * version check (doc "version" holds the latest version).
 * The SMS code is the seed's setting "sms_code"; each sent code is kept in collection "sms_codes".
 * Users live in collection "users" ("id" = "user_id"; "password" is never sent back); a login
 * gives the user a new session, kept in "sessions".
 */
final class StartRoutes {

    private StartRoutes() {
    }

    static void register(StubServer s) {
        s.route("POST", "/api/user/sendMobileCode", StartRoutes::sendMobileCode);
        s.route("POST", "/api/user/mobileLogin", StartRoutes::mobileLogin);
        s.route("POST", "/api/user/login", StartRoutes::passwordLogin);
        s.route("*", "/hybrid/login/verify", StartRoutes::loginVerify);
        s.route("POST", "/user/tracking/generate", StartRoutes::trackingId);
        s.route("POST", "/interest/collect", StartRoutes::collectInterest);
        s.route("POST", "/interest/get", StartRoutes::getInterest);
        s.route("POST", "/version/check", StartRoutes::versionCheck);
    }

    /** StatusResult: status_code 200 when sent. */
    static Object sendMobileCode(StubServer.Req req) {
        String mobile = req.param("mobile");
        JSONObject out = new JSONObject(true);
        if (mobile == null || mobile.isEmpty()) {
            out.put("status_code", 400);
            out.put("msg", "请输入手机号");
            return out;
        }
        String code = req.store().setting("sms_code");
        req.store().remove("sms_codes", Store.one("mobile", mobile));
        JSONObject sent = new JSONObject(true);
        sent.put("mobile", mobile);
        sent.put("code", code);
        req.store().add("sms_codes", sent);
        out.put("status_code", 200);
        out.put("msg", "验证码已发送");
        return out;
    }

    /** UserResponse: code 200 with user and session; 612 for a wrong code. A new mobile registers. */
    static Object mobileLogin(StubServer.Req req) {
        String mobile = req.param("mobile");
        String code = req.param("code");
        JSONObject sent = mobile == null ? null : req.store().findOne("sms_codes", Store.one("mobile", mobile));
        if (sent == null || code == null || !code.equals(sent.getString("code"))) {
            return userResponse(612, "验证码错误", null, null);
        }
        req.store().remove("sms_codes", Store.one("mobile", mobile));
        JSONObject user = req.store().findOne("users", Store.one("phone", mobile));
        if (user == null) {
            JSONObject u = new JSONObject(true);
            long id = req.store().nextId("users");
            u.put("id", id);
            u.put("user_id", id);
            u.put("nickname", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
            u.put("phone", mobile);
            u.put("identity", 0);
            u.put("photo_url", "${server}/img/avatar_" + id + ".png");
            u.put("is_new_user", true);
            user = req.store().add("users", u);
        }
        return loggedIn(req, user);
    }

    /** UserResponse: 200; 614 unknown mobile; 401 wrong password. */
    static Object passwordLogin(StubServer.Req req) {
        String mobile = req.param("mobile");
        String password = req.param("password");
        JSONObject user = mobile == null ? null : req.store().findOne("users", Store.one("phone", mobile));
        if (user == null) {
            return userResponse(614, "该手机号未注册或者已注销", null, null);
        }
        if (password == null || !password.equals(user.getString("password"))) {
            return userResponse(401, "密码错误", null, null);
        }
        return loggedIn(req, user);
    }

    private static Object loggedIn(StubServer.Req req, JSONObject user) {
        String userId = user.getString("user_id");
        long seq = req.store().nextId("sessions");
        String session = "session-" + userId + "-" + seq;
        req.store().remove("sessions", Store.one("user_id", userId));
        JSONObject s = new JSONObject(true);
        s.put("id", seq);
        s.put("user_id", userId);
        s.put("session", session);
        s.put("device_id", req.param("device_id"));
        req.store().add("sessions", s);
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("session", session);
        // only the login that registered the user answers is_new_user
        fields.put("is_new_user", false);
        req.store().update("users", Store.one("user_id", userId), fields);
        user.put("session", session);
        return userResponse(200, "登录成功", publicUser(user), session);
    }

    static JSONObject publicUser(JSONObject user) {
        JSONObject u = Store.copy(user);
        u.remove("password");
        return u;
    }

    private static JSONObject userResponse(int code, String message, JSONObject user, String session) {
        JSONObject out = new JSONObject(true);
        out.put("code", code);
        out.put("message", message);
        if (user != null) {
            out.put("user", user);
            out.put("session", session);
        }
        return out;
    }

    /** LoginVerifyResult: code "302" when the user's session is not the current one, else "200". */
    static Object loginVerify(StubServer.Req req) {
        String userId = req.param("user_id");
        String session = req.param("session_id");
        JSONObject out = Handlers.ok();
        if (userId == null || userId.isEmpty()) {
            out.put("code", "200");
            return out;
        }
        Map<String, Object> match = new LinkedHashMap<>();
        match.put("user_id", userId);
        match.put("session", session == null ? "" : session);
        out.put("code", req.store().findOne("sessions", match) != null ? "200" : "302");
        return out;
    }

    /** TrackingIdResult: a new tracking_id each call. */
    static Object trackingId(StubServer.Req req) {
        JSONObject t = new JSONObject(true);
        t.put("tracking_id", "trk-" + System.currentTimeMillis() + "-" + req.store().nextId("tracking_ids"));
        req.store().add("tracking_ids", t);
        JSONObject out = Handlers.ok();
        out.put("tracking_id", t.getString("tracking_id"));
        return out;
    }

    /** Keeps the device's interest tags ("interest_values", comma separated). */
    static Object collectInterest(StubServer.Req req) {
        String device = req.param("device_id");
        req.store().remove("interests", Store.one("device_id", device == null ? "" : device));
        JSONObject item = new JSONObject(true);
        item.put("device_id", device == null ? "" : device);
        item.put("interest_values", req.param("interest_values"));
        req.store().add("interests", item);
        return Handlers.ok();
    }

    /** StyleResult: the device's stored interest tags, "" when none. */
    static Object getInterest(StubServer.Req req) {
        String device = req.param("device_id");
        JSONObject item = req.store().findOne("interests", Store.one("device_id", device == null ? "" : device));
        JSONObject out = Handlers.ok();
        out.put("interest_values", item == null ? "" : item.getString("interest_values"));
        return out;
    }

    /** VersionResult: need_upgrade when the app_version sent is older than the latest held. */
    static Object versionCheck(StubServer.Req req) {
        Object doc = req.store().doc("version");
        JSONObject latest = doc instanceof JSONObject ? (JSONObject) doc : new JSONObject(true);
        boolean older = compareVersions(req.param("app_version"), latest.getString("version")) < 0;
        JSONObject out = Handlers.ok();
        out.put("version", latest.getString("version"));
        out.put("need_upgrade", older);
        out.put("is_auto_update", older && latest.getBooleanValue("is_auto_update"));
        out.put("download_url", older ? latest.getString("download_url") : "");
        out.put("message", older ? latest.getString("message") : "已是最新版本");
        return out;
    }

    /** Compares dotted versions part by part as numbers ("1.10" > "1.9"); a missing part is 0. */
    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.trim().split("\\.");
        String[] y = b == null ? new String[0] : b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
