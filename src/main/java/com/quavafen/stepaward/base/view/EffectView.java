package com.quavafen.stepaward.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A flash over the red packet's reward button: {@link #play()} fades it in and out once.
 */
public class EffectView extends View {

    private static final long HALF_DURATION_MS = 300;

    public EffectView(Context context) {
        this(context, null);
    }

    public EffectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void play() {
        animate().cancel();
        setAlpha(0f);
        animate().alpha(1f).setDuration(HALF_DURATION_MS)
                .withEndAction(() -> animate().alpha(0f).setDuration(HALF_DURATION_MS).start())
                .start();
    }
}
