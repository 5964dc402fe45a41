/*
 * Lists whole-house diaries page by page, filtered by a label chosen from a row of chips in the
 * list header, with pull-to-refresh and load-more. Each request goes to WholeHouseDiaryPresenter
 * as the JSON form of mParamsMap (label, page_index, page_size), and the presenter answers through
 * setWholeHouseDiaryList or onApiFailed. pageIndex is shared state: loadMore raises it,
 * refreshData resets it to 0 (also on a label change), and a failed call steps it back. A newly
 * created diary passed in the intent is pinned to the top of page 0, but only under the default
 * label. The activity also listens on EventBus for share events and opens the share screen.
 */
package com.evvalio.jiagallery.diary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.selsavex.android.data.entity.diary.WholeHouseDiaryBean;
import com.selsavex.android.data.entity.diary.WholeHouseDiaryResult;
import com.selsavex.android.domain.diary.WholeHouseDiaryPresenter;
import com.selsavex.android.helper.BaseQuickAdapter;
import com.selsavex.android.hybrid.core.HybridActivity;
import com.selsavex.share.obj.ShareModel;
import com.selsavex.tjj.Attachment;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.diary.adapter.WholeHouseDiaryListAdapter;
import com.evvalio.jiagallery.home.fragment.mine.events.OpenPushEvent;
import com.evvalio.jiagallery.share.ShareActivityFormCheckInRelease;
import com.evvalio.jiagallery.share.events.ShareEventCheckIn;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.refresh.PullToRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WholeHouseDiaryListActivity extends BaseActivity implements WholeHouseDiaryPresenter.IWholeHouseDiaryListView {

    private RecyclerView mRecyclerView;
    private ArrayList<String> mData;
    private FlexboxLayout mFlexboxLayout;
    private HashMap<String, Object> mParamsMap;
    private WholeHouseDiaryListAdapter mAdapter;
    private List<WholeHouseDiaryBean> mListData;
    private View headerView;
    private PullToRefreshLayout mPull;
    /**
     * Read from the intent only when the label is the default one, and cleared by refreshData.
     */
    WholeHouseDiaryBean mNewCreateDiaryBean;

    /**
     * mCheckBoxes and mDelImgs are filled in the same loop, so index i in each list belongs to the
     * same chip.
     */
    private ArrayList<TextView> mCheckBoxes;
    private ArrayList<ImageView> mDelImgs = new ArrayList<>();


    private WholeHouseDiaryPresenter mPresenter;

    /**
     * The default label, which is also used when the intent carries an empty or missing label.
     */
    String labelName = "全部";
    /**
     * Zero-based page number, sent as page_index.
     */
    int pageIndex = 0;

    public static Intent getStartIntent(@NonNull Context context, @NonNull String label) {
        Intent intent = new Intent(context, WholeHouseDiaryListActivity.class);
        intent.putExtra("label", label);
        return intent;
    }

    /**
     * newDiaryBean travels as a Parcelable extra and is ignored unless label is the default one.
     */
    public static Intent getStartIntent(@NonNull Context context, @NonNull String label, WholeHouseDiaryBean newDiaryBean) {
        Intent intent = new Intent(context, WholeHouseDiaryListActivity.class);
        intent.putExtra("label", label);
        intent.putExtra("newdiarybean", newDiaryBean);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Either presenter callback hides this spinner again.
        showProgress();
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        if (TextUtils.isEmpty(getIntent().getStringExtra("label"))) {
            labelName = "全部";
        } else {
            labelName = getIntent().getStringExtra("label");
        }
        if ("全部".equals(labelName)) {
            mNewCreateDiaryBean = getIntent().getParcelableExtra("newdiarybean");
        }
        setContentView(R.layout.activity_whole_house_diary_list);
        // Order matters here: the params need labelName, the header must exist before
        // initListAdapter adds it, and the first request goes out only once the adapter exists to
        // receive results.
        mPresenter = new WholeHouseDiaryPresenter(this);
        mCheckBoxes = new ArrayList<>();
        mListData = new ArrayList<>();
        initParams();
        initView();
        initHeadView();
        initListAdapter();
        mPresenter.getWholeHouseDiaryList(Util.objectToJson(mParamsMap));
    }

    private void initHeadView() {
        initLableData();
        headerView = getLayoutInflater().inflate(R.layout.headview_whole_house_diary_list, null);
        mFlexboxLayout = (FlexboxLayout) headerView.findViewById(R.id.lable_list);
        initLabelView();
    }

    /**
     * Replaces the whole map. page_index takes the current pageIndex, which refreshData then
     * overwrites with 0, and page_size is fixed at 10.
     */
    private void initParams() {
        mParamsMap = new HashMap<>();
        mParamsMap.put("label", labelName);
        mParamsMap.put("page_index", pageIndex);
        mParamsMap.put("page_size", 10);
    }

    private void initListAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new WholeHouseDiaryListAdapter(mListData);
        mAdapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(mAdapter);
        // Load-more is bound to mRecyclerView and calls loadMore.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, mRecyclerView);
    }

    @Subscribe
    public void onEvent(ShareEventCheckIn shareEvent) {
        ShareModel model = shareEvent.getShareModel();
        String weiboStr = shareEvent.getWeiboString();
        // Nothing is opened when the event carries no share model.
        if (model != null)
            startActivity(ShareActivityFormCheckInRelease.getStartIntent(this, model, weiboStr));
    }


    /**
     * Page index advances before the request; on a failed call it is rolled back, so the next
     * load asks for the same page again.
     */
    private void loadMore() {
        pageIndex++;
        mParamsMap.put("page_index", pageIndex);
        // The full map is serialised each time, so the current label and page size go with every
        // page request.
        mPresenter.getWholeHouseDiaryList(Util.objectToJson(mParamsMap));
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        findViewById(R.id.ibtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPull = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusable(false);
        mPull.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull restarts from page 0 with the current label.
                refreshData();
            }
        });

    }

    private void refreshData() {
        pageIndex = 0;
        mParamsMap.put("page_index", pageIndex);
        mPresenter.getWholeHouseDiaryList(Util.objectToJson(mParamsMap));
        // Re-enabled so paging can resume after an earlier loadMoreEnd.
        mAdapter.setEnableLoadMore(true);
        // The pinned new diary is dropped, so page-0 results handled after this point no longer
        // put it first.
        mNewCreateDiaryBean = null;
    }

    private void initLableData() {
        mData = new ArrayList<>();
        mData.add("小户型");
        mData.add("大户型");
        mData.add("性价比首选");
        mData.add("软装大师");
        mData.add("装修经验宝鉴");
        mData.add("人气推荐");

        mData.add("现代简约风");
        mData.add("小众时髦精");
        mData.add("热度美式风");
        mData.add("设计师日记");

        // The default label is added last, at index 10, which getObjectId reports for it.
        mData.add("全部");
    }

    private void initLabelView() {
        for (String up : mData) {
            FrameLayout linearLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.item_lable_whole_house, null, true);
            final TextView checkBox = (TextView) linearLayout.findViewById(R.id.text);
            final ImageView dell = linearLayout.findViewById(R.id.delete);
            // The chip matching the current label starts highlighted with its delete icon shown;
            // if the label is not in mData, no chip is highlighted.
            if (labelName.equals(up)) {
                checkBox.setBackgroundResource(R.drawable.shape_while_rectangle_42bd56_6);
                checkBox.setTextColor(getResources().getColor(R.color.color_42bd56));
                dell.setVisibility(View.VISIBLE);
            }

            mCheckBoxes.add(checkBox);
            mDelImgs.add(dell);

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the label that is already selected does nothing.
                    if (!labelName.equals(checkBox.getText().toString()
                    )) {
                        pageClose();
                        // Every chip is reset to the plain look first, and then only this one is
                        // highlighted.
                        setCheckInit();
                        checkBox.setTextColor(getResources().getColor(R.color.color_42bd56));
                        checkBox.setBackgroundResource(R.drawable.shape_while_rectangle_42bd56_6);
                        dell.setVisibility(View.VISIBLE);
                        // labelName must be updated before initParams, which copies it into the
                        // new request map.
                        labelName = checkBox.getText().toString();
                        Attachment attachment = new Attachment();
                        attachment.put("value", checkBox.getText().toString());
                        track.trackButton("live_diary_label_click", attachment);
                        initParams();
                        // Reloads page 0 for the new label and re-enables load-more.
                        refreshData();
                        pageBegin();
                    }
                }
            });
            // The text is set after the listener is attached, which is fine because the listener
            // reads the text only when clicked.
            checkBox.setText(up);
            mFlexboxLayout.addView(linearLayout);
        }
    }

    /**
     * Restores every chip's plain background and text colour, and hides every delete icon.
     */
    private void setCheckInit() {
        for (TextView checkBox : mCheckBoxes) {
            checkBox.setBackgroundResource(R.drawable.shape_rectangle_f5f5f5_6);
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setTextColor(getResources().getColor(R.color.color_333333));

        }
        for (ImageView delImg : mDelImgs
             ) {
            delImg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Records the click and opens a hybrid web page.
     */
    public void goTest(View view){
        track.trackButton("live_diary_list_bottom_click");
        Intent intent = new Intent();
        intent.putExtra("url", "http://quote.example/v1.2.4/h5/quote/home/page");
        intent.setClass(this, HybridActivity.class);
        startActivityForResult(intent, -1);
    }
    @Override
    protected String getObjectId() {
        // Reports the label's position in mData as text, so the first label gives "0" and a label
        // missing from the list gives "-1".
        if (mData != null && !TextUtils.isEmpty(labelName))
            return String.valueOf(mData.indexOf(labelName));
        return super.getObjectId();
    }

    @Override
    public void setWholeHouseDiaryList(WholeHouseDiaryResult wholeHouseDiaryResult) {
        // Spinners stop first whether or not the call succeeded; an unsuccessful result leaves the
        // list unchanged.
        hideProgress();
        mPull.refreshComplete();
        mAdapter.loadMoreComplete();
        if (wholeHouseDiaryResult.isSuccess()) {
            // Page 0 replaces the list, which covers both the first load and any refresh.
            if (wholeHouseDiaryResult.getPageIndex() == 0) {
                mListData.clear();
                // The pinned new diary goes in front of the server records.
                if("全部".equals(labelName)&&mNewCreateDiaryBean!=null){
                    mListData.add(mNewCreateDiaryBean);
                }
                if (wholeHouseDiaryResult.getRecords() != null) {
                    mListData.addAll(wholeHouseDiaryResult.getRecords());
                }
                mAdapter.notifyDataSetChanged();
            } else {
                // Later pages are appended, and only the new range is announced to the adapter.
                int curSize = mListData.size();
                if (wholeHouseDiaryResult.getRecords() != null) {
                    mListData.addAll(wholeHouseDiaryResult.getRecords());
                }
                // For example, with 10 items already shown and 10 new ones, curSize is 10 and
                // newLen is 20, so 10 items are inserted starting at adapter position 11.
                int newLen = mListData.size();
                // positions are shifted by one for the header view
                mAdapter.notifyItemRangeInserted(curSize + 1, newLen - curSize);
            }
            // A null or empty page tells the adapter that paging has reached its end.
            if (wholeHouseDiaryResult.getRecords() == null || wholeHouseDiaryResult.getRecords().size() == 0) {
                mAdapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void finish() {
        // Posted from finish, so the event goes out both for the back button and for any other
        // call to finish.
        EventBus.getDefault().post(new OpenPushEvent());
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The presenter is cleaned and then released.
        mPresenter.clean();
        mPresenter = null;

    }

    @Override
    public void onApiFailed() {
        // Ends every spinner and steps the page index back so the failed page is asked for again.
        hideProgress();
        mPull.refreshComplete();
        mAdapter.loadMoreComplete();
        // The guard keeps the index at 0 when the first page fails.
        if (pageIndex > 0) {
            pageIndex--;
        }
    }

    @Override
    public void showFailedToast() {

    }

    @NonNull
    @Override
    public String getPageId() {
        // A fixed page id, whereas getObjectId varies with the selected label.
        return "page_live_diary_list";
    }
}
