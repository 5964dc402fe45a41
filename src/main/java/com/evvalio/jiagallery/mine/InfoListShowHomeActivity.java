/*
 * Shows one user's show-home posts in a paginated, pull-to-refresh list. onCreate reads the owner
 * id and display name from the extras that getStartIntent writes, binds a ShowHomePresenter to
 * this activity as its view, and fires the first request. The presenter pulls the request body
 * from getJson and answers through setResponse or showFailedToast. pageIndex is the shared paging
 * cursor: a refresh resets it to 0, each non-empty page advances it, page 0 replaces the list and
 * later pages are appended. Each row builds an image grid plus vote, collect, share and comment
 * controls, and any tap on a row opens the post's detail screen.
 */
package com.evvalio.jiagallery.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.Picture;
import com.selsavex.android.data.entity.base.CollectEntity;
import com.selsavex.android.data.entity.base.VoteEntity;
import com.selsavex.android.data.entity.showhome.CampaignEntity;
import com.selsavex.android.data.entity.showhome.ShowHomeEntity;
import com.selsavex.android.data.entity.showhome.ShowHomeSearchResult;
import com.selsavex.android.domain.showhome.IShowHomePresenter;
import com.selsavex.android.domain.showhome.ShowHomePresenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.selsavex.share.obj.ShareModel;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.comment.CommentActivity;
import com.evvalio.jiagallery.showhome.NewShowHomeDetailActivity;
import com.evvalio.jiagallery.showhome.ShowHomeShareActivity2;
import com.evvalio.jiagallery.showhome.ShowHomeSpecialDetailActivity;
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
import java.util.List;

/**
 * The activity is its own back-button listener, its own pull-to-refresh handler, and the
 * presenter's view, which supplies the request JSON and receives results.
 */
public class InfoListShowHomeActivity extends BaseActivity implements View.OnClickListener, PtrHandler, IShowHomePresenter.IShowHomeView {

    private TextView mTextView;

    protected JiaProgressBar progressBar;
    protected PullToRefreshLayout refreshLayout;
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;
    protected ShowHomePresenter presenter;
    /**
     * This is the zero-based page for the next request; while it is 0, the next successful
     * response replaces the adapter data instead of appending to it.
     */
    int pageIndex;
    /**
     * It picks sort_type in getJson: "asc" when true, otherwise "desc"; nothing in this class
     * changes it from false.
     */
    private boolean isReverse = false;
    private int userId;
    private String name;

    /**
     * The extra keys "user_Id" and "name" must match the keys onCreate reads back.
     */
    public static Intent getStartIntent(Context context, int userId, String name) {
        Intent intent = new Intent();
        intent.setClass(context, InfoListShowHomeActivity.class);
        intent.putExtra("user_Id", userId);
        intent.putExtra("name", name);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The progress indicator is hidden again only by setResponse or showFailedToast.
        showProgress();
        // Without the extra, userId stays -1 and is sent as owner_id.
        userId = getIntent().getIntExtra("user_Id", -1);
        name = getIntent().getStringExtra("name");
        presenter = new ShowHomePresenter();
        // The view must be attached before initView runs, because the first request calls back
        // into getJson.
        presenter.setView(this);
        setContentView(R.layout.activity_info_list);
        initView();
    }

