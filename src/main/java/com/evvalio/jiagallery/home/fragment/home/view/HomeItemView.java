/*
 * Provides the base for a home-page section: a LinearLayout that keeps its own list of entities
 * and hides itself when that list is empty. setEntities replaces the list and then calls the
 * subclass's addItemView, which turns those entities into child views. getTxtTitle lazily builds
 * one styled header TextView that subclasses add as a child. The onScroll callback has an empty
 * body, so sections that ignore scrolling need not override it.
 */
package com.evvalio.jiagallery.home.fragment.home.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvalio.jiagallery.widget.pull.HomeScrollView;

import java.util.ArrayList;

public abstract class HomeItemView<T> extends LinearLayout implements
        HomeScrollView.OnScrollListener {
    protected TextView txtTitle;

    /**
     * Owned by this view. setEntities copies the elements in and keeps no reference to the
     * caller's list, so later changes to that list are not seen here.
     */
    protected ArrayList<T> entities = new ArrayList<>(3);

    public HomeItemView(Context context) {
        super(context);
    }

    public HomeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HomeItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Creates the header once and then returns the same instance on every call, so subclasses can
     * call it repeatedly without adding a second title.
     */
    public TextView getTxtTitle() {
        if (txtTitle == null) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            txtTitle = new TextView(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            txtTitle.setLayoutParams(layoutParams);
            txtTitle.setGravity(Gravity.CENTER);
            txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            txtTitle.setTextColor(Color.parseColor("#333333"));
            // Padding is given in dp and converted to pixels by the screen density, e.g. a density
            // of 3 gives 60 px on top and 45 px at the bottom, truncated by the int cast.
            txtTitle.setPadding(0, (int) (20 * metrics.density), 0, (int) (15 * metrics.density));
            txtTitle.setIncludeFontPadding(false);
        }
        return txtTitle;
    }

    public void setEntities(ArrayList<T> entities) {
        // Clearing first means entities from an earlier call never survive.
        this.entities.clear();
        if (entities != null && entities.size() > 0) {
            setVisibility(VISIBLE);
            this.entities.addAll(entities);
            addItemView();
        } else {
            // On a null or empty list addItemView is not called, so any existing child views stay
            // in place and are only hidden.
            setVisibility(GONE);
        }
    }

    protected abstract void addItemView();

    @Override
    public void onScroll(int l, int t, int oldl, int oldt) {

    }
}
