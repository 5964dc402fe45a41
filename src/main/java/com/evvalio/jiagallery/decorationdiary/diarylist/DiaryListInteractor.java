/*
 * Sends the diary list screen's network calls through the shared Volley request queue: loading a
 * diary, liking and unliking an entity, and following or unfollowing a designer. Each method
 * builds its URL and body by string formatting, enqueues the request and returns at once, and
 * results arrive later on callbacks. Only diary loading and follow results reach the
 * OnUpdateDiaryListListener given to the constructor; like and unlike outcomes are not reported.
 */
package com.evvalio.jiagallery.decorationdiary.diarylist;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.Ext;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.ParseableJsonRequest;
import com.selsavex.android.data.Parser;
import com.selsavex.android.data.ResponseListener;
import com.selsavex.android.data.api.diary.IDiaryListInteractor;
import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.collect.CollectModel;
import com.selsavex.android.data.entity.diary.Diary;
import com.evvalio.jiagallery.decorationdiary.AbsDiaryInteractor;
import com.evvalio.jiagallery.network.JsonRequest;
import com.evvalio.jiagallery.utils.Log;

public class DiaryListInteractor extends AbsDiaryInteractor implements IDiaryListInteractor {
    /**
     * The listener for results; it is also stored in the inherited field so the base class reports
     * to the same object.
     */
    private OnUpdateDiaryListListener listener;

    public DiaryListInteractor(OnUpdateDiaryListListener listener) {
        this.listener = listener;
        super.listener=listener;
    }

    /**
     * Posts a vote with the device id added from Ext. The success and error callbacks are empty,
     * so no listener is told of the outcome.
     */
    @Override
    public void likeDiary(int entityId, String userId, int entityType) {

        String likeDiaryUrl=String.format("%s/vote/add","http://gallery-api.example/v1.2.4");
        // The ids are formatted as JSON numbers and the user id as a quoted string, with no
        // escaping applied.
        String body=String.format("{\"entity_type\":%d,\"entity_id\":%d,\"user_id\":\"%s\",\"device_token\":\"%s\"}",entityType, entityId,userId, Ext.getInstance().getDeviceId());

        JsonRequest<CollectModel> request=new JsonRequest<CollectModel>(Request.Method.POST, likeDiaryUrl, CollectModel.class, body, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, new Response.Listener<CollectModel>() {
            @Override
            public void onResponse(CollectModel response) {

            }
        });

        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * Same shape as likeDiary but posts to the cancel path, and its body carries no device token.
     */
    @Override
    public void unLikeDiary(int entityId, String userId, int entityType) {

        String likeDiaryUrl=String.format("%s/vote/cancel","http://gallery-api.example/v1.2.4");
        String body=String.format("{\"entity_type\":%d,\"entity_id\":%d,\"user_id\":\"%s\"}",entityType, entityId,userId);

        JsonRequest<CollectModel> request=new JsonRequest<CollectModel>(Request.Method.POST, likeDiaryUrl, CollectModel.class, body, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, new Response.Listener<CollectModel>() {
            @Override
            public void onResponse(CollectModel response) {

            }
        });

        NetworkManager.getRequestQueue().add(request);
    }

    /**
     * Loads the full diary. Success and failure are both passed to the listener, which hides the
     * progress in either case.
     */
    @Override
    public void getDiaryList(String diaryId, String userId, String deviceToken, String appVersion,int sourceFrom) {
        String diarySearchUrl=String.format("%s/hybrid/diary/new/find","http://gallery-api.example/v1.2.4");
        // The diary id goes in unquoted, so it must be numeric text for the body to be valid JSON;
        // the other strings are quoted.
        String body=String.format("{\"diary_id\":%s, \"user_id\":\"%s\", \"device_id\":\"%s\", \"app_version\":\"%s\",\"source_from\":%d}",diaryId,userId,deviceToken,appVersion,sourceFrom);
        ParseableJsonRequest<Diary> request=new ParseableJsonRequest<Diary>(Request.Method.POST, diarySearchUrl, body, new Parser<Diary>() {
            @Override
            public Diary parse(byte[] bytes) throws JSONException {
               // fastjson maps the raw response bytes straight into a Diary.
               return  JSON.parseObject(bytes,Diary.class);
            }
        },new ResponseListener<Diary>(diarySearchUrl,new OnApiListener<Diary>() {
            @Override
            public void onApiSuccess(String url, Diary diary) {
                Log.d(url+diary);
                listener.onGetDiaryListSuccess(diary);
            }

            @Override
            public void onApiFailure(String url, int errorCode, Exception error) {
                Log.d(url+errorCode);
                listener.onGetDiaryListFailure();
            }
        }));
        NetworkManager.getRequestQueue().add(request);

    }

    /**
     * A GET request with every value in the query string. The %b format writes hasFollowed as true
     * or false.
     */
    @Override
    public void attention(String userId, String designerId, boolean hasFollowed) {
        String attentionApi = String.format("%s/follow-map?userId=%s&designerId=%s&hasFollowed=%b", "http://gallery-api.example/v1.2.4", userId, designerId, hasFollowed);

        com.selsavex.android.data.JsonRequest<FollowResult> followResultJsonRequest = new com.selsavex.android.data.JsonRequest<FollowResult>(Request.Method.GET, attentionApi, FollowResult.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Both callbacks check the listener for null before using it.
                if (listener!=null){
                    listener.onAttentionFailed();
                }
            }
        }, new Response.Listener<FollowResult>() {
            @Override
            public void onResponse(FollowResult result) {
                android.util.Log.e("apidata", "result:" + result.toString());
                if (listener!=null){
                    listener.onAttentionSuccess(result);
                }
            }
        });

        NetworkManager.getRequestQueue().add(followResultJsonRequest);
    }
}
