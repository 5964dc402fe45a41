// Stand-in for the Weibo SDK: a Weibo user read from the open API's JSON.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class User {

    public String id;

    /** null when the text is not a JSON object. */
    public static User parse(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            User user = new User();
            user.id = json.optString("idstr", json.optString("id", ""));
            return user;
        } catch (JSONException e) {
            return null;
        }
    }
}
