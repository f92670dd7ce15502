// Stand-in for SensorsAnalyticsProxy, a class that no SensorsData SDK release holds (the app's own wrapper, lost):
// com.obraren.tool.statistics.SensorsAnalyticsHelper.hookSensorsProxy puts one in place of each SDK instance in
// the SDK's instance map. It wraps that instance and hands each tracked event on to it.
package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

public class SensorsAnalyticsProxy extends SensorsDataAPI {
    private final SensorsDataAPI target;

    public SensorsAnalyticsProxy(SensorsDataAPI target) {
        this.target = target;
    }

    @Override
    public void track(String eventName, JSONObject properties) {
        target.track(eventName, properties);
    }
}
