/*
 * Shows the user's feedback conversation as a paged list with pull-to-refresh, load-more, an empty
 * view and a loading spinner. It is the presenter's view: it exposes paging state through
 * getPageIndex and getPageSize and receives results through setFeedBackList or getDataFailed.
 * pageIndex counts the pages already loaded. It is reset to 0 on refresh or after feedback is
 * sent, and it advances only when a page brings items. The server's totalCount decides whether
 * load-more stays enabled. Both publish buttons open SendFeedbackActivity, and a successful result
 * reloads from the first page.
 */
package com.evvalio.jiagallery.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.feedback.FeedMsg;
import com.selsavex.android.data.entity.feedback.FeedMsgList;
import com.selsavex.android.domain.feedback.FeedbackPresenter;
import com.selsavex.android.domain.feedback.IFeedbackPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.pull.PullToRefreshBase;
import com.evvalio.jiagallery.widget.pull.PullToRefreshRecyclerView;

import java.util.ArrayList;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity implements IFeedbackPresenter.IFeedbackView, PullToRefreshBase.OnRefreshListener {

    /**
     * Request code for SendFeedbackActivity, checked again in onActivityResult.
     */
    static final int SEND_FEED_BACK_REQUEST_CODE = 100;

    private IFeedbackPresenter presenter;

    private View mContentView;
    private View mEmptyView;
    private View mLoadingView;

    private RecyclerView recyclerView;
    private FeedBackAdapter adapter;
    private PullToRefreshRecyclerView pullToRefreshRecyclerView;
    /**
     * Pages loaded so far; 0 means the next response replaces the list instead of appending to it.
     */
    private int pageIndex = 0;
    /**
     * Starts at MAX_VALUE so load-more is allowed before the first response reports the real
     * count.
     */
    private int totalCount = Integer.MAX_VALUE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.evvalio.jiagallery.R.layout.activity_feedback);
        initView();
        track.onPageCreate("FeedbackPage");
    }

    private void initView() {
        findViewById(R.id.btn_home_back).setOnClickListener(backBtnListener);
        ((TextView) findViewById(R.id.tv_title)).setText("意见反馈");

        mContentView = findViewById(R.id.feed_back_list);
        // Hidden until the first response decides between the content view and the empty view.
        mContentView.setVisibility(View.GONE);
        mContentView.findViewById(R.id.publish_button).setOnClickListener(publishBtnListener);

        pullToRefreshRecyclerView = (PullToRefreshRecyclerView) mContentView.findViewById(R.id.recyclerView);
        pullToRefreshRecyclerView.setRefreshEnable(true);
        pullToRefreshRecyclerView.setLoadMoreEnable(true);
        pullToRefreshRecyclerView.setOnRefreshListener(this);
        recyclerView = pullToRefreshRecyclerView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FeedBackAdapter();
        recyclerView.setAdapter(adapter);

        mEmptyView = findViewById(R.id.feed_back_empty);
        // The empty view has its own publish button with the same listener, so feedback can be
        // sent when the list is empty.
        mEmptyView.findViewById(R.id.publish_button).setOnClickListener(publishBtnListener);

        mLoadingView = findViewById(R.id.progressbar);

        presenter = new FeedbackPresenter();
        presenter.setView(this);
        presenter.getFeedbackList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SEND_FEED_BACK_REQUEST_CODE && resultCode == RESULT_OK) {
            // Resetting to 0 makes the coming response clear and replace the list.
            pageIndex = 0;
            presenter.getFeedbackList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        track.onPageLoaded("FeedbackPage");
    }

    @Override
    protected void onPause() {
        super.onPause();
        track.onPagePause("FeedbackPage");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view reference given to the presenter in initView.
        presenter.setView(null);
    }

    @Override
    public String getUserId_2() {
        return app.getUserId_2();
    }

    @Override
    public String getVersionName() {
        return Util.getVersionName(FeedbackActivity.this);
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public void setFeedBackList(FeedMsgList feedMsgList) {
        ArrayList<FeedMsg> feedMsgs = feedMsgList.getFeedMsgs();
        if (mLoadingView.getVisibility() == View.VISIBLE) {
            mLoadingView.setVisibility(View.GONE);
        }
        // The server total, not the size of this page, decides between the empty state and the
        // content state.
        if (feedMsgList.getTotalCount() == 0) {
            mContentView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mContentView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }
        totalCount = feedMsgList.getTotalCount();
        // Clearing happens before lastIndex is read, so on the first page lastIndex is 0.
        if (pageIndex == 0) {
            adapter.getFeedMsgs().clear();
        }
        int lastIndex = adapter.getItemCount();
        // pageIndex advances only when items arrive, so an empty page leaves it as it is, and the
        // next load-more asks for the same page.
        if (feedMsgs != null && feedMsgs.size() > 0) {
            adapter.getFeedMsgs().addAll(feedMsgs);
            if (pageIndex == 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemRangeInserted(lastIndex, feedMsgs.size());
            }

            pageIndex++;
        }
        // Example: total 25 with pages of 10. After two pages there are 20 < 25 items, so
        // load-more stays on; after the third page there are 25 items and it is turned off.
        if (adapter.getItemCount() < totalCount) {
            pullToRefreshRecyclerView.setLoadMoreEnable(true);
        } else {
            pullToRefreshRecyclerView.setLoadMoreEnable(false);
        }
        // Ends the refresh or load-more indicator whatever the outcome.
        pullToRefreshRecyclerView.onRefreshComplete();
    }

    @Override
    public void getDataFailed() {
        if (mLoadingView.getVisibility() == View.VISIBLE) {
            mLoadingView.setVisibility(View.GONE);
        }
        // A failure on the first page shows the empty view; failures on later pages keep the
        // current list.
        if (pageIndex == 0) {
            mContentView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
        pullToRefreshRecyclerView.onRefreshComplete();
    }

    @Override
    public void navigateToLogin() {
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        presenter.getFeedbackList();
    }

    @Override
    public void onLoadMore() {
        // Rechecks the count, since load-more can fire before setLoadMoreEnable(false) takes
        // effect.
        if (adapter.getItemCount() < totalCount) {
            presenter.getFeedbackList();
        } else {
            pullToRefreshRecyclerView.setLoadMoreEnable(false);
        }
    }

    private View.OnClickListener publishBtnListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            Context context = view.getContext();
            Intent intent = new Intent(context, SendFeedbackActivity.class);
            startActivityForResult(intent, SEND_FEED_BACK_REQUEST_CODE);
            track.trackButton("add_feedback");
        }
    };

    private View.OnClickListener backBtnListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    public String getName() {
        return getString(R.string.feed_back_list_page);
    }

    @Override
    public String getPageId() {
        return "page_help";
    }

    @Override
    public int getPageSize() {
        // Number of messages per page, read from this view.
        return 10;
    }
}
