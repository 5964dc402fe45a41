/*
 * Shows one user's strategy articles in a paginated, pull-to-refresh list. onCreate reads the user
 * id and name from the extras that getStartIntent writes, prepares a reusable parameter map, binds
 * a StrategyPresenter to this activity as its view, and fires the first request. The presenter
 * asks this view for the designer id and the request body, then delivers results to
 * setStrategyList. pageIndex is the paging cursor: a refresh resets it to 0, a non-empty page
 * advances it, page 0 replaces the list and later pages are appended. Rows carry title, image,
 * vote, collect, share and comment controls, and taps on the row or its image open the article
 * detail.
 */
package com.evvalio.jiagallery.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.base.CollectEntity;
import com.selsavex.android.data.entity.base.VoteEntity;
import com.selsavex.android.data.entity.strategy.Strategy;
import com.selsavex.android.data.entity.strategy.StrategyListResult;
import com.selsavex.android.domain.mine.works.IStrategyPresenter;
import com.selsavex.android.domain.mine.works.StrategyPresenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.selsavex.share.obj.ShareModel;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.comment.CommentActivity;
import com.evvalio.jiagallery.share.ShareActivity;
import com.evvalio.jiagallery.strategy.StrategyDetailActivity;
import com.evvalio.jiagallery.utils.StringUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.JiaProgressBar;
import com.evvalio.jiagallery.widget.NewEmptyView;
import com.evvalio.jiagallery.widget.refresh.PullToRefreshLayout;
import com.evvalio.jiagallery.widget.view.CollectView;
import com.evvalio.jiagallery.widget.view.VoteView;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The activity is its own back-button listener, its own pull-to-refresh handler, and the
 * presenter's view, which supplies ids and request bodies and receives the list.
 */
public class InfoListStrategyActivity extends BaseActivity implements View.OnClickListener, PtrHandler, IStrategyPresenter.IStrategyPresenterView {
    private TextView mTextView;

    protected JiaProgressBar progressBar;
    protected PullToRefreshLayout refreshLayout;
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;
    /**
     * This is the zero-based page for the next request; while it is 0, a successful response
     * replaces the adapter data.
     */
    int pageIndex;
    /**
     * One map is reused for every request and cleared each time, so a key from an earlier call,
     * such as user_id after a logout, does not carry over.
     */
    protected HashMap<String, Object> params;
    private int userId;
    private String name;
    StrategyPresenter presenter;

