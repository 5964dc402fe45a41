// Stand-in for the android-spinnerwheel library: wheel items minValue..maxValue, optionally
// formatted (e.g. "%02d"). setType marks a year (1) or month (2) wheel, whose items then end in
// "年" or "月". With setHasOtherShowModel(true) the last two items show the decoration states the
// app reports for them instead of a year: "已经装修完" (second to last) and "正在装修中" (last).
package antistatic.spinnerwheel.adapters;

import android.content.Context;

public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private final int minValue;
    private final int maxValue;
    private final String format;
    private int type;
    private boolean hasOtherShowModel;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setHasOtherShowModel(boolean hasOtherShowModel) {
        this.hasOtherShowModel = hasOtherShowModel;
    }

    @Override
    public int getItemsCount() {
        return Math.max(0, maxValue - minValue + 1);
    }

    /** null outside the range. */
    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (hasOtherShowModel && index == getItemsCount() - 1) {
            return "正在装修中";
        }
        if (hasOtherShowModel && index == getItemsCount() - 2) {
            return "已经装修完";
        }
        int value = minValue + index;
        String text = format != null ? String.format(format, value) : Integer.toString(value);
        if (type == 1) {
            return text + "年";
        } else if (type == 2) {
            return text + "月";
        }
        return text;
    }
}
