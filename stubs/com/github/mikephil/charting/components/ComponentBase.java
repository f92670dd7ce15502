// Stand-in for com.github.mikephil.charting.components.ComponentBase (MPAndroidChart 3.1, not served): what every
// part of a chart has: whether it is drawn.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean mEnabled = true;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
