// Stand-in for the app's backend: the endpoints of reservations, deposits, custom-made, products that need logic beyond the
// declarative routes of seed.json (not vendor code).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Reservations ("bids"): the form answers come inside "require_form" (a JSON text whose keys are
 * the form's Chinese labels); a submitted bid is stored in collection "bids" ("id" = bid id) with
 * nick_name, phone (as the app sent it: the app encrypts it), city, area, budge, decoration_time,
 * platform_id (the device's push id; the service reminder answers the device's latest bid);
 * the improve-info step fills in area, budget and time; the detail answers the stored bid.
 * Deposits: the alipay submit stores the bid with alipay_bid and a sequence number, state
 * "WAIT,ALIPAY"; the app then reports the pay outcome (cancel / expired / failed / success), kept
 * as "pay_state". Quotes ("quotes"), decoration offers compared ("budget_compares") and the old
 * feedback screen's messages ("feedbacks") are stored too.
 */
final class ReservationRoutes {

    private ReservationRoutes() {
    }

    static void register(StubServer s) {
        s.route("POST", "/hybrid/bid/requirement", ReservationRoutes::requirement);
        s.route("POST", "/hybrid/bid/alipay/requirement", ReservationRoutes::alipayRequirement);
        s.route("POST", "/hybrid/bid/submit", req -> submit(req, false));
        s.route("POST", "/hybrid/bid/alipay/submit", req -> submit(req, true));
        s.route("POST", "/hybrid/update/bid-info", ReservationRoutes::updateBidInfo);
        s.route("POST", "/hybrid/bid/detail", ReservationRoutes::detail);
        s.route("POST", "/hybrid/bid/alipay/success/detail", ReservationRoutes::paySuccessDetail);
        s.route("POST", "/hybrid/bid/alipay/refuse", req -> handleBid(req, "REFUSED"));
        s.route("POST", "/hybrid/bid/alipay/complete", req -> handleBid(req, "COMPLETED"));
        s.route("POST", "/hybrid/bid/alipay/{action}", ReservationRoutes::payOutcome);
        s.route("POST", "/hybrid/designer/service/able", ReservationRoutes::hasDesigner);
        s.route("GET", "/service/remind", ReservationRoutes::serviceRemind);
        s.route("GET", "/hybrid/quote/daily/count", ReservationRoutes::quoteDailyCount);
        s.route("POST", "/hybrid/new-quote", ReservationRoutes::newQuote);
        s.route("GET", "/hybrid/new-quote/get/{id}", ReservationRoutes::getQuote);
        s.route("POST", "/hybrid/budget/compare", ReservationRoutes::budgetCompare);
        s.route("POST", "/fankui/add", ReservationRoutes::oldFeedback);
        s.route("GET", "/hybrid/product/verify/collected/{product_id}", ReservationRoutes::productCollected);
    }

    // ------------------------------------------------------------------ reservations

    /** ReservationInfoResult: the seed's form options plus today's count and the latest bids. */
    static Object requirement(StubServer.Req req) {
        Object doc = req.store().doc("bid_requirement");
        JSONObject out = doc instanceof JSONObject ? (JSONObject) doc : new JSONObject(true);
        List<JSONObject> bids = req.store().find("bids", Collections.<String, Object>emptyMap());
        int seeded = out.getIntValue("daily_bid_qty");
        out.put("daily_bid_qty", seeded + bids.size());
        JSONArray rows = new JSONArray();
        for (int i = bids.size() - 1; i >= 0 && rows.size() < 5; i--) {
            JSONObject bid = bids.get(i);
            JSONObject row = new JSONObject(true);
            row.put("nick_name", maskName(bid.getString("nick_name")));
            row.put("city", bid.getString("city"));
            row.put("area", bid.getString("area"));
            row.put("phone", maskPhone(bid.getString("phone")));
            row.put("date_desc", "刚刚");
            row.put("free_desc", "已预约免费设计");
            rows.add(row);
        }
        JSONArray seededRows = out.getJSONArray("bid_detail_list");
        if (seededRows != null) {
            rows.addAll(seededRows);
        }
        out.put("bid_detail_list", rows);
        // a form for one designer (reserve / deposit from the designer's page) shows that designer
        String designerId = req.jsonOrEmpty().getString("designer_id");
        JSONObject user = MineRoutes.userOrDesigner(req, designerId);
        if (user != null && user.getJSONObject("designer") != null) {
            JSONObject designer = DesignerRoutes.counted(req, user);
            if (designer.getString("serve_city") == null) {
                designer.put("serve_city", designer.getString("city"));
            }
            if (designer.getString("phone") == null) {
                designer.put("phone", user.getString("phone"));
            }
            out.put("designer", designer);
        }
        return out;
    }

