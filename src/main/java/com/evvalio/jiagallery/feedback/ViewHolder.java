package com.evvalio.jiagallery.feedback;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The views of one row of a {@link CommonAdapter}, found once and kept; the row view holds it as
 * its tag.
 */
public class ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private ViewHolder(View convertView) {
        this.convertView = convertView;
        // The row view carries its holder as its tag, and CommonAdapter reads it back for recycled
        // rows.
        convertView.setTag(this);
    }

    static ViewHolder create(Context context, ViewGroup parent, int layoutId) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // Each id is searched once per row and then served from the array. The cast is unchecked,
        // so asking for the wrong view type fails at the caller.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setImageResource(int viewId, int drawableId) {
        ImageView view = getView(viewId);
        view.setImageResource(drawableId);
        return this;
    }

    /** Loads a local picture (file path or content uri) into the image view. */
    public ViewHolder setImageByUrl(int viewId, String url) {
        // The image view must not be the row view itself. Loading sets the view's tag to the url,
        // which would replace this holder.
        ImageLoader.getInstance().loadImage(url, (ImageView) getView(viewId));
        return this;
    }
}
