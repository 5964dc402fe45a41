/*
 * Performs album and picture requests over Volley, one method per endpoint; each queues a
 * JsonRequest on NetworkManager's shared queue and returns at once. Every reply goes to the single
 * onApiListener. Loads report failure as -1 and pass the parsed object through. The five modifying
 * calls use codes 0 to 4 both as the failure argument and as the setType tag on the success
 * result, so one listener can tell which change finished. Replies that arrive while no listener is
 * set are dropped.
 */
package com.selsavex.android.data.api.inspiration;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.entity.DailyRecmdResult;
import com.selsavex.android.data.entity.TypeResult;
import com.selsavex.android.data.entity.inspiration.album.InspirationAlbumDetailResult;
import com.selsavex.android.data.entity.inspiration.album.InspirationAtlasEntity;
import com.selsavex.android.data.entity.inspiration.album.MeituListEntity;
import com.selsavex.android.data.entity.inspiration.album.SaveAtlasResult;

public class InspirationAlbumInteractor implements IinspirationAlbumInteractor {

    /**
     * The only reference to the caller. Each setOnApiListener call replaces it, and it may be
     * null, which every callback checks before use.
     */
    private IinspirationAlbumInteractor.OnApiListener onApiListener;

    /**
     * Not declared in IinspirationAlbumInteractor, so code must hold this concrete class to
     * register. Set the listener before starting requests, or their replies are lost.
     */
    public void setOnApiListener(OnApiListener onApiListener) {
        this.onApiListener = onApiListener;
    }