    /** The deposit forms' ReservationInfoResult: they pick a month (decorate_time), not a time label. */
    static Object alipayRequirement(StubServer.Req req) {
        JSONObject out = (JSONObject) requirement(req);
        out.remove("default_time");
        return out;
    }

    /**
     * BidSuccessResult (AlipayBidResult for a deposit): stores the bid. A form without a phone is
     * refused (status fail, no bid id), as is a deposit without a designer.
     */
    static Object submit(StubServer.Req req, boolean alipay) {
        JSONObject body = req.jsonOrEmpty();
        JSONObject form = formAnswers(body.getString("require_form"));
        String phone = firstNonEmpty(form.getString("手机号码"), body.getString("phone"));
        if (phone == null) {
            return Handlers.fail("请填写手机号码");
        }
        JSONObject bid = new JSONObject(true);
        bid.put("user_id", body.getString("user_id"));
        bid.put("nick_name", form.getString("称呼"));
        bid.put("phone", phone);
        bid.put("city", form.getString("所在城市"));
        bid.put("area", stripUnit(form.getString("面积")));
        bid.put("budge", form.getString("装修预算"));
        bid.put("decoration_time", form.getString("开始装修时间"));
        for (String key : new String[]{"design_case_id", "inspiration_id", "strategy_id", "diary_id",
                "entity_id", "designer_id", "desired_designer_ids", "source_from_type", "bid_type",
                "city_list", "source_content", "search_content", "platform_id"}) {
            if (body.get(key) != null) {
                bid.put(key, body.get(key));
            }
        }
        bid.put("bid_time", now());
        bid.put("create_date", now());
        bid.put("bid_type", body.get("bid_type") != null ? body.getIntValue("bid_type") : 0);
        JSONObject out = Handlers.ok();
        if (alipay) {
            if (body.getString("designer_id") == null && body.getString("desired_designer_ids") == null) {
                return Handlers.fail("请选择设计师");
            }
            Object fee = req.store().doc("bid_requirement") instanceof JSONObject
                    ? ((JSONObject) req.store().doc("bid_requirement")).get("alipay_fee") : null;
            bid.put("alipay_bid", true);
            bid.put("alipay_fee", fee == null ? 0 : fee);
            bid.put("status", "WAIT,ALIPAY");
            bid.put("pay_state", "waiting");
            JSONObject stored = req.store().add("bids", bid);
            String seq = "SEQ" + stored.get("id") + System.currentTimeMillis() % 100000;
            req.store().update("bids", Store.one("id", stored.get("id")), Store.one("alipay_sequence_number", seq));
            out.put("bid_id", String.valueOf(stored.get("id")));
            out.put("seq_num", seq);
            out.put("order_info", "biz_content={\"out_trade_no\":\"" + seq + "\",\"total_amount\":\""
                    + bid.get("alipay_fee") + "\",\"subject\":\"设计定金\"}");
        } else {
            bid.put("alipay_bid", false);
            bid.put("status", "PENDING");
            JSONObject stored = req.store().add("bids", bid);
            out.put("bid_id", String.valueOf(stored.get("id")));
        }
        out.put("phone_has_coupon", false);
        return out;
    }

    /** BaseResult: the improve-info step adds area, budget and start time to the bid. */
    static Object updateBidInfo(StubServer.Req req) {
        String id = req.param("bid_detail_id", "bid_id", "detail_id");
        JSONObject bid = id == null ? null : req.store().get("bids", id);
        if (bid == null) {
            return Handlers.fail("预约不存在");
        }
        JSONObject fields = new JSONObject(true);
        if (req.param("build_area") != null) {
            fields.put("area", stripUnit(req.param("build_area")));
        }
        if (req.param("budge") != null) {
            fields.put("budge", req.param("budge"));
        }
        if (req.param("decoration_time") != null) {
            fields.put("decoration_time", req.param("decoration_time"));
        }
        req.store().update("bids", Store.one("id", bid.get("id")), fields);
        return Handlers.ok();
    }

