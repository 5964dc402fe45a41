/*
 * Gives the zoomable photo view the same tag overlay and tag taps as JiaTagDraweeView, through its
 * own TagPainter and the shared OnTagClickListener type. Tags are painted after the photo is
 * drawn.
 */
package com.evvalio.jiagallery.tags;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evvalio.jlib.fresco.drawee_view.JiaPhotoDraweeView;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.selsavex.android.data.entity.designcase.detail.Tag;

/**
 * 可缩放的大图加商品标签：标签画法和点击同 JiaTagDraweeView；
 * 其他手势（缩放、拖动、点按）照常交给大图。
 */
public class JiaTagPhotoDraweeView extends JiaPhotoDraweeView {

    private TagPainter tagPainter;

    public JiaTagPhotoDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        tagPainter = new TagPainter(this);
    }

    public JiaTagPhotoDraweeView(Context context) {
        super(context);
        tagPainter = new TagPainter(this);
    }

    public JiaTagPhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tagPainter = new TagPainter(this);
    }

    public JiaTagPhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        tagPainter = new TagPainter(this);
    }

    /**
     * Replaces the tag set and redraws the view; null removes all tags.
     */
    public void setTags(Tag[] tags) {
        tagPainter.setTags(tags);
    }

    public void setListener(JiaTagDraweeView.OnTagClickListener listener) {
        tagPainter.setListener(listener);
    }

    public boolean isShowTags() {
        return tagPainter.isShowTags();
    }

    public void setIsShowTags(boolean showTags) {
        tagPainter.setShowTags(showTags);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        tagPainter.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a gesture that began on a tag lasts, the painter claims all of its events, so the
        // photo view's zoom, drag and tap handling get none of them. Gestures that start anywhere
        // else work as usual.
        return tagPainter.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
