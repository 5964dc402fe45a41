/*
 * Adds tag drawing and tag taps to a Fresco image by delegating to a TagPainter that every
 * constructor creates. onDraw paints tags after the image so they sit on top. onTouchEvent offers
 * each event to the painter first and falls back to normal view handling only when the painter
 * does not claim it.
 */
package com.evvalio.jiagallery.tags;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evvalio.jlib.fresco.drawee_view.JiaSimpleDraweeView;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.selsavex.android.data.entity.designcase.detail.Tag;

/**
 * 带商品标签的图片：图片上按标签位置画出商品名，点标签回调监听器，
 * 其余点击照常交给 View 的点击监听。
 */
public class JiaTagDraweeView extends JiaSimpleDraweeView {

    /**
     * 点了图片上的某个标签。
     */
    public interface OnTagClickListener {
        /**
         * Receives the view's context and the tapped tag. It is called when the finger lifts over
         * the same tag it touched down on.
         */
        void onClick(Context context, Tag tag);
    }

    private TagPainter tagPainter;

    public JiaTagDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        tagPainter = new TagPainter(this);
    }

    public JiaTagDraweeView(Context context) {
        super(context);
        tagPainter = new TagPainter(this);
    }

    public JiaTagDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tagPainter = new TagPainter(this);
    }

    public JiaTagDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        tagPainter = new TagPainter(this);
    }

    /**
     * @param tags 要画的标签，null 表示不画
     */
    public void setTags(Tag[] tags) {
        tagPainter.setTags(tags);
    }

    public void setListener(OnTagClickListener listener) {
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
        // A gesture that starts on a tag is consumed whole, so the view's own click listener never
        // sees it.
        return tagPainter.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
