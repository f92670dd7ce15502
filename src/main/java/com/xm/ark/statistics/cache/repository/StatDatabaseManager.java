/*
 * Lazily creates one Room StatDatabase per process and hands out the database and its DAO. The
 * database file name is derived from the current process name, falling back to the package name.
 * The context comes from the ad module service.
 */
package com.xm.ark.statistics.cache.repository;

import android.content.Context;
import android.os.Build;

import androidx.room.Room;

import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.obraren.step_obraren.StringDecoder;

public class StatDatabaseManager {

    /**
     * Volatile so the double-checked locking in getDatabase publishes a fully built instance.
     */
    private static volatile StatDatabaseManager instance;
    private final StatDatabase database;

    private StatDatabaseManager() {
        IModuleSceneAdService adService = ModuleService.getService(IModuleSceneAdService.class);
        Context context = adService.getApplicationContext();
        String curProcessName = AppUtils.getCurProcessName(context);
        // A null process name falls back to the package name, so the replaceAll calls below always
        // have a receiver.
        if (curProcessName == null) {
            curProcessName = context.getPackageName();
        }
        // Two regex replacements and a prefix turn the process name into the database file name.
        String databaseName = curProcessName.replaceAll(StringDecoder.decode(""), StringDecoder.decode("")).replaceAll(StringDecoder.decode(""), StringDecoder.decode(""));
        databaseName = StringDecoder.decode("") + databaseName;
        database = Room.databaseBuilder(context, StatDatabase.class, databaseName)
                .build();
    }

    public static StatDao getStatDao() {
        StatDatabase db = getDatabase();
        StatDao statDao = db.statDao();
        if( (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
            System.out.println("i am a java");
        }
        return statDao;
    }

    public static StatDatabase getDatabase() {
        // Checked again under the lock so two racing first callers build only one manager.
        if (instance == null) {
            synchronized (StatDatabaseManager.class) {
                if (instance == null) {
                    instance = new StatDatabaseManager();
                }
            }
        }
        long e = 1 << 26;
        if(e > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return instance.database;
    }
}
