package com.xm.ark.base.common.statistics;

import android.content.Context;

import org.json.JSONObject;

/**
 * A product's own statistics server, that each statistics event is uploaded to as well.
 */
public interface IThirdPartyStatistics {

    void execUpload(Context context, String eventName, JSONObject properties);
}
