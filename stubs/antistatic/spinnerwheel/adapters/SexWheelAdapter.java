// Stand-in for the android-spinnerwheel adapters: the two sexes, "男" (item 0) and "女" (item 1).
package antistatic.spinnerwheel.adapters;

import android.content.Context;

public class SexWheelAdapter extends AbstractWheelTextAdapter {

    private static final String[] SEXES = {"男", "女"};

    public SexWheelAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemsCount() {
        return SEXES.length;
    }

    /** A String (callers cast it); null outside the items. */
    @Override
    public CharSequence getItemText(int index) {
        return index >= 0 && index < SEXES.length ? SEXES[index] : null;
    }
}
