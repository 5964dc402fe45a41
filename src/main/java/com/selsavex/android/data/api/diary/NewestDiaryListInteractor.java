/*
 * Sends diary-related HTTP calls (list a user's diaries, fetch one diary, add or remove a
 * favorite, delete, like, unlike) and reports each outcome to one registered listener. Each public
 * method builds a URL, plus a JSON body for the POST calls, and wraps it in a JsonRequest with an
 * error callback and a success callback. It then adds the request to the shared queue from
 * NetworkManager and returns at once without a value. The only shared state is the listener field,
 * which the callbacks read when a response arrives, so a listener must be set before results come
 * back or they are dropped.
 */
package com.selsavex.android.data.api.diary;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.Ext;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.collect.CollectModel;
import com.selsavex.android.data.entity.diary.NewestDiaryListResponse;

import java.util.LinkedHashMap;
import java.util.Map;

public class NewestDiaryListInteractor implements INewestDiaryListInteractor {
    /**
     * Single receiver for every callback; callbacks read this field when the response arrives, not
     * when the request is queued, so replacing or clearing it also redirects or silences requests
     * already in flight.
     */
    private INewestDiaryListInteractor.INewestDiaryListApiListener listener;

    @Override
    public void setListener(INewestDiaryListInteractor.INewestDiaryListApiListener listener) {
        this.listener = listener;
    }

