// Stand-in for the android-spinnerwheel library: a small working wheel. It shows visibleItems rows
// made by its adapter with the current item in the middle row; dragging moves one item per row
// height, tapping a row selects it, and cyclic wheels wrap around. Listeners hear every change.
package antistatic.spinnerwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import antistatic.spinnerwheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Here the wheel is a LinearLayout of real row views. The library's wheel is a single View that
 * draws its own items.
 */
public abstract class AbstractWheel extends LinearLayout {

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private AbstractWheelTextAdapter viewAdapter;
    private int currentItem;
    private boolean cyclic;
    private int visibleItems = 5;

    private float lastTouchY;
    private float dragDistance;
    private boolean dragged;

    public AbstractWheel(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(android.view.Gravity.CENTER_VERTICAL);
    }

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(android.view.Gravity.CENTER_VERTICAL); // the middle row in the middle, rows beyond cut off
    }

    /** Keeps the current item index; callers bring it back into range when the new list is shorter. */
    public void setViewAdapter(AbstractWheelTextAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        showItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Out of range: wraps on a cyclic wheel, else is ignored. */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        showItems();
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        showItems();
    }

    public void setVisibleItems(int count) {
        visibleItems = Math.max(1, count);
        showItems();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /** Index of the middle row. */
    protected int getCenterRow() {
        return visibleItems / 2;
    }

    private void showItems() {
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int count = getItemsCount();
        for (int row = 0; row < visibleItems; row++) {
            int index = currentItem - getCenterRow() + row;
            if (cyclic && count > 0) {
                index = ((index % count) + count) % count;
            }
            View item = viewAdapter.getItem(index, this);
            item.setAlpha(row == getCenterRow() ? 1f : 0.4f);
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Rows keep their own height; with the gravity, the middle row sits in the middle and those beyond the edges are cut off. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(getMeasuredWidth(), resolveSize(getMeasuredHeight(), heightMeasureSpec));
    }

    private int rowHeight() {
        int height = getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
        return height > 0 ? height : Math.max(1, getHeight() / visibleItems);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                dragDistance = 0;
                dragged = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            // Here the wheel moves in whole rows only, with no fling or settling animation, unlike
            // the library's smoothly scrolling wheel.
            case MotionEvent.ACTION_MOVE:
                dragDistance += lastTouchY - event.getY();
                lastTouchY = event.getY();
                int step = rowHeight();
                while (dragDistance >= step) {
                    dragDistance -= step;
                    dragged = true;
                    setCurrentItem(currentItem + 1);
                }
                while (dragDistance <= -step) {
                    dragDistance += step;
                    dragged = true;
                    setCurrentItem(currentItem - 1);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    int row = (int) ((event.getY() - getChildAt(0).getTop()) / rowHeight());
                    setCurrentItem(currentItem + row - getCenterRow());
                }
                return true;
            default:
                return true;
        }
    }
}
