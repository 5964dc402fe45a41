// Stand-in for the android-spinnerwheel library: wheel items from an array (text is toString()).
// Callers hand it Object[] as well as String[], whatever its type argument.
package antistatic.spinnerwheel.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    private final Object[] items;

    public ArrayWheelAdapter(Context context, Object[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.length;
    }

    /** null outside the items. */
    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount() || items[index] == null) {
            return null;
        }
        Object item = items[index];
        return item instanceof CharSequence ? (CharSequence) item : item.toString();
    }
}