    @Override
    public void getUserDiary(String userId) {
        // userId is inserted with %s unchanged, so a null userId becomes the literal text "null"
        // in the path.
        String url = String.format("%s/user/diary/get/by/%s", "http://wap.api.example/v1.2.4", userId);
        // GET requests pass an empty string as body; the reply is parsed into
        // NewestDiaryListResponse, the same type getSpecifiedDiary uses.
        JsonRequest jsonRequest = new JsonRequest(Request.Method.GET, url, NewestDiaryListResponse.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //error
                if (listener != null) {
                    listener.onGetUserDiaryFail();
                }
            }
        }, new Response.Listener<NewestDiaryListResponse>() {
            @Override
            public void onResponse(NewestDiaryListResponse response) {
                if (listener != null) {
                    listener.onGetUserDiarySuccess(response);
                }
            }
        });

        // Queuing is the last step, after both callbacks are attached; the method returns before
        // any network work completes.
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    @Override
    public void getSpecifiedDiary(int diaryId, String userId) {
        String url;
        // A null or empty userId selects the URL without a query string. For diaryId 42, userId ""
        // gives ".../user/diary/get/42" and userId "7" gives ".../user/diary/get/42?userId=7".
        if (userId == null || userId.length() == 0) {
            url = String.format("%s/user/diary/get/%d", "http://wap.api.example/v1.2.4", diaryId);
        } else {
            url = String.format("%s/user/diary/get/%d?userId=%s",
                    "http://wap.api.example/v1.2.4", diaryId, userId);
        }
        JsonRequest jsonRequest = new JsonRequest(Request.Method.GET, url, NewestDiaryListResponse.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //error
                if (listener != null) {
                    listener.onGetSpecDiaryFail();
                }
            }
        }, new Response.Listener<NewestDiaryListResponse>() {
            @Override
            public void onResponse(NewestDiaryListResponse response) {
                if (listener != null) {
                    listener.onGetSpecDiarySuccess(response);
                }
            }
        });

        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    @Override
    public void addFavoriteDiary(int diaryId, String userId) {
        String url = String.format("%s/collect/add", "http://case.api.example/anli/v1.2.4");
        // LinkedHashMap keeps insertion order, so the JSON fields are written as owner_id,
        // entity_id, entity_type.
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        // String.valueOf on a null userId yields the string "null", so the field is never JSON
        // null; both ids are sent as strings while entity_type stays a number.
        body.put("owner_id", String.valueOf(userId));
        body.put("entity_id", String.valueOf(diaryId));
        body.put("entity_type", 6);
        JsonRequest<CollectModel> jsonRequest = new JsonRequest(
                Request.Method.POST,
                url,
                CollectModel.class,
                JSON.toJSONString(body),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //error
                        if (listener != null) {
                            listener.onAddFavoriteDiaryFailure();
                        }
                    }
                },
                new Response.Listener<CollectModel>() {
                    @Override
                    public void onResponse(CollectModel element) {
                        if (listener != null) {
                            listener.onAddFavoriteDiarySuccess(element);
                        }
                    }
                }
        );
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    @Override
    public void removeFavoriteDiary(int diaryId, String userId) {
        // Removal is a GET with the ids in path and query rather than a POST body; entityType 6
        // matches the entity_type that addFavoriteDiary sends, so both calls refer to the same
        // kind of entity.
        String url = String.format("%s/collect/delete/%s?entityId=%s&entityType=%d",
                "http://case.api.example/anli/v1.2.4",
                userId,
                String.valueOf(diaryId),
                6);
        JsonRequest<CollectModel> jsonRequest = new JsonRequest(
                Request.Method.GET,
                url,
                CollectModel.class,
                "",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //error
                        if (listener != null) {
                            listener.onRemFavoriteDiaryFailure();
                        }
                    }
                },
                new Response.Listener<CollectModel>() {
                    @Override
                    public void onResponse(CollectModel element) {
                        if (listener != null) {
                            listener.onRemFavoriteDiarySuccess(element);
                        }
                    }
                }
        );
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    @Override
    public void deleteDiary(int diaryId, String userId) {
        // Deletion is also a GET, with the diary id in the path and userId as a query parameter,
        // formatted through %s so null becomes "null".
        String url = String.format("%s/user/diary/info/delete/%d?userId=%s", "http://wap.api.example/v1.2.4", diaryId, userId);
        JsonRequest<BaseResult> jsonRequest = new JsonRequest(Request.Method.GET, url, BaseResult.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //error
                if (listener != null) {
                    listener.onDeleteDiaryFailure();
                }
            }
        }, new Response.Listener<BaseResult>() {
            @Override
            public void onResponse(BaseResult response) {
                if (listener != null) {
                    // The parsed BaseResult is not inspected or forwarded; the listener learns
                    // only that a response was received.
                    listener.onDeleteDiarySuccess();
                }
            }
        });

        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    @Override
    public void likeDiary(int diaryId, String userId) {
        String url = String.format("%s/vote/add", "http://wap.api.example/v1.2.4");
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        // Vote calls use entity_type 10, and entity_id goes in as the raw int, so it serializes as
        // a JSON number, unlike the string ids in addFavoriteDiary.
        body.put("entity_type", 10);
        body.put("entity_id", diaryId);
        body.put("user_id", String.valueOf(userId));
        // device_token comes from the Ext singleton at call time; String.valueOf turns a null
        // device id into "null".
        body.put("device_token", String.valueOf(Ext.getInstance().getDeviceId()));
        JsonRequest<CollectModel> jsonRequest = new JsonRequest(
                Request.Method.POST,
                url,
                CollectModel.class,
                JSON.toJSONString(body),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //error
                        if (listener != null) {
                            listener.onLikeDiaryFailure();
                        }
                    }
                },
                new Response.Listener<CollectModel>() {
                    @Override
                    public void onResponse(CollectModel element) {
                        if (listener != null) {
                            listener.onlikeDiarySuccess(element);
                        }
                    }
                }
        );
        NetworkManager.getRequestQueue().add(jsonRequest);
    }

    @Override
    public void unLikeDiary(int diaryId, String userId) {
        // Same body shape as likeDiary but without device_token; only the endpoint and the
        // listener methods differ.
        String url = String.format("%s/vote/cancel", "http://wap.api.example/v1.2.4");
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("entity_type", 10);
        body.put("entity_id", diaryId);
        body.put("user_id", String.valueOf(userId));
        JsonRequest<CollectModel> jsonRequest = new JsonRequest(
                Request.Method.POST,
                url,
                CollectModel.class,
                JSON.toJSONString(body),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        //error
                        if (listener != null) {
                            listener.onUnLikeDiaryFailure();
                        }
                    }
                },
                new Response.Listener<CollectModel>() {
                    @Override
                    public void onResponse(CollectModel element) {
                        if (listener != null) {
                            // Success here reports through onUnlikeDiarySuccess, while failure
                            // goes to onUnLikeDiaryFailure; the listener method names differ in
                            // letter case.
                            listener.onUnlikeDiarySuccess(element);
                        }
                    }
                }
        );
        NetworkManager.getRequestQueue().add(jsonRequest);
    }
}
