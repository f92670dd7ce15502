/*
 * Holds one ad source's credentials, platform and bidding mode, filled from JSON by fastjson
 * through the JSONField names, and gives them back as a three-item list or as one readable string.
 */
package com.xm.ark.adcore.ad.loader.config;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad source id settings; {@link #bidType} is the bidding mode of the source.
 */
public class AdSourceIDConfig {

    /**
     * New instances start in BIDDING_MODE_C2S (2). fastjson builds the object with this
     * constructor and then sets fields, so JSON without a bidType key keeps 2.
     */
    public AdSourceIDConfig(){
        bidType = BIDDING_MODE_C2S;
    }

    public final static int BIDDING_MODE_S2S = 1;
    public final static int BIDDING_MODE_C2S = 2;

    @JSONField(name = "appId")
    public String appId;
    @JSONField(name = "appKey")
    public String appKey;
    @JSONField(name = "appSecret")
    public String appSecret;
    @JSONField(name = "platform")
    public String platform;
    @JSONField(name = "bidType")
    public int bidType;

    /**
     * Order is fixed as appId, appKey, appSecret, and null fields stay as null entries, so the
     * list always has three items. platform and bidType are left out.
     */
    public List<String> toList() {
        List<String> list = new ArrayList<>();
        list.add(appId);
        list.add(appKey);
        list.add(appSecret);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return list;
    }

    @NonNull
    @Override
    public String toString() {
        // Each value follows a label from StringDecoder. Text values are closed by a single quote
        // and the string ends with a brace after bidType.
        return StringDecoder.decode("") + platform + "'"
                + StringDecoder.decode("") + appId + "'" + StringDecoder.decode("") + appKey + "'"
                + StringDecoder.decode("") + appSecret + "'" + StringDecoder.decode("")
                + bidType + "}";
    }
}
