/*
 * Reads and writes start-up flags and strings in MMKV under fixed keys, each through a static
 * getter or setter with no cache of its own. Several getters are aliases of the same key: the
 * user-state ones all return the stored user state, and the restriction ones all negate the ad
 * switch. Missing values default to false, to empty text, or, for the ad switch, to true.
 */
package unnamed;

import com.obraren.tool.utils.MmkvUtils;

/**
 * The user's start-up state, kept in MMKV: privacy consent, activation and its channel, the server's user state and
 * the remote ad switch.
 */
public class UserStateChecker {

    /**
     * The keys share one prefix; renaming one loses the value already stored under the old name.
     */
    private static final String KEY_FIRST_RUN_DONE = "user_state_first_run_done";
    private static final String KEY_PRIVACY_AGREED = "user_state_privacy_agreed";
    private static final String KEY_ACTIVATED = "user_state_activated";
    private static final String KEY_ACTIVITY_CHANNEL = "user_state_activity_channel";
    private static final String KEY_NATURE_CHANNEL = "user_state_nature_channel";
    private static final String KEY_WINNING_IDEA = "user_state_winning_idea";
    private static final String KEY_USER_STATE = "user_state_user_state";
    private static final String KEY_AD_ENABLED = "user_state_ad_enabled";

    /**
     * False until setFirstRunDone(true) is stored, so needsActivation is false on a fresh install.
     */
    public static boolean isFirstRunDone() {
        return MmkvUtils.getBoolean(KEY_FIRST_RUN_DONE, false);
    }

    public static void setFirstRunDone(boolean done) {
        MmkvUtils.putBoolean(KEY_FIRST_RUN_DONE, done);
    }

    /** After the first run the app activates as soon as it starts. */
    public static boolean needsActivation() {
        return isFirstRunDone();
    }

    public static void setPrivacyAgreed(boolean agreed) {
        MmkvUtils.putBoolean(KEY_PRIVACY_AGREED, agreed);
    }

    /**
     * Reads the activation flag that setActivated writes, not a separate login key.
     */
    public static boolean isLoggedIn() {
        return MmkvUtils.getBoolean(KEY_ACTIVATED, false);
    }

    public static void setActivated(boolean activated) {
        MmkvUtils.putBoolean(KEY_ACTIVATED, activated);
    }

    public static String getActivityChannel() {
        return MmkvUtils.getString(KEY_ACTIVITY_CHANNEL, "");
    }

    /**
     * Same value as getActivityChannel, and empty until a channel is stored.
     */
    public static String getChannel() {
        return getActivityChannel();
    }

    /**
     * null is stored as empty text, so reads never return null.
     */
    public static void setActivityChannel(String channel) {
        MmkvUtils.putString(KEY_ACTIVITY_CHANNEL, channel == null ? "" : channel);
    }

    public static void setNatureChannel(boolean natureChannel) {
        MmkvUtils.putBoolean(KEY_NATURE_CHANNEL, natureChannel);
    }

    public static void setWinningIdea(String winningIdea) {
        MmkvUtils.putString(KEY_WINNING_IDEA, winningIdea == null ? "" : winningIdea);
    }

    /** The activation's winning idea, the value that the app's remote-config gates read. */
    public static String getConfigValue() {
        return MmkvUtils.getString(KEY_WINNING_IDEA, "");
    }

    /**
     * null counts as false, so a Boolean from parsed data can be passed without a null check.
     */
    public static void setUserState(Boolean state) {
        MmkvUtils.putBoolean(KEY_USER_STATE, state != null && state);
    }

    public static boolean getUserState() {
        return MmkvUtils.getBoolean(KEY_USER_STATE, false);
    }

    /**
     * isVip, isStartupStateEnabled, isReviewMode and isAuditState all end at this one stored flag,
     * so setting it turns all four on together.
     */
    public static boolean isVip() {
        return getUserState();
    }

    public static boolean isStartupStateEnabled() {
        return isVip();
    }

    public static boolean isReviewMode() {
        return isVip();
    }

    public static boolean isAuditState() {
        return isReviewMode();
    }

    public static void setAdEnabled(boolean enabled) {
        MmkvUtils.putBoolean(KEY_AD_ENABLED, enabled);
    }

    /**
     * Defaults to true, so ads stay on until setAdEnabled(false) is stored.
     */
    public static boolean isAdEnabled() {
        return MmkvUtils.getBoolean(KEY_AD_ENABLED, true);
    }

    /**
     * isRestrictedUser and isLimitedState are both the negation of the ad switch; for example,
     * both are false on a fresh install.
     */
    public static boolean isRestrictedUser() {
        return !isAdEnabled();
    }

    public static boolean isLimitedState() {
        return isRestrictedUser();
    }
}
