/*
 * Stores one on/off switch as a boolean in a named preferences file opened with the SDK bootstrap
 * context; isEnabled() returns true until setEnabled() has written a value.
 */
package unnamed;

import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

public class BooleanPreferenceStore {

    private final SharePrefenceUtils preferences;


    public BooleanPreferenceStore() {
        this.preferences = new SharePrefenceUtils(SdkBootstrap.getContext(), StringDecoder.decode(""));
    }

    /**
     * 保存开关状态
     */
    public void setEnabled(boolean enabled) {
        preferences.putBoolean(StringDecoder.decode(""), enabled);
    }

    /**
     * 读取开关状态，默认 true
     * 
     * @return boolean
     */
    public boolean isEnabled() {
        return preferences.getBoolean(StringDecoder.decode(""), true);
    }
}
