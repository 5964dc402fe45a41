/*
 * Shows a paged list of design cases that can be filtered through four tabs, with banner records
 * mixed into the list. When the view is created, it first shows cached filters and the cached
 * first page. It then asks the presenter for filter data, the banner and the first page. fillData
 * builds the request map `currentParams`, which load-more reuses with a new page index. The
 * presenter answers through `setDesignCaseList` and `setDesignCaseBanner`, which fill the list
 * shared with the adapter. Banner placeholders are re-inserted each time a page arrives.
 */
package com.evvalio.jiagallery.home.fragment.designcase;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.selsavex.android.data.database.PO.HomeType;
import com.selsavex.android.data.entity.home.AnliItem;
import com.selsavex.android.data.entity.home.AnliListResult;
import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.data.entity.home.ListReCommendResult;
import com.selsavex.android.data.entity.home.TopReCommendResult;
import com.selsavex.android.data.entity.showhome.DesignCaseBannerEntity;
import com.selsavex.android.data.entity.showhome.DesignCaseBannerResult;
import com.selsavex.android.domain.home.designcase.DesignCasePresenter;
import com.selsavex.android.domain.home.designcase.IDesignCasePresenter;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.adapter.home.designCase.DesignCaseAdapter;
import com.evvalio.jiagallery.home.fragment.base.BaseSelectFragment;
import com.evvalio.jiagallery.model.FilterZhuangXiuRequestParam;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.TriangleDrawable;
import com.evvalio.jiagallery.widget.TrianglesLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DesignCaseFragment extends BaseSelectFragment implements IDesignCasePresenter.DesignCaseView{

    /**
     * Requests ask for this many records, and a page with fewer records ends paging: 5 records
     * keeps `hasMore` true, 3 records sets it false.
     */
    private static final int DEFAULT_PAGE_SIZE = 5;
    /**
     * Index of the next page to request. fillData resets it to 0, and it grows only after a
     * network page that has records.
     */
    private int pageIndex = 0;

    private List<AnliItem> designCaseList;
    private DesignCasePresenter presenter;
    private boolean hasMore;
    private DesignCaseAdapter adapter;
    /**
     * Built once and reused across refreshes and load-more. Filter params are merged in with
     * putAll, so a key stays until it is overwritten or removed.
     */
    private HashMap<String, Object> currentParams;
    /**
     * Kept so that every later list delivery can insert the banner placeholders again.
     */
    private List<DesignCaseBannerEntity> mRecords;

    public DesignCaseFragment(){
    }

    public static DesignCaseFragment newInstance(){
        return new DesignCaseFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so the presenter exists before onViewCreated starts issuing requests.
        presenter = new DesignCasePresenter();
        presenter.setView(this);

        // The same list object is handed to the adapter, so clearing or adding here changes what
        // it shows once it is notified.
        designCaseList = new ArrayList<>();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scrollListener.setThresholdCount(3);

        adapter = new DesignCaseAdapter(getActivity());

        adapter.setList(designCaseList);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        //from cache
        showCacheFilterResult(HomeType.getDesignFilterType());
        showCacheData();

        presenter.getFilterData();

        presenter.getDesignCaseBanner();

        // A null argument makes fillData build the default params and request the first page.
        fillData(null);
    }

    private void showCacheData(){

        // Reads the cache entry that setDesignCaseList writes for a network first page that is not
        // a refresh. It is keyed by type, page 0 and an empty string.
        AnliListResult cacheResult = getCacheData(HomeType.getAnliType(), pageIndex, "", AnliListResult.class);
        if (cacheResult != null){
            hideProgress();
            // Marked as cache, so pageIndex stays 0 and the network first page that follows
            // replaces these rows.
            setDesignCaseList(cacheResult, false, true);
        }
    }

    /**
     * A null argument means the initial load. Otherwise `currentParams` must already exist,
     * because non-null params are merged into it.
     */
    private void fillData(Map<String, List<FilterZhuangXiuRequestParam>> params){

        if(params == null){//首页运行请求

            setCurrentParams();

        }else{
            currentParams.putAll(params);
        }

        // Every new query starts again from the first page.
        pageIndex = 0;

        currentParams.put("page_index", pageIndex);

        // Tab 3 is the space tab, set up in initTrianglesView. Any text other than its default
        // label means a space was chosen, and the adapter switches to SPACEMODE.
        String space = trianglesLayout.getTabs().get(3).getText().toString();

        if(!TextUtils.isEmpty(space) && !space.equals("空间")) {
            adapter.setMode(DesignCaseAdapter.SPACEMODE);
        }else{
            adapter.setMode(DesignCaseAdapter.NORMALMODE);
        }

        // Passes the current labels of tabs 1 to 3, which initTrianglesView sets up as style,
        // house type and space.
        adapter.setFilterStr(new String[] {trianglesLayout.getTabs().get(1).getText().toString(), trianglesLayout.getTabs().get(2).getText().toString(), space});

        String city = getLocationCity();
        //finaly fill the city
        if (!TextUtils.isEmpty(city)){
            currentParams.put("city", city);
        }else {
            // The map is reused, so a city from an earlier request must be dropped when no city is
            // known now.
            if(currentParams.containsKey("city")){
                currentParams.remove("city");
            }
        }

        ArrayList<FilterZhuangXiuRequestParam> sortList = getSortRequestList();

        // When no sort list is returned, any earlier `sort_list` entry stays in the map.
        if(sortList != null) {
            currentParams.put("sort_list", sortList);
        }
        // The second argument tells the presenter whether label filters are part of this request.
        presenter.getDesignCaseList(Util.objectToJson(currentParams), currentParams.containsKey("label_info_list"));

    }

    /**
     * set currentParams
     * when refresh
     */
    private void setCurrentParams() {
        // The first call sets the fixed keys. Later calls only drop `label_info_list`, so other
        // earlier filters remain.
        if (currentParams == null){
            currentParams = new HashMap<>();
            currentParams.put("page_size", DEFAULT_PAGE_SIZE);
            if (!TextUtils.isEmpty(MainApplication.getInstance().getUserId_2())){
                currentParams.put("user_id", MainApplication.getInstance().getUserId_2());
            }
            currentParams.put("device_id", Util.getDeviceId());
            currentParams.put("app_version", "3.2.2");

        }else {
            if (currentParams.containsKey("label_info_list")){
                currentParams.remove("label_info_list");
            }
        }
    }

    @Override
    public void onTrianglesTabViewClickToOpen(TrianglesLayout.TrianglesTabView trianglesTabView) {
        super.onTrianglesTabViewClickToOpen(trianglesTabView);
        trianglesTabView.getTab().getPosition();
    }

    @Override
    public void setFilterResult(FilterResult filterResult) {
        // Filter results are cached before display, so the next start can show them through
        // showCacheFilterResult.
        cacheFilterResult(HomeType.getDesignFilterType(), filterResult);
        setDateList(filterResult);
    }

    @Override
    public void setDesignCaseList(AnliListResult anliListResult, boolean isRefresh, boolean isCache) {

        // Loading indicators are stopped first, whatever the result holds.
        refreshLayout.refreshComplete();
        scrollListener.setDoneLoading();
        adapter.stopProgress();

        // Page 0 is the start of a new query. The list is cleared, and only a network result that
        // is not a refresh is written to the cache.
        if(pageIndex == 0){
            designCaseList.clear();
            adapter.setHasFilter(isRefresh);
            adapter.setCityDataMessage(anliListResult.getMessage());
            if (!isRefresh && !isCache){
                cacheListData(HomeType.getAnliType(), pageIndex, "", Util.objectToJson(anliListResult));
            }
        }

        if (anliListResult != null) {

            if (anliListResult.getRecords() != null) {

                hasMore = true;

                if (refreshLayout.getVisibility() == View.GONE) {
                    refreshLayout.setVisibility(View.VISIBLE);
                }

                if(anliListResult.getRecords().size() < DEFAULT_PAGE_SIZE){
                    hasMore = false;
                }

                // The start position is taken before addAll so that the range notification covers
                // exactly the new rows.
                int insertStart = designCaseList.size();
                designCaseList.addAll(anliListResult.getRecords());

                if(pageIndex == 0) {
                    adapter.notifyDataSetChanged();
                }else{
                    // Starts at the first row of this page, after any rows already in the list,
                    // placeholders included.
                    adapter.notifyItemRangeInserted(insertStart, anliListResult.getRecords().size());
                }

                // Cached pages do not advance the index, so the next network result is still
                // treated as page 0.
                if (!isCache){
                    pageIndex++;
                }
            }else{
                hasMore = false;
            }
        }else{
            hasMore = false;
        }
        // Banner placeholders are applied again because a first page has just cleared the list.
        dealDesignCaseListData(mRecords);

        if(anliListResult.getRecommendItems() != null){
            adapter.setRecommendList(anliListResult.getRecommendItems());
        }

        if (!isCache){
            // Only network results update the no-more footer state, using the already advanced
            // page index.
            adapter.setHasNoMore(!hasMore, pageIndex);
        }
    }

    @Override
    public void setDesignCaseBanner(DesignCaseBannerResult designCaseBannerResult) {
        mRecords = designCaseBannerResult.getRecords();
        dealDesignCaseListData(mRecords);
    }

    /**
     * With fewer than 4 items the banner is set without placeholders. Otherwise, if item 2 has a
     * designer id, `AnliItem(1)` is inserted at 4 and then at 2. Inserting at the higher index
     * first leaves index 2 unchanged: A B C D E becomes A B P C D P E.
     */
    public void dealDesignCaseListData(List<DesignCaseBannerEntity> designCaseBannerResult) {
        if (designCaseBannerResult == null || designCaseBannerResult.size() == 0) {
            return;
        }
        List<AnliItem> data = adapter.getList();
        int size = data.size();
        if (size < 4) {
            adapter.setDesignCaseBanner(designCaseBannerResult, false);
        }else {
            String designerId = data.get(2).getDesignerId();
            if (!TextUtils.isEmpty(designerId)){
                adapter.setDesignCaseBanner(designCaseBannerResult, true);
                data.add(4, new AnliItem(1));
                data.add(2, new AnliItem(1));
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setListReCommendResult(ListReCommendResult listReCommendResult) {

    }

    @Override
    public void setTopReCommendResult(TopReCommendResult topReCommendResult, boolean isRefresh) {

    }

    @Override
    public void onListReComendFailed() {

    }

    @Override
    public void onFailure() {
        // Only the indicators are reset. The list and pageIndex are kept, so the next load-more
        // asks for the same page again.
        hideProgress();
        refreshLayout.refreshComplete();
        scrollListener.setDoneLoading();
        adapter.stopProgress();
    }

    @Override
    public String getUserId() {
        return MainApplication.getInstance().getUserId_2();
    }

    @Override
    public String getDeviceId() {
        return Util.getDeviceId(this.getActivity());
    }

    @Override
    public Context getContext() {
        return this.getActivity();
    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onListRefresh() {
        // Refresh merges the current filter params into the map and restarts at page 0.
        fillData(getAnLiOrZhuangXiuParams());
    }

    @Override
    protected void onListLoadMore() {
        adapter.startProgress();
        // Load-more keeps all filters and changes only the page index.
        currentParams.put("page_index", pageIndex);
        presenter.getDesignCaseList(Util.objectToJson(currentParams), currentParams.containsKey("label_info_list"));
    }

    @Override
    public void requestAccordingCondition() {
        // Scrolls back to the top before starting the refresh layout's automatic refresh.
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    @Override
    public boolean hasMoreItems() {
        return hasMore;
    }

    /**
     * 设置item标签
     */
    @Override
    protected void initTrianglesView() {
        // Tab order matters because fillData reads the labels at positions 1, 2 and 3, and treats
        // position 3 as the space tab.
        trianglesLayout.addTabs(4);
        trianglesLayout.getTabs().get(0).setIcon(new TriangleDrawable(getResources().getDimensionPixelSize(R.dimen.padding_12), getResources().getDimensionPixelSize(R.dimen.padding_6))).setText(getString(R.string.sort));
        trianglesLayout.getTabs().get(1).setIcon(new TriangleDrawable(getResources().getDimensionPixelSize(R.dimen.padding_12), getResources().getDimensionPixelSize(R.dimen.padding_6))).setText(getString(R.string.style));
        trianglesLayout.getTabs().get(2).setIcon(new TriangleDrawable(getResources().getDimensionPixelSize(R.dimen.padding_12), getResources().getDimensionPixelSize(R.dimen.padding_6))).setText(getString(R.string.house_type));
        trianglesLayout.getTabs().get(3).setIcon(new TriangleDrawable(getResources().getDimensionPixelSize(R.dimen.padding_12), getResources().getDimensionPixelSize(R.dimen.padding_6))).setText(getString(R.string.space));
    }
}
