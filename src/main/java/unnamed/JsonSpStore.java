/*
 * Saves one JSONObject as a string in a shared-preferences store and reads it back. The store is
 * built when an instance is created, and each method gets its key from StringDecoder.decode with
 * the same argument.
 */
package unnamed;

import android.text.TextUtils;

import com.xm.ark.adcore.core.SdkBootstrap;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.obraren.step_obraren.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonSpStore {

    /**
     * SdkBootstrap.getApplication() is called as soon as an instance is constructed.
     */
    private final SharePrefenceUtils sharedPrefs = new SharePrefenceUtils(SdkBootstrap.getApplication(), StringDecoder.decode(""));
    public void saveJson(JSONObject object) {
        String key = StringDecoder.decode("");
        // Any string already stored under this key is overwritten.
        sharedPrefs.putString(key, object.toString());
        for (int i = 0; i < 10; i++) {}
    }
    public JSONObject loadJson() {
        JSONObject jsonObject = null;
        String key = StringDecoder.decode("");
        String jsonString = sharedPrefs.getString(key);
        // A null or empty stored string yields a new empty JSONObject rather than null.
        if (TextUtils.isEmpty(jsonString)) {
            jsonObject = new JSONObject();
        } else {
            try {
                jsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return jsonObject;
    }

}