    /** ReservationDetailResult of the stored bid (by detail_id or bid_id). */
    static Object detail(StubServer.Req req) {
        String id = req.param("detail_id", "bid_id");
        JSONObject bid = id == null ? null : req.store().get("bids", id);
        if (bid == null) {
            return Handlers.notFound(req);
        }
        JSONObject out = new JSONObject(true);
        out.put("detail_id", String.valueOf(bid.get("id")));
        out.put("user_id", bid.getString("user_id"));
        out.put("nick_name", bid.getString("nick_name"));
        out.put("phone", readablePhone(bid.getString("phone")));
        out.put("budge", bid.getString("budge"));
        out.put("area", bid.getString("area"));
        out.put("build_area", bid.getString("area") == null ? null : bid.getString("area") + "㎡");
        out.put("city", bid.getString("city"));
        out.put("decoration_time", bid.getString("decoration_time"));
        out.put("desired_designer_ids", bid.getString("desired_designer_ids"));
        out.put("bid_time", bid.getString("bid_time"));
        out.put("create_date", bid.getString("create_date"));
        out.put("bid_type", bid.getIntValue("bid_type"));
        out.put("status", bid.getString("status"));
        out.put("alipay_bid", bid.getBooleanValue("alipay_bid"));
        out.put("alipay_sequence_number", bid.getString("alipay_sequence_number"));
        out.put("alipay_fee", bid.get("alipay_fee"));
        out.put("tips_title", "PENDING".equals(bid.getString("status")) ? "预约已提交" : "等待支付定金");
        out.put("tips_msg", "PENDING".equals(bid.getString("status"))
                ? "我们将在24小时内为您匹配设计师，请保持电话畅通" : "支付定金后设计师将为您服务");
        return out;
    }

    /** JiaPayResult for the paid-deposit screen. */
    static Object paySuccessDetail(StubServer.Req req) {
        String id = req.param("bid_id", "detail_id");
        JSONObject bid = id == null ? null : req.store().get("bids", id);
        if (bid == null) {
            return Handlers.fail("预约不存在");
        }
        JSONObject out = Handlers.ok();
        out.put("status_code", 200);
        out.put("bid_time", bid.getString("bid_time"));
        out.put("alipay_sequence_number", bid.getString("alipay_sequence_number"));
        out.put("alipay_fee", bid.get("alipay_fee"));
        JSONObject designer = MineRoutes.userOrDesigner(req, bid.getString("designer_id"));
        out.put("designer_name", designer == null ? "设计师" : designer.getString("nickname"));
        out.put("designer_phone", designer == null ? "" : designer.getString("phone"));
        return out;
    }

    /** The app reports a deposit's outcome: cancel, expired, failed or success. */
    static Object payOutcome(StubServer.Req req) {
        String action = req.param("action");
        String id = req.param("bid_id");
        JSONObject bid = id == null ? null : req.store().get("bids", id);
        if (bid == null) {
            return Handlers.fail("预约不存在");
        }
        JSONObject fields = new JSONObject(true);
        fields.put("pay_state", action);
        if ("success".equals(action)) {
            fields.put("status", "PENDING");
        }
        req.store().update("bids", Store.one("id", bid.get("id")), fields);
        return Handlers.ok();
    }

    static Object handleBid(StubServer.Req req, String status) {
        String id = req.param("bid_id", "detail_id");
        JSONObject bid = id == null ? null : req.store().get("bids", id);
        if (bid == null) {
            return Handlers.fail("预约不存在");
        }
        req.store().update("bids", Store.one("id", bid.get("id")), Store.one("status", status));
        return Handlers.ok();
    }

    /** HasDesignerResult: a city is served when the seed lists it (all cities when none listed). */
    static Object hasDesigner(StubServer.Req req) {
        String city = req.param("city");
        Object served = req.store().doc("served_cities");
        boolean has = !(served instanceof JSONArray) || ((JSONArray) served).isEmpty()
                || (city != null && ((JSONArray) served).contains(city));
        JSONObject out = Handlers.ok();
        out.put("has_service_able_designer", has);
        return out;
    }