    private void initView() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        mTextView = (TextView) findViewById(R.id.tv_title);
        // The title is the passed name plus a fixed suffix; a null name concatenates as the text
        // "null".
        mTextView.setText(name + "的晒家");
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setPtrHandler(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = getShowHomeAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Load-more reuses the same request; it fetches the next page because setResponse has
        // already advanced pageIndex.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.showSomeOneHomeListRequest();
            }
        });
        // This initial load runs with pageIndex at its default 0, so its result becomes the whole
        // list.
        presenter.showSomeOneHomeListRequest();
    }

    private BaseQuickAdapter<ShowHomeEntity, BaseViewHolder> getShowHomeAdapter() {
        return new BaseQuickAdapter<ShowHomeEntity, BaseViewHolder>(R.layout.item_info_showhome, new ArrayList()) {

            @Override
            protected void convert(final BaseViewHolder holder, final ShowHomeEntity item) {
                // The row position comes from indexOf on the adapter data, so only the final row
                // gets the other divider setting; with 5 items, only index 4 does.
                int index = mData.indexOf(item);
                int size = mData.size() - 1;
                if (index == size)
                    holder.setGone(R.id.item_bottom_divider, false);
                else
                    holder.setGone(R.id.item_bottom_divider, true);
                //有活动
                if (item.isHasCampaign()) {
                    holder.setVisible(R.id.ly_campaign, true);
                } else {
                    holder.setGone(R.id.ly_campaign, false);
                }
                final CampaignEntity campaign = item.getCampaign();
                TextView textView = holder.getView(R.id.tv2);
                // The tag text is set only when a campaign title exists; otherwise the recycled
                // TextView keeps whatever it showed before.
                if (campaign != null && !TextUtils.isEmpty(campaign.getTitle())) {
                    textView.setText("#" + campaign.getTitle() + "#");
                }

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(ShowHomeSpecialDetailActivity.getStartIntent(mContext, campaign.getId()));
                    }
                });
                CardView cardView = holder.getView(R.id.cardView);
                // Recycled cards may still hold a previous row's grid, so they are emptied before
                // a new one is added.
                cardView.removeAllViews();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cardView.getLayoutParams();
                // Every card gets 14dp side margins; the first row gets an 18dp top margin and
                // every later row 34dp.
                if (index == 0)
                    layoutParams.setMargins(Util.dip2px(mContext, 14), Util.dip2px(mContext, 18), Util.dip2px(mContext, 14), 0);
                else
                    layoutParams.setMargins(Util.dip2px(mContext, 14), Util.dip2px(mContext, 34), Util.dip2px(mContext, 14), 0);
                cardView.setLayoutParams(layoutParams);
                int imageSize = item.getImageList().size();
                // Grid layouts are looked up by name for 1 to 9 images; for example, 4 images
                // inflate "layout_show_home_grid_image4". With 0 or more than 9 images the card
                // stays empty.
                if (imageSize > 0 && imageSize <= 9) {
                    String gridLayoutName = String.format("layout_show_home_grid_image%s", imageSize);
                    int id = InfoListShowHomeActivity.this.getResources().getIdentifier(gridLayoutName, "layout", InfoListShowHomeActivity.this.getPackageName());
                    GridLayout gridLayout = (GridLayout) LayoutInflater.from(mContext).inflate(id, null);
                    cardView.addView(gridLayout);
                    for (int i = 0; i < imageSize; i++) {
                        // This relies on the chosen grid layout having a drawee view as each of
                        // its first imageSize children, in order.
                        JiaSimpleDraweeView simpleDraweeView = (JiaSimpleDraweeView) gridLayout.getChildAt(i);
                        // The same fixed query suffix is appended to every image URL before
                        // loading.
                        simpleDraweeView.setImageUrl(item.getImageList().get(i).getUrl() + "?imageView2/2/w/750");
                        simpleDraweeView.setOnClickListener(new goDetailClickListener(item));

                    }

                }

                final VoteView voteView = (VoteView) holder.getView(R.id.like_count);
                // The vote state starts from the item's support count and flag; the "14" argument
                // and the current user id pass through unchanged.
                VoteEntity vote = new VoteEntity(item.getSupportCount(), item.isHasSupported(), "14", item.getId() + "", MainApplication.getInstance().getUserId_2());
                voteView.initView(vote);
                final CollectView collectView = (CollectView) holder.getView(R.id.tv_collect);
                // The collect state uses the item id with the type "showhome" plus the item's
                // collected flag and count.
                CollectEntity collect = new CollectEntity(item.getId(), "showhome", item.isHasCollected(), item.getCollectCount());
                collectView.initView(collect);

                holder.getView(R.id.ibtn_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareShowHome(item);
                    }
                });
                //评论
                holder.setText(R.id.tv_comment_count, StringUtil.formatCountShow(item.getCommentCount(), "评论"));
                holder.getView(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The comment screen opens for this post's id with the fixed "7" argument
                        // and an empty last argument, then slides in from the bottom.
                        mContext.startActivity(CommentActivity
                                .getCommentIntent(v.getContext(), item.getId() + "", "7", ""));
                        ((Activity) mContext).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
                    }
                });
                // Taps on the row body and on each grid image both open the same detail screen.
                holder.getView(R.id.parent).setOnClickListener(new goDetailClickListener(item));
            }
        };
    }

    /**
     * The share image is the first image whose URL is non-empty; for URLs ["", "b", "c"] the loop
     * stops at "b". If none qualifies, both image fields end up null.
     */
    public void shareShowHome(ShowHomeEntity item) {
        String shareImageUrl = null;
        List<Picture> imageList;
        if (item != null && !((imageList = item.getImageList()) == null || imageList.isEmpty())) {
            int index = 0;
            for (int size = imageList.size(); TextUtils.isEmpty(shareImageUrl) && index < size; index++) {
                shareImageUrl = imageList.get(index).getUrl();
            }
        }
        ShareModel shareModel = getShareModel(item);
        // This overwrites the imagePath that getShareModel set from the first image, which may
        // have been empty.
        shareModel.imagePath = shareImageUrl;
        shareModel.imageUrl = shareImageUrl;
        startActivity(ShowHomeShareActivity2.getStartIntent(this, item, shareModel));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * The share title comes from a string resource formatted with the poster's name, and the
     * description is the post content. The user id is set only when the current user id is
     * non-empty.
     */
    public ShareModel getShareModel(ShowHomeEntity item) {
        ShareModel shareModel = new ShareModel();
        shareModel.applogoId = R.drawable.ic_share_logo;
        shareModel.sharePageName = "首页";
        String userId2 = MainApplication.getInstance().getUserId_2();
        if (!TextUtils.isEmpty(userId2)) {
            shareModel.userId = userId2;
        }
        List<Picture> imageList = item.getImageList();
        if (!(imageList == null || imageList.isEmpty())) {
            shareModel.imagePath = imageList.get(0).getUrl();
        }
        // The share link is a fixed host path followed by the post id.
        shareModel.shareUrl = "http://www.share-host.example/sj/detail-" + item.getId();
        shareModel.title = String.format(getString(R.string.showhome_share_title), item.getUserName());
        shareModel.description = item.getContent();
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
        // A pull starts a refresh only when the library helper reports that the list content can
        // be pulled down.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Resetting to page 0 makes the response replace the list rather than append to it.
        pageIndex = 0;
        presenter.showSomeOneHomeListRequest();
    }

    @Override
    public String getJson() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page_index", pageIndex);
        map.put("page_size", 10);
        map.put("owner_id", userId);
        map.put("user_id", MainApplication.getInstance().getUserId_2());
        map.put("sort_type", isReverse ? "asc" : "desc");
        return Util.objectToJson(map);
    }

    @Override
    public void setResponse(Object object) {
        hideProgress();
        // A response of any other type skips the paging and refresh-completion calls but still
        // reaches the empty-list check below.
        if (object instanceof ShowHomeSearchResult) {
            ArrayList<ShowHomeEntity> records = ((ShowHomeSearchResult) object).getRecords();
            mAdapter.loadMoreComplete();
            refreshLayout.refreshComplete();
            if (object == null) {
                mAdapter.loadMoreFail();
                return;
            }
            // An empty page ends load-more and leaves pageIndex unchanged, so a later request asks
            // for the same page again.
            if (records == null || records.isEmpty()) {
                mAdapter.loadMoreEnd();
            } else {
                if (pageIndex == 0) {
                    mAdapter.setNewData(records);
                } else {
                    mAdapter.addData(records);
                }
                pageIndex++;
            }

        }
        // The placeholder is installed only when the adapter holds no rows after this response.
        if (mAdapter.getItemCount() == 0) {
            NewEmptyView emptyView = new NewEmptyView(this);
            emptyView.setTitle("TA还没有发布过晒家", false);
            mAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public String getUserId_2() {
        return app.getUserId_2();
    }

    /**
     * Failures hide the progress bar, complete the refresh and mark load-more as failed.
     */
    @Override
    public void showFailedToast() {
        hideProgress();
        refreshLayout.refreshComplete();
        mAdapter.loadMoreFail();
    }

    @NonNull
    @Override
    public String getPageId() {
        // This fixed string identifies the screen through the page-id contract of BaseActivity.
        return "InfoListShowHomeActivity";
    }

    /**
     * Each listener keeps the entity of the row it was created for and opens that entity's detail
     * screen by id.
     */
    class goDetailClickListener implements View.OnClickListener {

        private ShowHomeEntity mItem;

        public goDetailClickListener(ShowHomeEntity item) {
            this.mItem = item;
        }

        @Override
        public void onClick(View v) {
            Intent startIntent = NewShowHomeDetailActivity.getStartIntent(InfoListShowHomeActivity.this, mItem.getId());
            InfoListShowHomeActivity.this.startActivity(startIntent);
        }
    }
}
