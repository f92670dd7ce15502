package com.xm.ark.base.log;

import java.util.HashSet;
import java.util.Set;

/**
 * Which log tags are written: all, until the debug panel names the categories that stay on.
 */
public class LogManagement {

    private static final LogManagement INSTANCE = new LogManagement();

    private Set<String> enabledTags;

    public static LogManagement getInstance() {
        return INSTANCE;
    }

    public synchronized void initEnableLog(LogConfigE[] enabledLogs) {
        Set<String> tags = new HashSet<>();
        for (LogConfigE log : enabledLogs) {
            tags.add(log.getValue());
        }
        enabledTags = tags;
    }

    public synchronized boolean isDisEnable(String tag) {
        return enabledTags != null && !enabledTags.contains(tag);
    }
}