    /** ServiceRemindResult: the latest bid made from the device whose push id (cid) is sent. */
    static Object serviceRemind(StubServer.Req req) {
        String cid = req.param("cid");
        List<JSONObject> bids = cid == null || cid.isEmpty() ? Collections.<JSONObject>emptyList()
                : req.store().find("bids", Store.one("platform_id", cid));
        if (bids.isEmpty()) {
            return Handlers.fail("暂无预约");
        }
        JSONObject bid = bids.get(bids.size() - 1);
        boolean alipay = bid.getBooleanValue("alipay_bid");
        JSONObject out = Handlers.ok();
        out.put("apply_id", String.valueOf(bid.get("id")));
        out.put("apply_date", bid.getString("create_date"));
        out.put("apply_city", bid.getString("city"));
        out.put("apply_type", alipay ? "设计定金" : "免费设计");
        out.put("remind_type", alipay ? 2 : 1);
        out.put("remind_tips", "平台将在24小时内与您联系");
        return out;
    }

    // ------------------------------------------------------------------ quotes and compare

    /** DailyQuoteInfoResult: the seeded count plus the quotes asked here. */
    static Object quoteDailyCount(StubServer.Req req) {
        List<JSONObject> quotes = req.store().find("quotes", Collections.<String, Object>emptyMap());
        JSONObject out = new JSONObject(true);
        out.put("quote_count", 128 + quotes.size());
        JSONArray rows = new JSONArray();
        for (int i = quotes.size() - 1; i >= 0 && rows.size() < 5; i--) {
            JSONObject q = quotes.get(i);
            JSONObject row = new JSONObject(true);
            row.put("nick_name", "业主");
            row.put("city", q.getString("city"));
            row.put("area", q.getString("area"));
            row.put("phone", maskPhone(q.getString("phone")));
            row.put("date_desc", "刚刚");
            rows.add(row);
        }
        out.put("quote_list", rows);
        return out;
    }

    /** QuoteInfoResult: stores the quote request and answers it with its id. */
    static Object newQuote(StubServer.Req req) {
        JSONObject body = req.jsonOrEmpty();
        String phone = body.getString("phone");
        if (phone == null || phone.isEmpty()) {
            return Handlers.fail("请填写手机号码");
        }
        JSONObject stored = req.store().add("quotes", Store.copy(body));
        return quoteResult(stored);
    }

    static Object getQuote(StubServer.Req req) {
        JSONObject q = req.store().get("quotes", req.param("id"));
        return q == null ? Handlers.fail("报价不存在") : quoteResult(q);
    }

    private static JSONObject quoteResult(JSONObject q) {
        JSONObject out = Handlers.ok();
        out.put("id", String.valueOf(q.get("id")));
        out.put("phone", q.getString("phone"));
        out.put("already_apply_zxd", false);
        JSONObject zxd = new JSONObject(true);
        zxd.put("min_mouth_pay", 1280.5);
        zxd.put("min_interest", 0.35);
        out.put("zxd_response", zxd);
        out.put("msg_plaintext", new JSONObject(true));
        return out;
    }

