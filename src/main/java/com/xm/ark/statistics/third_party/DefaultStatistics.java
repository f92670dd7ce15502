package com.xm.ark.statistics.third_party;

import android.content.Context;

import com.xm.ark.base.common.statistics.IThirdPartyStatistics;

import org.json.JSONObject;

/**
 * Used when the app names no statistics server of its product: events go to the SDK's own statistics only.
 */
public class DefaultStatistics implements IThirdPartyStatistics {

    @Override
    public void execUpload(Context context, String eventName, JSONObject properties) {
    }
}
