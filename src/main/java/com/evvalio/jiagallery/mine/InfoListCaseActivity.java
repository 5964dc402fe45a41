/*
 * Shows one designer's design cases as a paged, pull-to-refresh list, taking the designer id and
 * display name from the launch intent. Every fetch, whether initial, load-more or refresh, goes
 * through the presenter with a JSON body built from the shared pageIndex. Results come back
 * through the view callback setDesignCases, which replaces or appends adapter data and advances
 * pageIndex. Each row binds vote, collect, share, comment and detail-navigation actions for its
 * case.
 */
package com.evvalio.jiagallery.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.Designer;
import com.selsavex.android.data.entity.FollowResult;
import com.selsavex.android.data.entity.base.CollectEntity;
import com.selsavex.android.data.entity.base.VoteEntity;
import com.selsavex.android.data.entity.designcase.detail.HomePageCase;
import com.selsavex.android.data.entity.designcase.detail.HomePageCaseResult;
import com.selsavex.android.domain.designer.DesignerPresenter;
import com.selsavex.android.domain.designer.IDesignerPresenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.selsavex.share.obj.ShareModel;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.comment.CommentActivity;
import com.evvalio.jiagallery.designcase.SnapableActivity;
import com.evvalio.jiagallery.share.ShareActivity;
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

public class InfoListCaseActivity extends BaseActivity implements View.OnClickListener, PtrHandler, IDesignerPresenter.IDesignerView {
    protected JiaProgressBar progressBar;
    protected BaseQuickAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    protected PullToRefreshLayout refreshLayout;
    /**
     * Zero-based page for the next request. setDesignCases increments it only after a non-empty
     * page, and onRefreshBegin resets it to 0. A value of 0 also tells setDesignCases to replace
     * the list rather than append to it.
     */
    int pageIndex;
    DesignerPresenter presenter;
    private int mDesignerId;
    private TextView mTextView;
    private String name;

    /**
     * The extra keys "designerId" and "name" must match the ones onCreate reads back, or the
     * designer id falls back to -1.
     */
    public static Intent getStartIntent(Context context, int designer_id, String name) {
        Intent intent = new Intent();
        intent.setClass(context, InfoListCaseActivity.class);
        intent.putExtra("designerId", designer_id);
        intent.putExtra("name", name);
        return intent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to -1 when the extra is absent, and that value is then sent as user_id.
        mDesignerId=getIntent().getIntExtra("designerId",-1);
        name = getIntent().getStringExtra("name");
        presenter = new DesignerPresenter();
        // The view is attached before initView, because initView fires the first request straight
        // away.
        presenter.setView(this);
        setContentView(R.layout.activity_info_list);
        initView();
    }

