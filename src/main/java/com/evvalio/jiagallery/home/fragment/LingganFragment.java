/*
 * Shows a two-column grid of inspiration pictures with pull-to-refresh and load-more, requested
 * from the server 15 at a time. filter builds or merges one parameter map, resets it to page 0 and
 * starts a request. Refresh and load-more rewrite page_index in that same map and request again.
 * The request callback fills pictureList, which PLAAdapter reads, and ends the list indicators
 * whether the request succeeds or fails. Tapping a picture stores its id and its page and offset
 * in mInspirationParamReal, and getPath turns those fields into the JSON path extra of the detail
 * intent.
 */
package com.evvalio.jiagallery.home.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huewu.pla.lib.MultiColumnListView;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.PagerItem;
import com.evvalio.jiagallery.model.InspirationDataList;
import com.evvalio.jiagallery.model.InspirationParam;
import com.evvalio.jiagallery.model.InspirationParamReal;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.utils.ViewHolder;
import com.evvalio.jiagallery.widget.pull.MultiListView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LingganFragment extends BaseHomeFragment {
    /**
     * Zero-based page of the latest request, copied into page_index of currentparams; the callback
     * treats 0 as a fresh list.
     */
    private int currentPageIndex = 0;
    /**
     * Set by onListLoadMore and cleared in both request callbacks.
     */
    private boolean loadingMore = false;
    /**
     * True only while a list request is in flight.
     */
    private boolean isOnLoadingNewPage;

    private MultiListView multiListView;
    private MultiColumnListView multiColumnListView;
    private View emptyView;
    private View progressbar;
    private PLAAdapter plaAdapter;


    private static final String KEY_HOUSE_ID = "house_id";
    private static final String KEY_STYLE_ID = "style_id";
    private static final String KEY_PAGE_SIZE = "page_size";
    private static final String KEY_PAGE_INDEX = "page_index";

    private static final int DEFAULT_PAGE_SIZE = 15;
    /**
     * Request parameters that are serialized to JSON for every list request. They hold page_size,
     * page_index and any house_id or style_id merged in by filter.
     */
    private Map<String, Integer> currentparams;

    /**
     * Arguments are attached only when non-null.
     */
    static Fragment newInstance(Bundle args) {
        Fragment f = new LingganFragment();
        if (args != null) {
            f.setArguments(args);
        }
        return f;
    }

    /**
     * Holds the filter and click state that getPath serializes for the detail screen.
     */
    private InspirationParamReal mInspirationParamReal = new InspirationParamReal();
    /**
     * Backing list for PLAAdapter, which reads this field on every call rather than keeping its
     * own reference.
     */
    private List<InspirationDataList.PictureDataModel> pictureList = new ArrayList<InspirationDataList.PictureDataModel>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the detail path the same page size that the list requests use.
        mInspirationParamReal.page_size = DEFAULT_PAGE_SIZE;
        filter(null);
    }

    /**
     * Resets to page 0 and requests again. A null map drops both filters, while a non-null map
     * needs currentparams to exist already, as onCreate ensures by calling filter(null) first.
     */
    public void filter(Map<String, Integer> mapParam) {
        if (mapParam == null) {
            // Nulling first makes getParams build a new map holding only page_size, which discards
            // old filters.
            currentparams = null;
            currentparams = getParams();
            mInspirationParamReal.house_id = null;
            mInspirationParamReal.style_id = null;
        } else {
            // Each key present is copied into mInspirationParamReal. Both keys also go into the
            // request through putAll.
            if (mapParam.containsKey(KEY_HOUSE_ID)) {
                mInspirationParamReal.house_id = String.valueOf(mapParam.get(KEY_HOUSE_ID));
            }
            if (mapParam.containsKey(KEY_STYLE_ID)) {
                mInspirationParamReal.style_id = String.valueOf(mapParam.get(KEY_STYLE_ID));
            }
            // putAll overwrites matching keys and keeps the others, so after {style_id:5} a later
            // {house_id:3} requests both filters.
            currentparams.putAll(mapParam);
        }
        currentPageIndex = 0;
        currentparams.put(KEY_PAGE_INDEX, currentPageIndex);
        // A new empty list replaces the old one; PLAAdapter reads the field, so it sees the
        // change.
        pictureList = new ArrayList<InspirationDataList.PictureDataModel>();
        getInspirationList(currentparams);
    }

    /**
     * Creates the map lazily with page_size 15, and otherwise returns the existing map unchanged.
     */
    private Map<String, Integer> getParams() {
        if (null == currentparams) {
            currentparams = new HashMap<String, Integer>();
            currentparams.put(KEY_PAGE_SIZE, DEFAULT_PAGE_SIZE);
        }
        return currentparams;
    }

    private void getInspirationList(Map<String, Integer> params) {
        Log.d("getInspirationList()");
        isOnLoadingNewPage = true;
        // The map goes out as JSON, e.g. page_size 15 and page_index 0 for the first page.
        RequestUtil.getInspirationList(Util.objectToJson(params), new CallBack() {
            @Override
            public void onSuccess(Object object) {
                Log.d("object" + object);
                InspirationDataList mInspirationDataList = (InspirationDataList) object;
                // Only status "success" touches the list; any other status shows the server
                // message as a toast.
                if ("success".equals(mInspirationDataList.status)) {
                    if (mInspirationDataList.inspiration_picture_list != null && pictureList != null && plaAdapter != null) {
                        // Page 0 comes from a refresh or a new filter, so results replace the
                        // list; later pages append.
                        if (currentPageIndex == 0) {
                            pictureList.clear();
                        }
                        pictureList.addAll(mInspirationDataList.inspiration_picture_list);
                        plaAdapter.notifyDataSetChanged();
                    }
                    // The empty view is attached only after a successful response.
                    multiColumnListView.setEmptyView(emptyView);
                } else {
                    ToastUtil.showToast(getActivity(), mInspirationDataList.message);
                }
                // Both callbacks end the load-more and refresh indicators and hide the progress
                // bar, so neither outcome leaves the list in its loading state.
                isOnLoadingNewPage = false;
                loadingMore = false;
                multiColumnListView.onLoadMoreComplete();
                multiListView.onRefreshComplete();
                progressbar.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(Object object) {
                isOnLoadingNewPage = false;
                loadingMore = false;
                multiColumnListView.onLoadMoreComplete();
                multiListView.onRefreshComplete();
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_inspiration, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The fragment itself is the refresh listener; both pull gestures are enabled.
        multiListView = (MultiListView) view.findViewById(R.id.pictures_mclv);
        multiListView.setOnRefreshListener(this);
        multiListView.setRefreshEnable(true);
        multiListView.setLoadMoreEnable(true);

        // The inner multi-column list is the one that gets the adapter and, later, the empty view.
        multiColumnListView = ((MultiListView) view.findViewById(R.id.pictures_mclv)).getRefreshableView();
        multiColumnListView.setOnLoadMoreListener(new LoadMoreListener());
        plaAdapter = new PLAAdapter();
        multiColumnListView.setAdapter(plaAdapter);
        // Inflated with no parent; it is attached to the list only in the success callback.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_search_empty, null);
        TextView tv = (TextView) emptyView.findViewById(R.id.tv_search_empty);
        tv.setText("\u6ca1\u6709\u641c\u7d22\u5230\u76f8\u5173\u7075\u611f");
        progressbar = view.findViewById(R.id.progressbar);
    }

    //刷新
    @Override
    protected void onListRefresh() {
        // Page 0 makes the callback clear pictureList before adding the new results.
        currentPageIndex = 0;
        currentparams.put(KEY_PAGE_INDEX, 0);
        getInspirationList(currentparams);
    }

    //加载更多
    @Override
    protected void onListLoadMore() {
        loadingMore = true;
        // Pre-increment, so the first load-more after page 0 requests page 1.
        currentparams.put(KEY_PAGE_INDEX, ++currentPageIndex);
        getInspirationList(currentparams);
    }

    private class LoadMoreListener implements MultiColumnListView.OnLoadMoreListener {

        @Override
        public void onLoadMore() {
        }
    }

    private class PLAAdapter extends BaseAdapter {

        public PLAAdapter() {
        }


        @Override
        public int getCount() {
            return pictureList == null ? 0 : pictureList.size();
        }

        @Override
        public Object getItem(int position) {
            return pictureList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_inspiration_list_item, parent, false);
            }
            ImageView iv = (ImageView) ViewHolder.get(convertView, R.id.picture_iv);
            // The listener is set again on each bind because convertView is recycled; the final
            // position ties it to the item being shown.
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Page of the tapped item, e.g. position 37 gives 37 / 15 = 2.
                    mInspirationParamReal.page_index = position / DEFAULT_PAGE_SIZE;
                    gotoInspirationDetail(position);
                }
            });
            loader.displayImage(pictureList.get(position).image_url, iv, JiaApplication.getDefaultLoadImageOptions(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    if (view != null && loadedImage != null) {
                        ViewGroup.LayoutParams lp = view.getLayoutParams();
                        /** 每列图片的宽度 */
                        int width = (int) (Util.getDeviceWidth(view.getContext()) / 2 - Util.getDeviceDensity(view.getContext()) * 1.0f);
                        lp.width = width;
                        //通过计算原始图片的宽高比，计算出应有的显示高度
                        lp.height = (int) (width * 1.0f * loadedImage.getHeight() / loadedImage.getWidth());
                        view.setLayoutParams(lp);
                    }
                }
            });

            return convertView;
        }
    }

    /**
     * Builds an implicit intent carrying userId, the encoded returnUrl, the JSON path and a null
     * query.
     */
    private void gotoInspirationDetail(final int position) {
        mInspirationParamReal.id = pictureList.get(position).id;
        // Offset within the page; position 37 gives 37 % 15 = 7, which pairs with page_index 2.
        mInspirationParamReal.picture_index = position % 15;

        Intent intent = new Intent();
        Bundle data = new Bundle();
        String action = "com.evvalio.jiagallery.action.INSPIRATION";
        String returnUrl = "tukuapp://activity_finish";
        int requestedCode = -1;
        // Assigns the inherited app field from the activity's application context.
        app = (JiaApplication) getActivity().getApplicationContext();
        data.putString("userId", app.getUserInfo().user_id);
        String path = getPath();
        try {
            // URL-encoding turns ':' and '/' into %3A and %2F; if encoding throws, the raw string
            // is stored instead.
            data.putString("returnUrl", URLEncoder.encode(returnUrl, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            data.putString("returnUrl", returnUrl);
            e.printStackTrace();
        }
        data.putString("path", path);
        String query = null;
        data.putString("query", query);
        intent.setAction(action);
        intent.putExtras(data);
        // A negative request code such as -1 means no result is delivered back, as with
        // startActivity.
        startActivityForResult(intent, requestedCode);
    }

    /**
     * Copies the snake_case fields into InspirationParam and returns them as JSON.
     */
    private String getPath() {
        InspirationParam mInspirationParam = new InspirationParam();
        mInspirationParam.houseId = mInspirationParamReal.house_id;
        mInspirationParam.styleId = mInspirationParamReal.style_id;
        mInspirationParam.houseValue = mInspirationParamReal.house_value;
        mInspirationParam.styleValue = mInspirationParamReal.style_value;
        mInspirationParam.pageSize = mInspirationParamReal.page_size;
        mInspirationParam.pageIndex = mInspirationParamReal.page_index;
        mInspirationParam.id = mInspirationParamReal.id;
        mInspirationParam.pictureIndex = mInspirationParamReal.picture_index;
        return Util.objectToJson(mInspirationParam);
    }

    /**
     * Caches one fragment per tab. getName reads its string through that fragment, so
     * createFragment must run first.
     */
    public static final class LingganViewTab extends PagerItem {
        private Fragment fragment;

        public LingganViewTab(CharSequence title, int indicatorColor) {
            super(title, indicatorColor);
        }

        @Override
        public Fragment createFragment() {
            if (fragment == null) {
                fragment = LingganFragment.newInstance(null);
            }
            return fragment;
        }

        @Override
        public String getName() {
            return fragment.getString(R.string.home_linggan_list);
        }

        @Override
        public String getPageId() {
            return "InspirationChannelPage";
        }
    }

}
