// Stand-in for the app's backend: endpoints of the older screens that the network core
// (RequestUtil) calls and that need logic beyond seed.json's declarative routes (not vendor code).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * Designers by id, follow status, reservation counts, design-case lists, a city's districts, the
 * gallery login after an open-platform login, and the open platform's user API ("QOpen": salt_rsa hands out an RSA public
 * key; login, SMS password, register and password init send an RSA-encrypted LoginRequest JSON in
 * "msg_encrypted" and answer {"response_code":"000","msg_encrypted":{"statusCode":"200",...}}).
 * The SMS password is the seed's setting "sms_code", kept per mobile in collection "sms_passwords".
 */
final class CoreRoutes {

    private static KeyPair keyPair;

    private CoreRoutes() {
    }

    static void register(StubServer s) {
        s.route("GET", "/designer/{id}", CoreRoutes::designerInfo);
        s.route("GET", "/designer/by-ids", CoreRoutes::designersByIds);
        s.route("GET", "/designer-reservation/count", CoreRoutes::reservationCounts);
        s.route("GET", "/follow-map/status", CoreRoutes::followStatus);
        s.route("*", "/design-case/list", CoreRoutes::designCaseList);
        s.route("POST", "/user/login-tk", CoreRoutes::loginTk);
        s.route("GET", "/api/sys/salt_rsa", CoreRoutes::saltRsa);
        s.route("GET", "/api/user/login/password", CoreRoutes::qopenLogin);
        s.route("GET", "/api/user/pwd/sms", CoreRoutes::qopenSmsPassword);
        s.route("GET", "/api/user/mobile/regist", CoreRoutes::qopenRegister);
        s.route("GET", "/api/user/pwd/init", CoreRoutes::qopenInitPassword);
        s.route("GET", "/city/child/list", CoreRoutes::districts);
    }

    /**
     * DistrictListResultBean: the districts of cityId, from doc "district_list" (city id ->
     * {city, districts}). A municipality's district stands for its city in the app, so an id the
     * doc lacks answers the districts of the city whose id shares its first four digits (the
     * division code's city part).
     */
    static Object districts(StubServer.Req req) {
        String cityId = req.param("cityId");
        JSONObject byCity = (JSONObject) req.store().doc("district_list");
        JSONObject city = cityId == null ? null : byCity.getJSONObject(cityId);
        for (String id : byCity.keySet()) {
            if (city == null && cityId != null && cityId.length() >= 4 && id.startsWith(cityId.substring(0, 4))) {
                city = byCity.getJSONObject(id);
            }
        }
        JSONObject out = Handlers.ok();
        out.put("district_list", city == null ? new JSONArray() : city.getJSONArray("districts"));
        return out;
    }

