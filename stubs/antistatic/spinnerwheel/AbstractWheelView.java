// Stand-in for the android-spinnerwheel library: a wheel that draws a divider above and below the
// selected (middle) row.
package antistatic.spinnerwheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public abstract class AbstractWheelView extends AbstractWheel {

    private Drawable selectionDivider;

    public AbstractWheelView(Context context) {
        super(context);
    }

    public AbstractWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectionDivider(Drawable selectionDivider) {
        this.selectionDivider = selectionDivider;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (selectionDivider == null || getChildCount() <= getCenterRow()) {
            return;
        }
        View center = getChildAt(getCenterRow());
        int thickness = Math.max(1, Math.round(getResources().getDisplayMetrics().density));
        selectionDivider.setBounds(0, center.getTop(), getWidth(), center.getTop() + thickness);
        selectionDivider.draw(canvas);
        selectionDivider.setBounds(0, center.getBottom() - thickness, getWidth(), center.getBottom());
        selectionDivider.draw(canvas);
    }
}
