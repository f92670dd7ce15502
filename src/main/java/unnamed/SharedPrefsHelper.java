/*
 * Stores one string under a fixed key in a named preference file of the SDK application.
 * loadString returns what saveString last stored.
 */
package unnamed;

import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

public class SharedPrefsHelper {

	/**
	 * Created per instance, so SdkBootstrap must already provide the application when the helper
	 * is constructed.
	 */
	private final SharePrefenceUtils sharePrefs = new SharePrefenceUtils(SdkBootstrap.getApplication(), StringDecoder.decode(""));

	public void saveString(String url) {
		sharePrefs.putString(StringDecoder.decode(""), url);
	}

	public String loadString() {
		return sharePrefs.getString(StringDecoder.decode(""));
	}

}
