/*
 * Base for showing an int on a TextView that is held only weakly, so the renderer does not keep
 * the view alive.
 */
package unnamed;

import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 把数值显示到 TextView 上；只弱引用该 TextView
 */
public abstract class TextViewRenderer {

    private final WeakReference<TextView> textViewRef;

    public TextViewRenderer(TextView textView) {
        this.textViewRef = new WeakReference<>(textView);
    }

    /**
     * Returns null once the view has been collected, so subclasses must check it before drawing.
     */
    public TextView getTextView() {
        return textViewRef.get();
    }

    public abstract void render(int value);
}
