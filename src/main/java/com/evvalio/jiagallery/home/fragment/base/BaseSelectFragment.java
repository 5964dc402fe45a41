/*
 * Base for list fragments with a header row of filter tabs: tab 0 holds sort options and tabs 1 to
 * n map in order to the filter categories in selectModels. Filter data reaches setDateList either
 * from subclasses or from the database cache, which is read on a worker thread and posted back
 * through LoadCacheHandler. setDateList rebuilds the categories in a fixed title order, inserts an
 * extra label per category and enables only tabs that have labels. Opening a tab sends its labels
 * to the host's SelectFragmentListener, and the chosen item returns through setFilterData, which
 * stores it and calls requestAccordingCondition. onAttach must run before the cache read, and
 * onViewCreated before any tab handling.
 */
package com.evvalio.jiagallery.home.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.selsavex.android.data.database.HomeDBUtil;
import com.selsavex.android.data.entity.home.FilterResult;
import com.evvalio.jiagallery.BaseFragment;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.location.JiaLocationManager;
import com.evvalio.jiagallery.model.FilterZhuangXiuRequestParam;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.JiaProgressBar;
import com.evvalio.jiagallery.widget.TrianglesLayout;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jiagallery.widget.VerticalDrawerLayout;
import com.evvalio.jiagallery.widget.recycler.RecyclerLoadingScrollListener;
import com.evvalio.jiagallery.widget.refresh.PullToRefreshLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class BaseSelectFragment extends BaseFragment implements PtrHandler,
        RecyclerLoadingScrollListener.OnLoadItems, TrianglesLayout.TrianglesLayoutClickListener {

    /**
     * Label id that adds no filter parameter when selected; the labels inserted by addCustomLabel
     * and the category of the sort parameter use it.
     */
    protected static final int ALL_DEFAULT_ID = -1;

    protected RecyclerLoadingScrollListener scrollListener;
    /**
     * Created in onAttach; carries cached filter results from the worker thread back to
     * setDateList.
     */
    protected LoadCacheHandler cacheHandler;

    // 筛选项列表
    protected ArrayList<SelectModel> selectModels;
    // 标题栏
    protected TrianglesLayout trianglesLayout;
    protected JiaProgressBar progressBar;
    protected RecyclerView recyclerView;
    protected PullToRefreshLayout refreshLayout;
    protected ImageView fab;
    protected SelectFragmentListener mSelectFragmentListener;

    // 筛选最左侧筛选排序
    protected ArrayList<FilterResult.Label> sortLabelList;
    /**
     * Index into sortLabelList of the chosen sort; reset to 0 each time setDateList runs.
     */
    protected int sortSelectPosition;
    /**
     * Non-null only while sortLabelList has entries; getSortRequestList creates and then reuses
     * its single element.
     */
    protected ArrayList<FilterZhuangXiuRequestParam> sortRequestList;

    /**
     * Keys for request parameter maps; of these, this class itself only uses KEY_LABEL_INFO_LIST.
     */
    protected static final String KEY_APP_VERSION = "app_version";
    protected static final String KEY_CITY = "city";
    protected static final String KEY_DEVICE_ID = "device_id";
    protected static final String KEY_USER_ID = "user_id";
    protected static final String KEY_PAGE_INDEX = "page_index";
    protected static final String KEY_PAGE_SIZE = "page_size";
    protected static final String KEY_LABEL_INFO_LIST = "label_info_list";
    protected static final String KEY_SORT_LIST = "sort_list";

    public BaseSelectFragment() {
        // This class never reassigns selectModels; setDateList clears and refills this same list.
        this.selectModels = new ArrayList<SelectModel>(10);
    }

    /**
     * 监听分类筛选
     */
    public void changeDrawerListener(VerticalDrawerLayout verticalDrawerLayout) {
        // Does nothing until onViewCreated has found trianglesLayout; the layout and the drawer
        // are wired to listen to each other and the tab state is reset.
        if (trianglesLayout != null) {
            trianglesLayout.setDrawerLayout(verticalDrawerLayout);
            trianglesLayout.setTrianglesLayoutClickListener(this);
            verticalDrawerLayout.setDrawerListener(trianglesLayout);
            trianglesLayout.resetTabState();
        }
    }

    /**
     * Undoes the wiring of changeDrawerListener; skipped when the view was never created.
     */
    public void unRegisterListener(VerticalDrawerLayout verticalDrawerLayout) {
        if (trianglesLayout != null) {
            trianglesLayout.setDrawerLayout(null);
            trianglesLayout.setTrianglesLayoutClickListener(null);
            verticalDrawerLayout.setDrawerListener(null);
        }
    }

    protected abstract void initTrianglesView();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement SelectFragmentListener, or this cast throws
        // ClassCastException.
        this.mSelectFragmentListener = (SelectFragmentListener) context;
        // The handler is made here, on the thread running onAttach, so cache results are later
        // delivered on that thread.
        this.cacheHandler = new LoadCacheHandler(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setPtrHandler(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.theme_recycler_view);

        scrollListener = new RecyclerLoadingScrollListener(this);
        // Tells RecyclerView that adapter changes don't alter its own size, so it can skip a full
        // relayout on item changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(scrollListener);

        trianglesLayout = (TrianglesLayout) view.findViewById(R.id.trianglesLayout);
        progressBar = (JiaProgressBar) view.findViewById(R.id.progressbar);
        fab = (ImageView)view.findViewById(R.id.fab_1);
        fab.setImageDrawable(new TypefaceDrawable(new TypefaceIcon(getResources().getColorStateList(R.color.icon_white),
                "\ue62f",getResources().getDimension(R.dimen.text_size_20))));
        // Called last so subclasses building their tabs can rely on trianglesLayout and the other
        // views already being found.
        initTrianglesView();
    }

    /**
     * Returns the selected label of the category at index, or null when the index, model, label
     * list or selected position is out of range; e.g. selectPosition 5 over a four-label list
     * gives null.
     */
    protected FilterResult.Label getFilterSelectItem(int index) {
        if (selectModels != null) {
            int length = selectModels.size();
            if (index >= 0 && index < length) {
                SelectModel model = selectModels.get(index);
                if (model != null && model.labelList != null) {
                    int selectLength = model.labelList.size();
                    if (model.selectPosition >= 0 && model.selectPosition < selectLength) {
                        return model.labelList.get(model.selectPosition);
                    }
                }
            }
        }
        return null;
    }

    /**
     * 筛选器里面的条件选中以后，设置数据
     */
    public void setFilterData(ArrayList<FilterResult.Label> datas, int selectItem) {
        // Position 0 is the sort tab; tab i from 1 up maps to selectModels[i - 1]. datas replaces
        // the stored list and selectItem must index into it. With no categories, a choice on a
        // category tab is dropped without a request.
        int i = trianglesLayout.getOperateView().getTab().getPosition();
        if (i == 0) {
            sortLabelList = datas;
            sortSelectPosition = selectItem;
            trianglesLayout.getOperateView().getTab().setText(datas.get(selectItem).getShowText());
            requestAccordingCondition();
        } else {
            if (selectModels != null && !selectModels.isEmpty()) {
                SelectModel model = selectModels.get(i - 1);
                model.labelList = datas;
                model.selectPosition = selectItem;
                trianglesLayout.getOperateView().getTab().setText(datas.get(selectItem).getShowText());
                requestAccordingCondition();
            }
        }
    }

    /**
     * 根据各筛选项的选中项生成请求参数
     */
    public HashMap<String, List<FilterZhuangXiuRequestParam>> getAnLiOrZhuangXiuParams() {
        // params stays null when there are no categories, so the method returns null rather than a
        // map; when every selection is the ALL_DEFAULT_ID label, it returns a map holding an empty
        // list.
        List<FilterZhuangXiuRequestParam> params = null;
        FilterResult.Label item;
        if (selectModels != null && !selectModels.isEmpty()) {
            int length = selectModels.size();

            params = new ArrayList<FilterZhuangXiuRequestParam>();
            for (int i = 0; i < length; i++) {
                SelectModel model = selectModels.get(i);
                item = getFilterSelectItem(i);
                if (item != null) {
                    // E.g. style selected with id 12 and house type with id -1: only one param
                    // (style categoryId, 12, style title) is added.
                    if (item.getId() != ALL_DEFAULT_ID) {
                        // 添加当前标签选择类型
                        params.add(new FilterZhuangXiuRequestParam(model.categoryId, item.getId(), model.title));
                    }
                }
            }
        }
        HashMap<String, List<FilterZhuangXiuRequestParam>> options = null;
        if (params != null) {
            // A LinkedHashMap keeps insertion order, though callers only see it as a HashMap.
            options = new LinkedHashMap<String, List<FilterZhuangXiuRequestParam>>();
            options.put(KEY_LABEL_INFO_LIST, params);
        }
        return options;
    }

    /**
     * 设置筛选数据
     *
     * @param data
     */
    protected void setDateList(FilterResult data) {
        // Skipped unless the fragment is attached, since getString and the tab views need it.
        if (isAdded() && !isDetached()) {
            // 筛选条件
            selectModels.clear();

            // 排序 找一个顺序
            ArrayList<String> sorts = getStrforSort();

            if (data.labelCategoryList != null && data.labelCategoryList.size() > 0) {
                SelectModel model;
                // Pre-fills one null slot per title from getStrforSort, so each category lands at
                // its title's slot whatever order the server lists them in.
                for (int s = 0; s < sorts.size(); s++) {
                    selectModels.add(null);
                }
                for (FilterResult.LabelCategory category : data.labelCategoryList) {
                    model = new SelectModel();
                    model.categoryId = category.getId();
                    model.selectPosition = 0;
                    model.labelList = category.getLabel_list();
                    model.title = category.getName();
                    addCustomLabel(model);
                    // After addCustomLabel, the first label is the inserted one when a custom
                    // label sits at position 0, so that label starts checked with selectPosition
                    // 0.
                    model.labelList.get(0).setCheck(true);
                    // A category whose title is not in the sort list is never placed and so is
                    // dropped.
                    int index = sorts.indexOf(model.title);
                    if (index >= 0) {
                        selectModels.set(index, model);
                    }
                }
                // 去除为null的东西
                ArrayList<SelectModel> nullObject = new ArrayList<SelectModel>(1);
                nullObject.add(null);
                selectModels.removeAll(nullObject);
            }

            // 排序条件
            sortSelectPosition = 0;
            if (data.sortList != null && data.sortList.size() > 0) {
                // Only the first sort group's labels are used, and its first label starts checked.
                sortLabelList = data.sortList.get(0).getLabel_list();
                sortLabelList.get(0).setCheck(true);
            } else {
                sortLabelList = null;
            }
            int selectLength = selectModels.size();
            int length = trianglesLayout.getTabs().size();
            // Tab i maps to selectModels[i - 1]; tabs past the number of categories, or whose list
            // is empty, are disabled. i runs up to the tab count inclusive, so each child is
            // null-checked.
            for (int i = 1; i <= length; i++) {
                // 设置可用不可用
                SelectModel model = null;
                if (i <= selectLength) {
                    model = selectModels.get(i - 1);
                }
                View childView = trianglesLayout.getChildAt(i);
                if (childView != null) {
                    if (model == null || model.labelList == null || model.labelList.isEmpty()) {
                        childView.setEnabled(false);
                    } else {
                        childView.setEnabled(true);
                    }
                }
            }

            if (sortLabelList != null && sortLabelList.size() > 0) {
                trianglesLayout.getChildAt(0).setEnabled(true);
                // A fresh empty list is created for each new set of data; getSortRequestList adds
                // its entry on first use.
                sortRequestList = new ArrayList<FilterZhuangXiuRequestParam>();
            } else {
                trianglesLayout.getChildAt(0).setEnabled(false);
                sortRequestList = null;
            }
        }
    }


    /**
     * Looks up the custom label for the model's title and inserts it with that id and name at its
     * configured position, appending when the position is past the end; a title with no entry
     * leaves the list unchanged.
     */
    public void addCustomLabel(SelectModel model) {
        HashMap<String, CustomLabel> customLabels = getCustomLabelMap();
        if (model == null || customLabels == null) {
            return;
        }

        String selectModelLabel = model.title;
        ArrayList<FilterResult.Label> list = model.labelList;
        CustomLabel customLabel = customLabels.get(selectModelLabel);
        if (customLabel != null) {
            FilterResult.Label item = new FilterResult.Label();
            item.setId(customLabel.id);
            item.setLabel_name(customLabel.title);
            int position = customLabel.position;
            if (position > list.size()) {
                list.add(item);
            } else {
                list.add(position, item);
            }
        }
    }

    /**
     * 返回首列条件名称
     */
    public HashMap<String, CustomLabel> getCustomLabelMap() {
        // Every entry uses ALL_DEFAULT_ID and position 0, and is keyed by the same three strings
        // that getStrforSort lists.
        HashMap<String, CustomLabel> maps = new HashMap<String, CustomLabel>(3);
        maps.put(getString(R.string.style), new CustomLabel(ALL_DEFAULT_ID, getString(R.string.style),
                0));
        maps.put(getString(R.string.house_type), new CustomLabel(ALL_DEFAULT_ID, getString(R.string.house_type),
                0));
        maps.put(getString(R.string.space), new CustomLabel(ALL_DEFAULT_ID, getString(R.string.space),
                0));
        return maps;
    }

    /**
     * 用于排序筛选条件
     */
    public ArrayList<String> getStrforSort() {
        // This order is the tab order setDateList gives the categories: R.string.style, then
        // house_type, then space.
        ArrayList<String> strings = new ArrayList<String>();
        strings.add(getString(R.string.style));
        strings.add(getString(R.string.house_type));
        strings.add(getString(R.string.space));
        return strings;
    }

    /**
     * 缓存筛选条件数据
     */
    protected void cacheFilterResult(final int pageType, FilterResult data) {
        // Writes only while the fragment is visible and attached, using pageType, the app version
        // and -1, the same arguments showCacheFilterResult reads with.
        if (isVisible() && getActivity() != null) {
            final String appVersion = Util.getVersionName(getActivity());
            String jsonStr = Util.objectToJson(data);
            HomeDBUtil.unFilterCache(pageType, appVersion, -1, jsonStr);
        }
    }


    /**
     * Holds the fragment weakly so a pending message does not keep it alive; a message that
     * arrives after the fragment has been collected is dropped.
     */
    static class LoadCacheHandler extends Handler {
        WeakReference<BaseSelectFragment> fragmentRef;

        LoadCacheHandler(BaseSelectFragment fragment) {
            fragmentRef = new WeakReference<BaseSelectFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What 1 carries a parsed FilterResult; other codes are ignored.
            switch (msg.what) {
                case 1:
                    FilterResult data = (FilterResult) msg.obj;
                    BaseSelectFragment fragment = fragmentRef.get();
                    if (fragment != null) {
                        fragment.setDateList(data);
                    }
                    break;
            }
        }
    }

    /**
     * 开启子线程读取缓存的筛选条件数据
     */
    protected void showCacheFilterResult(final int pageType) {
        if (isVisible() && getActivity() != null) {
            // Reads and parses the cached JSON off the main thread, then posts it to cacheHandler
            // so setDateList runs on the handler's thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // 首先加载缓存
                    String appVersion = Util.getVersionName(getActivity());
                    String json = HomeDBUtil.getUnFilterJason
                            (pageType, appVersion, -1);
                    // An empty cache entry or a parse that yields null posts nothing, leaving the
                    // current filter state as it is.
                    if (!TextUtils.isEmpty(json)) {
                        FilterResult filterResult = JSON.parseObject(json, FilterResult.class);
                        if (filterResult != null) {
                            Message msg = cacheHandler.obtainMessage();
                            msg.what = 1;
                            msg.obj = filterResult;
                            cacheHandler.sendMessage(msg);
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * 缓存列表数据
     */
    protected void cacheListData(final int pageType, final int listPageIndex, final String
            labelListStr, final String jsonStr) {
        // Fire-and-forget write on a new thread; getCacheData reads back with the same pageType,
        // version, page index and label string.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String appVersion = Util.getVersionName(context);
                HomeDBUtil.filterCache(pageType, appVersion, listPageIndex, jsonStr,
                        labelListStr);
            }
        }).start();
    }

    /**
     * 获取缓存数据
     */
    protected <T> T getCacheData(int pageType, int pageIndex, String listStr, Class<T> tClass) {
        // Runs on the calling thread; returns null when nothing is stored for these arguments.
        String appVersion = Util.getVersionName(context);
        String listStrJson = HomeDBUtil.getFilterJason(pageType, appVersion, pageIndex, listStr);
        if (!TextUtils.isEmpty(listStrJson)) {
            return JSON.parseObject(listStrJson, tClass);
        } else {
            return null;
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Allows a pull to refresh only when the content cannot scroll further up.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        onListRefresh();
    }

    @Override
    public void onItemLoadMore() {
        onListLoadMore();
    }

    @Override
    public boolean hasMoreItems() {
        // Returns false unless a subclass overrides it.
        return false;
    }

    @Override
    public void onTrianglesTabViewClickToOpen(TrianglesLayout.TrianglesTabView v) {
        // Position 0 opens the sort list; other positions open selectModels[i - 1]. With no
        // categories, a category tab does nothing.
        int i = v.getTab().getPosition();
        if (i == 0) {
            mSelectFragmentListener.onHeadTabSelect(sortLabelList, sortSelectPosition);
        } else {
            if (selectModels == null || selectModels.isEmpty()) {
                return;
            } else {
                SelectModel model = selectModels.get(i - 1);
                mSelectFragmentListener.onHeadTabSelect(model.labelList, model.selectPosition);
            }
        }
    }

    public String getLocationCity() {
        if (getActivity() != null) {
            return JiaLocationManager.getInstance().getUserSelectCity(getActivity());
        }
        return null;
    }

    public abstract void onListRefresh();

    protected abstract void onListLoadMore();

    public abstract void requestAccordingCondition();

    public ArrayList<FilterZhuangXiuRequestParam> getSortRequestList() {
        // Null when there are no sort labels. Otherwise the single entry's label_ids follows the
        // current sort choice, and it is created on the first call with ALL_DEFAULT_ID as
        // category; e.g. position 2 holding label id 7 yields one param (-1, 7, null).
        if (sortRequestList != null) {
            if (sortRequestList.size() > 0) {
                sortRequestList.get(0).label_ids = sortLabelList.get(sortSelectPosition).getId();
            } else {
                sortRequestList.add(new FilterZhuangXiuRequestParam(ALL_DEFAULT_ID,
                        sortLabelList.get(sortSelectPosition).getId(), null));
            }
        }
        return sortRequestList;
    }

    /**
     * Implemented by the host context; receives the label list to show and the index currently
     * selected in it.
     */
    public interface SelectFragmentListener {
        void onHeadTabSelect(ArrayList<FilterResult.Label> filterResultLabels, int latestSelectPosition);
    }

    /**
     * One filter category: title fixes its slot in the tab order, categoryId goes into request
     * params, and labelList with selectPosition hold the current choice.
     */
    static class SelectModel {
        String title;
        int categoryId;
        int selectPosition;
        ArrayList<FilterResult.Label> labelList;

        public SelectModel() {
        }

        public SelectModel(String title, int categoryId, int selectPosition, ArrayList<FilterResult.Label> labels) {
            this.title = title;
            this.categoryId = categoryId;
            this.selectPosition = selectPosition;
            this.labelList = labels;
        }
    }

    /**
     * Extra label that addCustomLabel inserts at position into the list of the category whose
     * title matches.
     */
    static class CustomLabel {
        int id;
        String title;
        int position;

        public CustomLabel() {
        }

        public CustomLabel(int id, String title, int position) {
            this.id = id;
            this.title = title;
            this.position = position;
        }
    }
}
