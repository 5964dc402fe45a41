// Stand-in for the app's backend: generic list/detail/post handlers over the store's collections
// (not vendor code).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Generic handlers. A declarative route in seed.json's "routes" is one of:
 * <pre>
 * {"doc": "name"}                              the stored doc as it is
 * {"list": "coll", "key": "diary_list",        items of a collection, paged by page_index/page_size
 *  "match": {"owner_id": "user_id"},           (0-based as the app counts; pageIndex/pageSize also read), filtered by
 *  "order": "desc", "total": "total_count",    item field = request param; "base": a doc name or an
 *  "base": {...}}                              object the list is put into (default status success)
 * {"detail": "coll", "id": "diary_id",         the item whose "field" (default "id") equals the
 *  "field": "id", "key": "diary", "base": ..}  param "id" (default "id"); under "key", or merged
 * {"add": "coll", "fields": {"f": "param"},    stores the JSON body (or only the mapped params) plus
 *  "set": {...}, "reply": "doc"|{...}}         the constant fields of "set"; answers the reply with
 *                                              the new "id"
 * {"update": "coll", "id": .., "field": ..}    merges the JSON body into the matching item
 * {"remove": "coll", "id": .., "field": ..}    removes the matching item
 * </pre>
 */
public final class Handlers {

    private Handlers() {
    }

    public static StubServer.Handler fromSpec(final JSONObject spec) {
        if (spec.containsKey("doc")) {
            return doc(spec.getString("doc"));
        }
        if (spec.containsKey("list")) {
            return req -> list(req, spec);
        }
        if (spec.containsKey("detail")) {
            return req -> detail(req, spec);
        }
        if (spec.containsKey("add")) {
            return req -> add(req, spec);
        }
        if (spec.containsKey("update")) {
            return req -> {
                JSONObject fields = mapped(req, spec.getJSONObject("fields"));
                int n = req.store().update(spec.getString("update"), idMatch(req, spec), fields);
                return n > 0 ? reply(req, spec, null) : notFound(req);
            };
        }
        if (spec.containsKey("remove")) {
            return req -> {
                int n = req.store().remove(spec.getString("remove"), idMatch(req, spec));
                return n > 0 ? reply(req, spec, null) : notFound(req);
            };
        }
        throw new IllegalArgumentException("unknown route spec " + spec);
    }

    /** Answers the stored doc. */
    public static StubServer.Handler doc(final String name) {
        return req -> {
            Object doc = req.store().doc(name);
            return doc != null ? doc : notFound(req);
        };
    }

