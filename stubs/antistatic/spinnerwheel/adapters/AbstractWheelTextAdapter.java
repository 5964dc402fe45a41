// Stand-in for the android-spinnerwheel library: makes a wheel's rows from item texts, as plain
// centred TextViews (text size, colour, typeface) or from an item layout and its text view id.
package antistatic.spinnerwheel.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter {

    protected final Context context;
    private int textColor = 0xFF585858;
    private int textSize = 18;
    private Typeface typeface;
    private int itemResourceId;
    private int itemTextResourceId;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    public abstract CharSequence getItemText(int index);

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /** In sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /** The row for index; an index outside the items gives an empty row of the same height. */
    public View getItem(int index, ViewGroup parent) {
        View view;
        TextView text;
        if (itemResourceId != 0) {
            view = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
            if (itemTextResourceId != 0) {
                text = (TextView) view.findViewById(itemTextResourceId);
            } else {
                text = view instanceof TextView ? (TextView) view : null;
            }
        } else {
            text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
            text.setPadding(0, padding, 0, padding);
            text.setTextColor(textColor);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            if (typeface != null) {
                text.setTypeface(typeface);
            }
            text.setSingleLine();
            view = text;
        }
        if (text != null) {
            // An index outside the items gives a row with empty text here; the library's adapter
            // returns null for it.
            text.setText(index >= 0 && index < getItemsCount() ? getItemText(index) : "");
        }
        return view;
    }
}
