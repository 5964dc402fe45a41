/*
 * Shows a paged list of guide articles in the pull-to-refresh list and opens a tapped article in
 * HybridActivity. filter, refresh and load-more all write the page index into one shared request
 * map and call getArticleList. Its callback appends to or replaces the list and may add the "no
 * more" footer; on an empty search it instead offers a dialog that switches to the stored fallback
 * filter. The refreshing and loadingMore flags, set before a request, decide how the callback
 * treats the results and which spinners it closes. The adapter reads articleList directly, so
 * replacing that list and notifying the adapter is how the screen changes.
 */
package com.evvalio.jiagallery.home.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsavex.android.hybrid.core.HybridActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.home.HomeActivity;
import com.evvalio.jiagallery.home.PagerItem;
import com.evvalio.jiagallery.model.ArticleListResult;
import com.evvalio.jiagallery.model.FilterZhuangXiuRequestParam;
import com.evvalio.jiagallery.network.CallBack;
import com.evvalio.jiagallery.network.RequestUtil;
import com.evvalio.jiagallery.utils.Log;
import com.evvalio.jiagallery.utils.ToastUtil;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.utils.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GonglueFragment extends BaseHomeFragment {

    /**
     * Sent as page_size in every request map built by getParams, so each page asks for 5 articles.
     */
    private static final int DEFAULT_PAGE_SIZE = 5;
    private static final String KEY_PAGE_SIZE = "page_size";
    private static final String KEY_PAGE_INDEX = "page_index";

    private List<ArticleListResult.ArticleModel> articleList = new ArrayList<>();
    private ArticleListAdapter articleListAdapter;
    /**
     * Request map shared by every load; filter builds it or merges into it, and paging only
     * rewrites its page_index entry.
     */
    private Map<String, Object> currentParams;
    /**
     * Fallback label and filter used by the empty-search dialog; they are set only through
     * setBelowParams.
     */
    private String belowText;
    private Map<String, List<FilterZhuangXiuRequestParam>> belowParams;


    /**
     * Arguments are attached only when non-null; GonglueViewTab passes null.
     */
    static Fragment newInstance(Bundle arguments) {
        Fragment fragment = new GonglueFragment();
        if (arguments != null) {
            fragment.setArguments(arguments);
        }
        return fragment;
    }

    @Override
    protected void onListRefresh() {
        refreshing = true;
        // A refresh restarts from page 0, and because refreshing is true the callback replaces
        // articleList instead of appending.
        currentPageIndex = 0;
        currentParams.put(KEY_PAGE_INDEX, currentPageIndex);
        getArticleList(currentParams);
    }

    @Override
    protected void onListLoadMore() {
        loadingMore = true;
        // The index moves forward before the request; onFailed steps it back, so a failed page 3
        // leaves the index at 2 and the next load-more asks for page 3 again.
        currentPageIndex++;
        currentParams.put(KEY_PAGE_INDEX, currentPageIndex);
        getArticleList(currentParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        articleListAdapter = new ArticleListAdapter();
        mPullToRefreshListView.setAdapter(articleListAdapter);
        ((TextView) emptyView.findViewById(R.id.tv_search_empty)).setText("没有搜索到相关攻略");
        // Starts the first load with default parameters once the list and its views exist.
        filter(null);
    }

    /**
     * 查询筛选后的文章列表
     */
    public void filter(Map<String, List<FilterZhuangXiuRequestParam>> params) {
        // A non-null map is merged into the current one, replacing matching keys and keeping the
        // rest; null clears the map first so getParams builds a fresh one holding only page_size
        // and page_index.
        if (params != null) {
            currentParams.putAll(params);
        } else {
            currentParams = null;
            currentParams = getParams();
        }
        currentPageIndex = 0;
        currentParams.put(KEY_PAGE_INDEX, currentPageIndex);
        Log.d("filter", "current params=== "+ Util.objectToJson(currentParams));
        // A new empty list drops earlier results; refreshing is not set here, so the callback
        // appends the first page to this list.
        articleList = new ArrayList<>();
        getArticleList(currentParams);
        // Scrolls back to the top and removes the footer, since the filtered results start over.
        mPullToRefreshListView.getRefreshableView().setSelection(0);
        mPullToRefreshListView.getRefreshableView().removeFooterView(noMoreView);
    }

    public void setBelowParams(String belowText, Map<String, List<FilterZhuangXiuRequestParam>> belowParams) {
        // Both values must be present to replace the stored pair; otherwise the previous ones
        // stay.
        if(!TextUtils.isEmpty(belowText) && belowParams != null) {
            this.belowParams = belowParams;
            this.belowText = belowText;
        }
    }

    private Map<String, Object> getParams() {
        // The map is created and seeded only when none exists; an existing map keeps its filter
        // entries and only gets page_index reset to 0.
        if (currentParams == null) {
            currentParams = new HashMap<>();
            currentParams.put(KEY_PAGE_SIZE, DEFAULT_PAGE_SIZE);
        }
        currentParams.put(KEY_PAGE_INDEX, 0);
        return currentParams;
    }

    private void getArticleList(Map params) {
        showProgress();
        // The map is sent as JSON, and the results come back through the callback below, where the
        // flags set by the caller decide how they are applied.
        RequestUtil.getArticleList(Util.objectToJson(params), new CallBack() {
            @Override
            public void onSuccess(Object object) {
                ArticleListResult articleListResult = (ArticleListResult) object;
                // An empty search on a first page or refresh opens the fallback dialog and returns
                // early, after closing the refresh spinner and progress bar.
                if ("success".equals(articleListResult.status)) {//请求成功
                    if ("搜索结果为空".equals(articleListResult.message) && !loadingMore) {
                        if (refreshing) {
                            refreshing = false;
                            mPullToRefreshListView.onRefreshComplete();
                        }
                        progressbar.setVisibility(View.GONE);
                        showDialog();
                        return;
                    }
                    // A refresh drops all loaded pages, so only the returned page remains.
                    if (refreshing) {
                        articleList = new ArrayList<ArticleListResult.ArticleModel>();
                    }
                    if (articleListResult != null && articleListResult.article_list != null
                            && articleList != null) {
                        articleList.addAll(articleListResult.article_list);
                    } else {
                        // With no article list in the response, the footer is due only when items
                        // are already shown: an empty page 2 after 5 items sets isNoMore, while an
                        // empty first page leaves it false and the empty view shows instead.
                        isNoMore = !(articleList.size() == 0);
                    }

                    // The empty view is attached only after a successful response.
                    mPullToRefreshListView.setEmptyView(emptyView);
                    if (isNoMore) {
                        mPullToRefreshListView.getRefreshableView().addFooterView(noMoreView);
                        // The flag is cleared at once, so the footer is added once for each
                        // response that set it.
                        isNoMore = false;
                    }
                    articleListAdapter.notifyDataSetChanged();
                } else {//显示message
                    // Any status other than success shows the server message and leaves the list
                    // unchanged.
                    ToastUtil.showToast(getActivity(), articleListResult.message);
                }
                // Ends the pull spinner for both refresh and load-more, whether or not the status
                // was success.
                if (loadingMore || refreshing) {
                    loadingMore = false;
                    refreshing = false;
                    mPullToRefreshListView.onRefreshComplete();
                }
                progressbar.setVisibility(View.GONE);
            }

            @Override
            public void onFailed(Object object) {
                if (loadingMore || refreshing) {
                    mPullToRefreshListView.onRefreshComplete();
                }
                // Only a failed load-more rolls the page index back, since a refresh already sits
                // at page 0.
                if (loadingMore) {
                    loadingMore = false;
                    currentPageIndex--;
                }
                refreshing = false;
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    private class ArticleListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the fragment's current list, so replacing articleList takes effect at the next
            // notifyDataSetChanged.
            return articleList == null ? 0 : articleList.size();
        }

        @Override
        public Object getItem(int position) {
            return articleList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_article_list_item, parent, false);
            }
            final ArticleListResult.ArticleModel articleModel = articleList.get(position);
            ImageView coverIv = ViewHolder.get(convertView, R.id.cover_iv);
            RelativeLayout titlesContainer = ViewHolder.get(convertView, R.id.titles_container);
            TextView titleTv = ViewHolder.get(convertView, R.id.title_tv);
            TextView subTitleTv = ViewHolder.get(convertView, R.id.subtitle_tv);
            FrameLayout specialContainer = ViewHolder.get(convertView, R.id.special_container);
            TextView specialTitle = ViewHolder.get(convertView, R.id.special_title);
            TextView specialSubTitle = ViewHolder.get(convertView, R.id.special_subtitle);
            ImageView blurImageView = ViewHolder.get(convertView, R.id.blur_image);

            // Each case hides the other case's title block before filling its own, since recycled
            // rows may carry either layout.
            switch (articleModel.article_type) {
                case 2://普通攻略
                    specialContainer.setVisibility(View.GONE);
                    blurImageView.setVisibility(View.GONE);
                    setArticleTitle(articleModel, titlesContainer, titleTv, subTitleTv);
                    break;
                case 1://特殊攻略
                    titlesContainer.setVisibility(View.GONE);
                    blurImageView.setVisibility(View.VISIBLE);
                    setArticleTitle(articleModel, specialContainer, specialTitle, specialSubTitle);
                    break;
                default:
                    break;
            }

            int width = Util.getDeviceWidth(getActivity());
            // The cover keeps a 16:9 ratio at full device width; for example, 1080 wide gives
            // 1080*9/16 = 607 after integer division.
            int height = width * 9 / 16;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            coverIv.setLayoutParams(params);

            loader.displayImage(articleModel.cover_image_url, coverIv, app.getDefaultLoadImageOptions());
            // The listener is set again on each bind so it captures this row's article.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoGonglueDetail(articleModel);
                }
            });

            return convertView;
        }
    }

    /**
     * Type 1 titles are cut with a length of 12 and type 2 titles with 16; any other type gets an
     * empty title.
     */
    private String getShowTitle(ArticleListResult.ArticleModel articleModel) {
        String title = "";
        if (articleModel.article_type == 1) {
            title = Util.getSpecifiedLengthString(articleModel.title, 12);
        } else if (articleModel.article_type == 2) {
            title = Util.getSpecifiedLengthString(articleModel.title, 16);
        }
        return title;
    }

    /**
     * A value of 1 shows each non-empty title and hides the container only when both titles are
     * empty; 0 hides the container; any other value leaves visibility untouched.
     */
    private void setArticleTitle(ArticleListResult.ArticleModel articleModel, ViewGroup container, TextView mainTitle, TextView subTitle) {
        if (articleModel.is_show_title == 1) {//显示标题
            if (!Util.isNullOrEmpty(articleModel.title)) {//显示标题
                container.setVisibility(View.VISIBLE);
                mainTitle.setVisibility(View.VISIBLE);
                mainTitle.setText(getShowTitle(articleModel));
            } else {
                mainTitle.setVisibility(View.GONE);
            }

            if (!Util.isNullOrEmpty(articleModel.sub_title)) {//显示副标题
                container.setVisibility(View.VISIBLE);
                subTitle.setVisibility(View.VISIBLE);
                // Subtitles use a length of 10 whatever the article type.
                subTitle.setText(Util.getSpecifiedLengthString(articleModel.sub_title, 10));
            } else {
                subTitle.setVisibility(View.GONE);
            }

            if (Util.isNullOrEmpty(articleModel.title) && Util.isNullOrEmpty(articleModel.sub_title)) {
                container.setVisibility(View.GONE);
            }
        }else if(articleModel.is_show_title == 0){
            container.setVisibility(View.GONE);
        }
    }

    // 特殊攻略: /exp/topic/{id}
    // 普通攻略: /exp/article/{id}
    private void gotoGonglueDetail(ArticleListResult.ArticleModel article) {
        if (article == null) return;

        // Types other than 1 and 2 get just /exp/ with no id appended.
        StringBuilder sb = new StringBuilder("/exp/");
        if (article.article_type == 1) {//特殊攻略
            sb.append("topic/");
            sb.append(article.id);
        } else if (article.article_type == 2) {//普通攻略
            sb.append("article/");
            sb.append(article.id);
        }
        Intent intent = new Intent();
        // The path is appended to a fixed base address and passed to HybridActivity as the url
        // extra.
        String url = "http://wap.gallery.example/v1.2.4" + sb;
        intent.putExtra("url", url);
        intent.setClass(getActivity(), HybridActivity.class);
        startActivity(intent);
    }

    private void showDialog() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_search_empty_dialog, null);
        final Button btnConfirm = (Button) view.findViewById(R.id.btn_dialog_confirm);
        final TextView text = (TextView) view.findViewById(R.id.tv_search_empty);
        // An empty label falls back to 全部 for the prompt, but belowParams has no default, so with
        // none stored the confirm button runs filter(null) and reloads with default parameters.
        if(TextUtils.isEmpty(belowText)) belowText = "全部";
        text.setText(String.format("推荐您去\"%s\"浏览",belowText));

        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();

        dialog.setView(view);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads with the fallback filter, then updates HomeActivity's title and selects
                // item 0; the casts need the host activity to be HomeActivity.
                filter(belowParams);
                ((HomeActivity)getActivity()).setTitle(belowText);
                ((HomeActivity)getActivity()).setCurrentCheckItem(0);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Home pager tab whose fragment is created on the first createFragment call and reused
     * afterwards.
     */
    public static final class GonglueViewTab extends PagerItem {
        private Fragment fragment;

        public GonglueViewTab(CharSequence title, int indicatorColor) {
            super(title, indicatorColor);

        }

        @Override
        public Fragment createFragment() {

            if (fragment == null) {
                fragment = newInstance(null);
            }

            return fragment;

        }

        @Override
        public String getName() {
            // Reads the string through the cached fragment, so createFragment must have run first.
            return fragment.getString(R.string.home_gonglve_list);
        }

        @Override
        public String getPageId() {
            return "GuideChannelPage";
        }
    }

}
