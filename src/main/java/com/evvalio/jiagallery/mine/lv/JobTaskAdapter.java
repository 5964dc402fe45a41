/*
 * Turns UserTask items into list rows showing the task name, its score with a leading plus sign,
 * and a done or not-done marker. Rows are reused through a holder kept in the view's tag, so each
 * row looks up its child views only once.
 */
package com.evvalio.jiagallery.mine.lv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.base.AbsAdapter;
import com.evvalio.jiagallery.model.UserTask;

import java.util.List;

public class JobTaskAdapter extends AbsAdapter<UserTask> {

    public JobTaskAdapter(Context context) {
        super(context);
    }

    public JobTaskAdapter(Context context, List<UserTask> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // children are cached in a holder. Recycled rows read that holder back instead of
        // searching again.
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_user_lv_job_item, null);
            viewHolder = new ViewHolder();
            viewHolder.taskName = (TextView) convertView.findViewById(R.id.task_name);
            viewHolder.taskScore = (TextView) convertView.findViewById(R.id.task_score);
            viewHolder.taskDone = (TextView) convertView.findViewById(R.id.task_done);
            viewHolder.taskUndo = (TextView) convertView.findViewById(R.id.task_undo);
            viewHolder.partLine = convertView.findViewById(R.id.part_line);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        UserTask userTask = getItem(position);
        //如果是第一个
        if (position == 0) {
            // Only the first row hides its divider line. Both branches set the visibility because
            // a recycled row may still carry the other state.
            viewHolder.partLine.setVisibility(View.GONE);
        } else {
            viewHolder.partLine.setVisibility(View.VISIBLE);
        }

        viewHolder.taskName.setText(userTask.getTaskName());
        // The score gets a plus prefix, so a score of "5" is shown as "+5".
        viewHolder.taskScore.setText(String.format("+%s", userTask.getScore()));
        // The done and undo markers are set as opposites, so exactly one of them shows for any
        // task.
        viewHolder.taskDone.setVisibility(userTask.isComplete() ? View.VISIBLE : View.GONE);
        viewHolder.taskUndo.setVisibility(userTask.isComplete() ? View.GONE : View.VISIBLE);
        return convertView;
    }

    static class ViewHolder {
        public TextView taskName;
        public TextView taskScore;
        public TextView taskDone;
        public TextView taskUndo;
        public View partLine;
    }
}
