// Stand-in for Android-PickerView's TimePickerBuilder and TimePickerView (com.bigkoo.pickerview, not served by Maven
// Central; the files name the builder in package unnamed): a dialog with one number wheel for each field that
// setType turns on (year, month, day, hour, minute, second), starting at now; OK hands the picked time on.
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class TimePickerBuilder {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY,
            Calendar.MINUTE, Calendar.SECOND};

    private final Context context;
    private final OnTimeSelectListener listener;
    private boolean[] type = {true, true, true, false, false, false};

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }

    public static class TimePickerView {
        private final TimePickerBuilder builder;

        TimePickerView(TimePickerBuilder builder) {
            this.builder = builder;
        }

        public void show() {
            final Calendar calendar = Calendar.getInstance();
            final LinearLayout wheels = new LinearLayout(builder.context);
            final NumberPicker[] pickers = new NumberPicker[FIELDS.length];
            for (int i = 0; i < FIELDS.length; i++) {
                if (i < builder.type.length && builder.type[i]) {
                    NumberPicker picker = new NumberPicker(builder.context);
                    int offset = FIELDS[i] == Calendar.MONTH ? 1 : 0;
                    picker.setMinValue(calendar.getActualMinimum(FIELDS[i]) + offset);
                    picker.setMaxValue(FIELDS[i] == Calendar.YEAR ? calendar.get(Calendar.YEAR) + 100
                            : calendar.getActualMaximum(FIELDS[i]) + offset);
                    picker.setValue(calendar.get(FIELDS[i]) + offset);
                    wheels.addView(picker);
                    pickers[i] = picker;
                }
            }
            new AlertDialog.Builder(builder.context)
                    .setView(wheels)
                    .setPositiveButton(android.R.string.ok, (DialogInterface dialog, int which) -> {
                        for (int i = 0; i < FIELDS.length; i++) {
                            if (pickers[i] != null) {
                                calendar.set(FIELDS[i], pickers[i].getValue() - (FIELDS[i] == Calendar.MONTH ? 1 : 0));
                            }
                        }
                        if (builder.listener != null) {
                            builder.listener.onTimeSelect(calendar.getTime(), wheels);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }
}
