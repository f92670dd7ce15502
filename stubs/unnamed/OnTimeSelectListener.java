// Stand-in for Android-PickerView's OnTimeSelectListener (com.bigkoo.pickerview, not served by Maven Central; the
// files name it in package unnamed): told the date and time that the user picked.
package unnamed;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