    private void initView() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        mTextView = (TextView) findViewById(R.id.title);
        mTextView.setText(name+ "的方案");
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setPtrHandler(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.case_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = getCaseAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Load-more reuses the current pageIndex, which the previous successful page has already
        // advanced.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.getInfoDesignCaseList(getParamsJson());
            }
        });
        // Initial load, made while pageIndex is still 0.
        presenter.getInfoDesignCaseList(getParamsJson());
    }

    /**
     * page_size 10 matches getPageSize. user_id carries the designer id, and visitor_id the
     * current app user.
     */
    private String getParamsJson() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("page_index", pageIndex);
        params.put("user_id", getDesignerId());
        params.put("page_size", 10);
        params.put("status", 1);
        params.put("out_of_stock", 1);
        params.put("visitor_id", MainApplication.getInstance().getUserId_2());
        return Util.objectToJson(params);
    }

    private BaseQuickAdapter<HomePageCase, BaseViewHolder> getCaseAdapter() {
        return new BaseQuickAdapter<HomePageCase, BaseViewHolder>(R.layout.item_info_case_list, new ArrayList<HomePageCase>()) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, final HomePageCase item) {
                // The divider line gets different visibility for the last row only. indexOf finds
                // the first equal element, so a duplicate case is treated by its first position.
                // With 3 cases, only the one at index 2 takes the false branch.
                if (mData.indexOf(item) == mData.size() - 1) {
                    baseViewHolder.setGone(R.id.line, false);
                } else {
                    baseViewHolder.setGone(R.id.line, true);
                }
                baseViewHolder.setText(R.id.title, item.getTitle());
                JiaSimpleDraweeView view = (JiaSimpleDraweeView) baseViewHolder.getView(R.id.img);
                // The cover is requested at a 750 by 750 size.
                view.setImageUrl(item.getCover(), 750, 750);
                baseViewHolder.setText(R.id.tv_info, getFormatString(item));
                ((VoteView) baseViewHolder.getView(R.id.like_count)).initView(new VoteEntity(item.getVoteCount(), item.isVote(), "1", item.getId() + "", MainApplication.getInstance().getUserId_2()));
                ((CollectView) baseViewHolder.getView(R.id.tv_collect)).initView(new CollectEntity(item.getId(), "case", item.isHasCollect(), item.getCollectCount()));
                // Share, comment and detail listeners close over this bind's item, so a recycled
                // holder re-binds them to its new case.
                baseViewHolder.getView(R.id.cb_share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        share(item);
                    }
                });
                baseViewHolder.setText(R.id.tv_comment_count, StringUtil.formatCountShow(item.getCommentCount(), "评论"));
                baseViewHolder.getView(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens comments for the case id as a string with type "4", then applies a
                        // bottom slide animation. This relies on mContext being an Activity.
                        mContext.startActivity(CommentActivity.getCommentIntent(v.getContext(), item.getId() + "", "4", item.getTitle()));
                        ((Activity) mContext).overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_bottom);
                    }
                });
                // The whole row and the cover image both open the same detail screen.
                baseViewHolder.getView(R.id.parent).setOnClickListener(new goDetailClickListener(item));
                view.setOnClickListener(new goDetailClickListener(item));
            }
        };
    }

    /**
     * Captures the case at bind time and opens SnapableActivity with that case id and 0.
     */
    class goDetailClickListener implements View.OnClickListener {
        private HomePageCase mItem;

        public goDetailClickListener(HomePageCase item) {
            this.mItem = item;
        }

        @Override
        public void onClick(View v) {
            Intent starIntent = SnapableActivity.getStarIntent(v.getContext(), mItem.getId(), 0);
            startActivity(starIntent);
        }
    }

    private String getFormatString(HomePageCase hpc) {
        // Joins style, type and area with " | ", then replaces every "null" text with "未填". For
        // example, style "现代", a null type and area "90" become "现代 | null | 90", then "现代 | 未填 |
        // 90".
        return new StringBuffer().append(hpc.getHouseStyle() + " | ").append(hpc.getHouseType() + " | ").append(hpc.getArea()).toString().replace("null", "未填");
    }

    /**
     * A null case is ignored. The cover is set as the image path after the model is built.
     */
    public void share(HomePageCase hpc) {
        if (hpc != null) {
            String cover = hpc.getCover();
            ShareModel shareModel = getShareModel(hpc);
            shareModel.imagePath = cover;
            startActivity(ShareActivity.getStartIntent(this, shareModel));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    public ShareModel getShareModel(HomePageCase hpc) {
        ShareModel shareModel = new ShareModel();
        shareModel.applogoId = R.drawable.ic_share_logo;
        shareModel.sharePageName = "案例详情页";
        // The user id is copied only when the logged-in user info has a non-empty one; otherwise
        // the model keeps its default.
        if (!TextUtils.isEmpty(MainApplication.getInstance().getUserInfo().user_id)) {
            shareModel.userId = MainApplication.getInstance().getUserInfo().user_id;
        }
        // The share link is the case id appended to a fixed detail-page prefix.
        shareModel.shareUrl = "http://cases.example/anli/detail-" + hpc.getId();
        shareModel.title = parseShareParams(getString(R.string.design_case_share_title));
        shareModel.description = parseShareParams(hpc.getTitle());
        return shareModel;
    }

    private String parseShareParams(String title) {
        // Null or empty text falls back to a fixed promotional line, used for both the title and
        // the description.
        if (TextUtils.isEmpty(title)) {
            return "数百套绝美装修案例，我就要装成这个范儿！";
        }
        return title;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            finish();
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // pageIndex is reset before the params are built, so the request asks for page 0 and the
        // response replaces the list.
        pageIndex = 0;
        presenter.getInfoDesignCaseList(getParamsJson());
    }

    @NonNull
    @Override
    public String getPageId() {
        return "InfoListShowHomeActivity";
    }

    @Override
    public int getDesignerId() {
        return mDesignerId;
    }

    @Override
    public boolean isAttention() {
        // Always reports not following.
        return false;
    }

    @Override
    public String getUserId_2() {
        return app.getUserId_2();
    }

    @Override
    public int getPageSize() {
        return 10;
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public void setDesigner(Designer designer) {

    }

    @Override
    public void setFollow(FollowResult result) {

    }

    @Override
    public void setDesignCases(HomePageCaseResult result) {
        // Both loading indicators are stopped first, so neither keeps spinning whatever the
        // response holds.
        mAdapter.loadMoreComplete();
        refreshLayout.refreshComplete();
        // A null result marks load-more as failed and returns early, skipping the empty-view
        // check.
        if (result == null) {
            mAdapter.loadMoreFail();
            return;
        }
        ArrayList<HomePageCase> records = result.getRecords();
        // An empty page ends load-more and leaves pageIndex and the existing items as they are.
        if(records == null || records.isEmpty()) {
            mAdapter.loadMoreEnd();
        }else{
            // For example, a first response of 10 records at pageIndex 0 replaces the data and
            // moves pageIndex to 1. The next load-more then sends page_index 1 and its records are
            // appended.
            if (pageIndex == 0) {
                mAdapter.setNewData(records);
            } else {
                mAdapter.addData(records);
            }
            pageIndex++;
        }
        // When the adapter reports no items after handling the response, a placeholder saying the
        // designer has no published cases is installed.
        if (mAdapter.getItemCount() == 0){
            NewEmptyView emptyView = new NewEmptyView(this);
            emptyView.setTitle("TA还没有发布过方案", false);
            mAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void getDesignerFailure() {

    }

    @Override
    public void getDesignCasesFailure() {

    }

    @Override
    public String getAppVersion() {
        // The version name is read from the current context through the shared utility.
        return Util.getVersionName(getContext());
    }
}
