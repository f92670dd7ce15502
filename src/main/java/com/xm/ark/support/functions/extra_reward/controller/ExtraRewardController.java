/*
 * Decides whether the play-end reward dialog may open by itself, based on one timestamp kept in a
 * lazily created singleton. The check passes for a non-null bean when no time is recorded or the
 * recorded time is not today. Callers record a show afterwards, and until they do, the check keeps
 * passing.
 */
package com.xm.ark.support.functions.extra_reward.controller;

import android.content.Context;
import android.text.format.DateUtils;

import com.xm.ark.base.beans.AdModuleExcitationBean;

/**
 * 额外奖励弹窗：记录上次自动弹出的时间，同一天只自动弹出一次播放结束弹窗
 */
public class ExtraRewardController {

    private static volatile ExtraRewardController instance;

    /**
     * This stays 0 until the first record, and 0 counts as never shown. It lives only in memory,
     * so a new process starts at 0 again.
     */
    private long lastAutoShowTime;

    private ExtraRewardController() {
    }

    public static ExtraRewardController getIns(Context context) {
        if (instance == null) {
            synchronized (ExtraRewardController.class) {
                if (instance == null) {
                    instance = new ExtraRewardController();
                }
            }
        }
        return instance;
    }

    public boolean needShowPlayEndDialog(AdModuleExcitationBean bean) {
        // Recorded at 23:00 yesterday, a check at 08:00 today is true. Recorded at 08:00 today, a
        // check at 20:00 today is false.
        return bean != null && (lastAutoShowTime == 0 || !DateUtils.isToday(lastAutoShowTime));
    }

    public void recordLastAutoShowRewardDialogTime(String key) {
        lastAutoShowTime = System.currentTimeMillis();
    }
}