    /**
     * These extras use the key "user_id", which is what onCreate reads.
     */
    public static Intent getStartIntent(Context context, int userId, String name) {
        Intent intent = new Intent();
        intent.setClass(context, InfoListStrategyActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("name", name);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showProgress();
        // The map must exist before initView triggers the first request, because getRequestBody
        // fills it.
        params = new HashMap<>();
        // A missing extra leaves userId at -1, which getDesignerId reports as "-1".
        userId = getIntent().getIntExtra("user_id", -1);
        name = getIntent().getStringExtra("name");
        presenter = new StrategyPresenter();
        presenter.setView(this);
        setContentView(R.layout.activity_info_list);
        initView();
    }

    private void initView() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        mTextView = (TextView) findViewById(R.id.tv_title);
        mTextView.setText(name + "的攻略");
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setPtrHandler(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = getCaseAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.getStrategyLister();
            }
        });
        // The first load runs at pageIndex 0, so its result becomes the whole list.
        presenter.getStrategyLister();
    }

    private BaseQuickAdapter<Strategy, BaseViewHolder> getCaseAdapter() {
        return new BaseQuickAdapter<Strategy, BaseViewHolder>(R.layout.item_info_diary_list, new ArrayList()) {

            @Override
            protected void convert(final BaseViewHolder holder, final Strategy item) {
                // The final row gets the other setting for its separator line; the position is
                // found by indexOf on the adapter data.
                if (mData.indexOf(item) == mData.size() - 1)
                    holder.setGone(R.id.line, false);
                else
                    holder.setGone(R.id.line, true);
                holder.setText(R.id.tv_title, item.getTitle());
                JiaSimpleDraweeView simpleDraweeView = holder.getView(R.id.img);
                // The image is requested at 750 by 750.
                simpleDraweeView.setImageUrl(item.getImage().getUrl(), 750, 750);
                // The info text is hidden the same way on every row.
                holder.setGone(R.id.tv_info, false);
                final CheckBox cb_share = holder.getView(R.id.cb_share);
                cb_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareStrategy(item);
                    }
                });
                VoteView likeCount = holder.getView(R.id.like_count);
                // The vote state uses the item's vote count and flag; the "4" argument and the
                // string id pass through unchanged.
                VoteEntity voteEntity = new VoteEntity(item.getVoteCount(), item.isVote(), "4", item.getId() + "", MainApplication.getInstance().getUserId_2());
                likeCount.initView(voteEntity);
                CollectView collectView = holder.getView(R.id.tv_collect);
                // The collect state uses the id as a string with the type "article".
                CollectEntity collectEntity = new CollectEntity(item.getId() + "", "article", item.isHasCollect(), item.getCollectCount());
                collectView.initView(collectEntity);
                holder.setText(R.id.tv_comment_count, StringUtil.formatCountShow(item.getCommentCount(), "评论"));
                holder.getView(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The comment screen opens with the article id, the fixed "2" argument and
                        // the title, then slides in from the bottom.
                        mContext.startActivity(CommentActivity
                                .getCommentIntent(v.getContext(), item.getId() + "", "2", item.getTitle()));
                        ((Activity) mContext).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
                    }
                });
                holder.getView(R.id.parent).setOnClickListener(new goDetailClickListener(item));
                simpleDraweeView.setOnClickListener(new goDetailClickListener(item));
            }
        };
    }


    /**
     * The share image is always the article's own image URL, set after the model is built.
     */
    private void shareStrategy(Strategy item) {
        ShareModel shareModel = getStrategyShareModel(item);
        shareModel.imagePath = item.getImage().getUrl();
        startActivity(ShareActivity.getStartIntent(this, shareModel));
        overridePendingTransition(
                android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private ShareModel getStrategyShareModel(Strategy item) {
        ShareModel shareModel = new ShareModel();
        shareModel.title = item.getTitle();
        // The link is the fixed host, the "/gl/detail-" path and the article id joined together.
        shareModel.shareUrl = String.format("%s%s%s",
                "http://www.share-host.example", "/gl/detail-", item.getId());
        shareModel.description = getString(
                R.string.exp_article_image_description);
        shareModel.applogoId = R.drawable.ic_share_logo;
        return shareModel;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Resetting to page 0 makes the next response replace the current rows.
        pageIndex = 0;
        presenter.getStrategyLister();
    }

    @Override
    public String getDesignerId() {
        return userId + "";
    }

    @Override
    public String getRequestBody() {

        params.clear();
        params.put("page_index", pageIndex);
        params.put("page_size", 10);
        params.put("app_version", Util.getVersionName(this));
        // user_id is added only while logged in; the earlier clear ensures it is absent otherwise.
        if (MainApplication.getInstance().getLoginStatus()){
            params.put("user_id",MainApplication.getInstance().getUserId_2());
        }
        return Util.objectToJson(params);
    }

    @Override
    public void setStrategyList(StrategyListResult response) {
        // Load-more, progress and refresh states are all closed before the result is checked, so
        // the indicators stop even when the result is null.
        mAdapter.loadMoreComplete();
        hideProgress();
        refreshLayout.refreshComplete();
        // A null result marks load-more as failed and returns before the empty-view check.
        if (response == null) {
            mAdapter.loadMoreFail();
            return;
        }
        ArrayList<Strategy> strategyList = response.getStrategies();
        // An empty page ends load-more and leaves pageIndex unchanged.
        if (strategyList == null || strategyList.isEmpty()) {
            mAdapter.loadMoreEnd();
        } else {
            if (pageIndex == 0)
                mAdapter.setNewData(strategyList);
            else
                mAdapter.addData(strategyList);
            pageIndex++;
        }
        // The placeholder appears only when no rows remain after this update.
        if (mAdapter.getItemCount() == 0) {
            NewEmptyView emptyView = new NewEmptyView(this);
            emptyView.setTitle("TA还没有发布过攻略", false);
            mAdapter.setEmptyView(emptyView);
        }
    }

    @NonNull
    @Override
    public String getPageId() {
        return "InfoListShowHomeActivity";
    }

    /**
     * Each listener keeps its row's strategy and opens that article's detail screen by id.
     */
    class goDetailClickListener implements View.OnClickListener {

        private Strategy mItem;

        public goDetailClickListener(Strategy item) {
            this.mItem = item;
        }

        @Override
        public void onClick(View v) {
            Intent startIntent = StrategyDetailActivity.getStartIntent(v.getContext(), mItem.getId());
            InfoListStrategyActivity.this.startActivity(startIntent);
        }
    }
}
