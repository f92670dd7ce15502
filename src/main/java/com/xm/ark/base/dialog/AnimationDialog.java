/*
 * Dialog base that drops the title and shows the subclass layout over a transparent window
 * background, then calls init. show fades android.R.id.content from 0 to 1 over 200 ms. dismiss
 * fades it back to 0 and only then really dismisses, while dismissNoAnimation closes at once.
 */
package com.xm.ark.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * A full-width dialog of the SDK whose content fades in when shown and out when dismissed; subclasses give the
 * layout and bind its views in {@link #init()}.
 */
public abstract class AnimationDialog extends Dialog {

    private static final long ANIMATION_MILLIS = 200;

    public AnimationDialog(Context context) {
        super(context);
    }

    protected abstract int getLayoutResource();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutResource());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // init runs after setContentView, so subclasses can find their views in it.
        init();
    }

    @Override
    public void show() {
        // super.show runs first so onCreate has set the content before findViewById looks for it.
        super.show();
        View content = findViewById(android.R.id.content);
        if (content != null) {
            content.setAlpha(0f);
            content.animate().alpha(1f).setDuration(ANIMATION_MILLIS).start();
        }
    }

    @Override
    public void dismiss() {
        View content = findViewById(android.R.id.content);
        // With no content view, or when the dialog is not showing, there is nothing to fade, so it
        // closes at once.
        if (content == null || !isShowing()) {
            dismissNoAnimation();
            return;
        }
        // The real dismissal happens in the end action, about 200 ms later; until then isShowing
        // stays true.
        content.animate().alpha(0f).setDuration(ANIMATION_MILLIS).withEndAction(this::dismissNoAnimation).start();
    }

    public void dismissNoAnimation() {
        super.dismiss();
    }
}
