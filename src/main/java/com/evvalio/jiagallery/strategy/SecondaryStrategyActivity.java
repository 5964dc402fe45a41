/*
 * Shows a strategy category page for one of three labels (stage, space or style), with a header
 * holding a banner, an expandable tag picker and a count title above a paged strategy list.
 * onCreate picks the label, builds the views and header, then hands the activity to the presenter
 * as its view and asks for the first data. The activity supplies the request path and JSON bodies
 * through the interface getters and receives results through showSecondaryData and
 * showSecondaryList. It shares mId, mPageIndex, mTotalCount and mList across these steps:
 * refreshData resets the page to 0, and showListData either rebuilds or extends the list and then
 * advances the page. The scroll listener calls hasMoreItems and onItemLoadMore to fetch later
 * pages.
 */
package com.evvalio.jiagallery.strategy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.new_strategy.SecondaryStrategyListResult;
import com.selsavex.android.data.entity.new_strategy.SecondaryStrategyResult;
import com.selsavex.android.data.entity.new_strategy.StrategyLabel;
import com.selsavex.android.domain.home.strategy.ISecondaryStrategyPresenter;
import com.selsavex.android.domain.home.strategy.SecondaryStrategyPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.strategy.adapter.SecondaryStrategyTagAdapter;
import com.evvalio.jiagallery.strategy.adapter.StrategyListAdapter;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.ExpandableLayout;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jiagallery.widget.recycler.RecyclerLoadingScrollListener;
import com.evvalio.jiagallery.widget.refresh.PullToRefreshLayout;
import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecondaryStrategyActivity extends BaseActivity implements ISecondaryStrategyPresenter.ISecondaryStrategyView, RecyclerLoadingScrollListener.OnLoadItems {

    /**
     * The label picks the URL path segment, the header prompt string and the subtitle shown above
     * the list.
     */
    public enum Label {
        Stage, Space, Style
    }

    private static final String EXTRA_LABEL = "extra_label";
    private static final String EXTRA_ID = "extra_id";
    private static final int DEFAULT_PAGE_SIZE = 10;
    /**
     * Intent extra key whose true value forces the Style label, whatever label the intent carries.
     */
    private static final String HYBRID_FROM = "hydrid_from";
    private static final String STR_STAGE = "stage";
    private static final String STR_SPACE = "space";
    private static final String STR_STYLE = "style";

    /**
     * Carries no id, so the first request has no id and the id returned in the data response
     * becomes mId.
     */
    public static Intent getStartIntent(Context context, Label label) {
        Intent intent = new Intent(context, SecondaryStrategyActivity.class);
        intent.putExtra(EXTRA_LABEL, label);
        return intent;
    }

    /**
     * Always opens the Stage label with a preset id that is sent with the first request.
     */
    public static Intent getStartIntent(Context context, String id) {
        Intent intent = getStartIntent(context, Label.Stage);
        intent.putExtra(EXTRA_ID, id);
        return intent;
    }


    private Label mLabel;

    private TextView mTitle;
    private TextView mSubTitle;
    private TextView mRightText;
    private ImageView mRightIcon;
    private LinearLayout mRightLayout;
    private PullToRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private RecyclerLoadingScrollListener mScrollListener;
    private RecyclerView mTagListView;
    private JiaSimpleDraweeView mBannerView;
    private ExpandableLayout mExpandableLayout;

    private String mId;
    private boolean isExpand;
    private List<StrategyLabel> mList;
    private StrategyListAdapter mAdapter;
    private SecondaryStrategyTagAdapter mStrategyTagAdapter;
    private ISecondaryStrategyPresenter mPresenter;
    private int mTotalCount;
    private int mPageIndex;
    private StrategyLabel mHeadItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The label is read before super.onCreate and must be set before initViews, because
        // getHeader switches on it. An intent without a label and without the hybrid flag leaves
        // it null, and switching on null throws NullPointerException.
        mLabel = (Label) getIntent().getSerializableExtra(EXTRA_LABEL);
        boolean isHybrid = getIntent().getBooleanExtra(HYBRID_FROM, false);
        if (isHybrid) {
            mLabel = Label.Style;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secondary_strategy);
        mId = getIntent().getStringExtra(EXTRA_ID);
        // This list instance is handed to the adapter in initViews and then changed in place by
        // showListData, so it must exist before the views are built and must never be replaced.
        mList = new ArrayList<>();
        initViews();
        initPresenter();
        switch (mLabel) {
            case Stage:
                break;
            case Space:
                break;
            case Style:
                break;
        }
    }

    private void initViews() {
        findViewById(R.id.image_view1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mRefreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        mRefreshLayout.setPtrHandler(mPtrHandler);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The listener receives this activity as its OnLoadItems and calls hasMoreItems and
        // onItemLoadMore while the list scrolls.
        mScrollListener = new RecyclerLoadingScrollListener(this);
        mRecyclerView.addOnScrollListener(mScrollListener);

        mAdapter = new StrategyListAdapter(this);
        // The header view is built, which also fills the header fields and mHeadItem, before the
        // adapter is attached.
        mAdapter.addHeader(getHeader());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setList(mList);
    }

    private void initPresenter() {
        mPresenter = new SecondaryStrategyPresenter(this);
        // The first request runs with mPageIndex 0 and with mId taken from the intent, or null.
        mPresenter.getSecondaryStrategyData();
    }

    private View getHeader() {
        mHeadItem = new StrategyLabel();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflating against the recycler view without attaching it gives the header the recycler's
        // layout params.
        View view = inflater.inflate(R.layout.strategy_secondary_list_header, mRecyclerView, false);
        mBannerView = (JiaSimpleDraweeView) view.findViewById(R.id.banner_view);
        ImageView leftIcon = (ImageView) view.findViewById(R.id.left_icon);
        TypefaceIcon icon = new TypefaceIcon(ContextCompat.getColorStateList(this, R.color.black_2d2d), "\ue67a", getResources().getDimension(R.dimen.padding_18));
        TypefaceDrawable drawable = new TypefaceDrawable(icon);
        leftIcon.setImageDrawable(drawable);
        TextView textView1 = (TextView) view.findViewById(R.id.text1);
        // Each of the three labels assigns a real string resource, so the -1 start value is always
        // replaced before setText.
        int labelFlag = -1;
        switch (mLabel) {
            case Stage:
                labelFlag = R.string.choose_your_stage;
                break;
            case Space:
                labelFlag = R.string.choose_your_room;
                break;
            case Style:
                labelFlag = R.string.choose_your_style;
                break;
        }
        textView1.setText(labelFlag);
        mRightText = (TextView) view.findViewById(R.id.text2);
        mRightIcon = (ImageView) view.findViewById(R.id.right_icon);
        TypefaceIcon rightIcon = new TypefaceIcon(ContextCompat.getColorStateList(this, R.color.gray_b3b3), "\ue656", getResources().getDimension(R.dimen.padding_8));
        TypefaceDrawable rightDrawable = new TypefaceDrawable(rightIcon);
        mRightIcon.setImageDrawable(rightDrawable);
        mRightLayout = (LinearLayout) view.findViewById(R.id.linear_layout1);
        mRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOrHideArrow();
                // mId is set from the intent or from the first data response. Data is only
                // refetched when a different tag was picked.
                if (mStrategyTagAdapter != null && mStrategyTagAdapter.getSelectedItem() != null
                        && !TextUtils.equals(mId, mStrategyTagAdapter.getSelectedItem().getId())) {
                    mId = mStrategyTagAdapter.getSelectedItem().getId();
                    refreshData();
                }
            }
        });
        mExpandableLayout = (ExpandableLayout) view.findViewById(R.id.expandable_layout);
        mTagListView = (RecyclerView) view.findViewById(R.id.recycler_view1);
        mTagListView.setHasFixedSize(true);
        mTitle = (TextView) view.findViewById(R.id.title);
        mSubTitle = (TextView) view.findViewById(R.id.sub_title);
        return view;
    }

    /**
     * Resetting the page to 0 makes showListData replace the list instead of appending to it. mId
     * is kept, so the refresh asks for the currently chosen tag.
     */
    private void refreshData() {
        mPageIndex = 0;
        mPresenter.getSecondaryStrategyData();
    }

    /**
     * Expanding hides the right text and arrow and opens the tag panel. Collapsing shows them
     * again with the selected tag's title. The flag flips afterwards, so each call undoes the
     * previous one.
     */
    private void showOrHideArrow() {
        if (!isExpand) {
            mRightText.setVisibility(View.GONE);
            mRightIcon.setVisibility(View.GONE);
            mExpandableLayout.expand();
        } else {
            mRightText.setVisibility(View.VISIBLE);
            mRightIcon.setVisibility(View.VISIBLE);
            if (mStrategyTagAdapter != null && mStrategyTagAdapter.getSelectedItem() != null)
                mRightText.setText(mStrategyTagAdapter.getSelectedItem().getTitle());
            mExpandableLayout.collapse();
        }
        isExpand = !isExpand;
    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public String getUrlPath() {
        // For any non-null label one case applies, so the empty default is never returned.
        String path = "";
        switch (mLabel) {
            case Stage:
                path = STR_STAGE;
                break;
            case Space:
                path = STR_SPACE;
                break;
            case Style:
                path = STR_STYLE;
                break;
        }
        return path;
    }

    @Override
    public String getDataJson() {
        // Only the Space label sends paging in the data request, and the id is left out when
        // empty. For example, Space on page 0 with id "a" gives a map with page_index 0, page_size
        // 10 and id "a", serialized by Util.objectToJson.
        Map<String, Object> map = new HashMap<String, Object>();
        if (mLabel == Label.Space) {
            map.put("page_index", mPageIndex);
            map.put("page_size", DEFAULT_PAGE_SIZE);
        }
        if (!TextUtils.isEmpty(mId)) {
            map.put("id", mId);
        }
        return Util.objectToJson(map);
    }

    @Override
    public String getListJson() {
        // List requests always carry paging, using the page that showListData last advanced to.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page_index", mPageIndex);
        map.put("page_size", DEFAULT_PAGE_SIZE);
        if (!TextUtils.isEmpty(mId)) {
            map.put("id", mId);
        }
        return Util.objectToJson(map);
    }

    @Override
    public void showSecondaryData(SecondaryStrategyResult result) {
        // A null result is ignored and leaves the screen unchanged.
        if (result == null) {
            return;
        }
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.refreshComplete();
        }
        if (result.getBannerResponse() != null && !TextUtils.isEmpty(result.getBannerResponse().getImageUrl())) {
            mBannerView.setVisibility(View.VISIBLE);
            mBannerView.setImageUrl(result.getBannerResponse().getImageUrl());
        } else {
            mBannerView.setVisibility(View.GONE);
        }
        if (result.getTagResponse() != null && result.getTagResponse().getTagList() != null && !result.getTagResponse().getTagList().isEmpty()) {
            mTagListView.setVisibility(View.VISIBLE);
            // The tag adapter and its listener are created on the first response that has tags.
            // Its listener mirrors the header click: it collapses the panel and refetches only
            // when a different id was picked. Later responses only update its selection and list.
            if (mStrategyTagAdapter == null) {
                mStrategyTagAdapter = new SecondaryStrategyTagAdapter(this);
                mStrategyTagAdapter.setSelectedListener(new SecondaryStrategyTagAdapter.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected() {
                        showOrHideArrow();
                        if (!TextUtils.equals(mId, mStrategyTagAdapter.getSelectedItem().getId())) {
                            mId = mStrategyTagAdapter.getSelectedItem().getId();
                            refreshData();
                        }
                    }
                });
                mTagListView.setAdapter(mStrategyTagAdapter);
            }
            // The first tag flagged selected becomes the selection. If none is flagged, the
            // earlier selection stays.
            for (StrategyLabel label : result.getTagResponse().getTagList()) {
                if (label.isSelected()) {
                    mStrategyTagAdapter.setSelectedItem(label);
                    break;
                }
            }
            mStrategyTagAdapter.setList(result.getTagResponse().getTagList());
            // The right text shows the tag group's title until the panel is collapsed, when it is
            // replaced by the selected tag's title.
            mRightText.setText(result.getTagResponse().getTitle());
        }
        if (result.getDataResponse() != null) {
            // The server's id overwrites mId, so later page requests and the tag-change checks
            // compare against it.
            mId = result.getDataResponse().getId();
            mTotalCount = result.getDataResponse().getTotal();
            ((View) mTitle.getParent()).setVisibility(View.VISIBLE);
            // The total is formatted into the count title, e.g. 25 becomes "25篇攻略".
            mTitle.setText(String.format("%d篇攻略", mTotalCount));
            mSubTitle.setText(mLabel == Label.Stage ? R.string.decoration_guide : R.string.depth_topic);
            if (result.getDataResponse().getStrategyList() != null && !result.getDataResponse().getStrategyList().isEmpty()) {
                showListData(result.getDataResponse().getStrategyList());
            } else {
                // An empty page leaves only the head row and does not advance the page index.
                mList.clear();
                mList.add(mHeadItem);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            ((View) mTitle.getParent()).setVisibility(View.GONE);
        }
    }

    @Override
    public void showSecondaryList(SecondaryStrategyListResult result) {
        // The progress row and the listener's loading state are reset before the empty check, so
        // an empty or failed page still lets scrolling trigger another load.
        mAdapter.stopProgress();
        mScrollListener.setDoneLoading();
        if (result == null || result.getStrategyList() == null || result.getStrategyList().isEmpty()) {
            return;
        }
        showListData(result.getStrategyList());
    }

    private void showListData(List<StrategyLabel> list) {
        // Page 0 rebuilds the list as head followed by items. Later pages append, and the new rows
        // are notified as inserted right after the rows held before.
        if (mPageIndex == 0) {
            mList.clear();
            mList.add(mHeadItem);
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
        } else {
            mList.addAll(list);
            // Worked example: with a head and 10 items held (11 rows), 10 new items make 21 rows,
            // so the range inserted starts at 11 and has 10 rows.
            mAdapter.notifyItemRangeInserted(mList.size() - list.size(), list.size());
        }
        // Advancing after every shown page means a first response of 10 items moves to page 1, and
        // the next load-more asks for page 1.
        mPageIndex++;
    }

    private final PtrHandler mPtrHandler = new PtrHandler() {
        @Override
        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
            // A pull starts a refresh only when the library's default check says the content can
            // be pulled down.
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            refreshData();
        }
    };

    @Override
    public void onItemLoadMore() {
        // The progress row is shown before the request, and showSecondaryList removes it when the
        // result arrives.
        mAdapter.startProgress();
        mPresenter.getSecondaryStrategyList();
    }

    @Override
    public boolean hasMoreItems() {
        // the list holds a placeholder head item that does not count toward the total
        if (mList.contains(mHeadItem)) {
            // Worked example: with a total of 25 and 11 rows (head plus 10), 26 > 11 means more
            // can load. Once 26 rows are held, it stops.
            return mTotalCount + 1 > mList.size();
        }
        return mTotalCount > mList.size();
    }

    @NonNull
    @Override
    public String getPageId() {
        return "strategyPhasePage";
    }
}
