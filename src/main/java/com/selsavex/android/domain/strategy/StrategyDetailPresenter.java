/*
 * Presenter for the strategy detail screen that reads request parameters from the attached view,
 * sends them through the interactor or straight to Volley, and routes each reply back to the view.
 * setView must come before the requests, because getComment, getStrategyDetail and collectStrategy
 * return at once while the view or interactor is null. onDestroy clears both fields, so the
 * callbacks check the view before touching it, and a reply arriving after destruction is dropped.
 */
package com.selsavex.android.domain.strategy;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.selsavex.android.data.Ext;
import com.selsavex.android.data.JsonRequest;
import com.selsavex.android.data.NetworkManager;
import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.api.strategy.IStrategyDetailInteractor;
import com.selsavex.android.data.api.strategy.StrategyDetailInteractor;
import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.comment.CommentResponse;
import com.selsavex.android.data.entity.showhome.VoteResult;
import com.selsavex.android.data.entity.strategy.Collection;
import com.selsavex.android.data.entity.strategy.StrategyDetail;

public class StrategyDetailPresenter implements IStrategyDetailPresenter{
    /**
     * Null until setView runs, and null again after onDestroy.
     */
    IStrategyDetailView view;
    IStrategyDetailInteractor interactor = new StrategyDetailInteractor();

    @Override
    public void getComment() {
        if (view == null || interactor == null) {
            return;
        }
        // Progress is shown here and hidden in both callbacks, so it is cleared however the
        // request ends, unless the view was dropped meanwhile.
        view.showProgress();
        // Always asks for the first page (index 0) with the refresh page size, so comments are
        // fetched from the top each time.
        interactor.getComment(0,
                view.getRefreshPageSize(),
                view.getTargetId(),
                view.getTargetObject(),
                view.userId(),
                view.getIsSpecialQuery(),
                new OnApiListener<CommentResponse>() {

                    @Override
                    public void onApiSuccess(String message, CommentResponse result) {
                        if (view == null) {
                            return;
                        }
                        view.hideProgress();
                        view.getCommentSuccess(result);
                    }

                    @Override
                    public void onApiFailure(String message, int stateCode, Exception e) {
                        if (view == null) {
                            return;
                        }
                        view.hideProgress();
                        view.getCommentFailure();
                    }
                });
    }

    @Override
    public void onDestroy() {
        view = null;
        interactor = null;
    }

    @Override
    public void setView(IStrategyDetailView view) {
        this.view = view;
    }

    @Override
    public void getStrategyDetail() {
        if (view == null || interactor == null) {
            return;
        }
        // Unlike getComment, this shows no progress indicator. The app version is passed as the
        // last argument, after the listener.
        interactor.getStrategyDetail(view.strategyId(), view.strategyType(), view.userId(), view.device(), new OnApiListener<StrategyDetail>() {

            @Override
            public void onApiSuccess(String message, StrategyDetail strategy) {
                if (view == null) {
                    return;
                }
                view.setStrategy(strategy);
            }

            @Override
            public void onApiFailure(String message, int stateCode, Exception e) {
                if (view == null) {
                    return;
                }
                view.getStrategyFailure();
            }
        }, view.getAppVersion());
    }

