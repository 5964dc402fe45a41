/*
 * Creates and updates diary entries and fetches decoration-level data, implementing
 * IWriteDiaryInteractor. Create and modify build the same JSON body, with modify adding the entry
 * id, then post it and hand the raw response text to the caller's listener through
 * ResponseListener. The level request is a GET, and its parsed result reaches the listener only
 * when its status is "success". No state is kept between calls, and each method takes its own
 * listener.
 */
package com.selsavex.android.data.api.diary;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.ParseableJsonRequest;
import com.selsavex.android.data.Parser;
import com.selsavex.android.data.ResponseListener;
import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.diary.DecorateLevelResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WriteDiaryInteractor implements IWriteDiaryInteractor {

    /**
     * Posts a new entry. The listener gets the response body as an undecoded String.
     */
    @Override
    public void diaryInfoCreate(final String userId, final int userDiaryId, final String diaryContent,
                                final ArrayList<Picture> pictures, final int level, final boolean isGraduationPhoto,
                                final OnApiListener<String> listener) {
        String url = String.format("%s/user/diary/info/add", "http://wap.api.example/v1.2.4");

        // This is a HashMap, so the key order in the serialized JSON is not fixed.
        Map<String, Object> arguments = new HashMap<String, Object>();
        arguments.put("user_id", userId);
        arguments.put("user_diary_id", userDiaryId);
        arguments.put("diary_content", diaryContent);
        // fastjson serializes the Picture list as a JSON array of its objects.
        arguments.put("image_detail_list", pictures);
        arguments.put("level", level);
        // The flag is sent as a number: true becomes 1 and false becomes 0.
        arguments.put("is_graduation_photo", isGraduationPhoto ? 1 : 0);
        String arg = JSON.toJSONString(arguments);

        ParseableJsonRequest request = new ParseableJsonRequest<String>(
                Request.Method.POST, url, arg, new Parser<String>() {
            @Override
            public String parse(byte[] data) throws JSONException {
                // Returns the body as text in the platform default charset, with no JSON parsing
                // despite the declared exception.
                return new String(data);
            }
        }, new ResponseListener<String>(url, listener));
        NetworkManager.getRequestQueue().add(request);
    }


    /**
     * Sends the same body as diaryInfoCreate plus the entry's id, posted to the update endpoint.
     */
    @Override
    public void diaryInfoModify(final String userId, final int userDiaryId, final int id, final String diaryContent,
                                final ArrayList<Picture> pictures, final int level, final boolean isGraduationPhoto,
                                final OnApiListener<String> listener) {
        String url = String.format("%s/user/diary/info/update", "http://wap.api.example/v1.2.4");

        Map<String, Object> arguments = new HashMap<String, Object>();
        arguments.put("user_id", userId);
        arguments.put("user_diary_id", userDiaryId);
        arguments.put("id", id);
        arguments.put("diary_content", diaryContent);
        arguments.put("image_detail_list", pictures);
        arguments.put("level", level);
        arguments.put("is_graduation_photo", isGraduationPhoto ? 1 : 0);
        String arg = JSON.toJSONString(arguments);

        ParseableJsonRequest request = new ParseableJsonRequest<String>(
                Request.Method.POST, url, arg, new Parser<String>() {
            @Override
            public String parse(byte[] data) throws JSONException {
                return new String(data);
            }
        }, new ResponseListener<String>(url, listener));
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void diaryInfoLevelRequest(String userId, final OnApiListener<DecorateLevelResponse> listener) {
        final String url = String.format("%s/user/diary/info/level?userId=%s","http://wap.api.example/v1.2.4",userId);
        JsonRequest<DecorateLevelResponse> request = new JsonRequest<>(Request.Method.GET, url, DecorateLevelResponse.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The HTTP status is passed when the server answered. With no networkResponse, as
                // on a timeout or lost connection, -1 is used instead.
                listener.onApiFailure(url, volleyError.networkResponse != null ? volleyError.networkResponse.statusCode : -1, volleyError);
            }
        }, new Response.Listener<DecorateLevelResponse>() {

            @Override
            public void onResponse(DecorateLevelResponse response) {
                // Null results and any status other than "success" return without calling the
                // listener, so the caller gets neither callback.
                if(response == null||!response.status.equals("success")){
                    return;
                }
                listener.onApiSuccess(url,response);
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }
}
