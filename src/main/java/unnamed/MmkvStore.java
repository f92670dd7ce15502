/*
 * Lazily created singleton that hands out MMKV stores in multi-process mode, passing cryptKey when
 * encrypted is set. getLong, contains and putLong all go through getDefaultMmkv, which resolves
 * the store again on each call via getMmkv. When migrateFromPrefs is set, each resolution also
 * copies the matching SharedPreferences into the store and then clears them, so app must be
 * non-null in that mode.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;
import com.obraren.step_obraren.StringDecoder;

public class MmkvStore {
    /**
     * Id that getDefaultMmkv hands to getMmkv; an empty value selects the default store there.
     */
    public static final String defaultId = StringDecoder.decode("");

    private boolean migrateFromPrefs;
    private Application app;
    private String cryptKey;
    private boolean encrypted;

    private MmkvStore() {}

    private static volatile MmkvStore instance = null;

    /**
     * Double-checked locking: volatile on instance makes a fully built object visible to other
     * threads, and the second null check stops two threads that both passed the first check from
     * each creating one.
     */
    public static MmkvStore getInstance() {
        if (instance == null) {
            synchronized (MmkvStore.class) {
                if (instance == null) {
                    instance = new MmkvStore();
                }
            }
        }
        return instance;
    }

    public long getLong(String key, long defaultValue) {
        return getDefaultMmkv().getLong(key, defaultValue);
    }

    public boolean contains(String key) {
        return getDefaultMmkv().contains(key);
    }

    public void putLong(String key, long value) {
        getDefaultMmkv().putLong(key, value);
    }

    public MMKV getMmkv(String spId) {
        MMKV mmkv;
        // A null or empty spId selects MMKV's default store, and any other id selects a named
        // store; the encrypted flag decides whether cryptKey is passed.
        if (TextUtils.isEmpty(spId)) {
            mmkv = MMKV.defaultMMKV(MMKV.MULTI_PROCESS_MODE, encrypted ? cryptKey : null);
        } else {
            if (encrypted) {
                mmkv = MMKV.mmkvWithID(spId, MMKV.MULTI_PROCESS_MODE, cryptKey);
            } else {
                mmkv = MMKV.mmkvWithID(spId, MMKV.MULTI_PROCESS_MODE);
            }
        }
        // Migration runs on every call, not just once, but because the preferences are cleared
        // after the import, a later call copies only entries written since then.
        if (migrateFromPrefs) {
            // 迁移
            SharedPreferences sp;
            // The default store pairs with the default preferences, and a named store pairs with
            // the preference file of the same name.
            if (TextUtils.isEmpty(spId)) {
                sp = PreferenceManager.getDefaultSharedPreferences(app);
            } else {
                sp = app.getSharedPreferences(spId, Context.MODE_PRIVATE);
            }
            // The preferences are cleared only after a store exists to import into, so no data is
            // dropped when mmkv is null.
            if (mmkv != null) {
                mmkv.importFromSharedPreferences(sp);
                sp.edit().clear().apply();
            }
        }
        return mmkv;
    }

    public MMKV getDefaultMmkv() {
        return getMmkv(defaultId);
    }
}
