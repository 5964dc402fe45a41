/*
 * Shows a UserTask as one text line: its name, a green " +score " part and the integration label,
 * plus a checked or unchecked icon on the left. setTask redraws only when it is given a different,
 * non-null task object.
 */
package com.evvalio.jiagallery.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evvalio.jiagallery.R;
import com.evvalio.jiagallery.mine.lv.IJobView;
import com.evvalio.jiagallery.model.UserTask;

public class JobsTextView extends TextView implements IJobView {
    private UserTask task;

    public JobsTextView(Context context) {
        super(context);
    }

    public JobsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JobsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public JobsTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public UserTask getTask() {
        return task;
    }

    @Override
    public void setTask(UserTask task) {
        // Compared by reference, so passing the same object again after changing its fields does
        // not redraw.
        if(this.task != task&&task!=null){
            this.task = task;
            update();
        }
    }
    private void update(){
        SpannableStringBuilder sb=new SpannableStringBuilder();
        // An empty name or score returns before setText, leaving the previous text and icon in
        // place.
        if(TextUtils.isEmpty(task.getTaskName())||TextUtils.isEmpty(task.getScore())){
            return;
        }
        sb.append(task.getTaskName()).append(" +").append(task.getScore()).append(" ").append(getContext().getString(R.string.txt_integration));
        int start = task.getTaskName().length();
        // The span covers " +", the score and the trailing space: name "Read" (4 chars) and score
        // "10" give start 4 and end 9, coloring " +10 ".
        int  end= task.getScore().length()+start +3;
        sb.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_green)), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        setText(sb);

        Drawable drawable ;
        if(task.isComplete()) {
            drawable = getContext().getResources().getDrawable(R.drawable.jobs_checked);
        } else {
            drawable = getContext().getResources().getDrawable(R.drawable.jobs_unchecked);
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        // Keeps the existing top, right and bottom drawables and replaces only the left one.
        Drawable [] ds = getCompoundDrawables();
        ds [0]= drawable;
        setCompoundDrawables( ds[0], ds[1], ds[2], ds[3]);
        invalidate();
    }

}
