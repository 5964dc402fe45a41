/*
 * Shows the inspiration picture feed as a two-column staggered grid, filtered by style and space
 * tabs and paged fifteen pictures at a time. When the view is created it first shows cached filter
 * options and a cached first page, then asks the presenter for fresh filters and a fresh first
 * page. The presenter answers through setFilterResult, setInspirationResult, onFailure and the
 * toast methods. Request parameters live in one shared map, currentParams. fillData resets its
 * page index and setInspirationResult advances it, so a load-more request continues from the last
 * page that came from the network. A floating button, shown only to approved designers, starts a
 * photo pick that leads to the edit screen.
 */
package com.evvalio.jiagallery.home.fragment.inspiration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.selsavex.android.data.database.PO.HomeType;
import com.selsavex.android.data.entity.home.FilterResult;
import com.selsavex.android.data.entity.home.InspirationDataList;
import com.selsavex.android.domain.home.inspiration.IInspirationPresenter;
import com.selsavex.android.domain.home.inspiration.InspirationPresenter;
import com.selsavex.android.track.JiaTrack;
import com.segment.analytics.ObjectInfo;
import com.evvalio.jiagallery.MainApplication;
import com.evvalio.jiagallery.PickPhotoActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.designcase.InspirationEditActivity;
import com.evvalio.jiagallery.designer.DesignerActivity;
import com.evvalio.jiagallery.home.PagerItem;
import com.evvalio.jiagallery.home.adapter.home.inspiration.InspirationPictureAdapter;
import com.evvalio.jiagallery.home.fragment.base.BaseHomeThreeTabFragment;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.model.FilterZhuangXiuRequestParam;
import com.evvalio.jiagallery.utils.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 灵感界面
 */

