package com.quavafen.charge.module.networkDataUsage;

/**
 * 流量用量变化的监听
 */
public interface NetworkDataUsageListener {
}