    /** Whether place, a city name or the name of one of its districts (as the app may send), lies in city. */
    static boolean inCity(StubServer.Req req, String place, String city) {
        if (place == null || city == null) {
            return false;
        }
        if (place.startsWith(city) || city.startsWith(place)) {
            return true;
        }
        JSONObject byCity = (JSONObject) req.store().doc("district_list");
        for (String id : byCity.keySet()) {
            JSONObject c = byCity.getJSONObject(id);
            if (city.startsWith(c.getString("city")) && c.getJSONArray("districts").contains(place)) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------ designers and follows

    /** UserInfoResult: the designer's user (with "designer"), found by designer id or user id. */
    static Object designerInfo(StubServer.Req req) {
        JSONObject user = MineRoutes.userOrDesigner(req, req.param("id"));
        if (user == null) {
            return Handlers.fail("设计师不存在");
        }
        JSONObject out = Handlers.ok();
        out.put("user_info", StartRoutes.publicUser(user));
        return out;
    }

    /** DesignerListResult: the designers of the comma-separated designerIds, in that order. */
    static Object designersByIds(StubServer.Req req) {
        JSONArray list = new JSONArray();
        for (String id : split(req.param("designerIds"))) {
            JSONObject user = MineRoutes.userOrDesigner(req, id);
            if (user == null || user.getJSONObject("designer") == null) {
                continue;
            }
            JSONObject d = DesignerRoutes.counted(req, user);
            d.putIfAbsent("phone", user.getString("phone"));
            list.add(d);
        }
        JSONObject out = Handlers.ok();
        out.put("designer_list", list);
        out.put("total_count", list.size());
        return out;
    }

    /** DesignerReservationResult: each designer's reservation count (the bids that name it). */
    static Object reservationCounts(StubServer.Req req) {
        JSONArray list = new JSONArray();
        for (String id : split(req.param("designerIds"))) {
            JSONObject user = MineRoutes.userOrDesigner(req, id);
            if (user == null) {
                continue;
            }
            JSONObject r = new JSONObject(true);
            r.put("designer_id", id);
            r.put("reservation_quantity", DesignerRoutes.reservations(req, user.getString("user_id")));
            list.add(r);
        }
        JSONObject out = Handlers.ok();
        out.put("designer_reservation_list", list);
        return out;
    }

    /** CheckFollowStatus: has_mapped when userId follows the designer's user. */
    static Object followStatus(StubServer.Req req) {
        String userId = req.param("userId", "user_id");
        JSONObject target = MineRoutes.userOrDesigner(req, req.param("designerId", "designer_id"));
        JSONObject out = Handlers.ok();
        out.put("has_mapped", target != null && userId != null
                && MineRoutes.isFollowing(req, userId, target.getString("user_id")));
        return out;
    }

    /**
     * DesignCaseListResult: design cases, newest first, of one designer when designerId is given,
     * paged by pageIndex/pageSize (query) or page_index/page_size (JSON body), 0-based.
     */
    static Object designCaseList(StubServer.Req req) {
        String designerId = req.param("designerId", "designer_id");
        int pageIndex = intParam(req, 0, "pageIndex", "page_index");
        int pageSize = intParam(req, 10, "pageSize", "page_size");
        Map<String, Object> match = new LinkedHashMap<>();
        if (designerId != null && !designerId.isEmpty()) {
            match.put("designer_id", designerId);
        }
        List<JSONObject> all = req.store().find("design_cases", match);
        JSONArray page = new JSONArray();
        for (int i = all.size() - 1 - pageIndex * pageSize, n = 0; i >= 0 && n < pageSize; i--, n++) {
            JSONObject c = Store.copy(all.get(i));
            JSONObject designer = MineRoutes.userOrDesigner(req, c.getString("designer_id"));
            if (designer != null) {
                c.putIfAbsent("designer_name", designer.getString("nickname"));
            }
            page.add(c);
        }
        JSONObject out = Handlers.ok();
        out.put("design_case_list", page);
        out.put("total_records", all.size());
        return out;
    }

    /** LoginTKResult: the gallery's user record of the user who just logged in. */
    static Object loginTk(StubServer.Req req) {
        JSONObject user = MineRoutes.user(req, req.param("user_id"));
        if (user == null) {
            return Handlers.fail("用户不存在");
        }
        JSONObject out = Handlers.ok();
        out.put("user_info", StartRoutes.publicUser(user));
        return out;
    }

    // ------------------------------------------------------------ open platform (QOpen)

    /** SaltRsaResult: the public key (X.509, Base64) the app encrypts its messages with. */
    static Object saltRsa(StubServer.Req req) {
        JSONObject out = new JSONObject(true);
        out.put("response_code", "000");
        out.put("public_key", Base64.getEncoder().encodeToString(keys().getPublic().getEncoded()));
        out.put("salt_key", "salt-" + req.store().nextId("salts"));
        return out;
    }

    /** Password login: login_name (mobile) + password. */
    static Object qopenLogin(StubServer.Req req) {
        JSONObject msg = decrypt(req);
        if (msg == null) {
            return qopen("400", "请求无法解析", null, null);
        }
        String mobile = msg.getString("login_name");
        JSONObject user = mobile == null ? null : req.store().findOne("users", Store.one("phone", mobile));
        if (user == null) {
            return qopen("614", "该手机号未注册", null, null);
        }
        if (!String.valueOf(msg.getString("password")).equals(user.getString("password"))) {
            return qopen("401", "密码错误", null, null);
        }
        return loggedIn(req, user, "登录成功");
    }

    /** Sends the SMS password to mobile; pwd_type "1" (register) needs a new mobile, "2" a known one. */
    static Object qopenSmsPassword(StubServer.Req req) {
        JSONObject msg = decrypt(req);
        String mobile = msg == null ? null : msg.getString("mobile");
        if (mobile == null || mobile.isEmpty()) {
            return qopen("400", "请输入手机号", null, null);
        }
        boolean known = req.store().findOne("users", Store.one("phone", mobile)) != null;
        if ("1".equals(msg.getString("pwd_type")) && known) {
            return qopen("409", "该手机号已注册", null, null);
        }
        if ("2".equals(msg.getString("pwd_type")) && !known) {
            return qopen("614", "该手机号未注册", null, null);
        }
        req.store().remove("sms_passwords", Store.one("mobile", mobile));
        JSONObject sent = new JSONObject(true);
        sent.put("mobile", mobile);
        // No text message goes out here. The stub stores the seed's fixed setting "sms_code" for
        // this mobile and answers 200, whereas a real SMS password endpoint texts a code to the
        // phone.
        sent.put("code", req.store().setting("sms_code"));
        req.store().add("sms_passwords", sent);
        return qopen("200", "短信密码已发送", null, null);
    }

    /** Registers mobile with the SMS password as its password, then logs in. */
    static Object qopenRegister(StubServer.Req req) {
        JSONObject msg = decrypt(req);
        String mobile = msg == null ? null : msg.getString("mobile");
        if (!smsPasswordMatches(req, mobile, msg == null ? null : msg.getString("pwd"))) {
            return qopen("612", "短信密码错误", null, null);
        }
        if (req.store().findOne("users", Store.one("phone", mobile)) != null) {
            return qopen("409", "该手机号已注册", null, null);
        }
        req.store().remove("sms_passwords", Store.one("mobile", mobile));
        JSONObject u = new JSONObject(true);
        long id = req.store().nextId("users");
        u.put("id", id);
        u.put("user_id", id);
        u.put("nickname", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
        u.put("phone", mobile);
        u.put("password", msg.getString("pwd"));
        u.put("identity", 0);
        u.put("photo_url", "${server}/img/avatar_" + id + ".png");
        return loggedIn(req, req.store().add("users", u), "注册成功");
    }

    /** Sets the password of mobile to pwd (the SMS password proves the phone), then logs in. */
    static Object qopenInitPassword(StubServer.Req req) {
        JSONObject msg = decrypt(req);
        String mobile = msg == null ? null : msg.getString("mobile");
        JSONObject user = mobile == null ? null : req.store().findOne("users", Store.one("phone", mobile));
        if (user == null) {
            return qopen("614", "该手机号未注册", null, null);
        }
        String pwd = msg.getString("pwd");
        if (pwd == null || pwd.isEmpty()) {
            return qopen("400", "请输入密码", null, null);
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("password", pwd);
        req.store().update("users", Store.one("user_id", user.getString("user_id")), fields);
        user.put("password", pwd);
        return loggedIn(req, user, "密码已设置");
    }

    private static boolean smsPasswordMatches(StubServer.Req req, String mobile, String pwd) {
        JSONObject sent = mobile == null ? null : req.store().findOne("sms_passwords", Store.one("mobile", mobile));
        return sent != null && pwd != null && pwd.equals(sent.getString("code"));
    }

    private static Object loggedIn(StubServer.Req req, JSONObject user, String message) {
        String userId = user.getString("user_id");
        String session = "session-" + userId + "-" + req.store().nextId("sessions");
        req.store().remove("sessions", Store.one("user_id", userId));
        JSONObject s = new JSONObject(true);
        s.put("user_id", userId);
        s.put("session", session);
        req.store().add("sessions", s);
        JSONObject result = new JSONObject(true);
        result.put("id", userId);
        result.put("login_name", user.getString("nickname"));
        result.put("mobile", user.getString("phone"));
        result.put("absolute_face_image_url", user.getString("photo_url"));
        return qopen("200", message, result, session);
    }

    private static JSONObject qopen(String statusCode, String message, JSONObject result, String session) {
        JSONObject out = new JSONObject(true);
        out.put("response_code", "000");
        if (session != null) {
            JSONObject auth = new JSONObject(true);
            auth.put("sessionid", session);
            out.put("auth_info", auth);
        }
        JSONObject msg = new JSONObject(true);
        msg.put("statusCode", statusCode);
        msg.put("msg", message);
        if (result != null) {
            msg.put("result", result);
        }
        out.put("msg_encrypted", msg);
        return out;
    }

    /** The LoginRequest JSON in "msg_encrypted" (RSA/ECB/PKCS1, block by block), or null. */
    private static JSONObject decrypt(StubServer.Req req) {
        String text = req.param("msg_encrypted");
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            byte[] data = Base64.getMimeDecoder().decode(text.replace(' ', '+'));
            PrivateKey key = keys().getPrivate();
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int offset = 0; offset < data.length; offset += 128) {
                out.write(cipher.doFinal(data, offset, Math.min(128, data.length - offset)));
            }
            return JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            System.err.println("stubserver: msg_encrypted unreadable: " + e);
            return null;
        }
    }

    private static synchronized KeyPair keys() {
        if (keyPair == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024);
                keyPair = generator.generateKeyPair();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return keyPair;
    }

    // ------------------------------------------------------------ helpers

    private static String[] split(String ids) {
        return ids == null || ids.trim().isEmpty() ? new String[0] : ids.split(",");
    }

    private static int intParam(StubServer.Req req, int fallback, String... names) {
        String v = req.param(names);
        try {
            return v == null || v.isEmpty() ? fallback : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
