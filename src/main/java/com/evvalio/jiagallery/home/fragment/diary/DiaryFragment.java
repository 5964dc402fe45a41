/*
 * Shows a paged, pull-to-refresh list of diaries. The fragment holds the paging state, and the
 * presenter reads it back through IDiaryView before each request. Refresh resets pageIndex to 0
 * and load-more increments it; the presenter then fetches that page or calls setNoMore once the
 * index reaches pageCount. setDiaryResult replaces the adapter list for page 0 and appends later
 * pages, while onFailure rolls back a failed load-more. Each row is a 16:9 card whose click opens
 * the diary list screen for that diary.
 */
package com.evvalio.jiagallery.home.fragment.diary;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvalio.jiagallery.JiaApplication;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.AbsAdapter;
import com.evvalio.jiagallery.decorationdiary.diarylist.DiaryListActivity;
import com.evvalio.jiagallery.home.PagerItem;
import com.evvalio.jiagallery.home.fragment.diary.bean.Diary;
import com.evvalio.jiagallery.home.fragment.diary.bean.DiaryResult;
import com.evvalio.jiagallery.home.fragment.diary.bean.Label;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.pull.PullToRefreshBase;
import com.evvalio.jiagallery.widget.pull.PullToRefreshListView;

public class DiaryFragment extends Fragment implements IDiaryView, PullToRefreshBase.OnRefreshListener {
    /**
     * Number of diaries requested per page; also used to derive pageCount from the server's total
     * count.
     */
    private static final int PAGE_SIZE = 5;
    /**
     * Zero-based page to request next. onRefresh and onLoadMore move it, and onFailure rolls it
     * back.
     */
    private int pageIndex = 0;
    private int count = 0;
    /**
     * Stays 0 until the first result arrives; the presenter reads 0 as unknown and always fetches.
     */
    private int pageCount = 0;

    private IDiaryPresenter presenter;
    private PullToRefreshListView pullToRefreshListView;
    private DiaryAdapter adapter;
    private ProgressBar progressBar;
    /**
     * "No more" footer, built once in onCreateView. It is added when paging ends and removed when
     * a first page loads again.
     */
    private View footer;

