/*
 * Loads one page of a user's collected items and passes the total count and the list to a view.
 * Subclasses supply the endpoint URL and a parser, and may override the JSON request body. load
 * builds a Volley POST from these three and hands it to the interactor, and the anonymous listener
 * receives the parsed result. A view must be attached through setIBaseCollectionView before load
 * does anything, and it is checked again when the response arrives.
 */
package com.selsavex.android.domain.mine.collection;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.selsavex.android.data.OnApiListener;
import com.selsavex.android.data.ParseableJsonRequest;
import com.selsavex.android.data.Parser;
import com.selsavex.android.data.ResponseListener;
import com.selsavex.android.data.api.mine.collection.CollectionInteractor;
import com.selsavex.android.data.api.mine.collection.IBaseCollectionInteractor;
import com.selsavex.android.data.entity.mine.ListEntity;

/**
 * 收藏列表
 *
 */
public abstract class BaseCollectionPresenter<Entity> implements IBaseCollectionPresenter<Entity> {

    /**
     * Each presenter instance creates and keeps its own interactor.
     */
    private final IBaseCollectionInteractor interactor = new CollectionInteractor();

    private IBaseCollectionView<Entity> view;

    @Override
    public void load() {
        // Without an attached view there is nothing to read the user id or paging values from, so
        // no request is built.
        if (view == null) {
            return;
        }

        // The request is sent as a POST; the URL is read twice,
        // once for the request and once as the listener's api name.
        final ParseableJsonRequest<ListEntity<Entity>> request = new ParseableJsonRequest<>(Request.Method.POST, getUrl(), getParams(view), getParser(), new ResponseListener<>(getUrl(), new OnApiListener<ListEntity<Entity>>() {
            @Override
            public void onApiSuccess(String api, ListEntity<Entity> entities) {
                // The view may have been detached with a null while the request was in flight, so
                // results are dropped rather than delivered.
                if (view == null) {
                    return;
                }

                // A null parse result counts as a failure; otherwise the count and list are set
                // before loadComplete, so the view has both when it is told loading finished.
                if (entities != null) {
                    view.setTotalCount(entities.getCount());
                    view.setList(entities.getEntities());
                    view.loadComplete();
                } else {
                    view.loadFailure();
                }
            }

            @Override
            public void onApiFailure(String api, int errorCode, Exception exception) {
                if (view == null) {
                    return;
                }
                view.loadFailure();
            }
        }));
        interactor.load(request);
    }

    protected String getParams(@NonNull IBaseCollectionView<Entity> view) {
        // Every value goes through %s and ends up quoted, so page index 1 and size 20 become
        // "page_index":"1","page_size":"20".
        return String.format("{\"owner_id\":\"%s\",\"page_index\":\"%s\",\"page_size\":\"%s\"}", view.getUserId(), view.pageIndex(), view.pageSize());
    }

    @Override
    public void setIBaseCollectionView(IBaseCollectionView<Entity> view) {
        this.view = view;
    }

    protected abstract String getUrl();

    protected abstract Parser<ListEntity<Entity>> getParser();

}