public class InspirationFragment extends BaseHomeThreeTabFragment implements
        IInspirationPresenter.InspirationView, View.OnClickListener,
        InspirationPictureAdapter.OnInspirationItemClickCallBack {
    /**
     * Keys of currentParams, which is serialized as JSON to form the list request body.
     */
    private static final String KEY_CITY = "city";
    private static final String KEY_PAGE_INDEX = "page_index";
    private static final String KEY_PAGE_SIZE = "page_size";
    public static final int REQUEST_CODE_IMAGE_SELECT = 1000;

    /**
     * Page size sent with every list request; gotoInspirationDetail also uses it to split an
     * adapter position into a page and an offset.
     */
    private static final int DEFAULT_PAGE_SIZE = 15;

    /**
     * Index of the next page to request; while it is 0, the next response replaces the list
     * instead of appending to it.
     */
    private int currentPageIndex = 0;
    /**
     * Set by each setInspirationResult call: false when that response had no pictures, true
     * otherwise; hasMoreItems returns it.
     */
    private boolean hasMore;
    /**
     * Created by the first fillData(null) call, then reused and changed in place for both refresh
     * and load-more requests.
     */
    private HashMap<String, Object> currentParams;

    private List<InspirationDataList.PictureDataModel> pictureList;
    private InspirationPictureAdapter adapter;
    private StaggeredGridLayoutManager layoutManager;

    private InspirationPresenter presenter;

    /**
     * Pager tab for this fragment: each getNewInstance call creates a new fragment with no
     * arguments, and the page id is the same for every position.
     */
    public static final class InspirationViewTab extends PagerItem {

        private Context context;

        public InspirationViewTab(Context context, CharSequence title, int indicatorColor) {
            super(title, indicatorColor);
            this.context = context;
        }

        @Override
        public Fragment getNewInstance() {
            return InspirationFragment.newInstance(null);
        }

        @Override
        public String getPageId(int position) {
            return "InspirationChannelPage";
        }

        @Override
        public String getName(int position) {
            return context.getString(R.string.home_linggan_list);
        }
    }

    @Override
    public void onClick(View v) {
        // Only fab_1 is handled; the picker's result comes back to onActivityResult.
        switch (v.getId()) {
            case R.id.fab_1: {
                startActivityForResult(PickPhotoActivity.getStartIntent(v.getContext(), 1,
                        getString(R.string.take_photo)), REQUEST_CODE_IMAGE_SELECT);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked; on success the picked image's "url" extra opens the
        // edit screen, which is skipped when the fragment has no activity.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (getActivity() != null)
                    startActivity(InspirationEditActivity.getStartIntent(getActivity(), data.getStringExtra("url")));
                break;
            case Activity.RESULT_CANCELED:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onViewCreated, so this decides the button's final visibility: shown
        // only for a logged-in user whose identity is "1" and whose designer status is "A" in
        // either case.
        if (MainApplication.getInstance().getLoginStatus() &&
                "1".equals(MainApplication.getInstance().getUserInfo().identity) &&
                "A".equalsIgnoreCase(MainApplication.getInstance().getUserInfo().designer.getStatus())) {
            fab.setVisibility(View.VISIBLE);
        } else {
            fab.setVisibility(View.GONE);
        }
    }

    /**
     * Arguments are attached only when non-null; the tab passes null, so that fragment starts
     * without arguments.
     */
    static Fragment newInstance(Bundle args) {
        Fragment fragment = new InspirationFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is created here, before onViewCreated passes pictureList to the adapter, so the
        // adapter and setInspirationResult share the same list instance.
        presenter = new InspirationPresenter();
        presenter.setView(this);
        pictureList = new ArrayList<>();
        titleAbove = getString(R.string.style);
        titleBelow = getString(R.string.space);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fab.setVisibility(View.VISIBLE);
        fab.setOnClickListener(this);
        scrollListener.setThresholdCount(10);
        adapter = new InspirationPictureAdapter(getActivity(), this);
        adapter.setList(pictureList);
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setAnimationCacheEnabled(false);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);
        int padding = (int) getResources().getDimension(R.dimen.padding_3_5);
        recyclerView.setPadding(padding, 0, padding, 0);
        recyclerView.setAdapter(adapter);

        // Order matters: cached filters and the cached page are shown first, and fillData(null)
        // then resets the page index to 0 so the fresh first page replaces the cached one.
        showCacheFilterResult(HomeType.getInspirationFilterType(), getString(R.string.all_style),
                getString(R.string.all_space));
        showCacheData();
        presenter.getFilterData();
        fillData(null);
    }

    @Override
    public void onDestroy() {
        presenter = null;
        super.onDestroy();
    }

    private void showCacheData() {
        // Reads the cached first page, since currentPageIndex is still 0 here; it is passed as
        // temporary, so it neither advances the page index nor is cached again.
        InspirationDataList dataList = getCacheData(HomeType.getLingganType(), currentPageIndex,
                "", InspirationDataList.class);
        if (dataList != null) {
            progressBar.setVisibility(View.GONE);
            setInspirationResult(dataList, true);
        }
    }

    /**
     * With null, it starts from the base parameters, either creating the map with page size 15 or
     * dropping any label filter. With filters, it merges them into the existing map, which needs
     * an earlier null call to have created it. Either way it restarts at page 0, refreshes the
     * selected city and sort list, and sends the whole map as JSON.
     */
    public void fillData(Map<String, List<FilterZhuangXiuRequestParam>> params) {
        if (params == null) {
            setCurrentParams();
        } else {
            currentParams.putAll(params);
        }
        currentPageIndex = 0;
        currentParams.put(KEY_PAGE_INDEX, currentPageIndex);
        currentParams.put(KEY_CITY, JiaLocationManager.getInstance().getUserSelectCity(getContext()));

        // The returned map is ignored because currentParams is non-null here and is changed in
        // place.
        addSortList(currentParams);
        presenter.getInspirationList(Util.objectToJson(currentParams));
    }

    /**
     * 添加排序参数
     */
    private HashMap addSortList(HashMap requestParamsMap) {
        // Adds "sort_list" only when the sort list is non-empty, and creates a map when given
        // null; the same map is returned, so callers can use either the argument or the result.
        ArrayList<FilterZhuangXiuRequestParam> sortRequestList = getSortRequestList();
        if (sortRequestList != null && sortRequestList.size() > 0) {
            if (requestParamsMap == null)
                requestParamsMap = new HashMap<>();
            requestParamsMap.put("sort_list", sortRequestList);
        }
        return requestParamsMap;
    }

    private void setCurrentParams() {
        if (currentParams == null) {
            currentParams = new HashMap<>();
            currentParams.put(KEY_PAGE_SIZE, DEFAULT_PAGE_SIZE);
        } else {
            // Dropping the label filter on a plain refresh also lets setInspirationResult cache
            // the first page again.
            if (currentParams.containsKey("label_info_list"))
                currentParams.remove("label_info_list");
        }
    }

    @Override
    public void onListRefresh() {
        // Pull-to-refresh restarts from page 0 with the currently selected case or renovation
        // filters merged in.
        fillData(getAnLiOrZhuangXiuParams());
    }

    @Override
    protected void onListLoadMore() {
        // Keeps every filter in currentParams and changes only the page index, which the last
        // network result advanced.
        adapter.startProgress();
        currentParams.put(KEY_PAGE_INDEX, currentPageIndex);
        presenter.getInspirationList(Util.objectToJson(currentParams));
    }

    @Override
    protected String getThirdTabString() {
        return getString(R.string.all_space);
    }

    @Override
    public void requestAccordingCondition() {
        JiaTrack.create(getActivity()).trackUserAction("inspiration_search", ObjectInfo.create(getActivity()));
        recyclerView.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }

    @Override
    public void setFilterResult(FilterResult filterResult) {
        // Stored under the inspiration filter type, the same key showCacheFilterResult reads the
        // next time the view is created.
        cacheFilterResult(HomeType.getInspirationFilterType(), filterResult);
        setDateList(filterResult, getString(R.string.all_style), getString(R.string.all_space));
    }

    @Override
    public void setInspirationResult(InspirationDataList dataList, boolean isTemp) {
        // Loading indicators are stopped first, so they end even when the page is empty.
        refreshLayout.refreshComplete();
        scrollListener.setDoneLoading();
        adapter.stopProgress();
        // Page 0 replaces the list. It is cached only when it came from the network and no label
        // filter is set, so filtered results never overwrite the cached default page.
        if (currentPageIndex == 0) {
            pictureList.clear();
            adapter.notifyDataSetChanged();
            if (!isTemp && !currentParams.containsKey("label_info_list"))
                cacheListData(HomeType.getLingganType(), currentPageIndex, "", Util.objectToJson(dataList));
        }
        // A missing or empty picture list ends paging but leaves currentPageIndex unchanged.
        if (dataList.getInspirationPictures() == null || dataList.getInspirationPictures().size() <= 0) {
            hasMore = false;
        } else {
            hasMore = true;
            if (refreshLayout.getVisibility() == View.GONE) {
                refreshLayout.setVisibility(View.VISIBLE);
            }
            pictureList.addAll(dataList.getInspirationPictures());
            if (currentPageIndex == 0) {
                adapter.notifyDataSetChanged();
            } else {
                // The newly appended items are reported as inserted at the end of the list.
                int addedCount = dataList.getInspirationPictures().size();
                // For example, with 15 pictures already shown and 15 added, the size is 30, so the
                // range starts at 15 with a count of 15.
                adapter.notifyItemRangeInserted(pictureList.size() - addedCount, addedCount);
            }
            // Cached, temporary data never advances the page, so the network response that follows
            // still lands on page 0 and replaces it.
            if (!isTemp)
                currentPageIndex++;
        }
        // Only network results update the adapter's no-more footer.
        if (!isTemp)
            adapter.setNoMore(!hasMore, currentPageIndex);
    }

    @Override
    public void onFailure() {
        // Ends every loading state without touching the list, so the shown items and
        // currentPageIndex stay as they were and the same page can be requested again.
        hideProgress();
        refreshLayout.refreshComplete();
        scrollListener.setDoneLoading();
        adapter.stopProgress();
    }

    @Override
    public void showFailedToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public String getAppVersion() {
        // Returns an empty string when the fragment has no activity.
        return getActivity() ==  null ? "" : Util.getVersionName(getActivity());
    }

    @Override
    public Context getContext() {
        // The context given to the presenter is the hosting activity, which is null once the
        // fragment is detached.
        return getActivity();
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showFailedToast() {

    }

    @Override
    public void onPictureClick(int position) {
        //进入详情页
        gotoInspirationDetail(position);
    }

    @Override
    public void onDesignerLayoutClick(int designUserId) {
        startActivity(DesignerActivity.getStartIntent(getActivity(), designUserId));
    }

    /**
     * Opens the detail screen through an implicit action, passing the user id, an encoded return
     * URL, the same filter and sort parameters as the list, and the picture's id. The position is
     * split by the page size of 15: position 37 gives pageIndex 2 and pictureIndex 7.
     */
    private void gotoInspirationDetail(int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        String action = "com.evvalio.jiagallery.action.INSPIRATION";
        String currentReturnUrl = "tukuapp://activity_finish";
        int requestCode = -1;
        app = (MainApplication) getActivity().getApplicationContext();
        bundle.putString("userId", app.getUserInfo().user_id);
        try {
            // If utf-8 is rejected, the URL is sent unencoded instead.
            bundle.putString("returnUrl", URLEncoder.encode(currentReturnUrl, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            bundle.putString("returnUrl", currentReturnUrl);
            e.printStackTrace();
        }
        bundle.putSerializable("path", addSortList(getAnLiOrZhuangXiuParams()));
        bundle.putString("query", null);
        bundle.putInt("pictureIndex", position % DEFAULT_PAGE_SIZE);
        bundle.putInt("id", pictureList.get(position).getId());
        bundle.putInt("pageIndex", position / DEFAULT_PAGE_SIZE);
        bundle.putInt("pageSize", DEFAULT_PAGE_SIZE);
        intent.setAction(action);
        intent.putExtras(bundle);
        // A negative request code makes this behave like startActivity, so no result comes back.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean hasMoreItems() {
        return hasMore;
    }
}
