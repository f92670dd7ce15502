/*
 * Holds current and last usage times, for all networks and for Wi-Fi, as longs that fastjson reads
 * and writes under the given keys.
 */
package com.xm.wifi;

import com.alibaba.fastjson.annotation.JSONField;

public class UserTimeRecord {
    @JSONField(name = "allNetUserTime")
    public long allNetUserTime;

    @JSONField(name = "wiFiUserTime")
    public long wiFiUserTime;


    @JSONField(name = "lastAllNetUserTime")
    public long lastAllNetUserTime;

    @JSONField(name = "lastWifiUserTime")
    public long lastWifiUserTime;

}
