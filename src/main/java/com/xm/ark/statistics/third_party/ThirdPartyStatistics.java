package com.xm.ark.statistics.third_party;

public class ThirdPartyStatistics {
}
