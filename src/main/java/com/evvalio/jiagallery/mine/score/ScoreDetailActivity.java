/*
 * Shows the user's score history as a paged list grouped by month and loads further pages as the
 * user scrolls. The presenter is asked for page 0 in onCreate, and asked again by onItemLoadMore,
 * a callback of the scroll listener. Each request reads mPageIndex and DEFAULT_PAGE_SIZE through
 * getParamJson. setResult flattens each page's month groups into mList, inserts a header row
 * whenever the month changes, notifies the adapter and advances mPageIndex.
 */
package com.evvalio.jiagallery.mine.score;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavex.android.data.entity.score.ScoreDetailsResult;
import com.selsavex.android.data.entity.score.ScoreRecordGroupItem;
import com.selsavex.android.data.entity.score.ScoreRecordItem;
import com.selsavex.android.data.entity.score.custom.ScoreEntity;
import com.selsavex.android.domain.mine.score.IScoreDetailPresenter;
import com.selsavex.android.domain.mine.score.ScoreDetailPresenter;
import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.score.adpater.ScoreDetailListAdapter;
import com.evvalio.jiagallery.utils.DateFormatUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.recycler.RecyclerLoadingScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScoreDetailActivity extends BaseActivity implements View.OnClickListener,RecyclerLoadingScrollListener.OnLoadItems,IScoreDetailPresenter.IScoreDetailView{

    private LinearLayout mEmptyLayout;
    /**
     * Index of the next page to request. It starts at 0 and moves forward only after a page that
     * had groups.
     */
    private int mPageIndex;
    public static final int DEFAULT_PAGE_SIZE = 20;
    private RecyclerLoadingScrollListener mScrollListener;
    private RecyclerView mRecyclerView;
    private ScoreDetailListAdapter mAdapter;
    /**
     * Total taken from the first page's response; hasMoreItems compares it with the number of
     * record rows.
     */
    private int mTotalCount;
    /**
     * Month of the last header added. It is kept across pages, so a month that continues onto the
     * next page does not get a second header.
     */
    private int mCurrentMonth = 0;
    /**
     * Number of header rows in mList, subtracted from its size to count the actual records.
     */
    private int mGroupCount = 0;
    private List<ScoreEntity> mList;

    private IScoreDetailPresenter mPresenter;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ScoreDetailActivity.class);
    }

    @NonNull
    @Override
    public String getPageId() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_detail);
        // The list must exist before initViews hands it to the adapter.
        mList = new ArrayList<>();
        initViews();
        mPresenter = new ScoreDetailPresenter();
        mPresenter.setView(this);
        mPresenter.getScoreDetails();
    }

    private void initViews(){
        findViewById(R.id.header_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.header_title)).setText(R.string.score_detail);

        mEmptyLayout = findViewById(R.id.linear_layout);
        mScrollListener = new RecyclerLoadingScrollListener(this);
        mScrollListener.setThresholdCount(4);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnScrollListener(mScrollListener);
        mAdapter = new ScoreDetailListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setList(mList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemLoadMore() {
        // Shows the adapter's progress footer; setResult stops it.
        mAdapter.startProgress();
        mPresenter.getScoreDetails();
    }

    @Override
    public boolean hasMoreItems() {
        // Header rows are left out of the count. For example, a total of 45 with 22 rows, 2 of
        // them headers, gives 45 > 20, so more pages are loaded.
        return mTotalCount > mList.size() - mGroupCount;
    }

    @Override
    public String getParamJson() {
        HashMap params = new HashMap();
        params.put("page_index",mPageIndex);
        params.put("page_size",DEFAULT_PAGE_SIZE);
        params.put("user_id",app.getUserId_2());
        return Util.objectToJson(params);
    }

    @Override
    public void setResult(ScoreDetailsResult result) {
        // Loading state is cleared first, even for an empty page, so that the footer goes away and
        // the scroll listener is told that loading is done.
        mAdapter.stopProgress();
        mScrollListener.setDoneLoading();
        // Only the first page sets the total and chooses between the empty layout and the list;
        // later pages leave both unchanged.
        if(mPageIndex == 0){
            mTotalCount = result.getTotal();
            if(result.getScoreGroupList() == null || result.getScoreGroupList().isEmpty()) {
                mEmptyLayout.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);

            }else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mEmptyLayout.setVisibility(View.GONE);
            }
        }

        if(result.getScoreGroupList() != null && !result.getScoreGroupList().isEmpty()) {
            int insertStart = mList.size();
            for(ScoreRecordGroupItem item : result.getScoreGroupList()){
                // A header is added when the month differs from the previous group's month. For
                // example, groups for months 5, 5 and 4 produce headers for 5 and 4 only. Because
                // mCurrentMonth starts at 0, the first group gets a header unless its month is 0.
                if(mCurrentMonth != item.getMonth()){
                    mCurrentMonth = item.getMonth();
                    ScoreEntity scoreEntity = new ScoreEntity();
                    scoreEntity.setGroup(true);
                    scoreEntity.setName(String.format("%d月",mCurrentMonth));
                    mList.add(scoreEntity);
                    ++mGroupCount;
                }
                // A group with no records keeps its header but adds no rows.
                if(item.getScoreGroupByMonthList() == null || item.getScoreGroupByMonthList().isEmpty()){
                    continue;
                }
                for(ScoreRecordItem scoreRecordItem : item.getScoreGroupByMonthList()){
                    ScoreEntity scoreEntity = new ScoreEntity();
                    scoreEntity.setGroup(false);
                    scoreEntity.setName(scoreRecordItem.getMessage());
                    scoreEntity.setDes(DateFormatUtil.getSimpleTimeStamp(scoreRecordItem.getCreateTime()));
                    scoreEntity.setScore(scoreRecordItem.getScore());
                    mList.add(scoreEntity);
                }
            }
            // The first page redraws everything; later pages only announce the range they
            // appended.
            if(mPageIndex == 0){
                mAdapter.notifyDataSetChanged();
            }else {
                // The new rows, headers included, start where the list ended before this page.
                mAdapter.notifyItemRangeInserted(insertStart, mList.size() - insertStart);
            }
            // The index advances only when the page had groups, so after an empty later page the
            // next request asks for the same page again.
            ++mPageIndex;
        }
    }

    @Override
    public void showFailedToast() {

    }
}
