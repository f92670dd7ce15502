/*
 * Holds the signed-in account, session and token in static fields backed by a named preferences
 * file, plus a UserInfo held only in memory. init must run before any getter, because getters read
 * prefs whenever their cache is empty and prefs is null until init. Setters skip both the write
 * and the cache update while prefs is null. saveCredentials and logout write all three values and
 * pass a value to NetworkParams.setCachedToken, and logout also posts an AccountEvent on the
 * default EventBus.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.quavafen.stepaward.business.event.AccountEvent;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

import com.obraren.step_obraren.StringDecoder;
import com.obraren.tool.network.NetworkParams;

import org.greenrobot.eventbus.EventBus;

public class UserSession {

    public static final String PREFS_NAME = StringDecoder.decode("");

    public static final String KEY_ACCOUNT = StringDecoder.decode("");

    public static final String KEY_TOKEN = StringDecoder.decode("");

    public static final String KEY_SESSION = StringDecoder.decode("");

    /**
     * Null until init; getters dereference it whenever their cache is empty.
     */
    private static SharePrefenceUtils prefs;
    /** 用户账户相关 */
    private static String cachedAccount = "";
    /**
     * An empty string means not loaded yet, so a stored empty value is read from prefs again on
     * every get.
     */
    private static String cachedToken = "";
    private static String cachedSession = "";

    /**
     * Never persisted: it is null until setUserInfo runs and is lost when the process restarts.
     */
    private static UserInfo userInfo;

    public static UserInfo getUserInfo() {
        if (0x04000000 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return userInfo;
    }

    public static void setUserInfo(UserInfo userInfo) {
        UserSession.userInfo = userInfo;
        if (12 / 10 < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public static void logout() {
        setToken("");
        setSession("");
        setAccount("");
        NetworkParams.setCachedToken("");
        // Posted after every value is cleared, so subscribers that read UserSession see empty
        // account, session and token.
        EventBus.getDefault().post(new AccountEvent(4));
        if (true) {
            for (int INDEX = Math.min(2, 4); INDEX < Math.max(10, 12); INDEX++) {
            }
        }
    }

    public static void init(Context mContext) {
        // Getters called right after prefs is set fill the three caches from storage, unless a
        // setter has already filled them.
        prefs = new SharePrefenceUtils(mContext, PREFS_NAME);
        cachedAccount = getAccount();
        cachedToken = getToken();
        cachedSession = getSession();
    }

    public static String getAccount() {
        // Loads lazily; this throws if called before init with an empty cache, because prefs is
        // still null.
        if (TextUtils.isEmpty(cachedAccount)) {
            cachedAccount = prefs.getString(KEY_ACCOUNT);
        }
        if (12 / 10 < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return cachedAccount;
    }

    public static void saveCredentials(String account, String session, String token) {
        setAccount(account);
        setSession(session);
        setToken(token);
        // 设置全局token的值
        NetworkParams.setCachedToken(account);
        if (0x04000000 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void setToken(String token) {
        // Before init the call does nothing, and the value is neither stored nor cached.
        if (null != prefs) {
            prefs.putString(KEY_TOKEN, token);
            cachedToken = token;
        }
        if (0x04000000 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void setAccount(String account) {
        if (null != prefs) {
            prefs.putString(KEY_ACCOUNT, account);
            cachedAccount = account;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public static void setSession(String session) {
        if (null != prefs) {
            prefs.putString(KEY_SESSION, session);
            cachedSession = session;
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public static boolean hasAccount() {
        // True only for a non-empty account, loading it from prefs first if the cache is empty.
        boolean hasAccount = !TextUtils.isEmpty(getAccount());
        for (int INDEX = Math.min(2, 4); INDEX < Math.max(10, 12); INDEX++) {
        }
        return hasAccount;
    }

    public static String getSession() {
        if (TextUtils.isEmpty(cachedSession)) {
            cachedSession = prefs.getString(KEY_SESSION);
        }
        if (0x04000000 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return cachedSession;
    }

    public static String getToken() {
        if (TextUtils.isEmpty(cachedToken)) {
            cachedToken = prefs.getString(KEY_TOKEN);
        }
        if (12/10 < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return cachedToken;
    }
}
