/*
 * Lets the user pick up to ten cities from a list read by FileUtils.readCityList, shown in a
 * pinned-section list where entries with city_type 1 are group headers and the rest are checkable
 * cities. Cities named in the incoming comma-separated extra start checked. The shared
 * selectedList feeds a grid RecyclerView of chips: tapping a chip unchecks and removes that city,
 * and tapping a list entry toggles it. A search box and an alphabet side bar only scroll the list
 * to a match. Leaving through back or the header button returns RESULT_OK, adding the selection
 * joined by 、 only if something changed and at least one city remains.
 */
package com.evvalio.jiagallery.other;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.BaseRecyclerAdapter;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.TypefaceIcon;
import com.evvalio.jiagallery.model.City;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.GridLayoutManager;
import com.evvalio.jiagallery.widget.SideBar;
import com.evvalio.jiagallery.widget.TypefaceDrawable;
import com.evvalio.jiagallery.widget.pull.PinnedSectionListView;
import com.evvalio.jiagallery.widget.pull.PullToRefreshPinnedSectionListView;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class CityChangedActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Intent extra key used both for the incoming comma-separated names and for the returned
     * joined names.
     */
    public static final String TAG_ITEM_CITIES = "cities";
    private final static int GRID_SPAN_COUNT = 4;
    /**
     * Full list in display order, headers included; list adapter positions index into it directly.
     */
    private ArrayList<City> cityList = new ArrayList<>();
    private PinnedSectionListView mPinnedSectionListView;
    private SimpleAdapter mCitySimpleAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Holds the same City objects as cityList, so a change to isChecked made through either list
     * is seen in both.
     */
    private ArrayList<City> selectedList; //所有已选中的城市
    private SelectedCityAdapter cityAdapter; //已选城市
    /**
     * Set by any tap on a list entry or chip, even one that leaves the selection as it was.
     */
    private boolean hasChanged; //是否更改过
    private String selectCities; //已选的城市
    private static final int MAX_CITY_COUNT = 10;//最多选的城市

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ac_city_selected);
        // initLocalData skips preselection when Util.isEmpty reports this value as empty.
        selectCities = getIntent().getStringExtra(TAG_ITEM_CITIES);
        selectedList = new ArrayList<>();
        setupViews();
    }

    private void setupViews() {
        TextView title = (TextView) findViewById(R.id.header_title);
        title.setText(R.string.city_selected);
        View back = findViewById(R.id.btn_left);
        back.setOnClickListener(this);
        View alertWindow = findViewById(R.id.alert_window);
        ImageView tip = (ImageView) alertWindow.findViewById(R.id.icon);

        TypefaceDrawable tipDrawable = new TypefaceDrawable(new TypefaceIcon(getResources().getColorStateList(R.color.icon_007fd7), "\ue612", getResources().getDimension(R.dimen.text_size_24)));
        tip.setImageDrawable(tipDrawable);

        PullToRefreshPinnedSectionListView pullview = (PullToRefreshPinnedSectionListView) this
                .findViewById(R.id.pull_to_refresh_lv);
        pullview.setRefreshEnable(false);
        pullview.setLoadMoreEnable(false);

        mPinnedSectionListView = pullview.getRefreshableView();
        initRecyclerView();
        // initRecyclerView must come before initLocalData, because preselected cities are pushed
        // to the chip grid through refreshSelectedCities; the list adapter is created last, after
        // cityList is filled.
        initLocalData();
        initSortBar();
        initsearchView();
        mCitySimpleAdapter = new SimpleAdapter();
        mPinnedSectionListView.setAdapter(mCitySimpleAdapter);
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, GRID_SPAN_COUNT));//设置布局管理器

    }

    private void initSortBar() {
        SideBar sideBar = (SideBar) this.findViewById(R.id.sidrbar);
        sideBar.setTextView((TextView) findViewById(R.id.dialog));
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                getPositionForFastSelected(s);
            }
        });
    }

    private void initLocalData() {
        ArrayList<City> cityDataList = FileUtils.readCityList(getApplicationContext());
        if (cityDataList != null && cityDataList.size() > 0) {
            cityList.addAll(cityDataList);

            // Each incoming name is matched exactly against city_name and the first match wins;
            // names with no match are ignored.
            if (!Util.isEmpty(selectCities) && selectCities.split(",").length > 0) {
                String[] names = selectCities.split(",");
                for (String name : names) {
                    for (City c : cityList) {
                        if (name.equals(c.city_name)) {
                            c.isChecked = true;
                            selectedList.add(c);
                            break;
                        }
                    }
                }
                refreshSelectedCities();
            }
        }
    }

    private void refreshSelectedCities() {
        // Hides the chip grid when nothing is selected; the adapter is created on the first call
        // and later calls only notify it.
        mRecyclerView.setVisibility(selectedList.size() > 0 ? View.VISIBLE : View.GONE);
        if (cityAdapter == null) {
            cityAdapter = new SelectedCityAdapter(this);//实例化适配器
            cityAdapter.setList(selectedList);
            mRecyclerView.setAdapter(cityAdapter);//设置适配器
        }
        cityAdapter.notifyDataSetChanged();
    }

    private void initsearchView() {
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text scrolls back to the top instead of searching.
                if (s.length() > 0) {
                    doSearch(getReg(s.toString()));
                } else {
                    mPinnedSectionListView.setSelection(0);
                    mCitySimpleAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Builds a loose subsequence pattern: "bj" becomes "\w*b\w*j\w*", matching any word that
     * contains those characters in that order. Typed characters are lower-cased and quoted, so
     * regex metacharacters match literally.
     */
    private String getReg(String searchText) {
        int count = searchText.length();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append("\\w*");
            sb.append(Pattern.quote(String.valueOf(Character.toLowerCase(searchText.charAt(i)))));
        }
        sb.append("\\w*");
        return sb.toString();
    }

    @SuppressLint("DefaultLocale")
    private void doSearch(String key) {
        // The pattern from getReg is already lower-cased, as pinyin is stored in lower case; city
        // names are matched with the same pattern.
        int position = -1;
        for (int i = 0; i < cityList.size(); i++) {
            City city = cityList.get(i);
            // Header rows are skipped so a match lands on a city, not a group title.
            if (city.city_type == 1) {
                continue;
            }
            String cityPin = cityList.get(i).city_pinyin;
            String cityName = cityList.get(i).city_name;
            // String.matches needs the whole string to match; the leading and trailing \w* let the
            // typed letters sit anywhere, e.g. "bj" matches "beijing". Pinyin and name are both
            // tested, and the first hit in list order wins.
            if (cityPin.matches(key) || cityName.matches(key)) {
                position = i;
                break;
            }
        }
        // With no match the scroll position stays where it was.
        mCitySimpleAdapter.notifyDataSetChanged();
        if (position != -1) {
            mPinnedSectionListView.setSelection(position);
        }
    }

    /*滑动字母表快速滑动ListView*/
    private void getPositionForFastSelected(String key) {
        // The side bar letter is compared for equality with city_pinyin, so only an entry whose
        // pinyin is exactly that string is found; setSelection then targets the row after it.
        int position = -1;
        for (int i = 0; i < cityList.size(); i++) {
            String cityPin = cityList.get(i).city_pinyin;
            if (key.equals(cityPin)) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            mPinnedSectionListView.setSelection(position + 1);
        }
    }

    /**
     * city_type is used directly as the view type, so it must be 0 or 1 to fit the two types
     * declared in getViewTypeCount.
     */
    private class SimpleAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter, View.OnClickListener {

        @Override
        public int getCount() {
            return cityList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            City city = cityList.get(position);
            ViewHolder holder;
            // Rows are recycled per view type, so a reused view always carries a holder set up in
            // this branch.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(CityChangedActivity.this).inflate(
                        R.layout.city_changed_list_item, null);
                holder.tvGroup = (TextView) convertView
                        .findViewById(R.id.tv_group);
                holder.cbCityName = (CheckBox) convertView.findViewById(R.id.cb_name);
                // Below API 17 the checkbox gets the larger left padding; from API 17 on its left
                // padding is zero.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    holder.cbCityName.setPadding(getResources().getDimensionPixelSize(R.dimen.padding_30),
                            getResources().getDimensionPixelSize(R.dimen.padding_10),
                            getResources().getDimensionPixelSize(R.dimen.padding_10),
                            getResources().getDimensionPixelSize(R.dimen.padding_10));
                } else {
                    holder.cbCityName.setPadding(0,
                            getResources().getDimensionPixelSize(R.dimen.padding_10),
                            getResources().getDimensionPixelSize(R.dimen.padding_10),
                            getResources().getDimensionPixelSize(R.dimen.padding_10));
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (city.city_type == 1) {
                holder.tvGroup.setVisibility(View.VISIBLE);
                holder.cbCityName.setVisibility(View.GONE);
                holder.tvGroup.setText(city.city_group);
            } else {
                holder.tvGroup.setVisibility(View.GONE);
                holder.cbCityName.setVisibility(View.VISIBLE);
                holder.cbCityName.setText(city.city_name);
            }
            // The position is stored as the tag so the shared click listener can find the City;
            // the checked state is reapplied on every bind because a recycled row keeps its old
            // state.
            holder.cbCityName.setTag(position);
            holder.cbCityName.setOnClickListener(this);
            holder.cbCityName.setChecked(cityList.get(position).isChecked);
            holder.tvGroup.setTag(position);
            return convertView;
        }

        @Override
        public int getItemViewType(int position) {
            return cityList.get(position).city_type;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public boolean isItemViewTypePinned(int viewType) {
            // Header rows (type 1) are the ones kept pinned at the top while scrolling.
            return viewType == 1;
        }

        @Override
        public void onClick(View v) {
            hasChanged = true;

            int position = (Integer) v.getTag();
            // A toggle is allowed below the limit, or at exactly ten only when unchecking; e.g.
            // with 10 selected, tapping an unchecked city leaves it unchecked.
            if (selectedList.size() < MAX_CITY_COUNT || selectedList.size() == MAX_CITY_COUNT && cityList.get(position).isChecked) {
                cityList.get(position).isChecked = !cityList.get(position).isChecked;
            }
            if (cityList.get(position).isChecked) {
                // The size and contains guards keep selectedList from going past ten or holding
                // the same City twice.
                if (selectedList.size() < MAX_CITY_COUNT && !selectedList.contains(cityList.get(position))) {
                    selectedList.add(cityList.get(position));
                    refreshSelectedCities();//刷新选中数据
                }

            } else {
                // An unchecked city is removed only if it is present.
                if (selectedList.size() <= MAX_CITY_COUNT && selectedList.contains(cityList.get(position))) {
                    selectedList.remove(cityList.get(position));
                    refreshSelectedCities();//刷新选中数据
                }
            }

            // Redraws every row so each checkbox reflects the model, including when a tap at the
            // limit was refused.
            notifyDataSetChanged();
        }
    }

    /**
     * Always reports RESULT_OK, so callers must treat a missing extra as no change. E.g. Beijing
     * and Shanghai selected give "Beijing、Shanghai": each name is followed by 、 and the last
     * character is dropped.
     */
    private void setBack() {
        Intent intent = new Intent();
        //默认为不修改城市  不返回数据
        if (hasChanged && selectedList.size() > 0) {
            StringBuilder buffer = new StringBuilder();
            for (City city : selectedList) {
                buffer.append(city.city_name).append("、");
            }
            String citiesSelected = buffer.substring(0, buffer.length() - 1);
            intent.putExtra(TAG_ITEM_CITIES, citiesSelected);
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        setBack(); //返回时，修改数据
        super.onBackPressed();
    }

    /*返回键点击事件*/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left: //头部左侧点击事件处理
                setBack();
                break;

        }
    }

    @NonNull
    @Override
    public String getPageId() {
        return "CitySelectedPage";
    }


    private static class ViewHolder {
        TextView tvGroup;
        CheckBox cbCityName;
    }

    private static class CityViewHolder extends RecyclerView.ViewHolder {
        public TextView cityText;

        public CityViewHolder(View itemView) {
            super(itemView);
            this.cityText = (TextView) itemView.findViewById(R.id.cityText);
        }
    }

    /**
     * Chip grid adapter that reads selectedList directly by position.
     */
    private class SelectedCityAdapter extends BaseRecyclerAdapter<City, CityViewHolder> {
        public SelectedCityAdapter(Context context) {
            super(context);
        }

        @Override
        public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(CityChangedActivity.this);
            final CityViewHolder viewHolder;
            viewHolder = new CityViewHolder(inflater.inflate(R.layout.city_changed_item, parent, false));
            viewHolder.cityText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hasChanged = true;
                    // getAdapterPosition returns NO_POSITION while the item is being removed or
                    // laid out, and the tap is then ignored.
                    int pos = viewHolder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The City is unchecked before removal so the main list shows it unchecked
                    // when it is redrawn below.
                    selectedList.get(pos).isChecked = false;
                    selectedList.remove(pos);
                    notifyItemRemoved(viewHolder.getLayoutPosition());
                    mCitySimpleAdapter.notifyDataSetChanged();
                    // requestLayout lets the grid resize after a chip is removed.
                    mRecyclerView.requestLayout();
                }
            });
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(CityViewHolder holder, int position) {
            City city = selectedList.get(position);

            holder.cityText.setText(city.city_name);
        }

    }

}
