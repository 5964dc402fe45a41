/*
 * Hands out row views through a per-holder lookup cache and mutates them with setters that each
 * return the holder, so calls can be chained. All setters reach their view through getView, so
 * they share its cache and expect the id to exist in the row. Child click wiring depends on order:
 * setAdapter must run, and the adapter must already have an OnItemChildClickListener, before
 * addOnClickListener for the click to be routed.
 */
package com.selsavex.android.helper;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashSet;

/**
 * View holder of {@link BaseQuickAdapter}: caches the views looked up by id and offers chained
 * setters for them. Ids given to {@link #addOnClickListener(int)} report their clicks to the
 * adapter's OnItemChildClickListener (and to listener.OnItemClickListener touch listeners).
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Maps view id to the view found for it, so each findViewById runs at most once per id once it
     * has succeeded.
     */
    private final SparseArray<View> views;
    /**
     * Ids passed to addOnClickListener, kept in call order with duplicates dropped.
     */
    private final LinkedHashSet<Integer> childClickViewIds;
    /**
     * Null until setAdapter is called; addOnClickListener reads it to decide whether to attach a
     * click handler.
     */
    private BaseQuickAdapter adapter;

    /**
     * The row's root view, the same as itemView.
     */
    public View convertView;

    public BaseViewHolder(View view) {
        super(view);
        this.views = new SparseArray<>();
        this.childClickViewIds = new LinkedHashSet<>();
        // Kept alongside itemView so callers can reach the root through either field.
        this.convertView = view;
    }

    /**
     * The view with this id inside the row, looked up once and then cached.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        // A missing id stores null, which this check treats as uncached, so the search repeats on
        // every call for that id.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the caller assigns the result.
        return (T) view;
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setText(@IdRes int viewId, @StringRes int strId) {
        TextView view = getView(viewId);
        view.setText(strId);
        return this;
    }

    public BaseViewHolder setTextColor(@IdRes int viewId, @ColorInt int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setTypeface(@IdRes int viewId, Typeface typeface) {
        TextView view = getView(viewId);
        view.setTypeface(typeface);
        return this;
    }

    public BaseViewHolder setImageResource(@IdRes int viewId, @DrawableRes int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setImageDrawable(@IdRes int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public BaseViewHolder setImageBitmap(@IdRes int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    public BaseViewHolder setBackgroundColor(@IdRes int viewId, @ColorInt int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setBackgroundRes(@IdRes int viewId, @DrawableRes int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * Shows the view when visible is true, else makes it GONE.
     */
    public BaseViewHolder setGone(@IdRes int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Shows the view when visible is true, else makes it INVISIBLE (keeps its space).
     */
    public BaseViewHolder setVisible(@IdRes int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder setChecked(@IdRes int viewId, boolean checked) {
        View view = getView(viewId);
        // Views that are not Checkable are left unchanged, without an error.
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        }
        return this;
    }

    public BaseViewHolder setTag(@IdRes int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    public BaseViewHolder setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * Registers the child view as a click target: its clicks go to the adapter's
     * OnItemChildClickListener with the item's position.
     */
    public BaseViewHolder addOnClickListener(@IdRes final int viewId) {
        // The id is recorded even when no view with it exists in the row.
        childClickViewIds.add(viewId);
        final View view = getView(viewId);
        if (view != null) {
            if (!view.isClickable()) {
                view.setClickable(true);
            }
            // The handler replaces any OnClickListener already set on the view, including one from
            // setOnClickListener.
            if (adapter != null && adapter.getOnItemChildClickListener() != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read again at click time, so a listener cleared after
                        // binding stops receiving clicks.
                        BaseQuickAdapter.OnItemChildClickListener listener = adapter.getOnItemChildClickListener();
                        // Converts the layout position to a data index by removing header rows:
                        // layout position 3 with 1 header gives 2. Header rows give a negative
                        // value and are not reported.
                        int position = getLayoutPosition() - adapter.getHeaderLayoutCount();
                        if (listener != null && position >= 0) {
                            listener.onItemChildClick(adapter, v, position);
                        }
                    }
                });
            }
        }
        return this;
    }

    /**
     * Returns the live set rather than a copy, so changes made by the caller affect this holder.
     */
    public LinkedHashSet<Integer> getChildClickViewIds() {
        return childClickViewIds;
    }

    protected BaseViewHolder setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
        return this;
    }
}
