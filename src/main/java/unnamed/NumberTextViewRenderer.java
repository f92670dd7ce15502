/*
 * Writes an integer into the wrapped TextView using a format pattern from StringDecoder, then
 * hides the view when the value is negative.
 */
package unnamed;

import android.widget.TextView;

import com.xm.ark.adcore.utils.common.ViewUtils;
import com.obraren.step_obraren.StringDecoder;

public class NumberTextViewRenderer extends TextViewRenderer {

    public NumberTextViewRenderer(TextView textView) {
        super(textView);
    }

    @Override
    public void render(int value) {
        TextView textView = getTextView();
        if (textView != null) {
            textView.setText(String.format(StringDecoder.decode("EFZA"), value));
        }

        // A negative value is still formatted into the text first, and only then is the view
        // hidden.
        if (value < 0) {
            ViewUtils.hide(textView);
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
