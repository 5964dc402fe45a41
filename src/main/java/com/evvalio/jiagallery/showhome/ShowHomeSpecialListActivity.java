/*
 * Lists albums in a two-column staggered grid, ten per page, with a title bar and a back button.
 * onCreate shows a progress dialog, builds the adapter and asks the presenter for the page in
 * PAGE_INDEX. The presenter answers through setCollectionActiviestList or onApiFailed, and both
 * hide the dialog. PAGE_INDEX only advances after a successful answer, so the next load-more
 * request asks for the following page. Tapping an album opens ShowHomeSpecialDetailActivity for
 * that album's id.
 */
package com.evvalio.jiagallery.showhome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selsavex.android.data.entity.showhome.CollectionActivityEntity;
import com.selsavex.android.data.entity.showhome.CollectionActivityResult;
import com.selsavex.android.domain.showhome.CollectionActiviestListPresenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.selsavex.android.helper.loadmore.LoadMoreView;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 专辑列表
 */

public class ShowHomeSpecialListActivity extends BaseActivity implements CollectionActiviestListPresenter.ICollectionActiviestListView {
    Map<String,Object> params = new HashMap<>();
    public RecyclerView mRecyclerView;
    private BaseQuickAdapter<CollectionActivityEntity,BaseViewHolder> mQuickAdapter;
    /**
     * Next page to request. It starts at 0 and is raised only in the success branch of
     * setCollectionActiviestList.
     */
    public int PAGE_INDEX = 0;
    private CollectionActiviestListPresenter mPresenter;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ShowHomeSpecialListActivity.class);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog stays up until the first answer, since both setCollectionActiviestList and
        // onApiFailed call hideProgress.
        showProgress();
        setContentView(R.layout.activity_recycler_only);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mRecyclerView.setBackgroundResource(R.color.white);
        findViewById(R.id.top_bar).setBackgroundResource(R.color.white);
        findViewById(R.id.title_bar_divide).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.title)).setText("晒家专辑");
        findViewById(R.id.btn_left_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ibtn_right).setBackgroundResource(R.drawable.icon_share_black);
        findViewById(R.id.ibtn_right).setVisibility(View.GONE);
        mQuickAdapter = getSpecialAdapter();
        mQuickAdapter.setLoadMoreView(new CsLoaderMoreView());
        mQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // mPresenter is read when the callback fires, which is after it has been assigned
                // further down in onCreate.
                mPresenter.getCollectionActiviestList(getSearchParams());
            }
        });
        mQuickAdapter.bindToRecyclerView(mRecyclerView);
        SpacesItemDecoration itemDecoration = new SpacesItemDecoration(24);
        mRecyclerView.addItemDecoration(itemDecoration);
        // Padding is in raw pixels and uneven left to right.
        mRecyclerView.setPadding(14, 0, 18, 20);
        mPresenter = new CollectionActiviestListPresenter(this);
        mPresenter.getCollectionActiviestList(getSearchParams());
    }

    @NonNull
    @Override
    public String getPageId() {
        return "page_show_home_topic_list";
    }

    @NonNull
    private BaseQuickAdapter<CollectionActivityEntity, BaseViewHolder> getSpecialAdapter() {
        // Binds each album's cover, title and subtitle, a click handler, and a reward label driven
        // by getRewardStatus.
        return new BaseQuickAdapter<CollectionActivityEntity, BaseViewHolder>(R.layout.item_showhome_speciallist, new ArrayList<CollectionActivityEntity>()) {
            @Override
            protected void convert(BaseViewHolder helper, final CollectionActivityEntity item) {
                // A null item binds nothing, so a recycled holder keeps whatever it showed before.
                if (item != null) {
                    JiaSimpleDraweeView draweeView = helper.getView(R.id.cover_image);
                    // Asks for the cover image at 378 by 504.
                    draweeView.setImageUrl(item.getCoverImageUrl(), 378, 504);
                    helper.setText(R.id.special_title, item.getTitle()).setText(R.id.sub_title, item.getmSubTitle());

                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The id is turned into a string by concatenation. The source_key
                            // extra marks the list as the origin, and the tap is also sent to
                            // track.
                            Intent FragmentIntent = ShowHomeSpecialDetailActivity.getStartIntent(mContext, item.getId() + "");
                            FragmentIntent.putExtra("source_key", "show_list");
                            startActivity(FragmentIntent);
                            track.trackButton("final_diary_click");
                        }
                    });

                    // A status of -1 or less passes false to setGone for the label. A status of 0
                    // or more passes true and sets the text: 1 gets the first text, and any other
                    // value, such as 0 or 2, gets the second.
                    if(item.getRewardStatus() >-1){
                        helper.setGone(R.id.reward_status,true);
                        if(item.getRewardStatus()== 1){
                            helper.setText(R.id.reward_status,"有奖征集");
                        }else{
                            helper.setText(R.id.reward_status,"正在征集");
                        }
                    }else{
                        helper.setGone(R.id.reward_status,false);
                    }
                }
            }
        };
    }

    @Override
    public void showFailedToast() {
    }


    @Override
    public void setCollectionActiviestList(CollectionActivityResult entity) {
        hideProgress();
        // Clears the footer's loading state before the branches below either allow more loading or
        // end it.
        mQuickAdapter.loadMoreComplete();
        if(entity.isSuccess()) {
            // A page index of 0 or less replaces the whole list; higher pages append. Example:
            // page 0 with 10 records shows 10 and keeps load-more on. Page 1 with 4 records
            // inserts (10, 4) and ends load-more because 4 < 10.
            if (entity.getPageIndex() <= 0) {
                mQuickAdapter.getData().clear();
                if (entity.getRecords() != null) {
                    mQuickAdapter.getData().addAll(entity.getRecords());
                }
                mQuickAdapter.notifyDataSetChanged();
                if (mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE && mRecyclerView.isComputingLayout()) {

                } else {
                }
            } else {
                int oldSize = mQuickAdapter.getData().size();
                if (entity.getRecords() != null) {
                    mQuickAdapter.getData().addAll(entity.getRecords());
                }
                int newSize = mQuickAdapter.getData().size();
                mQuickAdapter.notifyItemRangeInserted(oldSize, newSize - oldSize);
            }
            // A full page of 10 keeps load-more open. Fewer, or null records, is taken as the last
            // page.
            if (entity.getRecords() != null && entity.getRecords().size() >= 10) {
                mQuickAdapter.setEnableLoadMore(true);
            } else {
                mQuickAdapter.loadMoreEnd();
            }
            // The count is kept locally and not taken from the response's page index.
            PAGE_INDEX++;
        } else{
            // A response that reports failure ends paging for good, and PAGE_INDEX does not move.
            mQuickAdapter.setEnableLoadMore(false);
            mQuickAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onApiFailed() {
        // The dialog is hidden and the load-more footer shows the failure; a tap on it asks again.
        hideProgress();
        mQuickAdapter.loadMoreFail();
    }

    /**
     * The local map shadows the params field, so each call builds a new map that holds just these
     * two keys.
     */
    public String getSearchParams() {
        Map<String,Object> params = new HashMap<>();
        params.put("page_size",10);
        params.put("page_index",PAGE_INDEX);
        return Util.objectToJson(params);
    }

    /**
     * Same footer mapping as the detail fragment, over quick_view_load_more4.
     */
    static class CsLoaderMoreView extends LoadMoreView {

        @Override
        public int getLayoutId() {
            return R.layout.quick_view_load_more4;
        }

        @Override
        protected int getLoadingViewId() {
            return R.id.load_more_loading_view;
        }

        @Override
        protected int getLoadFailViewId() {
            return R.id.load_more_load_fail_view;
        }

        @Override
        protected int getLoadEndViewId() {
            return R.id.load_more_load_end_view;
        }
    }
    /**
     * Every item gets space pixels on each side (24 here), and adapter positions below 2,
     * including -1 for unpositioned views, get a top of 60.
     */
    static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;

            // Extra top margin for the first row
            if (parent.getChildAdapterPosition(view) < 2) {
                outRect.top = 60;
            }

        }
    }

}
