/*
 * List adapter for the diary drawer: getView binds one DiaryDecoration per row through a cached
 * ViewHolder and compares the row with selectedPosition to pick the text colour.
 */
package com.evvalio.jiagallery.decorationdiary.diarylist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evvalio.jiagallery.AdapterBase;
import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.model.DiaryDecoration;

/**
 * 日记详情侧边抽屉的目录：每个装修阶段一行（阶段名和用时），点中的一行高亮。
 */
public class DiaryDrawerAdapter extends AdapterBase<DiaryDecoration> {

    /** 当前点中的行，抽屉点击时由页面设置 */
    public int selectedPosition;

    public DiaryDrawerAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows cache their two text views in a tag so later binds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_diary_drawer, parent, false);
            holder = new ViewHolder();
            holder.level = (TextView) convertView.findViewById(R.id.tv_decorate_level);
            holder.time = (TextView) convertView.findViewById(R.id.tv_pending_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DiaryDecoration item = getItem(position);
        holder.level.setText(item.decorate_level);
        // 概述和毕业照没有用时
        if (item.pending_time > 0) {
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(context.getString(R.string.diary_pending_time, item.pending_time));
        } else {
            // Hidden explicitly because rows are recycled; without this, a row reused from a stage
            // that had a time would keep showing it.
            holder.time.setVisibility(View.GONE);
        }
        // selectedPosition starts at 0, so the first row is highlighted until the page sets
        // another one; the colour is set on every bind so a recycled row loses an old highlight.
        boolean selected = position == selectedPosition;
        holder.level.setTextColor(ContextCompat.getColor(context,
                selected ? R.color.light_green : R.color.color_333333));
        return convertView;
    }

    static class ViewHolder {
        TextView level;
        TextView time;
    }
}