    /**
     * CompareResult: where the budget (万元) stands against the seeded typical price (元) per square
     * metre (percent of budgets that are smaller, and the verdict from 偏低 to 非常充足), with the
     * recommended budget in 万元 and the stored cases of the style asked for.
     */
    static Object budgetCompare(StubServer.Req req) {
        JSONObject body = req.jsonOrEmpty();
        req.store().add("budget_compares", Store.copy(body));
        double area = parseNumber(firstNonEmpty(body.getString("area"), body.getString("build_area")));
        double budget = parseNumber(firstNonEmpty(body.getString("budget"), body.getString("total_price"),
                body.getString("price")));
        Object doc = req.store().doc("budget_compare");
        JSONObject base = doc instanceof JSONObject ? (JSONObject) doc : new JSONObject(true);
        double perSquare = base.getDoubleValue("price_per_square");
        if (perSquare <= 0) {
            perSquare = 1000;
        }
        double recommend = area * perSquare / 10000;
        int percent;
        if (recommend <= 0 || budget <= 0) {
            percent = 50;
        } else {
            // a bigger budget beats more of the others
            percent = (int) Math.max(1, Math.min(99, Math.round(50 * budget / recommend)));
        }
        JSONObject out = Handlers.ok();
        out.put("percent_num", percent);
        out.put("recommend_budget", recommend);
        out.put("type", budget < recommend ? 1 : budget < 1.5 * recommend ? 2 : budget < 2 * recommend ? 3 : 4);
        // the styles picked ("现代、中式") against the cases' styles ("现代简约", "新中式")
        String[] picked = String.valueOf(body.getString("style")).split("、");
        JSONArray cases = new JSONArray();
        for (JSONObject c : req.store().find("design_cases", Collections.<String, Object>emptyMap())) {
            JSONArray styles = c.getJSONArray("decorate_style_list");
            boolean liked = false;
            for (int i = 0; styles != null && i < styles.size(); i++) {
                for (String p : picked) {
                    liked |= !p.isEmpty() && styles.getString(i).contains(p);
                }
            }
            if (liked) {
                cases.add(MineRoutes.anliItem(req, c));
            }
        }
        out.put("design_case_list", cases);
        return out;
    }

    /** The old feedback screen's message (app_id, user_id, user_name, contact_info, content). */
    static Object oldFeedback(StubServer.Req req) {
        JSONObject body = req.jsonOrEmpty();
        String content = body.getString("content");
        if (content == null || content.trim().isEmpty()) {
            return Handlers.fail("内容不能为空");
        }
        JSONObject item = new JSONObject(true);
        item.put("user_id", body.getString("user_id"));
        item.put("content", content);
        item.put("contact_info", body.getString("contact_info"));
        item.put("type", 0);
        item.put("create_date", now());
        req.store().add("feedbacks", item);
        return Handlers.ok();
    }

    /** CollectResult: whether the owner has collected the product (collection "collects"). */
    static Object productCollected(StubServer.Req req) {
        java.util.Map<String, Object> key = new java.util.LinkedHashMap<>();
        key.put("kind", "product");
        key.put("owner_id", req.param("ownerId"));
        key.put("entity_id", req.param("product_id"));
        JSONObject out = Handlers.ok();
        out.put("is_collected", req.param("ownerId") != null && req.store().findOne("collects", key) != null);
        return out;
    }

    // ------------------------------------------------------------------ helpers

    /** The form answers; the app's text may end an object with a comma, which fastjson reads. */
    static JSONObject formAnswers(String requireForm) {
        JSONObject answers = new JSONObject(true);
        if (requireForm == null || requireForm.trim().isEmpty()) {
            return answers;
        }
        try {
            JSONObject form = JSON.parseObject(requireForm);
            for (String key : form.keySet()) {
                Object group = form.get(key);
                if (group instanceof JSONObject) {
                    for (String label : ((JSONObject) group).keySet()) {
                        String v = ((JSONObject) group).getString(label);
                        if (v != null && !v.trim().isEmpty()) {
                            answers.put(label, v.trim());
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            System.err.println("stubserver: unreadable require_form: " + requireForm);
        }
        return answers;
    }

    private static String firstNonEmpty(String... values) {
        for (String v : values) {
            if (v != null && !v.trim().isEmpty()) {
                return v.trim();
            }
        }
        return null;
    }

    private static String stripUnit(String area) {
        return area == null ? null : area.replace("㎡", "").trim();
    }

    private static double parseNumber(String text) {
        if (text == null) {
            return 0;
        }
        String digits = text.replaceAll("[^0-9.]", "");
        try {
            return digits.isEmpty() ? 0 : Double.parseDouble(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A plain number is shown as sent; the app's encrypted one can't be read here. */
    static String readablePhone(String phone) {
        if (phone != null && phone.matches("\\d{11}")) {
            return phone;
        }
        return phone == null ? null : "(已加密)";
    }

    private static String maskPhone(String phone) {
        if (phone != null && phone.matches("\\d{11}")) {
            return phone.substring(0, 3) + "****" + phone.substring(7);
        }
        return "1**********";
    }

    private static String maskName(String name) {
        if (name == null || name.isEmpty()) {
            return "业主";
        }
        return name.substring(0, 1) + "**";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }
}
