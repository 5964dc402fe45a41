/*
 * Lists service names below a title view that every constructor adds as child 0. setAdapter reuses
 * existing item views, inflates new ones only as needed and removes the surplus, so each call
 * leaves one child per item after the title. A null or empty adapter hides the whole layout and
 * leaves its children as they are.
 */
package com.evvalio.jiagallery.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvalio.jiagallery.R;

import java.util.List;

public class CompanyServiceLayout extends LinearLayout {
    private TextView title;
    private ServiceAdapter adapter;

    public void setAdapter(ServiceAdapter adapter) {
        if (adapter == null || adapter.getCount() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        this.adapter = adapter;
        // For example, going from 5 items to 2 updates children 1 and 2, then removes 3 children
        // starting at index 3.
        for (int i = 0; i < adapter.getCount(); i++) {
            // child 0 is the title, so items start at index 1
            TextView view = (TextView) getChildAt(i + 1);
            // A missing child means this index is past every earlier item, so addView appends it
            // at exactly i + 1.
            if (getChildAt(i + 1) == null) {
                view = (TextView) View.inflate(getContext(), R.layout.company_service_item, null);
                addView(view);
            }
            view.setText(adapter.getItem(i));
        }
        if (getChildCount() > adapter.getCount() + 1) {
            removeViews(adapter.getCount() + 1, getChildCount() - adapter.getCount() - 1);
        }
    }

    public interface ServiceAdapter {
        String getItem(int index);
        int getCount();
        List<String> getList();
        void setList(List<String> list);
    }

    public CompanyServiceLayout(Context context) {
        super(context);
        initTitle();
    }

    public CompanyServiceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTitle();
    }

    public CompanyServiceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTitle();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CompanyServiceLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initTitle();
    }

    /**
     * Runs in every constructor, so the title is already the first child whenever setAdapter runs.
     */
    private void initTitle() {
        title = (TextView) View.inflate(getContext(), R.layout.company_service_title, null);
        addView(title);
    }
}
