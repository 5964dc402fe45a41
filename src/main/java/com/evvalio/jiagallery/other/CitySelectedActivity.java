/*
 * Lets the user pick a city from a locally stored, grouped list and returns the chosen name to the
 * caller as an activity result. The list is read once into cityList, and SimpleAdapter renders it
 * as header rows and city rows, with headers pinned as section titles. Typing in the search box
 * turns the text into a regex, finds the first matching city, highlights it through
 * selectedPosition and scrolls to it. Touching a letter on the side bar jumps to the first row
 * whose city_pinyin equals that letter. Tapping a city row hands its name back through setBack.
 */
package com.evvalio.jiagallery.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evvalio.jiagallery.BaseActivity;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.model.City;
import com.evvalio.jiagallery.utils.FileUtils;
import com.evvalio.jiagallery.utils.Util;
import com.evvalio.jiagallery.widget.SideBar;
import com.evvalio.jiagallery.widget.pull.PinnedSectionListView;
import com.evvalio.jiagallery.widget.pull.PullToRefreshPinnedSectionListView;

import java.util.ArrayList;

/**
 * 城市选择Activity
 */

public class CitySelectedActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Key under which setBack stores the chosen city name in the result Intent.
     */
    public static final String EXTRA_CITY = "city";
    public static final int CITY_SELECTED_REQUEST_CODE = 3000;
    private SimpleAdapter mCitySimpleAdapter;
    private PinnedSectionListView mPinnedSectionListView;
    /**
     * Holds header and city rows in display order; the adapter, search and side-bar lookup all
     * index into this same list.
     */
    private ArrayList<City> cityList = new ArrayList<>();

    public static Intent getStartPageIntent(Context context){
        return new Intent(context, CitySelectedActivity.class);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ac_city_selected);
        setupViews();
    }

    /**
     * Order matters here: initLocalData fills cityList before the adapter is created and attached,
     * so the first layout already shows every row.
     */
    private void setupViews() {
        findViewById(R.id.alert_window).setVisibility(View.GONE);
        TextView tvTop = (TextView) findViewById(R.id.tv_title);
        tvTop.setText(R.string.city_selected);
        findViewById(R.id.ll_back).setOnClickListener(this);
        PullToRefreshPinnedSectionListView pullToRefreshListView = (PullToRefreshPinnedSectionListView) findViewById(R.id.pull_to_refresh_lv);
        // Pull-to-refresh and load-more are both disabled, so the wrapper only serves to supply
        // the pinned-section ListView.
        pullToRefreshListView.setRefreshEnable(false);
        pullToRefreshListView.setLoadMoreEnable(false);
        mPinnedSectionListView = pullToRefreshListView.getRefreshableView();
        //读取本地城市列表
        initLocalData();
        initSortBar();
        initsearchView();
        mCitySimpleAdapter = new SimpleAdapter();
        mPinnedSectionListView.setAdapter(mCitySimpleAdapter);
    }

    private void initSortBar() {
        SideBar sideBar = (SideBar) findViewById(R.id.sidrbar);
        TextView textView = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(textView);
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(final String letter) {
                //该字母首次出现的位置
                getPositionForFastSelected(letter);

            }
        });
    }

    /**
     * Nothing is added when the stored list is null or empty, so the "全国" entry never appears
     * without real data. When the caller passes isDesignCaseFilter=true, it is inserted at index
     * 1, directly after the first row, under the "热门" group.
     */
    private void initLocalData() {
        ArrayList<City> cities = FileUtils.readCityList(getApplicationContext());
        if (cities != null && cities.size() > 0) {
            this.cityList.addAll(cities);
            if (getIntent().getBooleanExtra("isDesignCaseFilter", false)) {
                City city = new City();
                city.city_name = "全国";
                city.city_pinyin = "quanguo";
                city.city_group = "热门";
                this.cityList.add(1, city);
            }
        }
    }

    //初始化搜索组件
    private void initsearchView() {
        EditText editText = (EditText) findViewById(R.id.et_search);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Empty text resets the view: it scrolls to the top and clears the highlight by
            // setting selectedPosition to -1 before redrawing.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    String key = getReg(s.toString());
                    doSearch(key);
                } else {
                    mPinnedSectionListView.setSelection(0);
                    selectedPosition = -1;
                    mCitySimpleAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Builds a pattern that matches any string containing the typed characters in order, with word
     * characters allowed between and around them. For example, "bj" becomes \w*b\w*j\w*, and "."
     * becomes \w*\.\w*. Characters that are not letters or digits get a backslash in front of
     * them.
     */
    private String getReg(String key) {
        int length = key.length();
        StringBuilder pattern = new StringBuilder();
        for (int i = 0; i < length; i++) {
            char c = key.charAt(i);
            pattern.append("\\w*");
            //转义正则特殊字符
            if (!Character.isLetterOrDigit(c)) {
                pattern.append('\\');
            }
            pattern.append(c);
        }
        pattern.append("\\w*");

        return pattern.toString();
    }

    /**
     * Index of the row currently highlighted as a search hit; -1 means no row is highlighted.
     */
    private int selectedPosition = -1;

    /**
     * Lowercasing is done without a locale, which is why the DefaultLocale lint warning is
     * suppressed.
     */
    @SuppressLint("DefaultLocale")
    private void doSearch(String key) {
        // The whole pattern is lowercased so that uppercase input can still match lowercase
        // city_pinyin values.
        key = key.toLowerCase();
        int selected = -1;
        for (int i = 0; i < cityList.size(); i++) {
            City city = cityList.get(i);
            // Rows with city_type 1 are group headers and are never chosen as search hits.
            if (city.city_type == 1) {
                continue;
            }
            // String.matches needs the whole value to match. The pinyin is tried first, then the
            // name, and the first row that matches either one wins.
            if (city.city_pinyin.matches(key)) {
                selected = i;
                break;
            } else if (city.city_name.matches(key)) {
                selected = i;
                break;
            }
        }
        selectedPosition = selected;
        mCitySimpleAdapter.notifyDataSetChanged();
        // With no match, the highlight is cleared but the list stays where it is.
        if (selectedPosition != -1) {
            mPinnedSectionListView.setSelection(selectedPosition);
        }
    }


    /**
     * 获取第一个字母首次出现的位置
     *
     * @param letter
     */
    private void getPositionForFastSelected(String letter) {
        // Finds the first row whose city_pinyin is exactly the touched letter, then selects the
        // row after it. If no row has that value, the list does not move.
        int position = -1;
        for (int i = 0; i < cityList.size(); i++) {
            if (letter.equals(cityList.get(i).city_pinyin)) {
                position = i;
                break;
            }
        }//for
        if (position != -1) {
            mPinnedSectionListView.setSelection(position + 1);
        }
    }

    /**
     * The same city name is put under two keys, EXTRA_CITY and "databack", so callers reading
     * either one get it.
     */
    private void setBack(String cityMsg) {
        Intent data = new Intent();
        data.putExtra(EXTRA_CITY, cityMsg);
        data.putExtra("databack", cityMsg);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                Util.hideSoftInput(v);
                finish();
                break;
        }
    }

    @Override
    @NonNull
    public String getPageId() {
        return "page_city_select";
    }

    /**
     * Its onClick uses the position stored in each row's tag to decide which city to return.
     */
    private class SimpleAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter,
            View.OnClickListener {

        @Override
        public boolean isItemViewTypePinned(int viewType) {
            // View type 1, the header rows, are the ones the list pins at the top while scrolling.
            return viewType == 1;
        }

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
        public int getViewTypeCount() {
            // Two view types are declared because getItemViewType returns city_type directly, so
            // every city_type must be 0 or 1.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return cityList.get(position).city_type;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            City city = cityList.get(position);
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(CitySelectedActivity.this).inflate(R.layout.city_selected_list_item, null);
                viewHolder.tvGroup = (TextView) convertView.findViewById(R.id.tv_group);
                viewHolder.tvCityName = (TextView) convertView.findViewById(R.id.tv_city_name);
                // The click listener is attached only when a row view is first inflated. It still
                // works after the view is recycled because the position tag is refreshed on every
                // bind.
                convertView.setOnClickListener(this);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (city.city_type == 1) {
                viewHolder.tvGroup.setVisibility(View.VISIBLE);
                viewHolder.tvCityName.setVisibility(View.GONE);
                viewHolder.tvGroup.setText(city.city_group);
            } else {
                viewHolder.tvGroup.setVisibility(View.GONE);
                viewHolder.tvCityName.setVisibility(View.VISIBLE);
                viewHolder.tvCityName.setText(city.city_name);
            }
            // Only the city name changes colour. For header rows that text is hidden, so a
            // highlight on them has no visible effect.
            if (position == selectedPosition) {
                viewHolder.tvCityName.setTextColor(res.getColor(R.color.light_green));
            } else {
                viewHolder.tvCityName.setTextColor(Color.BLACK);
            }
            // Holds the row's current position. onClick reads it back through the ViewHolder
            // stored on the row view.
            viewHolder.tvGroup.setTag(position);//设置位置信息用于响应点击
            return convertView;
        }

        @Override
        public void onClick(View view) {
            Util.hideSoftInput(view);
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            // Taps on row 0 and on entries with a null city_id are ignored, so no result is
            // returned for them. The added "全国" entry has a null city_id but is still returned
            // when tapped.
            int tagPosition = (int) viewHolder.tvGroup.getTag();
            City tapped = cityList.get(tagPosition);
            if (tagPosition == 0 || (tapped.city_id == null && !"quanguo".equals(tapped.city_pinyin)))
                return;
            setBack(cityList.get(tagPosition).city_name);
        }
    }

    private static class ViewHolder {
        TextView tvGroup;
        TextView tvCityName;
    }
}