    /**
     * Adds (or removes) the user's collect, stored under key in collects, of the record id in records and keeps
     * the record's collect_count; true when a collect was added.
     */
    static boolean toggleCollect(StubServer.Req req, String collects, Map<String, Object> key, String records,
                                 String id, int count, boolean add) {
        boolean has = req.store().findOne(collects, key) != null;
        if (add && !has) {
            req.store().add(collects, new JSONObject(new LinkedHashMap<>(key)));
            count++;
        } else if (!add && has) {
            req.store().remove(collects, key);
            count = Math.max(0, count - 1);
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("collect_count", count);
        req.store().update(records, Store.one("id", id), fields);
        return add && !has;
    }

    public static JSONObject ok() {
        JSONObject o = new JSONObject(true);
        o.put("status", "success");
        o.put("message", "成功");
        return o;
    }

    public static JSONObject fail(String message) {
        JSONObject o = new JSONObject(true);
        o.put("status", "fail");
        o.put("message", message);
        return o;
    }

    public static StubServer.Reply notFound(StubServer.Req req) {
        return new StubServer.Reply(404, fail("not found: " + req.path));
    }

    /** Items of the page asked for (page_index from 0, as the app counts; all when no page size). */
    public static List<JSONObject> page(StubServer.Req req, List<JSONObject> items) {
        int size = req.intParam(0, "page_size", "pageSize", "size");
        if (size <= 0) {
            return items;
        }
        int index = req.intParam(0, "page_index", "pageIndex", "page", "page_no");
        int from = Math.max(0, index * size);
        if (from >= items.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }

    /** ok() with the requested page of items as "records" and their count as "total_records". */
    public static JSONObject records(StubServer.Req req, List<JSONObject> items) {
        JSONObject out = ok();
        out.put("records", StubServer.array(page(req, items)));
        out.put("total_records", items.size());
        return out;
    }

    static Object list(StubServer.Req req, JSONObject spec) {
        Map<String, Object> match = new LinkedHashMap<>();
        JSONObject m = spec.getJSONObject("match");
        if (m != null) {
            for (String field : m.keySet()) {
                match.put(field, req.param(m.getString(field)));
            }
        }
        List<JSONObject> items = req.store().find(spec.getString("list"), match);
        if ("desc".equals(spec.getString("order"))) {
            Collections.reverse(items);
        }
        JSONObject out = base(req, spec);
        if (spec.containsKey("total")) {
            out.put(spec.getString("total"), items.size());
        }
        out.put(spec.getString("key") != null ? spec.getString("key") : "list", StubServer.array(page(req, items)));
        return out;
    }

    static Object detail(StubServer.Req req, JSONObject spec) {
        JSONObject item = req.store().findOne(spec.getString("detail"), idMatch(req, spec));
        if (item == null) {
            return notFound(req);
        }
        JSONObject out = base(req, spec);
        if (spec.getString("key") != null) {
            out.put(spec.getString("key"), item);
        } else {
            out.putAll(item);
        }
        return out;
    }

    static Object add(StubServer.Req req, JSONObject spec) {
        JSONObject item = mapped(req, spec.getJSONObject("fields"));
        JSONObject set = spec.getJSONObject("set");
        if (set != null) {
            item.putAll(set);
        }
        item.put("created_at", System.currentTimeMillis());
        JSONObject stored = req.store().add(spec.getString("add"), item);
        return reply(req, spec, stored.get("id"));
    }

    private static Object reply(StubServer.Req req, JSONObject spec, Object id) {
        Object r = spec.get("reply");
        JSONObject out;
        if (r instanceof String) {
            Object doc = req.store().doc((String) r);
            out = doc instanceof JSONObject ? (JSONObject) doc : ok();
        } else if (r instanceof JSONObject) {
            out = Store.copy((JSONObject) r);
        } else {
            out = ok();
        }
        if (id != null) {
            out.put(spec.getString("id_key") != null ? spec.getString("id_key") : "id", id);
        }
        return out;
    }

    private static JSONObject base(StubServer.Req req, JSONObject spec) {
        Object b = spec.get("base");
        if (b instanceof String) {
            Object doc = req.store().doc((String) b);
            if (doc instanceof JSONObject) {
                return (JSONObject) doc;
            }
        } else if (b instanceof JSONObject) {
            return Store.copy((JSONObject) b);
        }
        return ok();
    }

    private static Map<String, Object> idMatch(StubServer.Req req, JSONObject spec) {
        String param = spec.getString("id") != null ? spec.getString("id") : "id";
        String field = spec.getString("field") != null ? spec.getString("field") : "id";
        String value = req.param(param);
        // a missing id matches nothing
        return Store.one(field, value == null ? "\u0000" : value);
    }

    private static JSONObject mapped(StubServer.Req req, JSONObject fields) {
        if (fields == null) {
            return Store.copy(req.jsonOrEmpty());
        }
        JSONObject item = new JSONObject(true);
        for (String f : fields.keySet()) {
            String v = req.param(fields.getString(f));
            if (v != null) {
                item.put(f, v);
            }
        }
        return item;
    }

    /** JSON text to an object or array (helper for Java handlers). */
    public static Object parse(String json) {
        return JSON.parse(json);
    }

    static JSONArray emptyArray() {
        return new JSONArray();
    }
}
