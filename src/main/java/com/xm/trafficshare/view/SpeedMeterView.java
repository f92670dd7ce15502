/*
 * Adds a setProgress method to SpeedPanel that passes the value straight to setCurScale, with no
 * conversion or clamping here.
 */
package com.xm.trafficshare.view;

import android.content.Context;
import android.util.AttributeSet;

import com.zensaza.traffic.view.SpeedPanel;

/**
 * 测速表盘，刻度为 0-100 Mbps
 */
public class SpeedMeterView extends SpeedPanel {

    public SpeedMeterView(Context context) {
        super(context);
    }

    public SpeedMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float mbps) {
        setCurScale(mbps);
    }
}