    /**
     * Arguments are set only when a bundle is given; null leaves the fragment without arguments.
     */
    static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new DiaryFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    public DiaryFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view must be attached before any load, because getDiaryList only logs and returns
        // when no view is set.
        presenter = new DiaryPresenter();
        presenter.setIDiaryView(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_diary_fragment, container, false);
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_to_refresh_listView);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        // Inflated without a parent because it is attached later through addFooterView. It shows
        // the no-more text with its progress spinner hidden.
        footer = inflater.inflate(R.layout.pull_to_refresh_foot, null);
        ((TextView) footer.findViewById(R.id.pull_to_refresh_text)).setText(R.string.pull_to_refresh_no_more);
        footer.findViewById(R.id.pull_to_refresh_progress).setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new DiaryAdapter(getActivity());
        pullToRefreshListView.getRefreshableView().setAdapter(adapter);
        pullToRefreshListView.setOnRefreshListener(this);

        // The first load uses pageIndex 0, so its result replaces the list.
        presenter.getDiaryList();
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public int getPageCount() {
        return pageCount;
    }

    @Override
    public void setDiaryResult(DiaryResult result) {
        pullToRefreshListView.onRefreshComplete();
        count = result.getCount();
        // Ceiling division. A count of 12 gives 2 + 1 = 3 pages, a count of 10 gives exactly 2,
        // and a count of 0 gives 0, which the presenter reads as unknown.
        pageCount = count / PAGE_SIZE + (count % PAGE_SIZE == 0 ? 0 : 1);
        // A first page, from onViewCreated or a refresh, replaces the list. It also re-enables
        // load-more and removes any footer added by an earlier setNoMore.
        if (pageIndex == 0) {
            adapter.setList(result.getDiaries());
            pullToRefreshListView.setLoadMoreEnable(true);
            pullToRefreshListView.getRefreshableView()
                    .removeFooterView(footer);
        } else {
            // Later pages are appended to the adapter's existing list in place.
            adapter.getList().addAll(result.getDiaries());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure() {
        pullToRefreshListView.onRefreshComplete();
        // Undoes the increment from onLoadMore so the same page is requested again next time; page
        // 0 is left unchanged.
        if (pageIndex > 0) {
            pageIndex -= 1;
        }
    }

    @Override
    public void setNoMore() {
        // Ending the refresh and disabling load-more are posted to the list's queue and run later.
        // The footer below is added at once.
        pullToRefreshListView.post(new Runnable() {
            @Override
            public void run() {
                pullToRefreshListView.onRefreshComplete();
                pullToRefreshListView.setLoadMoreEnable(false);
            }
        });
        // Each call adds the footer; it is removed only by the next first-page result.
        pullToRefreshListView.getRefreshableView().addFooterView(footer);
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int resId) {
        Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onRefresh() {
        // Refresh restarts from page 0. pageCount keeps its old value until the new result
        // arrives.
        pageIndex = 0;
        presenter.getDiaryList();
    }

    @Override
    public void onLoadMore() {
        // Increments before asking. If the presenter finds the index at or past pageCount, it
        // calls setNoMore instead of sending a request.
        pageIndex += 1;
        presenter.getDiaryList();
    }

    /**
     * Builds one card per diary and reuses inflated rows through ViewHolder.
     */
    public static class DiaryAdapter extends AbsAdapter<Diary> {

        public DiaryAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Diary diary = list.get(position);
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.diary_fragment_item_layout, parent, false);

                // 16:9
                int w = Util.getDeviceWidth(context);
                // Row height follows from device width with integer division: a width of 1080
                // gives 9720 / 16 = 607.
                int h = w * 9 / 16;
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(w, h);
                convertView.setLayoutParams(params);

                holder.title = (TextView) convertView.findViewById(R.id.tv_title_text);
                holder.author = (TextView) convertView.findViewById(R.id.author_text);
                holder.style = (TextView) convertView.findViewById(R.id.style_text);
                holder.userIcon = (ImageView) convertView.findViewById(R.id.iv_user_icon);
                holder.background = (ImageView) convertView.findViewById(R.id.diary_item_bg);
                // One listener per inflated row. The diary is swapped in on every bind, so a
                // reused row opens the diary it now shows.
                holder.listener = new ItemClickListener();
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.listener.setDiary(diary);
            convertView.setOnClickListener(holder.listener);
            holder.title.setText(diary.getTitle());
            holder.author.setText(context.getString(R.string.diary_author_line, diary.getNickName(), diary.getCity()));
            holder.style.setText(getHouseAndStyleText(diary));
            ImageLoader.getInstance().displayImage(diary.getCoverUrl(), holder.background, JiaApplication.getDefaultLoadImageOptions());
            // Inserts "!100x100" before the avatar's extension, so ".../a.jpg" becomes
            // ".../a!100x100.jpg". The last dot must come after the last slash; otherwise, as in
            // "/img.d/photo", the URL is left unchanged. A null avatar goes to the loader as is.
            String photoUrl = diary.getAvatar();
            if (photoUrl != null) {
                int index = photoUrl.lastIndexOf(".");
                if (index > photoUrl.lastIndexOf("/")) {
                    photoUrl = String.format("%s%s.%s", photoUrl.substring(0, index), "!100x100", photoUrl.substring(index + 1));
                }
            }
            ImageLoader.getInstance().displayImage(photoUrl, holder.userIcon, JiaApplication.getDefaultAvatarOptions());
            return convertView;
        }

        /**
         * Labels whose category matches the house_type string are joined first, and labels
         * matching style follow. The " / " separator is inserted only when a house type was found:
         * "Two-bed" and "Modern" give "Two-bed / Modern", while a style alone gives "Modern".
         * Several labels in one category run together with no separator.
         */
        private String getHouseAndStyleText(Diary diary) {
            StringBuilder sb = new StringBuilder();
            StringBuilder styleBuilder = new StringBuilder();
            for (Label label : diary.getLabels()) {
                if (context.getString(R.string.house_type).equals(label.getCategoryName())) {
                    sb.append(label.getLabelName());
                } else if (context.getString(R.string.style).equals(label.getCategoryName())) {
                    styleBuilder.append(label.getLabelName());
                }
            }
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(styleBuilder);
            return sb.toString();
        }
    }

    /**
     * Cached row views plus the row's click listener, stored as the row's tag.
     */
    static final class ViewHolder {
        private ItemClickListener listener;
        public TextView title;
        public TextView author;
        public TextView style;
        public ImageView userIcon;
        public ImageView background;
    }

    static class ItemClickListener implements View.OnClickListener {
        private Diary diary;

        public Diary getDiary() {
            return diary;
        }

        public void setDiary(Diary diary) {
            this.diary = diary;
        }

        @Override
        public void onClick(View v) {
            // A click before a diary is bound does nothing.
            if (diary != null) {
                Intent intent = new Intent();
                intent.setClass(v.getContext(), DiaryListActivity.class);
                // The id is placed in a custom-scheme URI and only its path is sent as the extra:
                // id 42 gives "/42".
                String url = String.format("tukuapp://diary_detail/%s", diary.getId());
                intent.putExtra("diary_id", Uri.parse(url).getPath());
                v.getContext().startActivity(intent);
            }
        }
    }

    /**
     * Pager tab that creates its DiaryFragment on first request and returns that same instance
     * afterwards.
     */
    public static final class DiaryViewTab extends PagerItem {
        private Fragment fragment;

        public DiaryViewTab(CharSequence title, int indicatorColor) {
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
            // Reads the title through the fragment, so createFragment must have been called first.
            return fragment.getString(R.string.home_diary_list);
        }

        @Override
        public String getPageId() {
            return "DiaryChannelPage";
        }
    }

    /**
     * The fragment itself returns null for both name and page id; DiaryViewTab supplies these
     * values for the tab.
     */
    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getPageId() {
        return null;
    }
}
