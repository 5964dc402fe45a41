// Stand-in for the app's backend: the screen guide's service, the tjj tracker's pixels, the
// fire-and-forget reports (user behaviour, designer-card clues) and the geocoder
// (not vendor code).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Screen guide ("/api/", GuideAPI): the status check (app, sync, version) answers 200 with the
 * pages of "guide_pages" held for the app whose sync is newer than the app's (name, start, end in
 * epoch seconds, big, small, sync, status "on"/"off"; their pictures come from /img/), else 402
 * while no page list of that app version was uploaded, else 304. An upload (the same path with
 * "page", a comma-separated list) is kept in "guide_page_lists".
 * <p>
 * Tracker: every /b.gif, /c.gif, /k.gif, /t.gif hit is kept in "tracked_events" (its query plus
 * "endpoint"). Reports: user behaviour in "user_behaviors", designer-card clues in "user_clues"
 * (gold-coin behaviour: see MineRoutes).
 * <p>
 * Geocode: the body's latitude and longitude give the nearest place of "geocode_places"
 * (GeocodeBean's fields); without them, the first place (the caller's network's place).
 */
final class SideServiceRoutes {

    private SideServiceRoutes() {
    }

    static void register(StubServer s) {
        s.route("GET", "/api/", SideServiceRoutes::guide);
        for (String pixel : new String[]{"b.gif", "c.gif", "k.gif", "t.gif"}) {
            s.route("GET", "/" + pixel, req -> track(req, pixel));
        }
        s.route("POST", "/admin-cz/behavior", req -> keep(req, "user_behaviors"));
        s.route("POST", "/designer-card/collect/user/clue/zmzx", req -> keep(req, "user_clues"));
        s.route("POST", "/locate/by/geocode", SideServiceRoutes::geocode);
    }

    static Object geocode(StubServer.Req req) {
        List<JSONObject> places = req.store().find("geocode_places", null);
        if (places.isEmpty()) {
            return Handlers.fail("无法定位");
        }
        JSONObject nearest = places.get(0);
        try {
            double lat = Double.parseDouble(req.param("latitude"));
            double lon = Double.parseDouble(req.param("longitude"));
            double best = Double.MAX_VALUE;
            for (JSONObject place : places) {
                double d = Math.pow(place.getDoubleValue("latitude") - lat, 2) + Math.pow(place.getDoubleValue("longitude") - lon, 2);
                if (d < best) {
                    best = d;
                    nearest = place;
                }
            }
        } catch (NullPointerException | NumberFormatException noPosition) {
            // the network's own place (the first one), as a backend guesses it from the caller's address
        }
        nearest.remove("latitude");
        nearest.remove("longitude");
        JSONObject out = Handlers.ok();
        out.put("result", nearest);
        return out;
    }

    static Object guide(StubServer.Req req) {
        String app = req.param("app");
        String version = req.param("version");
        String pages = req.param("page");
        if (pages != null) {
            JSONObject list = new JSONObject(true);
            list.put("app", app);
            list.put("version", version);
            list.put("sync", req.param("sync"));
            list.put("pages", new JSONArray(Arrays.<Object>asList(pages.split(","))));
            Map<String, Object> match = Store.one("app", app);
            match.put("version", version);
            req.store().remove("guide_page_lists", match);
            req.store().add("guide_page_lists", list);
            return Handlers.ok();
        }
        long sync = parseLong(req.param("sync"));
        JSONArray newer = new JSONArray();
        for (JSONObject page : req.store().find("guide_pages", Store.one("app", app))) {
            if (page.getLongValue("sync") > sync) {
                newer.add(page);
            }
        }
        if (!newer.isEmpty()) {
            return newer;
        }
        Map<String, Object> match = Store.one("app", app);
        match.put("version", version);
        if (req.store().findOne("guide_page_lists", match) == null) {
            return new StubServer.Reply(402, Handlers.fail("请上传页面"));
        }
        return new StubServer.Reply(304, null);
    }

    /** A tracking pixel: the event is kept, the answer is empty. */
    static Object track(StubServer.Req req, String pixel) {
        JSONObject event = new JSONObject(true);
        event.putAll(req.query);
        event.put("endpoint", pixel);
        req.store().add("tracked_events", event);
        return "";
    }

    static Object keep(StubServer.Req req, String collection) {
        JSONObject item = Store.copy(req.jsonOrEmpty());
        item.put("created_at", System.currentTimeMillis());
        req.store().add(collection, item);
        return Handlers.ok();
    }

    private static long parseLong(String text) {
        try {
            return text == null ? 0 : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
