/*
 * Builds a debug page that turns log categories on and off. The enabled categories are stored as a
 * set of LogConfigE names in a preferences file through SPUtils. getEnabledLogs reads that set,
 * seeding three defaults on first read, and maps the names to enum values. Each switch shows its
 * current state from LogManagement and, when changed, rewrites the stored set and re-initialises
 * LogManagement from getEnabledLogs. showDebugModel puts fifteen such switches on one page and
 * shows it through DebugTools.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.xm.ark.base.log.LogConfigE;
import com.xm.ark.base.log.LogManagement;
import com.xm.ark.debugtools.DebugTools;
import com.xm.ark.debugtools.model.DebugModel;
import com.xm.ark.debugtools.model.subitem.DebugModelItem;
import com.xm.ark.debugtools.model.subitem.DebugModelItemSwitchFac;
import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ADLogPageDebug {

    private static final String spFileName = StringDecoder.decode("");
    private static final String enabledLogsKey = StringDecoder.decode("");

    public static LogConfigE[] getEnabledLogs() {
        // The null default tells "never saved" apart from an empty set. A saved empty set means
        // every log is off and is not reseeded.
        Set<String> enabledLogStrList = SPUtils.getInstance(spFileName).getStringSet(enabledLogsKey, null);
        if (enabledLogStrList == null) {
            enabledLogStrList = new HashSet<>();
            enabledLogStrList.add(LogConfigE.USER_TAG.name());
            enabledLogStrList.add(LogConfigE.AD_LOAD.name());
            enabledLogStrList.add(LogConfigE.AD_SOURCE.name());
            // On first read, USER_TAG, AD_LOAD and AD_SOURCE are stored as the defaults. The true
            // flag commits the write synchronously.
            SPUtils.getInstance(spFileName).put(enabledLogsKey, enabledLogStrList, true);
        }
        List<LogConfigE> enabledLogs = new ArrayList<>();
        Iterator<String> iterator = enabledLogStrList.iterator();
        while (iterator.hasNext()) {
            String logName = iterator.next();
            LogConfigE logConfigE = null;
            // A stored name with no matching constant throws IllegalArgumentException and is
            // skipped, so one stale entry does not break the whole read.
            try {
                logConfigE = LogConfigE.valueOf(logName);
            } catch (IllegalArgumentException e) {
                logConfigE = null;
            }
            if (logConfigE != null) {
                enabledLogs.add(logConfigE);
            }
        }
        // The order follows the set's iteration order, not enum declaration order.
        LogConfigE[] result = enabledLogs.toArray(new LogConfigE[0]);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return result;
    }

    /**
     * Makes one switch row bound to a single log category; every callback closes over logConfigE.
     */
    private DebugModelItem createLogSwitchItem(LogConfigE logConfigE) {
        DebugModelItem item = new DebugModelItemSwitchFac().createItem(new DebugModelItemSwitchFac.DebugModelItemSwitch.ISettingSwitch() {

            @Override
            public String showTitle() {
                // The title shows the enum name, with its description on a second line.
                String title = logConfigE.name() + "\n" + logConfigE.getDesc();
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return title;
            }

            @Override
            public boolean defaultValue() {
                // 返回开启的开关的值
                boolean enabled = !LogManagement.getInstance().isDisEnable(logConfigE.getValue());
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return enabled;
            }

            @Override
            public boolean canClick() {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return true;
            }

            @Override
            public void onChangeValue(Context context, boolean value) {
                // Reads the stored name set, using a file and key passed as decoded strings. A
                // missing set is treated as empty.
                Set<String> enabledLogs = SPUtils.getInstance(StringDecoder.decode(""))
                        .getStringSet(StringDecoder.decode(""), null);
                if (enabledLogs == null) {
                    enabledLogs = new HashSet<>();
                }
                // SharedPreferences does not allow editing the set returned by getStringSet, so
                // changes go into a copy that is then written back.
                Set<String> logConfigESet = new HashSet<String>(enabledLogs);
                if (value) {
                    logConfigESet.add(logConfigE.name());
                } else {
                    logConfigESet.remove(logConfigE.name());
                }
                SPUtils.getInstance(StringDecoder.decode(""))
                        .put(StringDecoder.decode(""), logConfigESet, true);
                // Re-reads through getEnabledLogs after the commit, so LogManagement matches
                // exactly what was stored, with unknown names filtered out.
                LogManagement.getInstance().initEnableLog(getEnabledLogs());
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return item;
    }

    /**
     * The activity is not kept; the page is built on the application context from Utils.getApp.
     */
    public ADLogPageDebug(Activity activity) {
    }

    void showDebugModel() {
        // Each of the fifteen categories gets one switch, added in the order listed here.
        DebugTools.getInstance(Utils.getApp())
                .appendDebugModel(DebugModel.newDebugModel(Utils.getApp(), StringDecoder.decode("")).appendItem(createLogSwitchItem(LogConfigE.USER_TAG))
                        .appendItem(createLogSwitchItem(LogConfigE.AD_LOAD))
                        .appendItem(createLogSwitchItem(LogConfigE.HIGH_ECPM))
                        .appendItem(createLogSwitchItem(LogConfigE.AD_SOURCE))
                        .appendItem(createLogSwitchItem(LogConfigE.NET_REQUEST))
                        .appendItem(createLogSwitchItem(LogConfigE.AD_STATIST_LOG))
                        .appendItem(createLogSwitchItem(LogConfigE.AD_STAT_UPLOAD_TAG))
                        .appendItem(createLogSwitchItem(LogConfigE.RECORD_AD_SHOW_COUNT))
                        .appendItem(createLogSwitchItem(LogConfigE.INNER_SENSORS_DATA))
                        .appendItem(createLogSwitchItem(LogConfigE.WIND_CONTROL))
                        .appendItem(createLogSwitchItem(LogConfigE.PUSH))
                        .appendItem(createLogSwitchItem(LogConfigE.BEHAVIOR))
                        .appendItem(createLogSwitchItem(LogConfigE.PLUGIN))
                        .appendItem(createLogSwitchItem(LogConfigE.AD_LOADER_INTERCEPT))
                        .appendItem(createLogSwitchItem(LogConfigE.AD_CACHE_NOTIFY))).show();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
