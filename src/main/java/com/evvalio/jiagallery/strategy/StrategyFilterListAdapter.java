/*
 * Backs a ListView of labels. Callers fill the list returned by getList and set checkedPosition.
 * getView recycles rows through a ViewHolder and marks only the row whose position equals
 * checkedPosition.
 */
package com.evvalio.jiagallery.strategy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsavex.android.data.entity.home.Label;
import com.evvalio.jiagallery.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 攻略筛选抽屉里的子标签列表，第 0 行是“全部”；选中的行显示勾并高亮名字。
 */
public class StrategyFilterListAdapter extends BaseAdapter {

    /** 当前选中的行，由筛选页维护 */
    public int checkedPosition;

    /**
     * Exposed directly through getList, so callers change it in place; the adapter reads it on
     * each getCount and getView.
     */
    private final List<Label> list = new ArrayList<>();

    public List<Label> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Label getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The two child views are found once per new row; recycled rows reuse the holder stored as
        // the row's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_strategy_filter_list, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.select = convertView.findViewById(R.id.iv_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(getItem(position).getName());
        // With checkedPosition 2, only row 2 shows the tick and a selected name. A value outside
        // the list leaves every row unmarked.
        boolean checked = position == checkedPosition;
        holder.select.setVisibility(checked ? View.VISIBLE : View.GONE);
        holder.name.setSelected(checked);
        return convertView;
    }

    public static class ViewHolder {
        public TextView name;
        public View select;
    }
}