    @Override
    public void collectStrategy() {
        if (view == null || interactor == null) {
            return;
        }
        // Picks the request from the view's current flag, so the call toggles: a collected
        // strategy is uncollected, and an uncollected one is collected.
        if (view.isCollected()) {
            interactor.unCollectStrategy(view.strategyId(), view.strategyType(), view.userId(), new OnApiListener<String>() {

                @Override
                public void onApiSuccess(String message, String result) {
                    if (view == null) {
                        return;
                    }
                    // The uncollect reply is a raw string, so success means the substring
                    // "success" appears anywhere in it. setCollected then receives -1 as the
                    // count, since no count is parsed from this reply.
                    if (result.contains("success")) {
                        view.setCollected(false, -1);
                        view.showToast("已取消收藏");
                    } else {
                        // Both a failed-state toast and a text toast are shown here, while a
                        // transport failure below shows only the text toast.
                        view.showFailedToast();
                        view.showToast("取消收藏失败");
                    }
                }

                @Override
                public void onApiFailure(String message, int stateCode, Exception e) {
                    if (view == null) {
                        return;
                    }
                    view.showToast("取消收藏失败");
                }
            });
        } else {
            interactor.collectStrategy(view.strategyId(), view.strategyType(), view.userId(), new OnApiListener<Collection>() {
                @Override
                public void onApiSuccess(String message, Collection strategyCollected) {
                    if (view == null) {
                        return;
                    }
                    // Here the reply is a Collection whose status must equal "success" exactly.
                    // Only then is the server count passed on and the user's coins added.
                    if ("success".equals(strategyCollected.getStatus())) {
                        view.setCollected(true, strategyCollected.getCount());
                        view.showToast("收藏成功");
                        view.addUserCoins();
                    } else {
                        view.showToast("收藏失败");
                    }
                }

                @Override
                public void onApiFailure(String message, int stateCode, Exception e) {
                    if (view == null) {
                        return;
                    }
                    view.showToast("收藏失败");
                }
            });
        }
    }

    /**
     * Fire-and-forget: both callbacks are empty, so the view learns nothing of the outcome.
     */
    public void voteAdd(String entityType, String entityId) {
        // entity_type and entity_id are inserted without quotes, so they must already be JSON
        // values. For example, entityType "2" and entityId "15" give
        // {"entity_type":2,"entity_id":15,...}, while user_id and device_token are written as
        // quoted strings.
        String payLoad = String.format("{\"entity_type\":%s,\"entity_id\":%s,\"user_id\":\"%s\",\"device_token\":\"%s\"}", entityType, entityId, view.userId(), Ext.getInstance().getDeviceId());
        interactor.voteAdd(payLoad, new OnApiListener<VoteResult>() {
            @Override
            public void onApiSuccess(String message, VoteResult result) {
            }

            @Override
            public void onApiFailure(String message, int stateCode, Exception e) {
            }
        });
    }

    /**
     * Bypasses the interactor and builds the request itself, as a GET with an empty string body,
     * sent through the shared Volley queue.
     */
    public void deleteComment(String entityType, String entityId){
        StringBuilder url=new StringBuilder();
        url.append("http://api.example/anli/v1.2.4");
        url.append("/comment/delete");
        url.append("/");
        url.append(entityType);
        url.append("/");
        // The path ends with the two arguments in order: entityType "2" and entityId "15" yield
        // .../comment/delete/2/15.
        url.append(entityId);
        JsonRequest request;
        request=new JsonRequest<BaseResult>(Request.Method.GET,url.toString(),BaseResult.class,"",
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (view == null) {
                            return;
                        }
                        view.onDeleteCommentFail();
                    }
                },
                new Response.Listener<BaseResult>() {
                    @Override
                    public void onResponse(BaseResult response) {
                        if (view == null) {
                            return;
                        }
                        view.onDeleteCommentSuccess(response);
                    }
                });
        // Adding the request to the queue starts it, and the listeners above run later when the
        // response or error is delivered.
        NetworkManager.getRequestQueue().add(request);
    }

    public void voteCancel(String entityType, String entityId) {
        // Uses the same payload layout as voteAdd, with unquoted entity_type and entity_id, and
        // the result is ignored in both callbacks.
        String payLoad = String.format("{\"entity_type\":%s,\"entity_id\":%s,\"user_id\":\"%s\",\"device_token\":\"%s\"}", entityType, entityId, view.userId(), Ext.getInstance().getDeviceId());
        interactor.voteCancel(payLoad, new OnApiListener<VoteResult>() {
            @Override
            public void onApiSuccess(String message, VoteResult result) {
            }

            @Override
            public void onApiFailure(String message, int stateCode, Exception e) {
            }
        });
    }
}