    @Override
    public void getRecommendPictures() {
        // A GET with an empty body and no parameters; the reply is parsed as a DailyRecmdResult.
        String url = String.format("%s/recommend/today", "http://api.example/v1.2.4");
        JsonRequest<DailyRecmdResult> request = new JsonRequest<DailyRecmdResult>(Request.Method.GET, url, DailyRecmdResult.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (onApiListener != null) {
                    // -1 marks a failed load rather than a failed change, so the listener cannot
                    // tell which load failed from this value alone.
                    onApiListener.onApiFailed(-1);
                }
            }
        }, new Response.Listener<DailyRecmdResult>() {
            @Override
            public void onResponse(DailyRecmdResult response) {
                if (onApiListener != null) {
                    onApiListener.onApiSuccess(response);
                }
            }
        });
        // Queuing starts the request; the method returns before either callback runs.
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void getAlbumList(String userId) {
        // userId is inserted verbatim: null produces userId=null, and characters such as & would
        // split the query.
        String url = String.format("%s/hybrid/album/list?userId=%s", "http://api.example/v1.2.4", userId);
        JsonRequest<InspirationAtlasEntity> request = new JsonRequest<InspirationAtlasEntity>(Request.Method.GET, url, InspirationAtlasEntity.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (onApiListener != null) {
                    onApiListener.onApiFailed(-1);
                }
            }
        }, new Response.Listener<InspirationAtlasEntity>() {
            @Override
            public void onResponse(InspirationAtlasEntity response) {
                if (onApiListener != null) {
                    onApiListener.onApiSuccess(response);
                }
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void saveAlbum(String postBody) {
        // POSTs the caller's JSON unchanged; the reply is parsed as a SaveAtlasResult.
        String url = String.format("%s/hybrid/album/save", "http://api.example/v1.2.4");
        JsonRequest<SaveAtlasResult> request = new JsonRequest<SaveAtlasResult>(Request.Method.POST, url, SaveAtlasResult.class, postBody, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (onApiListener != null) {
                    // Code 0 identifies saving. It must match the tag set on the success path
                    // below so the listener pairs both outcomes with the same operation.
                    onApiListener.onApiFailed(0);
                }
            }
        }, new Response.Listener<SaveAtlasResult>() {
            @Override
            public void onResponse(SaveAtlasResult response) {
                if (onApiListener != null) {
                    // The listener receives the value returned by setType(0), which tags this
                    // success as a save rather than another change.
                    onApiListener.onApiSuccess(response.setType(0));
                }
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void delAlbum(String albumIds, String userId) {
        // albumIds goes into the id parameter unchanged and unencoded, alongside userId; the reply
        // is parsed as a TypeResult.
        String url = String.format("%s/hybrid/album/delete?id=%s&userId=%s", "http://api.example/v1.2.4", albumIds, userId);
        JsonRequest<TypeResult> request = new JsonRequest<TypeResult>(Request.Method.GET, url, TypeResult.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (onApiListener != null) {
                    // Code 1 identifies album deletion on both the failure and the success paths.
                    onApiListener.onApiFailed(1);
                }
            }
        }, new Response.Listener<TypeResult>() {
            @Override
            public void onResponse(TypeResult response) {
                if (onApiListener != null) {
                    // setType(1) marks this success as an album deletion, and its return value is
                    // what the listener gets.
                    onApiListener.onApiSuccess(response.setType(1));
                }
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void addPicToAlbum(String body) {
        // Adding, moving and removing pictures share one shape: POST the body and parse a
        // TypeResult. They differ only in the path and in codes 2, 3 and 4.
        String url = String.format("%s/hybrid/album/inspiration/add", "http://api.example/v1.2.4");
        JsonRequest<TypeResult> request = new JsonRequest<TypeResult>(Request.Method.POST, url, TypeResult.class, body, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (onApiListener != null) {
                    onApiListener.onApiFailed(2);
                }
            }
        }, new Response.Listener<TypeResult>() {
            @Override
            public void onResponse(TypeResult response) {
                if (onApiListener != null) {
                    // Tagged 2 so the listener can tell an add from a move (3) or a removal (4),
                    // since all three reply with the same TypeResult class.
                    onApiListener.onApiSuccess(response.setType(2));
                }
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void movePicToAlbum(String body) {
        String url = String.format("%s/hybrid/album/inspiration/move", "http://api.example/v1.2.4");
        JsonRequest<TypeResult> request = new JsonRequest<TypeResult>(Request.Method.POST, url, TypeResult.class, body, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (onApiListener != null) {
                    // Code 3 must stay distinct from the other modifying calls, because on failure
                    // the listener receives only this number.
                    onApiListener.onApiFailed(3);
                }
            }
        }, new Response.Listener<TypeResult>() {
            @Override
            public void onResponse(TypeResult response) {
                if (onApiListener != null) {
                    onApiListener.onApiSuccess(response.setType(3));
                }
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void delPicFromAlbum(String body) {
        String url = String.format("%s/hybrid/album/inspiration/delete", "http://api.example/v1.2.4");
        JsonRequest<TypeResult> request = new JsonRequest<TypeResult>(Request.Method.POST, url, TypeResult.class, body, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (onApiListener != null) {
                    // Code 4 marks picture removal on both paths.
                    onApiListener.onApiFailed(4);
                }
            }
        }, new Response.Listener<TypeResult>() {
            @Override
            public void onResponse(TypeResult response) {
                if (onApiListener != null) {
                    onApiListener.onApiSuccess(response.setType(4));
                }
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void searchAlbum(String body) {
        // Search reuses the album-list result class and passes it untagged, so the listener
        // receives the same InspirationAtlasEntity type for both and cannot tell them apart by
        // class.
        String url = String.format("%s/hybrid/album/search", "http://api.example/v1.2.4");
        JsonRequest<InspirationAtlasEntity> request = new JsonRequest<InspirationAtlasEntity>(Request.Method.POST, url, InspirationAtlasEntity.class, body, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (onApiListener != null) {
                    // Treated as a plain load, so failure reports -1.
                    onApiListener.onApiFailed(-1);
                }
            }
        }, new Response.Listener<InspirationAtlasEntity>() {
            @Override
            public void onResponse(InspirationAtlasEntity response) {
                if (onApiListener != null) {
                    onApiListener.onApiSuccess(response);
                }
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void getAlbumDetail(String id) {
        // The album id goes into the query unchanged, and the reply is parsed as an
        // InspirationAlbumDetailResult.
        String url = String.format("%s/hybrid/album/detail?id=%s", "http://api.example/v1.2.4", id);
        JsonRequest<InspirationAlbumDetailResult> request = new JsonRequest<InspirationAlbumDetailResult>(Request.Method.GET, url, InspirationAlbumDetailResult.class, "", new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (onApiListener != null) {
                    onApiListener.onApiFailed(-1);
                }
            }
        }, new Response.Listener<InspirationAlbumDetailResult>() {
            @Override
            public void onResponse(InspirationAlbumDetailResult response) {
                if (onApiListener != null) {
                    onApiListener.onApiSuccess(response);
                }
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }

    @Override
    public void getAlbumPicList(String postBody) {
        // POSTs the caller's body and parses the picture list as a MeituListEntity; like other
        // loads, failure reports -1 and success is untagged.
        String url = String.format("%s/hybrid/album/inspiration/list", "http://api.example/v1.2.4");
        JsonRequest<MeituListEntity> request = new JsonRequest<MeituListEntity>(Request.Method.POST, url, MeituListEntity.class, postBody, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (onApiListener != null) {
                    onApiListener.onApiFailed(-1);
                }
            }
        }, new Response.Listener<MeituListEntity>() {
            @Override
            public void onResponse(MeituListEntity response) {
                if (onApiListener != null) {
                    onApiListener.onApiSuccess(response);
                }
            }
        });
        NetworkManager.getRequestQueue().add(request);
    }
}
