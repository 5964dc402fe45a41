/*
 * Shows one kind of the user's favourites as a paged list with pull-to-refresh and load-more. A
 * pull runs onRefreshBegin, which resets pageIndex to 0 and asks the presenter to load. The
 * presenter reads pageIndex() and pageSize() and answers through setList, setTotalCount and then
 * loadComplete or loadFailure. Binding rows near the bottom posts loadMore for the page at the
 * current pageIndex. isLoading, pageIndex and maxCount are shared by these paths, so only one load
 * runs at a time and paging stops at the total. Subclasses supply presenter, adapter, layout
 * manager and title, and must return the same adapter on each call.
 */
package com.evvalio.jiagallery.mine.collection;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.domain.mine.collection.IBaseCollectionPresenter;
import com.selsavex.android.domain.mine.collection.IBaseCollectionView;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.collection.viewholder.base.BaseCollectionViewHolder;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.widget.refresh.PullToRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * 收藏的Fragment
 */
public abstract class CollectionBaseFragment<Entity> extends BaseFragment implements IBaseCollectionView<Entity> {

    //预加载阈值
    public static final int THRESHOLD = 2;

    /**
     * Position given through setIndex; subclasses turn it into their object id.
     */
    protected int index;

    /**
     * Returns this so the call can be chained right after construction.
     */
    public CollectionBaseFragment setIndex(int index) {
        this.index = index;
        return this;
    }

    /**
     * Told when a refresh or load-more starts and when one completes; loadFailure does not call
     * it.
     */
    public interface OnLoadListener {
        void onLoading();
        void onLoadComplete();
    }

    protected PullToRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;

    private OnLoadListener loadListener;

