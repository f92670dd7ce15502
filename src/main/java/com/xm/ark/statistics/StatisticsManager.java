package com.xm.ark.statistics;

public class StatisticsManager {
}
