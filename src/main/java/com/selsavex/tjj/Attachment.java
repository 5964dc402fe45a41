/*
 * Collects string name-value pairs for one tracking event and turns them into a URL query string.
 * Callers chain the put methods, which all return this, then call urlEncoding. putAll merges
 * another instance, and its values win when keys clash.
 */
package com.selsavex.tjj;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Attachment{
    /**
     * Each key holds one value, so a later put with the same name overwrites it. HashMap order is
     * unspecified, so the order of pairs in the query is not fixed.
     */
    private HashMap<String, String> data = new HashMap<>();

    /**
     * put action description.
     * @param type  action description
     * @return self
     */
    public Attachment putAction(String type){
        data.put(Constant.ACTION_DESC_KEY,type);
        return this;
    }

    /**
     *
     * @param entity    type of the object
     * @return  self
     */
    public Attachment putEntity(String entity){
        data.put(Constant.ACTION_OBJECT_TYPE_KEY, entity);
        return this;
    }

    public Attachment putObjectId(String id){
        data.put(Constant.ACTION_OBJECT_ID_KEY, id);
        return this;
    }

    /**
     * put custom name-value info, null content is stored as an empty string
     * @return self
     */
    public Attachment put(String name, CharSequence content){
        data.put(name, content==null?"":content.toString());
        return this;
    }

    public Attachment put(String name, long content){
        data.put(name, String.valueOf(content));
        return this;
    }

    /**
     * Unlike put, this stores a null value as null; urlEncoding later sends it as an empty value.
     */
    public Attachment putValue(String name, String value){
        data.put(name, value);
        return this;
    }

    public String urlEncoding() {
        // Returns early because substring(1) below would throw on an empty builder.
        if (data.size()<1){
            return "";
        }
        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, String>> entries = entrySet();
        for(Map.Entry<String, String> e: entries){
            try {
            // Every pair gets a leading & that substring(1) strips once at the end. For example,
            // {a=1, b=x y} yields a=1&b=x+y, since URLEncoder turns a space into +. A pair whose
            // encoding throws is left out.
            sb.append("&").append(URLEncoder.encode(e.getKey(), "utf8"))
                    .append("=").append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "utf8"));
            }catch (UnsupportedEncodingException ex){
                ex.printStackTrace();
            }
        }
        return sb.substring(1);
    }

    public void putAll(Attachment attachment) {
        // A null argument is ignored; each replaced key is logged as a warning before being
        // overwritten.
        if (attachment != null) {
            Set<Map.Entry<String, String>> set = attachment.entrySet();

            for (Map.Entry<String, String> entry : set) {
                if (data.containsKey(entry.getKey())) {
                    Log.w("TJJ", "REPLACE " + entry.getKey()
                            + " from " + data.get(entry.getKey())
                            + " to " + entry.getValue());
                }
                data.put(entry.getKey(), entry.getValue());
            }
        }
    }

    private Set<Map.Entry<String, String>> entrySet() {
        return data.entrySet();
    }
}