    /**
     * The bind listener is set here and cleared in onDetach, so the subclass must be able to build
     * its adapter before any view exists.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(getAdapter()!=null){
            getAdapter().setBindViewHolderListener(bindViewHolderListener);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("CollectionFragment", getClass().getName() + "::onCreateView()");
        return inflater.inflate(R.layout.layout_collection_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d("CollectionFragment", getClass().getName() + "::onViewCreated()");
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_layout);
        // The handler decides when a pull may start and launches the first page.
        refreshLayout.setPtrHandler(refreshListener);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.setAdapter(getAdapter());

        initEmptyView(view);
    }

    /**
     * Inflates the empty-state stub and fills its label from collection_empty_label_format with
     * onGetTitle(); an override that skips this leaves emptyView null.
     */
    protected void initEmptyView(View view) {
        ViewStub viewStub = (ViewStub) view.findViewById(R.id.view_stub_1);
        viewStub.setVisibility(View.VISIBLE);
        emptyView = view.findViewById(R.id.empty_layout);
        ((TextView) view.findViewById(R.id.empty_label)).setText(getResources().getString(R.string.collection_empty_label_format, onGetTitle()));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d("CollectionFragment", getClass().getName() + "::onActivityCreated()");
        // The presenter needs this view before any load, so the auto refresh is posted only after
        // this line.
        getPresenter().setIBaseCollectionView(this);

        // Removing a pending refreshRunnable before posting keeps at most one copy queued, and
        // posting runs the auto refresh on a later pass of the main thread.
        if (!isLoading && refreshLayout.removeCallbacks(refreshRunnable)) {
            refreshLayout.post(refreshRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("CollectionFragment", getClass().getName() + "::onResume()");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("CollectionFragment", getClass().getName() + "::onPause()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("CollectionFragment", getClass().getName() + "::onDestroy()");
    }

    protected abstract IBaseCollectionPresenter<Entity> getPresenter();

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract BaseCollectionAdapter<Entity> getAdapter();

    protected String onGetTitle() {
        return null;
    }

    /**
     * Zero-based page to request next; a refresh sets it to 0 and loadComplete advances it.
     */
    private int pageIndex = 0;
    /**
     * Items per request, read by the presenter through pageSize().
     */
    private int pageSize = 5;


    @Override
    public int pageIndex() {
        return pageIndex;
    }

    @Override
    public int pageSize() {
        return pageSize;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setList(List<Entity> list) {
        // The first page replaces the adapter contents and later pages append: with pageIndex 1, a
        // batch of 5 goes after the first 5.
        if (pageIndex == 0) {
            getAdapter().set(list);
        } else {
            getAdapter().add(list);
        }
    }

    //收藏总数，也是List的长度
    private int maxCount;
    protected View emptyView;

    @Override
    public void setTotalCount(int count) {
        // Only the first page's answer sets the total and the empty state, so later pages cannot
        // change maxCount.
        if(pageIndex == 0){
            maxCount = count;
            if (emptyView != null) {
                if(maxCount == 0 ){
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void loadFailure() {
        refreshLayout.refreshComplete();
        resetLoadStatus();
    }

    @Override
    public void showFailedToast() {
        
    }

    @Override
    public String getUserId() {
        return app.getUserId_2();
    }

    @Override
    public void hideProgress() {

    }

    @Override
    public String getTitle() {
        // E.g. title "日记" with 3 favourites gives "日记(3)"; maxCount is 0 until a first page
        // reports its total.
        return String.format("%s(%s)", onGetTitle(), maxCount);
    }

    public void setLoadListener(OnLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * 是否正在加载
     */
    private boolean isLoading = false;

    private PtrHandler refreshListener = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // Tests the RecyclerView rather than the content argument, so a pull starts only when
            // the list is scrolled to its top.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // 加载
            if (!isLoading) {
                // A pull during a running load only closes the header; otherwise the list restarts
                // at page 0 and the adapter is marked REFRESHING.
                pageIndex = 0;
                getPresenter().load();
                isLoading = true;
                getAdapter().setLoading(BaseCollectionAdapter.REFRESHING);
                onRefresh();
                if (loadListener != null) {
                    loadListener.onLoading();
                }
            }else {
                refreshLayout.refreshComplete();
            }
        }
    };

    protected void onRefresh(){
        Log.d("CollectionFragment", getClass().getName() + "::onRefresh()");
    }

    protected void onLoadComplete(){
        Log.d("CollectionFragment", getClass().getName() + "::onLoadComplete()");
    }

    @Override
    public void loadComplete() {
        // Only a page-0 load came from the pull header, so only it needs closing.
        if(pageIndex == 0){
            refreshLayout.refreshComplete();
        }
        // The next request fetches the following page: after the first load pageIndex becomes 1.
        pageIndex++;

        resetLoadStatus();
        onLoadComplete();
        if (loadListener != null) {
            loadListener.onLoadComplete();
        }
    }

    /**
     * Used on both success and failure, so the flag and the adapter's loading state clear either
     * way.
     */
    private void resetLoadStatus() {
        isLoading = false;
        getAdapter().setLoading(BaseCollectionAdapter.DEFAULT);
    }

    /**
     * Requests the page at the current pageIndex without resetting it and marks the adapter
     * LOAD_MORE.
     */
    private void loadMore() {
        getPresenter().load();
        isLoading = true;
        getAdapter().setLoading(BaseCollectionAdapter.LOAD_MORE);
        if (loadListener != null) {
            loadListener.onLoading();
        }
    }

    private BaseCollectionAdapter.OnBindViewHolderListener<Entity> bindViewHolderListener = new BaseCollectionAdapter.OnBindViewHolderListener<Entity>() {
        @Override
        public void onBind(RecyclerView.Adapter<BaseCollectionViewHolder<Entity>> adapter, int position) {
            int count = adapter.getItemCount();
            // With 10 items, binding position 8 or 9 meets this test; a load then starts only if
            // none is running and fewer than maxCount items are shown.
            if (position + THRESHOLD >= count) {
                //接近最下面时加载
                if (!isLoading && count < maxCount) {
                    // Posting moves the load out of the bind pass, and removing a pending copy
                    // first stops repeated binds from queueing several.
                    if (recyclerView.removeCallbacks(loadMoreRunnable)) {
                        recyclerView.post(loadMoreRunnable);
                    }
                }
            }
        }
    };

    /**
     * Reloads from page 0 through the pull header and jumps back to the first row.
     */
    public void fresh(){
        refreshLayout.autoRefresh();
        recyclerView.scrollToPosition(0);
    }

    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshLayout.autoRefresh();
        }
    };

    private Runnable loadMoreRunnable = new Runnable() {
        @Override
        public void run() {
            loadMore();
        }
    };

    /**
     * Drops the adapter's callback into this fragment once it is detached.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if(getAdapter()!=null){
            getAdapter().setBindViewHolderListener(null);
        }
    }
}
