// Stand-in for the app's backend data: an in-memory store seeded from seed.json (not vendor code).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory data of the stand-in server.
 * <ul>
 * <li>docs: whole responses by name (static answers such as the home feed);</li>
 * <li>collections: named lists of JSON objects, each with an "id" (users, diaries, comments ...);
 * what the app posts is added here and comes back in later lists and details;</li>
 * <li>settings: small values (sms_code ...).</li>
 * </ul>
 * All access is synchronized on the store.
 */
public class Store {

    private final Map<String, Object> docs = new LinkedHashMap<>();
    private final Map<String, JSONArray> collections = new LinkedHashMap<>();
    private final JSONObject settings = new JSONObject(true);
    private final JSONObject routes = new JSONObject(true);
    private final Map<String, Long> nextIds = new LinkedHashMap<>();

    /** Builds a store from the seed's JSON text: {"settings":{},"docs":{},"collections":{},"routes":{}}. */
    public static Store fromJson(String seedJson) {
        Store store = new Store();
        JSONObject seed = JSON.parseObject(seedJson, Feature.OrderedField);
        if (seed == null) {
            return store;
        }
        JSONObject d = seed.getJSONObject("docs");
        if (d != null) {
            store.docs.putAll(d);
        }
        JSONObject c = seed.getJSONObject("collections");
        if (c != null) {
            for (String name : c.keySet()) {
                store.collections.put(name, c.getJSONArray(name));
            }
        }
        JSONObject s = seed.getJSONObject("settings");
        if (s != null) {
            store.settings.putAll(s);
        }
        JSONObject r = seed.getJSONObject("routes");
        if (r != null) {
            store.routes.putAll(r);
        }
        return store;
    }

    public synchronized Object doc(String name) {
        Object doc = docs.get(name);
        // a copy, so that handlers may change what they send
        return doc == null ? null : JSON.parse(JSON.toJSONString(doc), Feature.OrderedField);
    }

    public synchronized void putDoc(String name, Object value) {
        docs.put(name, value);
    }

    public synchronized String setting(String name) {
        return settings.getString(name);
    }

    public synchronized void putSetting(String name, Object value) {
        settings.put(name, value);
    }

    synchronized JSONObject routes() {
        return routes;
    }

    /** The live list of a collection (created empty when missing). */
    public synchronized JSONArray collection(String name) {
        JSONArray list = collections.get(name);
        if (list == null) {
            list = new JSONArray();
            collections.put(name, list);
        }
        return list;
    }

    /** Copies of the items whose fields equal all the given values (compared as text). */
    public synchronized List<JSONObject> find(String name, Map<String, ?> match) {
        List<JSONObject> result = new ArrayList<>();
        for (Object o : collection(name)) {
            if (o instanceof JSONObject && matches((JSONObject) o, match)) {
                result.add(copy((JSONObject) o));
            }
        }
        return result;
    }

    public synchronized JSONObject findOne(String name, Map<String, ?> match) {
        List<JSONObject> found = find(name, match);
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized JSONObject get(String name, Object id) {
        return findOne(name, one("id", id));
    }

    /** Adds the item; gives it the next free "id" when it has none. Returns a copy of what was stored. */
    public synchronized JSONObject add(String name, JSONObject item) {
        JSONObject stored = copy(item);
        if (stored.get("id") == null || "".equals(stored.getString("id"))) {
            stored.put("id", nextId(name));
        }
        collection(name).add(stored);
        return copy(stored);
    }

    /** Merges the fields into the stored items that match; returns how many changed. */
    public synchronized int update(String name, Map<String, ?> match, Map<String, ?> fields) {
        int n = 0;
        for (Object o : collection(name)) {
            if (o instanceof JSONObject && matches((JSONObject) o, match)) {
                ((JSONObject) o).putAll(fields);
                n++;
            }
        }
        return n;
    }

    /** Removes the items that match; returns how many were removed. */
    public synchronized int remove(String name, Map<String, ?> match) {
        JSONArray list = collection(name);
        int before = list.size();
        for (int i = list.size() - 1; i >= 0; i--) {
            Object o = list.get(i);
            if (o instanceof JSONObject && matches((JSONObject) o, match)) {
                list.remove(i);
            }
        }
        return before - list.size();
    }

    public synchronized long nextId(String name) {
        Long next = nextIds.get(name);
        if (next == null) {
            long max = 0;
            for (Object o : collection(name)) {
                if (o instanceof JSONObject) {
                    try {
                        max = Math.max(max, Long.parseLong(((JSONObject) o).getString("id")));
                    } catch (RuntimeException e) {
                        // non-numeric ids don't take part
                    }
                }
            }
            next = max + 1;
        }
        nextIds.put(name, next + 1);
        return next;
    }

    public static Map<String, Object> one(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    static boolean matches(JSONObject item, Map<String, ?> match) {
        if (match == null) {
            return true;
        }
        for (Map.Entry<String, ?> e : match.entrySet()) {
            Object want = e.getValue();
            Object have = item.get(e.getKey());
            if (want == null) {
                continue;
            }
            if (have == null || !String.valueOf(have).equals(String.valueOf(want))) {
                return false;
            }
        }
        return true;
    }

    static JSONObject copy(JSONObject o) {
        return JSON.parseObject(JSON.toJSONString(o), Feature.OrderedField);
    }
}
