/*
 * Shows one owner's diaries as a paged, pull-to-refresh vertical list and sends each row on to
 * detail, comment and share screens. The owner id and display name come from the start intent, and
 * a CheckInDiaryListPresenter is asked for pages built by getParamsJson at creation, on load-more
 * and on pull-to-refresh. The presenter answers through setResponse, which either replaces or
 * appends rows and then advances pageIndex. That field links request and response: a refresh
 * resets it to 0, so the next answer replaces the list rather than extending it.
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
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.BaseResult;
import com.selsavex.android.data.entity.base.CollectEntity;
import com.selsavex.android.data.entity.base.VoteEntity;
import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.data.entity.new_diary.DiaryListBean;
import com.selsavex.android.data.entity.new_diary.DiaryListResultBean;
import com.selsavex.android.domain.newdiary.CheckInDiaryListPresenter;
import com.selsavex.android.domain.newdiary.ICheckInDiaryListPresenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.helper.BaseViewHolder;
import com.selsavex.share.obj.ShareModel;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.comment.CommentActivity;
import com.evvalio.jiagallery.diary.NewLiveDiaryDetailActivity;
import com.evvalio.jiagallery.diary.WholeCourseDiaryDetailActivity;
import com.evvalio.jiagallery.diary.release.DiaryReleaseActivity;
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
import java.util.List;
import java.util.Map;

public class InfoListDiaryActivity extends BaseActivity
        implements View.OnClickListener, PtrHandler,
        ICheckInDiaryListPresenter.ICheckInDiaryListView {
    /**
     * Index of the next page to request. It starts at 0, grows by one only after a non-empty page
     * arrives, and onRefreshBegin sets it back to 0. setResponse treats 0 as "replace the list"
     * and any other value as "append".
     */
    int pageIndex;

    protected PullToRefreshLayout refreshLayout;
    protected RecyclerView mRecyclerView;
    protected BaseQuickAdapter mAdapter;
    private TextView mTextView;
    /**
     * Owner whose diaries are listed; it is -1 when the intent carries no "user_id" extra.
     */
    private int userId;
    /**
     * Owner display name, used in the screen title and the diary share title. If the intent omits
     * it, string concatenation puts the text "null" in front of the title suffix.
     */
    private String name;

    protected JiaProgressBar progressBar;
    CheckInDiaryListPresenter presenter;

    /**
     * The extra keys written here, "user_id" and "name", must match the keys onCreate reads.
     */
    public static Intent getStartIntent(Context context, int userId, String name) {
        Intent intent = new Intent();
        intent.setClass(context, InfoListDiaryActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("name", name);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The progress indicator stays visible until the first setResponse call hides it.
        showProgress();
        userId = getIntent().getIntExtra("user_id", -1);
        name = getIntent().getStringExtra("name");
        // The presenter and its view must exist before initView, because initView sends the first
        // request.
        presenter = new CheckInDiaryListPresenter();
        presenter.setView(this);
        setContentView(R.layout.activity_info_list);
        initView();
    }

    private void initView() {
        findViewById(R.id.tv_back).setOnClickListener(this);
        mTextView = findViewById(R.id.tv_title);
        mTextView.setText(name + "的日记");
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setPtrHandler(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_category);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter starts with an empty list; rows arrive only through setResponse.
        mAdapter = getCaseAdapter();
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(new com.selsavex.android.helper.BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                // Uses the current pageIndex, which setResponse already advanced after the
                // previous page, so this requests the following page.
                presenter.getMineDiaryListData(getParamsJson());
            }
        });

        // First request, sent with pageIndex 0, so its response fills the list through setNewData.
        presenter.getMineDiaryListData(getParamsJson());
    }

    private BaseQuickAdapter<DiaryListBean,BaseViewHolder> getCaseAdapter(){
         BaseQuickAdapter caseAdapter = new BaseQuickAdapter<DiaryListBean, BaseViewHolder>(R.layout.item_info_diary_list, new ArrayList<DiaryListBean>()) {
            @Override
            protected void convert(BaseViewHolder helper, DiaryListBean item) {
                // The divider is hidden only on the last row. indexOf matches by equality, so if
                // equal items appear twice the first index is used.
                int position = mData.indexOf(item);
                if (position == mData.size() - 1) {
                    helper.setGone(R.id.line, false);
                } else {
                    helper.setGone(R.id.line, true);
                }
                helper.setText(R.id.tv_title, item.getTitle());
                JiaSimpleDraweeView img = helper.getView(R.id.img);
                img.setImageUrl(item.getCoverUrl(), 750, 750);
                // Info line joins style, house type and area, for example "A | B | C".
                helper.setText(R.id.tv_info, item.getStyle() + " | " + item.getHouseType()
                        + " | " + item.getArea());
                // diaryType 1 builds the collect and vote views with "diary" and "6"; any other
                // type uses "livediary" and "15". The same split on type 1 also picks the share
                // method, the comment cmd and the detail screen.
                if (item.getDiaryType() != 1) {
                    ((CollectView) helper.getView(R.id.tv_collect)).initView(new CollectEntity(item.getId(),
                            "livediary", item.isHasCollect(), item.getCollectionCount()));
                    ((VoteView) helper.getView(R.id.like_count)).initView(new VoteEntity(item.getVoteCount(),
                            item.isVote(), "15", item.getId(),
                            MainApplication.getInstance().getUserId_2()));
                } else {
                    ((CollectView) helper.getView(R.id.tv_collect)).initView(new CollectEntity(item.getId(),
                            "diary", item.isHasCollect(), item.getCollectionCount()));
                    ((VoteView) helper.getView(R.id.like_count)).initView(new VoteEntity(item.getVoteCount(),
                            item.isVote(), "6", item.getId(),
                            MainApplication.getInstance().getUserId_2()));
                }
                helper.getView(R.id.cb_share).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if(item.getDiaryType()!=1){
                            shareLiveDiary(item);
                        }else {
                            shareDiary(item);
                        }
                    }
                });

                helper.getView(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String cmd;
                        if(item.getDiaryType()!=1){
                            cmd = "9";
                        }else{
                            cmd = "3";
                        }
                        // The id is passed as a string along with the cmd chosen above, and the
                        // screen slides in from the bottom.
                        mContext.startActivity(CommentActivity.getCommentIntent(v.getContext(),
                                item.getId() + "", cmd, item.getTitle()));
                        ((Activity) mContext).overridePendingTransition(R.anim.slide_in_from_bottom,
                                R.anim.slide_out_to_bottom);
                    }
                });
                // The comment count is formatted by StringUtil together with its label.
                helper.setText(R.id.tv_comment_count, StringUtil.formatCountShow(item.getCommentCount(), "评论"));
                // A tap on the whole row opens the screen chosen by goDetailClickListener.
                helper.getView(R.id.parent).setOnClickListener(new goDetailClickListener(item));
            }
        };
        return caseAdapter;
    }

    /**
     * Picks a detail screen from the item's type and status. Type 1 opens the whole-course detail.
     * For other types, status 1 or 3 opens the live diary detail with its flag set to true, and
     * every other status opens the release screen for that diary id.
     */
    class goDetailClickListener implements View.OnClickListener {

        private DiaryListBean mItem;

        public goDetailClickListener(DiaryListBean item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            if (mItem.getDiaryType() == 1) {
                startActivity(WholeCourseDiaryDetailActivity.getStartIntent(InfoListDiaryActivity.this, mItem.getId()));
            } else {
                if (mItem.getStatus() == 1 || mItem.getStatus() == 3) {
                    Intent intent = NewLiveDiaryDetailActivity.getStartIntent(InfoListDiaryActivity.this.getContext(), mItem.getId(), true);
                    InfoListDiaryActivity.this.startActivity(intent);
                } else {
                    startActivity(DiaryReleaseActivity.getStartIntent(InfoListDiaryActivity.this, mItem.getId()));
                }
            }
        }
    }

    /**
     * The model is built first. Its description is then replaced with the fixed slogan and its
     * imagePath set to the cover. The text handed to ShareActivity is the formatted share-title
     * resource with the item title, followed directly by shareUrl.
     */
    private void shareLiveDiary(DiaryListBean item) {
        if (item != null) {
            ShareModel model = getShareModelLiveDiary(item);
            model.description = "装得漂亮靠本钱，写得漂亮靠本事。";
            model.imagePath = item.getCoverUrl();
            startActivity(ShareActivity.getStartIntent(this, model,
                    String.format(getString(R.string.check_in_diary_share_title), item.getTitle()) + model.shareUrl));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Returns null only for a null item; the callers already check for null before calling.
     */
    private ShareModel getShareModelLiveDiary(DiaryListBean data) {
        if (data == null) {
            return null;
        }
        ShareModel shareModel = new ShareModel();
        shareModel.applogoId = R.drawable.ic_share_logo;
        shareModel.imageUrl = data.getCoverUrl();
        shareModel.sharePageName = "入住日记详情页";
        // userId is filled only when the app's user id is non-empty; otherwise it keeps the
        // ShareModel default.
        if (!TextUtils.isEmpty(MainApplication.getInstance().getUserId_2())) {
            shareModel.userId = MainApplication.getInstance().getUserId_2();
        }
        // The share link ends with the diary id.
        shareModel.shareUrl = "http://share.example/live-diary/" +
                data.getId();
        // The live-diary title puts the item's nickname into the template.
        shareModel.title = String.format("我的朋友「%s」入住新家了，简直太好看，大家一起来围观",
                data.getNickname());
        shareModel.description = data.getTitle();
        return shareModel;
    }

    private void shareDiary(DiaryListBean item) {
        if (item != null) {
            ShareModel model = getDiaryShareModel(item);
            model.description = "装得漂亮靠本钱，写得漂亮靠本事。";
            model.imagePath = item.getCoverUrl();
            startActivity(ShareActivity.getStartIntent(this, model,
                    String.format(getString(R.string.check_in_diary_share_title), item.getTitle()) + model.shareUrl));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * Same shape as the live-diary model, but it uses a different link path, and its title uses
     * this activity's name field instead of the item's nickname.
     */
    private ShareModel getDiaryShareModel(DiaryListBean data) {
        if (data == null) {
            return null;
        }
        ShareModel shareModel = new ShareModel();
        shareModel.applogoId = R.drawable.ic_share_logo;
        shareModel.imageUrl = data.getCoverUrl();
        shareModel.sharePageName = "入住日记详情页";
        if (!TextUtils.isEmpty(MainApplication.getInstance().getUserId_2())) {
            shareModel.userId = MainApplication.getInstance().getUserId_2();
        }
        shareModel.shareUrl = "http://share.example/jxrj/detail-" +
                data.getId();
        shareModel.title = String.format("港真，要不是「%s」家真的好看，我都懒得分享。",
                name);
        shareModel.description = "装得漂亮靠本钱，写得漂亮靠本事。";
        return shareModel;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_back) {
            finish();
        }
    }

    /**
     * Delegates to the library's default check, which allows the pull only when the content cannot
     * scroll further up.
     */
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Reset before building the parameters, so the request asks for page 0 and its response
        // replaces the list.
        pageIndex = 0;
        presenter.getMineDiaryListData(getParamsJson());
    }

    /**
     * Serialises the paging request. For example, after two pages have loaded, it sends page_index
     * 2, page_size 10, owner_id userId and the app's user id. A HashMap is used, so key order in
     * the JSON is not fixed.
     */
    private String getParamsJson() {
        Map<String, Object> map = new HashMap<>();
        map.put("page_index", pageIndex);
        map.put("owner_id", userId);
        map.put("page_size", 10);
        map.put("user_id", MainApplication.getInstance().getUserId_2());
        return Util.objectToJson(map);
    }

    @Override
    public void setResponse(DiaryListResultBean data) {
        // Every response first stops the progress bar and both the load-more and refresh
        // indicators, whatever the outcome.
        hideProgress();
        mAdapter.loadMoreComplete();
        refreshLayout.refreshComplete();
        // A null result marks load-more as failed. pageIndex is left unchanged, so a retry asks
        // for the same page.
        if(data == null){
            mAdapter.loadMoreFail();
            return;
        }
        List<DiaryListBean> records = data.getRecords();

        // A null or empty page ends load-more without advancing pageIndex.
        if (records == null || records.isEmpty()) {
            //没有更多了
            mAdapter.loadMoreEnd();
        } else {
            // Example: a refresh sets pageIndex to 0, so the arriving page replaces the list and
            // pageIndex becomes 1. The next load-more then requests page 1 and appends it.
            if (pageIndex == 0) {
                mAdapter.setNewData(records);
            } else {
                mAdapter.addData(records);
            }
            pageIndex++;
        }
        // The empty view is set only when the adapter reports no items after handling this
        // response.
        if (mAdapter.getItemCount() == 0) {
            NewEmptyView emptyView = new NewEmptyView(this);
            emptyView.setTitle("TA还没有发布过日记", false);
            mAdapter.setEmptyView(emptyView);
        }
    }

    @Override
    public void setFilterData(FilterResult data) {

    }

    @Override
    public String getAppVersion() {
        // Reports the app version name through Util for the presenter.
        return Util.getVersionName(getContext());
    }

    @Override
    public void setResponseDelDiary(BaseResult data) {

    }

    @Override
    public void setResponseFail(String errmsg) {

    }


    @NonNull
    @Override
    public String getPageId() {
        return "InfoListShowHomeActivity";

    }
}
