/*
 * Decides for each event, from its name and JSON parameters, whether it should be uploaded.
 */
package com.xm.ark.statistics.support;

import org.json.JSONObject;

public interface UploadFilter {
    boolean shouldUpload(String eventName, JSONObject params);
}
